/*
 * Builds a vertical layout from ql_view_money_flows and binds its chart and flow text views with
 * ButterKnife; it sets no data itself.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;

@Deprecated
public class MoneyFlowsView extends LinearLayout {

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

    public MoneyFlowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoneyFlowsView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {

        this.context = context;

        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(this.context)
                .inflate(R.layout.ql_view_money_flows, this, true);

        ButterKnife.bind(this);

    }

}
