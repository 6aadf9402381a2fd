/*
 * A single callback that receives a list of AssureMoneyBean entries to display.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

import com.obnonia.hstrade.trade.stocktrade.pledge.bean.AssureMoneyBean;

import java.util.List;

public interface ITrade0591View {
    void showAssureMoneys(List<AssureMoneyBean> assureMoney);
}
