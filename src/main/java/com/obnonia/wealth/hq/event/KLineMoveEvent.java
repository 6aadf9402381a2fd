package com.obnonia.wealth.hq.event;

/**
 * The K-line chart was dragged by offset, forward (to newer candles) or back.
 */
public class KLineMoveEvent {
    public boolean forward;
    public float offset;

    public KLineMoveEvent(boolean forward, float offset) {
        this.forward = forward;
        this.offset = offset;
    }
}
