/*
 * Butter Knife binding for StockSellFragment: the constructor looks up buySellView by id in the
 * inflated root and assigns it to the fragment's field; unbind clears that field and its own
 * target.
 */
package com.obnonia.hstrade.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.BuySellMainView;
import com.gallenor.trade.R;

public class StockSellFragment_ViewBinding implements Unbinder {
  private StockSellFragment target;

  @UiThread
  public StockSellFragment_ViewBinding(StockSellFragment target, View source) {
    this.target = target;

    target.buySellView = Utils.findRequiredViewAsType(source, R.id.buySellView, "field 'buySellView'", BuySellMainView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockSellFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buySellView = null;
  }
}
