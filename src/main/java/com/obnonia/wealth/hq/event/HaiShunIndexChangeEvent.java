package com.obnonia.wealth.hq.event;

/**
 * The K-line page switches to the indicator of the given type.
 */
public class HaiShunIndexChangeEvent {
    public int type;

    public HaiShunIndexChangeEvent(int type) {
        this.type = type;
    }
}
