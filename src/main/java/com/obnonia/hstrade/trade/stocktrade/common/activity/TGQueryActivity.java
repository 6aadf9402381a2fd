/*
 * Shows a "更多记录" page whose body is a StockQueryFragment created with the "list_105" function key,
 * placed in fl_content when initData runs; the back icon finishes the activity.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockQueryFragment;
import com.gallenor.trade.R;

public class TGQueryActivity extends TradeBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_query;
    }

    @Override
    protected void initData() {

        tvTitle.setText("更多记录");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        StockQueryFragment fragment = StockQueryFragment.newInstanceWithFunc("list_105");
        // replace clears any fragment already in fl_content before adding the query page.
        transaction.replace(R.id.fl_content,fragment).commit();
    }
}
