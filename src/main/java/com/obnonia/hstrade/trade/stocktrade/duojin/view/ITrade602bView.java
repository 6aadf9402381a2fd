/*
 * Callback interface that receives a list of product beans to display.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

import java.util.List;

public interface ITrade602bView {
    void showProductList(List<ProductBean> productBeans);
}
