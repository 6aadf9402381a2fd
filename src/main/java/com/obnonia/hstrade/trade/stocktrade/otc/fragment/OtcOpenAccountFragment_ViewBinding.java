/*
 * Binds OtcOpenAccountFragment's two TextView fields to the inflated layout and sends clicks on
 * the issuer name and the commit button to the fragment's onClick through debounced listeners. The
 * commit button gets a listener but no fragment field. unbind works once: it nulls both fields,
 * detaches both listeners, and throws IllegalStateException if called again.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class OtcOpenAccountFragment_ViewBinding implements Unbinder {
    private OtcOpenAccountFragment fragment;
    /**
     * Kept only so unbind can detach the listeners, each of which captures the fragment.
     */
    private View fxjgNameView;
    private View commitView;

    @UiThread
    public OtcOpenAccountFragment_ViewBinding(final OtcOpenAccountFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mTvFxjg = Utils.findRequiredViewAsType(view, R.id.tv_fxjg, "field 'mTvFxjg'", TextView.class);
        View nameView = Utils.findRequiredView(view, R.id.tv_fxjg_name, "field 'mTvFxjgName' and method 'onClick'");
        fragment.mTvFxjgName = Utils.castView(nameView, R.id.tv_fxjg_name, "field 'mTvFxjgName'", TextView.class);
        this.fxjgNameView = nameView;
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        // Because no field is bound to btn_commit, a missing view fails here with a message that
        // names only the onClick method.
        View commitButton = Utils.findRequiredView(view, R.id.btn_commit, "method 'onClick'");
        this.commitView = commitButton;
        commitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtcOpenAccountFragment otcOpenAccountFragment = this.fragment;
        if (otcOpenAccountFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        otcOpenAccountFragment.mTvFxjg = null;
        otcOpenAccountFragment.mTvFxjgName = null;
        this.fxjgNameView.setOnClickListener(null);
        this.fxjgNameView = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
    }
}
