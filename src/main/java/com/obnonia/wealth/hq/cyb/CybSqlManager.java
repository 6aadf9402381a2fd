package com.obnonia.wealth.hq.cyb;

import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.hlt.HltItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The marks of ChiNext (创业板) stocks, Shenzhen, from the local dictionary (market 2). Items are kept once looked up;
 * reload drops them after the dictionary was renewed.
 */
public class CybSqlManager {
    private static CybSqlManager instance;
    private final Map<String, HltItem> items = new HashMap<>();
    private final int market;

    public static CybSqlManager getInstance() {
        if (instance == null) {
            instance = new CybSqlManager(2);
        }
        return instance;
    }

    /** A cache of the dictionary's items of one market (KcbSqlManager: Shanghai's). */
    protected CybSqlManager(int market) {
        this.market = market;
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
            HltItem item = SqlStockDictManager.getInstance().getHltItem(code, market);
            items.put(code, item != null && item.code != null && item.code.length() > 0 ? item : null);
        }
        return items.get(code);
    }
}
