package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * The stock-picking race (模拟炒股大赛) the user takes part in.
 */
public class RaceInfo {
    public String raceid;
    public String racename;
}
