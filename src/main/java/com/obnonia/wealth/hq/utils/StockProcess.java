package com.obnonia.wealth.hq.utils;

import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

/**
 * Writes quote values into the list and detail cells: the text and the colour that tells a rise
 * from a fall. A cell without a value (no stock yet, price 0) shows "--" in the main text colour.
 */
public class StockProcess {

    private static final String EMPTY = "--";

    /** One quote field of the stock (HqDataUtils' field codes), text and colour. */
    public static void setFieldText(TextView textView, StockInfo stock, int fieldId) {
        if (textView == null) {
            return;
        }
        if (stock == null) {
            setEmpty(textView);
            return;
        }
        StockItemData data = HqDataUtils.getItemData(stock, fieldId);
        textView.setText(data.name);
        textView.setTextColor(data.itemId);
    }

    public static void setFieldValue(TextView textView, StockInfo stock, int fieldId) {
        setFieldText(textView, stock, fieldId);
    }

    /**
     * A scaled price (price / 10^decimals shown with showDigits decimals), coloured against the
     * reference price (previous close): up, down or level.
     */
    public static void setPriceText(TextView textView, long price, long preClose, int decimals, int showDigits) {
        if (textView == null) {
            return;
        }
        if (price == 0) {
            setEmpty(textView);
            return;
        }
        textView.setText(NumConverter.format(price, decimals, showDigits));
        textView.setTextColor(StockUtils.getTrendColor(price, preClose));
    }

    /** A volume in the stock's unit; markets 3 and 21 use K/M/B, the others 万/亿. */
    public static void setVolumeText(TextView textView, long volume, int volumeUnit, int market) {
        if (textView == null) {
            return;
        }
        textView.setText(CommonUtils.formatNumber(volume, volumeUnit > 0 ? volumeUnit : 1, market));
        textView.setTextColor(mainTextColor());
    }

    /** The A/H price ratio, sent scaled by 1000, shown with two decimals. */
    public static void setScaleText(TextView textView, long scale) {
        if (textView == null) {
            return;
        }
        if (scale == 0) {
            setEmpty(textView);
            return;
        }
        textView.setText(NumConverter.format(scale, 3, 2));
        textView.setTextColor(mainTextColor());
    }

    private static void setEmpty(TextView textView) {
        textView.setText(EMPTY);
        textView.setTextColor(mainTextColor());
    }

    private static int mainTextColor() {
        return SkinManager.getInstance().getColor(R.color.qlColorTextmain);
    }
}
