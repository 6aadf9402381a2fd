/*
 * Draws two shaded difference bands for the KMSD indicator from info.emaOscillator: rows 0 and 2
 * form the first band, rows 1 and 3 the second. For each band, drawDifferenceBand turns both rows
 * into screen points, builds the area under each line, and fills where one area exceeds the other
 * in one color and the reverse part in a second color. Only the second band may draw a marker
 * bitmap over the last 15 data points and post a tip event on EventBus. The bounds of that marker
 * are what draw returns.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.common.utils.BitmapManager;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlTipEvent;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绘制KMSD指标
 */
public class KlineKmsdStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        if (info == null || canvasParams == null) {
            return null;
        }
        qlHJJTInfo qlKmsdInfo = info.emaOscillator;
        // Missing data or a zero totalCount returns null before any band is built.
        if (qlKmsdInfo == null || qlKmsdInfo.data == null || qlKmsdInfo.totalCount <= 0) return null;
        int top = canvasParams.top;
        //差异色的片段
        double[][] difference1 = new double[2][];
        double[][] difference2 = new double[2][];
        LINE_INFO[] colorDifference1 = new LINE_INFO[]{
                new LINE_INFO(), new LINE_INFO()
        };
        LINE_INFO[] colorDifference2 = new LINE_INFO[]{
                new LINE_INFO(), new LINE_INFO()
        };
        // Path.op, used to split the bands, exists from API 19 (KITKAT); older devices draw
        // nothing and get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int differenceColorOrange = Color.argb(255, 230, 125, 70);
            int differenceColorCyan = Color.argb(255, 129, 216, 208);
            int differenceColorRed = Color.argb(255, 255, 30, 30);
            int differenceColorBlue = Color.argb(255, 30, 150, 220);
            double[][] data = qlKmsdInfo.data;
            // data.length > 0 is the only check, but rows 0 to 3 are read, so data must hold at
            // least four rows.
            if (data.length > 0) {
                difference1[0] = data[0];
                difference1[1] = data[2];

                difference2[0] = data[1];
                difference2[1] = data[3];

                colorDifference1[0].color = differenceColorOrange;
                colorDifference1[1].color = differenceColorCyan;

                colorDifference2[0].color = differenceColorRed;
                colorDifference2[1].color = differenceColorBlue;
                // The first band is drawn first and the second painted over it; only the second
                // band's marker bounds are returned.
                drawDifferenceBand(canvas, canvasParams, info, qlKmsdInfo, difference1, colorDifference1, top, false);
                return drawDifferenceBand(canvas, canvasParams, info, qlKmsdInfo, difference2, colorDifference2, top, true);
            }
        }
        return null;
    }

    /**
     * 绘制差异带，需要绘制标记图片时返回其左右边界，否则返回null
     */
    private BitPosition drawDifferenceBand(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info,
                                           qlHJJTInfo qlKmsdInfo, double[][] difference, LINE_INFO[] colorDifference,
                                           int top, boolean isDrawMagicBrush) {

        int width = canvasParams.width;
        int zoomEnd = canvasParams.bottom;
        double[] difference1_data1 = difference[0];
        double[] difference1_data2 = difference[1];
        List<Point> linePoints1 = new ArrayList<Point>();
        // collectPoints fills each list with the screen points of one row, offset by top.
        // linePoints2 is read with the same i as linePoints1, so it must be at least as long.
        CommonDrawUtils.collectPoints(qlKmsdInfo, canvasParams, info, difference1_data1, linePoints1, top);
        List<Point> linePoints2 = new ArrayList<Point>();

        CommonDrawUtils.collectPoints(qlKmsdInfo, canvasParams, info, difference1_data2, linePoints2, top);
        float magicLeft = 0f, magicRight = 0f;
        boolean canUseHamzhi = HmzlUtils.canUseHmzl(info.stockInfo);
        // The check is on the row lengths; an empty point list just skips the loop and leaves both
        // bounds at 0.
        if (difference[0].length > 0 && difference[1].length > 0) {
            Path path = new Path();
            Path path1 = new Path();
            Path path2 = new Path();
            // Each path becomes a closed polygon: it starts at zoomEnd under the first point,
            // follows the line, drops back to zoomEnd under the last point and closes, so it
            // covers the area under that line.
            for (int i = 0; i < linePoints1.size(); i++) {
                if (i == 0) {
                    path1.moveTo(linePoints1.get(0).x, zoomEnd);
                    path2.moveTo(linePoints2.get(0).x, zoomEnd);
                }
                path1.lineTo(linePoints1.get(i).x, linePoints1.get(i).y);
                path2.lineTo(linePoints2.get(i).x, linePoints2.get(i).y);
                if (i == linePoints1.size() - 1) {
                    path1.lineTo(linePoints1.get(i).x, zoomEnd);
                    path2.lineTo(linePoints2.get(i).x, zoomEnd);
                    path1.close();
                    path2.close();
                }
                //记录标记图片的左右边界
                if (isDrawMagicBrush && !canUseHamzhi) {
                    // The marker covers the last 15 data points: the absolute index startIndex + i
                    // must be at least totalCount - 15. Example: totalCount 100 and startIndex 70
                    // put index 85 at i 15, which sets magicLeft; the last visible point then sets
                    // magicRight.
                    if ((qlKmsdInfo.startIndex + i) >= (qlKmsdInfo.totalCount - 15)) {
                        if ((qlKmsdInfo.totalCount - 15) == (qlKmsdInfo.startIndex + i)) {
                            // magicLeft is the point's x less half a candle and the 6 px gap,
                            // clamped at 0. If that index lies before the visible window,
                            // magicLeft stays 0.
                            magicLeft = Math.max(0, linePoints1.get(i).x - 6 - info.candleWidth / 2);
                        }
                        //最后一点
                        if (i == linePoints1.size() - 1) {
                            // magicRight reaches one and a half candle widths past the last point,
                            // clamped to the chart width. It stays 0 when the last visible point
                            // is not among the last 15.
                            magicRight = Math.min((linePoints1.get(i).x + info.candleWidth * 3 / 2), width);
                        }
                    }
                }
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(TrendGridChart.thinLineWidth);
            paint.setColor(colorDifference[0].color);
            path.op(path1, path2, Path.Op.DIFFERENCE);
            canvas.drawPath(path, paint);

            paint.setColor(colorDifference[1].color);
            path.op(path1, path2, Path.Op.REVERSE_DIFFERENCE);
            canvas.drawPath(path, paint);

            // ratio is the marker's height over its width, for example 200 / 50 = 4, and picks the
            // bitmap's source rect; it is used only when the width is positive.
            float ratio = zoomEnd / (magicRight - magicLeft);

            if (!isDrawMagicBrush) {
                return null;
            }
            // The bitmap is stretched over the full height, from y 0 down to zoomEnd, between the
            // two bounds.
            if (!canUseHamzhi && magicRight - magicLeft > 0) {
                Paint paintMagic = new Paint();
                boolean isHmzlOpen = HmzlUtils.isHmzlOpen();
                Bitmap bitmap = BitmapManager.getInstance().getMagicBrushBitmap();
                Rect magicBrushSrc = BitmapManager.getInstance().getSourceRect(ratio, bitmap);
                canvas.drawBitmap(bitmap, magicBrushSrc, new RectF(magicLeft, 0, magicRight, zoomEnd), paintMagic);

                // When the feature is open and a tip is due, an HmzlTipEvent is posted on the
                // default EventBus.
                if (isHmzlOpen) {
                    if (HmzlUtils.isTipDue()) {
                        EventBus.getDefault().post(new HmzlTipEvent());
                    }
                }
            }
        }
        // Returned even when no marker was drawn, in which case both bounds may be 0.
        return new BitPosition(magicLeft, magicRight);

    }
}
