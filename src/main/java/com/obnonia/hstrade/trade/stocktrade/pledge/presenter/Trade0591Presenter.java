/*
 * Queries guarantee-value records for a date range and shows them as a list. queryAssureMoney
 * fills a fresh PledgedBean and sends it. The reply with request type 145 under type 2 and sub
 * type 5 is parsed into one AssureMoneyBean per record and passed to showAssureMoneys. On code 102
 * the message is only logged, and any other code is ignored, so the view gets no callback in
 * either case.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.AssureMoneyBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0591View;

import java.util.ArrayList;
import java.util.List;

public class Trade0591Presenter extends BasePresenter {
    private static final String TAG123 = Trade0591Presenter.class.getSimpleName();
    private QlMobileApp app;
    private ITrade0591View view;

    public Trade0591Presenter(ITrade0591View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    /**
     * 查询担保物价值
     *
     * @param startDate 开始时间
     * @param endDate   截止时间
     */
    public void queryAssureMoney(String startDate, String endDate) {
        // Only the start and end dates are set on the bean. They are sent as given, without
        // checks; the builder sends the first (the term's days) in 402.
        PledgedBean bean = new PledgedBean();
        bean.bondAmount = startDate;
        bean.endDate = endDate;
        StockTradeNetProcess.sendPledgeRequest145(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(int type, int errorNo, int subMsgType, int requestType, Object obj) {
        if (type == 2 && subMsgType == 5) {
            // Only the reply to this presenter's request type is handled; other 145-less traffic
            // on the same callback falls through untouched.
            if (requestType == 145) {
                L.debug(TAG123, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
                Object data = obj;
                switch (errorNo) {
                    case 100:
                        if (data instanceof MDBFNew) {
                            view.showAssureMoneys(parseAssureMoney((MDBFNew) data));
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        L.error(TAG123, "msg:" + msg);
                        break;
                }
            }
        }
    }

    /**
     * From every record this takes the stock code (183), available amount (1111), remark (1190),
     * name (1191) and pledge amount (1835); other AssureMoneyBean fields are left unset.
     */
    private List<AssureMoneyBean> parseAssureMoney(MDBFNew mdbf) {
        List<AssureMoneyBean> beans = new ArrayList<>();

        // moveToRecord selects each record before its fields are read, so beans keep the reply's
        // order. An empty reply gives an empty list, and that list is still shown.
        int count = mdbf.getRecordCount();
        for (int i = 0; i < count; i++) {
            mdbf.moveToRecord(i);
            AssureMoneyBean bean = new AssureMoneyBean();

            bean.stockCode = mdbf.getString(183);
            bean.availableAmount = mdbf.getString(1111);
            mdbf.getString(1556);
            bean.remark = mdbf.getString(1190);
            bean.stockName = mdbf.getString(1191);
            bean.pledgeAmount = mdbf.getString(1835);

            beans.add(bean);
        }

        return beans;
    }
}
