/*
 * Connects a PledgeInitFragment to its inflated layout: the constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields, then attaches a debounced click
 * handler on the commit button that forwards to the fragment's onClick. unbind reverses this by
 * clearing those fields and the click listener, so the fragment must not touch its views
 * afterwards.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.gallenor.trade.R;

public class PledgeInitFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    private PledgeInitFragment target;

    /**
     * Kept only so unbind can detach the click listener installed on it.
     */
    private View commitView;

    @UiThread
    public PledgeInitFragment_ViewBinding(final PledgeInitFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type fails with the quoted field description, so
        // layout ids and field types must stay in step.
        target.mTsvGdzh = Utils.findRequiredViewAsType(source, R.id.tsv_gdzh, "field 'mTsvGdzh'", TradeSpinnerView.class);
        target.mTsvDeadline = Utils.findRequiredViewAsType(source, R.id.tsv_deadline_type, "field 'mTsvDeadline'", TradeSpinnerView.class);
        target.mTavMoney = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'mTavMoney'", TradeAmountView.class);
        target.mTaoAmount = Utils.findRequiredViewAsType(source, R.id.trade_amount_only, "field 'mTaoAmount'", TradeOnlyAmountView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
        target.mTvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAvailableAmount'", TextView.class);
        target.mTvRepurchaseRate = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_rate, "field 'mTvRepurchaseRate'", TextView.class);
        target.mTvConvertRate = Utils.findRequiredViewAsType(source, R.id.tv_convert_rate, "field 'mTvConvertRate'", TextView.class);
        target.mTvProtocolPrice = Utils.findRequiredViewAsType(source, R.id.tv_protocol_price, "field 'mTvProtocolPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PledgeInitFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second call hits the exception above.
        this.target = null;

        target.mTsvGdzh = null;
        target.mTsvDeadline = null;
        target.mTavMoney = null;
        target.mTaoAmount = null;
        target.mEtCode = null;
        target.mTvCodeName = null;
        target.mTvAvailableAmount = null;
        target.mTvRepurchaseRate = null;
        target.mTvConvertRate = null;
        target.mTvProtocolPrice = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer keeps the fragment reachable.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
