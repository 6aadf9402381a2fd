/*
 * Butter Knife binding for ReverseActivity: the constructor finds the required view with id btmBar
 * in source and assigns it to mBtmControlBar, and unbind clears both the target and that field.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.wheel.BtmControlBarNew;
import com.gallenor.trade.R;

public class ReverseActivity_ViewBinding implements Unbinder {
  private ReverseActivity target;

  @UiThread
  public ReverseActivity_ViewBinding(ReverseActivity target, View source) {
    this.target = target;

    target.mBtmControlBar = Utils.findRequiredViewAsType(source, R.id.btmBar, "field 'mBtmControlBar'", BtmControlBarNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReverseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind fails the check above.
    this.target = null;

    target.mBtmControlBar = null;
  }
}
