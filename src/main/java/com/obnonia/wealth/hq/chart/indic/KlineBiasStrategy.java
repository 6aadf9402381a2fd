/*
 * Draws BIAS6, BIAS12 and BIAS24 of the bars on screen against one shared scale, so their heights
 * can be compared directly. The joint max and min of all three lists is computed first, then each
 * list is drawn over that range in its own colour.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * BIAS (indicator 8): BIAS6, BIAS12 and BIAS24 on one scale. Always returns null.
 */
public class KlineBiasStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        // An empty bias6List stops drawing even when the other two lists hold values.
        if (drawInfo == null || params == null || drawInfo.bias6List.isEmpty()) {
            return null;
        }
        float[] range = IndicSeriesUtils.range(Float.NaN, drawInfo.bias6List, drawInfo.bias12List, drawInfo.bias24List);
        // When all values are equal, or the lists are empty and range gives {0, 0}, max equals min
        // and drawList returns without drawing.
        IndicSeriesUtils.drawList(canvas, params, drawInfo, drawInfo.bias6List, R.color.qlColorIndexGray, range[0], range[1], Float.NaN);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, drawInfo.bias12List, R.color.qlColorIndexYellow, range[0], range[1], Float.NaN);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, drawInfo.bias24List, R.color.qlColorIndexPink, range[0], range[1], Float.NaN);
        return null;
    }
}
