/*
 * Drives a configurable entrust query screen. A function id selects a query config from the app's
 * config manager, and the config's type codes and column map fill in the request that the view
 * builds. The request then goes out over either the margin network or the ordinary stock network.
 * Replies come back through onResponse, which matches them against the config's type codes, hides
 * the loading indicator and passes either the raw record set or an error text to the view. A
 * function must be chosen first, through loadConfig, selectFunction or selectFunctionById, because
 * both the query paths and the reply path read queryConfig's fields.
 */
package com.obnonia.hstrade.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.logger.QlgLog;

public class TradeQueryNewEntrustPresenter extends BasePresenter {
    private QlMobileApp app;

    private TradeQueryConfigBean queryConfig;

    private ITradeQueryNewEntrustView view;
    private static final String TAG = "TradeQueryNewEntrustPresenter";
    /**
     * Callers set this field directly before calling loadConfig; the two select methods also set
     * it.
     */
    public String functionId;
    public String filterCode;
    public String filterName;

    public TradeQueryNewEntrustPresenter(ITradeQueryNewEntrustView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    public void attach(Context context) {
    }

    @Override
    public void onResponse(int netWorkType, int resultCode, int mainType, int childType, Object data) {
        // Network types 2 and 6 are both accepted. The type codes must match the currently
        // selected config, so replies whose codes differ from the current selection are dropped.
        if ((netWorkType == 2 || netWorkType == 6)
                && mainType == queryConfig.funcMainId && childType == queryConfig.funcChildId) {
            L.info(TAG, "mainType:" + mainType + "childType:" + childType);
            view.hideLoading();
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        deliverResult((MDBFNew) data);
                    }
                    break;
                case 102:
                    String reason = (String) data;
                    // Blank failure texts are dropped silently. So are texts containing 空记录 and
                    // the exact code-empty message checked below; any other text is shown.
                    if (TextUtils.isEmpty(reason.trim()))
                        return;
                    if (!(reason.contains("空记录")) && !reason.toString().equals("-410612002证券代码不能为空"))
                        view.showError2(reason);
                    break;
            }
        }
    }

    /**
     * 按查询来源类型查询
     *
     * @param queryType 为 "trade_query_rzrq" 时查询融资融券账户，否则查询普通账户
     */
    public void requestQuery(String queryType) {
        view.showLoading();
        TradeQueryRequestBean request = view.getQueryRequest();

        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        request.extraParams = queryConfig.columnNames;
        // A zero pageNo from the view is replaced by the config's columnCount; any nonzero value
        // is kept.
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }
        // Comparing from the literal also covers a null queryType, which takes the
        // ordinary-account branch.
        if ("trade_query_rzrq".equals(queryType)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;
            RzrqTradeNetProcess.sendQueryRequest(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            StockTradeNetProcess.sendQueryRequest(app.mTradeStockNet, request);
        }
    }

    public void loadConfig() {
        // With an empty or null functionId nothing is loaded and queryConfig keeps its earlier
        // value.
        if (!TextUtils.isEmpty(functionId)) {
            queryConfig = app.configManager.getQueryConfig(functionId);
            view.showConfig(queryConfig);
        }
    }

    public TradeQueryNewEntrustPresenter(ITradeQueryNewEntrustView view, int mode) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    /**
     * 按功能号选择查询来源
     *
     * @param funcId
     */
    public void selectFunctionById(int funcId) {
        // For example, funcId 100015 becomes the key fun_100015.
        functionId = "fun_" + funcId;
        queryConfig = app.configManager.getQueryConfig(functionId);
        view.showConfig(queryConfig);
    }

    /**
     * 选择查询来源
     *
     * @param functionId
     */
    public void selectFunction(String functionId) {
        this.functionId = functionId;
        queryConfig = app.configManager.getQueryConfig(functionId);
        view.showConfig(queryConfig);
    }

    /**
     * 按功能号和条件查询
     *
     * @param endDate
     * @param stockCode
     * @param queryType 为 "trade_query_rzrq" 时查询融资融券账户，否则查询普通账户
     */
    public void queryEntrust(String endDate, String stockCode,
                             String queryType) {
        view.showLoading();
        TradeQueryRequestBean request = view.getQueryRequest();

        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }
        request.endDate = endDate;
        request.stockCode = stockCode;

        // This is the config's own columnNames map, not a copy. The 183 and 22 filter keys put
        // below stay in it until a query without that filter removes them.
        request.extraParams = queryConfig.columnNames;
        // A non-empty filterName is stored under key 183 and a non-empty filterCode under key 22.
        // An empty or null filter removes its key instead.
        if (!TextUtils.isEmpty(filterName)) {
            request.extraParams.put(183, filterName);
        } else {
            request.extraParams.remove(183);
        }
        if (!TextUtils.isEmpty(filterCode)) {
            request.extraParams.put(22, filterCode);
        } else {
            request.extraParams.remove(22);
        }
        if ("trade_query_rzrq".equals(queryType)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;
            // This path sends through sendQuery and sendQueryRequestAlt, unlike the
            // sendQueryRequest pair that requestQuery uses.
            RzrqTradeNetProcess.sendQuery(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            StockTradeNetProcess.sendQueryRequestAlt(app.mTradeStockNet, request);
        }
    }

    private void deliverResult(MDBFNew mdbfNew) {
        // Logs the raw content, then hands the whole record set to the view without parsing it.
        QlgLog.debug(TAG, "hisTest~back" + mdbfNew.content);
        view.showEntrustResult(mdbfNew);
    }
}
