/*
 * Searches funds by a query string and shows the matches as a list. queryFundByCode sends the
 * request through sendFundRequest1, and onResponse takes replies with action 2, type 21 and
 * subCode 1. The type differs from the type 19 fund presenters, so subCode 1 here does not clash
 * with Trade1301. A result page is walked record by record into FundBean entries that carry only a
 * code and a state. The view then gets the list through showFundList, and a message reply goes to
 * showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1501View;

import java.util.ArrayList;
import java.util.List;

public class Trade1501Presenter extends BasePresenter {

    private static final String TAG = Trade1501Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1501View view;

    public Trade1501Presenter(ITrade1501View view) {
        this.view = view;
    }

    public void queryFundByCode(String query) {
        StockTradeNetProcess.sendFundRequest1(app.mTradeStockNet, app.stockAccountInfo, query);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 21) {
            return;
        }
        if (subCode == 1) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        // Each response builds a new list, so earlier results are never mixed in.
                        List<FundBean> fundList = parseFundList((MDBFNew) data);
                        view.showFundList(fundList);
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
     * For a page of 3 records, the loop visits records 0, 1 and 2 in order and returns 3 beans in
     * that order. For 0 records it returns an empty list, which is still passed to the view.
     * gotoRecord must come before the reads so each bean takes its fields from its own record.
     */
    private List<FundBean> parseFundList(MDBFNew page) {
        List<FundBean> data = new ArrayList<>();
        int col = page.getRecordCount();
        for (int i = 0; i < col; i++) {
            page.gotoRecord(i);
            FundBean fund = new FundBean();
            fund.fundCode = page.getString(406);
            fund.fundState = page.getString(212);
            data.add(fund);
        }
        return data;
    }
}
