/*
 * Draws the DDX histogram and then its three average lines, all on the scale of ddxInfo's max and
 * min. Each bar fills its candle's slot from the zero line to its value. The lines are drawn after
 * the bars so they sit on top.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.DDXInfo;

/**
 * DDX (indicator 11): the DDX bars from the zero line (rise colour up, fall colour down) and its
 * three averages. Always returns null.
 */
public class KlineDdxStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null || drawInfo.ddxInfo == null || drawInfo.ddxInfo.xList.isEmpty()) {
            return null;
        }
        DDXInfo ddx = drawInfo.ddxInfo;
        float max = ddx.maxValue;
        float min = ddx.minValue;
        // A flat range is widened by 1 each way so scale stays finite; e.g. max = min = 0 gives 1
        // and -1.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        float scale = params.height / (max - min);
        // zeroY is the height of value 0, (max - 0) * scale, measured from the top.
        float zeroY = max * scale;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < ddx.xList.size(); i++) {
            float v = ddx.xList.get(i);
            // Same slots as IndicSeriesUtils.drawList: e.g. i = 2 and candleWidth 12 give left =
            // 24 + 18 = 42.
            float left = i * drawInfo.candleWidth + (i + 1) * 6;
            float y = (max - v) * scale;
            paint.setColor(v >= 0 ? params.riseColor : params.fallColor);
            // Taking min and max of y and zeroY lets one call draw positive bars up and negative
            // bars down.
            canvas.drawRect(left, Math.min(y, zeroY), left + drawInfo.candleWidth, Math.max(y, zeroY), paint);
        }
        // The widened max and min are passed on, so drawList does not skip the averages when the
        // original range was flat.
        IndicSeriesUtils.drawList(canvas, params, drawInfo, ddx.x1List, R.color.qlColorIndexYellow, max, min, Float.NaN);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, ddx.x2List, R.color.qlColorIndexPink, max, min, Float.NaN);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, ddx.x3List, R.color.qlColorIndexGreen, max, min, Float.NaN);
        return null;
    }
}
