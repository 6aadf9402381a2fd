package com.obnonia.wealth.hq.event;

/**
 * Asks the detail page to refresh its head view with the given height.
 */
public class UpdateTopViewEvent {
    public int height;

    public UpdateTopViewEvent(int height) {
        this.height = height;
    }
}
