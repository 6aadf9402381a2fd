/*
 * Wires a LofTradeOperateFragment's view fields to views in its inflated layout and sends clicks
 * on the commit button and the sub-code row to the fragment's onClick. The constructor needs the
 * layout to exist and runs on the UI thread. Every lookup is required, so a missing or wrongly
 * typed view fails at bind time with the field name in the message. unbind undoes the work exactly
 * once: it nulls every bound field, detaches both listeners, and throws if the bindings were
 * already cleared.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class LofTradeOperateFragment_ViewBinding implements Unbinder {
    private LofTradeOperateFragment fragment;
    /**
     * The two clickable views are held only so unbind can remove their listeners after the
     * fragment's fields are nulled.
     */
    private View rlSubCodeView;
    private View btnCommitView;

    @UiThread
    public LofTradeOperateFragment_ViewBinding(final LofTradeOperateFragment fragment, View view) {
        this.fragment = fragment;
        // The description string goes into the exception message if the view is missing, so it
        // names both the field and the click method that depend on this id.
        View commitButton = Utils.findRequiredView(view, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
        fragment.mBtnCommit = Utils.castView(commitButton, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        this.btnCommitView = commitButton;
        // The debouncing listener ignores further clicks until the main thread has run its
        // re-enable step, so a fast double tap reaches onClick once.
        commitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.mTvCode = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        fragment.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
        fragment.tradeAmountView = Utils.findRequiredViewAsType(view, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
        fragment.mTvPreValue = Utils.findRequiredViewAsType(view, R.id.tv_yesterday_value, "field 'mTvPreValue'", TextView.class);
        fragment.mTvDynamicValue = Utils.findRequiredViewAsType(view, R.id.tv_dynamic_value, "field 'mTvDynamicValue'", TextView.class);
        fragment.mpb = Utils.findRequiredViewAsType(view, R.id.pb, "field 'mpb'", ProgressBar.class);
        // The sub-code row calls the same fragment.onClick as the commit button and passes the
        // clicked view along.
        View subCodeLayout = Utils.findRequiredView(view, R.id.rl_sub_code, "field '_rlsubcode' and method 'onClick'");
        fragment._rlsubcode = Utils.castView(subCodeLayout, R.id.rl_sub_code, "field '_rlsubcode'", LinearLayout.class);
        this.rlSubCodeView = subCodeLayout;
        subCodeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.szAvialbe = Utils.findRequiredViewAsType(view, R.id.tv_sz_aviable, "field 'szAvialbe'", TextView.class);
        fragment.llSzAviable = Utils.findRequiredViewAsType(view, R.id.ll_sz_aviable, "field 'llSzAviable'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null fragment here means unbind already ran, so a second call throws instead of
        // silently doing nothing.
        LofTradeOperateFragment lofTradeOperateFragment = this.fragment;
        if (lofTradeOperateFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        lofTradeOperateFragment.mBtnCommit = null;
        lofTradeOperateFragment.mTvCode = null;
        lofTradeOperateFragment.mTvName = null;
        lofTradeOperateFragment.tradeAmountView = null;
        lofTradeOperateFragment.mTvPreValue = null;
        lofTradeOperateFragment.mTvDynamicValue = null;
        lofTradeOperateFragment.mpb = null;
        lofTradeOperateFragment._rlsubcode = null;
        lofTradeOperateFragment.szAvialbe = null;
        lofTradeOperateFragment.llSzAviable = null;
        // Each anonymous listener captures the fragment, so detaching the listeners drops the
        // views' hold on it.
        this.btnCommitView.setOnClickListener(null);
        this.btnCommitView = null;
        this.rlSubCodeView.setOnClickListener(null);
        this.rlSubCodeView = null;
    }
}
