/*
 * Connects GGTVoteFragment to its layout. The constructor finds each bound view by id and stores
 * it in the fragment's field. It also sends clicks on the commit button, the notice code, the
 * advice code and the rl_sub_code row to the fragment's single onClick through debouncing
 * listeners. The four clickable views are kept so that unbind can remove their listeners before
 * nulling the fragment's view fields. unbind works once per instance; a second call throws.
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

public class GGTVoteFragment_ViewBinding implements Unbinder {
  private GGTVoteFragment target;

  /**
   * The four click-target fields exist only so unbind can detach their listeners.
   */
  private View commitClickView;

  private View noticeClickView;

  private View adviceClickView;

  private View subCodeClickView;

  @UiThread
  public GGTVoteFragment_ViewBinding(final GGTVoteFragment target, View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    View view;
    // btn_sub_mr is both a field and a click target, so it is found once, cast into the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    commitClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks. Every listener calls
    // the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTvIsinCode = Utils.findRequiredViewAsType(source, R.id.tv_isin_code, "field 'mTvIsinCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_code, "field 'mTvNoticeCode' and method 'onClick'");
    target.mTvNoticeCode = Utils.castView(view, R.id.tv_notice_code, "field 'mTvNoticeCode'", TextView.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice_code, "field 'mTvAdviceCode' and method 'onClick'");
    target.mTvAdviceCode = Utils.castView(view, R.id.tv_advice_code, "field 'mTvAdviceCode'", TextView.class);
    adviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAmountAgreeView = Utils.findRequiredViewAsType(source, R.id.amount_view_aggree, "field 'mAmountAgreeView'", TradeOnlyAmountView.class);
    target.mAmountOppoView = Utils.findRequiredViewAsType(source, R.id.amount_view_opposite, "field 'mAmountOppoView'", TradeOnlyAmountView.class);
    target.mAmountAbondonView = Utils.findRequiredViewAsType(source, R.id.amount_view_abondon, "field 'mAmountAbondonView'", TradeOnlyAmountView.class);
    target.mTv_gzdh2 = Utils.findRequiredViewAsType(source, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // rl_sub_code has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    subCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GGTVoteFragment target = this.target;
    // A null target marks bindings that were already cleared.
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
    target.mpb = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // handlers.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    adviceClickView.setOnClickListener(null);
    adviceClickView = null;
    subCodeClickView.setOnClickListener(null);
    subCodeClickView = null;
  }
}
