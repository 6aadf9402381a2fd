/*
 * Abstract base fragment whose view setup reads its argument bundle and looks up the "trade_type"
 * integer when a bundle was supplied.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.base.TradeBaseFragment;

/**
 * 交易列表基础类
 */

public abstract class TradeListBaseFragment extends TradeBaseFragment {

    @Override
    protected void initViews() {
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("trade_type");
        }
    }
}
