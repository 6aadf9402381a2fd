package com.obnonia.wealth.hq.event;

/**
 * Asks the quotes tab to show one of its sub pages (index of its control bar) when the user comes
 * back to it.
 */
public class BackPreEvent {
    private final int index;

    public BackPreEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
