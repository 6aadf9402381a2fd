/*
 * Connects BuyOperView to its inflated layout. The constructor finds each required view in source,
 * stores it in the matching field, and attaches debouncing click listeners that call
 * ClickPopStockQuery and doTradeCommit. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
 */
package com.obnonia.hstrade.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class BuyOperView_ViewBinding implements Unbinder {
  private BuyOperView target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target fields
   * are cleared.
   */
  private View rlCodeView;

  private View btnCommitView;

  @UiThread
  public BuyOperView_ViewBinding(final BuyOperView target, View source) {
    this.target = target;

    View view;
    target.mTvGdzh = Utils.findRequiredViewAsType(source, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    // One lookup serves both the mRlCode field and its click handler, so the view is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'ClickPopStockQuery'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    rlCodeView = view;
    // DebouncingOnClickListener ignores a click that follows a handled click too closely, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickPopStockQuery();
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'doTradeCommit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doTradeCommit();
      }
    });
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyOperView target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGdzh = null;
    target.mRlCode = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mPriceAmountView = null;

    rlCodeView.setOnClickListener(null);
    rlCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
