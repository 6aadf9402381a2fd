package com.obnonia.wealth.hq.hlt;

import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;

/**
 * 沪伦通 data of a stock, looked up in the local dictionary.
 */
public class HltSqlManager {
    private static HltSqlManager instance;

    public static HltSqlManager getInstance() {
        if (instance == null) {
            instance = new HltSqlManager();
        }
        return instance;
    }

    /**
     * Answers the item of code in the Shanghai market, or onFailed when the dictionary lacks it.
     */
    public void queryByCode(String code, IRealmHoldCallback<HltItem> callback) {
        HltItem item = SqlStockDictManager.getInstance().getHltItem(code, 1);
        if (item != null && item.code != null && item.code.length() > 0) {
            callback.onSuccess(item);
        } else {
            callback.onFailed();
        }
    }
}
