/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

public interface IStockTradeView {
}
