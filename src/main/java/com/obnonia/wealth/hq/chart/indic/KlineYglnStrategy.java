/*
 * Draws a sub-chart indicator from the yglnInfo series of a KLineDrawInfo. Five series are painted
 * as filled bars that reach from each value down to the bottom of the panel, and three more are
 * drawn as lines through CommonDrawUtils.drawIndicatorLine. All eight calls share one LINE_INFO
 * whose colour is reset before each call. The vertical scale maps info.maxValue to y 0 and
 * info.minValue to params.height.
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

public class KlineYglnStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo != null && params != null) {
            qlHJJTInfo info = drawInfo.yglnInfo;
            if (info != null && info.data != null && info.totalCount > 0) {
                // A single LINE_INFO is reused; only its colour changes, so every bar and line
                // keeps the thin line width set here.
                LINE_INFO lineInfo = new LINE_INFO();
                lineInfo.lineWidth = TrendGridChart.thinLineWidth;

                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                // Bars are drawn in the order data[10], 9, 8, 1, 7, and a later series paints over
                // an earlier one in the same column.
                drawBars(canvas, params, drawInfo, info, info.data[10], lineInfo);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                drawBars(canvas, params, drawInfo, info, info.data[9], lineInfo);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.WnlCold);
                drawBars(canvas, params, drawInfo, info, info.data[8], lineInfo);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.WnlDouble);
                drawBars(canvas, params, drawInfo, info, info.data[1], lineInfo);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                drawBars(canvas, params, drawInfo, info, info.data[7], lineInfo);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
                // The final 0 fills the argument that KlineZlgjStrategy fills with params.top, so
                // these lines use the full panel height.
                CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, info, info.data[2], lineInfo, 0);
                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
                CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, info, info.data[3], lineInfo, 0);
                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
                CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, info, info.data[4], lineInfo, 0);
            }
        }
        // Always returns null, so no BitPosition is reported to the caller.
        return null;
    }

    //绘制柱状图
    protected void drawBars(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo info, double[] bars, LINE_INFO lineInfo) {
        // Only bars, info and lineInfo are null-checked here; params and drawInfo must be non-null
        // when this is called.
        if (bars == null || info == null || lineInfo == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(lineInfo.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineInfo.lineWidth);

        int height = params.height;
        double fMax = info.maxValue;
        double fMin = info.minValue;
        // A zero value range would make yScale divide by zero, so nothing is drawn.
        if (fMax - fMin == 0) {
            return;
        }
        int y;
        int x;
        // Example: height 200, max 50, min 10 gives 5 px per unit, so a value of 30 maps to y =
        // (50 - 30) * 5 = 100.
        double yScale = height / (fMax - fMin);
        float barWidth = drawInfo.candleWidth;
        // The bar width is truncated, so a candleWidth of 12.7 gives bars 12 px wide.
        int nArrCount = (int) barWidth; //计算X坐标的增量
        // Column k of the visible window starts at 6 + k * (width + 6) because of the step at the
        // end of the loop.
        x = 6; //第0根K线起始点X坐标
        for (int i = info.startIndex; i < info.startIndex + info.drawCount && i < info.totalCount; i++) {

            // Invalid, negative and zero values draw nothing, but x still advances so later bars
            // stay aligned with their candles.
            if (!IndicCalcUtils.isValid(bars[i]) || bars[i] <= 0 || IndicCalcUtils.isZero(bars[i])) {
            } else {
                y = (int) ((fMax - bars[i]) * yScale);
                y = y > height ? height : y;
                y = y < 0 ? 0 : y;
                // With height 200 and y 199, the bar would be 1 px tall. A value above the minimum
                // is then drawn as a horizontal line at y, while a value at the minimum gets a
                // rectangle of at most 1 px.
                if (height - y < 2) // 高度差异小于2，画线
                {
                    if (!IndicCalcUtils.isZero(((bars[i] - fMin) * yScale))) {
                        canvas.drawLine(x, y, x + nArrCount, y, paint);
                    } else {
                        canvas.drawRect(x, y, x + nArrCount, height, paint);
                    }
                } else // 高度差异不小于2，画柱
                {
                    canvas.drawRect(x, y, x + nArrCount, height, paint);
                }
            }
            x += nArrCount + 6;
        }
    }
}
