/*
 * Sends an account query for the stock connection (requestType 2) or the margin connection
 * (requestType 6) and turns the matching reply into rows for the view. loadData stores requestType
 * first. onResponse then handles only events with that type, rspCode 1 and requestCode 6, and
 * skips replies meant for other requests. netTag 100 delivers an MDBFNew, which is converted to a
 * list of field-id maps for onTrade0106Loaded; netTag 102 delivers an error string for
 * onTrade0106Error.
 */
package com.obnonia.hstrade.trade.login;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trade0106Presenter extends BasePresenter {

    private static final String TAG17 = Trade0106Presenter.class.getSimpleName();
    /**
     * Holds 0 until loadData sets it, and incoming events are filtered by comparing their type
     * with it.
     */
    public int requestType = 0;
    private ITrade0106View view;
    private QlMobileApp app;

    public Trade0106Presenter(ITrade0106View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    public void loadData(int requestType) {
        QlgLog.print("Trade0106Presenter:请求0106协议===>");
        this.requestType = requestType;
        // Other values send no request but still overwrite requestType.
        if (requestType == 2) {
            StockTradeNetProcess.sendAccountRequest6(app.mTradeStockNet, app.stockAccountInfo);
        } else if (requestType == 6) {
            RzrqTradeNetProcess.sendQuery16(app.mTradeRzrqNet, app.rzrqAccountInfo);
        }
    }

    /**
     * description:接收数据
     */
    @Override
    public void onResponse(int type, int netTag, int rspCode, int requestCode, Object object) {
        if (type == requestType) {
            if (rspCode == 1) {
                if (requestCode == 6) {
                    QlgLog.printWithTag(TAG17, "onEvent--->type:" + type + "--->[" + netTag + "," + requestCode + "]");
                    switch (netTag) {
                        case 100:
                            // A 100 reply of any other class is ignored and the view hears
                            // nothing.
                            if (object instanceof MDBFNew) {
                                view.onTrade0106Loaded(convertToList((MDBFNew) object));
                            }
                            break;

                        case 102:
                            String msg = (String) object;
                            view.onTrade0106Error(msg);
                            break;
                    }
                }
            }
        }
    }

    /**
     * description：将MDBF对象转成list
     *
     * @param mRecv 返回数据
     * @return 数据列表
     */
    private List convertToList(MDBFNew mRecv) {
        // Each row becomes one map keyed by field id, and empty values are skipped, so an absent
        // key may stand for an empty field. moveToRow moves the reply's cursor row by row and
        // leaves it on the last row.
        List list = new ArrayList();
        for (int i = 0; i < mRecv.getRowCount(); i++) {
            mRecv.moveToRow(i);
            Map<Integer, String> map = new HashMap<>();
            for (int k = 0; k < mRecv.getFieldCount(); k++) {
                int key = mRecv.getFieldId(k);
                String value = mRecv.getStringValue(key);
                if (value.length() > 0) {
                    QlgLog.printWithTag(TAG17, "suitable:" + key + ":" + value);
                    map.put(key, value);
                }
            }
            list.add(map);
        }
        return list;
    }
}
