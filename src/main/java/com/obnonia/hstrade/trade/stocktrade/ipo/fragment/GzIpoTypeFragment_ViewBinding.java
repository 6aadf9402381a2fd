/*
 * Finds the title bar in the inflated layout and assigns it to the fragment's mTitleBar field,
 * failing at once if the view is absent. unbind clears that field and drops its own reference to
 * the fragment. A second unbind call throws instead of running twice.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class GzIpoTypeFragment_ViewBinding implements Unbinder {
  private GzIpoTypeFragment target;

  @UiThread
  public GzIpoTypeFragment_ViewBinding(GzIpoTypeFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GzIpoTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
