/*
 * Maps a StockInfo to an integer display type. The checks run in a fixed order: market codes
 * first, then the index category with three special codes, then more market codes, then pledge
 * codes. Anything left over is type 4. A null stock also yields 4.
 */
package com.obnonia.hstrade.common.widget;

import android.text.TextUtils;

import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

/**
 * @Describe 当前控件的逻辑判断类，其中用于判断个股的所在市场的类型
 */
public class StockType {
    private static final String TAG = StockType.class.getSimpleName();

    public static int getStockType(StockInfo stockInfo) {
        int type = 0;
        if (stockInfo == null) {
            return 4;
        }
        QlgLog.debug(TAG,  "market:" + stockInfo.market + "  zqlb:" + stockInfo.zqlb,new Object[]{});
        // Market 21 is matched here, so it yields 2 before the later market checks are reached.
        if (stockInfo.market == 9 || stockInfo.market == 21) { // 板块
            QlgLog.debug(TAG,  "---板块---",new Object[]{});
            type = 2;
        } else if (stockInfo.market == 20) {
            type = 9;
        } else if (stockInfo.zqlb == 1) { // 指数
            if (TextUtils.equals(stockInfo.stockCode, "000001")
                    || TextUtils.equals(stockInfo.stockCode, "399001")
                    || TextUtils.equals(stockInfo.stockCode, "999999")) {
                QlgLog.debug(TAG, "---特例指数---",new Object[]{});
                type = 1;
            } else {
                QlgLog.debug(TAG, "---指数---",new Object[]{});
                type = 0;
            }
        } else if (stockInfo.market == 3 || stockInfo.market == 17 || stockInfo.market == 21) {
            type = 5;
        } else if (stockInfo.market == 4) {
            type = 6;
        } else if (stockInfo.market == 10) {
            type = 7;
        } else if (stockInfo.market == 16) {
            type = 8;
        } else if (stockInfo.market == 18 || stockInfo.market == 19) {
            type = 10;
        } else if (HqPledgedUtils.isPledgeType(HqPledgedUtils.getPledgeType(stockInfo.stockCode))) {
            // 质押
            return 11;
        } else { // 其他股票
            QlgLog.debug(TAG,"---沪深股---",new Object[]{});
            type = 4;
        }
        return type;
    }
}
