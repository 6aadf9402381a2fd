/*
 * Answers a Cordova stock search. search stores the callback and keyword and asks an Hq11Presenter
 * to run the search. The presenter's result arrives in showStockList, which sends at most five
 * matches as JSON to the stored callback. Only the latest callback and keyword are kept, and
 * release unregisters the presenter and drops the callback.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq11View;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStockManager implements IHq11View {

    private final static String TAG = "SearchStockManager";
    private static SearchStockManager instance;
    private CallbackContext callback;
    private String keyword;
    private Hq11Presenter presenter = null;

    public static SearchStockManager getInstance() {
        if (instance == null) {
            instance = new SearchStockManager();
        }
        return instance;
    }

    public void search(JSONArray params, CallbackContext callbackContext) throws JSONException {
        if (params == null || callbackContext == null) {
            return;
        }
        callback = callbackContext;
        keyword = params.getString(0);
        // The presenter is created and registered only for a non-empty keyword, but an empty
        // keyword is still searched when an earlier call already created a presenter.
        if (!TextUtils.isEmpty(keyword)) {
            if (presenter == null) {
                presenter = new Hq11Presenter(this);
            }
            presenter.register();
        }
        if (presenter != null) {
            // The second argument is whether the app's brokerCode equals 103.
            presenter.search(keyword, QlgHqApp.getInstance().brokerCode == 103);
        }
    }

    @Override
    public void showStockList(List<StockInfo> stocks) {
        JSONObject js = buildResult(stocks);
        // Nothing is sent if the callback was released or if building the JSON failed.
        if (callback != null && js != null) {
            QlgLog.info(TAG, "searchStock--->callback:" + js.toString());
            callback.success(js);
        }
    }

    /**
     * 构建搜索结果，最多返回5只股票
     */
    private JSONObject buildResult(List<StockInfo> stocks) {
        // The result has the form {"k": keyword, "array": [...]}, and the loop stops after five
        // entries (indexes 0 to 4). A JSONException makes the method return null.
        JSONObject js;
        try {
            js = new JSONObject();
            js.put("k", keyword);
            JSONArray stockArray = new JSONArray();
            JSONObject stockJs;
            int i = 0;
            for (StockInfo stock : stocks) {
                if (i > 4) {
                    break;
                }
                stockJs = buildStockJson(stock);
                stockArray.put(stockJs);
                i++;
            }
            js.put("array", stockArray);
        } catch (JSONException ex) {
            return null;
        }
        return js;
    }

    private JSONObject buildStockJson(StockInfo stock) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("n", stock.stockName);
        json.put("c", stock.stockCode);
        json.put("m", String.valueOf(stock.market));
        json.put("z", String.valueOf(stock.stockType));
        json.put("r", getAuthFlag(stock.market));
        return json;
    }

    private String getAuthFlag(int stockMarket) {
        // The flag is "1" whenever hasHkTradePermission holds. Otherwise it is "1" for any market
        // other than 3 and "0" for market 3.
        return HqPermAuth.hasHkTradePermission() ? "1" :
                (stockMarket != 3) ? "1" : "0";
    }

    public void release() {
        // The presenter object itself is kept, so a later search with a keyword registers it
        // again.
        if (presenter != null) {
            presenter.unregister();
        }
        callback = null;
    }
}
