/*
 * Binds ReverseCommitFragment's list view and empty-state view from the inflated layout;
 * Utils.findRequiredViewAsType throws if either id is missing or the view has the wrong type.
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

public class ReverseCommitFragment_ViewBinding implements Unbinder {
  private ReverseCommitFragment target;

  @UiThread
  public ReverseCommitFragment_ViewBinding(ReverseCommitFragment target, View source) {
    this.target = target;

    target.mLvPosition = Utils.findRequiredViewAsType(source, R.id.lv_position2, "field 'mLvPosition'", ListView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReverseCommitFragment target = this.target;
    // unbind may run only once: it nulls both fields, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPosition = null;
    target.mIv = null;
  }
}
