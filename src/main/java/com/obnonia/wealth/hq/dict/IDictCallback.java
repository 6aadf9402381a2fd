package com.obnonia.wealth.hq.dict;


/**
 * Answer of an Hq05 dictionary request.
 */
public interface IDictCallback {
    void onDictResult(StockDictResp resp);

    void onFailed();
}
