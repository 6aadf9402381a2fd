/*
 * Strokes the K, D and J lines of the KDJ indicator from info.kdjDraw, one point per list entry,
 * with all three paths sharing the same x positions and y scale. Entries before an entry's own
 * startIndex are skipped, and the first kept entry opens each path. The paths are drawn with one
 * reused anti-aliased stroke paint whose color changes between draws: gray for K, orange for D,
 * purple for J. The method returns null.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KDJDraw;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.KDJ;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * 绘制kdj
 */
public class KlineKdjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        // An empty list or null canvasParams draws nothing; info itself must be non-null here.
        if (null == info.kdjDraw || info.kdjDraw.kdjList.size() == 0 || null == canvasParams) {
            return null;
        }
        Path pathKdjK = new Path();
        Path pathKdjD = new Path();
        Path pathKdjJ = new Path();
        int i = 0;
        KDJDraw kdjDraw = info.kdjDraw;
        float max = kdjDraw.maxValue - kdjDraw.minValue;
        // This maps the value range onto top..bottom, with y = top + (max - value) * rate, so max lands at
        // top and min at bottom. Example: max 100, min 0, top 0, bottom 200 gives rate 2, and a value of 80
        // lands at y 40. canvasParams.top is added to every y.
        float rate = (canvasParams.bottom - canvasParams.top) / max;
        //kdj
        for (KDJ kdj : kdjDraw.kdjList) {
            // x is the center of slot i: a 6 px gap before each slot and candleWidth per slot.
            // Example: candleWidth 10 and i 2 give 20 + 5 + 18 = 43.
            float x = info.candleWidth * i + info.candleWidth / 2 + 6 * (i + 1);
            // i is the list position, compared with each entry's own startIndex; the entry where
            // they meet opens all three paths with moveTo, and later entries extend them with
            // lineTo.
            if (i >= kdj.startIndex) {
                float kYDraw = canvasParams.top + (info.kdjDraw.maxValue - kdj.kValue) * rate;
                if (i == kdj.startIndex) {
                    pathKdjK.moveTo(x, kYDraw);
                } else {
                    pathKdjK.lineTo(x, kYDraw);
                }
                float dYDraw = canvasParams.top + (info.kdjDraw.maxValue - kdj.dValue) * rate;
                if (i == kdj.startIndex) {
                    pathKdjD.moveTo(x, dYDraw);
                } else {
                    pathKdjD.lineTo(x, dYDraw);
                }
                float jYDraw = canvasParams.top + (info.kdjDraw.maxValue - kdj.jValue) * rate;
                if (i == kdj.startIndex) {
                    pathKdjJ.moveTo(x, jYDraw);
                } else {
                    pathKdjJ.lineTo(x, jYDraw);
                }
            }
            i++;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CornerPathEffect(3) rounds each joint with a 3 px radius so the lines look smooth.
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setStrokeWidth(TrendGridChart.thinLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        //KDJ的K
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(pathKdjK, paint);
        //KDJ的D
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(pathKdjD, paint);
        //KDJ的J
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexPurple));
        canvas.drawPath(pathKdjJ, paint);
        return null;
    }
}
