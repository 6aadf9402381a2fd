/*
 * Fills an intraday indicator caption on a TextView from the newest point of a TrendData, and sets
 * the default pair of bottom indicators on a TrendDownView. It also computes an exponential moving
 * average that is both returned and written back into each TrendInfo's ema field, which is the
 * field the pos 4 caption reads.
 */
package com.obnonia.hstrade.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.obnonia.hstrade.common.widget.TrendDownView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IndicTrendUtils {

    /**
     * 填充分时指标文字
     */
    public static void updateTrendText(TextView tv, int pos, boolean isTrendHs, TrendData trendData, int amountBase, int marketCode) {
        // Unless isTrendHs is set, a TextView that already has text is left alone, so only an
        // empty one gets filled.
        if (!(isTrendHs || TextUtils.isEmpty(tv.getText().toString()))) {
            return;
        }
        if (trendData == null || trendData.infos.size() == 0) {
            return;
        }
        ArrayList<TrendInfo> list = trendData.infos;
        // Only the newest point feeds the caption. Any pos outside 1 to 4 leaves sb empty, so the
        // text is cleared at the end.
        TrendInfo lastInfo = list.get(list.size() - 1);
        StringBuilder sb = new StringBuilder();
        switch (pos) {
            case 1:
                // A non-positive amountBase is replaced by 1 before formatting.
                sb.append(CommonUtils.isType3(marketCode) ? "量:" : "量(手):")
                        .append(CommonUtils.formatNumber(lastInfo.high
                                , amountBase <= 0 ? 1 : amountBase
                                , marketCode));
                break;
            case 2:
                sb.append("金额:")
                        .append(CommonUtils.formatAmount(lastInfo.last + "", 100));
                break;
            case 4:
                sb.append("分时主力:").append(lastInfo.ema);
                break;
            case 3:
                sb.append("量比:")
                        .append(NumConverter.format(lastInfo.count, 4, 2));
                break;
            default:
                break;
        }

        tv.setText(sb.toString());
    }

    /**
     * 指标底部默认显示的指标
     */
    public static void setDefaultDrawInfo(TrendDownView downView) {
        List<Integer> mListMain = new ArrayList<>();
        mListMain.add(1);
        mListMain.add(2);
        downView.setDrawInfo(mListMain);
    }

    /**
     * 计算ema
     */
    public static List<Double> calcEma(List<TrendInfo> infos, List<Double> values, int day) {
        List<Double> lastEma = new ArrayList<>();

        // Null or empty values, a null infos, or a non-positive day return an empty list and leave
        // infos unchanged.
        if (values != null && values.size() != 0 && day > 0 && infos != null && values.size() != 0) {
            double last = 0;
            int i = 0;
            for (double tmpVal : values) {
                double EMA;
                if (i == 0) {
                    EMA = tmpVal;
                } else {

                    // Each step moves the previous EMA toward the new value by 2/(day+1) of the
                    // difference. For example, day 9, previous 10 and value 12 give 10 + 4/10 =
                    // 10.4.
                    EMA = last + NumConverter.divide(2 * (tmpVal - last), day + 1, 2);
                }
                // The unrounded value is carried forward, so the two-decimal rounding below does
                // not pile up from point to point.
                last = EMA;

                EMA = new BigDecimal(EMA).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                lastEma.add(EMA);

                // infos is indexed in step with values, so it needs at least as many elements as
                // values.
                infos.get(i).ema = lastEma.get(i);


                i++;
            }
            QlgLog.debug("EMA:" + lastEma.size());

        }
        return lastEma;
    }
}
