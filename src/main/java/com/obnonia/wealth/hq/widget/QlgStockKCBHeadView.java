package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gallenor.base.bean.StockInfo;

/**
 * The quote head for STAR-market (KCB) stocks on the daily period: the plain head plus a trading
 * status line, and the values of a touched candle while the crosshair is on.
 */
public class QlgStockKCBHeadView extends QlgStockHeadView {

    private int market;
    private int stockType;

    public QlgStockKCBHeadView(Context context) {
        this(context, null);
    }

    public QlgStockKCBHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStockType(int market, int stockType) {
        this.market = market;
        this.stockType = stockType;
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    /** The caller passes the stock with the touched candle's values filled in. */
    public void updateKLineQuote(StockInfo stockInfo) {
        updateQuote(stockInfo);
    }
}
