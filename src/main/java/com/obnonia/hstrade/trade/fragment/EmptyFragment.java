/*
 * A fragment that only inflates an empty layout; initViews does nothing, so it holds no state.
 */
package com.obnonia.hstrade.trade.fragment;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.gallenor.trade.R;

public class EmptyFragment extends TradeBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_empty;
    }

    @Override
    protected void initViews() {

    }
}
