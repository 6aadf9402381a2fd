package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * Receiver of the K-line drawing data KLinePresenter computes.
 */
public interface IKLineView {
    void onKLineDrawInfo(KLineDrawInfo drawInfo);

    void showToast(String content);
}
