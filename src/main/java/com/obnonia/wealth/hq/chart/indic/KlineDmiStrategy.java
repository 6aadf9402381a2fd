/*
 * Draws the four DMI lists of drawInfo.dmiData with IndicSeriesUtils.drawList, all against the
 * same dmi.maxValue and dmi.minValue so they share one vertical scale. The -1 passed last is the
 * marker DMIModel stores for points without enough history.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.DMInfo;

/**
 * DMI (indicator 10): +DI, -DI, ADX and ADXR; points without a value (-1) are left out. Always
 * returns null.
 */
public class KlineDmiStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo) {
        if (drawInfo == null || params == null || drawInfo.dmiData == null) {
            return null;
        }
        DMInfo dmi = drawInfo.dmiData;
        // Lines drawn later paint over earlier ones where they cross, so ADXR ends up on top.
        IndicSeriesUtils.drawList(canvas, params, drawInfo, dmi.di1List, R.color.qlColorIndexGray, dmi.maxValue, dmi.minValue, -1);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, dmi.di2List, R.color.qlColorIndexYellow, dmi.maxValue, dmi.minValue, -1);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, dmi.adxList, R.color.qlColorIndexPink, dmi.maxValue, dmi.minValue, -1);
        IndicSeriesUtils.drawList(canvas, params, drawInfo, dmi.adxrList, R.color.qlColorIndexGreen, dmi.maxValue, dmi.minValue, -1);
        return null;
    }
}
