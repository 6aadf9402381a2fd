/*
 * Finds the entrust list view and the empty-state LinearLayout by id in the inflated source view
 * and assigns them to the fields of a StockListBaseNewEntrustFragment. unbind nulls both fields
 * again. A missing id makes the constructor fail, and unbind may run only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewEntrustListView;
import com.gallenor.trade.R;

public class StockListBaseNewEntrustFragment_ViewBinding implements Unbinder {
  private StockListBaseNewEntrustFragment target;

  @UiThread
  public StockListBaseNewEntrustFragment_ViewBinding(StockListBaseNewEntrustFragment target, View source) {
    this.target = target;

    target.smNewEntrustView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'smNewEntrustView'", NewEntrustListView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListBaseNewEntrustFragment target = this.target;
    // After the first unbind the target is null, so a repeated call throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smNewEntrustView = null;
    target.mIv = null;
  }
}
