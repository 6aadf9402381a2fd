/*
 * Callback interface that receives a single product bean or error text.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

public interface ITrade602fView {
    void showProduct2(ProductBean productBean);
    void showError(String msg);
}
