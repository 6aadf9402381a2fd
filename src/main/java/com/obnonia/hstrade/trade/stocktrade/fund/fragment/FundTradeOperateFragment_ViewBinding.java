/*
 * ButterKnife binding for FundTradeOperateFragment: the constructor finds each view by id, stores
 * it in the fragment's fields, and sends clicks on the commit button, the redemption flag label
 * and the name label to onClick. unbind clears those fields and detaches the listeners, and it can
 * run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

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

public class FundTradeOperateFragment_ViewBinding implements Unbinder {
  private FundTradeOperateFragment target;

  /**
   * These three views are kept so unbind can remove their click listeners.
   */
  private View btnCommitView;

  private View repurchaseFlagView;

  private View codeNameView;

  @UiThread
  public FundTradeOperateFragment_ViewBinding(final FundTradeOperateFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw IllegalStateException when the layout lacks the id, so the
    // layout must contain all eight views.
    target.mLlRepurchaseFlag = Utils.findRequiredViewAsType(source, R.id.ll_repurchase_flag, "field 'mLlRepurchaseFlag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, which blocks double
    // submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repurchase_flag, "field 'mTvRepurchaseFlag' and method 'onClick'");
    target.mTvRepurchaseFlag = Utils.castView(view, R.id.tv_repurchase_flag, "field 'mTvRepurchaseFlag'", TextView.class);
    repurchaseFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    codeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'mTvPrePrice'", TextView.class);
    target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
    target._rlsubcode = Utils.findRequiredViewAsType(source, R.id.rl_sub_code, "field '_rlsubcode'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw, instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FundTradeOperateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRepurchaseFlag = null;
    target.mBtnCommit = null;
    target.mTvRepurchaseFlag = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.mTvPrePrice = null;
    target.tradeAmountView = null;
    target._rlsubcode = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    repurchaseFlagView.setOnClickListener(null);
    repurchaseFlagView = null;
    codeNameView.setOnClickListener(null);
    codeNameView = null;
  }
}
