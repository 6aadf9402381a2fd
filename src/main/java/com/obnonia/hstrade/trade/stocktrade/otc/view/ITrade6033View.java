/*
 * Screen callback that receives one product to show in detail.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

public interface ITrade6033View {

    void showProductDetail(ProductBean productBean);
}
