/*
 * Builds HTML strings of <font> spans and shows them through Html.fromHtml on TextViews for Hong
 * Kong quote details: bid and ask price ranges, the trading session name, reference price, buy and
 * sell limit prices and the IEP/IEV imbalance line. Each color arrives as an int, from
 * SkinManager, a trend or comparison helper or the caller, and becomes a #RRGGBB string by masking
 * off alpha, so 0xFF336699 turns into "#336699". getPeriodName and isKnownPeriod share one set of
 * five session codes, and canShowHkPos accepts only those codes.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

/**
 * 港股特色文字拼接工具
 */
public class HKSpecialTextUtils {

    /**
     * The value is bold in itemData.color; assistColor already ends with the closing quote, style
     * and '>', so the concatenation forms a complete font tag, while the label stays plain text
     * outside it.
     */
    public static void setColoredValueText(TextView textView, String label, StockItemData itemData) {
        int color = itemData.color;
        String assistColor = String.format("#%06X", (0xFFFFFF & color)) + "' style='font-weight:bold'>";
        String rawText = label + "  <font color='" + assistColor + itemData.text + "</font>&nbsp;";
        textView.setText(Html.fromHtml(rawText));
    }

    /**
     * Same layout as setColoredValueText, but with a caller-given value and color and no bold.
     */
    public static void setTextWithColor(TextView textView, String label, String value, int color) {
        String assistColor = String.format("#%06X", (0xFFFFFF & color)) + "'>";
        String rawText = label + " <font color='" + assistColor + value + "</font>&nbsp;";
        textView.setText(Html.fromHtml(rawText));
    }

    /**
     * Output order is label, lowerVal, a full-width tilde in labelColor, then upperVal, so callers
     * pass the low end first; the label itself sits outside any font tag.
     */
    private static void setRangeText(TextView textView, String label, String lowerVal, String upperVal, int labelColor, int lowerColor, int upperColor) {

        //静态文字
        String staticAssistColor = String.format("#%06X", (0xFFFFFF & labelColor)) + "'>";

        //最低
        String lowAssistColor = String.format("#%06X", (0xFFFFFF & lowerColor)) + "'>";

        //最高
        String highAssistColor = String.format("#%06X", (0xFFFFFF & upperColor)) + "'>";

        String rawText = label + " <font color='" + lowAssistColor + lowerVal + "</font><font color='" + staticAssistColor + "～</font>" + "<font color='" + highAssistColor + upperVal + "</font>&nbsp;";

        textView.setText(Html.fromHtml(rawText));
    }

    public static void setBidAskText(TextView textView, String label, Context context, StockInfo info, boolean isBuy) {
        if (null == info) {
            return;
        }

        //委卖买 静态文字颜色
        int turnOverColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        // On the ask side the tilde is greyed to #666666 when the current price is above the ask
        // range's low price; otherwise it keeps the main text color.
        if (!isBuy && info.nowPrice > info.askRange.lowPrice) {
            turnOverColor = Color.parseColor("#666666");
        }

        String[] labels = new String[]{"", ""};
        int[] colors = new int[]{0, 0};
        // Index 0 holds the high end and index 1 the low end; each end is colored by comparing it
        // with the previous close.
        if (isBuy) {
            //委买
            labels[0] = HqDataUtils.formatPrice(info.bidRange.highPrice, info.decimal);
            labels[1] = HqDataUtils.formatPrice(info.bidRange.lowPrice, info.decimal);
            colors[0] = StockUtils.getTrendColor(info.bidRange.highPrice, info.preClose);
            colors[1] = StockUtils.getTrendColor(info.bidRange.lowPrice, info.preClose);
        } else {
            //委卖
            labels[0] = HqDataUtils.formatPrice(info.askRange.highPrice, info.decimal);
            labels[1] = HqDataUtils.formatPrice(info.askRange.lowPrice, info.decimal);
            colors[0] = StockUtils.getTrendColor(info.askRange.highPrice, info.preClose);
            colors[1] = StockUtils.getTrendColor(info.askRange.lowPrice, info.preClose);
        }
        // Passing index 1 as lowerVal puts the low price first, so a bid range with low 98 and
        // high 102 renders as the 98 value, the tilde, then the 102 value.
        setRangeText(textView, label, labels[1], labels[0], turnOverColor, colors[1], colors[0]);
    }

    /**
     * 是否能展示港股对盘买卖方向限价范围
     */
    public static boolean canShowHkPos(int period, StockInfo.HKPOS hkpos) {
        // A missing HKPOS always hides the section; otherwise all three conditions must hold, so
        // period 7 with posFlag 'Y' and trade permission gives true, while period 3 gives false
        // whatever the flag.
        if (null == hkpos) {
            return false;
        }
        boolean showStock = HqPermAuth.hasHkTradePermission();

        return isKnownPeriod(period) && showStock && hkpos.posFlag == 'Y';
    }

    public static void setStatusText(TextView textView, int period) {
        int staticTextColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        String staticAssistColor = String.format("#%06X", (0xFFFFFF & staticTextColor)) + "'>";

        int periodTextColor = SkinManager.getInstance().getColor(R.color.qlColorYellow);

        String periodAssistColor = String.format("#%06X", (0xFFFFFF & periodTextColor)) + "'>";

        // An unknown period yields an empty name, leaving only the label.
        String statusTxt = "<font color='" + staticAssistColor + "状态&nbsp;</font><font color='" + periodAssistColor + getPeriodName(period) + "</font>";
        textView.setText(Html.fromHtml(statusTxt));
    }

    public static void setReferencePriceText(TextView textView, StockInfo info) {
        StringBuilder builder = new StringBuilder();

        int staticTextColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        String staticAssistColor = String.format("#%06X", (0xFFFFFF & staticTextColor));
        String refPrice = "<font color='" + staticAssistColor + "'>" + "参考价&nbsp;" + "</font>";

        builder.append(refPrice);

        // info must be non-null; without hkPos only the label is shown, and otherwise the value's
        // color comes from comparing refPrice with preClose.
        if (null != info.hkPos) {
            StockItemData itemData = StockUtils.buildLongCompareItem(info.hkPos.refPrice, info.preClose, info.decimal, info.decimal);
            String assistColor = String.format("#%06X", (0xFFFFFF & itemData.textColor));
            String refPriceVal = "<font color='" + assistColor + "'>" + itemData.text + "</font>";
            builder.append(refPriceVal);
        }

        textView.setText(Html.fromHtml(builder.toString()));
    }

    public static void setLimitPriceText(TextView textView, StockInfo.HKPOS hkpos, int decimal, boolean isBuy) {
        String label = isBuy ? "买盘限价" : "卖盘限价";
        StringBuilder builder = new StringBuilder();

        int staticTextColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        String staticAssistColor = String.format("#%06X", (0xFFFFFF & staticTextColor));
        String refPrice = "<font color='" + staticAssistColor + "'>" + label + "&nbsp;" + "</font>";

        builder.append(refPrice);


        // A null hkpos leaves just the label. The low limit is drawn in the down color and the
        // high limit in the up color, joined by an ASCII tilde rather than the full-width one in
        // setRangeText.
        if (null != hkpos) {
            // isBuy picks buy or sell limits; both ends are formatted with decimal digits.
            String lowVal = NumConverter.format(isBuy ? hkpos.buyLowLimit : hkpos.sellLowLimit, decimal, decimal);

            int lowColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
            String lowAssistColor = String.format("#%06X", (0xFFFFFF & lowColor));

            String lowRefPrice = "<font color='" + lowAssistColor + "'>" + lowVal + "</font>";

            builder.append(lowRefPrice);

            //显示~符号
            int colorWord = SkinManager.getInstance().getColor(R.color.qlColorTextWhite);
            String assistWCColor = String.format("#%06X", (0xFFFFFF & colorWord));

            String separate = "<font color='" + assistWCColor + "'>" + "~" + "</font>";

            builder.append(separate);

            String highVal = NumConverter.format(isBuy ? hkpos.buyHighLimit : hkpos.sellHighLimit, decimal, decimal);

            int upperColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
            String highAssistColor = String.format("#%06X", (0xFFFFFF & upperColor));

            String upperRefPrice = "<font color='" + highAssistColor + "'>" + highVal + "</font>";

            builder.append(upperRefPrice);
        }
        textView.setText(Html.fromHtml(builder.toString()));
    }


    public static void setImbalanceText(TextView imbalanceTxt, TextView imbalanceTimeTxt, StockInfo info) {
        StringBuilder builder = new StringBuilder();

        //第一部分 静态字符
        int turnOverColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String turnOverAssistColor = String.format("#%06X", (0xFFFFFF & turnOverColor));

        String turnOverSplitRaw = "平衡价IEP/平衡量IEV";
        String turnOverSplit = "<font color='" + turnOverAssistColor + "'>" + turnOverSplitRaw + "&nbsp;" + "</font>";
        builder.append(turnOverSplit);


        String imbalanceQty = "";
        String balanceFEP = "";
        // Despite its name, imbalanceTime holds the surplus text for the second TextView, or
        // "----" when no IEP is found.
        String imbalanceTime = "----";

        // The smaller of the buy and sell volumes is the value shown as IEV.
        long minQty = Math.min(info.iepBuyVolume, info.iepSellVolume);
        // A result is shown only when both sides report the same nonzero price; imbalanceQty then
        // holds the formatted price and balanceFEP the volume. Example: buy 5000 and sell 3000
        // show 3000 as IEV, and verty = 2000 gives the buy-surplus text with 2000 formatted by
        // volUnit.
        if (info.iepBuyPrice != 0 && info.iepBuyPrice == info.iepSellPrice) {
            imbalanceQty = NumConverter.format(info.iepBuyPrice, info.decimal, info.decimal);
            balanceFEP = CommonUtils.formatNumber(minQty, 1, true);

            long verty = info.iepBuyVolume - info.iepSellVolume;
            if (verty > 0) {
                //1.买盘多 卖盘少
                imbalanceTime = "买盘多余卖盘 " + CommonUtils.formatNumber(verty, info.volUnit, info.market);
            } else if (verty < 0) {
                //2.买盘少 卖盘多
                imbalanceTime = "卖盘多余买盘 " + CommonUtils.formatNumber(Math.abs(verty), info.volUnit, info.market);
            } else {
                //3.买盘=卖盘
                imbalanceTime = "买卖股数相同";
            }
        }

        //第二部分
        if (TextUtils.isEmpty(imbalanceQty)) {
            //default "--/--"
            String defaultTimeAssistColor = String.format("#%06X", (0xFFFFFF & turnOverColor)) + "'>";

            // Used whenever no matching IEP price was found, in the main text color.
            String rawDefaultTime = "--/--";

            String balanceWithQtyDefault = "<font color='" + defaultTimeAssistColor + rawDefaultTime + "</font>";

            builder.append(balanceWithQtyDefault);
        } else {
            //动态颜色
            int qtyColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
            // Price in the down color, then a slash in the white text color, then the volume in
            // yellow.
            String qtyAssistColor = String.format("#%06X", (0xFFFFFF & qtyColor));

            String qtyRaw = "<font color='" + qtyAssistColor + "'>" + imbalanceQty + "</font>";

            builder.append(qtyRaw);

            //第三个
            String dash = "<font color='" + String.format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextWhite))) + "'>" + "/" + "</font>";


            builder.append(dash);

            String pepRaw = "<font color='" + String.format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorYellow))) + "'>" + balanceFEP + "</font>";
            builder.append(pepRaw);
        }
        imbalanceTxt.setText(Html.fromHtml(builder.toString()));

        // 第二个
        int staticColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String staticAssistColor = String.format("#%06X", (0xFFFFFF & staticColor)) + "'>";
        String imbalanceTimeRaw = "<font color='" + staticAssistColor + imbalanceTime + "</font>";
        // The second view is always set, with the ---- placeholder when no IEP was found.
        imbalanceTimeTxt.setText(Html.fromHtml(imbalanceTimeRaw));
    }


    /**
     * Codes outside the five listed return an empty string.
     */
    public static String getPeriodName(int period) {
        String statusAssStr = "";
        switch (period) {
            case 2:
                statusAssStr = "对盘时段";
                break;
            case 7:
                statusAssStr = "暂停时段";
                break;
            case 1:
                statusAssStr = "输入买卖盘时段";
                break;
            case 108:
                statusAssStr = "随机对盘时段";
                break;
            case 101:
                statusAssStr = "不可取消时段";
                break;
            default:
                break;
        }
        return statusAssStr;
    }

    /**
     * Must list the same codes as getPeriodName; a code added there but not here would be named by
     * setStatusText yet still fail canShowHkPos.
     */
    private static boolean isKnownPeriod(int period) {
        switch (period) {
            case 2:
            case 7:
            case 1:
            case 108:
            case 101:
                return true;
        }
        return false;
    }
}
