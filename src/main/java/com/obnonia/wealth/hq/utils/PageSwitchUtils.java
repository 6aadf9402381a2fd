/*
 * Every way of opening a stock detail page goes through openStockDetail. Each open method wraps
 * its stocks in a MenuBean list, and openStockDetail writes the stock type, plate flag and list
 * into the shared StockSwitchDataManager before it starts the activity. The switch-manager state
 * must be set before startActivity, since the opened page reads it there. The hmzl settings are
 * set by the callers and are not reset by openStockDetail.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnonia.wealth.hq.activity.QLPlateDetailActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlEntryEnum;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入行情个股行情页面统一跳转
 **/
public class PageSwitchUtils {
    private static final String TAG = "PageSwitchUtils";

    public static void openStockDetail(Context context, MenuBean menuBean, int index) {
        try {
            Intent intent;
            // The plain detail activity is the default target. The class is switched to the plate
            // activity below for plate-like types.
            intent = new Intent(context, GalleNorDetailActivity.class);
            StockSwitchDataManager instance = StockSwitchDataManager.getInstance();
            // The type and plate flag are reset on every call so that values from a previous open
            // do not carry over.
            instance.setStockType(4);
            instance.setPlate(false);
            // The lists fill a stock's code/name (dictionary, search, web and push calls); the
            // detail pages read stockCode/stockName.
            for (StockInfo s : menuBean == null ? new ArrayList<StockInfo>() : menuBean.mExploreList) {
                if (s != null && TextUtils.isEmpty(s.stockCode)) {
                    s.stockCode = s.code;
                    s.stockName = s.name;
                }
            }
            // Only an empty list is checked. An index past the end throws, the catch below logs
            // it, and no page opens.
            if (menuBean != null && menuBean.mExploreList.size() > 0 && menuBean.mExploreList.get(index) != null) {
                // Types 0, 1, 2, 6, 7 and 12 send the list to the plate detail page and set the
                // plate flag. Every other type keeps the plain detail page.
                int stockType = StockType.getStockType(menuBean.mExploreList.get(index));
                // 板块、指数类进入板块详情页
                if (stockType == 2 || stockType == 0
                        || stockType == 1 || stockType == 6
                        || stockType == 12 || stockType == 7
                ) {
                    instance.setPlate(true);
                    intent.setClass(context, QLPlateDetailActivity.class);
                }
                instance.setStockType(stockType);
            }
            // The data is set even when menuBean is null. In that case the stock type stays 4 and
            // the plate flag stays false.
            instance.setData(menuBean, index);
            context.startActivity(intent);
        } catch (Exception e) {
            QlgLog.error(TAG, e.toString());
        }
    }


    public static void openStockByCode(Context context, String name, String code, int marketType, int zqlb) {
        QlgLog.debug(TAG, "zqlb:" + zqlb);

        StockInfo stockInfo = new StockInfo();
        MenuBean menuBean = new MenuBean();
        stockInfo.name = name;
        stockInfo.code = code;
        // The market and type are narrowed to byte, so values above 127 wrap around.
        stockInfo.market = (byte) (marketType);
        stockInfo.type = (byte) (zqlb);
        menuBean.mExploreList.add(stockInfo);
        openStockDetail(context, menuBean, 0);
    }

    /**
     * The type is the dictionary's; opens with the LONG_TENG entry and hmzl enabled.
     */
    public static void openStockByCodeAndType(Context context, String code, int marketType) {

        StockInfo stockInfo = new StockInfo();
        MenuBean menuBean = new MenuBean();
        stockInfo.code = code;
        stockInfo.market = (byte) (marketType);
        // The type comes from the local stock dictionary rather than from the caller.
        stockInfo.type = (byte) SqlStockDictManager.getInstance().queryStockDictInfo(code, marketType).type;
        menuBean.mExploreList.add(stockInfo);
        openStockListWithEntry(context, menuBean.mExploreList, 0, HmzlEntryEnum.LONG_TENG);
    }

    public static void openStock(Context context, StockInfo info) {
        // A null stock is ignored, and nothing opens.
        if (info == null) {
            return;
        }
        QlgLog.debug(TAG, "zqlb:" + info.type);

        MenuBean menuBean = new MenuBean();
        menuBean.mExploreList.add(info);
        openStockDetail(context, menuBean, 0);
    }

    public static void openStockList(Context context, List<StockInfo> stockInfos, int index) {
        // A null or empty list opens nothing and leaves the switch-manager state untouched.
        if (stockInfos == null || stockInfos.size() == 0) {
            return;
        }

        MenuBean menuBean = new MenuBean();
        menuBean.mExploreList.addAll(stockInfos);
        openStockDetail(context, menuBean, index);
    }

    public static void openStockListWithEntry(Context context, List<StockInfo> stockInfos, int pos, HmzlEntryEnum hmzlEntryEnum) {
        if (stockInfos == null || stockInfos.size() == 0) {
            return;
        }
        MenuBean menuBean = new MenuBean();
        menuBean.mExploreList.addAll(stockInfos);

        // These hmzl settings stay on the shared manager after the page opens, because
        // openStockDetail does not clear them.
        StockSwitchDataManager.getInstance().setHmzlEnabled(true);
        StockSwitchDataManager.getInstance().setHmzlEntry(hmzlEntryEnum);
        openStockDetail(context, menuBean, pos);
    }

    /**
     * Opens the fixed stock 600000 on market 1, type 2, with the HMZLJ entry, on its K-line page
     * (QLTrendKLineActivity.onResume applies the entry's menus when it jumps there).
     */
    public static void openDefaultStock(Context context) {
        StockInfo stockInfo = new StockInfo();
        MenuBean menuBean = new MenuBean();
        stockInfo.name = "浦发银行";
        stockInfo.code = "600000";
        stockInfo.market = 1;
        stockInfo.type = 2;
        menuBean.mExploreList.add(stockInfo);
        StockSwitchDataManager.getInstance().setHmzlEnabled(true);
        StockSwitchDataManager.getInstance().setHmzlEntry(HmzlEntryEnum.HMZLJ);
        // setJumpToKLine asks the detail page to go straight to the K-line view.
        StockSwitchDataManager.getInstance().setJumpToKLine(true);
        openStockDetail(context, menuBean, 0);
    }
}
