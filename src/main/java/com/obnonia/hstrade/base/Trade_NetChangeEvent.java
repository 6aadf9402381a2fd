/*
 * Carries whether the network is connected, a value fixed at construction.
 */
package com.obnonia.hstrade.base;

public class Trade_NetChangeEvent {

    private boolean connected = false;

    public Trade_NetChangeEvent(boolean connected){
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

}
