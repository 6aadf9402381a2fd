/*
 * Connects the fragment's fields and click handler to the inflated layout. Each required view is
 * looked up by id and cast to its field's type. The commit button, name label and type row all
 * route clicks to the fragment's onClick through debouncing listeners, which drop rapid repeat
 * clicks. References to these three clickable views are kept so unbind can detach their listeners.
 * unbind clears every bound field and may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class LofSplitMergeFragment_ViewBinding implements Unbinder {
  private LofSplitMergeFragment target;

  private View btnCommitView;

  private View tvCodeNameView;

  private View llTradeCfhbView;

  @UiThread
  public LofSplitMergeFragment_ViewBinding(final LofSplitMergeFragment target, View source) {
    this.target = target;

    View view;
    // A required id missing from the layout makes the lookup throw with the field description, so
    // a mismatched layout fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    tvCodeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
    target.mTvCfhbType = Utils.findRequiredViewAsType(source, R.id.tv_cfhb_type, "field 'mTvCfhbType'", TextView.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // The type row has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.ll_trade_cfhb, "method 'onClick'");
    llTradeCfhbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LofSplitMergeFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCommit = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.tradeAmountView = null;
    target.mTvCfhbType = null;
    target.mpb = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // callbacks.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvCodeNameView.setOnClickListener(null);
    tvCodeNameView = null;
    llTradeCfhbView.setOnClickListener(null);
    llTradeCfhbView = null;
  }
}
