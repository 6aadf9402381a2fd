package com.obnonia.wealth.hq.chart.bean;

/**
 * One RSI value of a bar.
 */
public class RSI {
    public float value;
    public boolean valid;
}
