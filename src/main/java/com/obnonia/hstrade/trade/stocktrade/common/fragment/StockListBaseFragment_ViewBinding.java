/*
 * Looks up the scroll list view and the empty-state LinearLayout inside the inflated source view
 * and stores them in the fields of a StockListBaseFragment. unbind sets those fields back to null.
 * The constructor fails if either view id is missing from the source.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.gallenor.trade.R;

public class StockListBaseFragment_ViewBinding implements Unbinder {
  private StockListBaseFragment target;

  @UiThread
  public StockListBaseFragment_ViewBinding(StockListBaseFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListBaseFragment target = this.target;
    // The target reference is cleared on the first unbind, so a second call lands here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mIv = null;
  }
}
