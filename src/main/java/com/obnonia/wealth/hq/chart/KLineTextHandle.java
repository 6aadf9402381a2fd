/*
 * Builds the colored legend text shown above each K-line indicator pane and writes it into a
 * TextView through Html.fromHtml. Most show methods start from a title made by
 * buildIndicatorHeader (indicator type) or buildPeriodHeader (chart period). They then check the
 * stock and the bar index against the data's totalCount, and append "<font
 * color='#RRGGBB'>label:value</font>&nbsp;" segments read from one bar of a qlHJJTInfo data
 * matrix, indexed by line and then bar. showIndicatorLatest and showIndicatorAt dispatch by
 * indicator number to those methods, the first for the last bar and the second for a chart bar
 * shifted by the data's startIndex. The static lineColors array is shared mutable state that
 * refreshColors reloads from the current skin before the legends that index it. Every method ends
 * in TextView.setText, so they belong on Android's main thread.
 */
package com.obnonia.wealth.hq.chart;

import android.text.Html;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.bean.DDXInfo;
import com.obnonia.wealth.hq.chart.bean.KDJ;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.bean.MACD;
import com.obnonia.wealth.hq.chart.bean.RSI;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.chart.jcxf.JcxfConstant;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.manager.KlineSetManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.List;

public class KLineTextHandle {
    /**
     * Twelve skin colors shared by showSeriesLegend and showOptionValues, where slot i colors the
     * i-th series label. The array is filled once when the class is initialized, so after a skin
     * change it keeps the old colors until refreshColors rewrites it; the methods that index it
     * call refreshColors first. Its length caps how many series those two methods may show: a
     * thirteenth series would throw ArrayIndexOutOfBoundsException.
     */
    private static int[] lineColors = new int[]{
            SkinManager.getInstance().getColor(R.color.qlColorKlineMa5),
            SkinManager.getInstance().getColor(R.color.qlColorIndexYellow),
            SkinManager.getInstance().getColor(R.color.qlColorKlineMa20),
            SkinManager.getInstance().getColor(R.color.qlColorIndexGreen),
            SkinManager.getInstance().getColor(R.color.qlColorIndexOrange),
            SkinManager.getInstance().getColor(R.color.qlColorIndexPurple),
            SkinManager.getInstance().getColor(R.color.qlColorIndexBlue),
            SkinManager.getInstance().getColor(R.color.qlColorIndexGray),
            SkinManager.getInstance().getColor(R.color.qlColorIndexBluegreen),
            SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
            SkinManager.getInstance().getColor(R.color.qlColorIndexRoseate),
            SkinManager.getInstance().getColor(R.color.qlColorIndexIndigo)};

    /**
     * Rewrites each slot of the shared array in place, in the same order as its initializer, so
     * existing references to lineColors stay valid and slot i keeps the same series. Reading the
     * colors again from the skin manager is what makes the legends follow a skin switch made after
     * class initialization.
     */
    public static void refreshColors() {
        lineColors[0] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        lineColors[1] = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        lineColors[2] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
        lineColors[3] = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        lineColors[4] = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        lineColors[5] = SkinManager.getInstance().getColor(R.color.qlColorIndexPurple);
        lineColors[6] = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        lineColors[7] = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        lineColors[8] = SkinManager.getInstance().getColor(R.color.qlColorIndexBluegreen);
        lineColors[9] = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        lineColors[10] = SkinManager.getInstance().getColor(R.color.qlColorIndexRoseate);
        lineColors[11] = SkinManager.getInstance().getColor(R.color.qlColorIndexIndigo);
    }

    /**
     * Renders only the indicator title for jcxfType. showHjztPrice uses it as its fallback when
     * the stock is missing or the bar index is outside the data.
     */
    public static void showHeaderOnly(TextView envelopesTextView, int jcxfType) {
        StringBuilder richText = buildIndicatorHeader(jcxfType);
        envelopesTextView.setText(Html.fromHtml(richText.toString()));
    }

    /**
     * Draws a legend of the twelve series names, each followed by a placeholder value of 0, in the
     * colors of lineColors. showOptionValues falls back to it with type 16 when it has no bar to
     * show, so the names and their order here match that method's label array.
     */
    public static void showSeriesLegend(TextView antTrendTextView, int jcxfType) {
        StringBuilder richText = buildIndicatorHeader(jcxfType);
        String[] strsArray = new String[]{"箭头", "排列", "E10", "E15","E20", "E25",
                "E30", "E35", "E40", "E45", "E50", "E55"};
        refreshColors();
        // The loop bound is the label count, which works only while there are no more labels than
        // lineColors slots (twelve of each here).
        for (int idx = 0; idx < strsArray.length; idx++) {
            // The mask drops the alpha byte because an HTML font color takes only RGB: 0xFF1E90FF
            // & 0xFFFFFF gives 0x1E90FF, printed as #1E90FF. Every color in this class is turned
            // into markup the same way.
            String rgb = String.format("#%06X", lineColors[idx] & 0xFFFFFF);
            richText.append("<font color='");
            richText.append(rgb + "'>");
            richText.append(strsArray[idx]);
            richText.append(":");
            richText.append("0");
            richText.append("</font>");
            richText.append("&nbsp;");
        }
        antTrendTextView.setText(Html.fromHtml(richText.toString()));
    }

    /**
     * Renders the indicator title alone. showZlValue calls it with type 43 when it has no bar to
     * show.
     */
    public static void showBlankHeader(TextView defaultTextView, int jcxfType) {
        StringBuilder richText = buildIndicatorHeader(jcxfType);
        defaultTextView.setText(Html.fromHtml(richText.toString()));
    }

    /**
     * Renders the indicator title alone. showTrackLines (27), showCandleSignals (26) and
     * showWindWarning (15) call it with their own fixed types when their bar index is out of
     * range.
     */
    public static void showDefaultHeader(TextView baseTextView, int jcxfType) {
        StringBuilder richText = buildIndicatorHeader(jcxfType);
        baseTextView.setText(Html.fromHtml(richText.toString()));
    }

    public static void showHjztPrice(TextView superHydroPriceText, int jcxfType, StockInfo stockInfo, qlHJJTInfo superHydroData, int highlightIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        // The index must lie in [0, totalCount). Null stock info or an out-of-range index falls back
        // to the header only.
        if (stockInfo == null || highlightIndex<0 || highlightIndex >= superHydroData.totalCount) {
            showHeaderOnly(superHydroPriceText, jcxfType);
            return;
        }


        int pointColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);

        String rgb = String.format("#%06X", pointColor & 0xFFFFFF) + "'>";

        builder.append("<font color='");
        builder.append(rgb);
        builder.append("HJZT:");
        builder.append(NumConverter.formatValue(superHydroData.data[0][highlightIndex], stockInfo.decimalDigits, 2));
        builder.append("</font>");

        int symbolColor;
        String symbol = "↑";

        if (superHydroData.data[0][highlightIndex] > superHydroData.data[1][highlightIndex]) {
            symbolColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
            symbol = "↑";
        } else {
            symbolColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
            symbol = "↓";
        }
        rgb = String.format("#%06X", symbolColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(symbol);
        builder.append("</font>");

        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(NumConverter.formatValue(superHydroData.data[1][highlightIndex], stockInfo.decimalDigits, 2));
        builder.append("</font>");

        if (highlightIndex>=1) {

            if (superHydroData.data[1][highlightIndex] > superHydroData.data[1][highlightIndex - 1]) {
                symbolColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
                symbol = "↑";
            } else {
                symbolColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
                symbol = "↓";
            }

            rgb = String.format("#%06X", symbolColor & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(symbol);
            builder.append("</font>");
        }

        lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("终极黄金:");
        double hjjtMmValue = (superHydroData.data[0][highlightIndex] > superHydroData.data[1][highlightIndex])
                ? superHydroData.data[0][highlightIndex] : 0;
        builder.append(NumConverter.formatValue(hjjtMmValue, stockInfo.decimalDigits, 2));
        builder.append("</font>");

        lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("一泄千里:");
        hjjtMmValue = (superHydroData.data[0][highlightIndex] > superHydroData.data[1][highlightIndex])
                ? 0 : superHydroData.data[1][highlightIndex];
        builder.append(NumConverter.formatValue(hjjtMmValue, stockInfo.decimalDigits, 2));
        builder.append("</font>");

        superHydroPriceText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows one value per series for the bar at optionIndex, each in its lineColors color. A
     * series whose value fails isValidValue is left out entirely, label included.
     * optionData.lineCount must not exceed the twelve labels and colors, since series i reads both
     * arrays at i.
     */
    public static void showOptionValues(TextView optionTextView, int jcxfType,
                                        StockInfo stockInfo, qlHJJTInfo optionData, int optionIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] strs = new String[]{"箭头", "排列", "E10", "E15","E20", "E25",
                "E30", "E35", "E40", "E45", "E50", "E55"};
        refreshColors();
        // With no stock, or an index outside [0, totalCount), the view gets the zero-valued legend
        // of showSeriesLegend under type 16, and the header built above is dropped.
        if (stockInfo == null || optionIndex < 0 || optionIndex >= optionData.totalCount) {
            showSeriesLegend(optionTextView, 16);
            return;
        }

        String rgb;
        for (int i = 0; i < optionData.lineCount; i++) {

            if (!isValidValue(optionData.data[i][optionIndex])) {
                continue;
            }

            rgb = String.format("#%06X", lineColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(strs[i]);
            builder.append(":");
            // The first two series are printed with no decimals. The rest use the stock's price
            // digits from decimalDigits and StockUtils.resolveDecimals, so series 2 onward read as
            // prices of this stock.
            if (i < 2) {
                builder.append(NumConverter.formatFloat((float) optionData.data[i][optionIndex], 0, 0));
            } else {
                builder.append(NumConverter.formatFloat((float) optionData.data[i][optionIndex], stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        optionTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showInstitutionHolding(TextView institutionTextView, int jcxfType,
                                              StockInfo stockInfo, qlHJJTInfo institutionData, int institutionIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || institutionIndex < 0 || institutionIndex >= institutionData.totalCount) {
            institutionTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] institutionColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain),
                SkinManager.getInstance().getColor(R.color.qlColorUp),
                SkinManager.getInstance().getColor(R.color.qlColorDown)};

        String[] institutionLabels = new String[]{"机构持仓", "机构买入", "机构卖出"};


        // values[i] maps label i to its data line, so the loop below indexes labels, colors and
        // lines with the same i.
        double[][] values = new double[][]{
                institutionData.data[0], institutionData.data[2], institutionData.data[3]};

        String rgb;
        for (int i = 0; i < values.length; i++) {
            rgb = String.format("#%06X", institutionColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(institutionLabels[i] + ":");
            if (isValidValue(values[i][institutionIndex])) {
                // Buy and sell are scaled by 600 and holding by 100 before formatting. Example: a
                // holding of 0.0125 becomes 1.25 and a buy value of 0.002 becomes 1.2, each then
                // shown with a % sign.
                if (i == 1 || i == 2) {
                    builder.append(NumConverter.formatValue(values[i][institutionIndex] * 600.0, 0, 2));
                } else {
                    builder.append(NumConverter.formatValue(values[i][institutionIndex] * 100, 0, 2));
                }
            } else {
                builder.append(NumConverter.formatFloat((float) 0, 0, 2));
            }
            builder.append("%</font>");
            builder.append("&nbsp;");
        }
        institutionTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showSpectrumValues(TextView spectrumTextView, int jcxfType,
                                          StockInfo stockInfo, qlHJJTInfo spectrumData, int spectrumIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || spectrumIndex < 0 || spectrumIndex >= spectrumData.totalCount) {
            spectrumTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] spectrumColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain),
                SkinManager.getInstance().getColor(R.color.JsspVol),
                SkinManager.getInstance().getColor(R.color.JsspPrice1),
                SkinManager.getInstance().getColor(R.color.JsspPrice2),
                SkinManager.getInstance().getColor(R.color.JsspPrice3),
                SkinManager.getInstance().getColor(R.color.JsspTime1),
                SkinManager.getInstance().getColor(R.color.JsspTime2),
                SkinManager.getInstance().getColor(R.color.JsspTime3),
                SkinManager.getInstance().getColor(R.color.JsspSpace)};

        String[] spectrumLabels = new String[]{"色谱分析", "量能", "价长",
                "价中", "价短", "时长", "时中", "时短", "空间"};

        String rgb;
        for (int i = 0; i < 9; i++) {
            rgb = String.format("#%06X", spectrumColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(spectrumLabels[i] + ":");
            if (isValidValue(spectrumData.data[i][spectrumIndex])) {
                builder.append(NumConverter.formatLong((long) spectrumData.data[i][spectrumIndex], 0, 0));
            } else {
                builder.append(NumConverter.formatFloat((float) 0, 0, 0));
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        spectrumTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows an energy value and a tide value for one bar. Both lines must pass isValidValue; if
     * either fails, only the header is shown.
     */
    public static void showEnergyTide(TextView energyTextView, int jcxfType,
                                      StockInfo stockInfo, qlHJJTInfo energyData, int energyIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"能量", "潮汐"};
        if (stockInfo == null || energyIndex < 0 || energyIndex >= energyData.totalCount) {
            energyTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        if (!isValidValue(energyData.data[0][energyIndex])
                || !isValidValue(energyData.data[1][energyIndex])) {
            energyTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }


        double data = energyData.data[0][energyIndex] - energyData.data[1][energyIndex];
        int barColor = (data > 0) ? SkinManager.getInstance().getColor(R.color.qlColorColumnRed)
                : SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);

        String rgb = String.format("#%06X", barColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[0] + ":");
        String price = NumConverter.formatFloat((float) data, stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo));
        builder.append(price);
        builder.append("</font>");
        builder.append("&nbsp;");

        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[1] + ":");
        price = NumConverter.formatFloat((float) energyData.data[0][energyIndex], stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo));
        builder.append(price);
        builder.append("</font>");
        energyTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showZlValue(TextView trendTextView, int jcxfType,
                                   StockInfo stockInfo, qlHJJTInfo trendData, int trendIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"ZL"};
        if (stockInfo == null || trendIndex < 0 || trendIndex >= trendData.totalCount) {
            KLineTextHandle.showBlankHeader(trendTextView, 43);
            return;
        }

        // Red is the default, so a flag of 1.0 and any flag other than exactly 1.0 or -1.0 both
        // give red; only -1.0 turns the value green.
        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);

        if (trendData.data[1][trendIndex] == 1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        } else if (trendData.data[1][trendIndex] == -1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        }

        String rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[0] + ":");
        String price = NumConverter.formatValue(trendData.data[0][trendIndex], stockInfo.decimalDigits, 2);
        builder.append(price);
        builder.append("</font>");

        trendTextView.setText(Html.fromHtml(builder.toString()));

    }

    public static void showActivityMmq(TextView activityTextView, int jcxfType,
                                       StockInfo stockInfo, qlHJJTInfo activityData, int activityIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"活跃度", "买卖气"};
        if (stockInfo == null || activityIndex < 0 || activityIndex >= activityData.totalCount) {
            activityTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        // red and green are read before the validity check but are used only after it passes.
        double red = activityData.data[0][activityIndex];
        double green = activityData.data[1][activityIndex];

        if (!isValidValue(activityData.data[0][activityIndex])
                || !isValidValue(activityData.data[1][activityIndex])) {
            activityTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }


        // 乘以符号
        double flag = green >= 0 ? 1.0 : -1.0;
        int barColor;
        if (green > 0.0) {
            barColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        } else if (green < 0.0) {
            barColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        } else {
            barColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);
        }

        String rgb = String.format("#%06X", barColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[0] + ":");
        String price = NumConverter.formatFloat((float) (red * flag), 0, 3);
        builder.append(price);
        builder.append("</font>");
        builder.append("&nbsp;");

        int mmqColor;

        if (green == 0) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq0);
        } else if (green > 0 && green <= 20) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq9);
        } else if (green > 20 && green <= 40) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq2);
        } else if (green > 40 && green <= 70) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq3);
        } else if (green > 70 && green <= 100) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq4);
        } else if (green >= -100 && green < -70) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq8);
        } else if (green >= -70 && green <= -40) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq7);
        } else if (green >= -40 && green < -20) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq6);
        } else if (green >= -20 && green <= 0) {
            mmqColor = SkinManager.getInstance().getColor(R.color.qlColorMmq5);
        } else {
            return;
        }
        rgb = String.format("#%06X", mmqColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[1] + ":");
        price = NumConverter.formatFloat((float) green, 0, 3);
        builder.append(price);
        builder.append("</font>");
        activityTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showMainForce(TextView superHydroPriceText, int jcxfType,
                                     StockInfo stockInfo, qlHJJTInfo superHydroData, int highlightIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"主力持仓", "主力买", "主力卖"};
        if (stockInfo == null || highlightIndex < 0 || highlightIndex >= superHydroData.totalCount) {
            superHydroPriceText.setText(Html.fromHtml(builder.toString()));
            return;
        }


        int priceColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        String rgb = String.format("#%06X", priceColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[0] + ":");
        builder.append(NumConverter.formatFloat((float) superHydroData.data[0][highlightIndex], 2, 3));
        builder.append("</font>");
        builder.append("&nbsp;");

        int lineColor;

        lineColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[1] + ":");
        // The cast to long drops any fraction before formatting; for example, 12345.8 is passed as
        // 12345.
        String price = CommonUtils.formatPrice(
                (long) superHydroData.data[2][highlightIndex], stockInfo.volumeUnit, stockInfo.market);
        builder.append(price);
        builder.append("</font>");
        builder.append("&nbsp;");

        lineColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[2] + ":");

        price = CommonUtils.formatPrice(
                (long) superHydroData.data[3][highlightIndex], stockInfo.volumeUnit, stockInfo.market);
        builder.append(price);
        builder.append("</font>");
        builder.append("&nbsp;");

        superHydroPriceText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows one volume-style value per data line for one bar: total, main buy, main sell and net
     * buy. The local lineColors hides the shared static array, so refreshColors has no effect on
     * it; its colors are read fresh from the skin on each call.
     */
    public static void showTotalTurnover(TextView superHydroVolText, int jcxfType,
                                         StockInfo stockInfo, qlHJJTInfo superHydroData, int highlightIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"总成交", "主力买", "主力卖", "净买"};
        int[] lineColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorZcjlText),
                SkinManager.getInstance().getColor(R.color.qlColorColumnRed),
                SkinManager.getInstance().getColor(R.color.qlColorColumnGreen),
                SkinManager.getInstance().getColor(R.color.qlColorTextmain)};
        if (stockInfo == null || highlightIndex < 0 || highlightIndex >= superHydroData.totalCount) {
            superHydroVolText.setText(Html.fromHtml(builder.toString()));
            return;
        }

        String rgb;
        // The loop runs over lineCount, but there are only four labels and colors, so a lineCount
        // above 4 would throw ArrayIndexOutOfBoundsException. Each value is cast to long and
        // formatted with the stock's volume unit.
        for (int j = 0; j < superHydroData.lineCount; j++) {
            rgb = String.format("#%06X", lineColors[j] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(views[j] + ":");
            String price = CommonUtils.formatPrice(
                    (long) superHydroData.data[j][highlightIndex], stockInfo.volumeUnit, stockInfo.market);
            builder.append(price);
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        superHydroVolText.setText(Html.fromHtml(builder.toString()));
    }

    public static void showTrackLines(TextView kdjTextView, int jcxfType,
                                      StockInfo stockInfo, qlHJJTInfo kdjData, int kdjIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || kdjIndex < 0 || kdjIndex >= kdjData.totalCount) {
            showDefaultHeader(kdjTextView, 27);
            return;
        }

        String[] strsArray = new String[]{"下轨", "上轨"};
        int[] colorResArray = new int[]{SkinManager.getInstance().getColor(R.color.TyxZcLine),
                SkinManager.getInstance().getColor(R.color.TyxYlText)};

        double[][] stockDatas = new double[][]{kdjData.data[1], kdjData.data[4]};

        String rgb;
        for (int i = 0; i < 2; i++) {
            rgb = String.format("#%06X", colorResArray[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(strsArray[i] + ":");
            if (isValidValue(stockDatas[i][kdjIndex]) && (stockDatas[i][kdjIndex] > 0)) {
                // Both digit arguments are the stock's decimalDigits, so the track is printed like
                // a price of this stock.
                builder.append(NumConverter.formatFloat((float) stockDatas[i][kdjIndex],
                        stockInfo.decimalDigits, stockInfo.decimalDigits));
            } else {
                builder.append("----");
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }

        kdjTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showSarValue(TextView sarTextView, int jcxfType,
                                    StockInfo stockInfo, qlHJJTInfo sarData, int sarIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"SAR"};
        if (stockInfo == null || sarIndex < 0 || sarIndex >= sarData.totalCount) {
            sarTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }


        int priceColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        String rgb = String.format("#%06X", priceColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(views[0] + ":");
        builder.append(NumConverter.formatFloat((float) sarData.data[0][sarIndex], stockInfo.decimalDigits, 2));
        builder.append("</font>");
        builder.append("&nbsp;");

        sarTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showTurnoverRatio(TextView tvTurnoverRatio, int jcxfType,
                                         StockInfo stockInfo, qlHJJTInfo turnoverRatioData, int turnoverRatioIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"换手率", "量", "M1", "M2", "M3", "今昨量比"};
        int[] strColorsArray = new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain),
                SkinManager.getInstance().getColor(R.color.WnlDoubleText),
                SkinManager.getInstance().getColor(R.color.qlColorKlineMa5),
                SkinManager.getInstance().getColor(R.color.qlColorIndexYellow),
                SkinManager.getInstance().getColor(R.color.qlColorKlineMa20),
                SkinManager.getInstance().getColor(R.color.qlColorTextmain)};
        if (stockInfo == null || turnoverRatioIndex < 0 || turnoverRatioIndex >= turnoverRatioData.totalCount) {
            tvTurnoverRatio.setText(Html.fromHtml(builder.toString()));
            return;
        }

        String rgb;
        // rgb here is the plain #RRGGBB string. Every branch adds the closing quote and > itself,
        // whereas the other methods build the string with that suffix.
        for (int i = 0; i < 6; i++) {
            rgb = String.format("#%06X", strColorsArray[i] & 0xFFFFFF);
            if (i == 0) {
                builder.append("<font color='");
                builder.append(rgb + "'>");
                builder.append(views[i] + ":");
                if (isValidValue(turnoverRatioData.data[i][turnoverRatioIndex])) {
                    builder.append(NumConverter.formatFloat((float) turnoverRatioData.data[i][turnoverRatioIndex], 0, 2));
                }
            } else if (i == 1) {
                // 缩量、 倍量、 寒量、 量
                if (!isValidValue(turnoverRatioData.data[7][turnoverRatioIndex])
                        || turnoverRatioData.data[7][turnoverRatioIndex] <= 0) {
                    if (!isValidValue(turnoverRatioData.data[1][turnoverRatioIndex])
                            || turnoverRatioData.data[1][turnoverRatioIndex] <= 0) {
                        if (!isValidValue(turnoverRatioData.data[8][turnoverRatioIndex])
                                || turnoverRatioData.data[8][turnoverRatioIndex] <= 0) {
                            if (!isValidValue(turnoverRatioData.data[10][turnoverRatioIndex])
                                    || turnoverRatioData.data[10][turnoverRatioIndex] <= 0) {
                                rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF);
                                builder.append("<font color='");
                                builder.append(rgb + "'>");
                                builder.append("量:");
                                double price = turnoverRatioData.data[9][turnoverRatioIndex];
                                if (isValidValue(price)) {
                                    builder.append(CommonUtils.formatPrice((long) price, stockInfo.volumeUnit, stockInfo.market));
                                }
                            } else {
                                rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF);
                                builder.append("<font color='");
                                builder.append(rgb + "'>");
                                builder.append("量:");
                                double price = turnoverRatioData.data[10][turnoverRatioIndex];
                                if (isValidValue(price)) {
                                    builder.append(CommonUtils.formatPrice((long) price, stockInfo.volumeUnit, stockInfo.market));
                                }
                            }
                        } else {
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.WnlCold) & 0xFFFFFF);
                            builder.append("<font color='");
                            builder.append(rgb + "'>");
                            builder.append("寒量:");
                            double price = turnoverRatioData.data[8][turnoverRatioIndex];
                            if (isValidValue(price)) {
                                builder.append(CommonUtils.formatPrice((long) price, stockInfo.volumeUnit, stockInfo.market));
                            }
                        }
                    } else {
                        // The double-volume branch reuses strColorsArray[1], because i is 1 here.
                        rgb = String.format("#%06X", strColorsArray[i] & 0xFFFFFF);
                        builder.append("<font color='");
                        builder.append(rgb + "'>");
                        builder.append("倍量:");
                        double price = turnoverRatioData.data[1][turnoverRatioIndex];
                        if (isValidValue(price)) {
                            builder.append(CommonUtils.formatPrice((long) price, stockInfo.volumeUnit, stockInfo.market));
                        }
                    }
                } else {
                    rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorTextmain) & 0xFFFFFF);
                    builder.append("<font color='");
                    builder.append(rgb + "'>");
                    builder.append("缩量:");
                    double price = turnoverRatioData.data[7][turnoverRatioIndex];
                    if (isValidValue(price)) {
                        builder.append(CommonUtils.formatPrice((long) price, stockInfo.volumeUnit, stockInfo.market));
                    }
                }
            } else if (i >= 2 && i <= 4) {
                builder.append("<font color='");
                builder.append(rgb + "'>");
                builder.append(views[i] + ":");
                if (isValidValue(turnoverRatioData.data[i][turnoverRatioIndex])) {
                    builder.append(CommonUtils.formatPrice((long) turnoverRatioData.data[i][turnoverRatioIndex], stockInfo.volumeUnit, stockInfo.market));
                }
            } else if (i == 5) {
                // The 今昨量比 label is shown only for bars before the last one. On the last bar the
                // slot leaves an empty "</font>&nbsp;" pair.
                if (turnoverRatioIndex < turnoverRatioData.totalCount - 1) {
                    builder.append("<font color='");
                    builder.append(rgb + "'>");
                    builder.append(views[i] + ":");
                    if (isValidValue(turnoverRatioData.data[6][turnoverRatioIndex])) {
                        builder.append(NumConverter.formatFloat((float) turnoverRatioData.data[6][turnoverRatioIndex], 0, 2));
                    }
                }
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        tvTurnoverRatio.setText(Html.fromHtml(builder.toString()));
    }

    public static void showMainTrack(TextView tvMainTrack, int jcxfType,
                                     StockInfo stockInfo, qlHJJTInfo swiaoData, int swiaoIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || swiaoIndex < 0 || swiaoIndex >= swiaoData.totalCount) {
            tvMainTrack.setText(Html.fromHtml(builder.toString()));
            return;
        }


        int[] resColorArray = new int[]{
                SkinManager.getInstance().getColor(R.color.ZlgjS1),
                SkinManager.getInstance().getColor(R.color.ZlgjS2),
                SkinManager.getInstance().getColor(R.color.ZlgjL1),
                SkinManager.getInstance().getColor(R.color.ZlgjL2),
                SkinManager.getInstance().getColor(R.color.ZlgjLqdUp),
                SkinManager.getInstance().getColor(R.color.ZlgjLqdDown)};

        String[] strsKDJ = new String[]{"短1", "短2", "长1", "长2", "长线强度", "长线强度"};

        double[][] stockDatas = new double[][]{swiaoData.data[1], swiaoData.data[2], swiaoData.data[3],
                swiaoData.data[4], swiaoData.data[5], swiaoData.data[5]};

        String rgb;
        for (int i = 0; i < 6; i++) {
            if (i == 4) {
                if (!isValidValue(stockDatas[i][swiaoIndex])
                        || stockDatas[i][swiaoIndex] < 0) {
                    continue;
                }
            }
            rgb = String.format("#%06X", resColorArray[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(strsKDJ[i] + ":");
            if (isValidValue(stockDatas[i][swiaoIndex])) {
                builder.append(NumConverter.formatFloat((float) stockDatas[i][swiaoIndex], 0, 2));
            } else {
                builder.append(NumConverter.formatFloat((float) 0, 0, 2));
            }
            builder.append("</font>");
            builder.append("&nbsp;");
            if (i == 4) {
                break;
            }
        }
        tvMainTrack.setText(Html.fromHtml(builder.toString()));
    }

    public static void showTideVolume(TextView tvTideVolume, int jcxfType,
                                      StockInfo stockInfo, qlHJJTInfo swiaoData, int swiaoIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || swiaoIndex < 0 || swiaoIndex >= swiaoData.totalCount) {
            tvTideVolume.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] textColors =
                new int[]{SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
                        SkinManager.getInstance().getColor(R.color.qlColorIndexGreen)};

        String[] views = new String[]{"买盘量潮:", "卖盘量潮:"};

        // 板块轮动的波浪
        String[] views2 = new String[]{"轮多:", "轮空:"};
        // Type 42 keeps the buy/sell labels. Any other type, such as 51 sent by showIndicatorAt,
        // uses the rotation labels.
        if (jcxfType != 42) {
            views = views2;
        }

        double[][] stockDatas = new double[][]{swiaoData.data[0], swiaoData.data[1]};

        String rgb;
        for (int i = 0; i < 2; i++) {
            rgb = String.format("#%06X", textColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(views[i]);
            if (isValidValue(stockDatas[i][swiaoIndex])) {
                builder.append(NumConverter.formatValue(stockDatas[i][swiaoIndex], 0, 2));
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        tvTideVolume.setText(Html.fromHtml(builder.toString()));
    }

    public static void showBottomGold(TextView bottomGoldTextView, int jcxfType,
                                      StockInfo stockInfo, qlHJJTInfo bottomGoldData, int bottomGoldIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || bottomGoldIndex < 0 || bottomGoldIndex >= bottomGoldData.totalCount) {
            bottomGoldTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] bottomGoldColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain)};

        String[] bottomGoldLabels = new String[]{"底部掘金"};

        double[][] values = new double[][]{bottomGoldData.data[0]};

        String rgb;
        for (int i = 0; i < 1; i++) {
            rgb = String.format("#%06X", bottomGoldColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(bottomGoldLabels[i] + ":");
            // Example: with totalCount 100 the value shows for indexes below 85, and indexes 85 to
            // 99 show -- unless the isHiddenJcxf call returns true. A value allowed through that
            // fails isValidValue leaves the label empty.
            if (JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(38), stockInfo) || bottomGoldIndex < bottomGoldData.totalCount - 15) {
                if (isValidValue(values[i][bottomGoldIndex])) {
                    builder.append(NumConverter.formatDecimal(values[i][bottomGoldIndex], 2));
                }
            } else {
                builder.append("--");
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        bottomGoldTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showEnergyDegree(TextView tvEnergyDegree, int jcxfType,
                                        StockInfo stockInfo, qlHJJTInfo energyData, int energyIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || energyIndex < 0 || energyIndex >= energyData.totalCount) {
            tvEnergyDegree.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] resColorArray = new int[]{
                SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
                SkinManager.getInstance().getColor(R.color.qlColorIndexYellow),
                SkinManager.getInstance().getColor(R.color.qlColorIndexGreen)};

        int color = resColorArray[0];
        if (energyData.data[0][energyIndex] < 100 && energyData.data[0][energyIndex] >= 75) {
            color = resColorArray[1];
        } else if (energyData.data[0][energyIndex] < 75) {
            color = resColorArray[2];
        }
        String rgb = String.format("#%06X", color & 0xFFFFFF) + "'>";
        // The label goes after the header's closing tag, so it takes the view's default color and
        // only the number is colored.
        builder.append("量能度:");
        builder.append("<font color='");
        builder.append(rgb);
        // The number is appended through StringBuilder.append(double), so it appears as Java's
        // plain double text; for example, 80 appears as 80.0.
        builder.append(energyData.data[0][energyIndex]);
        tvEnergyDegree.setText(Html.fromHtml(builder.toString()));

    }

    public static void showSignedFlow(TextView tvSignedFlow, int jcxfType,
                                      StockInfo stockInfo, qlHJJTInfo signedFlowData, int signedFlowIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String rgb = String.format("#%06X", textColor & 0xFFFFFF) + "'>";
        // When the index is out of range, only the header and an opening font tag are set. The
        // index test runs before totalCount is read, so callers that pass -1 (types 56, 57 and 58)
        // can pass null data without an exception and get just the header.
        if (stockInfo == null || signedFlowIndex < 0 || signedFlowIndex >= signedFlowData.totalCount) {
            builder.append("<font color='");
            builder.append(rgb);
            tvSignedFlow.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] colorResArray = new int[]{SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
                SkinManager.getInstance().getColor(R.color.qlColorIndexGreen)};

        double data = signedFlowData.data[0][signedFlowIndex];
        if (data > 0.0) {
            textColor = colorResArray[0];
        } else if (data < 0.0) {
            textColor = colorResArray[1];
        }
        rgb = String.format("#%06X", textColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        // The cast to long drops the fraction. The unit handed to formatPrice is 10 to the power
        // of decimalDigits: 2 digits give 100, 3 give 1000.
        String price = CommonUtils.formatPrice((long) data ,
                (int) Math.pow(10, stockInfo.decimalDigits), stockInfo.market);
        builder.append(price);
        tvSignedFlow.setText(Html.fromHtml(builder.toString()));

    }

    public static void showLongLineRef(TextView tvSignedFlow, int jcxfType,
                                       StockInfo stockInfo, qlHJJTInfo lineData, int lineIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] views = new String[]{"长线值", "慢参考线"};
        if (stockInfo == null || lineIndex < 0 || lineIndex >= lineData.totalCount) {
            tvSignedFlow.setText(Html.fromHtml(builder.toString()));
            return;
        }


        int[] longLineColors =
                new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain),
                        SkinManager.getInstance().getColor(R.color.qlColorIndexOrange)};

        double[][] datas = new double[][]{lineData.data[0], lineData.data[1]};

        String rgb;
        for (int i = 0; i < 2; i++) {
            rgb = String.format("#%06X", longLineColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(views[i] + ":");
            // Example: with totalCount 60 the values show for indexes below 45, and indexes 45 to
            // 59 show -- unless the isHiddenJcxf call returns true.
            if (JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(37), stockInfo) || lineIndex < lineData.totalCount - 15) {
                if (isValidValue(datas[i][lineIndex])) {
                    builder.append(NumConverter.formatDecimal(datas[i][lineIndex], 2));
                }
            } else {
                builder.append("--");
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        tvSignedFlow.setText(Html.fromHtml(builder.toString()));
    }

    public static void showStrength(TextView tvStrength, int jcxfType,
                                    StockInfo stockInfo, qlHJJTInfo strengthData, int strengthIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || strengthIndex < 0 || strengthIndex >= strengthData.totalCount) {
            tvStrength.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] longLineColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
                SkinManager.getInstance().getColor(R.color.qlColorIndexGreen)};

        String[] views = new String[]{"强", "弱"};

        double[][] datas = new double[][]{strengthData.data[0], strengthData.data[1]};

        String rgb;
        for (int i = 0; i < 2; i++) {
            rgb = String.format("#%06X", longLineColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(views[i] + ":");
            if (JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(39), stockInfo) || strengthIndex < strengthData.totalCount - 15) {
                if (isValidValue(datas[i][strengthIndex])) {
                    // Appended as raw double text, so 1.5 shows as 1.5 and 2 as 2.0, unlike the
                    // formatted values elsewhere.
                    builder.append(datas[i][strengthIndex]);
                }
            } else {
                builder.append("--");
            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        tvStrength.setText(Html.fromHtml(builder.toString()));
    }

    public static void showCandleSignals(TextView tvJcxf, int jcxfType,
                                         StockInfo stockInfo, qlHJJTInfo candleData, int candleIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || candleIndex < 0 || candleIndex >= candleData.totalCount) {
            KLineTextHandle.showDefaultHeader(tvJcxf, 26);
            return;
        }

        int clrResid;
        String rgb = "";
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    clrResid = SkinManager.getInstance().getColor(R.color.qlColorGray);
                    // The state code is cast to int, which drops the fraction (2.9 becomes 2).
                    // Codes 0 to 8 have labels. Codes 3 and 4 write two segments with opposite
                    // colors and close the first one themselves. Any other code, including an
                    // out-of-range value, gives the gray ---- label.
                    switch ((int) candleData.data[i][candleIndex]) {
                        case 0:
                            rgb = String.format("#%06X", clrResid & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 震荡");
                            break;
                        case 1:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 完全多头");
                            break;
                        case 2:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 完全空头");
                            break;
                        case 3:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 短多");
                            builder.append("</font>");
                            builder.append("&nbsp;");

                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("长空");
                            break;
                        case 4:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 短空");
                            builder.append("</font>");
                            builder.append("&nbsp;");
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("长多");
                            break;
                        case 5:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 短线多头");
                            break;
                        case 6:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 长线多头");
                            break;
                        case 7:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 短线空头");
                            break;
                        case 8:
                            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorDown) & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 长线空头");
                            break;
                        default:
                            rgb = String.format("#%06X", clrResid & 0xFFFFFF) + "'>";
                            builder.append("<font color='");
                            builder.append(rgb);
                            builder.append("排列 ----");
                    }
                }
                break;
                case 1: {
                    clrResid = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

                    rgb = String.format("#%06X", clrResid & 0xFFFFFF) + "'>";
                    builder.append("<font color='");
                    builder.append(rgb);
                    // The closeness label has no colon, and an invalid value leaves only the
                    // label.
                    builder.append("粘合度");
                    if (isValidValue(candleData.data[i][candleIndex])) {
                        builder.append(NumConverter.formatValue(candleData.data[i][candleIndex], 0, 2));
                    }
                }
                break;
                case 2: {
                    // A signal slot prints 1 in its highlight color only when the value is exactly
                    // 1.0. Any other value, valid or not, prints 0 in the main text color.
                    double value = 0.0;
                    if (isValidValue(candleData.data[i][candleIndex])) {
                        if (candleData.data[i][candleIndex] == 1.0) {
                            clrResid = SkinManager.getInstance().getColor(R.color.CjhltDszq1);
                            value = 1.0;
                        } else {
                            clrResid = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                        }
                    } else {
                        clrResid = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                    rgb = String.format("#%06X", clrResid & 0xFFFFFF) + "'>";
                    builder.append("<font color='");
                    builder.append(rgb);
                    builder.append("大势转强");
                    builder.append(NumConverter.formatValue(value, 0, 0));
                }
                break;
                case 3: {
                    double value = 0.0;
                    if (isValidValue(candleData.data[i][candleIndex])) {
                        if (candleData.data[i][candleIndex] == 1.0) {
                            clrResid = SkinManager.getInstance().getColor(R.color.CjhltDxhb1);
                            value = 1.0;
                        } else {
                            clrResid = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                        }
                    } else {
                        clrResid = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                    rgb = String.format("#%06X", clrResid & 0xFFFFFF) + "'>";
                    builder.append("<font color='");
                    builder.append(rgb);
                    builder.append("短线回补");
                    builder.append(NumConverter.formatValue(value, 0, 0));
                }
                break;

            }
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        tvJcxf.setText(Html.fromHtml(builder.toString()));
    }

    public static void showLargeHolding(TextView tvLargeHolding, int jcxfType,
                                        StockInfo stockInfo, qlHJJTInfo largeHoldingData, int largeHoldingIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || largeHoldingIndex < 0 || largeHoldingIndex >= largeHoldingData.totalCount) {
            tvLargeHolding.setText(Html.fromHtml(builder.toString()));
            return;
        }

        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorFjxd) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("风警值:");
        builder.append(NumConverter.formatFloat((float) largeHoldingData.data[0][largeHoldingIndex], 0, 0));
        builder.append("</font>");
        builder.append("&nbsp;");
        tvLargeHolding.setText(Html.fromHtml(builder.toString()));
    }

    public static void showWindWarning(TextView windWarningTextView, int jcxfType,
                                       StockInfo stockInfo, qlHJJTInfo windWarningData, int windWarningIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || windWarningIndex < 0 || windWarningIndex >= windWarningData.totalCount) {
            showDefaultHeader(windWarningTextView, 15);
            return;
        }

        String[] strsArray = new String[]{"历史压力", "突破历史压力", "历史支撑",
                "跌破历史支撑", "明日压力", "明日支撑"};
        int[] priceColorIds = new int[6];
        priceColorIds[0] = SkinManager.getInstance().getColor(R.color.qlColorHjjtLine2);
        priceColorIds[1] = SkinManager.getInstance().getColor(R.color.qlColorTpyl);
        priceColorIds[2] = SkinManager.getInstance().getColor(R.color.qlColorHjjtLine1);
        priceColorIds[3] = SkinManager.getInstance().getColor(R.color.qlColorDpzc);
        priceColorIds[4] = SkinManager.getInstance().getColor(R.color.qlColorMryl);
        priceColorIds[5] = SkinManager.getInstance().getColor(R.color.qlColorMrzc);

        double price = 0;
        int idx = 0;

        if (windWarningData.data[1][windWarningIndex] > 0) {
            price = windWarningData.data[0][windWarningIndex];
            idx = 1;
        } else if (windWarningData.data[0][windWarningIndex] > 0) {
            price = windWarningData.data[0][windWarningIndex];

            // 最后一根K线显示明日压力
            if (windWarningData.totalCount - 1 == windWarningIndex) {
                idx = 4;
            } else {
                idx = 0;
            }

        }

        if (windWarningData.data[4][windWarningIndex] > 0) {
            price = windWarningData.data[3][windWarningIndex];
            idx = 3;
        } else if (windWarningData.data[3][windWarningIndex] > 0) {
            price = windWarningData.data[3][windWarningIndex];
            if (windWarningData.totalCount - 1 == windWarningIndex) {
                idx = 5;
            } else {
                idx = 2;
            }
        }

        // idx is only ever set to values from 0 through 5, so this guard holds for every bar.
        if (idx >= 0 && idx < 6) {
            String rgb = String.format("#%06X", priceColorIds[idx] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(strsArray[idx] + ":");
            builder.append(NumConverter.formatFloat((float) price, stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
            builder.append("</font>");
            builder.append("&nbsp;");
        }

        // The note is appended for every bar that reaches this point.
        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorMainBtnAvaiableBg) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("注:仅使用前复权数据");
        builder.append("</font>");
        builder.append("&nbsp;");
        windWarningTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showMajorHolderPosition(TextView holderTextView, int jcxfType,
                                               StockInfo stockInfo, qlHJJTInfo holderData, int holderIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || holderIndex < 0 || holderIndex >= holderData.totalCount) {
            holderTextView.setText(Html.fromHtml(builder.toString()));
            return;
        }

        int[] holderColors = new int[]{SkinManager.getInstance().getColor(R.color.qlColorTextmain),
                SkinManager.getInstance().getColor(R.color.qlColorUp),
                SkinManager.getInstance().getColor(R.color.qlColorDown)};

        String[] holderLabels = new String[]{"大户持仓", "大户买入", "大户卖出"};

        double[][] values = new double[][]{
                holderData.data[0], holderData.data[2], holderData.data[3]};

        String rgb;
        for (int i = 0; i < 3; i++) {
            rgb = String.format("#%06X", holderColors[i] & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(holderLabels[i] + ":");
            if (isValidValue(values[i][holderIndex])) {
                if (i == 1 || i == 2) {
                    builder.append(NumConverter.formatValue(values[i][holderIndex] * 600.0, 0, 2));
                } else {
                    builder.append(NumConverter.formatValue(values[i][holderIndex] * 100.0, 0, 2));
                }
            }
            builder.append("%</font>");
            builder.append("&nbsp;");
        }
        holderTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows RSI6 and RSI12 at idx, passing 0 as the third value. Any exception, such as a null
     * list or an index out of range, is caught, and the view shows zeros instead.
     */
    private static void showRsiAt(TextView rsiTextView, KLineDrawInfo kLineDrawInfo, int idx, StockInfo stockInfo) {
        try {
            RSI rsi6 = kLineDrawInfo.rsiDraw.rsi6List.get(idx);
            RSI rsi12 = kLineDrawInfo.rsiDraw.rsi12List.get(idx);
            showRsi(rsiTextView, rsi6.value, rsi12.value, 0.0F, stockInfo);
        } catch (Exception e) {
            showRsi(rsiTextView, 0.0F, 0.0F, 0.0F, stockInfo);
        }
    }

    /**
     * Shows the MACD entry at idx, or an empty MACD() when reading it throws, for example with idx
     * -1 from an empty list.
     */
    private static void showMacdAt(TextView macdTextView, KLineDrawInfo kLineDrawInfo, int idx, StockInfo stockInfo) {
        try {
            showMacd(macdTextView, kLineDrawInfo.macdInfo.macdList.get(idx), stockInfo);
        } catch (Exception e) {
            showMacd(macdTextView, new MACD(), stockInfo);
        }
    }

    /**
     * Same pattern for KDJ: a read failure shows a new KDJ() instead.
     */
    private static void showKdjAt(TextView kdjTextView, KLineDrawInfo kLineDrawInfo, int idx, StockInfo stockInfo) {
        try {
            showKdj(kdjTextView, kLineDrawInfo.kdjDraw.kdjList.get(idx), stockInfo);
        } catch (Exception e) {
            showKdj(kdjTextView, new KDJ(), stockInfo);
        }
    }

    /**
     * Shows one M<n>: value per moving-average group at maIndex, after the period header. Group i
     * takes its color and day count from the i-th average setting of the period, so the settings
     * must have at least as many entries as maGroups. Groups with no entry at maIndex are skipped,
     * and entries not marked valid show --.
     */
    public static void showMaValues(TextView maTextView, StockInfo stockInfo, byte period, List<List<MA>> maGroups, int maIndex) {
        if (stockInfo == null) {
            return;
        }
        StringBuilder builder = buildPeriodHeader(period);
        KlineSetInfo setInfo = KlineSetManager.getInstance().getSettingByPeriod(period);
        int size = maGroups.size();
        for (int i = 0; i < size; i++) {
            List<MA> maList = maGroups.get(i);
            if (maIndex < maList.size()) {
                String rgb = String.format("#%06X", setInfo.averageInfos.get(i).klineColor & 0xFFFFFF) + "'>";
                builder.append("<font color='");
                builder.append(rgb);
                builder.append(String.format("M%d:", setInfo.averageInfos.get(i).dayPeriod));
                builder.append(maList.get(maIndex).valid
                        ? NumConverter.formatValue(maList.get(maIndex).value, stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo))
                        : "--");
                builder.append("</font>");
                // Separators go between groups, none after the last one.
                if (i != size - 1) {
                    builder.append("&nbsp;");
                }
            }
        }
        maTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows the upper, lower and middle band, in that order, after the period header. The three
     * Double arguments are unboxed, so each must be non-null.
     */
    public static void showBollValues(TextView bollTextView, StockInfo stockInfo, byte period, Double boll, Double upper, Double lower) {
        if (stockInfo == null) {
            return;
        }
        StringBuilder builder = buildPeriodHeader(period);
        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorTextmain) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("uBOLL:");
        builder.append(NumConverter.formatDouble(upper.doubleValue(), stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("dBOLL:");
        builder.append(NumConverter.formatDouble(lower.doubleValue(), stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexOrange) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("BOLL:");
        builder.append(NumConverter.formatDouble(boll.doubleValue(), stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
        builder.append("</font>");
        bollTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows DI1, DI2, ADX and ADXR in one string, in gray, yellow, pink and green. The callers
     * pass zeros when the lists can't be read. Does nothing when the view is null.
     */
    private static void showDmi(TextView dmiTextView, float di1, float di2, float adx, float adxr, StockInfo stockInfo) {
        if (dmiTextView == null) {
            return;
        }
        String rgb1 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF) + "'>";
        String value1 = NumConverter.formatNumber(Float.valueOf(di1), StockUtils.resolveDecimals(stockInfo));
        String rgb2 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        String value2 = NumConverter.formatNumber(Float.valueOf(di2), StockUtils.resolveDecimals(stockInfo));
        String rgb3 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexPink) & 0xFFFFFF) + "'>";
        String value3 = NumConverter.formatNumber(Float.valueOf(adx), StockUtils.resolveDecimals(stockInfo));
        String rgb4 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGreen) & 0xFFFFFF) + "'>";
        dmiTextView.setText(Html.fromHtml("<font color='" + rgb1 + "DMI&nbsp;&nbsp;DI1:" + value1
                + "</font>&nbsp;<font color='" + rgb2 + "DI2:" + value2
                + "</font>&nbsp;<font color='" + rgb3 + "ADX:" + value3
                + "</font>&nbsp;<font color='" + rgb4 + "ADXR:"
                + NumConverter.formatNumber(Float.valueOf(adxr), StockUtils.resolveDecimals(stockInfo)) + "</font>&nbsp;"));
    }

    /**
     * Same three-band layout as showBollValues with literal 0 values, for when no band data
     * exists.
     */
    public static void showEmptyBoll(TextView bollTextView, byte period) {
        StringBuilder builder = buildPeriodHeader(period);
        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorTextmain) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("uBOLL:");
        builder.append("0");
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("dBOLL:");
        builder.append("0");
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexOrange) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("BOLL:");
        builder.append("0");
        builder.append("</font>");
        bollTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Types 48, 52 and 53 use the dark-horse line names. All others use the Obnonia names.
     */
    public static void showEmptyTradeLines(TextView lineTextView, int jcxfType) {
        // The four placeholders use the same label pairs as showTradeLines. There, the first two
        // colors follow direction flags; here they are fixed.
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        // 黑马系列指标使用不同的线名
        boolean darkHorse = jcxfType == 48 || jcxfType == 52 || jcxfType == 53;

        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexRed) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "黑马操盘线:" : "钱龙操盘线:");
        builder.append("0");
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "黑马生命线:" : "钱龙生命线:");
        builder.append("0");
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGreen) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "周期上轨:" : "波段上轨:");
        builder.append("0");
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexRed) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "周期下轨:" : "波段下轨:");
        builder.append("0");
        builder.append("</font>");
        lineTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows inflow and outflow badges for one bar from the flag lines of moveData, then the moving
     * averages at maIndex as in showMaValues. On fallback it shows showEmptyMainForceMove under
     * type 17.
     */
    public static void showMainForceMove(TextView moveTextView, int jcxfType, StockInfo stockInfo, qlHJJTInfo moveData,
                                         int moveIndex, byte period, List<List<MA>> maGroups, int maIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        refreshColors();
        if (stockInfo == null || moveIndex < 0 || moveIndex >= moveData.totalCount) {
            showEmptyMainForceMove(moveTextView, 17, period);
            return;
        }

        double[][] datas = moveData.data;
        if (datas[8][moveIndex] > 0.0 || datas[9][moveIndex] > 0.0 || datas[10][moveIndex] > 0.0
                || datas[12][moveIndex] > 0.0) {
            String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorZlydInText) & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("资金流入异动");
            builder.append("</font>");
            builder.append("&nbsp;");
        }
        if (datas[11][moveIndex] > 0.0 || datas[13][moveIndex] > 0.0) {
            String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorZlydOutText) & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("资金流出异动");
            builder.append("</font>");
            builder.append("&nbsp;");
        }

        KlineSetInfo setInfo = KlineSetManager.getInstance().getSettingByPeriod(period);
        int size = maGroups.size();
        for (int i = 0; i < size; i++) {
            List<MA> maList = maGroups.get(i);
            if (maIndex < maList.size()) {
                String rgb = String.format("#%06X", setInfo.averageInfos.get(i).klineColor & 0xFFFFFF) + "'>";
                builder.append("<font color='");
                builder.append(rgb);
                builder.append(String.format("M%d:", setInfo.averageInfos.get(i).dayPeriod));
                // Unlike showMaValues, the MA valid flag is not checked here, so the value is
                // printed as stored.
                builder.append(NumConverter.formatValue(maList.get(maIndex).value, stockInfo.decimalDigits, StockUtils.resolveDecimals(stockInfo)));
                builder.append("</font>");
                if (i != size - 1) {
                    builder.append("&nbsp;");
                }
            }
        }
        moveTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Placeholder for showMainForceMove: the inflow badge, then M<n>:0 for each average configured
     * for the period.
     */
    public static void showEmptyMainForceMove(TextView moveTextView, int jcxfType, byte period) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        String[] maNames = new String[]{"MA5", "MA10", "MA20"};
        refreshColors();
        String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorZlydInText) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append("资金流入异动");
        builder.append("</font>");
        builder.append("&nbsp;");
        KlineSetInfo setInfo = KlineSetManager.getInstance().getSettingByPeriod(period);
        for (int i = 0; i < setInfo.averageInfos.size(); i++) {
            rgb = String.format("#%06X", setInfo.averageInfos.get(i).klineColor & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append(String.format("M%d", setInfo.averageInfos.get(i).dayPeriod));
            builder.append(":");
            builder.append(NumConverter.formatFloat(0.0F, 0, 0));
            builder.append("</font>");
            if (i != setInfo.averageInfos.size() - 1) {
                builder.append("&nbsp;");
            }
        }
        moveTextView.setText(Html.fromHtml(builder.toString()));
    }

    public static void showTradeLines(TextView lineTextView, int jcxfType, StockInfo stockInfo, qlHJJTInfo lineData, int lineIndex) {
        StringBuilder builder = buildIndicatorHeader(jcxfType);
        if (stockInfo == null || lineIndex < 0 || lineIndex >= lineData.totalCount) {
            showEmptyTradeLines(lineTextView, 41);
            return;
        }

        boolean darkHorse = jcxfType == 48 || jcxfType == 52 || jcxfType == 53;
        // 无权限时最近15根K线不显示数值
        boolean showValue = true;
        // Only type 48 is gated by HmzlUtils.canUseHmzl. Without that permission, the last 15 bars
        // show -- for all four values. Example: totalCount 120 hides indexes 105 to 119.
        if (jcxfType == 48 && !HmzlUtils.canUseHmzl(stockInfo)) {
            int count = lineData.totalCount;
            if (lineIndex >= count - 15 && lineIndex < count) {
                showValue = false;
            }
        }
        boolean hideValue = darkHorse && !showValue;

        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        if (lineData.data[1][lineIndex] == 1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        } else if (lineData.data[1][lineIndex] == -1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        }
        String rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "黑马操盘线:" : "钱龙操盘线:");
        String price = NumConverter.formatValue(lineData.data[0][lineIndex], stockInfo.decimalDigits, 2);
        builder.append(hideValue ? "--" : price);
        builder.append("</font>");
        builder.append("&nbsp;");

        if (lineData.data[3][lineIndex] == 1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        } else if (lineData.data[3][lineIndex] == -1.0) {
            lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        }
        rgb = String.format("#%06X", lineColor & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "黑马生命线:" : "钱龙生命线:");
        price = NumConverter.formatValue(lineData.data[2][lineIndex], stockInfo.decimalDigits, 2);
        builder.append(hideValue ? "--" : price);
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGreen) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "周期上轨:" : "波段上轨:");
        price = NumConverter.formatValue(lineData.data[4][lineIndex], stockInfo.decimalDigits, 2);
        builder.append(hideValue ? "--" : price);
        builder.append("</font>");
        builder.append("&nbsp;");

        rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexRed) & 0xFFFFFF) + "'>";
        builder.append("<font color='");
        builder.append(rgb);
        builder.append(darkHorse ? "周期下轨:" : "波段下轨:");
        price = NumConverter.formatValue(lineData.data[5][lineIndex], stockInfo.decimalDigits, 2);
        builder.append(hideValue ? "--" : price);
        builder.append("</font>");
        lineTextView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Fills an indicator's legend for its last bar. Built-in indicators read the last element of
     * their lists inside try blocks, so an empty list (size - 1 giving -1) or missing data shows
     * zeros. Indicators backed by a qlHJJTInfo use totalCount - 1 and show only their title when
     * drawInfo or that data is null. Type 12 and unlisted types leave the view unchanged.
     */
    public static void showIndicatorLatest(TextView view, int indicator, KLineDrawInfo drawInfo, StockInfo stockInfo) {
        switch (indicator) {
            case 1:
                view.setText("成交量");
                break;
            case 3:
                try {
                    // The outer catch covers a null drawInfo or list, which throws before
                    // showMacdAt is reached.
                    showMacdAt(view, drawInfo, drawInfo.macdInfo.macdList.size() - 1, stockInfo);
                } catch (Exception e) {
                    showMacd(view, new MACD(), stockInfo);
                }
                break;
            case 4:
                try {
                    showKdjAt(view, drawInfo, drawInfo.kdjDraw.kdjList.size() - 1, stockInfo);
                } catch (Exception e) {
                    showKdj(view, new KDJ(), stockInfo);
                }
                break;
            case 5:
                try {
                    showRsiAt(view, drawInfo, drawInfo.rsiDraw.rsi6List.size() - 1, stockInfo);
                } catch (Exception e) {
                    showRsi(view, 0.0F, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 6:
                view.setText("BOLL");
                break;
            case 7:
                try {
                    showWr(view, drawInfo.wr10List.get(drawInfo.wr10List.size() - 1).floatValue(),
                            drawInfo.wr6List.get(drawInfo.wr6List.size() - 1).floatValue(), stockInfo);
                } catch (Exception e) {
                    showWr(view, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 8:
                try {
                    int last = drawInfo.bias6List.size() - 1;
                    showBias(view, drawInfo.bias6List.get(last).floatValue(), drawInfo.bias12List.get(last).floatValue(),
                            drawInfo.bias24List.get(last).floatValue(), drawInfo.biasList.get(last).floatValue(), stockInfo);
                } catch (Exception e) {
                    showBias(view, 0.0F, 0.0F, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 9:
                try {
                    showCci(view, drawInfo.cciList.get(drawInfo.cciList.size() - 1).floatValue(), stockInfo);
                } catch (Exception e) {
                    showCci(view, 0.0F, stockInfo);
                }
                break;
            case 10:
                try {
                    int last = drawInfo.dmiData.di1List.size() - 1;
                    showDmi(view, drawInfo.dmiData.di1List.get(last).floatValue(), drawInfo.dmiData.di2List.get(last).floatValue(),
                            drawInfo.dmiData.adxList.get(last).floatValue(), drawInfo.dmiData.adxrList.get(last).floatValue(), stockInfo);
                } catch (Exception e) {
                    showDmi(view, 0.0F, 0.0F, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 11:
                if (drawInfo != null && drawInfo.ddxInfo != null) {
                    DDXInfo ddxInfo = drawInfo.ddxInfo;
                    // Uses the last index of x1List; showDdx then checks all four lists against
                    // that index.
                    showDdx(view, ddxInfo, ddxInfo.x1List.size() - 1, stockInfo);
                    break;
                }
                view.setText("DDX");
                break;
            case 12:
                break;
            case 15:
                view.setText("黄金阶梯");
                break;
            case 16:
                view.setText("河流图");
                break;
            case 17:
                view.setText("主力异动");
                break;
            case 18:
                if (drawInfo != null && drawInfo.lfxjyInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.lfxjyInfo;
                    // Each qlHJJTInfo case passes its own type number, so the header matches the
                    // indicator, and totalCount - 1 for the last data bar.
                    showTotalTurnover(view, 18, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("主力成交量");
                break;
            case 19:
                if (drawInfo != null && drawInfo.bchzInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.bchzInfo;
                    showMainForce(view, 19, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("主力持仓");
                break;
            case 20:
                if (drawInfo != null && drawInfo.bkjdsInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.bkjdsInfo;
                    showActivityMmq(view, 20, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("主力活跃度");
                break;
            case 21:
                if (drawInfo != null && drawInfo.dlzyInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dlzyInfo;
                    showLargeHolding(view, 21, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("风警线-短");
                break;
            case 22:
                if (drawInfo != null && drawInfo.dlzlInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dlzlInfo;
                    showEnergyTide(view, 22, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("能量潮");
                break;
            case 26:
                view.setText("超级河流图");
                break;
            case 27:
                view.setText("钱龙太阳线");
                break;
            case 28:
                if (drawInfo != null && drawInfo.pppInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.pppInfo;
                    showTurnoverRatio(view, 28, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("万能量");
                break;
            case 29:
                if (drawInfo != null && drawInfo.kpdInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.kpdInfo;
                    showSpectrumValues(view, 29, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("技术色谱");
                break;
            case 30:
                if (drawInfo != null && drawInfo.dzbdInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dzbdInfo;
                    showInstitutionHolding(view, 30, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("机构持仓");
                break;
            case 31:
                if (drawInfo != null && drawInfo.zbjgInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.zbjgInfo;
                    showMajorHolderPosition(view, 31, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("大户持仓");
                break;
            case 32:
                if (drawInfo != null && drawInfo.cdfxInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.cdfxInfo;
                    showMainTrack(view, 32, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("主力轨迹图");
                break;
            case 33:
                if (drawInfo != null && drawInfo.cdgfInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.cdgfInfo;
                    showSarValue(view, 33, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("SAR");
                break;
            case 37:
                if (drawInfo != null && drawInfo.oscillator != null) {
                    qlHJJTInfo indicatorData = drawInfo.oscillator;
                    showLongLineRef(view, 37, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                // The title here and in buildIndicatorHeader depends on the app's brokerCode, with
                // 212 picking the alternative name.
                view.setText(QlgHqApp.getInstance().brokerCode == 212 ? "海顺长线Ⅱ" : "钱龙长线Ⅱ");
                break;
            case 38:
                if (drawInfo != null && drawInfo.multiRsi != null) {
                    qlHJJTInfo indicatorData = drawInfo.multiRsi;
                    showBottomGold(view, 38, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("底部掘金");
                break;
            case 39:
                if (drawInfo != null && drawInfo.bullBearRatio != null) {
                    qlHJJTInfo indicatorData = drawInfo.bullBearRatio;
                    showStrength(view, 39, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    break;
                }
                view.setText("主力量能");
                break;
            case 42:
                if (drawInfo != null && drawInfo.emaDeviation != null) {
                    qlHJJTInfo indicatorData = drawInfo.emaDeviation;
                    showTideVolume(view, 42, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    return;
                }
                view.setText("操盘量潮");
                break;
            case 47:
                if (drawInfo != null && drawInfo.smaChannel != null) {
                    // Without permission, the title with -- is shown for the whole indicator, not
                    // just for the last 15 bars as in showIndicatorAt.
                    if (!HmzlUtils.canUseHmzl(stockInfo)) {
                        view.setText("黑马主力资金 --");
                    } else {
                        qlHJJTInfo indicatorData = drawInfo.smaChannel;
                        showSignedFlow(view, indicator, stockInfo, indicatorData, indicatorData.totalCount - 1);
                    }
                } else {
                    view.setText("黑马主力资金");
                }
                break;
            case 56:
            case 57:
                // drawInfo must be non-null here. With index -1, showSignedFlow takes its
                // fallback, so the view shows the header only.
                showSignedFlow(view, indicator, stockInfo, drawInfo.smaChannel, -1);
                break;
            case 58:
                if (drawInfo != null && drawInfo.yglnInfo != null) {
                    // With data present this still passes smaChannel and -1, so the result is the
                    // header for type 58.
                    showSignedFlow(view, indicator, stockInfo, drawInfo.smaChannel, -1);
                    break;
                }
                view.setText("预估量能");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the indicator at the last K-line; drawInfo and its klineList must be non-null.
     */
    public static void showIndicatorAtEnd(TextView view, KLineDrawInfo drawInfo, int indicator, StockInfo stockInfo) {
        showIndicatorAt(view, drawInfo, drawInfo.klineList.size() - 1, indicator, stockInfo);
    }

    /**
     * Fills an indicator's legend for a chart bar. index counts K-lines of drawInfo, and
     * qlHJJTInfo-backed indicators add their data's startIndex to find their own bar; for example,
     * startIndex 20 and index 5 read bar 25. Built-in indicators read their lists at index
     * directly, and read failures show zeros.
     */
    public static void showIndicatorAt(TextView view, KLineDrawInfo drawInfo, int index, int indicator, StockInfo stockInfo) {
        switch (indicator) {
            case 1:
                // Volume reads the K-line itself, so index must be inside klineList.
                showVolume(view, drawInfo.klineList.get(index), stockInfo);
                break;
            case 42:
            case 51:
                if (drawInfo != null && drawInfo.emaDeviation != null) {
                    qlHJJTInfo indicatorData = drawInfo.emaDeviation;
                    // A negative index means the last data bar; otherwise the index is shifted by
                    // startIndex.
                    int dataIndex = index < 0 ? indicatorData.totalCount - 1 : index + indicatorData.startIndex;
                    showTideVolume(view, indicator, stockInfo, drawInfo.emaDeviation, dataIndex);
                    return;
                }
                view.setText(indicator == 42 ? "操盘量潮" : "板块轮动");
                break;
            case 3:
                showMacdAt(view, drawInfo, index, stockInfo);
                break;
            case 4:
                showKdjAt(view, drawInfo, index, stockInfo);
                break;
            case 5:
                showRsiAt(view, drawInfo, index, stockInfo);
                break;
            case 46:
                if (drawInfo != null && drawInfo.volatility != null) {
                    boolean hasPermission = HmzlUtils.canUseHmzl(stockInfo);
                    qlHJJTInfo indicatorData = drawInfo.volatility;
                    int count = indicatorData.totalCount;
                    int dataIndex;
                    if (index < 0) {
                        dataIndex = count - 1;
                    } else {
                        dataIndex = index + indicatorData.startIndex;
                    }
                    // Without permission, the last 15 data bars show the title with --. Example:
                    // with 200 bars, data indexes 185 to 199 are hidden.
                    if (!hasPermission && dataIndex >= count - 15 && dataIndex < count) {
                        view.setText("黑马量能 --");
                    } else {
                        showEnergyDegree(view, 46, stockInfo, drawInfo.volatility, dataIndex);
                    }
                } else {
                    view.setText("黑马量能");
                }
                break;
            case 47:
                if (drawInfo != null && drawInfo.smaChannel != null) {
                    boolean hasPermission = HmzlUtils.canUseHmzl(stockInfo);
                    qlHJJTInfo indicatorData = drawInfo.smaChannel;
                    // Unlike type 46, a negative index is not mapped to the last bar here; it is
                    // only shifted by startIndex.
                    int dataIndex = indicatorData.startIndex + index;
                    int count = indicatorData.totalCount;
                    if (!hasPermission && dataIndex >= count - 15 && dataIndex < count) {
                        view.setText("黑马主力资金 --");
                    } else {
                        showSignedFlow(view, indicator, stockInfo, drawInfo.smaChannel, dataIndex);
                    }
                } else {
                    view.setText("黑马主力资金");
                }
                break;
            case 7:
                try {
                    showWr(view, drawInfo.wr10List.get(index).floatValue(), drawInfo.wr6List.get(index).floatValue(), stockInfo);
                } catch (Exception e) {
                    showWr(view, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 8:
                try {
                    showBias(view, drawInfo.bias6List.get(index).floatValue(), drawInfo.bias12List.get(index).floatValue(),
                            drawInfo.bias24List.get(index).floatValue(), drawInfo.biasList.get(index).floatValue(), stockInfo);
                } catch (Exception e) {
                    showBias(view, 0.0F, 0.0F, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 9:
                try {
                    showCci(view, drawInfo.cciList.get(index).floatValue(), stockInfo);
                } catch (Exception e) {
                    showCci(view, 0.0F, stockInfo);
                }
                break;
            case 10:
                try {
                    showDmi(view, drawInfo.dmiData.di1List.get(index).floatValue(), drawInfo.dmiData.di2List.get(index).floatValue(),
                            drawInfo.dmiData.adxList.get(index).floatValue(), drawInfo.dmiData.adxrList.get(index).floatValue(),
                            stockInfo);
                } catch (Exception e) {
                    showDmi(view, 0.0F, 0.0F, 0.0F, 0.0F, stockInfo);
                }
                break;
            case 11:
                // showDdx does nothing when ddxInfo is null or the index is past the end of any of
                // its lists, so the view keeps its text.
                showDdx(view, drawInfo.ddxInfo, index, stockInfo);
                break;
            case 18:
                if (drawInfo != null && drawInfo.lfxjyInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.lfxjyInfo;
                    showTotalTurnover(view, 18, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("主力成交量");
                break;
            case 19:
                if (drawInfo != null && drawInfo.bchzInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.bchzInfo;
                    showMainForce(view, 19, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("主力持仓");
                break;
            case 20:
                if (drawInfo != null && drawInfo.bkjdsInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.bkjdsInfo;
                    showActivityMmq(view, 20, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("主力活跃度");
                break;
            case 21:
                if (drawInfo != null && drawInfo.dlzyInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dlzyInfo;
                    showLargeHolding(view, 21, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("风警线-短");
                break;
            case 22:
                if (drawInfo != null && drawInfo.dlzlInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dlzlInfo;
                    showEnergyTide(view, 22, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("能量潮");
                break;
            case 28:
                if (drawInfo != null && drawInfo.pppInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.pppInfo;
                    showTurnoverRatio(view, 28, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("万能量");
                break;
            case 29:
                if (drawInfo != null && drawInfo.kpdInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.kpdInfo;
                    showSpectrumValues(view, 29, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("技术色谱");
                break;
            case 30:
                if (drawInfo != null && drawInfo.dzbdInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.dzbdInfo;
                    showInstitutionHolding(view, 30, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("机构持仓");
                break;
            case 31:
                if (drawInfo != null && drawInfo.zbjgInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.zbjgInfo;
                    showMajorHolderPosition(view, 31, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("大户持仓");
                break;
            case 32:
                if (drawInfo != null && drawInfo.cdfxInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.cdfxInfo;
                    showMainTrack(view, 32, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("主力轨迹图");
                break;
            case 33:
                if (drawInfo != null && drawInfo.cdgfInfo != null) {
                    qlHJJTInfo indicatorData = drawInfo.cdgfInfo;
                    showSarValue(view, 33, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("SAR");
                break;
            case 37:
                if (drawInfo != null && drawInfo.oscillator != null) {
                    qlHJJTInfo indicatorData = drawInfo.oscillator;
                    showLongLineRef(view, 37, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText(QlgHqApp.getInstance().brokerCode == 212 ? "海顺长线Ⅱ" : "钱龙长线Ⅱ");
                break;
            case 38:
                if (drawInfo != null && drawInfo.multiRsi != null) {
                    qlHJJTInfo indicatorData = drawInfo.multiRsi;
                    showBottomGold(view, 38, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("底部掘金");
                break;
            case 39:
                if (drawInfo != null && drawInfo.bullBearRatio != null) {
                    qlHJJTInfo indicatorData = drawInfo.bullBearRatio;
                    showStrength(view, 39, stockInfo, indicatorData, indicatorData.startIndex + index);
                    break;
                }
                view.setText("主力量能");
                break;
            case 56:
            case 57:
                showSignedFlow(view, indicator, stockInfo, drawInfo.smaChannel, -1);
                break;
            case 58:
                if (drawInfo != null && drawInfo.yglnInfo != null) {
                    // With data present this breaks without setting text, so the view keeps what
                    // it had.
                    break;
                }
                view.setText("预估量能");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the volume and amount of one K-line in the up color. Volume is formatted with the
     * stock's volume unit, and amount with a fixed unit of 100. Nothing happens when the view or
     * stockInfo is null, and kLineInfo must be non-null.
     */
    private static void showVolume(TextView volumeTextView, KLineInfo kLineInfo, StockInfo stockInfo) {
        if (volumeTextView != null && stockInfo != null) {
            String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorUp) & 0xFFFFFF) + "'>";
            volumeTextView.setText(Html.fromHtml("<font color='" + rgb + "总手:"
                    + CommonUtils.formatPrice(kLineInfo.volume, stockInfo.volumeUnit, stockInfo.market)
                    + "&nbsp;额:" + CommonUtils.formatNumber(kLineInfo.amount, 100, stockInfo.market) + "</font>&nbsp;"));
        }
    }

    /**
     * Shows X, X1, X2 and X3 at idx, but only when each of the four lists has more than idx
     * entries; otherwise the view keeps its text.
     */
    private static void showDdx(TextView ddxTextView, DDXInfo ddxInfo, int idx, StockInfo stockInfo) {
        if (ddxTextView == null) {
            return;
        }
        if (ddxInfo == null) {
            return;
        }
        if (ddxInfo.xList.size() > idx && ddxInfo.x1List.size() > idx && ddxInfo.x2List.size() > idx
                && ddxInfo.x3List.size() > idx) {
            String rgb1 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF) + "'>";
            String value1 = NumConverter.formatNumber(ddxInfo.xList.get(idx), StockUtils.resolveDecimals(stockInfo));
            String rgb2 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
            String value2 = NumConverter.formatNumber(ddxInfo.x1List.get(idx), StockUtils.resolveDecimals(stockInfo));
            String rgb3 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexPink) & 0xFFFFFF) + "'>";
            String value3 = NumConverter.formatNumber(ddxInfo.x2List.get(idx), StockUtils.resolveDecimals(stockInfo));
            String rgb4 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGreen) & 0xFFFFFF) + "'>";
            ddxTextView.setText(Html.fromHtml("<font color='" + rgb1 + "主力动向  X:" + value1
                    + "</font>&nbsp;<font color='" + rgb2 + "X1:" + value2
                    + "</font>&nbsp;<font color='" + rgb3 + "X2:" + value3
                    + "</font>&nbsp;<font color='" + rgb4 + "X3:"
                    + NumConverter.formatNumber(ddxInfo.x3List.get(idx), StockUtils.resolveDecimals(stockInfo))
                    + "</font>"));
        }
    }

    /**
     * Shows DIF, MACD (the dea field) and D-M (the bar field). It needs a non-null view, macd and
     * stockInfo, and otherwise does nothing.
     */
    private static void showMacd(TextView macdTextView, MACD macd, StockInfo stockInfo) {
        if (macdTextView != null && macd != null && stockInfo != null) {
            StringBuilder builder = new StringBuilder();
            String.format("#%06X", SkinManager.getInstance()
                    .getColor(macd.bar >= 0.0F ? R.color.qlColorUp : R.color.qlColorDown) & 0xFFFFFF);
            byte digits = stockInfo.decimalDigits;
            // The scale passed to formatScaled is 10 to the power of decimalDigits, or 100 when
            // the stock has no decimal digits. Example: 3 digits give 1000, and 0 digits give 100.
            int scale = digits > 0 ? (int) Math.pow(10.0, digits) : 100;
            String rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF) + "'>";
            long divisor = scale;
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("MACD");
            builder.append("</font>");
            builder.append("&nbsp;");
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("DIF:");
            builder.append(NumConverter.formatScaled(macd.diff, divisor, StockUtils.resolveDecimals(stockInfo)));
            builder.append("</font>");
            builder.append("&nbsp;");
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("MACD:");
            builder.append(NumConverter.formatScaled(macd.dea, divisor, StockUtils.resolveDecimals(stockInfo)));
            builder.append("</font>");
            builder.append("&nbsp;");

            // Only D-M switches to orange; the title, DIF and MACD share the gray color.
            rgb = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexOrange) & 0xFFFFFF) + "'>";
            builder.append("<font color='");
            builder.append(rgb);
            builder.append("D-M:");
            builder.append(NumConverter.formatScaled(macd.bar, divisor, StockUtils.resolveDecimals(stockInfo)));
            builder.append("</font>");
            macdTextView.setText(Html.fromHtml(builder.toString()));
        }
    }

    /**
     * Shows K, D and J with a scale of 1, so the stored values are formatted as they are. The
     * title and K share the gray color.
     */
    private static void showKdj(TextView kdjTextView, KDJ kdj, StockInfo stockInfo) {
        if (kdjTextView != null && kdj != null) {
            String gray = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF);
            String rgb1 = gray + "'>";
            String rgb2 = gray + "'>";
            String value1 = NumConverter.formatScaled(kdj.kValue, 1L, StockUtils.resolveDecimals(stockInfo));
            String rgb3 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexOrange) & 0xFFFFFF) + "'>";
            String value2 = NumConverter.formatScaled(kdj.dValue, 1L, StockUtils.resolveDecimals(stockInfo));
            String rgb4 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexPurple) & 0xFFFFFF) + "'>";
            kdjTextView.setText(Html.fromHtml("<font color='" + rgb1 + "KDJ(9,3,3)</font>&nbsp &nbsp;<font color='" + rgb2
                    + "K:" + value1 + "</font>&nbsp;<font color='" + rgb3 + "D:" + value2
                    + "</font>&nbsp;<font color='" + rgb4 + "J:"
                    + NumConverter.formatScaled(kdj.jValue, 1L, StockUtils.resolveDecimals(stockInfo)) + "</font>"));
        }
    }

    /**
     * Shows RSI6 in gray and RSI12 in orange, after the title, with no per-value labels.
     */
    private static void showRsi(TextView rsiTextView, float rsi6, float rsi12, float rsi24, StockInfo stockInfo) {
        if (rsiTextView == null) {
            return;
        }
        String gray = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF);
        String rgb1 = gray + "'>";
        String rgb2 = gray + "'>";
        String value1 = NumConverter.formatScaled(rsi6, 1L, StockUtils.resolveDecimals(stockInfo));
        String rgb3 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexOrange) & 0xFFFFFF) + "'>";
        rsiTextView.setText(Html.fromHtml("<font color='" + rgb1 + "RSI(6,12)</font>&nbsp &nbsp;<font color='" + rgb2 + value1
                + "</font>&nbsp &nbsp;<font color='" + rgb3
                + NumConverter.formatScaled(rsi12, 1L, StockUtils.resolveDecimals(stockInfo)) + "</font>"));
    }

    /**
     * Shows two WR values; the callers pass the 10-period list first and the 6-period list second.
     */
    private static void showWr(TextView wrTextView, float wr1, float wr2, StockInfo stockInfo) {
        if (wrTextView == null) {
            return;
        }
        String rgb1 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF) + "'>";
        String value1 = NumConverter.formatNumber(Float.valueOf(wr1), StockUtils.resolveDecimals(stockInfo));
        String rgb2 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        wrTextView.setText(Html.fromHtml("<font color='" + rgb1 + "WR&nbsp;&nbsp;W%R1:" + value1
                + "</font>&nbsp;<font color='" + rgb2 + "W%R2:"
                + NumConverter.formatNumber(Float.valueOf(wr2), StockUtils.resolveDecimals(stockInfo)) + "</font>&nbsp;"));
    }

    /**
     * Plain text with no HTML: the gray color is applied through setTextColor, so it colors the
     * whole view.
     */
    private static void showCci(TextView cciTextView, float cci, StockInfo stockInfo) {
        if (cciTextView == null) {
            return;
        }
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        cciTextView.setText("CCI(14):" + NumConverter.formatNumber(Float.valueOf(cci), StockUtils.resolveDecimals(stockInfo)));
        cciTextView.setTextColor(textColor);
    }

    /**
     * Shows BIAS for 6, 12 and 24 periods and the 6-period average, in four colors.
     */
    private static void showBias(TextView biasTextView, float bias6, float bias12, float bias24, float bias6Ma, StockInfo stockInfo) {
        if (biasTextView == null) {
            return;
        }
        String rgb1 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGray) & 0xFFFFFF) + "'>";
        String value1 = NumConverter.formatNumber(Float.valueOf(bias6), StockUtils.resolveDecimals(stockInfo));
        String rgb2 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexYellow) & 0xFFFFFF) + "'>";
        String value2 = NumConverter.formatNumber(Float.valueOf(bias12), StockUtils.resolveDecimals(stockInfo));
        String rgb3 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexPink) & 0xFFFFFF) + "'>";
        String value3 = NumConverter.formatNumber(Float.valueOf(bias24), StockUtils.resolveDecimals(stockInfo));
        String rgb4 = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorIndexGreen) & 0xFFFFFF) + "'>";
        biasTextView.setText(Html.fromHtml("<font color='" + rgb1 + "BIAS&nbsp;&nbsp;6Y:" + value1
                + "</font>&nbsp;<font color='" + rgb2 + "12Y:" + value2
                + "</font>&nbsp;<font color='" + rgb3 + "24Y:" + value3
                + "</font>&nbsp;<font color='" + rgb4 + "6MA:"
                + NumConverter.formatNumber(Float.valueOf(bias6Ma), StockUtils.resolveDecimals(stockInfo)) + "</font>&nbsp;"));
    }

    /**
     * 显示周期相应的字符串
     *
     * @param period 周期类型
     * @return 返回显示的内容
     */
    private static StringBuilder buildPeriodHeader(byte period) {
        // Returns a builder holding one font element in the secondary text color. Periods without
        // a label, such as 9 and 11, give an empty element, and callers append their segments
        // after it.
        StringBuilder builder = new StringBuilder();
        String theColor = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorSecondText) & 0xFFFFFF) + "'>";
        builder.append("<font color='").append(theColor);
        switch (period) {
            case 1:
                builder.append("日线&nbsp;");
                break;
            case 2:
                builder.append("周线&nbsp;");
                break;
            case 3:
                builder.append("月线&nbsp;");
                break;
            case 4:
                builder.append("5分&nbsp;");
                break;
            case 5:
                builder.append("60分&nbsp;");
                break;
            case 6:
                builder.append("15分&nbsp;");
                break;
            case 7:
                builder.append("30分&nbsp;");
                break;
            case 8:
                builder.append("120分&nbsp;");
                break;
            case 10:
                builder.append("季线&nbsp;");
                break;
            case 12:
                builder.append("年线&nbsp;");
                break;
            default:
                break;
        }
        builder.append("</font>");
        return builder;
    }

    /**
     * 生成指标名称的标题文字
     *
     * @param jCXFType JCXF类型
     * @return 标题文字
     */
    private static StringBuilder buildIndicatorHeader(int jCXFType) {

        // Each title ends with &nbsp;, so the segments appended later are spaced from it. Types
        // without a case give an empty font element, and the caller's values follow directly.
        StringBuilder builder = new StringBuilder();
        String theColor = String.format("#%06X", SkinManager.getInstance().getColor(R.color.qlColorSecondText) & 0xFFFFFF) + "'>";
        builder.append("<font color='").append(theColor);
        switch (jCXFType) {
            case 15:
                builder.append("黄金阶梯&nbsp;");
                break;
            case 16:
                builder.append("河流图&nbsp;");
                break;
            case 17:
                builder.append("主力异动&nbsp;");
                break;
            case 18:
                builder.append("主力成交量&nbsp;");
                break;
            case 19:
                builder.append("主力持仓&nbsp;");
                break;
            case 20:
                builder.append("主力活跃度&nbsp;");
                break;
            case 21:
                builder.append("风警线-短&nbsp;");
                break;
            case 22:
                builder.append("能量潮&nbsp;");
                break;
            case 26:
                builder.append("超级河流图&nbsp;");
                break;
            case 27:
                builder.append("钱龙太阳线&nbsp;");
                break;
            case 28:
                builder.append("万能量&nbsp;");
                break;
            case 29:
                builder.append("技术色谱&nbsp;");
                break;
            case 30:
                builder.append("机构持仓&nbsp;");
                break;
            case 31:
                builder.append("大户持仓&nbsp;");
                break;
            case 32:
                builder.append("主力轨迹&nbsp;");
                break;
            case 33:
                builder.append("SAR&nbsp;");
                break;
            case 37:
                builder.append(QlgHqApp.getInstance().brokerCode == 212 ? "海顺长线Ⅱ" : "钱龙长线Ⅱ");
                builder.append("&nbsp;");
                break;
            case 38:
                builder.append("底部掘金&nbsp;");
                break;
            case 39:
                builder.append("主力量能&nbsp;");
                break;
            case 41:
                builder.append("波段王&nbsp;");
                break;
            case 42:
                builder.append("操盘量潮&nbsp;");
                break;
            case 43:
                builder.append("小牛线&nbsp;");
                break;
            case 44:
                builder.append("牛熊线&nbsp;");
                break;
            case 46:
                builder.append("黑马量能&nbsp;");
                break;
            case 47:
                builder.append("黑马主力资金&nbsp;");
                break;
            case 48:
                builder.append("黑马周期&nbsp;");
                break;
            case 51:
                builder.append("板块轮动&nbsp;");
                break;
            case 52:
                builder.append("黑马突击&nbsp;");
                break;
            case 53:
                builder.append("波段擒牛&nbsp;");
                break;
            case 56:
                builder.append("三色堇&nbsp;");
                break;
            case 57:
                builder.append("快慢色带&nbsp;");
                break;
            case 58:
                builder.append("预估量能&nbsp;");
                break;
            default:
                break;
        }
        builder.append("</font>");
        return builder;
    }

    /**
     * 数值是否在有效范围内
     */
    protected static boolean isValidValue(double value) {
        // Both bounds are exclusive, and NaN fails both comparisons. Example: 1E20 and NaN are
        // invalid, while 9.9E19 and -5 are valid. Infinity is invalid too.
        return value > -1E20 && value < 1E20;
    }
}
