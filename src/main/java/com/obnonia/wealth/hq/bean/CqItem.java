package com.obnonia.wealth.hq.bean;

/**
 * One ex-rights (除权) event of a stock: its date, the kind of event as a bit (type) and the
 * share split / consolidation ratio.
 */
public class CqItem {
    public int date;
    /**
     * The event's kind as a bit: 1 cash dividend, 2 bonus shares, 4 rights issue, 8 split or
     * consolidation.
     */
    public int type;
    public float splitConsolidation;

    /**
     * The item when its kind is among the mask's bits, else null.
     */
    public static CqItem filter(CqItem item, int mask) {
        return item != null && (item.type & mask) != 0 ? item : null;
    }
}
