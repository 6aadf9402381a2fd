package com.obnonia.wealth.hq.utils;

/**
 * The sort code a list request carries: the field id, plus 100 for ascending order. The list
 * headers give the order as a flag (true = ascending, as RankExpangListView's up flag and
 * AHListView's scale toggle) or as 1 = ascending / 2 = descending (SortDrawableUtils).
 */
public class HqSortUtils {
    public static final int ASCENDING_OFFSET = 100;

    public static int getSortType(int field, boolean ascending) {
        return ascending ? field + ASCENDING_OFFSET : field;
    }

    public static int getSortType(int field, int order) {
        return getSortType(field, order == 1);
    }

    public static int getSortCode(int field, int order) {
        return getSortType(field, order);
    }
}
