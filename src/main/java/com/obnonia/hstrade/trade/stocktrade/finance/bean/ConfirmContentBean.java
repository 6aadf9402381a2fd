/*
 * Holds one trimmed text entry parsed from a contract-content response.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.bean;

public class ConfirmContentBean {
    //内容
    public String content;
}
