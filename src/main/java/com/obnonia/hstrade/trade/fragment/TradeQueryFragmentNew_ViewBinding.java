/*
 * Connects TradeQueryFragmentNew to its scroll table and its empty-state layout from an inflated
 * view, and later disconnects them. The constructor looks up R.id.scrollListView and R.id.iv3 in
 * source and stores them in the fragment's package-private fields. unbind sets those fields and
 * the target to null, and a second call to unbind throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.wheel.NewSigleLineHVScrollView;
import com.gallenor.trade.R;

public class TradeQueryFragmentNew_ViewBinding implements Unbinder {
    private TradeQueryFragmentNew target;

    @UiThread
    public TradeQueryFragmentNew_ViewBinding(TradeQueryFragmentNew target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", NewSigleLineHVScrollView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TradeQueryFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.iv3 = null;
    }
}
