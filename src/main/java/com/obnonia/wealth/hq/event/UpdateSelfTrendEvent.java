package com.obnonia.wealth.hq.event;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;

/**
 * The self-selected list changed the rows whose mini trends are shown: the trend of stockInfo.
 */
public class UpdateSelfTrendEvent {
    public TrendData trendData;
    public StockInfo stockInfo;

    public UpdateSelfTrendEvent(TrendData trendData, StockInfo stockInfo) {
        this.trendData = trendData;
        this.stockInfo = stockInfo;
    }
}
