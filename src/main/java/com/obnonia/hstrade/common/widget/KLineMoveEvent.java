/*
 * Carries no state; its constructor requires a boolean argument.
 */
package com.obnonia.hstrade.common.widget;

public class KLineMoveEvent {

    public KLineMoveEvent(boolean moveXLine) {
    }
}
