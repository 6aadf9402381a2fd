/*
 * Draws up to eight stacked state rows for the JSSP indicator, one row for each non-null series in
 * info.kpdInfo.data[1] through data[8], with one cell per visible candle. A cell takes its series'
 * own skin color when its value is exactly 1 and the missing-value color otherwise. Rows fill
 * downward from canvasParams.top. The method returns null on every path and leaves
 * canvasParams.paint set to the missing-value color with FILL style.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * 绘制JSSP指标的状态带
 */
public class KlineJsspStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo info) {
        if (info == null || canvasParams == null) {
            return null;
        }
        int top = canvasParams.top;
        qlHJJTInfo jsspInfo = info.kpdInfo;
        if (jsspInfo != null && jsspInfo.data != null && jsspInfo.totalCount > 0) {
            // Nine skin colors: entries 0 to 7 pair with series 1 to 8, and entry 8 paints every
            // cell whose value is not 1.
            int[] colors = new int[]{ SkinManager.getInstance().getColor(R.color.JsspVol),
                    SkinManager.getInstance().getColor(R.color.JsspPrice1),
                    SkinManager.getInstance().getColor(R.color.JsspPrice2),
                    SkinManager.getInstance().getColor(R.color.JsspPrice3),
                    SkinManager.getInstance().getColor(R.color.JsspTime1),
                    SkinManager.getInstance().getColor(R.color.JsspTime2),
                    SkinManager.getInstance().getColor(R.color.JsspTime3),
                    SkinManager.getInstance().getColor(R.color.JsspSpace),
                    SkinManager.getInstance().getColor(R.color.JsspEmpty),
            };
            if (jsspInfo.maxValue - jsspInfo.minValue == 0) {
                return null;
            }
            //计算基础数据
            int height = canvasParams.bottom - top;
            int barWidth = (int) info.candleWidth;
            // Each row gets an eighth of the area, inset by blank (10% of the row) at top and
            // bottom. Example: height 160 gives stateHeight 20 and blank 2, so a cell spans top+2
            // to top+18; integer division drops any remainder.
            int stateHeight = height / 8;
            double blankRatio = 0.1;
            int blank = (int) (stateHeight * blankRatio);
            int currentX;

            //计算颜色参数
            Paint[] stateColors = new Paint[8];
            for (int i = 0; i < 8; i++) {
                stateColors[i] = new Paint();
                stateColors[i].setColor(colors[i]);
                stateColors[i].setStyle(Paint.Style.FILL);
            }
            //缺失值的颜色
            canvasParams.paint.setColor(colors[8]);
            canvasParams.paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 8; i++) {
                // data must hold at least nine rows; row 0 is not read here.
                double[] values = jsspInfo.data[i + 1];
                if (values != null) {
                    //填充柱子
                    currentX = 6;
                    int dataEnd = jsspInfo.startIndex + jsspInfo.drawCount;
                    // Walks only the visible window, capped at totalCount; each non-null values
                    // array must be at least that long.
                    for (int j = jsspInfo.startIndex; j < dataEnd && j < jsspInfo.totalCount; j++) {
                        // Rectangles reach 1 px past the candle width on each side; below 1 px
                        // width a rectangle would vanish, so a vertical line is drawn instead.
                        if (barWidth >= 1) {
                            // Only a valid value equal to exactly 1 counts as on; 0, other numbers
                            // and invalid values all get the missing color.
                            if (IndicCalcUtils.isValid(values[j]) && values[j] == 1) {
                                canvas.drawRect(currentX - 1, top + blank, currentX + barWidth + 1, top + stateHeight - blank, stateColors[i]);
                            } else {
                                canvas.drawRect(currentX - 1, top + blank, currentX + barWidth + 1, top + stateHeight - blank, canvasParams.paint);
                            }
                        } else {//如果barWidth<1那么采用画线的方法
                            if (IndicCalcUtils.isValid(values[j]) && values[j] == 1) {
                                canvas.drawLine(currentX, top + blank, currentX, top + stateHeight - blank, stateColors[i]);
                            } else {
                                canvas.drawLine(currentX, top + blank, currentX, top + stateHeight - blank, canvasParams.paint);
                            }
                        }
                        currentX = currentX + barWidth + 6;
                    }
                    // top advances only for non-null series, so a null series leaves no empty row
                    // and the rows below it move up.
                    top = top + stateHeight;
                }

            }

        }
        return null;
    }
}
