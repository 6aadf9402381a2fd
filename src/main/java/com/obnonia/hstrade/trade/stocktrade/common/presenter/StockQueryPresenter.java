/*
 * Turns a query key into a config key and shows the trade list set parsed for it; keys that look
 * numeric get a list_ prefix first.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockQueryView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 交易查询统一界面
 */
public class StockQueryPresenter {
    private List<TradeListBean> results;
    private IStockQueryView view;
    private QlMobileApp app;

    public StockQueryPresenter(IStockQueryView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]+(.[0-9]*)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public void queryStocks(String key){
        String newKey = null;
        // For example, key 504 becomes list_504, while a non-numeric key such as an already
        // prefixed name is passed through unchanged.
        if (isNumeric(key)){
            newKey = "list_"+ key;
        }else {
            newKey = key;
        }
        // The parsed set is also kept in the results field, replacing the result of any earlier
        // query.
        results = app.configManager.parseTradeListsSet(newKey);
        view.showQueryResult(results);
    }

}
