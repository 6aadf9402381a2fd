package com.obnonia.wealth.hq.kcb;

import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.hlt.HltItem;

/**
 * The marks of STAR market (科创板) stocks, Shanghai, from the local dictionary (market 1). Items are kept once looked up;
 * reload drops them after the dictionary was renewed.
 */
public class KcbSqlManager extends CybSqlManager {
    private static KcbSqlManager instance;

    public static KcbSqlManager getInstance() {
        if (instance == null) {
            instance = new KcbSqlManager();
        }
        return instance;
    }

    private KcbSqlManager() {
        super(1);
    }

    /**
     * The STAR-market flag (fdFlag) of code from the dictionary, or null when the stock is not listed.
     */
    public String query(String code) {
        HltItem item = queryItem(code);
        return item == null ? null : item.fdFlag;
    }
}
