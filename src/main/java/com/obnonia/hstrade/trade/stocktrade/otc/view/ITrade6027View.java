/*
 * Screen callback that receives one product to display.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

public interface ITrade6027View {
    
    void showProduct(ProductBean productBean);
}
