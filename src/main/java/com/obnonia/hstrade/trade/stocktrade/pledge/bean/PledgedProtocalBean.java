package com.obnonia.hstrade.trade.stocktrade.pledge.bean;

/**
 * One pledge repo agreement from the 0595 reply.
 */
public class PledgedProtocalBean {
    public String assignDate;
    public String businessName;
    public String contractCode;
    public String contractNo;
    public String currency;
    public String date;
    public int market;
    public String protocolNo;
    public String relateNo;
    public String repurchaseDate;
    public String repurchaseNo;
    public String stockCode;
    public String stockName;
    public String workDate;
    public String workTime;
}
