/*
 * Receiver for a single-stock query, extending ISdkCallback: showStock with a full flag and
 * StockInfo, or showEmpty.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

public interface IHq10View extends ISdkCallback{
    void showStock(boolean isFull, StockInfo stockInfo);

    void showEmpty();

}
