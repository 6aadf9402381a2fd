/*
 * Draws indicator 31 from drawInfo.zbjgInfo in two passes: row 2 as filled bars from a zero line,
 * then rows 0 and 1 as lines through IndicSeriesUtils.drawRows. After fitRange, the scale is built
 * from info's range widened to take in 0, so the zero line always falls inside the panel. Each bar
 * sits in its candle's slot, with a 6-pixel gap per slot.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * MACD-type result of indicator 31 (drawInfo.zbjgInfo): row 2 as bars from the zero line in the
 * rise or fall colour, rows 0 and 1 as lines over them. Always returns null.
 */
public class KlineDhccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    private static final int[] COLORS = {R.color.qlColorIndexGray, R.color.qlColorIndexYellow};

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        // Row 2 is read below, so fewer than three rows ends drawing here.
        if (drawInfo == null || params == null || !IndicSeriesUtils.hasData(drawInfo.zbjgInfo)
                || drawInfo.zbjgInfo.data.length < 3) {
            return null;
        }
        qlHJJTInfo info = drawInfo.zbjgInfo;
        IndicSeriesUtils.fitRange(info, 0, 1, 2);
        // The range is stretched to reach 0; for example max 5 and min 2 become max 5 and min 0.
        double max = Math.max(info.maxValue, 0);
        double min = Math.min(info.minValue, 0);
        // A flat range gives scale 0, which avoids dividing by zero; every bar then collapses to y
        // 0. For example, height 100 with max 5 and min -5 gives scale 10 and zeroY 50, and v = 2
        // gives y 30.
        double scale = max == min ? 0 : params.height / (max - min);
        float zeroY = (float) (max * scale);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Stops at drawCount or at the last bar, whichever comes first.
        for (int p = 0; p < info.drawCount && info.startIndex + p < info.totalCount; p++) {
            double v = info.data[2][info.startIndex + p];
            if (!IndicCalcUtils.isValid(v)) {
                continue;
            }
            // With candleWidth 10 and p 2, left is 20 + 18 = 38.
            float left = p * drawInfo.candleWidth + (p + 1) * 6;
            float y = (float) ((max - v) * scale);
            paint.setColor(v >= 0 ? params.riseColor : params.fallColor);
            // Min and max order the edges so that negative bars, whose y lies below zeroY, still
            // have top above bottom.
            canvas.drawRect(left, Math.min(y, zeroY), left + drawInfo.candleWidth, Math.max(y, zeroY), paint);
        }
        IndicSeriesUtils.drawRows(canvas, params, drawInfo, info, COLORS, 0, 1);
        return null;
    }
}
