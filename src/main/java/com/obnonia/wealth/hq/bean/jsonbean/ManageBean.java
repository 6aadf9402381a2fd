package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * An HK broker (经纪商) and the range of seat numbers it holds (startNum..endNum).
 */
public class ManageBean {
    public String manageName;
    public int startNum;
    public int endNum;
}
