/*
 * Issues one account query on the stock connection (requestType 2) or the margin connection
 * (requestType 6) and delivers the matching reply to the view as rows. requestType is set in
 * loadData before the send. onResponse reacts only when an event's type equals requestType, its
 * rspCode is 1 and its requestCode is 7, so other requests' replies are skipped. netTag 100 gives
 * an MDBFNew converted into field-id maps for onTrade0107Loaded; netTag 102 gives an error string
 * for onTrade0107Error.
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

public class Trade0107Presenter extends BasePresenter {

    private static final String TAG18 = Trade0107Presenter.class.getSimpleName();
    /**
     * Is 0 before loadData runs; onResponse matches each event's type against it.
     */
    public int requestType = 0;
    private ITrade0107View view;
    private QlMobileApp app;

    public Trade0107Presenter(ITrade0107View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    public void loadData(int requestType) {
        this.requestType = requestType;
        // For any other value nothing is sent, though requestType is still updated.
        if (requestType == 2) {
            StockTradeNetProcess.sendAccountRequest7(app.mTradeStockNet, app.stockAccountInfo);
        } else if (requestType == 6) {
            RzrqTradeNetProcess.sendQuery17(app.mTradeRzrqNet, app.rzrqAccountInfo);
        }
    }

    /**
     * description:接收数据
     */
    @Override
    public void onResponse(int type, int netTag, int rspCode, int requestCode, Object object) {
        if (type == requestType) {
            if (rspCode == 1) {
                if (requestCode == 7) {
                    QlgLog.printWithTag(TAG18, "onEvent--->type:" + type + "--->[" + netTag + "," + requestCode + "]");
                    switch (netTag) {
                        case 100:
                            // When a 100 reply is not an MDBFNew it is skipped and the view is not
                            // called.
                            if (object instanceof MDBFNew) {
                                view.onTrade0107Loaded(convertToList((MDBFNew) object));
                            }
                            break;

                        case 102:
                            String msg = (String) object;
                            view.onTrade0107Error(msg);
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
        // Produces one field-id map per row and omits empty values, so a key can be absent because
        // its field was empty. Each moveToRow call repositions the reply's cursor, which stays on
        // the last row afterwards.
        List list = new ArrayList();
        for (int i = 0; i < mRecv.getRowCount(); i++) {
            mRecv.moveToRow(i);
            Map<Integer, String> map = new HashMap<>();
            for (int k = 0; k < mRecv.getFieldCount(); k++) {
                int key = mRecv.getFieldId(k);
                String value = mRecv.getStringValue(key);
                if (value.length() > 0) {
                    QlgLog.printWithTag(TAG18, "suitable:" + key + ":" + value);
                    map.put(key, value);
                }
            }
            list.add(map);
        }
        return list;
    }
}
