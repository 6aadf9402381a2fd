/*
 * Immutable event carrying one int state, set by the constructor and read through getState().
 */
package com.obnonia.hstrade.trade.stocktrade.common.event;

public class WebviewFinshedEvent {
    private int state;
    public WebviewFinshedEvent(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }
}
