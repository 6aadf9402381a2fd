package com.obnonia.wealth.hq.chart;

import com.gallenor.base.bean.StockInfo;

/**
 * What the K-line chart tells its page.
 */
public interface OnKLineListener {

    /**
     * The crosshair was shown on a candle (isShow true, info holds that candle's prices) or
     * hidden again.
     */
    void onKLineInfoShown(boolean isShow, StockInfo info);

    /** The chart asks the page to show a message dialog. */
    void onDialogRequest(String title, String content);

    /** The indicator shown was switched to the one of this id. */
    void onIndexSelected(int index);
}
