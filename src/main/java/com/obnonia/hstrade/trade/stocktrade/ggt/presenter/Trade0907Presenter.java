/*
 * Turns replies with result type 2, qsid 9 and ackNo 7 into a list of GGTOderBean for the view. No
 * request is sent from this class. onResponse filters the replies and logs the error text for code
 * 102. For code 100 it builds a fresh list with one bean per row, filling only stockName.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0907View;

import java.util.ArrayList;
import java.util.List;

public class Trade0907Presenter extends BasePresenter {
    private static final String TAG = "Trade0907Presenter";

    private ITrade0907View view;

    public Trade0907Presenter(ITrade0907View view) {
        QlMobileApp.getInstance();
        this.view = view;

    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        if (iResultType != 2 || iQsid != 9 || ackNo != 7)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            case 102:
                // 其他错误
                String msg = (String) obj;
                L.error(TAG, "msg:" + msg);
                break;

            case 100:
                if (obj instanceof MDBFNew) {
                    // A reply with no rows still calls showOrders, with an empty list.
                    view.showOrders(parseOrderList((MDBFNew) obj));
                }
                break;
        }
    }

    /**
     * 解析列表
     */
    private List<GGTOderBean> parseOrderList(MDBFNew result) {
        // A new list is made for each reply, so a list given to the view earlier is never changed.
        List<GGTOderBean> orderList = new ArrayList<>();
        int row = 0;
        int rows = result.getRowCount();
        for (; row < rows; row++) {
            // getString is called after moveToRow so that each bean takes its values from row
            // "row".
            result.moveToRow(row);
            GGTOderBean bean = new GGTOderBean();
            bean.stockName = result.getString(183);
            result.getString(212);

            orderList.add(bean);
        }
        return orderList;
    }
}
