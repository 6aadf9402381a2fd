/*
 * Fills the area between two series of the emaDeviation data, using one colour where the first
 * series is higher in value and the other where the second is higher. draw checks its inputs,
 * picks the first two data rows and the skin's index red and green, and passes them to drawArea.
 * drawArea turns each row into screen points with CommonDrawUtils.collectPoints, closes each into
 * a polygon on the bottom edge, and subtracts the polygons from each other with Path.op. draw
 * always returns null.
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

public class KlineCplcStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo curLineDrawInfo) {
        if (null == curLineDrawInfo || null == params) {
            return null;
        }
        qlHJJTInfo hjjtInfo = curLineDrawInfo.emaDeviation;
        if (hjjtInfo == null || hjjtInfo.data == null || hjjtInfo.totalCount <= 0) return null;
        int top = params.top;
        double[][] kunData = new double[2][];
        LINE_INFO[] lineInfos = new LINE_INFO[]{new LINE_INFO(), new LINE_INFO()};

        // Path.op needs API 19, so on older systems nothing is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hjjtInfo.data.length > 0) {
                kunData[0] = hjjtInfo.data[0];
                kunData[1] = hjjtInfo.data[1];
                lineInfos[0].color = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
                lineInfos[1].color = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
                drawArea(canvas, params, curLineDrawInfo, hjjtInfo, kunData, lineInfos, top);
            }
        }
        return null;
    }

    private void drawArea(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo hjjtInfo, double[][] kunData, LINE_INFO[] lineInfos, int
            top) {

        int yHeight = params.height;
        List<Point> pointsBlue = new ArrayList<>();
        // Both lists come from the same info, so they hold the same number of points, and the loop
        // below can index the second list by the first list's positions.
        CommonDrawUtils.collectPoints(hjjtInfo, params, drawInfo, kunData[0], pointsBlue, top);


        List<Point> pointsYellow = new ArrayList<>();
        CommonDrawUtils.collectPoints(hjjtInfo, params, drawInfo, kunData[1], pointsYellow, top);
        if (pointsBlue.size() <= 0 || pointsYellow.size() <= 0) {
            return;
        }

        Path pathBig = new Path();
        Path pathBlue = new Path();
        Path pathYellow = new Path();
        for (int position = 0; position < pointsBlue.size(); position++) {
            if (position == 0) {
                // Each polygon starts on the bottom edge under its first point. After its last
                // point it drops back to the edge and closes, so it covers the region between its
                // curve and the bottom.
                pathBlue.moveTo(pointsBlue.get(0).x, yHeight);
                pathYellow.moveTo(pointsYellow.get(0).x, yHeight);
            }


            pathBlue.lineTo(pointsBlue.get(position).x, pointsBlue.get(position).y);
            pathYellow.lineTo(pointsYellow.get(position).x, pointsYellow.get(position).y);

            if (position == pointsBlue.size() - 1) {
                pathBlue.lineTo(pointsBlue.get(position).x, yHeight);
                pathYellow.lineTo(pointsYellow.get(position).x, yHeight);
                pathBlue.close();
                pathYellow.close();
            }
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(TrendGridChart.thinLineWidth);
        paint.setColor(lineInfos[0].color);
        // op overwrites pathBig with the first polygon minus the second. That leaves the stretches
        // where the first curve is higher in value, which are filled in the first colour.
        pathBig.op(pathBlue, pathYellow, Path.Op.DIFFERENCE);
        canvas.drawPath(pathBig, paint);

        paint.setColor(lineInfos[1].color);
        // op replaces pathBig's contents again, this time with the second polygon minus the first.
        // Those are the stretches where the second curve is higher, filled in the second colour.
        pathBig.op(pathBlue, pathYellow, Path.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(pathBig, paint);
    }
}
