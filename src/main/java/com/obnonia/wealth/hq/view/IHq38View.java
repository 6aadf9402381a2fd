package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Receiver of the Hq38 A/H list; supplies the request parameters.
 */
public interface IHq38View {
    Hq38Bean getRequestBean();

    void showStockList(StockListData stockList);
}
