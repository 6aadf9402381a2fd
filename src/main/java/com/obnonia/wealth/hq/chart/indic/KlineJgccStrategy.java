/*
 * Draws rows 0, 1 and 2 of drawInfo.dzbdInfo as lines, first calling fitRange on all three rows,
 * then drawRows with the colour table. No BitPosition is produced.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * Middle, upper and lower band (indicator 30): the lines of drawInfo.dzbdInfo. Always returns null.
 */
public class KlineJgccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    private static final int[] COLORS = {R.color.qlColorIndexGray, R.color.qlColorIndexYellow,
            R.color.qlColorIndexPink, R.color.qlColorIndexGreen, R.color.qlColorIndexBlue, R.color.qlColorIndexOrange};

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        // Missing draw info, missing params or a series without data leaves the canvas untouched.
        if (drawInfo == null || params == null || !IndicSeriesUtils.hasData(drawInfo.dzbdInfo)) {
            return null;
        }
        qlHJJTInfo info = drawInfo.dzbdInfo;
        // fitRange and drawRows are given the same three rows, in the same order.
        IndicSeriesUtils.fitRange(info, 0, 1, 2);
        IndicSeriesUtils.drawRows(canvas, params, drawInfo, info, COLORS, 0, 1, 2);
        return null;
    }
}
