/*
 * Screen callbacks for a successful order reply or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade6007View {


    void onOrderSuccess(OrderAnserBean order);

    void showError(String message);
}
