package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * Draws volume bars whose style and colour follow open against close, with a tie settled by the
 * previous bar.
 */
public class KlineVolStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || drawInfo.klineList.size() == 0 || params == null) {
            return null;
        }
        // Remembers the colour last set by a strict comparison, used to settle ties.
        int color = params.gridCount;
        // Adds 2% headroom at the top, e.g. maxVolume 5000 gives 5100. The multiplication is done
        // as long.
        long max = drawInfo.maxVolume * 51L / 50L;
        long min = drawInfo.minVolume;
        float ratio = params.height / (float) (max - min);

        int num = 0;
        for (KLineInfo klineInfo : drawInfo.klineList) {
            if (klineInfo.open < klineInfo.close) {
                params.paint.setStyle(Paint.Style.STROKE);
                params.paint.setColor(params.gridCount);
                color = params.gridCount;

            } else if (klineInfo.open == klineInfo.close) {
                boolean fill = true;
                if (num > 0) {
                    KLineInfo preInfo = drawInfo.klineList.get(num - 1);

                    if (klineInfo.close == preInfo.close) {
                        fill = color == params.gridCount;
                    } else {
                        fill = klineInfo.close > preInfo.close;
                    }
                }

                int c = fill ? params.gridCount : params.pointCount;

                params.paint.setColor(c);

                params.paint.setStyle(fill ? Paint.Style.STROKE : Paint.Style.FILL);

            } else {

                params.paint.setStyle(Paint.Style.FILL);
                params.paint.setColor(params.pointCount);
                color = params.pointCount;
            }
            // The bar top is scaled from volume, and the bottom is always params.height.
            float top = ratio * (max - klineInfo.volume);
            float bottom = params.height;
            float left = num * drawInfo.candleWidth + (++num) * 6.0F;
            float right = num * drawInfo.candleWidth + num * 6.0F;

            canvas.drawRect(left, top, right, bottom, params.paint);
        }
        return null;
    }
}
