/*
 * Connects TGQueryActivity to its layout: it fills the title field, routes back-icon clicks to
 * backPre, and unbind clears the field and the listener.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class TGQueryActivity_ViewBinding implements Unbinder {
    private TGQueryActivity target;

    private View backView;

    @UiThread
    public TGQueryActivity_ViewBinding(final TGQueryActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The back icon is found only to attach the click handler; no field is assigned from it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPre'");
        backView = view;
        // The debouncing listener drops rapid repeat taps, so one tap leads to one backPre call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPre();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TGQueryActivity target = this.target;
        // A second unbind throws; target is cleared first so this binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Removing the listener lets the view release its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
