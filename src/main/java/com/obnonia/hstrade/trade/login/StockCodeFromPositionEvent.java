package com.obnonia.hstrade.trade.login;

/**
 * Getters only, with no setter or constructor, so fields stay null and 0 unless filled
 * reflectively.
 */
public class StockCodeFromPositionEvent {

    private String code;
    private String name;
    private int market;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getMarket() {
        return market;
    }
}
