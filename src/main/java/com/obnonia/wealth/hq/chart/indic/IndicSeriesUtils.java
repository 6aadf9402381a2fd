package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

/**
 * Line drawing shared by the sub-chart strategies that show plain indicator lines. Slots follow
 * CommonDrawUtils: candleWidth wide with a 6 px gap before each.
 */
final class IndicSeriesUtils {

    private IndicSeriesUtils() {
    }

    /** Whether the result can be drawn: lines for a non-empty window. */
    static boolean hasData(qlHJJTInfo info) {
        return info != null && info.data != null && info.totalCount > 0 && info.drawCount > 0;
    }

    /**
     * A result that carries no value range (max equals min) gets the range of the given rows'
     * valid values over its window.
     */
    static void fitRange(qlHJJTInfo info, int... rows) {
        if (info.maxValue != info.minValue) {
            return;
        }
        boolean first = true;
        for (int row : rows) {
            for (int i = info.startIndex; i < info.startIndex + info.drawCount && i < info.totalCount; i++) {
                double v = info.data[row][i];
                if (!IndicCalcUtils.isValid(v)) {
                    continue;
                }
                info.maxValue = first ? v : Math.max(info.maxValue, v);
                info.minValue = first ? v : Math.min(info.minValue, v);
                first = false;
            }
        }
        if (info.maxValue == info.minValue) {
            info.maxValue += 1;
            info.minValue -= 1;
        }
    }

    /** Draws the given rows as lines, row rows[i] in the colour resource colors[i]. */
    static void drawRows(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo info,
                         int[] colors, int... rows) {
        LINE_INFO line = new LINE_INFO();
        line.lineWidth = TrendGridChart.thinLineWidth;
        for (int i = 0; i < rows.length && rows[i] < info.data.length; i++) {
            line.color = SkinManager.getInstance().getColor(colors[i % colors.length]);
            CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, info, info.data[rows[i]], line, 0);
        }
    }

    /**
     * Draws a list of values of the bars on screen as a line over the height, max at the top.
     * Entries equal to skip are left out and the line joins across them.
     */
    static void drawList(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, List<Float> values,
                         int color, float max, float min, float skip) {
        if (values == null || values.isEmpty() || max == min) {
            return;
        }
        float scale = params.height / (max - min);
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < values.size(); i++) {
            float v = values.get(i);
            if (v == skip) {
                continue;
            }
            float x = i * drawInfo.candleWidth + (i + 1) * 6 + drawInfo.candleWidth / 2;
            float y = (max - v) * scale;
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setStrokeWidth(TrendGridChart.thinLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(SkinManager.getInstance().getColor(color));
        canvas.drawPath(path, paint);
    }

    /** Largest and smallest entry of the lists, leaving out skip; {0, 0} when there is none. */
    @SafeVarargs
    static float[] range(float skip, List<Float>... lists) {
        boolean first = true;
        float max = 0;
        float min = 0;
        for (List<Float> list : lists) {
            for (float v : list) {
                if (v == skip) {
                    continue;
                }
                max = first ? v : Math.max(max, v);
                min = first ? v : Math.min(min, v);
                first = false;
            }
        }
        return new float[]{max, min};
    }
}
