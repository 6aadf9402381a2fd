/*
 * Draws one polyline from bchzInfo data[0] and colours each segment by comparing data[0] with
 * data[1] at the segment's end point. The draw method builds five LINE_INFO entries. drawLines
 * turns the colorValue of the first three into red, green and yellow stroke paints. A column is
 * left out of the line when any of data[0], data[1], data[4] or data[5] is invalid.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineZlccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo klineDrawInfo) {
        if (klineDrawInfo != null && params != null) {
            qlHJJTInfo info = klineDrawInfo.bchzInfo;
            if (info != null && info.data != null && info.totalCount > 0) {
                // Five entries are required, because drawLines returns without drawing when
                // lineCount is below 5.
                LINE_INFO[] iLineInfo = new LINE_INFO[5];
                for (int i = 0; i < 5; i++) {
                    iLineInfo[i] = new LINE_INFO();
                }
                // These strategies set colorValue rather than color, since drawLines reads
                // colorValue.
                iLineInfo[0].colorValue = SkinManager.getInstance().getColor(R.color.qlColorZlcc);
                iLineInfo[0].lineWidth = TrendGridChart.highlightLineWidth;
                iLineInfo[1].colorValue = SkinManager.getInstance().getColor(R.color.qlColorFjxd);
                iLineInfo[1].lineWidth = TrendGridChart.highlightLineWidth;
                iLineInfo[2].colorValue = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                iLineInfo[2].lineWidth = TrendGridChart.highlightLineWidth;
                iLineInfo[3].colorValue = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
                iLineInfo[4].colorValue = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);

                drawLines(canvas, params, klineDrawInfo, klineDrawInfo.bchzInfo, iLineInfo, 5);

            }
        }
        return null;
    }

    private void drawLines(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo info, LINE_INFO[] lines, int lineCount) {
        // Only lines[0] to lines[2] are read below, and their lineWidth values are not used; every
        // paint gets highlightLineWidth.
        if (lines == null || lineCount < 5) {
            return;
        }
        Paint paintRed = new Paint();
        paintRed.setAntiAlias(true);
        paintRed.setStyle(Paint.Style.STROKE);
        paintRed.setStrokeWidth(TrendGridChart.highlightLineWidth);
        paintRed.setColor(lines[0].colorValue);

        Paint paintGreen = new Paint();
        paintGreen.setAntiAlias(true);
        paintGreen.setStyle(Paint.Style.STROKE);
        paintGreen.setStrokeWidth(TrendGridChart.highlightLineWidth);
        paintGreen.setColor(lines[1].colorValue);

        Paint paintYellow = new Paint();
        paintYellow.setAntiAlias(true);
        paintYellow.setStyle(Paint.Style.STROKE);
        paintYellow.setStrokeWidth(TrendGridChart.highlightLineWidth);
        paintYellow.setColor(lines[2].colorValue);

        // All four series must be present, and each is indexed up to totalCount - 1 without a
        // length check.
        double[] arrCurPrice = info.data[0];
        double[] arrNowPrice = info.data[1];
        double[] arrYestClose = info.data[4];
        double[] arrLastClose = info.data[5];

        if (arrCurPrice == null || arrNowPrice == null || arrYestClose == null || arrLastClose == null) {
            return;
        }

        int xStart = 0;
        int yCurPrePos = 0;
        int xPos = 0;
        // The first valid point only records a start position; each later valid point draws a
        // segment back to the previous valid point.
        boolean bFirstPoint = false;

        int height = params.height;
        float ptWidth = drawInfo.candleWidth;
        int nLineGap = 6;
        // 求MAX,MIN
        double fMax = info.maxValue;
        double fMin = info.minValue;
        if (fMax - fMin == 0) {
            return;
        }

        double yScale = height / (fMax - fMin); // 坐标缩放比例

        // The line runs through candle centres. With ptWidth 10.5 the first x is (int)(5.25 + 6) =
        // 11, and the next is 11 + 16.5 = 27.5, which the int compound assignment truncates to 27.
        xPos = (int) (ptWidth / 2f + 6f);
        for (int i = info.startIndex; i < info.startIndex + info.drawCount && i < info.totalCount; i++) {

            // When a column is skipped, xStart and yCurPrePos keep the last valid point, so the
            // next segment bridges the gap.
            if (!IndicCalcUtils.isValid(arrCurPrice[i]) || !IndicCalcUtils.isValid(arrNowPrice[i]) || !IndicCalcUtils.isValid(arrYestClose[i]) || !IndicCalcUtils.isValid(arrLastClose[i])) { xPos += ptWidth + nLineGap; continue; }
            int curPriceY = (int) ((fMax - arrCurPrice[i]) * yScale);
            curPriceY = curPriceY > height ? height : curPriceY;
            curPriceY = curPriceY < 0 ? 0 : curPriceY;
            // A point clamped to the bottom edge whose value is above the minimum is raised 1 px
            // so it stays inside the panel.
            if (curPriceY == height && !IndicCalcUtils.isFloatZero((float) ((arrCurPrice[i] - fMin) * yScale))) {
                curPriceY -= 1;
            }

            int yestCloseY = (int) ((fMax - arrYestClose[i]) * yScale);
            yestCloseY = yestCloseY > height ? height : yestCloseY;
            yestCloseY = yestCloseY < 0 ? 0 : yestCloseY;
            if (yestCloseY == height) {
                IndicCalcUtils.isFloatZero((float) ((arrYestClose[i] - fMin) * yScale));
            }

            int lastCloseY = (int) ((fMax - arrLastClose[i]) * yScale);
            lastCloseY = lastCloseY > height ? height : lastCloseY;
            lastCloseY = lastCloseY < 0 ? 0 : lastCloseY;
            if (lastCloseY == height) {
                IndicCalcUtils.isFloatZero((float) ((arrLastClose[i] - fMin) * yScale));
            }
            if (!bFirstPoint) {
                xStart = xPos;
                bFirstPoint = true;
            } else {
                // Values equal within isZero give yellow, data[0] above data[1] gives red
                // (lines[0]), and data[0] below gives green (lines[1]).
                if (IndicCalcUtils.isZero((arrCurPrice[i] - arrNowPrice[i]))) {
                    canvas.drawLine(xStart, yCurPrePos, xPos, curPriceY, paintYellow);
                } else if (arrCurPrice[i] > arrNowPrice[i]) {
                    canvas.drawLine(xStart, yCurPrePos, xPos, curPriceY, paintRed);
                } else {
                    canvas.drawLine(xStart, yCurPrePos, xPos, curPriceY, paintGreen);
                }
                xStart = xPos;
            }
            // The previous y is updated for every valid point, including the first one, which
            // draws nothing.
            yCurPrePos = curPriceY;
            xPos += ptWidth + nLineGap;
        }
    }
}
