package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.push.QlgPushResp;

/** Receives the push messages the push channel delivers for the quote module. */
public interface QlgPushService extends IProvider {
    void onPushReceived(QlgPushResp resp);
}
