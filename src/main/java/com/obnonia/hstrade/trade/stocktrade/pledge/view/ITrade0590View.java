/*
 * A single callback that receives a list of deadline beans for display.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

import com.obnonia.hstrade.trade.stocktrade.pledge.bean.DeadlineBean;

import java.util.List;

public interface ITrade0590View {
    void showDeadlines(List<DeadlineBean> deadlines);
}
