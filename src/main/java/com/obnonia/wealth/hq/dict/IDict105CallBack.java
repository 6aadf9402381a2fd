package com.obnonia.wealth.hq.dict;


/**
 * Answers of a paged Hq105 dictionary download: onNextPage asks for the page from index, onRestart for the whole market again.
 */
public interface IDict105CallBack {
    void onDictResult(StockDictResp resp);

    void onNextPage(int market, int index);

    void onRestart(int market);

    void onFailed();
}
