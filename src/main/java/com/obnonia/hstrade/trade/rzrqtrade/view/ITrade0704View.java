/*
 * View callback that receives a RzrqMoneyInfo bean to display.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;

public interface ITrade0704View {

    void showMoneyInfo2(RzrqMoneyInfo bean);

}
