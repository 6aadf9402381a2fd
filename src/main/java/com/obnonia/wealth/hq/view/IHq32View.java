package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.KLineData;

/**
 * Receiver of Hq32 K-line data; fromLoadMore marks an answer to a load of older candles.
 */
public interface IHq32View {
    void onKLineDataLoaded(boolean fromLoadMore, KLineData data);
}
