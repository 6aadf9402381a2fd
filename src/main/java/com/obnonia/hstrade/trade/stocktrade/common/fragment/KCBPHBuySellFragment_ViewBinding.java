/*
 * Binds the views of a fragment that has the same layout ids as the other buy/sell fragments, plus
 * a trade-type text that is both a field and a click source. The constructor finds each required
 * view by id in the source view, casts it to the field's type, and assigns it to the fragment. It
 * wires five views to the fragment's single onClick(View) through debouncing listeners. unbind()
 * must follow the constructor exactly once: it nulls the fragment's fields, then detaches and
 * drops each listener-bearing view reference.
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

public class KCBPHBuySellFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the bindings are gone and
   * further unbinds throw.
   */
  private KCBPHBuySellFragment target;

  private View commitView;
  private View codeLayoutView;
  private View gdzhView;
  /**
   * The trade-type text view, held so its listener can be removed; the fragment also sees it as
   * tradeTypeText.
   */
  private View tradeTypeView;
  private View topView;

  @UiThread
  public KCBPHBuySellFragment_ViewBinding(final KCBPHBuySellFragment target, View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The lookup fails with an exception naming this field and method if the layout lacks the id,
    // rather than handing the fragment a null.
    View mBtnCommit = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(mBtnCommit, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    commitView = mBtnCommit;
    // The listener closes over the final target parameter, so it keeps the fragment alive for as
    // long as the button holds it.
    mBtnCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    View mRlCode = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(mRlCode, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    codeLayoutView = mRlCode;
    mRlCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    View mTvGdzh = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(mTvGdzh, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gdzhView = mTvGdzh;
    mTvGdzh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // Bound both to a field and to onClick, so the plain View is kept for the listener while the
    // cast copy goes to the fragment.
    View tv_trade_type_text = Utils.findRequiredView(source, R.id.tv_trade_type_text, "field 'tradeTypeText' and method 'onClick'");
    target.tradeTypeText = Utils.castView(tv_trade_type_text, R.id.tv_trade_type_text, "field 'tradeTypeText'", TextView.class);
    tradeTypeView = tv_trade_type_text;
    // Clicks here reach the same onClick as the commit button and code layout; onClick receives
    // this view to distinguish it.
    tv_trade_type_text.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click: no fragment field receives this view.
    View id_top = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    topView = id_top;
    id_top.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KCBPHBuySellFragment target = this.target;
    // A second unbind throws here, before any listener removal on views that are already null.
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
    // tradeTypeText is cleared with the other fields; its listener is removed separately through
    // tradeTypeView below.
    target.tradeTypeText = null;
    commitView.setOnClickListener(null);
    commitView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // closed-over fragment reachable.
    tradeTypeView.setOnClickListener(null);
    tradeTypeView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
