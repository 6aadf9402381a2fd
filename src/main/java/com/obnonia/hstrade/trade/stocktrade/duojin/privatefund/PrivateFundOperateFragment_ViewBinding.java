/*
 * Links PrivateFundOperateFragment's annotated fields to views in the inflated layout, and sends
 * clicks on the commit button, pay-flag label and name label to its onClick. The constructor does
 * every lookup at once and keeps the three clickable views, so unbind can null the fields and
 * detach their listeners.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class PrivateFundOperateFragment_ViewBinding implements Unbinder {
  private PrivateFundOperateFragment target;

  /**
   * These three references are kept only so unbind can remove their listeners.
   */
  private View btnCommitView;   //btn_commit
  private View payFlagView;     //tv_pay_flag
  private View nameView;        //tv_code_name

  @UiThread
  public PrivateFundOperateFragment_ViewBinding(final PrivateFundOperateFragment target, View source) {
    this.target = target;

    View view;

    //btn_commit设置点击事件
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    //tv_pay_flag设置点击事件
    view = Utils.findRequiredView(source, R.id.tv_pay_flag, "field 'mTvPayFlag' and method 'onClick'");
    target.mTvPayFlag = Utils.castView(view, R.id.tv_pay_flag, "field 'mTvPayFlag'", TextView.class);
    payFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Views without click handlers are found and cast in one step.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);

    //tv_code_name设置点击事件
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
    target.mTvPayText = Utils.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'mTvPayText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivateFundOperateFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCommit = null;
    target.mTvPayFlag = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.tradeAmountView = null;
    target.mTvPayText = null;

    // Clearing the listeners leaves the views without references to the fragment.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    payFlagView.setOnClickListener(null);
    payFlagView = null;

    nameView.setOnClickListener(null);
    nameView = null;
  }
}
