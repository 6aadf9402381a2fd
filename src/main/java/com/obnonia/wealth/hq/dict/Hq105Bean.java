package com.obnonia.wealth.hq.dict;

/**
 * Parameters of a paged Hq105 dictionary request (page from startIndex).
 */
public class Hq105Bean {
    public byte market;
    public int flag;
    public String md5Flag = "";
    public short startIndex;
    public byte[] fields;
}
