/*
 * Callback interface a screen implements to receive a product risk bean or message text.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;

public interface ITrade6001View {
    void showProductRisk(ProductRiskBean riskBean);
    void showMessage(String msg);
}
