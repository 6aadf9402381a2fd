/*
 * Binds the fragment's annotated fields to views found by id in the inflated layout, and routes
 * clicks on three of them to the fragment's onClick through debouncing listeners. unbind nulls the
 * fields and removes those listeners, and it may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.gallenor.trade.R;

public class GzhqcxFragment_ViewBinding implements Unbinder {
    private GzhqcxFragment target;

    /**
     * These click-source views are kept only so unbind can remove their listeners.
     */
    private View tvMmfxView;
    private View subCodeView;
    private View subMrView;

    @UiThread
    public GzhqcxFragment_ViewBinding(final GzhqcxFragment target, View source) {
        this.target = target;

        View view;
        // If the view is missing, this throws, and the message names the field and method given in
        // this description.
        view = Utils.findRequiredView(source, R.id.tv_mmfx, "field 'tvMmfx' and method 'onClick'");
        target.tvMmfx = Utils.castView(view, R.id.tv_mmfx, "field 'tvMmfx'", TextView.class);
        tvMmfxView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mLSubCode' and method 'onClick'");
        target.mLSubCode = Utils.castView(view, R.id.rl_sub_code, "field 'mLSubCode'", RelativeLayout.class);
        subCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
        target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
        target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadView.class);
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        // The submit button has no field of its own, so only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_sub_mr, "method 'onClick'");
        subMrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GzhqcxFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMmfx = null;
        target.mLSubCode = null;
        target.mTvCodeName = null;
        target.mHVListView = null;
        target.mStickyHeadView = null;
        target.mTvCode = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // hold onto it.
        tvMmfxView.setOnClickListener(null);
        tvMmfxView = null;
        subCodeView.setOnClickListener(null);
        subCodeView = null;
        subMrView.setOnClickListener(null);
        subMrView = null;
    }
}
