package com.obnonia.wealth.hq.chart.bean;

/**
 * One input or output series of an indicator routine: its values and the used index range.
 */
public class QL_OUT_R_STRU {
    public double[] data;
    public long startIndex;
    public long endIndex;
    public int length;
}
