/*
 * Queries the list of repurchase terms and hands them to the view. queryDeadline sends the
 * request, and the reply arrives in onResponse as request type 144 under type 2 and sub type 5. A
 * success reply is turned into one DeadlineBean per record. A failure message with code 102 is
 * only logged, so the view receives nothing in that case.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.DeadlineBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0590View;

import java.util.ArrayList;
import java.util.List;

public class Trade0590Presenter extends BasePresenter {
    private static final String TAG122 = Trade0590Presenter.class.getSimpleName();
    private QlMobileApp app;
    private ITrade0590View view;

    public Trade0590Presenter(ITrade0590View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    @Override
    public void onResponse(int type, int errorNo, int subMsgType, int requestType, Object obj) {
        // This reply comes under sub type 5, not the 3 used by the order presenters. Replies that
        // do not match are ignored.
        if (type == 2 && subMsgType == 5) {
            if (requestType == 144) {
                L.debug(TAG122, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
                Object data = obj;
                switch (errorNo) {
                    case 100:
                        if (data instanceof MDBFNew) {
                            // The view receives the list even when it is empty.
                            view.showDeadlines(parseDeadlines((MDBFNew) data));
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        L.error(TAG122, "msg:" + msg);
                        break;
                }
            }
        }
    }

    /**
     * 查询购回期限
     */
    public void queryDeadline() {
        StockTradeNetProcess.sendAccountRequest5144(app.mTradeStockNet, app.stockAccountInfo);
    }

    private List<DeadlineBean> parseDeadlines(MDBFNew mdbf) {
        List<DeadlineBean> beans = new ArrayList<>();

        // Each record is selected with moveToRecord before its four fields are read, so the beans
        // follow the reply's record order. Zero records give an empty list.
        int count = mdbf.getRecordCount();
        for (int i = 0; i < count; i++) {
            mdbf.moveToRecord(i);
            DeadlineBean bean = new DeadlineBean();

            bean.id = mdbf.getString(1037);
            bean.startDate = mdbf.getString(1062);
            bean.endDate = mdbf.getString(1177);
            bean.remainDays = mdbf.getString(402);

            beans.add(bean);
        }

        return beans;
    }
}
