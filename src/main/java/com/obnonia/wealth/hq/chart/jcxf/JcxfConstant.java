package com.obnonia.wealth.hq.chart.jcxf;

/**
 * Ids of the 决策先锋 (decision pioneer) indicators: the K-line menu's ids and the index types the
 * 决策先锋 pages and permissions use for them (PageUtils opens "#/jcxf/index?...&indexType=").
 */
public class JcxfConstant {

    /** K-line menu ids: 长线 (long line), 底部掘金 (bottom gold), 强度 (strength). */
    public static final int INDIC_LONG_LINE = 37;
    public static final int INDIC_BOTTOM_GOLD = 38;
    public static final int INDIC_STRENGTH = 39;

    /** The index types of the same indicators. */
    public static final int SERVER_LONG_LINE = 1;
    public static final int SERVER_BOTTOM_GOLD = 2;
    public static final int SERVER_STRENGTH = 3;

    /** The index type of a K-line menu id; an id that is no 决策先锋 indicator gives -1. */
    public static int changeToServerIndic(int indic) {
        switch (indic) {
            case INDIC_LONG_LINE:
                return SERVER_LONG_LINE;
            case INDIC_BOTTOM_GOLD:
                return SERVER_BOTTOM_GOLD;
            case INDIC_STRENGTH:
                return SERVER_STRENGTH;
            default:
                return -1;
        }
    }
}
