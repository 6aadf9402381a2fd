/*
 * String fields for a term: start, end, remaining days, id.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.bean;

public class DeadlineBean {
    public String startDate;   //起始日
    public String endDate;     //得到日期
    public String remainDays;  //剩余期限
    public String id;
}
