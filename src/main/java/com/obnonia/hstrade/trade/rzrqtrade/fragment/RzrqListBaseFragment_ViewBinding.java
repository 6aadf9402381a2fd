/*
 * Fills RzrqListBaseFragment's table and empty-state fields from the inflated layout, and clears
 * them again in unbind, which throws if called a second time.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.gallenor.trade.R;

public class RzrqListBaseFragment_ViewBinding implements Unbinder {
  private RzrqListBaseFragment target;

  @UiThread
  public RzrqListBaseFragment_ViewBinding(RzrqListBaseFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw, naming the field from the
    // description string.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqListBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.iv3 = null;
  }
}
