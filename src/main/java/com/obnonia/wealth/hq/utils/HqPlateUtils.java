package com.obnonia.wealth.hq.utils;

/**
 * The plate (品种) a stock's quote belongs to by market, type and code, as the config names its
 * sections ("<plate>下拉框" of the dish popup): 沪深质押式回购 for the pledged repo codes, 沪深指数,
 * 沪深, 港股; "" for the others.
 */
public class HqPlateUtils {

    public static String getPlateName(int market, int type, String code) {
        if (HqPledgedUtils.isPledgeType(HqPledgedUtils.getPledgeType(code))) {
            return "沪深质押式回购";
        }
        if (market == 1 || market == 2) {
            // zqlb 1 is an index (StockType.getStockType)
            return type == 1 ? "沪深指数" : "沪深";
        }
        return market == 3 ? "港股" : "";
    }
}
