/*
 * Hands the OF account details already stored in the app's stock account info to the open-account
 * view, without sending any request.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundOpenAccountView;

/**
 * 基金开户
 */
public class FundOpenAccountPresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private IFundOpenAccountView view;

    public FundOpenAccountPresenter(IFundOpenAccountView view) {
        this.view = view;
    }

    /**
     * Reads the value from the app instance on every call, so the view gets whatever the app holds
     * at that moment.
     */
    public void showOFAccountInfo() {
        AccountInfo.OFAccountInfo ofAccountInfo = app.stockAccountInfo.ofAccountInfo;
        view.showAccountInfo(ofAccountInfo);
    }
}
