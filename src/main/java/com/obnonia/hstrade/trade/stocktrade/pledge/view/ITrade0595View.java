/*
 * A single callback that receives a list of PledgedProtocalBean entries to display.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedProtocalBean;

import java.util.List;

public interface ITrade0595View {
    void showProtocols(List<PledgedProtocalBean> protocols);
}
