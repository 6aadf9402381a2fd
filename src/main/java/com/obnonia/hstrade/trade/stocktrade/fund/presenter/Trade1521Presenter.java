/*
 * Loads the list of fund companies and shows them. requestCompanies clears the stored list and
 * sends the request through sendAccountRequest2133. onResponse accepts replies with action 2, type
 * 21 and subCode 33 and appends one FundCompanyBean per record, holding a name and a code. The
 * filled list is passed to showFundCompanies, and the view shares this list instance, so the next
 * requestCompanies empties it.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundCompanyBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1521View;

import java.util.ArrayList;
import java.util.List;

public class Trade1521Presenter extends BasePresenter {

    private static final String TAG = Trade1521Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1521View view;

    /**
     * Cleared only in requestCompanies; each parsed page appends to it.
     */
    private List<FundCompanyBean> companyList = new ArrayList<>();

    public Trade1521Presenter(ITrade1521View view) {
        this.view = view;
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 21) {
            return;
        }
        // subCode 33 under type 21 keeps this reply apart from the account list (32) and the fund
        // search (1).
        if (subCode == 33) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseCompanies((MDBFNew) data);
                        view.showFundCompanies(companyList);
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
     * Call this before each load, since parseCompanies adds to the existing entries; without the
     * clear, a second load would list every company twice.
     */
    public void requestCompanies() {
        companyList.clear();
        StockTradeNetProcess.sendAccountRequest2133(app.mTradeStockNet, app.stockAccountInfo);
    }

    private void parseCompanies(MDBFNew page) {
        // For a page with 2 records, records 0 and 1 are visited in turn, giving two companies in
        // page order.
        for (int i = 0; i < page.getRecordCount(); i++) {
            page.gotoRecord(i);
            FundCompanyBean company = new FundCompanyBean();
            company.name = page.getString(209);
            company.code = page.getString(208);
            companyList.add(company);
        }
    }
}
