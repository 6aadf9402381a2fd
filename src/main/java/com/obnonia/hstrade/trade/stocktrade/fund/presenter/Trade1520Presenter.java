/*
 * Loads the list of fund accounts and shows them. requestAccounts clears the stored list and sends
 * the request through sendAccountRequest2132. onResponse then takes replies with action 2, type 21
 * and subCode 32 and appends one FundAccount per record to that same list. The list is finally
 * handed to showFundAccounts, and the view therefore holds the presenter's own list instance,
 * which the next requestAccounts empties.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1520View;

import java.util.ArrayList;
import java.util.List;

public class Trade1520Presenter extends BasePresenter {

    private static final String TAG = Trade1520Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1520View view;

    /**
     * Only requestAccounts clears this list. A second result page without a new request is
     * appended after the entries already there.
     */
    private List<FundAccount> accountList = new ArrayList<>();

    public Trade1520Presenter(ITrade1520View view) {
        this.view = view;
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 21) {
            return;
        }
        // subCode 32 under type 21 marks the account list reply; the company list presenter uses
        // 33 on the same type.
        if (subCode == 32) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseAccounts((MDBFNew) data);
                        view.showFundAccounts(accountList);
                    }
                    break;
                case 102:
                    String msg = (String) data;
                    view.showMessage(msg);
                    break;
            }
        }
    }

    /**
     * Must run before each load, because parsing appends rather than replaces. Clearing happens
     * before the request goes out, so the list is already empty while the reply is pending.
     */
    public void requestAccounts() {
        accountList.clear();
        StockTradeNetProcess.sendAccountRequest2132(app.mTradeStockNet, app.stockAccountInfo);
    }

    private void parseAccounts(MDBFNew page) {
        // The record count is read again on each pass, and gotoRecord positions the page before
        // the fields for that account are read.
        for (int i = 0; i < page.getRecordCount(); i++) {
            page.gotoRecord(i);
            FundAccount account = new FundAccount();
            page.getString(209);
            account.companyCode = page.getString(208);
            account.accountNo = page.getString(405);
            accountList.add(account);
        }
    }
}
