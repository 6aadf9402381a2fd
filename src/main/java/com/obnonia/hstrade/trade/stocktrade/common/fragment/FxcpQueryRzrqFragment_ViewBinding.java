/*
 * Connects the views of FxcpQueryRzrqFragment's layout to its fields and forwards clicks on
 * btn_sub_mr to its onClick. unbind() clears both. Construction happens on the UI thread, and a
 * binding may be unbound only once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FxcpQueryRzrqFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment. Its null value marks that unbind() has already run.
     */
    private FxcpQueryRzrqFragment rzrqFragment;

    /**
     * The button view is held separately so that its listener can be removed in unbind() after the
     * fragment fields are cleared.
     */
    private View commitView;

    @UiThread
    public FxcpQueryRzrqFragment_ViewBinding(final FxcpQueryRzrqFragment target, View source) {
        this.rzrqFragment = target;

        View view;
        // Throws when btn_sub_mr is missing from source. The message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
        commitView = view;
        // The debouncing listener filters rapid repeat taps before they call target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvsCore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mTvsCore'", TextView.class);
        target.mTvtzlx = Utils.findRequiredViewAsType(source, R.id.tzlx, "field 'mTvtzlx'", TextView.class);
        target.mTvfxjb = Utils.findRequiredViewAsType(source, R.id.fxjb, "field 'mTvfxjb'", TextView.class);
        target.mTvfxdj = Utils.findRequiredViewAsType(source, R.id.fxdj, "field 'mTvfxdj'", TextView.class);
        target.mTvgqdate = Utils.findRequiredViewAsType(source, R.id.gqdate, "field 'mTvgqdate'", TextView.class);
        target.mTzqx = Utils.findRequiredViewAsType(source, R.id.tzqx, "field 'mTzqx'", TextView.class);
        target.mTzpz = Utils.findRequiredViewAsType(source, R.id.tzpz, "field 'mTzpz'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing rzrqFragment first means any later unbind() call fails with
        // IllegalStateException.
        FxcpQueryRzrqFragment target = this.rzrqFragment;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.rzrqFragment = null;

        target.mBtnCommit = null;
        target.mTvsCore = null;
        target.mTvtzlx = null;
        target.mTvfxjb = null;
        target.mTvfxdj = null;
        target.mTvgqdate = null;
        target.mTzqx = null;
        target.mTzpz = null;

        // Detaching the listener removes the anonymous class's hold on the fragment.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
