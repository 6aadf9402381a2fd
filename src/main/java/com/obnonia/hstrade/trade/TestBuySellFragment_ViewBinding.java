/*
 * Butter Knife binding for TestBuySellFragment: the constructor resolves buySellView by id from
 * the given root and stores it in the fragment; unbind nulls it and drops the target.
 */
package com.obnonia.hstrade.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.BuySellMainView;
import com.gallenor.trade.R;

public class TestBuySellFragment_ViewBinding implements Unbinder {
  private TestBuySellFragment target;

  @UiThread
  public TestBuySellFragment_ViewBinding(TestBuySellFragment target, View source) {
    this.target = target;

    target.buySellView = Utils.findRequiredViewAsType(source, R.id.buySellView, "field 'buySellView'", BuySellMainView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestBuySellFragment target = this.target;
    // Clearing target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buySellView = null;
  }
}
