package com.obnonia.wealth.hq.dict;

/**
 * Parameters of an Hq05 dictionary request: the market, what to send (dataType, flag, fields) and
 * the md5 of the dictionary held, so an unchanged dictionary is not sent again.
 */
public class Hq05Bean {
    public byte market;
    public int dataType;
    public int flag;
    public String md5Flag = "";
    public byte[] fields;
}
