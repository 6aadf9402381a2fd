/*
 * Requests a web-session token for the stock account and keeps it on the shared account info.
 * queryAccount sends the account id and password, and onResponse accepts only type 2, main 2,
 * child 7.
 */
package com.obnonia.hstrade.trade.login;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;

public class Trade0207Presenter extends BasePresenter {


    private ITrade0207TokenView view;
    private QlMobileApp app = QlMobileApp.getInstance();

    public Trade0207Presenter(ITrade0207TokenView view) {

        this.view = view;
    }


    @Override
    public void onResponse(int type, int eType, int mainType, int childType, Object net) {
        if ((type == 2) && ((mainType == 2)) && (childType == 7)) {
            switch (eType) {
                case 100:
                    if (net instanceof MDBFNew) {
                        // readToken must run first, because the view is handed the value it has
                        // just stored.
                        readToken((MDBFNew) net);
                        view.onToken(app.stockAccountInfo.basicInfo.token);
                    }
                    break;
                case 102:
                    // Cleared on failure so a token from an earlier success is not passed on
                    // later.
                    app.stockAccountInfo.basicInfo.token = "";
                    String desc = (String) net;
                    view.onTokenError(desc);
                    break;

            }
        }
    }

    public void queryAccount() {
        StockTradeNetProcess.sendWebSessionRequest(app.mTradeStockNet, app.stockAccountInfo.basicInfo.accountId, app.stockAccountInfo.basicInfo.password);
    }

    private void readToken(MDBFNew mdbfNew) {
        // Column id 2074 of the current row carries the token.
        int token = 2074;
        app.stockAccountInfo.basicInfo.token = mdbfNew.getString(token);
    }


}
