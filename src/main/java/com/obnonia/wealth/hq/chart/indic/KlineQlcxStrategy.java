/*
 * Draws the QLCX pane from info.oscillator over the visible window: row 0 as an orange line, and
 * row 1 as a vertical bar at each index, colored by the resource id in row 2. Where row 3 is 1 or
 * 2, a marker bitmap is drawn. Both passes use the same slot centers and a y scale from 0 at
 * maxValue down to canvasParams.bottom at minValue. All lines use canvasParams.paint, and the
 * stroke settings applied here remain on it after the method returns null.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * 绘制QLCX指标
 */
public class KlineQlcxStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        if (null == info || info.oscillator == null || canvasParams == null) {
            return null;
        }
        qlHJJTInfo qlcxInfo = info.oscillator;
        if (null == qlcxInfo || qlcxInfo.data == null) {
            return null;
        }
        double range = qlcxInfo.maxValue - qlcxInfo.minValue;
        // A flat range makes rate 0, so every y is 0. Example: max 10, min -10 and bottom 200 give
        // rate 10.
        double rate = range == 0 ? 0 : canvasParams.bottom / range;
        float x = 0;
        float y = 0;
        //指标线
        int i = 0;
        Path qlcxPath = new Path();
        boolean isFirstEnter = true;

        int qlcxEnd = qlcxInfo.startIndex + qlcxInfo.drawCount;
        // Only the visible window is walked, capped at totalCount; i counts slots from 0 while j
        // is the absolute index.
        for (int j = qlcxInfo.startIndex; j < qlcxEnd && j < qlcxInfo.totalCount; j++) {
            x = info.candleWidth * i + info.candleWidth / 2 + 6 * (i + 1);
            y = (float) ((qlcxInfo.maxValue - qlcxInfo.data[0][j]) * rate);
            if (isFirstEnter) {
                isFirstEnter = false;
                qlcxPath.moveTo(x, y);
            } else {
                qlcxPath.lineTo(x, y);
            }
            i++;
        }
        CornerPathEffect cornerPathEffect = new CornerPathEffect(3);
        // The bars below are drawn with drawLine, so they keep this stroke width and corner
        // effect.
        canvasParams.paint.setPathEffect(cornerPathEffect);
        canvasParams.paint.setStrokeWidth(TrendGridChart.thinLineWidth);
        canvasParams.paint.setStyle(Paint.Style.STROKE);
        canvasParams.paint.setColor(Color.parseColor("#FF9933"));
        canvas.drawPath(qlcxPath, canvasParams.paint);

        //红绿柱及提示图片
        int i1 = 0;
        Paint paintFenshipricey = new Paint();
        float x1 = 0;
        float y1 = 0;
        int qlcxEnd2 = qlcxInfo.startIndex + qlcxInfo.drawCount;
        double redGreenBarFrom;
        double redGreenBarTo;
        Bitmap codeBitmap;
        for (int index = qlcxInfo.startIndex; index < qlcxEnd2 && index < qlcxInfo.totalCount; index++) {
            x1 = info.candleWidth * i1 + info.candleWidth / 2 + 6 * (i1 + 1);
            y1 = (float) ((qlcxInfo.maxValue - qlcxInfo.data[1][index]) * rate);

            // Bar ends: with all values negative the bar runs from the top (y 0) to the value, and
            // with all values positive from the bottom up to the value. In any other case it runs
            // between the zero line and the value. Example: rate 10 and max 10 put zero at y 100,
            // so a value of 4 (y 60) gives a bar from 100 up to 60, and -3 gives one from 130 to
            // 100.
            redGreenBarFrom = y1;
            if (qlcxInfo.maxValue < 0) { //如果最大值 小于0
                redGreenBarTo = 0;
            } else if (qlcxInfo.minValue > 0) { //如果最小值 大于0
                redGreenBarTo = redGreenBarFrom;
                redGreenBarFrom = canvasParams.bottom;
            } else if (qlcxInfo.data[1][index] > 0) { //如果第二条线 大于0
                redGreenBarTo = redGreenBarFrom;
                redGreenBarFrom = (float) ((qlcxInfo.maxValue - 0) * rate);
            } else {
                redGreenBarTo = (float) ((qlcxInfo.maxValue - 0) * rate);
            }
            // Row 2 holds a color resource id stored as a double, cast to int for SkinManager.
            int colorIndex = (int) qlcxInfo.data[2][index];
            int color = SkinManager.getInstance().getColor(colorIndex);
            canvasParams.paint.setColor(color);
            canvas.drawLine(x1, (float) redGreenBarTo, x1, (float) redGreenBarFrom, canvasParams.paint);
            //画提示图片
            if (qlcxInfo.data[3][index] == 1) {
                codeBitmap = canvasParams.topMarkBitmap;
                canvas.drawBitmap(codeBitmap, x1 - codeBitmap.getWidth() / 2, (float) redGreenBarTo - codeBitmap.getHeight(),
                        paintFenshipricey);
            } else if (qlcxInfo.data[3][index] == 2) {
                codeBitmap = canvasParams.bottomMarkBitmap;
                canvas.drawBitmap(codeBitmap, x1 - codeBitmap.getWidth() / 2, (float) redGreenBarFrom,
                        paintFenshipricey);
            }
            i1++;
        }

        return null;
    }
}
