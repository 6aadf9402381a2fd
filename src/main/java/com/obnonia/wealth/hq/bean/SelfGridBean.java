package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A holdings/self grid cell: the stock and its mini trend.
 */
public class SelfGridBean {
    public StockInfo stockInfo;
    public List<TrendInfo> trendList = new ArrayList<>();
}
