/*
 * Binds the back icon, title text and title bar of StockTradeTypeBaseFragment by id from the given
 * root view, failing if any is missing. unbind clears them.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class StockTradeTypeBaseFragment_ViewBinding implements Unbinder {
  private StockTradeTypeBaseFragment target;

  @UiThread
  public StockTradeTypeBaseFragment_ViewBinding(StockTradeTypeBaseFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTradeTypeBaseFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mTitleBar = null;
  }
}
