/*
 * View callbacks that display a pledged record, show a text message and present the answer to an
 * order.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;

public interface ITrade035cView {

    void showPledged(PledgedBean pledgedBean);

    void showMessage(String message);

    void showOrderResult(OrderAnserBean orderAnswerBean);

}
