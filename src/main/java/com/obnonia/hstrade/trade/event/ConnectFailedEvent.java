package com.obnonia.hstrade.trade.event;

/**
 * Posted when a trade login gets no answer in time: type 1 stock, 3 margin, with the text to show.
 */
public class ConnectFailedEvent {
    private int type;
    private String message;

    public ConnectFailedEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
