/*
 * Draws the MACD pane from info.macdInfo: the DIF and DEA lines as paths, and for each entry a bar
 * from the zero line to its bar value. Each list entry occupies one candle slot, and its absolute
 * index (list position plus macdInfo.startIndex) decides whether it is drawn yet. Bars are filled
 * with canvasParams.paint in the rise or fall color as the loop goes. The lines are stroked
 * afterwards in gray and orange. The method returns null.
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
import com.obnonia.wealth.hq.chart.MACDInfo;
import com.obnonia.wealth.hq.chart.bean.MACD;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * 绘制Macd指标
 */
public class KlineMacdStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        // An empty list or null canvasParams draws nothing; info itself must be non-null here.
        if (info.macdInfo == null || info.macdInfo.macdList.size() == 0 || null == canvasParams) {
            return null;
        }
        //计算Y轴缩放率
        MACDInfo macdInfo = info.macdInfo;
        float max = macdInfo.maxValue - macdInfo.minValue;
        // y runs from 0 at maxValue down to canvasParams.bottom at minValue, without adding top. A
        // flat range sets rate to 0, putting every y at 0. Example: max 2, min -2 and bottom 200
        // give rate 50.
        float rate = max == 0 ? 0 : canvasParams.bottom / max;
        //DIF、DEA线及红绿柱
        int i = 0;
        Path pathDif = new Path();
        Path pathDea = new Path();
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setPathEffect(new CornerPathEffect(3));
        paintLine.setStrokeWidth(TrendGridChart.thinLineWidth);
        paintLine.setStyle(Paint.Style.STROKE);
        // The DIF line begins at absolute index 25. The DEA line and the bars begin at index 33.
        // compute turns the list position i into that absolute index.
        int startEffectNumDif = 25;
        int startEffectNumDea = 33;
        int compute = info.macdInfo.startIndex;
        for (MACD macd : info.macdInfo.macdList) {
            float x = info.candleWidth * i + info.candleWidth / 2 + 6 * (i + 1);
            // With rate 50 and max 2, a value of 1 lands at y 50 and the zero line (diffBarLow) at
            // y 100.
            float drawDif = (info.macdInfo.maxValue - macd.diff) * rate;
            float drawDea = (info.macdInfo.maxValue - macd.dea) * rate;
            float diffBarHigh = (info.macdInfo.maxValue - macd.bar) * rate; //红绿柱顶部
            float diffBarLow = (info.macdInfo.maxValue - 0) * rate; //红绿柱底部
            // The path opens with moveTo at the start index. When the window begins past it, the
            // first visible entry (i 0) opens the path instead, and later entries extend it with
            // lineTo. Entries before the index add nothing.
            if (startEffectNumDif == (i + compute)) {
                pathDif.moveTo(x, drawDif);
            } else {
                if ((i + compute) > startEffectNumDif) {
                    if (i == 0 && startEffectNumDif != (i + compute)) {
                        pathDif.moveTo(x, drawDif);
                    } else {
                        pathDif.lineTo(x, drawDif);
                    }
                }
            }
            // Same rule for DEA, from its own start index.
            if (startEffectNumDea == (i + compute)) {
                pathDea.moveTo(x, drawDea);
            } else {
                if ((i + compute) > startEffectNumDea) {
                    if (i == 0 && startEffectNumDea != (i + compute)) {
                        pathDea.moveTo(x, drawDea);
                    } else {
                        pathDea.lineTo(x, drawDea);
                    }
                }
            }
            // A bar of exactly 0 takes the fall color. The fill style set on canvasParams.paint
            // stays after the method returns.
            if (macd.bar > 0) {
                paintLine.setColor(canvasParams.riseColor);
                canvasParams.paint.setColor(canvasParams.riseColor);
                canvasParams.paint.setStyle(Paint.Style.FILL);
            } else {
                paintLine.setColor(canvasParams.fallColor);
                canvasParams.paint.setColor(canvasParams.fallColor);
                canvasParams.paint.setStyle(Paint.Style.FILL);
            }

            // This is the slot's left edge, and endX = startX + barWidth. Example: barWidth 10 and
            // i 2 give 38..48, centered on the line x of 43.
            float startX = 6 * (i + 1) + info.candleWidth * i;
            float endX = 6 * (i + 1) + info.candleWidth * (i + 1);
            //大于DEA的数据开始
            if ((i + compute) >= startEffectNumDea) {
                canvas.drawRect(startX, diffBarHigh, endX, diffBarLow, canvasParams.paint);
            }
            i++;
        }

        // The lines are stroked after all bars so they sit on top of them.
        paintLine.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(pathDif, paintLine);

        paintLine.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(pathDea, paintLine);
        return null;
    }
}
