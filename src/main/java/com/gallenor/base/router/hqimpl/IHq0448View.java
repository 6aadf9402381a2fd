/*
 * Receiver for a trend request: showTrend gets the TrendData, showTrendError a message.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq0448View {
    void showTrend(TrendData trendData);

    void showTrendError(String msg);
}
