/*
 * View callbacks for a text message and a RzrqMoneyInfo bean.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;

public interface ITrade0713View {

    void showMessage(String info);
    void showMoneyInfo(RzrqMoneyInfo bean);

}
