/*
 * Binds GGTDeclareFragment's annotated fields to views looked up by id in the inflated layout, and
 * routes clicks from five views to its single onClick method. unbind undoes it: it clears the
 * fields and removes the listeners, so the views no longer reference the fragment. A second unbind
 * throws.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.gallenor.trade.R;

public class GGTDeclareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GGTDeclareFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners. The rl_sub_code view has no
   * field on the target, so only subCodeView holds it.
   */
  private View commitView;

  private View operateTypeView;

  private View declareTypeView;

  private View behaviorCodeView;

  private View subCodeView;

  @UiThread
  public GGTDeclareFragment_ViewBinding(final GGTDeclareFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type, naming the field given in
    // the description string.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // Looked up once and then cast, because the same view fills a field and also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // A debouncing listener, so a rapid second click is dropped and onClick, for example the
    // submit check, does not run twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_type, "field 'mTvOperateType' and method 'onClick'");
    target.mTvOperateType = Utils.castView(view, R.id.tv_operate_type, "field 'mTvOperateType'", TextView.class);
    operateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_declare_type, "field 'mTvDeclareType' and method 'onClick'");
    target.mTvDeclareType = Utils.castView(view, R.id.tv_declare_type, "field 'mTvDeclareType'", TextView.class);
    declareTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_behavior_code, "field 'mTvBehaviorCode' and method 'onClick'");
    target.mTvBehaviorCode = Utils.castView(view, R.id.tv_behavior_code, "field 'mTvBehaviorCode'", TextView.class);
    behaviorCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", TradeOnlyAmountView.class);
    target.mTv_gzdh2 = Utils.findRequiredViewAsType(source, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // Only a click binding, so the lookup is not cast and no target field is set.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    subCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GGTDeclareFragment target = this.target;
    // A second call throws rather than clearing the already-cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after the view they belong to is
    // gone.
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mTvOperateType = null;
    target.mTvDeclareType = null;
    target.mTvBehaviorCode = null;
    target.mAmountView = null;
    target.mTv_gzdh2 = null;
    target.mpb = null;

    // Each listener is cleared before its reference, so no view keeps the anonymous listener that
    // calls back into the old target.
    commitView.setOnClickListener(null);
    commitView = null;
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
