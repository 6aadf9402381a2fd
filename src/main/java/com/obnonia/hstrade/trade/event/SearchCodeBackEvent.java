/*
 * A marker type with no fields or accessors; its class alone is the message.
 */
package com.obnonia.hstrade.trade.event;

public class SearchCodeBackEvent {

    public SearchCodeBackEvent(int requestCode) {
    }
}
