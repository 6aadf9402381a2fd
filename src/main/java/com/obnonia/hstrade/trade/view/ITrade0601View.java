/*
 * Receives stock warning info, or an error message when that fails.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeStockWarnInfo;

public interface ITrade0601View {
    void showWarnInfo(TradeStockWarnInfo stockWarnInfo);
    void onWarnInfoError(String msg);
}
