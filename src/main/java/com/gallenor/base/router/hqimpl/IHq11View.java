/*
 * Receiver that takes the StockInfo list a stock search returns.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

public interface IHq11View  {
    void showStockList(List<StockInfo> stockInfos);
}
