/*
 * Parses the trade function list for a config key through the app-wide config manager and hands it
 * to the view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockListFuncView;

import java.util.ArrayList;
import java.util.List;

public class StockListFuncPresenter {

    private QlMobileApp app;
    private List<TradeListBean> result = new ArrayList<>();
    private IStockListFuncView view;

    public StockListFuncPresenter(IStockListFuncView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    public void loadListFunc(String key){
        TradeConfigManager configManager = app.configManager;
        // When the config manager is null, the view gets no callback at all rather than an empty
        // list, so it must cope with never being called.
        if (configManager != null) {
            List<TradeListBean> tradeLists = configManager.parseTradeLists(key);
            view.showStockList(tradeLists);
        }
    }
}
