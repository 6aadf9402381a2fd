package com.obnonia.wealth.hq.cdr;

/**
 * The CDR / innovation (创新) marks of a stock from the dictionary.
 */
public class CdrItem {
    public String code = "";
    public int market;
    /**
     * "Y" for a CDR.
     */
    public String cdr = "";
    /**
     * "Y" for an innovative enterprise (创新企业).
     */
    public String innovation = "";

    public CdrItem() {
    }

    public CdrItem(String code, int market) {
        this.code = code;
        this.market = market;
    }
}
