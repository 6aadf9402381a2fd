/*
 * Draws two WR curves from drawInfo, wr10List first and wr6List over it, on a fixed 0 to 100
 * scale.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

public class KlineWrStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null) {
            return null;
        }

        drawCurve(canvas, params, drawInfo, drawInfo.wr10List, R.color.qlColorIndexGray);
        drawCurve(canvas, params, drawInfo, drawInfo.wr6List, R.color.qlColorIndexYellow);

        return null;
    }

    /**
     * Every value is plotted with no validity check. x uses the same slot formula as the candles:
     * the centre of slot i, with a 6 px gap before each slot.
     */
    private void drawCurve(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo,
                           List<Float> list, int color) {

        // An absent or empty list draws nothing, so one curve can appear without the other.
        if (list == null || list.size() == 0) {
            return;
        }

        Path path = new Path();
        int i = 0;
        // Fixed scale: 100 sits at the top and 0 at params.height. For example, height 200 puts a
        // value of 80 at y 40.
        float ratio = params.height / 100f;
        for (float price : list) {
            float left = i * drawInfo.candleWidth + (i + 1) * 6.0F
                    + drawInfo.candleWidth / 2;
            float y = (100 - price) * ratio;
            if (i == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left, y);
            }
            i++;
        }

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setPathEffect(new CornerPathEffect(3f));
        p.setStrokeWidth(TrendGridChart.thinLineWidth);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(SkinManager.getInstance().getColor(color));

        canvas.drawPath(path, p);
    }
}
