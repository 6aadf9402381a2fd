/*
 * Wires StockQueryFragment's list view and rl layout by id into the target's fields when
 * constructed. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockQueryFragment_ViewBinding implements Unbinder {
  private StockQueryFragment target;

  @UiThread
  public StockQueryFragment_ViewBinding(StockQueryFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl1111, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockQueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.rl = null;
  }
}
