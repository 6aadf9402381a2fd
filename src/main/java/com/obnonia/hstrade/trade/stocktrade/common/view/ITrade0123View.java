/*
 * One callback that receives a ProductRiskBean for the implementing view to display.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;

public interface ITrade0123View {
    void showProductRisk(ProductRiskBean bean);
}
