/*
 * ARouter provider that takes a market number and requests a token, answered through an
 * ITrade0207TokenView.
 */
package com.gallenor.base.router.hqimpl;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgSdkGPTradeService extends IProvider {
    void setMarket(int market);
    void requestToken(ITrade0207TokenView tokenView);
}
