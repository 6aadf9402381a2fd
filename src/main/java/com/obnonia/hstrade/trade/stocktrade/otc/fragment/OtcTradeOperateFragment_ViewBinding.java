/*
 * Binds the fragment's annotated fields to views found by id in the given root view, and routes
 * clicks on the commit button, the pay-method label and the name label to the fragment's onClick.
 * The constructor performs all lookups. unbind nulls those fields, removes the three click
 * listeners and refuses to run twice.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class OtcTradeOperateFragment_ViewBinding implements Unbinder {
  private OtcTradeOperateFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  private View viewBtnCommit;

  private View viewTvPayFlag;

  private View viewTvCodeName;

  @UiThread
  public OtcTradeOperateFragment_ViewBinding(final OtcTradeOperateFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the layout lacks that id.
    target.mLlPayFlag = Utils.findRequiredViewAsType(source, R.id.ll_pay_flag, "field 'mLlPayFlag'", LinearLayout.class);
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_flag, "field 'mTvPayFlag' and method 'onClick'");
    target.mTvPayFlag = Utils.castView(view, R.id.tv_pay_flag, "field 'mTvPayFlag'", TextView.class);
    viewTvPayFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The code entry gets no click listener; its input is handled by the fragment's text watcher.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    viewTvCodeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcTradeOperateFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPayFlag = null;
    target.mBtnCommit = null;
    target.mTvPayFlag = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.tradeAmountView = null;

    // Removing the listeners keeps the views from holding a reference back to the fragment through
    // the anonymous listeners.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTvPayFlag.setOnClickListener(null);
    viewTvPayFlag = null;
    viewTvCodeName.setOnClickListener(null);
    viewTvCodeName = null;
  }
}
