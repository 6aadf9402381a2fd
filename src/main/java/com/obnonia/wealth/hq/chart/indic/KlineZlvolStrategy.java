/*
 * Draws lfxjyInfo in three passes on the full panel height. data[0] is drawn as dual bars in a
 * single colour. data[1] and data[2] are drawn over them as red and green dual bars. data[3] is
 * drawn last as a thin line.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.BitPosition;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineZlvolStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public BitPosition draw(Canvas canvas, CanvasParams params, KLineDrawInfo klineDrawInfo) {
        if (klineDrawInfo != null && params != null) {
            qlHJJTInfo info = klineDrawInfo.lfxjyInfo;
            if (info != null && info.data != null && info.totalCount > 0) {
                // The slot and colour arrays are reused; the second call overwrites them only
                // after the first draw has finished.
                double[][] arrArrVol = new double[2][];
                arrArrVol[0] = info.data[0];
                // The same series and colour go into both slots, so the first pass looks the same
                // whichever slot drawDualBars paints from.
                arrArrVol[1] = info.data[0];
                LINE_INFO[] arrLineInfo = new LINE_INFO[2];
                arrLineInfo[0] = new LINE_INFO();
                arrLineInfo[1] = new LINE_INFO();
                arrLineInfo[0].color = SkinManager.getInstance().getColor(R.color.qlColorZcjl);
                arrLineInfo[1].color = SkinManager.getInstance().getColor(R.color.qlColorZcjl);
                CommonDrawUtils.drawDualBars(canvas, params, klineDrawInfo, klineDrawInfo.lfxjyInfo, arrArrVol, arrLineInfo, 0, true);

                arrArrVol[0] = info.data[1];
                arrArrVol[1] = info.data[2];
                arrLineInfo[0].color = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
                arrLineInfo[1].color = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
                // This pass is drawn after the data[0] bars, so its red and green bars cover them
                // where they overlap.
                CommonDrawUtils.drawDualBars(canvas, params, klineDrawInfo, klineDrawInfo.lfxjyInfo, arrArrVol, arrLineInfo, 0, true);

                LINE_INFO lineInfo = new LINE_INFO();
                lineInfo.color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                lineInfo.lineWidth = TrendGridChart.thinLineWidth;
                // The line is drawn last, so it lies above both sets of bars.
                CommonDrawUtils.drawIndicatorLine(canvas, params, klineDrawInfo, klineDrawInfo.lfxjyInfo, klineDrawInfo.lfxjyInfo.data[3], lineInfo, 0);
            }
        }
        return null;
    }
}
