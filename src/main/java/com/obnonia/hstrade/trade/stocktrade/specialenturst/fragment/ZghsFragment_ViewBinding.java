/*
 * Binds a ZghsFragment's view fields to its inflated layout and clears them again on unbind. The
 * constructor fetches each required view under source by resource id, casts it, and assigns it to
 * a fragment field. It gives five views debounced click listeners that all forward to the
 * fragment's single onClick(View), which must branch on the id. This class keeps each of those
 * five views so that unbind can remove the listeners once it has nulled the fragment's fields.
 * unbind is valid only once per binding; a second call throws.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class ZghsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and the null check in unbind treats that as
   * already unbound.
   */
  private ZghsFragment target;

  /**
   * Click-only views such as this one are held here alone, because the fragment has no field for
   * them.
   */
  private View viewTvMoneyAll;

  private View viewBtnSubMr;

  /**
   * The view with id tv_wtlx, also stored on the fragment as mTvWtlX. This reference exists only
   * so unbind can remove its listener.
   */
  private View viewTvWtlx;

  private View viewRlSubCode;

  private View viewTvGdzh;

  /**
   * Must run on the main thread. A missing id or a wrong view type makes findRequiredViewAsType or
   * castView throw IllegalStateException, so layout mismatches surface when the fragment binds.
   */
  @UiThread
  public ZghsFragment_ViewBinding(final ZghsFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'mEtSubPrice'", EditText.class);
    target.mEtSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'mEtSubAmount'", EditText.class);
    target.mRlDtZt = Utils.findRequiredViewAsType(source, R.id.rl_dt_zt, "field 'mRlDtZt'", RelativeLayout.class);
    target.mLlPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mLlPosition'", LinearLayout.class);
    // A single findRequiredView call supplies both the cast field and the listener. The
    // description covers both uses so that an error names the right binding.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    viewTvGdzh = view;
    // Debounced, so a burst of taps on this view doesn't trigger onClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnSubMr' and method 'onClick'");
    target.mBtnSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnSubMr'", Button.class);
    viewBtnSubMr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    // tv_wtlx is the one clickable view here with no counterpart in QzxqFragment_ViewBinding,
    // which otherwise binds the same ids.
    view = Utils.findRequiredView(source, R.id.tv_wtlx, "field 'mTvWtlX' and method 'onClick'");
    target.mTvWtlX = Utils.castView(view, R.id.tv_wtlx, "field 'mTvWtlX'", TextView.class);
    viewTvWtlx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
    // rl_sub_code and tv_money_all below are bound for clicks only. The fragment receives their
    // taps through onClick but holds no reference to either view.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "method 'onClick'");
    viewRlSubCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_all, "method 'onClick'");
    viewTvMoneyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Empties all seventeen fragment fields set in the constructor, then detaches the five
   * listeners. After this, the fragment must not touch those fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZghsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any second call fails at the check above instead of
    // touching released views.
    this.target = null;

    target.mEtSubPrice = null;
    target.mEtSubAmount = null;
    target.mRlDtZt = null;
    target.mLlPosition = null;
    target.mTvGdzh = null;
    target.mpb = null;
    target.mTvAvaiableAmount = null;
    target.mTvCode = null;
    target.mBtnSubMr = null;
    target.mPriceAmountView = null;
    target.mTvWtlX = null;
    target.mTvCodeName = null;
    target.mTvAvaiableMoney = null;
    target.mStockFiveView = null;
    target.mTrendLayout = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;

    // Setting each listener to null removes the anonymous class that captured the fragment, so the
    // detached views stop keeping it reachable.
    viewTvGdzh.setOnClickListener(null);
    viewTvGdzh = null;
    viewBtnSubMr.setOnClickListener(null);
    viewBtnSubMr = null;
    viewTvWtlx.setOnClickListener(null);
    viewTvWtlx = null;
    viewRlSubCode.setOnClickListener(null);
    viewRlSubCode = null;
    viewTvMoneyAll.setOnClickListener(null);
    viewTvMoneyAll = null;
  }
}
