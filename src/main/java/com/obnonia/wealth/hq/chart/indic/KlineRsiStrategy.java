/*
 * Builds one Path per RSI series and strokes both with a single Paint. Each entry's list index
 * fixes its x slot and its value fixes its y. The Paint is recoloured between the two draw calls,
 * so the rsi12List curve is painted over the rsi6List curve.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.RSIDraw;
import com.obnonia.wealth.hq.chart.bean.RSI;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * Draws two RSI curves on one vertical scale taken from rsiDraw.maxValue and rsiDraw.minValue, and always returns
 * null.
 */
public class KlineRsiStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    /**
     * 画RSI
     */
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        // Nothing is drawn when there is no RSI data, when the short list is empty or when
        // maxValue is zero.
        if (drawInfo.rsiDraw == null || drawInfo.rsiDraw.rsi6List.size() == 0
                || drawInfo.rsiDraw.maxValue == 0 || params == null) {
            return null;
        }
        Path path = new Path();
        Path path1 = new Path();
        int i = 0;

        boolean isFirst = true;
        RSIDraw rsiDraw = drawInfo.rsiDraw;
        // Pixels per RSI unit, so maxValue lands on y 0 and minValue on params.height. For
        // example, max 80, min 20 and height 120 give 2 px per unit, which puts a value of 50 at y
        // 60.
        float lnUnit = params.height / (rsiDraw.maxValue - rsiDraw.minValue);

        for (RSI rsi : rsiDraw.rsi6List) {
            // This is the centre of candle slot i, where each slot is preceded by a 6 px gap. With
            // candleWidth 10, i = 2 gives 20 + 18 + 5 = 43.
            float x = i * drawInfo.candleWidth + (i + 1) * 6.0F
                    + drawInfo.candleWidth / 2;
            float y = (drawInfo.rsiDraw.maxValue - rsi.value) * lnUnit;
            // Invalid entries add no point but still advance i. Later points keep their slot, and
            // the line joins straight across the gap.
            if (rsi.valid) {
                if (isFirst) {
                    isFirst = false;
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            i++;
        }

        // Both the index and the first-point flag must be reset. Otherwise the second path would
        // start at the wrong x and would begin with lineTo instead of moveTo.
        i = 0;
        isFirst = true;
        for (RSI rsi : drawInfo.rsiDraw.rsi12List) {
            float x = i * drawInfo.candleWidth + (i + 1) * 6.0F
                    + drawInfo.candleWidth / 2;
            float y = (drawInfo.rsiDraw.maxValue - rsi.value) * lnUnit;
            if (rsi.valid) {
                if (isFirst) {
                    isFirst = false;
                    path1.moveTo(x, y);
                } else {
                    path1.lineTo(x, y);
                }
            }
            i++;
        }

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setPathEffect(new CornerPathEffect(3f));
        p.setStrokeWidth(TrendGridChart.thinLineWidth);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));

        canvas.drawPath(path, p);

        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));

        canvas.drawPath(path1, p);

        return null;
    }
}
