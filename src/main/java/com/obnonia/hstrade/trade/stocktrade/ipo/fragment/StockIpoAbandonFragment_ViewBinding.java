/*
 * Binds the five form labels of StockIpoAbandonFragment from the layout and sends clicks on
 * btn_commit to its no-argument onClick; unbind nulls those fields and detaches the listener.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockIpoAbandonFragment_ViewBinding implements Unbinder {
  private StockIpoAbandonFragment target;

  private View commitView;

  @UiThread
  public StockIpoAbandonFragment_ViewBinding(final StockIpoAbandonFragment target, View source) {
    this.target = target;

    View view;
    target.mTvEntrustNo = Utils.findRequiredViewAsType(source, R.id.tv_entrust_no, "field 'mTvEntrustNo'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    // et_amount is looked up as a TextView, so an EditText there also satisfies the type check.
    target.mEtAbondonAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAbondonAmount'", TextView.class);
    // No fragment field holds the commit button; commitView is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockIpoAbandonFragment target = this.target;
    // A second unbind throws here; target is cleared before the fields so this check keeps
    // holding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEntrustNo = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mTvAmount = null;
    target.mEtAbondonAmount = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
