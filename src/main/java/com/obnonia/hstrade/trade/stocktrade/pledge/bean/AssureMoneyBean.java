/*
 * String fields for one pledgeable stock: code, name, available and pledged amounts, remark.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.bean;

public class AssureMoneyBean {
    /**
     * 可用份额
     */
    public String availableAmount;

    public String remark;
    /**
     * 质押股票代码
     */
    public String stockCode;

    public String stockName;

    public String pledgeAmount;

}
