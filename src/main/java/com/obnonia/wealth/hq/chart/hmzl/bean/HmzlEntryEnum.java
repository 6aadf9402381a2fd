/*
 * Entry kinds that toEntryEnum picks per tab and applyEntryMenus switches on.
 */
package com.obnonia.wealth.hq.chart.hmzl.bean;

public enum HmzlEntryEnum {
    NONE,
    HMZLJ,
    HMPLATE,
    HMZF,
    HMTJ,
    BDQN,
    HJWD,
    LONG_TENG
}
