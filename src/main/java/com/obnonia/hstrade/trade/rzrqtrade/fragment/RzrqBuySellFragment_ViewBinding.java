/*
 * Binds views from the fragment's layout into the fragment's fields and sends clicks on four of
 * them to the fragment's single onClick handler. The constructor looks up each view in source by
 * id and fails, naming the field, if a view is missing or has the wrong type. It also keeps its
 * own reference to each clickable view. unbind may run only once: it clears the fragment's fields,
 * then uses those kept references to detach the listeners.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class RzrqBuySellFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RzrqBuySellFragment target;

  /**
   * Held apart from the target's fields, as are the three view fields below, so unbind can still
   * detach the listener after those fields are nulled.
   */
  private View mBtnCommitView;

  private View mRlCodeView;

  private View rlSjwtSelectView;

  private View mTvGzdhView;

  @UiThread
  public RzrqBuySellFragment_ViewBinding(final RzrqBuySellFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // Looked up as a plain View first, so that one reference can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    mBtnCommitView = view;
    // All four listeners forward to the same target.onClick, so the fragment must tell the sources
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    mRlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSjwtSelect = Utils.findRequiredViewAsType(source, R.id.iv_sjwt_select, "field 'ivSjwtSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Rl_sjwt_select, "field 'rlSjwtSelect' and method 'onClick'");
    target.rlSjwtSelect = Utils.castView(view, R.id.Rl_sjwt_select, "field 'rlSjwtSelect'", RelativeLayout.class);
    rlSjwtSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mLlCommit'", LinearLayout.class);
    target.mTvSjwt = Utils.findRequiredViewAsType(source, R.id.tv_sjwt, "field 'mTvSjwt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTv_gzdh' and method 'onClick'");
    target.mTv_gzdh = Utils.castView(view, R.id.tv_gzdh, "field 'mTv_gzdh'", TextView.class);
    mTvGzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If any required id is absent from the layout, construction throws at that lookup and every
    // later field stays unset.
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqBuySellFragment target = this.target;
    // A repeated unbind ends here with an exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mPriceAmountView = null;
    target.mRlCode = null;
    target.ivSjwtSelect = null;
    target.rlSjwtSelect = null;
    target.mLlCommit = null;
    target.mTvSjwt = null;
    target.mTv_gzdh = null;
    target.mpb = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable after unbinding.
    mBtnCommitView.setOnClickListener(null);
    mBtnCommitView = null;
    mRlCodeView.setOnClickListener(null);
    mRlCodeView = null;
    rlSjwtSelectView.setOnClickListener(null);
    rlSjwtSelectView = null;
    mTvGzdhView.setOnClickListener(null);
    mTvGzdhView = null;
  }
}
