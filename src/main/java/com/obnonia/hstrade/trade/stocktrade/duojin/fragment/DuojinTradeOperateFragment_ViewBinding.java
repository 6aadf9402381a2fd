/*
 * Binds the views of a DuojinTradeOperateFragment layout to that fragment's fields and sends
 * clicks on three of those views to its onClick. The constructor looks up each view by id in
 * source, casts it to the field's type and assigns it. The commit button, the pay-flag text and
 * the code-name text also get a debouncing click listener, and this class keeps those three views.
 * unbind reverses this once: it nulls the fragment's fields, then detaches and drops the
 * listeners.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class DuojinTradeOperateFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; unbind treats a null value as a second call.
   */
  private DuojinTradeOperateFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the two view fields below work
   * the same way.
   */
  private View btnCommitView;

  private View tvPayFlagView;

  private View tvCodeNameView;

  @UiThread
  public DuojinTradeOperateFragment_ViewBinding(final DuojinTradeOperateFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not a LinearLayout,
    // and the quoted text names the field in that error.
    target.mLlPayFlag = Utils.findRequiredViewAsType(source, R.id.ll_pay_flag, "field 'mLlPayFlag'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, so the fragment has to tell the views apart
        // by v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_flag, "field 'mTvPayFlag' and method 'onClick'");
    target.mTvPayFlag = Utils.castView(view, R.id.tv_pay_flag, "field 'mTvPayFlag'", TextView.class);
    tvPayFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    tvCodeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuojinTradeOperateFragment target = this.target;
    // A second unbind throws here before it touches anything, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPayFlag = null;
    target.mBtnCommit = null;
    target.mTvPayFlag = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.tradeAmountView = null;
    target.mpb = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // no longer reach it.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvPayFlagView.setOnClickListener(null);
    tvPayFlagView = null;
    tvCodeNameView.setOnClickListener(null);
    tvCodeNameView = null;
  }
}
