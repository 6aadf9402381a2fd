package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HKRankBean;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Receiver of Hq24 constituent lists; supplies the request parameters.
 */
public interface IHq24View {
    HKRankBean getHKRankBean();

    void onStockListLoaded(StockListData stockList);
}
