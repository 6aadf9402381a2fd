/*
 * Binds LoginBaseActivity's tvTitle and tvBack to the views with ids tv_title and tv_back found
 * under the given root view, and clears both fields again on unbind.
 */
package com.obnonia.hstrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class LoginBaseActivity_ViewBinding implements Unbinder {
    private LoginBaseActivity activity;

    @UiThread
    public LoginBaseActivity_ViewBinding(LoginBaseActivity activity, View view) {
        this.activity = activity;
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvBack = Utils.findRequiredViewAsType(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginBaseActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind call throw instead of clearing the
        // fields again.
        this.activity = null;

        activity.tvTitle = null;
        activity.tvBack = null;
    }
}
