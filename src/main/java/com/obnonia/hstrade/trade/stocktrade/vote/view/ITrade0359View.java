/*
 * Receives the outcome of a batch vote submission: the raw reply table or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.view;

import com.obnonia.hstrade.common.net.utils.MDBFNew;

/**
 * Description:
 * <p>
 * 投票预见申报确认：0359
 */
public interface ITrade0359View {
    void showResult(MDBFNew object);

    void showError(String msg);
}
