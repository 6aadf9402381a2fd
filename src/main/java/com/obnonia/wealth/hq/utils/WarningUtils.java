package com.obnonia.wealth.hq.utils;

import android.content.Context;

import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.login.LoginManager;
import com.gallenor.base.bean.StockInfo;

/**
 * The price alert (预警) of a stock: the web page "#/warning/add" for the stock, after a login.
 */
public class WarningUtils {

    public static void showWarning(Context context, StockInfo stock) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageUtils.openHqChildPage(context);
            return;
        }
        if (stock != null) {
            PageUtils.openUrl(context, null, "#/warning/add?c=" + stock.stockCode + "&m=" + stock.market, true);
        }
    }
}
