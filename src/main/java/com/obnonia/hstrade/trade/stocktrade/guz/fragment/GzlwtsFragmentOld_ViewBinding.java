/*
 * Wires the views of a GzlwtsFragmentOld layout into the fragment's fields and sends taps on seven
 * views to the fragment's onClick, then undoes all of it in unbind. The constructor looks up each
 * view in the source hierarchy by resource id and casts it to the widget type it declares. For the
 * clickable views it also installs a DebouncingOnClickListener that forwards the tapped view. The
 * binding keeps its own references to those seven views because unbind nulls the fragment's fields
 * first and still has to detach the listeners. The constructor runs on the UI thread against an
 * inflated layout, and unbind may succeed only once.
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

public class GzlwtsFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw instead of clearing
   * the fields twice.
   */
  private GzlwtsFragmentOld target;

  /**
   * Each of these View fields holds one view that got a click listener in the constructor. Each
   * stays non-null from construction until unbind detaches its listener and clears it.
   */
  private View tvMmfxView;

  private View btnSubMrView;

  private View tvGzdhView;

  private View rlSubCodeView;

  private View btnSubMr2View;

  private View tvMoneyAllView;

  /**
   * This view is bound only for its click, so the fragment has no field for it. This reference is
   * the only handle unbind has to remove its listener.
   */
  private View topView;

  /**
   * Every lookup is required. If an id is missing from source, or the view is not of the requested
   * class, the Utils call throws IllegalStateException with the quoted field description. Fields
   * assigned before the failure stay assigned on the fragment.
   */
  @UiThread
  public GzlwtsFragmentOld_ViewBinding(final GzlwtsFragmentOld target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener: the view
    // is found untyped, cast into the field, kept here and then given its listener.
    View view;
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    target.etSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'etSubPrice'", EditText.class);
    target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
    // The lookup is split in two here because the same view fills tvMmfx and also gets a listener.
    // The description names both uses, so a failure message points at either one.
    view = Utils.findRequiredView(source, R.id.tv_mmfx, "field 'tvMmfx' and method 'onClick'");
    target.tvMmfx = Utils.castView(view, R.id.tv_mmfx, "field 'tvMmfx'", TextView.class);
    tvMmfxView = view;
    // A DebouncingOnClickListener drops a click that arrives while another debounced click is
    // still pending, so a fast double tap reaches onClick once. Every listener here calls the same
    // onClick with the tapped view, so onClick has to tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
    target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
    btnSubMrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three of these ids are cast to EditText. A layout that puts any other widget type under
    // them fails at this point.
    target.mYd = Utils.findRequiredViewAsType(source, R.id.rl_sub_yd, "field 'mYd'", EditText.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.rl_sub_ds, "field 'mDs'", EditText.class);
    target.mGdh = Utils.findRequiredViewAsType(source, R.id.rl_sub_gdh, "field 'mGdh'", EditText.class);
    // The view with id tv_gzdh lands in the field mTvGdzh. Search for both spellings when tracing
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    tvGzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tap target here is the whole RelativeLayout row, not a text view inside it, so a tap
    // anywhere on the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    rlSubCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "field 'mSubMr2' and method 'onClick'");
    target.mSubMr2 = Utils.castView(view, R.id.btn_sub_mr2, "field 'mSubMr2'", Button.class);
    btnSubMr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.rl_xieyi, "field 'xieyi'", RelativeLayout.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.newInformation = Utils.findRequiredViewAsType(source, R.id.newInformation, "field 'newInformation'", LinearLayout.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    // The ListView under id id_bottomview is stored as mHVListView.
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    // Two parallel sets of four AutofitTextView cells are bound, one with plain ids and one with
    // the suffix 2. All eight ids must be present in the layout.
    target.mTheHightest = Utils.findRequiredViewAsType(source, R.id.the_hightest, "field 'mTheHightest'", AutofitTextView.class);
    target.mLowest = Utils.findRequiredViewAsType(source, R.id.the_lowest, "field 'mLowest'", AutofitTextView.class);
    target.mNowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'mNowPrice'", AutofitTextView.class);
    target.mYesterday = Utils.findRequiredViewAsType(source, R.id.id_yesterday, "field 'mYesterday'", AutofitTextView.class);
    target.mTheHightest2 = Utils.findRequiredViewAsType(source, R.id.the_hightest2, "field 'mTheHightest2'", AutofitTextView.class);
    target.mLowest2 = Utils.findRequiredViewAsType(source, R.id.the_lowest2, "field 'mLowest2'", AutofitTextView.class);
    target.mNowPrice2 = Utils.findRequiredViewAsType(source, R.id.now_price2, "field 'mNowPrice2'", AutofitTextView.class);
    target.mYesterday2 = Utils.findRequiredViewAsType(source, R.id.id_yesterday2, "field 'mYesterday2'", AutofitTextView.class);
    target.mCankaojia = Utils.findRequiredViewAsType(source, R.id.cankaojia, "field 'mCankaojia'", TextView.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    // Bound both as the field mTvMoneyAll and as a click source, using the same pattern as the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_money_all, "field 'mTvMoneyAll' and method 'onClick'");
    target.mTvMoneyAll = Utils.castView(view, R.id.tv_money_all, "field 'mTvMoneyAll'", TextView.class);
    tvMoneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChanggeWay = Utils.findRequiredViewAsType(source, R.id.changge_way, "field 'mChanggeWay'", TextView.class);
    target.mLL = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLL'", LinearLayout.class);
    target.mZuixinjia = Utils.findRequiredViewAsType(source, R.id.zuixinjia, "field 'mZuixinjia'", TextView.class);
    target.mZuiyoumai = Utils.findRequiredViewAsType(source, R.id.zuiyoumai, "field 'mZuiyoumai'", AutofitTextView.class);
    target.mZuiyoumai2 = Utils.findRequiredViewAsType(source, R.id.zuiyoumai2, "field 'mZuiyoumai2'", AutofitTextView.class);
    target.mPipeiliang = Utils.findRequiredViewAsType(source, R.id.pipeiliang, "field 'mPipeiliang'", TextView.class);
    target.mWeipipeiliang = Utils.findRequiredViewAsType(source, R.id.weipipeiliang, "field 'mWeipipeiliang'", TextView.class);
    target.mZuiyoumaishuliang = Utils.findRequiredViewAsType(source, R.id.zuiyoumaishuliang, "field 'mZuiyoumaishuliang'", AutofitTextView.class);
    target.mZuiyoumaishuliang2 = Utils.findRequiredViewAsType(source, R.id.zuiyoumaishuliang2, "field 'mZuiyoumaishuliang2'", AutofitTextView.class);
    target.mSuoshuceng = Utils.findRequiredViewAsType(source, R.id.suoshuceng, "field 'mSuoshuceng'", TextView.class);
    // Only a listener is attached here and no field is set. A layout without id_topview still
    // fails the bind, even though the fragment never holds this view.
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
    GzlwtsFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the clearing below, while the cleared field
    // marks the binding as used up.
    this.target = null;

    // Only the fields assigned in the constructor are nulled. The top view never had a fragment
    // field, so nothing is cleared for it here.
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
    target.xieyi = null;
    target.mPriceAmountView = null;
    target.mStockFiveView = null;
    target.newInformation = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTrendLayout = null;
    target.mTheHightest = null;
    target.mLowest = null;
    target.mNowPrice = null;
    target.mYesterday = null;
    target.mTheHightest2 = null;
    target.mLowest2 = null;
    target.mNowPrice2 = null;
    target.mYesterday2 = null;
    target.mCankaojia = null;
    target.mTvAvaiableMoney = null;
    target.mTvMoneyAll = null;
    target.mChanggeWay = null;
    target.mLL = null;
    target.mZuixinjia = null;
    target.mZuiyoumai = null;
    target.mZuiyoumai2 = null;
    target.mPipeiliang = null;
    target.mWeipipeiliang = null;
    target.mZuiyoumaishuliang = null;
    target.mZuiyoumaishuliang2 = null;
    target.mSuoshuceng = null;

    // Listeners are removed through the binding's own references because the fragment fields above
    // are already null. Removing them also releases the anonymous listeners, which hold the
    // fragment.
    tvMmfxView.setOnClickListener(null);
    tvMmfxView = null;
    btnSubMrView.setOnClickListener(null);
    btnSubMrView = null;
    tvGzdhView.setOnClickListener(null);
    tvGzdhView = null;
    rlSubCodeView.setOnClickListener(null);
    rlSubCodeView = null;
    btnSubMr2View.setOnClickListener(null);
    btnSubMr2View = null;
    tvMoneyAllView.setOnClickListener(null);
    tvMoneyAllView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
