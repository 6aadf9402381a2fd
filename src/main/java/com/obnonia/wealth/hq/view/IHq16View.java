package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.CqData;

/**
 * Receiver of Hq16 ex-rights data.
 */
public interface IHq16View {
    void onCqDataLoaded(CqData data);
}
