package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.widget.HScrollTitleBar;

public class HSFragment_ViewBinding implements Unbinder {

    private HSFragment target;

    @UiThread
    public HSFragment_ViewBinding(final HSFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", HScrollTitleBar.class);
        target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hv_scroll, "field 'mHvScrollView'", HVScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mHvScrollView = null;
    }
}
