/*
 * Exposes the trade connections held by the application singleton as a routed service, so other
 * modules can push a message into a reconnect and read the current session token. Both methods act
 * only on whichever of the stock and margin connections already exist in mApp; neither creates an
 * absent one.
 */
package com.obnonia.hstrade.sdkservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.gallenor.base.router.IHSTradeNettyService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/service_hs/trade_netty")
public class HSTradeNettyServiceImpl implements IHSTradeNettyService {

    private QlMobileApp mApp;

    public HSTradeNettyServiceImpl(){
        mApp = QlMobileApp.getInstance();
    }

    @Override
    public void sendMessage(String message) {
        // The message is wrapped as a one-element list, the input form both init methods take;
        // each connection is closed before being re-initialised and connected, and both get the
        // same input.
        List<String> mListInput = new ArrayList<>();
        mListInput.add(message);
        if (mApp.mTradeStockNet != null) {
            mApp.mTradeStockNet.closeConnection();
            mApp.initStockTradeNetNew(mListInput);
            mApp.mTradeStockNet.connect();
        }
        if (mApp.mTradeRzrqNet != null) {
            mApp.mTradeRzrqNet.closeConnection();
            mApp.initRzrqTradeNet(mListInput);
            mApp.mTradeRzrqNet.connect();
        }
    }

    @Override
    public String getToken() {
        // The stock connection wins when both exist; with neither, the empty string is returned.
        if (mApp.mTradeStockNet != null) {
            return mApp.stockAccountInfo.basicInfo.token;
        } else if (mApp.mTradeRzrqNet != null) {
            return mApp.rzrqAccountInfo.basicInfo.token;
        }
        return "";
    }

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }
}
