package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.KLineData;

/**
 * Receiver of Hq32 K-line data; fromLoadMore marks an answer to a load of older candles.
 */
public interface IHq32View {
    void onKLineDataLoaded(boolean fromLoadMore, KLineData data);

    /** Draws the K-line series the view holds. */
    void showKLine();

    /** Shows a message dialog with this title and content. */
    void onDialogRequest(String title, String content);
}
