/*
 * Fragment that only supplies its layout resource; initViews does no setup, so the screen is the
 * static layout alone.
 */
package com.obnonia.hstrade.trade.fragment;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.gallenor.trade.R;

public class ViewPageChangeFragment extends TradeBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ql_viewpage_change_fragment;
    }

    @Override
    protected void initViews() {

    }
}
