package com.obnonia.wealth.hq.dict;

import android.os.Bundle;

/**
 * The local stock dictionary in use (SqlStockDictManager, Realm): after the process was recreated
 * the dictionary is checked against the server again unless it was already up to date.
 */
public class StockDictManager {
    private static StockDictManager instance;
    private boolean updated = false;

    public static StockDictManager getInstance() {
        if (instance == null) {
            instance = new StockDictManager();
        }
        return instance;
    }

    public IStockDictManager getDict() {
        return SqlStockDictManager.getInstance();
    }

    public void updateDict() {
        getDict().updateDictFromServer();
        updated = true;
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("stock_dict_updated", updated);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.getBoolean("stock_dict_updated", false)) {
            updateDict();
        }
    }
}
