package com.obnonia.wealth.hq.event;

/**
 * The detail page switched to another stock (arrows, search): its tabs reload for it.
 */
public class StockChangeEvent {
    public String stockCode;
    public int market;
    public String stockName;
    public int stockType;
    /**
     * The page was opened as a plate / index page.
     */
    public boolean isSocial;

    public StockChangeEvent(String stockCode, int market, String stockName) {
        this.stockCode = stockCode;
        this.market = market;
        this.stockName = stockName;
    }
}
