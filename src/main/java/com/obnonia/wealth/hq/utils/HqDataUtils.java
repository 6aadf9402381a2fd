package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote fields of a StockInfo as display items, and the trend points the lists draw.
 * A field item carries its text in name and its text colour in itemId (up, down or level); the
 * field codes are the quote field numbers, held in the stock's fieldN members (10 code, 30 name,
 * 5 latest price, 17 change, 23 change rate, 60/61 matched volume, 72/73 reference price ...).
 * A field without a value shows "--".
 */
public class HqDataUtils {

    private static final String EMPTY = "--";

    /** Minutes of the regular session (09:30-11:30 and 13:00-15:00, both ends counted). */
    private static final int REGULAR_SESSION_POINTS = 241;

    public static StockItemData getItemData(StockInfo info, int fieldId) {
        StockItemData data = build(info, fieldId);
        // The screens read the text as name or text and the colour as itemId, textColor or color.
        data.text = data.name;
        data.textColor = data.color = data.itemId;
        return data;
    }

    private static StockItemData build(StockInfo info, int fieldId) {
        StockItemData data = new StockItemData();
        data.fieldId = fieldId;
        data.itemId = mainTextColor();
        data.name = EMPTY;
        if (info == null) {
            return data;
        }
        switch (fieldId) {
            case 10:
                data.name = TextUtils.isEmpty(info.stockCode) ? EMPTY : info.stockCode;
                data.itemId = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
                return data;
            case 30:
                data.name = TextUtils.isEmpty(info.stockName) ? EMPTY : info.stockName;
                return data;
            case 17: {
                // 涨跌: the price change, signed, in the price's decimals
                long change = info.field17 != 0 ? info.field17 : priceChange(info);
                if (latestPrice(info) != 0) {
                    data.name = (change > 0 ? "+" : "") + NumConverter.format(change, info.priceDecimals, info.priceDecimals);
                    data.itemId = signColor(change);
                }
                return data;
            }
            case 23: {
                // 涨幅: the change in hundredths of a percent
                long rate = info.field23 != 0 ? info.field23 : changeRate(info);
                if (latestPrice(info) != 0) {
                    data.name = (rate > 0 ? "+" : "") + NumConverter.format(rate, 2, 2) + "%";
                    data.itemId = signColor(rate);
                }
                return data;
            }
            case 60:
            case 61:
                // 成交数量: a volume in the stock's unit
                data.name = CommonUtils.formatNumber(fieldValue(info, fieldId),
                        info.volumeUnit > 0 ? info.volumeUnit : 1, info.market);
                return data;
            default: {
                // prices (5 latest price, 72/73 reference prices ...), coloured against the close
                long price = fieldId == 5 ? latestPrice(info) : fieldValue(info, fieldId);
                if (price != 0) {
                    data.name = NumConverter.format(price, info.priceDecimals, info.priceDecimals);
                    data.itemId = signColor(price - info.preClose);
                }
                return data;
            }
        }
    }

    public static StockItemData getFieldData(StockInfo info, int fieldId) {
        return getItemData(info, fieldId);
    }

    public static StockItemData getFieldValue(StockInfo info, int fieldId) {
        return getItemData(info, fieldId);
    }

    private static long latestPrice(StockInfo info) {
        return info.field5 != 0 ? info.field5 : info.latestPrice;
    }

    private static long priceChange(StockInfo info) {
        return latestPrice(info) - info.preClose;
    }

    private static long changeRate(StockInfo info) {
        return info.preClose == 0 ? 0 : priceChange(info) * 10000 / info.preClose;
    }

    /** The quote field held in the stock's member fieldN (N the field id); 0 where there is none. */
    private static long fieldValue(StockInfo info, int fieldId) {
        try {
            return ((Number) StockInfo.class.getField("field" + fieldId).get(info)).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    private static int signColor(long sign) {
        return sign == 0 ? mainTextColor() : StockUtils.getTrendColor(sign, 0);
    }

    private static int mainTextColor() {
        return SkinManager.getInstance().getColor(R.color.qlColorTextmain);
    }

    /** A scaled price (value / 10^decimals) with as many decimals; 0 has no price and shows "--". */
    public static String formatPrice(long value, int decimals) {
        if (value == 0) {
            return "--";
        }
        return NumConverter.format(value, decimals, decimals);
    }

    /**
     * STAR / ChiNext stocks (StockType 8) also trade after hours; the intraday chart draws the
     * regular session only, so the points past it are left out. Returns a new list.
     */
    public static List<TrendInfo> convertTrendData(TrendData data, StockInfo info) {
        return convertTrendList(data, info);
    }

    public static List<TrendInfo> convertTrendList(TrendData data, StockInfo info) {
        List<TrendInfo> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (TrendInfo point : data.trendList) {
            if (list.size() >= REGULAR_SESSION_POINTS) {
                break;
            }
            list.add(point);
        }
        return list;
    }
}
