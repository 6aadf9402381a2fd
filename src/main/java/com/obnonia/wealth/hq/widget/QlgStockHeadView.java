package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;

/**
 * The quote head above the K-line: price with change rate, high and low, and a status line that
 * shows the trade date of the newest candle.
 */
public class QlgStockHeadView extends LinearLayout {

    protected TextView priceText;
    protected TextView highText;
    protected TextView lowText;
    protected TextView statusText;

    public QlgStockHeadView(Context context) {
        this(context, null);
    }

    public QlgStockHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_head, this, true);
        priceText = findViewById(R.id.tv_head_price);
        highText = findViewById(R.id.tv_head_high);
        lowText = findViewById(R.id.tv_head_low);
        statusText = findViewById(R.id.tv_head_status);
    }

    /** Scale and shown digits of the prices, kept from the last quote that carried them. */
    private int decimals = 2;
    private int digits = 2;

    /**
     * The K-line page hands its own copy of the quote (prices, market and type only, no scale or
     * change rate): the scale stays that of the last full quote and the rate follows from the
     * previous close.
     */
    public void updateQuote(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (stockInfo.decimals > 0) {
            decimals = stockInfo.decimals;
            digits = StockUtils.resolveDecimals(stockInfo);
        }
        long rate = stockInfo.preClosePrice == 0 ? 0
                : Math.round((stockInfo.nowPrice - stockInfo.preClosePrice) * 10000.0 / stockInfo.preClosePrice);
        priceText.setText(NumConverter.formatPrice(stockInfo.nowPrice, decimals, digits)
                + " " + NumConverter.formatPrice(rate, 2, 2) + "%");
        highText.setText("高 " + NumConverter.formatPrice(stockInfo.highPrice, decimals, digits));
        lowText.setText("低 " + NumConverter.formatPrice(stockInfo.lowPrice, decimals, digits));
    }

    /** Shows the time of the newest candle; empty data leaves the line as it is. */
    public void setTradeDate(KLineData kLineData) {
        if (kLineData == null || kLineData.list.isEmpty()) {
            return;
        }
        KLineInfo last = kLineData.list.get(kLineData.list.size() - 1);
        statusText.setText(String.valueOf(last.time));
    }
}
