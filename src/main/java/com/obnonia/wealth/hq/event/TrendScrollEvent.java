package com.obnonia.wealth.hq.event;

/**
 * The intraday chart is being scrolled (the detail page stops switching pages meanwhile).
 */
public class TrendScrollEvent {
    public boolean scrolled;

    public TrendScrollEvent(boolean scrolled) {
        this.scrolled = scrolled;
    }
}
