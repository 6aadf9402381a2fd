/*
 * Event that carries no data; the constructor ignores its sub argument.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.event;

public class QuietEvent {
    public QuietEvent(int sub) {

    }
}
