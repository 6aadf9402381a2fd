/*
 * Lets a screen show a message or the answer returned for an order.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade1307View  {


    public void showMessage(String msg);
    public void onOrderResult(OrderAnserBean bean);

}
