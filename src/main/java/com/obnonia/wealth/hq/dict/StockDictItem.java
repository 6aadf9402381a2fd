package com.obnonia.wealth.hq.dict;

/**
 * A dictionary entry: code (zqdm), name (zqmc), type (zqlb), market and the CDR / fund flags.
 */
public class StockDictItem {
    public String zqdm;
    public String zqmc;
    public int zqlb;
    public int market;
    public int fdFlag;
    public String cdr;
}
