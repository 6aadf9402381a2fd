/*
 * Holds a single int type, set once in the constructor and only read afterwards.
 */
package com.obnonia.hstrade.trade.event;

public class RefreshListEvent {
    private int type;

    public RefreshListEvent(int type){
        this.type=type;
    }
    public int getType() {
        return type;
    }
}
