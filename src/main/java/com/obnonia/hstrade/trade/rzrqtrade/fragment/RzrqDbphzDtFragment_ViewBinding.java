/*
 * Connects the fragment's annotated view fields and click handlers to the views found in the
 * inflated source view, and unbind undoes it. Each findRequired lookup fails with an exception
 * when the id is missing, so the layout must contain every bound view. All three click targets
 * forward to the fragment's single onClick, which tells them apart by view id.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class RzrqDbphzDtFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private RzrqDbphzDtFragment target;

  /**
   * view2131427435, view2131427336 and view2131427827 keep the clicked views so unbind can remove
   * their listeners.
   */
  private View view2131427435;

  private View view2131427336;

  private View view2131427827;

  @UiThread
  public RzrqDbphzDtFragment_ViewBinding(final RzrqDbphzDtFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    view2131427435 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    view = Utils.findRequiredView(source, R.id.Rl_sjwt_select, "field 'rlSjwtSelect' and method 'onClick'");
    target.rlSjwtSelect = Utils.castView(view, R.id.Rl_sjwt_select, "field 'rlSjwtSelect'", RelativeLayout.class);
    view2131427336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // rl_sub_code has no field, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    view2131427827 = view;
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
    RzrqDbphzDtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above.
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mPriceAmountView = null;
    target.rlSjwtSelect = null;
    target.mEtPwd = null;

    // Removing the listeners ensures the views no longer hold the fragment through the forwarding
    // callbacks.
    view2131427435.setOnClickListener(null);
    view2131427435 = null;
    view2131427336.setOnClickListener(null);
    view2131427336 = null;
    view2131427827.setOnClickListener(null);
    view2131427827 = null;
  }
}
