/*
 * Inflates a money-flow layout and fills it from a StockInfo. bindStockInfo totals inflow and
 * outflow into three text views and passes three net amounts to MoneyFlowsChartsView as bars. The
 * same unit formats both the texts and the chart labels.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;

public class MoneyFlowsView2 extends LinearLayout {

    @BindView(R.id.chartView)
    MoneyFlowsChartsView chartView;

    @BindView(R.id.tv_flow_in)
    TextView tvFlowIn;

    @BindView(R.id.tv_flow_out)
    TextView tvFlowOut;

    @BindView(R.id.tv_flow_diff)
    TextView tvFlowDiff;

    @BindView(R.id.tv_flow_label)
    TextView tvFlowLabel;

    private Context context;
    /**
     * Passed as the digits argument to CommonUtils.formatAmount and to chartView.setData.
     */
    private int unit = 100;

    public MoneyFlowsView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MoneyFlowsView2(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {

        this.context = context;

        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(this.context)
                .inflate(R.layout.ql_stockdetail_view_money_flows, this, true);


        ButterKnife.bind(this);

    }

    /**
     * stockInfo must be non-null. buyAmounts and sellAmounts need at least two entries and
     * netAmounts at least four. stockCode must be non-null when marketType is 1, since the second
     * check calls equals on it.
     */
    public void bindStockInfo(StockInfo stockInfo) {

        long flowIn = 0;
        long flowOut = 0;

        // Code 000001 in market type 1 uses only the first bucket; every other stock sums the
        // first two, so buy amounts 300 and 200 give flowIn 500.
        if (TextUtils.equals(stockInfo.stockCode, "000001") && stockInfo.marketType == 1) {
            flowIn = stockInfo.buyAmounts[0];
            flowOut = stockInfo.sellAmounts[0];
        } else {
            flowIn = stockInfo.buyAmounts[0] + stockInfo.buyAmounts[1];
            flowOut = stockInfo.sellAmounts[0] + stockInfo.sellAmounts[1];
        }

        // Net of the two text totals; it is negative when outflow exceeds inflow.
        long flowDiff = flowIn - flowOut;

        tvFlowIn.setText(CommonUtils.formatAmount(String.valueOf(flowIn), unit));
        tvFlowOut.setText(CommonUtils.formatAmount(String.valueOf(flowOut), unit));
        tvFlowDiff.setText(CommonUtils.formatAmount(String.valueOf(flowDiff), unit));

        long[] values = new long[3];
        // Bar 0 follows the same one-or-two bucket rule on netAmounts; bars 1 and 2 take
        // netAmounts[2] and netAmounts[3] unchanged.
        if (stockInfo.marketType == 1 && stockInfo.stockCode.equals("000001")) {
            values[0] = stockInfo.netAmounts[0];
        } else {
            values[0] = stockInfo.netAmounts[0] + stockInfo.netAmounts[1];
        }

        values[1] = stockInfo.netAmounts[2];
        values[2] = stockInfo.netAmounts[3];

        chartView.setData(values, unit);


    }
}
