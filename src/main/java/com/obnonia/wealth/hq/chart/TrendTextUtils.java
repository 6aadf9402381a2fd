/*
 * Renders two coloured HTML segments into a TextView. The first is a price from
 * trendInfo.preClose, coloured by comparing it with stockInfo.price. The second is a value from
 * trendInfo.open in the skin's yellow. For stocks that HqStockTypeUtil.isMarket1Type22Enabled
 * accepts, the second value shows "--" instead when the time in trendInfo.avgText is after 1500 or
 * cannot be parsed.
 */
package com.obnonia.wealth.hq.chart;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;

public class TrendTextUtils {
    public static void setTrendInfoText(Context context, TextView textView, TrendInfo trendInfo, StockInfo stockInfo) {
        StringBuilder stringBuilder;
        // A null stockInfo leaves the TextView unchanged. trendInfo has no such check and must be
        // non-null.
        if (stockInfo == null) {
            return;
        }
        int displayDecimals = StockUtils.resolveDecimals(stockInfo);
        stringBuilder = new StringBuilder();
        // Masking with 0xFFFFFF drops the alpha byte so that "%06X" yields exactly six hex digits;
        // for example, 0xFFFF0000 becomes "#FF0000".
        String correctPriceColor = String.format("#%06X",
                StockUtils.buildLongCompareItem(trendInfo.preClose, stockInfo.price, stockInfo.decimals, displayDecimals).color & 0xFFFFFF);
        stringBuilder.append("<font color='").append(correctPriceColor + "'>")
                .append("价格:")
                .append(NumConverter.formatNumber(trendInfo.preClose, stockInfo.decimals, displayDecimals))
                .append("</font>")
                .append("&nbsp;&nbsp;");
        String avgPriceColor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorYellow));
        stringBuilder.append("<font color='").append(avgPriceColor + "'>")
                .append("均价:");
        if (HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.type)) {
            // Removing the colon turns a time like "15:01" into 1501, which exceeds 1500 and shows
            // "--". A time like "14:30" gives 1430 and shows the formatted value.
            String closeWeek = trendInfo.avgText.replace(":", "");
            try {
                int intTime = Integer.parseInt(closeWeek);
                if (intTime > 1500) {
                    stringBuilder.append("--");
                } else {
                    stringBuilder.append(NumConverter.formatNumber(trendInfo.open, 4, stockInfo.decimals));
                }
            } catch (Exception e) {
                stringBuilder.append("--");
            }

        } else {
            stringBuilder.append(NumConverter.formatNumber(trendInfo.open, 4, stockInfo.decimals));
        }
        stringBuilder.append("</font>");
        textView.setText(Html.fromHtml(stringBuilder.toString()));
    }

}
