/*
 * Event describing a change to one stock, identified by code, market byte and name, with an
 * integer change value.
 */
package com.obnonia.hstrade.common.event;

public class StockChangeEvent {
    public String stockCode;
    public byte market;
    public String stockName;
    public int changeValue;

    public byte flag;

    public StockChangeEvent(String stockCode, byte market, String stockName, int changeValue) {
        this.stockCode = stockCode;
        this.market = market;
        this.stockName = stockName;
        this.changeValue = changeValue;
    }

    /**
     * Only this constructor sets flag; the other leaves it at 0.
     */
    public StockChangeEvent(String stockCode, byte market, String stockName, int changeValue, byte flag) {
        this.stockCode = stockCode;
        this.market = market;
        this.stockName = stockName;
        this.changeValue = changeValue;
        this.flag = flag;
    }
}
