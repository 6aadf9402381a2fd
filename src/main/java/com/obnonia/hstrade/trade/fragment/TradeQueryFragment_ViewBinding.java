/*
 * Connects TradeQueryFragment to its SigleLineHVScrollView table and its empty-state layout from
 * an inflated view, and later disconnects them. The constructor finds R.id.scrollListView and
 * R.id.iv3 in source and assigns them to the fragment's package-private fields. unbind sets those
 * fields and the target to null, and calling it twice throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.gallenor.trade.R;

public class TradeQueryFragment_ViewBinding implements Unbinder {
    private TradeQueryFragment target;

    @UiThread
    public TradeQueryFragment_ViewBinding(TradeQueryFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TradeQueryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.iv3 = null;
    }
}
