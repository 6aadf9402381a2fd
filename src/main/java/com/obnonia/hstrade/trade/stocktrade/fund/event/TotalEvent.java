/*
 * Event that wraps one message string, set when it is built and read through getMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.event;

public class TotalEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public TotalEvent(String message) {
        this.message = message;
    }
}
