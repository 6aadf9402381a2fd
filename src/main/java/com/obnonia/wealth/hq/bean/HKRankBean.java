package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq24 constituent request (requestType 0 plate constituents, 1 component stocks).
 */
public class HKRankBean {
    public String code;
    public byte market;
    public int requestType;
    public byte sortType;
    public short start;
    public int startPos;
    public int count;
    public int reqNum;
    public byte[] fields;
}
