/*
 * Screen callback that receives a list of products to display.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

import java.util.List;

public interface ITrade6021View {

    void showProducts(List<ProductBean> productList);
}
