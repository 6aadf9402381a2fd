package com.obnonia.wealth.hq.dict;


/**
 * The local stock dictionary.
 */
public interface IStockDictManager {
    void updateDictFromServer();

    String getStockName(int market, String stockCode, int stockType);
}
