package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.hq.dict.StockDictManager;

/**
 * The name of a plate (板块) or stock by market, type and code, from the local dictionary.
 */
public class HqPlateUtils {

    public static String getPlateName(int market, int type, String code) {
        String name = StockDictManager.getInstance().getDict().getStockName(market, code, type);
        return name == null ? "" : name;
    }
}
