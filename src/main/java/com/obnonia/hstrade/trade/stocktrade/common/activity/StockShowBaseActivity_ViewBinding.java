/*
 * Connects StockShowBaseActivity to its layout: it looks up the back icon and title text in the
 * given root view, sends back-icon clicks to the activity's onClick, and unbind clears both fields
 * and the listener.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockShowBaseActivity_ViewBinding implements Unbinder {
    private StockShowBaseActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View backView;

    @UiThread
    public StockShowBaseActivity_ViewBinding(final StockShowBaseActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field and method names if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeat taps, so one tap leads to one onClick and one
        // finishWithResult.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockShowBaseActivity target = this.target;
        // A second unbind throws; target is cleared first so this binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
