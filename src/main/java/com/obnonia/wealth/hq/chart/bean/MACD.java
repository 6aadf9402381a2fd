package com.obnonia.wealth.hq.chart.bean;

/**
 * MACD values of one bar: the two EMAs, DIFF = EMA12 - EMA26, its 9-bar average DEA and the bar
 * DIFF - DEA.
 */
public class MACD {
    public float ema12;
    public float ema26;
    public float diff;
    public float dea;
    public float bar;
}
