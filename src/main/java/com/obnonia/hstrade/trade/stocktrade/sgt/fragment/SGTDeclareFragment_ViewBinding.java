/*
 * Connects SGTDeclareFragment to its layout. The constructor finds each required view by id, casts
 * it and stores it in the fragment's fields. Five clickable views get listeners that forward to
 * the fragment's onClick. The clickable views are also kept here so unbind can detach their
 * listeners, null the fragment's fields and refuse to run twice.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.gallenor.trade.R;

public class SGTDeclareFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private SGTDeclareFragment target;

  /**
   * The clickable views are kept only so unbind can clear their listeners.
   */
  private View subCodeView;

  private View btnSubMrView;

  private View operateTypeView;

  private View declareTypeView;

  private View behaviorCodeView;

  @UiThread
  public SGTDeclareFragment_ViewBinding(final SGTDeclareFragment target, View source) {
    this.target = target;

    View view;
    // The "required" lookups fail when the layout lacks the id, naming the field in the error
    // text.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    btnSubMrView = view;
    // The debouncing listener ignores clicks that come too quickly after one another, so a double
    // tap on submit opens only one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_type, "field 'mTvOperateType' and method 'onClick'");
    target.mTvOperateType = Utils.castView(view, R.id.tv_operate_type, "field 'mTvOperateType'", TextView.class);
    operateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_declare_type, "field 'mTvDeclareType' and method 'onClick'");
    target.mTvDeclareType = Utils.castView(view, R.id.tv_declare_type, "field 'mTvDeclareType'", TextView.class);
    declareTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_behavior_code, "field 'mTvBehaviorCode' and method 'onClick'");
    target.mTvBehaviorCode = Utils.castView(view, R.id.tv_behavior_code, "field 'mTvBehaviorCode'", TextView.class);
    behaviorCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", TradeOnlyAmountView.class);
    target.mTv_gzdh2 = Utils.findRequiredViewAsType(source, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
    // rl_sub_code gets only a click listener and no field, matching the fragment, which never
    // reads it.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    subCodeView = view;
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
    SGTDeclareFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mTvOperateType = null;
    target.mTvDeclareType = null;
    target.mTvBehaviorCode = null;
    target.mAmountView = null;
    target.mTv_gzdh2 = null;

    // Removing the listeners stops the views from holding on to the fragment after unbinding.
    btnSubMrView.setOnClickListener(null);
    btnSubMrView = null;
    operateTypeView.setOnClickListener(null);
    operateTypeView = null;
    declareTypeView.setOnClickListener(null);
    declareTypeView = null;
    behaviorCodeView.setOnClickListener(null);
    behaviorCodeView = null;
    subCodeView.setOnClickListener(null);
    subCodeView = null;
  }
}
