/*
 * Wires StockPositionFragment's views. The constructor finds the pager, the hold layout and the
 * dot container by id and stores them in the target's fields. It also routes clicks on the more
 * view to target.onClick. unbind clears those fields and the click listener, and it may run only
 * once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockPositionFragment_ViewBinding implements Unbinder {
  private StockPositionFragment target;

  private View viewMore;

  @UiThread
  public StockPositionFragment_ViewBinding(final StockPositionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has a different type, so a layout without these ids fails at
    // bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.llHold = Utils.findRequiredViewAsType(source, R.id.ll_hold, "field 'llHold'", RelativeLayout.class);
    target.mLlDotGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mLlDotGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
    // The debouncing listener drops rapid repeated clicks, so one tap starts one activity.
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
    StockPositionFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llHold = null;
    target.mLlDotGroup = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
