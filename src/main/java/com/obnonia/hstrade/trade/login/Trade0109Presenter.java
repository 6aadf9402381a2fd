/*
 * Sends a batch of request maps over the normal-stock or the margin trading connection, then turns
 * the matching reply table into a list of column-id-to-text maps for the view. submitBatch stores
 * the account type. onResponse later accepts only replies of that same type under main 1 and child
 * 9: event 100 delivers the parsed rows and event 102 delivers the error text. Until submitBatch
 * first runs, type holds 0.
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

public class Trade0109Presenter extends BasePresenter {

    private ITrade0109View view;
    private QlMobileApp app = QlMobileApp.getInstance();
    private static final String LOG_TAG = "Trade0109Presenter";
    public int type;

    public Trade0109Presenter(ITrade0109View view) {
        this.view = view;
    }

    /**
     * Every element of list must be a HashMap<Integer, String>, or the cast throws
     * ClassCastException. One request goes out per map, in list order. A type other than 2 or 6
     * sends nothing but is still stored, so replies of that type are then accepted.
     */
    public void submitBatch(int type, List list) {
        this.type = type;
        // 2: 普通账户, 6: 融资融券账户
        if (type == 2) {
            for (int i = 0; i < list.size(); ++i) {
                HashMap<Integer, String> map = (HashMap<Integer, String>) list.get(i);
                StockTradeNetProcess.sendMapRequest(app.mTradeStockNet, app.stockAccountInfo, map);
            }
        } else if (type == 6) {
            for (int i = 0; i < list.size(); ++i) {
                HashMap<Integer, String> map = (HashMap<Integer, String>) list.get(i);
                RzrqTradeNetProcess.sendMapRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, map);
            }

        }


    }

    @Override
    public void onResponse(int type, int eType, int mainType, int childType, Object net) {
        if ((type == this.type) && ((mainType == 1)) && (childType == 9)) {
            L.debug(LOG_TAG, "onEvent--->type:" + type + "--->[" + eType + "," + childType + "]");
            switch (eType) {
                case 100:
                    if (net instanceof MDBFNew) {
                        view.onTrade0109Loaded(buildRowMaps((MDBFNew) net));
                    }
                    break;
                case 102:
                    String desc = (String) net;
                    view.onTrade0109Error(desc);
                    break;

            }
        }
    }


    /**
     * Moves the cursor to each row and reads every column by its id, keeping only non-empty text;
     * e.g. 183 = "600000" and 184 = "" give {183: "600000"}. A row whose values are all empty
     * still adds an empty map, so list index i matches reply row i.
     */
    private List buildRowMaps(MDBFNew mdbf) {
        List mListData = new ArrayList();
        for (int i = 0; i < mdbf.getRowCount(); i++) {
            mdbf.moveToRow(i);
            HashMap<Integer, String> map = new HashMap();
            for (int j = 0; j < mdbf.getColumnCount(); j++) {
                int key = mdbf.getColumnId(j);
                String value = mdbf.getString(key);
                if (value.length() > 0) {
                    L.debug(LOG_TAG, "suitable:" + key + ":" + value);
                    map.put(key, value);
                }
            }
            mListData.add(map);
        }
        return mListData;
    }


}
