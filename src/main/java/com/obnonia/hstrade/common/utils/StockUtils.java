/*
 * Turns scaled numeric values into StockItemData display cells: text from NumConverter plus text
 * or background colors picked by sign or comparison from SkinManager theme colors. It also
 * computes a two-decimal percentage string and the number of price digits to use for a stock.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

import java.math.BigDecimal;

/**
 * 股票交易各级事件通用的工具类
 *
 */

public final class StockUtils {

    /**
     * 对比指定的两个数值，返回对比项，用于表格的颜色
     */
    public static StockItemData buildCompareItem(Context context, long value, long compareValue, int digits, int qlgType) {
        // The formatted text and the color are chosen independently, then reconciled at the end
        // for zero values.
        StockItemData item = new StockItemData();
        if (value == 0) {
            // Zero is shown as the placeholder "----" rather than formatted.
            item.name = "----";
        } else {
            item.name = NumConverter.format(value, digits, qlgType);
        }
        // compareState is -1 when equal, 0 when greater and -2 when less, each paired with the
        // main, up or down color.
        if (value == compareValue) {
            item.compareState = -1;
            item.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else if (value > compareValue) {
            item.compareState = 0;
            item.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else {
            item.compareState = -2;
            item.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        // The placeholder always uses the main color. For example, value 0 against -5 gets
        // compareState 0 but no up color.
        if (TextUtils.equals(item.name, "----")) {
            item.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return item;
    }

    /**
     * True only for market 3 with type 1; null is false.
     */
    private static boolean isSpecialStock(StockInfo stock) {
        if (stock == null) {
            return false;
        }
        if (stock.market == 3 && stock.type == 1) {
            return true;
        }
        return false;
    }

    /**
     * True only for market 16; null is false.
     */
    private static boolean isWarrantType(StockInfo stock) {
        return stock == null ? false : (stock.market==16 ? true : false);
    }

    /**
     * 通过值返回带有颜色的文本对象
     *
     * @param value       待检查是否需要显示数据的值
     * @param digits      小数位
     * @param qlgType     单位
     * @param showUpColor 是否需要根据涨跌显示颜色
     * @return 生成的文本对象
     */
    public static StockItemData buildColoredItem(Context context, long value, int digits, int qlgType, boolean showUpColor) {
        StockItemData stockItemData = new StockItemData();
        // Zero is formatted like any other value here, with no placeholder.
        stockItemData.name = NumConverter.format(value, digits, qlgType);

        // Without showUpColor, every value uses the main text color whatever its sign.
        if (showUpColor) {
            //显示涨跌颜色
            if (value > 0) {
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
            } else if (value < 0) {
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
            } else {
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            }
        } else {
            //不显示涨跌颜色，文字显示成主文字颜色
            stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * 通过值返回带有百分比的、带有数据颜色（正负）的文本对象
     *
     * @param value   待检查是否需要显示数据的值
     * @param digits  小数位
     * @param qlgType 单位
     */
    public static StockItemData buildPercentItem(Context context, long value, int digits, int qlgType) {
        // The background and text colors both follow the sign of the value: positive, negative or
        // zero.
        StockItemData data = new StockItemData();
        if (value > 0) {
            data.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFUpBg);
        } else if (value < 0) {
            data.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFDownBg);
        } else {
            data.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
        }

        if (value > 0) {
            data.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (value < 0) {
            data.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        } else {
            data.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        String percentStr = NumConverter.format(value, digits, qlgType);
        // The percent sign is appended after formatting, so value scaling is left entirely to
        // NumConverter.
        data.name = percentStr + "%";
        return data;
    }

    /**
     * 通过值返回带有百分比的、带有数据颜色（正负）的文本对象
     *
     * @param value   待检查是否需要显示数据的值
     * @param digits  小数位
     * @param qlgType 单位
     */
    public static StockItemData buildIntPercentItem(Context context, int value, int digits, int qlgType) {
        StockItemData data = new StockItemData();

        if (value > 0) {
            // Up and down colors come from the context's resources rather than SkinManager; only
            // the zero case goes through SkinManager.
            data.itemId = context.getResources().getColor(R.color.qlColorUp);
        } else if (value < 0) {
            data.itemId = context.getResources().getColor(R.color.qlColorDown);
        } else {
            data.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        String percentStr = NumConverter.format(value, digits, qlgType);
        data.name = percentStr + "%";
        return data;
    }

    public static String calcPercent(long revenue, long total) {
        // A zero revenue or zero total gives "----", so division by zero never occurs.
        if (revenue == 0 || total == 0) {
            return "----";
        }
        // revenue * 100 is computed in long arithmetic before conversion, so revenue must stay
        // below Long.MAX_VALUE / 100.
        BigDecimal rev = new BigDecimal(revenue * 100);
        BigDecimal tot = new BigDecimal(total);
        // Two decimals with half-up rounding, for example 1 and 3 give 100/3 = 33.33, returned as
        // "33.33%".
        BigDecimal percent = rev.divide(tot, 2, BigDecimal.ROUND_HALF_UP);
        percent.add(new BigDecimal(0.5));
        return percent.toString() + "%";
    }


    public static int getPriceDigits(StockInfo stock) {
        // With no stock, two digits are used.
        if (stock == null) {
            return 2;
        }
        // Market-3 type-1 stocks and market-16 stocks use two digits; all others use the stock's
        // own digits.
        if (!isSpecialStock(stock) && !isWarrantType(stock)) {
            return stock.digits;
        } else {
            return 2;
        }
    }

    /**
     * Only type 3 counts.
     */
    public static boolean isIndexType(int type) {
        return type == 3;
    }
}
