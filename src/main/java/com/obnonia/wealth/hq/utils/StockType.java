package com.obnonia.wealth.hq.utils;

import com.gallenor.base.bean.StockInfo;

/**
 * Which detail page and trend a stock gets, from its market and type: 0 Shanghai/Shenzhen index,
 * 2 plate (market 9), 6 HK index, 7 US index, 12 global index (market 10) open the plate/index
 * page; 8 STAR / ChiNext stocks (with after-hours trading); 4 every other stock.
 */
public class StockType {

    public static int getStockType(StockInfo stock) {
        if (stock == null) {
            return 4;
        }
        int market = stock.market;
        int type = stock.type;
        if (market == 9) {
            return 2;
        }
        if (market == 10) {
            return 12;
        }
        if ((market == 1 || market == 2) && (type == 0 || type == 1)) {
            return 0;
        }
        if ((market == 3 || market == -24) && type == 0) {
            return 6;
        }
        if (market == 4 && type == 0) {
            return 7;
        }
        if ((market == 1 && type == 22) || (market == 2 && type == 4)) {
            return 8;
        }
        return 4;
    }

    /**
     * Stores the classification in the stock's stockType.
     */
    public static void initStockType(StockInfo stock) {
        if (stock != null) {
            stock.stockType = getStockType(stock);
        }
    }
}
