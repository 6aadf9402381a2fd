/*
 * Connects a CYBPHBuySellFragment to the views found under a root view, and undoes that in unbind.
 * The constructor fills twelve fragment fields by id and type. Five views get a debounced listener
 * that passes the clicked view to the fragment's onClick, and those five are also held here so
 * that unbind can take the listeners off. unbind may run only once after construction, and a
 * second call throws.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class CYBPHBuySellFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as already released, which the guard in unbind checks.
   */
  private CYBPHBuySellFragment target;

  private View submitView;

  private View codeLayoutView;

  private View gdzhView;

  private View tradeTypeView;

  private View topView;

  @UiThread
  public CYBPHBuySellFragment_ViewBinding(final CYBPHBuySellFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step, and throws with the quoted
    // field name when the id is missing or the view has another type.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    submitView = view;
    // This listener and the four like it all forward to the same target.onClick, so that handler
    // must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    codeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_trade_type_text, "field 'tradeTypeText' and method 'onClick'");
    target.tradeTypeText = Utils.castView(view, R.id.tv_trade_type_text, "field 'tradeTypeText'", TextView.class);
    tradeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // id_topview is bound only for its click. No fragment field receives it, so unbind removes its
    // listener and has nothing to null on the fragment.
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    topView = view;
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
    // The fragment is copied to a local before the guard field is cleared, so the remaining lines
    // can still null its fields.
    CYBPHBuySellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mPriceAmountView = null;
    target.mRlCode = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTrendLayout = null;
    target.mTvGdzh = null;
    target.mpb = null;
    target.tradeTypeText = null;

    // Each kept view drops its listener, and with it the listener's reference to the fragment,
    // before the view reference itself is cleared.
    submitView.setOnClickListener(null);
    submitView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
    tradeTypeView.setOnClickListener(null);
    tradeTypeView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
