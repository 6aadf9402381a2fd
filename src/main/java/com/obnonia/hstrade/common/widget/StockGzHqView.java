/*
 * Shows four quote values for a stock: previous close, latest, high and low. Each value comes from
 * `HqDataUtils.formatQuoteData` with a field selector. The result's `name` is the display text and
 * its `itemId` is the text colour. `clearValues` blanks all four views.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.common.utils.HqDataUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

public class StockGzHqView extends LinearLayout {
    private TextView highView;
    private TextView lowView;
    private TextView nowView;
    private TextView closeView;


    private Context context;


    public StockGzHqView(Context context) {
        super(context);
        initView(context);
    }

    public StockGzHqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockGzHqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context because `updateQuote` passes it to the formatter.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ql_gz_hq_view, this, true);
        closeView = (TextView) findViewById(R.id.tv_close);
        nowView = (TextView) findViewById(R.id.tv_now);
        highView = (TextView) findViewById(R.id.tv_high);
        lowView = (TextView) findViewById(R.id.tv_low);
    }


    public void clearValues() {
        closeView.setText("");
        nowView.setText("");
        highView.setText("");
        lowView.setText("");
    }

    /**
     * The selectors used are 3 for high, 4 for low, 5 for latest and 1 for close. Each call
     * returns a StockItemData whose `name` and `itemId` are applied to one view.
     */
    public void updateQuote(StockInfo stockInfo) {
        StockItemData high = HqDataUtils.formatQuoteData(context, stockInfo, 3);
        StockItemData low = HqDataUtils.formatQuoteData(context, stockInfo, 4);
        StockItemData now = HqDataUtils.formatQuoteData(context, stockInfo, 5);
        StockItemData close = HqDataUtils.formatQuoteData(context, stockInfo, 1);
        highView.setText(high.name);
        highView.setTextColor(high.itemId);
        lowView.setText(low.name);
        lowView.setTextColor(low.itemId);
        nowView.setText(now.name);
        nowView.setTextColor(now.itemId);
        // The close view gets only text, so it keeps its layout colour, while the other three are
        // recoloured.
        closeView.setText(close.name);

    }


}
