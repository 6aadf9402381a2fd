/*
 * Draws the CCI values of the bars on screen as one line, scaled between that list's own highest
 * and lowest entry.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * CCI (indicator 9): one line over the range of the bars on screen. Always returns null.
 */
public class KlineCciStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null || drawInfo.cciList.isEmpty()) {
            return null;
        }
        // If every value is the same, max equals min and drawList returns without drawing, so a
        // flat CCI leaves the sub chart empty.
        float[] range = IndicSeriesUtils.range(Float.NaN, drawInfo.cciList);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, drawInfo.cciList, R.color.qlColorIndexYellow, range[0], range[1], Float.NaN);
        return null;
    }
}
