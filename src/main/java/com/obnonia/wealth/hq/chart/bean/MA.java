package com.obnonia.wealth.hq.chart.bean;

/**
 * One point of a moving-average line. valid is false while the average has too few bars behind
 * it; breakPoint starts a new piece of the drawn line.
 */
public class MA {
    public double value;
    public boolean valid;
    public boolean breakPoint;
}
