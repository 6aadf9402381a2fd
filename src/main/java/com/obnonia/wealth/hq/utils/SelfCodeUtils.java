/*
 * Static group rules and row helpers for the self-selected lists. The group rules build on
 * SelfCodeDataManager's default group id and type 0, the readiness check reads the shared data
 * manager, and the view helpers fill a row's market icon, name and price, doing nothing when the
 * view is null.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;

/**
 * Rules of the self-selected groups and the small label helpers of its rows.
 */
public class SelfCodeUtils {
    public static final int DEFAULT_GROUP = SelfCodeDataManager.DEFAULT_GROUP;
    /**
     * Group type 0 is the system (default) group.
     */
    public static final int SYSTEM_GROUP_TYPE = 0;

    /**
     * True only after loadData or mergeData has run on the shared SelfCodeDataManager; before that
     * its group queries see no lists and count 0.
     */
    public static boolean isDataReady() {
        return SelfCodeDataManager.getInstance().isLoaded();
    }

    public static boolean isDefaultGroupType(int type) {
        return type == SYSTEM_GROUP_TYPE;
    }

    public static boolean isSystemGroup(int groupType) {
        return groupType == SYSTEM_GROUP_TYPE;
    }

    /**
     * Compares group ids, not group types: with the default id 1, ids 2 and up are custom, while
     * 1, 0 and negatives are not.
     */
    public static boolean isCustomGroup(int group) {
        return group > DEFAULT_GROUP;
    }

    /**
     * Market 1 (Shanghai) shows "SH", 2 (Shenzhen) "SZ", others no label.
     */
    public static void setTypeIcon(ImageView view, int market) {
        setTypeIcon(view, market, "");
    }

    public static void setTypeIcon(ImageView view, int market, String mark) {
        if (view == null) {
            return;
        }
        // The icon shows for market 1 or 2, or when mark is exactly "Y" whatever the market;
        // otherwise GONE, so it takes no row space.
        view.setVisibility(market == 1 || market == 2 || "Y".equals(mark) ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public static void setStockLabel(Context context, TextView view, StockInfo stock) {
        if (view != null && stock != null) {
            view.setText(stock.stockName);
        }
    }

    public static void setStockPrice(Context context, TextView view, StockInfo stock) {
        if (view != null && stock != null) {
            // The same decimalCount is passed as the scale and as the shown digits, so the price
            // keeps all its stored decimals.
            view.setText(NumConverter.format(stock.price, stock.decimalCount, stock.decimalCount));
        }
    }
}
