/*
 * Finds UpdateApkActivity's views in a source view, stores them in its fields, and wires the
 * cancel and update TextViews to the activity's cancel and update methods through debouncing click
 * listeners. unbind undoes this by clearing every bound field and both listeners. A second unbind
 * throws because target is already null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class UpdateApkActivity_ViewBinding implements Unbinder {
    private UpdateApkActivity target;

    /**
     * Kept so that unbind can remove the click listeners from these views.
     */
    private View cancelView;
    private View updateView;

    @UiThread
    public UpdateApkActivity_ViewBinding(final UpdateApkActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and
        // the quoted field name is included in the error.
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.tv_progress_precent = Utils.findRequiredViewAsType(source, R.id.tv_progress_precent, "field 'tv_progress_precent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap cannot run cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'update'");
        target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.update();
            }
        });
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateApkActivity target = this.target;
        // Rejects a second unbind, because the fields and listeners have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_progress = null;
        target.tv_progress_precent = null;
        target.tv_cancel = null;
        target.tv_update = null;
        target.ll_content = null;
        target.progressBar = null;

        // Removing the listeners drops their references to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
