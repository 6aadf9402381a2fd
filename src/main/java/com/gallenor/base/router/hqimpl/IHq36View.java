package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

/** Receives the quotes of a list of stocks (function 36) asked for with queryStockInfos. */
public interface IHq36View {
    void showStockInfos(List<StockInfo> stockInfos);
}
