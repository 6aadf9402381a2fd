/*
 * Binds the trading form's views in the layout into the fields of the fragment and hooks six of
 * them up to its onClick method. Each click goes through a debouncing listener that passes the
 * clicked view along. The constructor runs once per created view hierarchy. unbind must run once
 * when that hierarchy is discarded: it nulls every fragment field, then detaches the six listeners
 * through the references this class saved. Clickable views are the only ones the binder keeps,
 * because those are the only ones whose listeners need to be removed later.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class GzxydjFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind to mark the binding as released.
   */
  private GzxydjFragment target;

  /**
   * Saved reference used only by unbind to remove this view's listener after target.tvMmfx is
   * gone; the following five fields play the same role.
   */
  private View mmfxView;

  private View subMrView;

  private View gdzhView;

  private View codeView;

  private View subMr2View;

  private View moneyAllView;

  /**
   * Must be called on the UI thread. Every id here is required, so a source lacking one, or
   * holding a view of another class under it, makes construction throw before the fragment is
   * usable.
   */
  @UiThread
  public GzxydjFragment_ViewBinding(final GzxydjFragment target, View source) {
    this.target = target;

    // Holds each clickable view between the lookup, the cast into the fragment field, the save
    // into a binding field and the listener registration.
    View view;
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    target.etSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'etSubPrice'", EditText.class);
    target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_mmfx, "field 'tvMmfx' and method 'onClick'");
    target.tvMmfx = Utils.castView(view, R.id.tv_mmfx, "field 'tvMmfx'", TextView.class);
    mmfxView = view;
    // The debouncing wrapper ignores a quick second click so the handler is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick receives the view itself, so the fragment has to tell the six sources apart from
        // that argument.
        target.onClick(v);
      }
    });
    target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
    target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
    subMrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Input fields bound without listeners; the fragment reads them directly, and unbind only has
    // to null them.
    target.mYd = Utils.findRequiredViewAsType(source, R.id.rl_sub_yd, "field 'mYd'", EditText.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.rl_sub_ds, "field 'mDs'", EditText.class);
    target.mGdh = Utils.findRequiredViewAsType(source, R.id.rl_sub_gdh, "field 'mGdh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "field 'mSubMr2' and method 'onClick'");
    target.mSubMr2 = Utils.castView(view, R.id.btn_sub_mr2, "field 'mSubMr2'", Button.class);
    subMr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'mTvPrice'", TextView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_all, "field 'mTvMoneyAll' and method 'onClick'");
    target.mTvMoneyAll = Utils.castView(view, R.id.tv_money_all, "field 'mTvMoneyAll'", TextView.class);
    moneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
  }

  /**
   * Releases the fragment's view references so the old hierarchy can be collected; after this call
   * the fragment's bound fields are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GzxydjFragment target = this.target;
    // Guards against a double release: once target is null, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the binder no longer holds the fragment while the clearing below runs.
    this.target = null;

    target.mStockFiveView = null;
    target.llPosition = null;
    target.etSubPrice = null;
    target.etSubAmount = null;
    target.tvMmfx = null;
    target.tvAvaiableMoneyText = null;
    target.mSubMr = null;
    target.mYd = null;
    target.mDs = null;
    target.mGdh = null;
    target.mTvGdzh = null;
    target.mRlCode = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mSubMr2 = null;
    target.mTvAvaiableAmount = null;
    target.mTvPrice = null;
    target.mTrendLayout = null;
    target.mTvAvaiableMoney = null;
    target.mPriceAmountView = null;
    target.mStickyHeadView = null;
    target.mTvMoneyAll = null;
    target.mHVListView = null;

    // Done after the fragment fields are cleared, through this class's own references. Removing
    // each listener also drops the fragment that the anonymous class captured.
    mmfxView.setOnClickListener(null);
    mmfxView = null;
    subMrView.setOnClickListener(null);
    subMrView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    subMr2View.setOnClickListener(null);
    subMr2View = null;
    moneyAllView.setOnClickListener(null);
    moneyAllView = null;
  }
}
