/*
 * Renders the indicator in drawInfo.pppInfo as five bar series painted in turn, each later series
 * drawn over the earlier ones. Three line series are then drawn through
 * CommonDrawUtils.drawIndicatorLine. One LINE_INFO is reused and recoloured before every call, and
 * each call reads the colour at that moment, so the order of assignment and call matters.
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

public class KlineWnlStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    /**
     * 画WNL指标
     **/
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null) {
            return null;
        }

        qlHJJTInfo wnlInfo = drawInfo.pppInfo;
        if (wnlInfo == null || wnlInfo.data == null || wnlInfo.totalCount <= 0) {
            return null;
        }

        LINE_INFO lineInfo = new LINE_INFO();
        lineInfo.width = TrendGridChart.thinLineWidth;

        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorDown);
        drawSeries(canvas, params, drawInfo, wnlInfo, wnlInfo.data[10], lineInfo);

        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorUp);
        drawSeries(canvas, params, drawInfo, wnlInfo, wnlInfo.data[9], lineInfo);

        lineInfo.color = SkinManager.getInstance().getColor(R.color.WnlCold);
        drawSeries(canvas, params, drawInfo, wnlInfo, wnlInfo.data[8], lineInfo);

        lineInfo.color = SkinManager.getInstance().getColor(R.color.WnlDouble);
        drawSeries(canvas, params, drawInfo, wnlInfo, wnlInfo.data[1], lineInfo);

        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        drawSeries(canvas, params, drawInfo, wnlInfo, wnlInfo.data[7], lineInfo);

        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, wnlInfo, wnlInfo.data[2], lineInfo, 0);
        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, wnlInfo, wnlInfo.data[3], lineInfo, 0);
        lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
        CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, wnlInfo, wnlInfo.data[4], lineInfo, 0);

        return null;
    }

    /**
     * Draws one bar per drawable entry, from the value's height down to params.height. Invalid,
     * non-positive and near-zero values are skipped. A fresh Paint is built from lineInfo on each
     * call, and nothing is drawn when maxValue equals minValue.
     */
    protected void drawSeries(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo,
                              qlHJJTInfo info, double[] values, LINE_INFO lineInfo) {
        if (values == null || info == null || lineInfo == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setColor(lineInfo.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineInfo.width);
        int height = params.height;
        double fVal = info.maxValue - info.minValue;
        if (fVal == 0) {
            return;
        }
        double fzk = height / fVal;

        //根据实际的k线宽度画Wnl
        int rectSize = (int) drawInfo.candleWidth;
        int left;
        int top;
        // Bars start at x 6 and step by the truncated candle width plus a 6 px gap. For example,
        // candleWidth 10.6 gives rectSize 10 and left edges 6, 22, 38. The range stops at
        // startIndex + drawCount or at totalCount, whichever comes first.
        for (int i = info.startIndex, pos = 6; i < info.startIndex + info.drawCount && i < info.totalCount; i++, pos += 6
                + rectSize) {
            if (IndicCalcUtils.isValid(values[i])) {
                if (!(values[i] <= 0) && !IndicCalcUtils.isZero(values[i])) {
                    left = pos;
                    top = (int) ((info.maxValue - values[i]) * fzk);
                    // Clamping keeps values outside the minValue to maxValue range inside the
                    // chart.
                    if (top > height) {
                        top = height;
                    }
                    if (top < 0) {
                        top = 0;
                    }

                    // Bars under 2 px tall become a line at top, drawn with the stroke width from
                    // lineInfo, so they stay visible. For example, height 200, max 100, min 0 and
                    // a value of 0.5 give fzk 2 and top 199, so a line is drawn. A value exactly
                    // at minValue fails the second test and takes the rectangle branch, which has
                    // no height.
                    if (height - top < 2 && !IndicCalcUtils.isZero((values[i] - info.minValue) * fzk)) {
                        canvas.drawLine(left, top, left + rectSize, top, paint);
                    } else {
                        canvas.drawRect(left, top, left + rectSize, height, paint);
                    }
                }
            }
        }
    }
}
