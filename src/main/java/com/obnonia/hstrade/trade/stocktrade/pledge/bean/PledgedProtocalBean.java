package com.obnonia.hstrade.trade.stocktrade.pledge.bean;

/**
 * One pledge repo agreement from the 0595 reply: relateNo is its agreement (contract) number,
 * the one the customer picks.
 */
public class PledgedProtocalBean {
    public String stockCode;
    public String stockName;
    public String orderNo;
    public String relateNo;
    public String serialNo;
    public String contractNo;
    public String protocolNo;
    public String protocolSerial;
    public String repurchaseDate;
    public int repurchaseNo;
    public String currency;
    public String workTime;
    public int market;
}
