package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.IOptTradeNettyService;

/**
 * Plain stand-in for the option-trading link, whose module this app ships without: the network and
 * station pages ask it for the connected server and hand it a newly picked one. There is no option
 * link, so it names no server and a pick is only kept by the page that saved it.
 */
@Route(path = "/serviceopttrade/netty")
public class OptTradeNettyServiceImpl implements IOptTradeNettyService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public void sendMessage(String msg) {
    }
}
