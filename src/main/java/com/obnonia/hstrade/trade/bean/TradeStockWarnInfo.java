/*
 * Pairs a warning type number with its message text, with no logic.
 */
package com.obnonia.hstrade.trade.bean;

public class TradeStockWarnInfo {


    public int warnType;
    public String warnMessage;

}
