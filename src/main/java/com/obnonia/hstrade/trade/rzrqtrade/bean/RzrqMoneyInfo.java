/*
 * Plain holder of account money figures such as finance amount, short quotas, debt, unpaid
 * interest and maintenance ratio, each kept as a string.
 */
package com.obnonia.hstrade.trade.rzrqtrade.bean;

public class RzrqMoneyInfo {
    public String availableFinanceAmount;
    public String availableShortQuota;
    public String remainingShortQuota;
    public String transferableAmount;
    public String unpaidInterest;
    public String totalDebt;
    public String availableMoney;
    public String maintenanceRatio;
    public String actualRepayMoney;
    public String entrustNo;
}
