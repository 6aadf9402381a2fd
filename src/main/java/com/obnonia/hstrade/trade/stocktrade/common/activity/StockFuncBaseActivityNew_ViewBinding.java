/*
 * Connects StockFuncBaseActivityNew to its layout: it looks up the title bar, back icon and title
 * text in the given root view, sends back-icon clicks to the activity's onClick, and unbind
 * reverses all of it.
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

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class StockFuncBaseActivityNew_ViewBinding implements Unbinder {
    private StockFuncBaseActivityNew target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View backView;

    @UiThread
    public StockFuncBaseActivityNew_ViewBinding(final StockFuncBaseActivityNew target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field name if the view is missing or of another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeat taps, so one tap leads to one onClick.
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
        StockFuncBaseActivityNew target = this.target;
        // A second unbind throws; target is cleared first so this binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.iv_back = null;
        target.tv_title = null;

        // Removing the listener lets the view release its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
