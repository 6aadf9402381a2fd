/*
 * Holds public fields only, with no logic or checks: unset numbers stay 0 and the three byte
 * arrays stay null until a caller fills them.
 */
package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq17 ranking request.
 */
public class RankBean {
    public byte market;
    public int marketType;
    public int rankType;
    public byte sortType;
    public int sortOrder;
    public int start;
    public short startPos;
    public int count;
    public int reqNum;
    public int requestCount;
    public byte[] fields;
    public byte[] fieldIds;
    public byte[] pushFields;
}
