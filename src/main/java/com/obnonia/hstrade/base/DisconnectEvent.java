package com.obnonia.hstrade.base;

/**
 * Posted when a trade connection is lost or locked: type 1 stock, 3 margin; code 107/108
 * disconnected, 202 lock time out, 205/206 relogin failed.
 */
public class DisconnectEvent {
    private int type;
    private int code;

    public DisconnectEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
