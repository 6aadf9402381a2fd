/*
 * Runs a configured entrust query for the stock or margin account and passes the raw reply table
 * to the view. loadConfig must run before queryEntrust or any reply, since both read queryConfig.
 * Replies come through onResponseWithCount; the plain onResponse does nothing.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.logger.QlgLog;

public class BuySellQueryNewEntrustPresenter extends BasePresenter {

    private static final String LOG_TAG = "BuySellQueryNewEntrustPresenter";

    private ITradeQueryNewEntrustView view;
    private QlMobileApp app;
    private TradeQueryConfigBean queryConfig;

    public BuySellQueryNewEntrustPresenter(ITradeQueryNewEntrustView view) {
        this.view = view;
        this.app = QlMobileApp.getInstance();
    }

    @Override
    public void onResponseWithCount(int type, int eType, int mainType, int childType, Object net, int count) {
        // Only replies of account type 2 or 6, with the configured main and child ids and a count
        // of 22, are taken.
        if (((type == 2) || (type == 6)) &&
                (mainType == queryConfig.funcMainId) &&
                (childType == queryConfig.funcChildId) && count == 22) {
            QlgLog.debug(LOG_TAG, "mainType:" + mainType + "childType:" + childType + ",pageId=" + count);

            // Loading is hidden for any matching reply, before the event kind is checked.
            this.view.hideLoading();

            switch (eType) {
                case 100:
                    if (net instanceof MDBFNew) {
                        handleResult((MDBFNew) net);
                    }
                    break;
                case 102:
                    String desc = (String) net;
                    if (TextUtils.isEmpty(desc.trim())) {
                        return;
                    }
                    // Empty-record replies and this one code message end silently instead of
                    // showing an error.
                    if (desc.contains("空记录")||TextUtils.equals(desc,"-410612002证券代码不能为空")) {
                        return;
                    }
                    view.showError2(desc);
                    break;
            }
        }
    }

    public void loadConfig(int funcId) {
        // The config key is "fun_" plus the id, e.g. 1001 gives "fun_1001".
        this.queryConfig = app.configManager.getQueryConfig("fun_" + funcId);
        view.showConfig(queryConfig);
    }


    public void queryEntrust(String pageTag) {
        this.view.showLoading();

        TradeQueryRequestBean request = view.getQueryRequest();
        request.funcMainId = queryConfig.funcMainId;
        request.funcChildId = queryConfig.funcChildId;

        request.extraParams = queryConfig.columnNames;
        // A pageNo of 0 falls back to the configured columnCount; any other value from the view is
        // kept.
        if (request.pageNo == 0) {
            request.pageNo = queryConfig.columnCount;
        }

        // Only this tag selects the margin account and connection. Any other tag, null included,
        // uses the stock account, and that path also sets queryType 22.
        if ("trade_query_rzrq".equals(pageTag)) {
            request.accountId = app.rzrqAccountInfo.basicInfo.accountId;
            request.password = app.rzrqAccountInfo.basicInfo.password;

            RzrqTradeNetProcess.sendQueryRequest(app.mTradeRzrqNet, request);
        } else {
            request.accountId = app.stockAccountInfo.basicInfo.accountId;
            request.password = app.stockAccountInfo.basicInfo.password;
            request.queryType = 22;
            StockTradeNetProcess.sendQueryRequestAlt(app.mTradeStockNet, request);
        }
    }

    private void handleResult(MDBFNew mbf) {
        // The table is stored on the app-wide field before the view shows it.
        app.mMdbfnew = mbf;
        view.showEntrustResult(mbf);
    }

    @Override
    public void onResponse(int type, int eType, int mainType, int childType, Object net) {
    }

}
