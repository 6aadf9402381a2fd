/*
 * Connects an RzrqBuySellFragmentNew to its layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field, and gives four of them debouncing click listeners that
 * all forward to target.onClick(v). Those four views are also kept in fields here, so unbind can
 * detach the listeners after it has nulled the fragment's references. The binding holds the target
 * until unbind, which may run only once.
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

public class RzrqBuySellFragmentNew_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the binding was already released.
   */
  private RzrqBuySellFragmentNew target;

  /**
   * Views carrying click listeners, kept so unbind can remove the listeners even after the
   * target's fields are nulled.
   */
  private View btnCommitView;
  private View rlCodeView;
  private View rlSjwtSelectView;
  private View tvGzdhView;

  @UiThread
  public RzrqBuySellFragmentNew_ViewBinding(final RzrqBuySellFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, naming the field in the message.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // Reused for every view that also needs a listener: found untyped, cast to the field type,
    // stored in its own field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops taps that arrive before the previous one has finished being
    // dispatched, so quick repeat taps do not send onClick twice.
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
    rlCodeView = view;
    // All four listeners call the same onClick, so the fragment tells the views apart by the View
    // passed in.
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
    tvGzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqBuySellFragmentNew target = this.target;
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

    // Listeners are removed through the kept views because the target's fields were nulled above.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    rlCodeView.setOnClickListener(null);
    rlCodeView = null;
    rlSjwtSelectView.setOnClickListener(null);
    rlSjwtSelectView = null;
    tvGzdhView.setOnClickListener(null);
    tvGzdhView = null;
  }
}
