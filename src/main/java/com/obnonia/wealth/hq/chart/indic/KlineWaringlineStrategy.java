/*
 * Draws the indicator in drawInfo.dlzyInfo in layers: two background bands at fixed levels, shaded
 * regions where the curve enters or passes those bands, the curve itself, and four horizontal
 * level lines. Values are scaled so that maxValue sits at y 0 and minValue at params.height. The
 * shaded regions come from Path boolean operations between band rectangles and the areas above and
 * below the curve, so they are drawn only on API 19 or later. The bands, curve and level lines are
 * drawn on every version. Paint p is shared by the bands and the level lines, so its style and
 * path effect are switched in between.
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

public class KlineWaringlineStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    /**
     * 画预警线
     **/
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null) {
            return null;
        }

        // Only entries 3 to 6 of this table are read below.
        int verticalIndLevels[] = {1, 13, 8, 950, 55, 900, 100};
        qlHJJTInfo info = drawInfo.dlzyInfo;
        if (info == null || info.data == null || info.totalCount <= 0) {
            return null;
        }

        double upLimit = info.maxValue;
        double range = upLimit - info.minValue;
        if (range == 0) {
            return null;
        }

        float width = params.width;
        int height = params.height;
        double fzkx = height / range;
        // 级别值按整数除以10
        int y2 = (int) ((upLimit - verticalIndLevels[4 - 1] / 10) * fzkx);
        int y3 = (int) ((upLimit - verticalIndLevels[6 - 1] / 10) * fzkx);


        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg1));
        canvas.drawRect(0, y2, width, y3, p);

        int y4 = (int) ((upLimit - verticalIndLevels[5 - 1] / 10) * fzkx);
        int y5 = (int) ((upLimit - verticalIndLevels[7 - 1] / 10) * fzkx);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg2));
        canvas.drawRect(0, y4, width, y5, p);

        // Path.op is available only from KitKat on, so older devices skip the shaded regions.
        boolean isSDK19OrGreatThan = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        if (isSDK19OrGreatThan) {
            if (info.data.length > 0) {
                List<Point> pList = new ArrayList<Point>();
                CommonDrawUtils.collectPoints(info, params, drawInfo, info.data[0], pList, 0);
                if (pList.size() > 0) {
                    Path pathResult = new Path();
                    Path pathLimitUp = new Path();
                    Path pathLimitDown = new Path();
                    Path pathLimitChoose = new Path();

                    // pathLimitUp encloses the area between the top edge and the curve, and
                    // pathLimitDown the area between the curve and the bottom edge. Each is closed
                    // by vertical edges at the first and last point's x.
                    for (int i = 0; i < pList.size(); i++) {

                        if (i == 0) {
                            pathLimitUp.moveTo(pList.get(0).x, 0);
                            pathLimitDown.moveTo(pList.get(0).x, params.height);
                        }
                        pathLimitUp.lineTo(pList.get(i).x, pList.get(i).y);
                        pathLimitDown.lineTo(pList.get(i).x, pList.get(i).y);
                        if (i == pList.size() - 1) {
                            pathLimitUp.lineTo(pList.get(i).x, 0);
                            pathLimitDown.lineTo(pList.get(i).x, params.height);

                            pathLimitUp.close();
                            pathLimitDown.close();

                        }
                    }

                    Paint p1 = new Paint();
                    p1.setAntiAlias(true);
                    p1.setStyle(Paint.Style.FILL);
                    p1.setStrokeWidth(TrendGridChart.thinLineWidth);

                    pathLimitChoose.moveTo(pList.get(0).x, 0);
                    pathLimitChoose.lineTo(pList.get(0).x, y2);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y2);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, 0);
                    pathLimitChoose.close();

                    p1.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg3));
                    // REVERSE_DIFFERENCE keeps the strip from 0 to y2 minus the area above the
                    // curve. That is the part of the top strip under the curve, which exists only
                    // where the curve rises past the upper level. Each op overwrites pathResult,
                    // so one Path serves all four fills.
                    pathResult.op(pathLimitUp, pathLimitChoose, Path.Op.REVERSE_DIFFERENCE);
                    canvas.drawPath(pathResult, p1);
                    // reset empties the rectangle before it is rebuilt for the next band.
                    pathLimitChoose.reset();
                    pathLimitChoose.moveTo(pList.get(0).x, y2);
                    pathLimitChoose.lineTo(pList.get(0).x, y3);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y3);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y2);
                    pathLimitChoose.close();
                    // This fill is the upper band intersected with the area below the curve.
                    pathResult.op(pathLimitDown, pathLimitChoose, Path.Op.INTERSECT);
                    p1.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg4));
                    canvas.drawPath(pathResult, p1);
                    pathLimitChoose.reset();
                    pathLimitChoose.moveTo(pList.get(0).x, y5);
                    pathLimitChoose.lineTo(pList.get(0).x, y4);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y4);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y5);
                    pathLimitChoose.close();
                    // This fill is the lower band intersected with the area above the curve.
                    pathResult.op(pathLimitUp, pathLimitChoose, Path.Op.INTERSECT);
                    p1.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg5));
                    canvas.drawPath(pathResult, p1);
                    pathLimitChoose.reset();
                    pathLimitChoose.moveTo(pList.get(0).x, y4);
                    pathLimitChoose.lineTo(pList.get(0).x, params.height);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, params.height);
                    pathLimitChoose.lineTo(pList.get(pList.size() - 1).x, y4);
                    pathLimitChoose.close();
                    // This fill is the strip from y4 to the bottom minus the area below the curve.
                    // It is non-empty only where the curve dips past the lower level.
                    pathResult.op(pathLimitDown, pathLimitChoose, Path.Op.REVERSE_DIFFERENCE);
                    p1.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg6));
                    canvas.drawPath(pathResult, p1);
                }
            }
        }

        // The curve is drawn after the fills so it stays on top of them.
        LINE_INFO lInfo = new LINE_INFO();
        lInfo.color = SkinManager.getInstance().getColor(R.color.qlColorFjxd);
        lInfo.width = TrendGridChart.thickLineWidth;
        CommonDrawUtils.drawIndicatorLine(canvas, params, drawInfo, info, info.data[0], lInfo, 0);

        // p was left in FILL style by the bands. The lines at y3 and y5 are dashed, and the path
        // effect is cleared before the solid lines at y2 and y4.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(TrendGridChart.thinLineWidth);
        p.setPathEffect(TrendGridChart.dashEffect);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine1));
        canvas.drawLine(0, y3, width, y3, p);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine2));
        canvas.drawLine(0, y5, width, y5, p);
        p.setPathEffect(null);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine1));
        canvas.drawLine(0, y2, width, y2, p);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine2));
        canvas.drawLine(0, y4, width, y4, p);

        return null;
    }

}
