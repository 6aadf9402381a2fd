package com.obnonia.hstrade.trade.login;

/**
 * One suitability prompt from TradeNet: the text to show (content) or the server's message with
 * whether cancelling rejects and the config key of the buttons to offer. tradeType tells the stock
 * (0x14) and margin (0x15) connections apart.
 */
public class SuitableBean {
    public String content;
    public String message;
    public boolean reject;
    public String configKey;
    public int tradeType;

    public SuitableBean(String content) {
        this.content = content;
    }

    public SuitableBean(String message, boolean reject, String configKey) {
        this.message = message;
        this.reject = reject;
        this.configKey = configKey;
    }
}
