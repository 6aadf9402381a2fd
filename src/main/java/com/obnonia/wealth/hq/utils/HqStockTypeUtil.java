/*
 * Classifies quote securities by market and type number. The base predicates match fixed pairs,
 * and the composite ones OR them together. Some checks also depend on QlgHqApp switches
 * (showMarket2ExtraTypes, showMarket1Type22, showMarket20), so the same pair can give a different
 * answer when those switches change.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.bean.StockInfo;

public class HqStockTypeUtil {

    public static boolean isSpecialMarketStock(StockInfo stock) {
        // The flag counts only on market 1 or 2, so specialFlag 1 on any other market gives false.
        return isHsMarket(stock.market) && stock.specialFlag == 1;
    }

    public static boolean isMarket2StockOrExtra(int market, int type) {
        return isMarket2Stock(market, type) || isMarket2ExtraType(market, type);
    }

    // 需开关打开才支持
    public static boolean isMarket2ExtraType(int market, int type) {
        // Types 8 and 21 on market 2 pass only while showMarket2ExtraTypes is on. With the switch
        // off this is always false.
        return market == 2 && (type == 8 || type == 21) && QlgHqApp.getInstance().showMarket2ExtraTypes;
    }

    public static boolean isMarket2ExtraTypeOrType5(int market, int type) {
        // This is the same switch as the check above, and it also accepts type 5.
        return market == 2 && (type == 8 || type == 21 || type == 5) && QlgHqApp.getInstance().showMarket2ExtraTypes;
    }

    public static boolean isMarket20Enabled(int market, int type) {
        // The type is ignored. Any security on market 20 passes once the showMarket20 switch is
        // on.
        if (!QlgHqApp.getInstance().showMarket20) {
            return false;
        }
        return market == 20;
    }

    public static boolean isHsStock(int market, int type) {
        return isMarket1Stock(market, type) || isMarket2Stock(market, type);
    }

    public static boolean isHsStockOrExtra(int market, int type) {
        // The plain stock pairs are checked first and need no switch. Market 1 type 22 and the
        // market 2 extras each need their own switch.
        if (isHsStock(market, type)) {
            return true;
        }
        if (isMarket1Type22Enabled(market, type)) {
            return true;
        }
        return isMarket2ExtraType(market, type);
    }

    // 需开关打开才支持
    public static boolean isMarket1Type22Enabled(int market, int type) {
        return market == 1 && type == 22 && QlgHqApp.getInstance().showMarket1Type22;
    }

    public static boolean isExtraType(int market, int type) {
        if (isMarket1Type22Enabled(market, type)) {
            return true;
        }
        return isMarket2ExtraType(market, type);
    }

    public static boolean isMarket1StockOrType22(int market, int type) {
        return isMarket1Stock(market, type) || isMarket1Type22Enabled(market, type);
    }

    public static boolean isMarket1StockOrExtra(int market, int type) {
        // Besides market 1 pairs, this also accepts the switch-gated market 2 extras, so (2, 8)
        // can return true.
        return isMarket1Stock(market, type) || isMarket1Type22Enabled(market, type) || isMarket2ExtraType(market, type);
    }

    public static boolean isMarket2AnyType(int market, int type) {
        // Market 2 accepts types 2, 3, 4, 19 and 38 here, plus 8 and 21 when showMarket2ExtraTypes
        // is on.
        return isMarket2Stock(market, type) || isMarket2Type3(market, type) || isMarket2ExtraType(market, type) || isMarket2Type38(market, type);
    }

    public static boolean isSpecialAppMode() {
        return QlgHqApp.getInstance().brokerCode == 212;
    }

    //深圳 上海
    public static boolean isHsMarket(int market) {
        return market == 1 || market == 2;
    }

    public static boolean isMarket2Type38(int market, int type) {
        return market == 2 && type == 38;
    }

    public static boolean isMarket1Type5(int market, int type) {
        return market == 1 && type == 5;
    }

    public static boolean isMarket1Stock(int market, int type) {
        return market == 1 && (type == 2 || type == 18 || type == 19);
    }

    public static boolean isMarket2Stock(int market, int type) {
        return market == 2 && (type == 2 || type == 4 || type == 19);
    }

    public static boolean isMarket2Type3(int market, int type) {
        return market == 2 && type == 3;
    }
}
