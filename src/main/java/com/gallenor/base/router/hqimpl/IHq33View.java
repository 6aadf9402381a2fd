package com.gallenor.base.router.hqimpl;

/** Receives the intraday trend (function 33) asked for with QlgSdkGetHqService.queryTrend. */
public interface IHq33View {
    void onTrendData(TrendData trendData);
}
