package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.base.bean.StockInfo;

/**
 * The issue block of the NEEQ issuance page (GZFXSBFragment, 903 price inquiry / 900
 * subscription): the issuing stock, the stock it is issued on, the volume on offer, the
 * subscription limits, and the inquiry period (903) or the issue date (900). Empty until
 * setStockData gets an issue; reset clears it.
 */
public class StockFXGPInfoView extends LinearLayout {

    private TextView mTvStock;
    private TextView mTvUnderlying;
    private TextView mTvVolume;
    private TextView mTvLimits;
    private TextView mTvDate;

    public StockFXGPInfoView(Context context) {
        super(context);
        init(context);
    }

    public StockFXGPInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTvStock = addRow(context);
        mTvUnderlying = addRow(context);
        mTvVolume = addRow(context);
        mTvLimits = addRow(context);
        mTvDate = addRow(context);
        reset(0);
    }

    private TextView addRow(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#333333"));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Clears every line back to its label, for the given page type.
     */
    public void reset(int tradeType) {
        mTvStock.setText("发行股票：--");
        mTvUnderlying.setText("标的股票：--");
        mTvVolume.setText("发行数量：--");
        mTvLimits.setText("申报数量：--");
        mTvDate.setText(tradeType == 903 ? "询价区间：--" : "发行日期：--");
    }

    /**
     * Shows the issue. A null issue or stock leaves the lines cleared.
     */
    public void setStockData(YaoyueInfo info, StockInfo stock, int tradeType) {
        reset(tradeType);
        if (info == null || stock == null) {
            return;
        }
        mTvStock.setText("发行股票：" + text(stock.stockName) + " " + text(stock.stockCode));
        mTvUnderlying.setText("标的股票：" + text(info.underlyingName) + " " + text(info.underlyingCode));
        mTvVolume.setText("发行数量：" + info.issueVolume);
        mTvLimits.setText("申报数量：" + info.minAmount + " - " + info.maxAmount);
        if (tradeType == 903) {
            mTvDate.setText("询价区间：" + info.inquiryStart + " - " + info.inquiryEnd);
        } else {
            mTvDate.setText("发行日期：" + info.issueDate);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
