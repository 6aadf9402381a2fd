package com.obnonia.wealth.hq.chart.bean;

/**
 * KDJ values of one bar. startIndex is the first bar (in the drawn window) from which the lines
 * are drawn.
 */
public class KDJ {
    public int startIndex;
    public float kValue;
    public float dValue;
    public float jValue;
}
