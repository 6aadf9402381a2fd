package com.obnonia.wealth.hq.hlt;

/**
 * A stock with special listing data: 沪伦通 (Shanghai-London Connect) GDRs and their base stock,
 * conversion ratio and cross-border flags, and the STAR / ChiNext marks (CDR, fund, W/D marks).
 */
public class HltItem {
    public String code = "";
    public String name = "";
    /**
     * The A share a GDR converts to.
     */
    public String baseCode = "";
    /**
     * "Y" / "N": whether the GDR may currently be bought / sold across the border.
     */
    public String buyPassFlag = "";
    public String sellPassFlag = "";
    /**
     * "Y" for a CDR.
     */
    public String cdr = "";
    public String fdFlag = "";
    /**
     * "1" when the stock carries a special mark.
     */
    public String markFlag = "";
    public long circulatingShare;
    public long positionChange;
    public long convertNumerator;
    public long convertDenominator;

    public HltItem() {
    }

    public HltItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
