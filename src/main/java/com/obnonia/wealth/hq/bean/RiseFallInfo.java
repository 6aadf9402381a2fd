package com.obnonia.wealth.hq.bean;

/**
 * A point of the rise/fall distribution.
 */
public class RiseFallInfo {
    public String time;
    public float x;
    public int limitUpCount;
    public int limitDownCount;
    public int nonStraightLimitUpCount;
}
