/*
 * Connects TradeQueryNewEntrustFragment to its NewEntrustListView and its empty-state layout from
 * an inflated view, and later disconnects them. The constructor looks up R.id.newListView and
 * R.id.iv3 in source and stores them in the fragment's package-private fields. unbind sets those
 * fields and the target to null, and a second call to unbind throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewEntrustListView;
import com.gallenor.trade.R;

public class TradeQueryNewEntrustFragment_ViewBinding implements Unbinder {
    private TradeQueryNewEntrustFragment target;

    @UiThread
    public TradeQueryNewEntrustFragment_ViewBinding(TradeQueryNewEntrustFragment target, View source) {
        this.target = target;

        target.mNewEntrustView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'mNewEntrustView'", NewEntrustListView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TradeQueryNewEntrustFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewEntrustView = null;
        target.iv3 = null;
    }
}
