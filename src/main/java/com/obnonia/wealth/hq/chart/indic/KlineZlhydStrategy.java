/*
 * Draws bkjdsInfo data[0] as bars from each value down to the panel bottom, colouring each bar
 * with CommonDrawUtils.getMmqColor of the matching data[1] value. It draws with the shared
 * params.paint and leaves that paint's colour and style changed after returning. The method always
 * returns null.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineZlhydStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo klineDrawInfo) {
        if (klineDrawInfo == null || params == null) {
            return null;
        }

        qlHJJTInfo info = klineDrawInfo.bkjdsInfo;
        if (info == null || info.data == null || info.totalCount <= 0) {
            return null;
        }

        // 求MAX,MIN
        double fMax = info.maxValue;
        double fMin = info.minValue;
        if (fMax - fMin == 0) {
            return null;
        }

        // Example: height 100, max 20, min 0 gives 5 px per unit, so a value of 8 maps to y 60.
        double yScale = params.height / (fMax - fMin);

        double[] houseData = info.data[0];
        double[] varyData = info.data[1];
        if (houseData == null || varyData == null) {
            return null;
        }

        float barWidth = klineDrawInfo.candleWidth;
        int width = (int) barWidth;
        int height = params.height;

        params.paint.setStyle(Paint.Style.FILL);
        params.paint.setStrokeWidth(TrendGridChart.thinLineWidth);

        // Bars start at x 6 and each column advances by the truncated candle width plus a 6 px
        // gap, even when it is skipped.
        int x = 6; //X横坐标
        for (int i = klineDrawInfo.bkjdsInfo.startIndex; i < klineDrawInfo.bkjdsInfo.startIndex + klineDrawInfo.bkjdsInfo.drawCount && i < klineDrawInfo.bkjdsInfo.totalCount; i++) {

            if (!IndicCalcUtils.isValid(houseData[i]) || houseData[i] <= 0 || IndicCalcUtils.isZero(houseData[i])) {
                x = x + width + 6;
                continue;
            }

            int y = (int) ((fMax - houseData[i]) * yScale);  //根据值换算y坐标
            y = y > height ? height : y;
            y = y < 0 ? 0 : y;
            // A value at the minimum maps to the bottom edge. It is raised 1 px, so the rectangle
            // below spans height - 1 to height and leaves a 1 px bar.
            if (y == params.height && IndicCalcUtils.isFloatZero((float) ((houseData[i] - fMin) * yScale))) {
                y -= 1;
            }

            int varyColor = CommonDrawUtils.getMmqColor(varyData[i]);
            params.paint.setColor(varyColor);

            //画线或画柱
            boolean isFlat = (params.height - y < 2) && !IndicCalcUtils.isFloatZero((float) ((houseData[i] - fMin) * yScale));
            if (isFlat) {
                params.paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(x, y, x + width, y, params.paint);
            } else {
                params.paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y, x + width, params.height, params.paint);
            }

            x = x + width + 6;
        }
        return null;
    }
}
