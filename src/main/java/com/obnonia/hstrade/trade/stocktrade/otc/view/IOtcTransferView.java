/*
 * Transfer screen callbacks: show a titled item dialog or a message, and return the current
 * product.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;

import java.util.List;

public interface IOtcTransferView {
    void showTransferDialog(String title, List<String> items);

    void showMessage(String message);

    ProductBean getProduct();
}
