package com.gallenor.base.bean;

/** An entry of the local stock dictionary: code, name, type (zqlb) and market, with its sort flags. */
public class StockDictInfo {
    public String primaryKey;
    public String code;
    public String name;
    public int type;
    public int market;
    public int sortFlag;
    public int typeSortFlag;
    public int fdFlag;
    public int cdr;
}
