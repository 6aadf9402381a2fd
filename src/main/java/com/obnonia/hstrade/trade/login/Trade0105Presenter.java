/*
 * Sends one account query on the stock connection (requestType 2) or the margin connection
 * (requestType 6) and hands the matching reply to the view as rows. loadData records requestType
 * before sending. onResponse acts only on events whose type equals requestType, whose rspCode is 1
 * and whose requestCode is 5, so replies for other requests on the same callback are ignored.
 * netTag 100 carries an MDBFNew that becomes a list of field-id maps for onTrade0105Loaded; netTag
 * 102 carries an error string for onTrade0105Error.
 */
package com.obnonia.hstrade.trade.login;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trade0105Presenter extends BasePresenter {

    private static final String TAG16 = Trade0105Presenter.class.getSimpleName();
    /**
     * Stays 0 until loadData runs; onResponse compares every event's type against it.
     */
    public int requestType = 0;
    private ITrade0105View view;
    private QlMobileApp app;

    public Trade0105Presenter(ITrade0105View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    public void loadData(int requestType) {
        this.requestType = requestType;
        // Any other value sends nothing but still replaces requestType.
        if (requestType == 2) {
            StockTradeNetProcess.sendAccountRequest5(app.mTradeStockNet, app.stockAccountInfo);
        } else if (requestType == 6) {
            RzrqTradeNetProcess.sendAccountRequest(app.mTradeRzrqNet, app.rzrqAccountInfo);
        }
    }

    /**
     * description:接收数据
     */
    @Override
    public void onResponse(int type, int netTag, int rspCode, int requestCode, Object object) {
        if (type == requestType) {
            if (rspCode == 1) {
                if (requestCode == 5) {
                    L.info(TAG16, "onEvent--->type:" + type + "--->[" + netTag + "," + requestCode + "]");
                    switch (netTag) {
                        case 100:
                            // A 100 reply that is not an MDBFNew is dropped without notifying the
                            // view.
                            if (object instanceof MDBFNew) {
                                view.onTrade0105Loaded(convertToList((MDBFNew) object));
                            }
                            break;

                        case 102:
                            String msg = (String) object;
                            view.onTrade0105Error(msg);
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
        // Builds one map per row, keyed by field id, and leaves out empty values, so a missing key
        // can mean the field came back empty. moveToRow shifts the reply's row cursor, which is
        // left on the last row.
        List list = new ArrayList();
        for (int i = 0; i < mRecv.getRowCount(); i++) {
            mRecv.moveToRow(i);
            Map<Integer, String> map = new HashMap<>();
            for (int k = 0; k < mRecv.getFieldCount(); k++) {
                int key = mRecv.getFieldId(k);
                String value = mRecv.getStringValue(key);
                if (value.length() > 0) {
                    L.info(TAG16, "suitable:" + key + ":" + value);
                    map.put(key, value);
                }
            }
            list.add(map);
        }
        return list;
    }
}
