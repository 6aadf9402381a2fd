/*
 * Holds one list row's fields; placeholder defaults to three dashes.
 */
package com.obnonia.hstrade.trade.bean;

public class TradeListBean {

    public String status;

    public String placeholder = "---";

    public String stockCode;

    public String date;

    public int flag;

    public int count;


}
