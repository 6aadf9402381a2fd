/*
 * Connects the views of an RzrqDbphzFragment's inflated layout to the fragment's fields and sends
 * clicks from four of them to the fragment's single onClick(View), which has to tell them apart by
 * the view it receives. The constructor runs against the layout's root view. unbind undoes both
 * the field assignments and the listeners, and may be called only once.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class RzrqDbphzFragment_ViewBinding implements Unbinder {
  private RzrqDbphzFragment target;

  /**
   * The four clickable views are kept here, apart from the fragment's fields, so unbind can still
   * detach their listeners after it has nulled those fields. The rl_sub_code view has only this
   * reference.
   */
  private View btnCommitView;
  private View rlSjwtSelectView;
  private View tvGzdhView;
  private View rlSubCodeView;

  @UiThread
  public RzrqDbphzFragment_ViewBinding(final RzrqDbphzFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The view is looked up once and then cast, because the same object both fills mBtnCommit and
    // receives the listener. The description string only feeds the exception ButterKnife throws
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops a second click that arrives before the pending one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    view = Utils.findRequiredView(source, R.id.Rl_sjwt_select, "field 'rlSjwtSelect' and method 'onClick'");
    target.rlSjwtSelect = Utils.castView(view, R.id.Rl_sjwt_select, "field 'rlSjwtSelect'", RelativeLayout.class);
    rlSjwtSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTv_gzdh' and method 'onClick'");
    target.mTv_gzdh = Utils.castView(view, R.id.tv_gzdh, "field 'mTv_gzdh'", TextView.class);
    tvGzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    rlSubCodeView = view;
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
    RzrqDbphzFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mPriceAmountView = null;
    target.rlSjwtSelect = null;
    target.mpb = null;
    target.mTv_gzdh = null;

    // Clearing the listeners drops the anonymous listeners that reference the fragment, so these
    // views no longer keep it reachable.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    rlSjwtSelectView.setOnClickListener(null);
    rlSjwtSelectView = null;
    tvGzdhView.setOnClickListener(null);
    tvGzdhView = null;
    rlSubCodeView.setOnClickListener(null);
    rlSubCodeView = null;
  }
}
