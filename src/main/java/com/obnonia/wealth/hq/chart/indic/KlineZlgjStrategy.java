/*
 * Draws the cdfxInfo indicator in layers, with params.top as the y offset so values map between
 * params.top and params.height. A baseline is drawn at value 0, and data[5] is drawn as dual bars.
 * On API 19 and above, two filled bands are added: one between data[3] and data[4], and one
 * between data[1] and data[2]. Four lines are drawn last, over the fills.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.ArrayList;
import java.util.List;

public class KlineZlgjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo klineDrawInfo) {
        if (klineDrawInfo != null && params != null) {
            qlHJJTInfo info = klineDrawInfo.cdfxInfo;
            if (info != null && info.data != null && info.totalCount > 0) {
                int yOffset = params.top;
                LINE_INFO lineInfo = new LINE_INFO();
                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
                // The baseline is drawn first, so the bars, bands and lines that follow cover it.
                drawBaseline(canvas, params, info, 0, lineInfo, yOffset);

                // The same data[5] series goes into both slots with the up and down colours; the
                // arrays are then reused for the bands and overwritten before each call.
                double[][] arrArrLine = new double[2][];
                arrArrLine[0] = klineDrawInfo.cdfxInfo.data[5];
                arrArrLine[1] = klineDrawInfo.cdfxInfo.data[5];
                LINE_INFO[] arrLineInfo = new LINE_INFO[2];
                arrLineInfo[0] = new LINE_INFO();
                arrLineInfo[1] = new LINE_INFO();
                arrLineInfo[0].color = SkinManager.getInstance().getColor(R.color.ZlgjLqdUp);
                arrLineInfo[1].color = SkinManager.getInstance().getColor(R.color.ZlgjLqdDown);
                CommonDrawUtils.drawDualBars(canvas, params, klineDrawInfo, klineDrawInfo.cdfxInfo, arrArrLine, arrLineInfo, yOffset, false);

                // Path.op, used by drawBand, exists only from API level 19 (KITKAT); on older
                // devices the bands are skipped but the four lines are still drawn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && info.data.length > 0) {
                    arrArrLine[0] = klineDrawInfo.cdfxInfo.data[3];
                    arrArrLine[1] = klineDrawInfo.cdfxInfo.data[4];
                    arrLineInfo[0].color = SkinManager.getInstance().getColor(R.color.ZlgjLBg1);
                    arrLineInfo[1].color = SkinManager.getInstance().getColor(R.color.ZlgjLBg2);
                    drawBand(canvas, params, klineDrawInfo, info, arrArrLine, arrLineInfo, yOffset);

                    arrArrLine[0] = klineDrawInfo.cdfxInfo.data[1];
                    arrArrLine[1] = klineDrawInfo.cdfxInfo.data[2];
                    arrLineInfo[0].color = SkinManager.getInstance().getColor(R.color.ZlgjSBg1);
                    arrLineInfo[1].color = SkinManager.getInstance().getColor(R.color.ZlgjSBg2);
                    drawBand(canvas, params, klineDrawInfo, info, arrArrLine, arrLineInfo, yOffset);
                }

                lineInfo.color = SkinManager.getInstance().getColor(R.color.ZlgjL1);
                lineInfo.lineWidth = TrendGridChart.highlightLineWidth;
                // The lines are drawn after the bands so they stay visible on top of the fills.
                CommonDrawUtils.drawIndicatorLine(canvas, params, klineDrawInfo, info, info.data[3], lineInfo, yOffset);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.ZlgjL2);
                lineInfo.lineWidth = TrendGridChart.highlightLineWidth;
                CommonDrawUtils.drawIndicatorLine(canvas, params, klineDrawInfo, info, info.data[4], lineInfo, yOffset);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.ZlgjS1);
                lineInfo.lineWidth = TrendGridChart.thinLineWidth;
                CommonDrawUtils.drawIndicatorLine(canvas, params, klineDrawInfo, info, info.data[1], lineInfo, yOffset);

                lineInfo.color = SkinManager.getInstance().getColor(R.color.ZlgjS2);
                lineInfo.lineWidth = TrendGridChart.thinLineWidth;
                CommonDrawUtils.drawIndicatorLine(canvas, params, klineDrawInfo, info, info.data[2], lineInfo, yOffset);
            }
        }
        return null;
    }

    private void drawBand(Canvas canvas, CanvasParams params, KLineDrawInfo klineDrawInfo, qlHJJTInfo info, double[][] arrArrNum, LINE_INFO[] arrLineInfo, int yOffsetPx) {
        int h = params.height;
        List<Point> upperPoint = new ArrayList<>();
        // collectPoints fills each list from one series using the same offset mapping as the
        // lines.
        CommonDrawUtils.collectPoints(info, params, klineDrawInfo, arrArrNum[0], upperPoint, yOffsetPx);

        List<Point> lowerPoint = new ArrayList<>();
        CommonDrawUtils.collectPoints(info, params, klineDrawInfo, arrArrNum[1], lowerPoint, yOffsetPx);

        // Either list being empty draws nothing. The loop below indexes lowerPoint by upperPoint's
        // index, so lowerPoint must have at least as many points as upperPoint.
        if (upperPoint.size() <= 0 || lowerPoint.size() <= 0) {
            return;
        }

        Path pathFull = new Path();
        Path pathUpLine = new Path();
        Path pathLowLine = new Path();

        // Each path starts at the bottom below the first point, follows its series, drops to the
        // bottom below the last point and closes, which encloses the area under that curve.
        for (int i = 0; i < upperPoint.size(); i++) {
            if (i == 0) {
                pathUpLine.moveTo(upperPoint.get(0).x, h);
                pathLowLine.moveTo(lowerPoint.get(0).x, h);
            }
            pathUpLine.lineTo(upperPoint.get(i).x, upperPoint.get(i).y);
            pathLowLine.lineTo(lowerPoint.get(i).x, lowerPoint.get(i).y);
            if (i == upperPoint.size() - 1) {
                pathUpLine.lineTo(upperPoint.get(i).x, h);
                pathLowLine.lineTo(lowerPoint.get(i).x, h);
                pathUpLine.close();
                pathLowLine.close();
            }
        }

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(TrendGridChart.thinLineWidth);

        //画第一种区域
        mPaint.setColor(arrLineInfo[0].color);
        // DIFFERENCE keeps the area under the first series that is not under the second, which is
        // where the first series is higher on screen; that part is filled with the first colour.
        pathFull.op(pathUpLine, pathLowLine, Path.Op.DIFFERENCE);
        canvas.drawPath(pathFull, mPaint);

        //画第二种区域
        mPaint.setColor(arrLineInfo[1].color);
        // REVERSE_DIFFERENCE keeps the opposite region, where the second series is higher, and it
        // is filled with the second colour.
        pathFull.op(pathUpLine, pathLowLine, Path.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(pathFull, mPaint);
    }

    //绘制基准线
    private void drawBaseline(Canvas canvas, CanvasParams params, qlHJJTInfo info, double baseline, LINE_INFO lineInfo, int yOffsetPx) {
        // 求MAX,MIN
        double fMax = info.maxValue;
        double fMin = info.minValue;
        // A zero value range would divide by zero, so no baseline is drawn.
        if (fMax - fMin == 0) {
            return;
        }

        int height = params.height;
        // Example: top 20, height 220, max 10, min -10 and baseline 0 give (10 - 0) * (200 / 20) +
        // 20 = 120.
        int y = (int) ((fMax - baseline) * ((height - yOffsetPx) / (fMax - fMin))) + yOffsetPx;
        y = y > height ? height : y;
        y = y < yOffsetPx ? yOffsetPx : y;

        // The shared params.paint is recoloured here, and that colour stays on it for any later
        // user.
        params.paint.setColor(lineInfo.color);
        canvas.drawLine(0, y, params.width, y, params.paint);
    }
}
