package com.obnonia.hstrade.trade.login;

/**
 * Posted when a holding's buy/sell button is tapped: the stock to put in the order screen of the
 * given trade type (301 buy, 302 sell, 201/229 credit buy ...).
 */
public class StockCodeFromPositionEvent {

    private String code;
    private String name;
    private int market;
    private int tradeType;

    public StockCodeFromPositionEvent(String code, int tradeType, String name, int market) {
        this.code = code;
        this.tradeType = tradeType;
        this.name = name;
        this.market = market;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getMarket() {
        return market;
    }

    public int getTradeType() {
        return tradeType;
    }
}
