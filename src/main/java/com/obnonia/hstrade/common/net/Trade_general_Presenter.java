/*
 * Sends a map-based trade request on the stock (type 2) or rzrq (type 6) connection and shows the
 * matching reply on an ITrade_general_View. load stores type, requestId and extra, and onResponse
 * handles only events whose type, requestId and responseId equal them; a later load therefore
 * replaces the earlier filter. A table reply (transType 100) becomes one map per row, and a text
 * reply (transType 102) is passed on as a String.
 */
package com.obnonia.hstrade.common.net;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Trade_general_Presenter extends BasePresenter {

    private static final String logTag = Trade_general_Presenter.class.getSimpleName();
    private ITrade_general_View view;
    private QlMobileApp app;

    public int tradeType;
    private int requestId;
    private int requestExtra;

    public Trade_general_Presenter(ITrade_general_View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    /**
     * Any type other than 2 or 6 sends nothing but still replaces the stored filter.
     */
    public void load(int type, HashMap<Integer, String> params, int requestId, int extra) {
        this.tradeType = type;
        this.requestId = requestId;
        this.requestExtra = extra;

        if (type == 2) {
            StockTradeNetProcess.sendMapRequestWithType(app.mTradeStockNet, app.stockAccountInfo, params, requestId, extra);
        } else if (type == 6) {
            RzrqTradeNetProcess.sendMapRequestRange(app.mTradeRzrqNet, app.rzrqAccountInfo, params, requestId, extra);
        }
    }

    @Override
    public void onResponse(int type, int transType, int requestId, int responseId, Object object) {

        // responseId is compared with the extra given to load. For example, load(2, p, 7, 3)
        // accepts only events with type 2, requestId 7 and responseId 3.
        if (type == tradeType && requestId == this.requestId && responseId == this.requestExtra) {
            L.debug(logTag, "onEvent--->type:" + type + "--->[" + transType + "," + responseId + "]");
            switch (transType) {
                case 100:
                    if (object instanceof MDBFNew) {
                        MDBFNew m = (MDBFNew) object;
                        List list = parseSuitableList(m);
                        view.showTradeList(list);
                    }
                    break;
                case 102:
                    String s = (String) object;
                    view.showTradeResult(s, requestId, responseId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one HashMap per row, keyed by field id, and leaves out empty strings. A row whose
     * fields are all empty still adds an empty map, so the list always has getRowCount entries.
     */
    private List parseSuitableList(MDBFNew m) {
        List list = new ArrayList();
        for (int row = 0; row < m.getRowCount(); row++) {
            m.moveToRow(row);
            HashMap hashMap = new HashMap();
            for (int col = 0; col < m.getFieldCount(); col++) {
                int keyId = m.getFieldId(col);
                String text = m.getString(keyId);
                if (text.length() > 0) {
                    L.debug(logTag, "suitable:" + keyId + ":" + text);
                    hashMap.put(new Integer(keyId), text);
                }
            }
            list.add(hashMap);
        }
        return list;
    }
}
