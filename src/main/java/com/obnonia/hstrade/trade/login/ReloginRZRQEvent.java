/*
 * Event carrying whether a margin trade relogin succeeded, posted by ReLoginForTrade.
 */
package com.obnonia.hstrade.trade.login;

public class ReloginRZRQEvent {
    public boolean success = false;

    public ReloginRZRQEvent(boolean success) {
        this.success = success;
    }
}
