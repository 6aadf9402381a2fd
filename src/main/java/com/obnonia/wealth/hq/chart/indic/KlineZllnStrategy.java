package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * Bull-bear ratio (indicator 39, drawInfo.bullBearRatio): row 2 (0..100) as bars from the
 * bottom, in the rise colour where row 0 flags the bull side (100) and the fall colour where row
 * 1 flags the bear side. Always returns null.
 */
public class KlineZllnStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null || !IndicSeriesUtils.hasData(drawInfo.bullBearRatio)
                || drawInfo.bullBearRatio.data.length < 3) {
            return null;
        }
        qlHJJTInfo info = drawInfo.bullBearRatio;
        float scale = params.height / 100f;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        for (int p = 0; p < info.drawCount && info.startIndex + p < info.totalCount; p++) {
            int i = info.startIndex + p;
            double v = info.data[2][i];
            if (!IndicCalcUtils.isValid(v)) {
                continue;
            }
            float left = p * drawInfo.candleWidth + (p + 1) * 6;
            float top = (float) ((100 - Math.max(0, Math.min(100, v))) * scale);
            paint.setColor(info.data[0][i] == 100 ? params.riseColor : params.fallColor);
            canvas.drawRect(left, top, left + drawInfo.candleWidth, params.height, paint);
        }
        return null;
    }
}
