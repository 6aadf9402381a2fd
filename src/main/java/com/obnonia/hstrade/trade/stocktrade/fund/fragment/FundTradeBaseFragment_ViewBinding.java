/*
 * Looks up the ViewPager and the dot container by id and assigns them into FundTradeBaseFragment's
 * fields, throwing if either is missing or has the wrong type. unbind nulls both fields and throws
 * if it is called a second time.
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

public class FundTradeBaseFragment_ViewBinding implements Unbinder {
  private FundTradeBaseFragment target;

  @UiThread
  public FundTradeBaseFragment_ViewBinding(FundTradeBaseFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLlDotGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mLlDotGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundTradeBaseFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLlDotGroup = null;
  }
}
