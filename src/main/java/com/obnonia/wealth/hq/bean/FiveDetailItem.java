package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockInfo;

/**
 * A price level of the five-level dish.
 */
public class FiveDetailItem {
    public StockInfo stock;
}
