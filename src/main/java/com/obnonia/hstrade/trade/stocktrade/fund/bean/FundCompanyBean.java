/*
 * Plain holder for a code string and a name string, both public and mutable.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.bean;

public class FundCompanyBean {
    public String code;
    public String name;
}
