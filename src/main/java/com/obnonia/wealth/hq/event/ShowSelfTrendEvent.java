package com.obnonia.wealth.hq.event;

/**
 * Opens (or, with -1, closes) the mini trend of a self-selected row.
 */
public class ShowSelfTrendEvent {
    public int showIndex = -1;
}
