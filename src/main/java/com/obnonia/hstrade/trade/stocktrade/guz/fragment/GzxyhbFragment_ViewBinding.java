/*
 * Connects GzxyhbFragment's view fields to the views of an inflated layout, wires its clickable
 * views, and undoes both on unbind. The constructor looks up each view by resource id inside the
 * given source view, casts it to the field's type and assigns it straight into the fragment's
 * field. Seven views also get a debouncing click listener that forwards to the fragment's single
 * onClick(View). Those seven views are kept in this object's own fields so that unbind can still
 * detach their listeners after the fragment's fields are nulled. The constructor must run on the
 * UI thread before the fragment reads any bound field, and unbind may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.gallenor.trade.R;

public class GzxyhbFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private GzxyhbFragment target;

  /**
   * The seven views below carry click listeners and are kept here so unbind can reach them after
   * the fragment's fields are cleared; topView has no fragment field at all, so this is its only
   * reference.
   */
  private View subMrView;
  private View mmfxView;
  private View gzdhView;
  private View subCodeView;
  private View subMr2View;
  private View moneyAllView;
  private View topView;

  /**
   * Each required lookup throws IllegalStateException, with the given description in its message,
   * when the id is absent from source or the view has the wrong type, so a layout missing any of
   * these ids fails here rather than later through a null field.
   */
  @UiThread
  public GzxyhbFragment_ViewBinding(final GzxyhbFragment target, View source) {
    this.target = target;

    target.mPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mPosition'", LinearLayout.class);
    // Reused for each view that needs both a field and a listener: it is found untyped first, then
    // cast for the field, and the untyped reference is saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
    target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
    subMrView = view;
    // Every listener forwards to the same target.onClick, so onClick must tell the views apart by
    // their ids; the debouncing base drops a click on any debounced view until the main thread has
    // run the re-enable posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mmfx, "field 'tvMmfx' and method 'onClick'");
    target.tvMmfx = Utils.castView(view, R.id.tv_mmfx, "field 'tvMmfx'", TextView.class);
    mmfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
    // Field mTvGdzh is filled from the view with id tv_gzdh.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYd = Utils.findRequiredViewAsType(source, R.id.rl_sub_yd, "field 'mYd'", EditText.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.rl_sub_ds, "field 'mDs'", EditText.class);
    target.mGdh = Utils.findRequiredViewAsType(source, R.id.rl_sub_gdh, "field 'mGdh'", EditText.class);
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    // The code row is a RelativeLayout, used here as a click target as well as a field.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    subCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "field 'mSubMr2' and method 'onClick'");
    target.mSubMr2 = Utils.castView(view, R.id.btn_sub_mr2, "field 'mSubMr2'", Button.class);
    subMr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_all, "field 'mTvMoneyAll' and method 'onClick'");
    target.mTvMoneyAll = Utils.castView(view, R.id.tv_money_all, "field 'mTvMoneyAll'", TextView.class);
    moneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'etSubPrice'", EditText.class);
    target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mll'", LinearLayout.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.newInformation = Utils.findRequiredViewAsType(source, R.id.newInformation, "field 'newInformation'", LinearLayout.class);
    target.mZuixinjia = Utils.findRequiredViewAsType(source, R.id.zuixinjia, "field 'mZuixinjia'", TextView.class);
    target.mZuiyoumai = Utils.findRequiredViewAsType(source, R.id.zuiyoumai, "field 'mZuiyoumai'", AutofitTextView.class);
    target.mZuiyoumai2 = Utils.findRequiredViewAsType(source, R.id.zuiyoumai2, "field 'mZuiyoumai2'", AutofitTextView.class);
    target.mPipeiliang = Utils.findRequiredViewAsType(source, R.id.pipeiliang, "field 'mPipeiliang'", TextView.class);
    target.mWeipipeiliang = Utils.findRequiredViewAsType(source, R.id.weipipeiliang, "field 'mWeipipeiliang'", TextView.class);
    target.mCankaojia = Utils.findRequiredViewAsType(source, R.id.cankaojia, "field 'mCankaojia'", TextView.class);
    target.mZuiyoumaishuliang = Utils.findRequiredViewAsType(source, R.id.zuiyoumaishuliang, "field 'mZuiyoumaishuliang'", AutofitTextView.class);
    target.mZuiyoumaishuliang2 = Utils.findRequiredViewAsType(source, R.id.zuiyoumaishuliang2, "field 'mZuiyoumaishuliang2'", AutofitTextView.class);
    // Field mXieyi is filled from the view with id permisson.
    target.mXieyi = Utils.findRequiredViewAsType(source, R.id.permisson, "field 'mXieyi'", TextView.class);
    target.mSuoshuceng = Utils.findRequiredViewAsType(source, R.id.suoshuceng, "field 'mSuoshuceng'", TextView.class);
    target.mTheHightest = Utils.findRequiredViewAsType(source, R.id.the_hightest, "field 'mTheHightest'", AutofitTextView.class);
    target.mLowest = Utils.findRequiredViewAsType(source, R.id.the_lowest, "field 'mLowest'", AutofitTextView.class);
    target.mNowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'mNowPrice'", AutofitTextView.class);
    target.mYesterday = Utils.findRequiredViewAsType(source, R.id.id_yesterday, "field 'mYesterday'", AutofitTextView.class);
    target.mTheHightest2 = Utils.findRequiredViewAsType(source, R.id.the_hightest2, "field 'mTheHightest2'", AutofitTextView.class);
    target.mLowest2 = Utils.findRequiredViewAsType(source, R.id.the_lowest2, "field 'mLowest2'", AutofitTextView.class);
    target.mNowPrice2 = Utils.findRequiredViewAsType(source, R.id.now_price2, "field 'mNowPrice2'", AutofitTextView.class);
    target.mYesterday2 = Utils.findRequiredViewAsType(source, R.id.id_yesterday2, "field 'mYesterday2'", AutofitTextView.class);
    target.mChanggeWay = Utils.findRequiredViewAsType(source, R.id.changge_way, "field 'mChanggeWay'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id satisfies it.
    target.jyxlSscView = Utils.findRequiredView(source, R.id.rl_jylx_ssc, "field 'jyxlSscView'");
    // Bound only for its click: no fragment field receives this view, so topView is what unbind
    // uses to detach it.
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and then the click listeners, so the fragment no longer
   * holds the layout's views and those views no longer hold the fragment through the anonymous
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GzxyhbFragment target = this.target;
    // A second call finds target already null and throws; because of CallSuper, a subclass
    // overriding unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulls each field the constructor assigned, in the same order; a field added to the
    // constructor must be added here too, or the fragment keeps a reference to the old view.
    target.mPosition = null;
    target.mSubMr = null;
    target.tvMmfx = null;
    target.tvAvaiableMoneyText = null;
    target.mTvGdzh = null;
    target.mYd = null;
    target.mDs = null;
    target.mGdh = null;
    target.mTvAvaiableAmount = null;
    target.mRlCode = null;
    target.mSubMr2 = null;
    target.mTvMoneyAll = null;
    target.etSubPrice = null;
    target.etSubAmount = null;
    target.mHVListView = null;
    target.mTvAvaiableMoney = null;
    target.mTvCodeName = null;
    target.mTvCode = null;
    target.mStockFiveView = null;
    target.mTrendLayout = null;
    target.mPriceAmountView = null;
    target.mll = null;
    target.mStickyHeadView = null;
    target.newInformation = null;
    target.mZuixinjia = null;
    target.mZuiyoumai = null;
    target.mZuiyoumai2 = null;
    target.mPipeiliang = null;
    target.mWeipipeiliang = null;
    target.mCankaojia = null;
    target.mZuiyoumaishuliang = null;
    target.mZuiyoumaishuliang2 = null;
    target.mXieyi = null;
    target.mSuoshuceng = null;
    target.mTheHightest = null;
    target.mLowest = null;
    target.mNowPrice = null;
    target.mYesterday = null;
    target.mTheHightest2 = null;
    target.mLowest2 = null;
    target.mNowPrice2 = null;
    target.mYesterday2 = null;
    target.mChanggeWay = null;
    target.jyxlSscView = null;

    // Listener removal goes through this object's saved views because the fragment's copies were
    // just nulled; each saved view is then dropped as well.
    subMrView.setOnClickListener(null);
    subMrView = null;
    mmfxView.setOnClickListener(null);
    mmfxView = null;
    gzdhView.setOnClickListener(null);
    gzdhView = null;
    subCodeView.setOnClickListener(null);
    subCodeView = null;
    subMr2View.setOnClickListener(null);
    subMr2View = null;
    moneyAllView.setOnClickListener(null);
    moneyAllView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
