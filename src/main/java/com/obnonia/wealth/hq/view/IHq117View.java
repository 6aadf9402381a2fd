package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Receiver of Hq117 group-list answers.
 */
public interface IHq117View {
    void onHq117Data(StockListData data);
}
