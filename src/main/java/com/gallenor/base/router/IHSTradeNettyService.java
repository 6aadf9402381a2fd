/*
 * ARouter provider contract with two operations: read a token and send a string message.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHSTradeNettyService extends IProvider {
    String getToken();

    void sendMessage(String msg);
}
