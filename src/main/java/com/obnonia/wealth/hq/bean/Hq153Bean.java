package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq153 self-list sync: requestType 1 = query, 2 = update with selfList/selfGroups.
 */
public class Hq153Bean {
    public String account = "";
    public int requestType;
    public String selfList = "";
    public String selfGroups = "";
}
