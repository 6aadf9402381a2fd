/*
 * Carries one position; the field is public, so it can still change after construction even though
 * a getter exists.
 */
package com.obnonia.hstrade.trade.event;

public class TradeTypeViewPositionEvent {
    public int position;

    public TradeTypeViewPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
