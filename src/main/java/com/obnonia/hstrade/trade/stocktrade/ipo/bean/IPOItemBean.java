/*
 * Holds one new issue on the IPO screens. It mixes data from the 051f, 052f, 0522 and 062223
 * replies with list state the customer changes, such as checked, selected and inputAmount. All
 * fields are public and unchecked.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.bean;

/**
 * One new issue on the IPO screens: what the 051f/052f/0522/062223 replies tell of it and what the customer ticks and types in the list.
 */
public class IPOItemBean {
    public String activeRate;
    public String amount;
    public int amountType;
    /**
     * applied, checked, disabled, resetAmount, selected and useMaxAmount default to false, so a
     * new item starts unticked and not disabled.
     */
    public boolean applied;
    public String applyDate;
    public String bargainAmount;
    public boolean checked;
    public String code;
    public String content;
    public String date;
    public String defaultAmount;
    public boolean disabled;
    public String displayRate;
    public String endDate;
    public int entrustNum;
    public String entrustPrice;
    /**
     * inputAmount is an int while the amount limits are strings, so comparing them needs a parse
     * first.
     */
    public int inputAmount;
    public String ipoDate;
    public String issuePrice;
    public int issueQuantity;
    public String market;
    public String matchPrice;
    public String maxAmount;
    public String maxEntrustAmount;
    public String maxPrice;
    public String minAmount;
    public String minPrice;
    public String name;
    public int orderType;
    public String payDate;
    public String price;
    public boolean resetAmount;
    public boolean selected;
    public String startDate;
    public String status;
    public String stockCode;
    public String stockName;
    public int stockType;
    public String targetAmount;
    public String title;
    public String totalAmount;
    public String unbargainAmount;
    public String unit;
    public boolean useMaxAmount;
    public String usedAmount;
    public String winningRate;
}
