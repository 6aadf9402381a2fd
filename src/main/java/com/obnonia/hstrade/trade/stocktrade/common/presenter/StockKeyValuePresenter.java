/*
 * Loads a basic trade list for a config key and passes it to the view together with that key, so
 * the view can tell which key the list belongs to; if the app's config manager is null, no
 * callback runs.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;

import java.util.List;

public class StockKeyValuePresenter {

    private QlMobileApp app;

    private IStockKeyValueView view;

    public StockKeyValuePresenter(IStockKeyValueView view) {
        app = QlMobileApp.getInstance();
        this.view = view;
    }

    public void loadKeyValues(String key){
        TradeConfigManager configManager = app.configManager;
        if (configManager != null){
            List<TradeListBean> tradeTitles = configManager.parseTradeListsBasic(key);
            view.showKeyValues(tradeTitles,key);
        }
    }

}
