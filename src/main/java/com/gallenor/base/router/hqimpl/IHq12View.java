package com.gallenor.base.router.hqimpl;

/** Receives the quotes of a self-selected stock list (function 12). */
public interface IHq12View {
    void onStockListData(StockListData stockListData);
}
