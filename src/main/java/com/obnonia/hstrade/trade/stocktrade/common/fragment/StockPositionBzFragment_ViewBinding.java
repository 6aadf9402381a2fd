/*
 * Finds the account label, grid, bar view, percentage text and frame by id in the inflated source
 * view and assigns them to the fields of a StockPositionBzFragment. unbind nulls all five again.
 * The constructor fails if any id is missing, and the bindings can be cleared only once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.gallenor.trade.R;

public class StockPositionBzFragment_ViewBinding implements Unbinder {
  private StockPositionBzFragment target;

  @UiThread
  public StockPositionBzFragment_ViewBinding(StockPositionBzFragment target, View source) {
    this.target = target;

    target.mTvBzText = Utils.findRequiredViewAsType(source, R.id.tv_bz_text, "field 'mTvBzText'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", ExpandGridView.class);
    target.npb = Utils.findRequiredViewAsType(source, R.id.pgsBar, "field 'npb'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockPositionBzFragment target = this.target;
    // The first unbind clears the target, so a repeated call throws here and no field is nulled
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBzText = null;
    target.mGridView = null;
    target.npb = null;
    target.tv = null;
    target.fl = null;
  }
}
