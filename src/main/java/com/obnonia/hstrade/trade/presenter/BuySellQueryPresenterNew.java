/*
 * Runs configured trade queries, plain or date-bounded, for the stock or margin account and turns
 * the reply table into display rows. loadConfig or loadConfigByName must run before any query or
 * reply, since both read queryConfig. On success fillRows builds one text row per reply row from
 * the configured column ids and colours it for withdrawable markets. It keeps a map of all the
 * row's columns beside it and hands both lists to the view. Errors are shown except empty-record
 * replies and one code message.
 */
package com.obnonia.hstrade.trade.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.constant.EntrustListDefine;
import com.obnonia.hstrade.trade.view.ITradeQueryViewNew;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class BuySellQueryPresenterNew extends BasePresenter {

    private static final String LOG_TAG = "BuySellQueryPresenterNew";

    private ITradeQueryViewNew view;
    private QlMobileApp app;
    private TradeQueryConfigBean queryConfig;

    /**
     * rowData and rowExtras are parallel by index and are the same list objects on every reply.
     * They are cleared and refilled, so the lists the view got last time change too.
     */
    private List<List<StockItemData>> rowData = new ArrayList<>();
    private List<SparseArray<String>> rowExtras = new ArrayList<>();

    @Override
    public void onResponse(int type, int eType, int mainType, int childType, Object net) {
        // Accepts account type 2 or 6 with the configured main and child ids; queryConfig must
        // already be loaded, or this check throws NullPointerException.
        if ((type == 2 || type == 6)
                && mainType == queryConfig.funcMainId
                && childType == queryConfig.funcChildId) {
            L.debug(LOG_TAG, "mainType:" + mainType + "childType:" + childType);

            this.view.hideLoading();

            switch (eType) {
                case 100:
                    if (net instanceof MDBFNew) {
                        fillRows((MDBFNew) net);
                    }
                    break;
                case 102:
                    String desc = (String) net;
                    // Empty-record replies and this one code message are swallowed; any other text
                    // reaches the view.
                    if (!desc.contains("空记录")&&!TextUtils.equals(desc,"-410612002证券代码不能为空")) {
                        view.showError2(desc);
                    }
                    break;
            }
        }
    }

    public BuySellQueryPresenterNew(ITradeQueryViewNew view) {
        this.view = view;
        this.app = QlMobileApp.getInstance();
    }

    public BuySellQueryPresenterNew(ITradeQueryViewNew view, int mode) {
        this.view = view;
        this.app = QlMobileApp.getInstance();
    }

    public void loadConfig(int funcId) {
        this.queryConfig = app.configManager.getQueryConfig("fun_" + funcId);
        view.showConfig(queryConfig);
    }

    /**
     * Takes the table name as the config key directly, without the "fun_" prefix that loadConfig
     * adds.
     */
    public void loadConfigByName(String tableName) {
        this.queryConfig = app.configManager.getQueryConfig(tableName);
        view.showConfig(queryConfig);
    }

    public void setContext(Context context) {
    }

    /**
     * 查询选择项
     */
    public void queryTrades(String pageTag) {
        view.showLoading();

        TradeQueryRequestBean request = view.getQueryRequest();
        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;

        request.extraParams = queryConfig.columnNames;
        // queryCancel is forced to 0 here, while queryWithRange leaves the view's value.
        request.queryCancel = 0;
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }

        if ("trade_query_rzrq".equals(pageTag)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;

            RzrqTradeNetProcess.sendQueryRequest(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;

            StockTradeNetProcess.sendQueryRequestAlt(app.mTradeStockNet, request);
        }
    }

    /**
     * Adds the start and end dates to the request and sends it through sendQuery or
     * sendQueryRequest, not the methods queryTrades uses; pageNo 0 again falls back to
     * columnCount.
     */
    public void queryWithRange(String startDate, String endDate, String pageTag) {

        view.showLoading();

        TradeQueryRequestBean request = view.getQueryRequest();
        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }

        request.startDate = startDate;
        request.endDate = endDate;
        request.extraParams = queryConfig.columnNames;

        if ("trade_query_rzrq".equals(pageTag)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;

            RzrqTradeNetProcess.sendQuery(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;

            StockTradeNetProcess.sendQueryRequest(app.mTradeStockNet, request);
        }
    }

    /**
     * Column 562 gets a trailing percent sign when it has none: " 3.2" becomes "3.2%", while
     * "3.2%" stays. With columnIndexes [183, 562] and values "600000" and "3.2", the row shows
     * "600000" and "3.2%". An empty reply clears both lists and shows them empty.
     */
    private void fillRows(MDBFNew mbf) {
        rowData.clear();
        rowExtras.clear();
        for (int i = 0, size = mbf.getRowCount(); i < size; i++) {
            mbf.moveToRow(i);

            List<StockItemData> row = new ArrayList<>();
            for (int j = 0; j < queryConfig.columnIndexes.size(); ++j) {
                StockItemData itemData = new StockItemData();
                int index = queryConfig.columnIndexes.get(j);
                String content = mbf.getString(index);
                if (index == 562 && !content.contains("%")) {
                    content = content.trim() + "%";
                }
                itemData.name = content;
                row.add(itemData);
            }
            // Colour and icon are set only when the market name passes isWithdrawable; otherwise
            // cells keep StockItemData's defaults.
            if (EntrustListDefine.isWithdrawable(queryConfig.marketName)) {
                applyColors(mbf, row);
            }
            rowData.add(row);
            rowExtras.add(extractRow(mbf));
        }
        L.debug(LOG_TAG, "loadListData:" + rowData.size());
        view.showResults(rowData, rowExtras);
    }

    /**
     * For WT and DRWT, column 219 is parsed as an integer: 1, 48 and 186 give red with the buy
     * icon, 2, 49 and 187 give blue with the sell icon, and anything else gives the main colour
     * and no icon. For CC, column 198 is parsed as a number: "-1.5" gives blue, a positive value
     * red and zero the main colour, with no icon. Other markets get the main colour. The same
     * colour and icon go to every cell of the row.
     */
    private void applyColors(MDBFNew mbf, List<StockItemData> row) {
        SkinManager manager = SkinManager.getInstance();
        int textColor = manager.getColor(R.color.qlColorTextmain);
        try {
            int imgId = 0;
            if (TextUtils.equals(queryConfig.marketName, "WT")
                    || TextUtils.equals(queryConfig.marketName, "DRWT")) {
                int bsFlag = Integer.parseInt(mbf.getString(219));
                switch (bsFlag) {
                    case 1:
                    case 48:
                    case 186:
                        textColor = manager.getColor(R.color.qlColorTextRed);
                        imgId = R.mipmap.enturst_buy_icon;
                        break;
                    case 2:
                    case 49:
                    case 187:
                        textColor = manager.getColor(R.color.qlColorTextBlue);
                        imgId = R.mipmap.enturst_sell_icon;
                        break;
                    default:
                        textColor = manager.getColor(R.color.qlColorTextmain);
                }
            } else if (TextUtils.equals(queryConfig.marketName, "CC")) {
                String ratio = mbf.getString(198);
                double double_ratio = Double.parseDouble(ratio);
                if (double_ratio > 0) {
                    textColor = manager.getColor(R.color.qlColorTextRed);
                } else if (double_ratio < 0) {
                    textColor = manager.getColor(R.color.qlColorTextBlue);
                } else {
                    textColor = manager.getColor(R.color.qlColorTextmain);
                }
            }
            for (StockItemData d : row) {
                // itemId carries the colour value rather than an id.
                d.itemId = textColor;
                d.imageResId = imgId;
            }
        } catch (Exception e) {
            // A value that does not parse is logged, and the row keeps its default colour and icon
            // because the loop that assigns them is skipped.
            L.error(LOG_TAG, "calculateListData--->Exception:" + e.toString());
        }
    }

    /**
     * Maps every column id of the current row to its text, with the same percent rule for 562. A
     * null table gives an empty map, and a repeated column id keeps its last value.
     */
    protected SparseArray<String> extractRow(MDBFNew mbf) {
        SparseArray<String> result = new SparseArray<>();
        if (mbf == null) {
            return result;
        }
        for (int i = 0, size = mbf.getColumnCount(); i < size; i++) {
            int id = mbf.getColumnId(i);
            String s = mbf.getString(id);
            if (id == 562 && !s.contains("%")) {
                s = s.trim() + "%";
            }
            result.put(id, s);
        }
        return result;
    }
}
