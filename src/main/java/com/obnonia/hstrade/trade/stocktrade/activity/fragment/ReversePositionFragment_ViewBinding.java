/*
 * Connects ReversePositionFragment's list field and empty-state field to views in its inflated
 * layout, and clears both again on unbind.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ReversePositionFragment_ViewBinding implements Unbinder {
  private ReversePositionFragment target;

  @UiThread
  public ReversePositionFragment_ViewBinding(ReversePositionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.mLvPosition = Utils.findRequiredViewAsType(source, R.id.lv_position, "field 'mLvPosition'", ListView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReversePositionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPosition = null;
    target.mIv = null;
  }
}
