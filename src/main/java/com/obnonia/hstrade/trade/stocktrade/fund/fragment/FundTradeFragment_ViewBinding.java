/*
 * Looks up the viewpager and viewGroup views in the source view and assigns them to the target
 * fragment's fields. findRequiredViewAsType throws if either view is missing or has the wrong
 * type; unbind clears both fields.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FundTradeFragment_ViewBinding implements Unbinder {
  private FundTradeFragment target;

  @UiThread
  public FundTradeFragment_ViewBinding(FundTradeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLlDotGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mLlDotGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundTradeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLlDotGroup = null;
  }
}
