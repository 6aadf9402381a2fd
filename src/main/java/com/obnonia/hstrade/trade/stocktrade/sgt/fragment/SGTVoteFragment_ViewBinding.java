/*
 * Connects SGTVoteFragment's annotated fields and its onClick handler to the views under a given
 * root. The constructor looks up each id, casts the view into the matching field, and gives four
 * views a debounced listener that forwards to target.onClick. unbind reverses this by nulling the
 * fields and removing the listeners, and it may be called only once. Every lookup is required, so
 * the layout must already be inflated when the constructor runs.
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

/**
 * Keeps the target and the four clickable views so that unbind can later remove the listeners it
 * set.
 */
public class SGTVoteFragment_ViewBinding implements Unbinder {
  private SGTVoteFragment target;

  private View viewBtnSubMr;

  private View viewTvNoticeCode;

  private View viewTvAdviceCode;

  private View viewRlSubCode;

  @UiThread
  public SGTVoteFragment_ViewBinding(final SGTVoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    viewBtnSubMr = view;
    // The debouncing listener drops further clicks until the current one has been processed, so
    // one tap cannot start two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTvIsinCode = Utils.findRequiredViewAsType(source, R.id.tv_isin_code, "field 'mTvIsinCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_code, "field 'mTvNoticeCode' and method 'onClick'");
    target.mTvNoticeCode = Utils.castView(view, R.id.tv_notice_code, "field 'mTvNoticeCode'", TextView.class);
    viewTvNoticeCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice_code, "field 'mTvAdviceCode' and method 'onClick'");
    target.mTvAdviceCode = Utils.castView(view, R.id.tv_advice_code, "field 'mTvAdviceCode'", TextView.class);
    viewTvAdviceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAmountAgreeView = Utils.findRequiredViewAsType(source, R.id.amount_view_aggree, "field 'mAmountAgreeView'", TradeOnlyAmountView.class);
    target.mAmountOppoView = Utils.findRequiredViewAsType(source, R.id.amount_view_opposite, "field 'mAmountOppoView'", TradeOnlyAmountView.class);
    target.mAmountAbondonView = Utils.findRequiredViewAsType(source, R.id.amount_view_abondon, "field 'mAmountAbondonView'", TradeOnlyAmountView.class);
    target.mTv_gzdh2 = Utils.findRequiredViewAsType(source, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
    // rl_sub_code has no field; only its click listener is set, and the view is kept so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    viewRlSubCode = view;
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
    SGTVoteFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mTvIsinCode = null;
    target.mTvNoticeCode = null;
    target.mTvAdviceCode = null;
    target.mAmountAgreeView = null;
    target.mAmountOppoView = null;
    target.mAmountAbondonView = null;
    target.mTv_gzdh2 = null;

    // Removing the listeners means these views no longer reference the fragment through the
    // forwarding callbacks.
    viewBtnSubMr.setOnClickListener(null);
    viewBtnSubMr = null;
    viewTvNoticeCode.setOnClickListener(null);
    viewTvNoticeCode = null;
    viewTvAdviceCode.setOnClickListener(null);
    viewTvAdviceCode = null;
    viewRlSubCode.setOnClickListener(null);
    viewRlSubCode = null;
  }
}
