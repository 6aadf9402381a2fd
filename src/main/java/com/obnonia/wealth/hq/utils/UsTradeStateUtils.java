package com.obnonia.wealth.hq.utils;

/**
 * The exchange a US stock is listed on (Hq10 usMarket): 1 NYSE 纽交所, 2 NASDAQ 纳斯达克, 3 AMEX
 * 美交所; other values give no name.
 */
public class UsTradeStateUtils {

    public static String getUsMarketName(int usMarket) {
        switch (usMarket) {
            case 1:
                return "纽交所";
            case 2:
                return "纳斯达克";
            case 3:
                return "美交所";
            default:
                return "";
        }
    }
}
