package com.obnonia.wealth.hq.kcb;

import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.hlt.HltItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The marks of STAR market (科创板) stocks, Shanghai, from the local dictionary (market 1). Items are kept once looked up;
 * reload drops them after the dictionary was renewed.
 */
public class KcbSqlManager {
    private static KcbSqlManager instance;
    private final Map<String, HltItem> items = new HashMap<>();

    public static KcbSqlManager getInstance() {
        if (instance == null) {
            instance = new KcbSqlManager();
        }
        return instance;
    }

    public synchronized void reload() {
        items.clear();
    }

    /**
     * The item of code, or null when the dictionary has no such stock (or the feature is off).
     */
    public synchronized HltItem queryItem(String code) {
        if (code == null) {
            return null;
        }
        if (!items.containsKey(code)) {
            HltItem item = SqlStockDictManager.getInstance().getHltItem(code, 1);
            items.put(code, item != null && item.code != null && item.code.length() > 0 ? item : null);
        }
        return items.get(code);
    }

    /**
     * The STAR-market flag (fdFlag) of code from the dictionary, or null when the stock is not listed.
     */
    public String query(String code) {
        HltItem item = queryItem(code);
        return item == null ? null : item.fdFlag;
    }
}
