package com.obnonia.wealth.hq.bean;

/**
 * One ex-rights (除权) event of a stock.
 */
public class CqItem {
    public int date;
    public float splitConsolidation;

    /**
     * Keeps the item when it falls on or after date.
     */
    public static CqItem filter(CqItem item, int date) {
        return item != null && item.date >= date ? item : null;
    }
}
