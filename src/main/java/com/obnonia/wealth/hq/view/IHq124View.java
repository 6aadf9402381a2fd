package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Receiver of Hq124 group-list answers.
 */
public interface IHq124View {
    void onHq124Data(StockListData data);
}
