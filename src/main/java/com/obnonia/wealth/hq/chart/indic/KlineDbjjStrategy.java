/*
 * Draws one row of the multiRsi result as a line through CommonDrawUtils. It first gives the
 * result a value range from its own window when it carries none.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * The RSI-based line (indicator 38): drawInfo.multiRsi, row 0. Always returns null.
 */
public class KlineDbjjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    /**
     * Only COLORS[0] is used, since one row is drawn; drawRows picks colors[i % length], so more
     * rows would cycle through the rest.
     */
    private static final int[] COLORS = {R.color.qlColorIndexGray, R.color.qlColorIndexYellow,
            R.color.qlColorIndexPink, R.color.qlColorIndexGreen, R.color.qlColorIndexBlue, R.color.qlColorIndexOrange};

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null || !IndicSeriesUtils.hasData(drawInfo.multiRsi)) {
            return null;
        }
        qlHJJTInfo info = drawInfo.multiRsi;
        // fitRange writes into info itself, so the range persists in the shared result; a flat row
        // is widened by 1 each way, e.g. all 50 gives 51 and 49.
        IndicSeriesUtils.fitRange(info, 0);
        IndicSeriesUtils.drawRows(canvas, params, drawInfo, info, COLORS, 0);
        return null;
    }
}
