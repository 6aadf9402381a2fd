package com.obnonia.hstrade.trade.rzrqtrade.bean;

/**
 * Amounts are held as raw strings, unparsed.
 */
public class RzrqMoneyInfo {
    public String availableFinanceAmount;
    public String availableShortQuota;
    public String remainingShortQuota;
    public String transferableAmount;
    public String unpaidInterest;
}
