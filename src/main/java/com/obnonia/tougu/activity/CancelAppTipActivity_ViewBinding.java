/*
 * Connects CancelAppTipActivity to its inflated layout. The constructor looks up the text view and
 * the two buttons in source, stores the text view in the activity's tip field and routes button
 * clicks to sureCancel and back. unbind reverses this and may run only once per binding.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class CancelAppTipActivity_ViewBinding implements Unbinder {
    private CancelAppTipActivity target;

    private View viewSureCancel;
    private View viewBack;

    @UiThread
    public CancelAppTipActivity_ViewBinding(final CancelAppTipActivity target, View source) {
        this.target = target;

        View view;
        target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tip'", TextView.class);
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // member that needed it in that error.
        view = Utils.findRequiredView(source, R.id.bt_sureCancel, "method 'sureCancel'");
        viewSureCancel = view;
        // The debouncing listener suppresses repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelAppTipActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tip = null;

        viewSureCancel.setOnClickListener(null);
        viewSureCancel = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
