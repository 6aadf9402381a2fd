/*
 * Binds the four views that TradeBaseFragment reads: the field grid, the icon grid, the list and
 * the logout button. The fields have package access, so the binding writes them directly. unbind
 * nulls them again.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.gallenor.trade.R;

public class TradeBaseFragment_ViewBinding implements Unbinder {
  private TradeBaseFragment target;

  @UiThread
  public TradeBaseFragment_ViewBinding(TradeBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. All four views must
    // exist before initViews runs.
    target.mRvField = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mRvField'", ExpandGridView.class);
    target.mRvGrid = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvGrid'", ExpandGridView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRvList'", MyListView.class);
    target.mBtnUnlogin = Utils.findRequiredViewAsType(source, R.id.btn_unLogin, "field 'mBtnUnlogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeBaseFragment target = this.target;
    // After the first call, target is null, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvField = null;
    target.mRvGrid = null;
    target.mRvList = null;
    target.mBtnUnlogin = null;
  }
}
