/*
 * Draws candle-like bodies for the OBV indicator from info.dlzlInfo, reading open from row 0 and
 * close from row 1 at each visible index, scaled between maxValue and minValue over the pane
 * height. Rising bodies are painted in the rise color and falling ones in the fall color. A flat
 * body takes its state from the previous close or, when that is unchanged, from the previous
 * body's state. Flat or very thin bodies become a horizontal line. The method returns null.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * OBV
 */
public class KlineObvStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        if (info == null || canvasParams == null) {
            return null;
        }
        qlHJJTInfo obvInfo = info.dlzlInfo;
        if (obvInfo != null && obvInfo.data != null && obvInfo.totalCount > 0) {
            double maxValue = obvInfo.maxValue;
            double minValue = obvInfo.minValue;
            if (maxValue - minValue == 0) {
                return null;
            }
            // y runs from 0 at maxValue down to canvasParams.bottom at minValue; top is not added.
            double rate = canvasParams.bottom / (maxValue - minValue);

            // color carries the previous body's state between iterations: fallColor after a rise,
            // riseColor after a fall. It starts as fallColor, so a flat first body counts as a
            // rise.
            int color = canvasParams.fallColor;
            double[] openValue = obvInfo.data[0];
            double[] closeValue = obvInfo.data[1];
            double[] lowValue = obvInfo.data[2];
            double[] highValue = obvInfo.data[3];
            canvasParams.paint.setStyle(Paint.Style.FILL);

            int currentX = 0;
            int dataEnd = obvInfo.startIndex + obvInfo.drawCount;
            for (int i = obvInfo.startIndex; i < dataEnd && i < obvInfo.totalCount; i++) {
                boolean isSolid = true;
                // An entry with an invalid open or close is skipped without changing color, but
                // currentX still advances, so its slot stays empty.
                if (IndicCalcUtils.isValid(openValue[i]) && IndicCalcUtils.isValid(closeValue[i])) {
                    float fromY, toY;
                    if (openValue[i] < closeValue[i]) {
                        fromY = (float) ((maxValue - closeValue[i]) * rate);
                        toY = (float) ((maxValue - openValue[i]) * rate);
                        color = canvasParams.fallColor;
                    } else if (openValue[i] == closeValue[i]) {
                        // A flat body counts as a rise when its close is above the previous
                        // index's close and as a fall when below. When the closes are equal it
                        // repeats the previous body's state, and at index 0 it stays a rise.
                        if (i > 0) {
                            if (closeValue[i] == closeValue[i - 1]) {
                                isSolid = color == canvasParams.fallColor;
                            } else {
                                isSolid = closeValue[i] > closeValue[i - 1];
                            }
                        }
                        fromY = (float) ((maxValue - closeValue[i]) * rate);
                        toY = (float) ((maxValue - openValue[i]) * rate);
                        color = isSolid ? canvasParams.fallColor : canvasParams.riseColor;
                    } else {
                        isSolid = false;
                        fromY = (float) ((maxValue - openValue[i]) * rate);
                        toY = (float) ((maxValue - closeValue[i]) * rate);
                        color = canvasParams.riseColor;
                    }
                    // isSolid true paints the rise color, so rising bodies use riseColor even
                    // though color stores fallColor for them.
                    if (isSolid) {
                        canvasParams.paint.setColor(canvasParams.riseColor); //涨
                    } else {
                        canvasParams.paint.setColor(canvasParams.fallColor); //跌
                    }
                    float minLeft = currentX + 1;
                    // left and right bound slot currentX, with a 6 px gap before each slot, so
                    // right minus left equals candleWidth. Example: candleWidth 10 and currentX 2
                    // give 38 to 48.
                    float left = currentX * info.candleWidth + minLeft * 6;
                    float right = (info.candleWidth + 6) * minLeft;
                    // A flat body, or one at most 2 px tall, is drawn as a line at fromY so it
                    // stays visible; any other body is a filled rectangle from fromY to toY.
                    if (openValue[i] == closeValue[i] || Math.abs(toY - fromY) <= 2) {
                        canvas.drawLine(left, fromY, right, fromY, canvasParams.paint);
                    } else {
                        canvas.drawRect(left, fromY, right, toY, canvasParams.paint);
                    }
                }
                currentX++;
            }
        }
        return null;
    }
}
