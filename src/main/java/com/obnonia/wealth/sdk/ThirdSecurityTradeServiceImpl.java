package com.obnonia.wealth.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.ThirdSecurityTradeService;
import com.gallenor.base.utils.ToastUtils;

/**
 * Plain stand-in for trading through another broker's app, which this app ships without: the
 * quick-order window asks it for the broker to trade with when none is set. It names none but this
 * app's own trading (1000), and a page of another broker is not available.
 */
@Route(path = "/servicetrade/thirdsecurity")
public class ThirdSecurityTradeServiceImpl implements ThirdSecurityTradeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public int getStatus() {
        return 1000;
    }

    @Override
    public void openTrade(Activity context, int page, int type) {
        ToastUtils.show("第三方券商交易暂未开通");
    }
}
