package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq38 A/H list request.
 */
public class Hq38Bean {
    public int protocol;
    public int type;
    public int flag;
    public byte sortType;
    public int start;
    public int count;
}
