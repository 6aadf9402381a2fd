/*
 * Binds RzrqPositionFragment's view pager and dot container by id and clears them again on unbind.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class RzrqPositionFragment_ViewBinding implements Unbinder {
    private RzrqPositionFragment target;

    @UiThread
    public RzrqPositionFragment_ViewBinding(RzrqPositionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout and the field types must agree.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mLlDotGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mLlDotGroup'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RzrqPositionFragment target = this.target;
        // A second unbind call throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLlDotGroup = null;
    }
}
