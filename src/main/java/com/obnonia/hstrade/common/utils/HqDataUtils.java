/*
 * Turns one quote field of a StockInfo, chosen by a numeric field code, into a StockItemData whose
 * name holds the display text and whose itemId holds a color from SkinManager. Codes that need
 * only text reuse the item made at the top and keep its main-text color unless their case sets
 * another. Many other codes return a fresh item from a StockUtils builder, passing the latest
 * price as the reference to the compare builders. Codes 90000 to 90002 combine or label values
 * through HQRefMathUtils, and any other code yields "--".
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

public class HqDataUtils {
    public static StockItemData formatQuoteData(Context context, StockInfo stockInfo, int fieldCode) {
        final StockItemData stockItemData = new StockItemData();
        // Preset to the main text color. Cases that set only name keep it, while cases returning a
        // StockUtils item discard this object and its color.
        stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        // Every buildCompareItem call takes this as its reference; code 1 passes it as both the
        // value and the reference.
        final long latestPrice = stockInfo.latestPrice;
        // Computed once and passed as the digit argument to every compare item and to code 17.
        final int priceDigit = StockUtils.getPriceDigits(stockInfo);
        switch (fieldCode) {
            case 10:
                stockItemData.name = stockInfo.stockCode;
                // The code is shown in the secondary text color instead of the preset.
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
                return stockItemData;
            case 30:
                stockItemData.name = stockInfo.stockName;
                return stockItemData;
            case 1:
                return StockUtils.buildCompareItem(context, stockInfo.latestPrice, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 2:
                return StockUtils.buildCompareItem(context, stockInfo.field2, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 3:
                return StockUtils.buildCompareItem(context, stockInfo.field3, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 4:
                return StockUtils.buildCompareItem(context, stockInfo.field4, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 5:
                return StockUtils.buildCompareItem(context, stockInfo.field5, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 6:
                // 6, 8, 62, 75 and 90002 go through formatPrice with the stock's scale and market
                // type rather than priceDecimals.
                stockItemData.name = CommonUtils.formatPrice(stockInfo.field6, stockInfo.scale, stockInfo.marketType);
                return stockItemData;
            case 7:
                // formatAmount receives the raw value as a string, with a second argument of 100
                // here and for 84, 85 and 111, but 1 for 80 and 83.
                stockItemData.name = CommonUtils.formatAmount("" + stockInfo.field7, 100);
                return stockItemData;
            case 8:
                stockItemData.name = CommonUtils.formatPrice(stockInfo.field8, stockInfo.scale, stockInfo.marketType);
                return stockItemData;
            case 80:
                String trading = CommonUtils.formatAmount("" + stockInfo.field80, 1);
                stockItemData.name = trading;
                return stockItemData;
            case 14:
                // 14, 16 and 25 all use 4 and 2; only 14 passes true as the last argument, as 17
                // does.
                return StockUtils.buildColoredItem(context, stockInfo.field14, 4, 2, true);
            case 15:
                // A field15 of 0 is treated as absent and the rate is computed from field6 and
                // field80, so a stored zero always goes through calcPercent. Otherwise field15 is
                // formatted with two and two digits and a percent sign is appended.
                String linkageRate = stockInfo.field15 == 0
                        ? StockUtils.calcPercent(stockInfo.field6, stockInfo.field80)
                        : NumConverter.format(stockInfo.field15, 2, 2) + "%";
                stockItemData.name = linkageRate;
                return stockItemData;
            case 65:
                // The 100L makes the multiplication run in long arithmetic. Trailing zeros are
                // trimmed, then a bare trailing dot.
                String change = CommonUtils.trimDot(CommonUtils.trimZero(
                        NumConverter.format(stockInfo.field17 * 100L, stockInfo.priceDecimals, 0)));
                // Positive values get a leading plus and the up color, negative ones the down
                // color, and zero the main color.
                if (stockInfo.field17 > 0L) {
                    change = "+" + change;
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else if (stockInfo.field17 < 0L) {
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                } else {
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                stockItemData.name = change;
                return stockItemData;
            case 25:
                return StockUtils.buildColoredItem(context, stockInfo.field25, 4, 2, false);
            case 17:
                return StockUtils.buildColoredItem(context, stockInfo.field17, stockInfo.priceDecimals, priceDigit, true);
            case 18:
                // Unlike the other compare items, 18 passes a fixed 4 rather than priceDecimals.
                return StockUtils.buildCompareItem(context, stockInfo.field18, latestPrice, 4, priceDigit);
            case 16:
                return StockUtils.buildColoredItem(context, stockInfo.field16, 4, 2, false);
            case 26:
                // 26, 40, 24 and 23 all go through buildPercentItem with the same 2 and 2
                // arguments.
                return StockUtils.buildPercentItem(context, stockInfo.field26, 2, 2);
            case 40:
                return StockUtils.buildPercentItem(context, stockInfo.field40, 2, 2);
            case 24:
                return StockUtils.buildPercentItem(context, stockInfo.field24, 2, 2);
            case 23:
                return StockUtils.buildPercentItem(context, stockInfo.field23, 2, 2);
            case 111:
                stockItemData.name = CommonUtils.formatAmount("" + stockInfo.field111, 100);
                // Same sign coloring as code 65, but no plus sign is added to the text.
                if (stockInfo.field111 > 0L) {
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else if (stockInfo.field111 < 0L) {
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                } else {
                    stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                return stockItemData;
            case 70:
                return StockUtils.buildCompareItem(context, stockInfo.field70, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 71:
                return StockUtils.buildCompareItem(context, stockInfo.field71, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 72:
                return StockUtils.buildCompareItem(context, stockInfo.field72, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 73:
                return StockUtils.buildCompareItem(context, stockInfo.field73, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 62:
                stockItemData.name = CommonUtils.formatPrice(stockInfo.field62, stockInfo.scale, stockInfo.marketType);
                // 62 is always shown in the down color and 75 in the up color, whatever the value.
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                return stockItemData;
            case 75:
                stockItemData.name = CommonUtils.formatPrice(stockInfo.field75, stockInfo.scale, stockInfo.marketType);
                stockItemData.itemId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                return stockItemData;
            case 60:
                // the value is truncated to int before it is compared
                return StockUtils.buildCompareItem(context, (int) stockInfo.field60, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 61:
                // Same int cast as code 60.
                return StockUtils.buildCompareItem(context, (int) stockInfo.field61, latestPrice, stockInfo.priceDecimals, priceDigit);
            case 90002:
                // Formats the int-cast field60 and field61 with the price scale. The placeholder
                // is shown only when both results are empty.
                stockItemData.name = HQRefMathUtils.placeholderIfBothEmpty(
                        CommonUtils.formatPrice((int)stockInfo.field60, stockInfo.scale, stockInfo.marketType),
                        CommonUtils.formatPrice((int)stockInfo.field61, stockInfo.scale, stockInfo.marketType));
                return stockItemData;
            case 90001:
                // Only the texts of the 72 and 73 compare items are kept; their colors are
                // dropped, chooseValidValue picks the text, and the result keeps the preset color.
                String volBig = StockUtils.buildCompareItem(context, stockInfo.field72, latestPrice, stockInfo.priceDecimals, priceDigit).name;
                String volMicro = StockUtils.buildCompareItem(context, stockInfo.field73, latestPrice, stockInfo.priceDecimals, priceDigit).name;
                stockItemData.name = HQRefMathUtils.chooseValidValue(volBig, volMicro);
                return stockItemData;
            case 42:
                // 42 to 44 are printed with String.valueOf, without scaling, and keep the preset
                // color.
                stockItemData.name = String.valueOf(stockInfo.field42);
                return stockItemData;
            case 43:
                stockItemData.name =  String.valueOf(stockInfo.field43);
                return stockItemData;
            case 44:
                stockItemData.name =  String.valueOf(stockInfo.field44);
                return stockItemData;
            case 83:
                stockItemData.name = CommonUtils.formatAmount("" + stockInfo.field83, 1);
                return stockItemData;
            case 84:
                stockItemData.name = CommonUtils.formatAmount("" + stockInfo.field84, 100);
                return stockItemData;
            case 85:
                stockItemData.name = CommonUtils.formatAmount("" + stockInfo.field85, 100);
                return stockItemData;
            case 90000:
                // The text comes from the typeCode lookup in HQRefMathUtils.
                stockItemData.name =  HQRefMathUtils.getTypeLabel(stockInfo.typeCode);
                return stockItemData;
            default:
                break;
        }
        // Reached only by codes without a case, since every case returns; they show "--" in the
        // preset main-text color.
        stockItemData.name = "--";
        return stockItemData;
    }
}
