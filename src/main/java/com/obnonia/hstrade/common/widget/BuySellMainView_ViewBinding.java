/*
 * Connects BuySellMainView to its inflated layout. The constructor looks up each of the seven
 * bound views in source and stores it in the matching field, and unbind sets those fields back to
 * null. Unlike the BuyOperView binding, it attaches no click listeners.
 */
package com.obnonia.hstrade.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class BuySellMainView_ViewBinding implements Unbinder {
  private BuySellMainView target;

  @UiThread
  public BuySellMainView_ViewBinding(BuySellMainView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain all seven ids with these types.
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.stickyHeadView, "field 'mStickyHeadView'", StickyHeadView.class);
    target.idIndicatorview = Utils.findRequiredViewAsType(source, R.id.id_indicatorview, "field 'idIndicatorview'", LinearLayout.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
    target.stickNavLayout = Utils.findRequiredViewAsType(source, R.id.stick_nav_layout, "field 'stickNavLayout'", StickNavLayout.class);
    target.llOperLayout = Utils.findRequiredViewAsType(source, R.id.ll_operLayout, "field 'llOperLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySellMainView target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendLayout = null;
    target.mStockFiveView = null;
    target.mStickyHeadView = null;
    target.idIndicatorview = null;
    target.mHVListView = null;
    target.stickNavLayout = null;
    target.llOperLayout = null;
  }
}
