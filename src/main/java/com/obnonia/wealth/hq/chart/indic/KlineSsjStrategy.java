/*
 * Paints the maDeviation indicator as one bar per visible entry, spanning from data[1] to data[0]
 * and coloured by the signs of the two values. When HmzlUtils reports the feature unavailable, it
 * also overlays a bitmap on the last 15 entries of the series. The points gathered from data[0] by
 * CommonDrawUtils.collectPoints serve only to locate that overlay. The covered horizontal range is
 * returned as a BitPosition, which is (0, 0) when no overlay is placed.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.common.utils.BitmapManager;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlTipEvent;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KlineSsjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    /***
     * 画SSJ指标
     * @param canvas canvas
     * @param params params
     * @param drawInfo drawInfo
     * @return 范围
     */
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo.maDeviation == null || drawInfo.maDeviation.data.length == 0 || params == null) {
            return null;
        }
        float xStart = 0;
        float xEnd = 0;
        double height = drawInfo.maDeviation.maxValue - drawInfo.maDeviation.minValue;
        // Pixels per value unit, so maxValue maps to y 0 and minValue to params.height.
        double valueHeight = params.height / height;
        int i;

        ArrayList<Point> pList = new ArrayList<Point>();
        CommonDrawUtils.collectPoints(drawInfo.maDeviation, params, drawInfo, drawInfo.maDeviation.data[0], pList, params.height);

        boolean isHmzlAvailable = HmzlUtils.isHmzlAvailable(drawInfo.hmzlEnabled);
        int count = 0;

        for (i = drawInfo.maDeviation.startIndex; i < drawInfo.startIndex + drawInfo.showCount
                && i < drawInfo.maDeviation.totalCount; i++) {
            double fPrice = drawInfo.maDeviation.data[1][i];
            double yellow24 = drawInfo.maDeviation.data[0][i];

            // Both-negative and both-positive pairs get their own colours, and opposite signs get
            // a third. When either value is zero the sign tests may all fail, and the bar keeps
            // the paint colour left by the previous bar or by the caller.
            if (yellow24 < 0 && fPrice < 0) {
                params.paint.setColor(Color.argb(255, 0, 255, 255));
            }

            if (yellow24 > 0 && fPrice > 0) {
                params.paint.setColor(Color.argb(255, 255, 0, 255));
            }

            if (yellow24 / fPrice < 0) {
                params.paint.setColor(Color.argb(255, 255, 255, 0));
            }

            float y1 = (float) ((drawInfo.maDeviation.maxValue - fPrice) * valueHeight);
            float y2 = (float) ((drawInfo.maDeviation.maxValue - yellow24) * valueHeight);

            float top = y1;
            float bottom = y2;
            if (y1 > y2) {
                top = y2;
                bottom = y1;
            }

            // count numbers the drawn bars, not i, so the first drawn bar sits in slot 0. The
            // pre-increment makes left use the old count for widths and the new count for gaps.
            // With candleWidth 10, count 0 spans 6 to 16 and count 1 spans 22 to 32.
            float left = count * drawInfo.candleWidth + (++count) * 6.0F;
            float right = count * drawInfo.candleWidth + count * 6.0F;

            canvas.drawRect(left, top, right, bottom, params.paint);
        }

        for (i = 0; i < pList.size(); i++) {
            if (!isHmzlAvailable) {

                // Only the last 15 entries of the whole series qualify. For example, totalCount
                // 100 and startIndex 80 make point 5 (entry 85) the start; its x pulled back by
                // one gap and half a candle, clamped to 0, becomes xStart. If that entry is
                // scrolled off to the left, xStart stays 0. If the last visible point comes before
                // the range, xEnd stays 0 and nothing is drawn.
                if (drawInfo.maDeviation.startIndex + i >= drawInfo.maDeviation.totalCount - 15) {
                    if (drawInfo.maDeviation.totalCount - 15 == drawInfo.maDeviation.startIndex + i) {
                        xStart = Math.max(0, pList.get(i).x - 6.0F
                                - drawInfo.candleWidth / 2);
                    }
                    if (i == pList.size() - 1) {
                        xEnd = Math.min(pList.get(i).x + drawInfo.candleWidth * 3 / 2, params.width);
                    }
                }
            }
        }
        // This is the height-to-width ratio of the overlay target, handed to getSrcRect. It is
        // only used once the width is known to be positive.
        float fZkXale = (float) params.height / (xEnd - xStart);
        if (!isHmzlAvailable) {
            if (xEnd - xStart > 0) {
                Paint p = new Paint();

                boolean hmzlOpen = HmzlUtils.isHmzlOpen();
                Bitmap bitmap = BitmapManager.getInstance().getBitmap();
                canvas.drawBitmap(bitmap,
                        BitmapManager.getInstance().getSrcRect(fZkXale, bitmap),
                        new RectF(xStart, 0,
                                xEnd, params.height), p);

                // The tip event can only be posted after the overlay has actually been drawn.
                if (hmzlOpen && HmzlUtils.isTipDue()) {
                    EventBus.getDefault().post(new HmzlTipEvent());
                }
            }
        }
        return new BitPosition(xStart, xEnd);
    }
}
