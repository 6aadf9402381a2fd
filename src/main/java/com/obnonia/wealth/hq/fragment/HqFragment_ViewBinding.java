package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gallenor.base.widget.ViewPagerFixed;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.HqControlBar;

public class HqFragment_ViewBinding implements Unbinder {

    private HqFragment target;

    private View view_bottom_bar_investment_search;

    @UiThread
    public HqFragment_ViewBinding(final HqFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPagerFixed.class);
        target.mHqCtrlBar = Utils.findRequiredViewAsType(source, R.id.mHqCtrlBar, "field 'mHqCtrlBar'", HqControlBar.class);
        view = Utils.findRequiredView(source, R.id.bottom_bar_investment_search, "method 'onClick'");
        view_bottom_bar_investment_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHqCtrlBar = null;

        view_bottom_bar_investment_search.setOnClickListener(null);
        view_bottom_bar_investment_search = null;
    }
}
