package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Receiver of Hq17 ranking answers.
 */
public interface IHq17View {
    void onStockData(StockListData listData);
}
