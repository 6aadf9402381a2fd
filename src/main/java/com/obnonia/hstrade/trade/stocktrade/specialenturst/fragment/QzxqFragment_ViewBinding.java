/*
 * Connects a QzxqFragment to the views of its inflated layout, then releases them again. The
 * constructor looks up each required view under source by resource id and stores it in a fragment
 * field. Four views also get debounced click listeners, and every one of them forwards to the
 * fragment's single onClick(View), which has to tell the views apart by id. Those four views are
 * also held in this object's own fields so that unbind can detach their listeners. unbind may run
 * only once; after it, every fragment field set here is null.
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

public class QzxqFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and a null value marks the
   * bindings as already cleared.
   */
  private QzxqFragment target;

  /**
   * Held only so unbind can remove its listener. The fragment has no field for this view.
   */
  private View viewTvMoneyAll;

  private View viewBtnSubMr;

  private View viewRlSubCode;

  private View viewTvGdzh;

  /**
   * Runs on the main thread. Each lookup throws IllegalStateException if source lacks the id or
   * the view has the wrong type. A layout that drops any of these ids therefore fails here, not
   * later with a null field.
   */
  @UiThread
  public QzxqFragment_ViewBinding(final QzxqFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'mEtSubPrice'", EditText.class);
    target.mEtSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'mEtSubAmount'", EditText.class);
    target.mRlDtZt = Utils.findRequiredViewAsType(source, R.id.rl_dt_zt, "field 'mRlDtZt'", RelativeLayout.class);
    target.mLlPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mLlPosition'", LinearLayout.class);
    // A single lookup serves both the field and the listener. The description names both so that
    // an error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    viewTvGdzh = view;
    // The debouncing listener ignores repeat taps that arrive before it is re-enabled, so fast
    // double taps don't all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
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
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // Bound for clicks only. Only the listener and this object's reference are kept; no fragment
    // field is set.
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
   * Nulls the fragment's view fields first, then detaches the four listeners. A second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    QzxqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call reaches the throw above.
    this.target = null;

    target.mEtSubPrice = null;
    target.mEtSubAmount = null;
    target.mRlDtZt = null;
    target.mLlPosition = null;
    target.mTvGdzh = null;
    target.mpb = null;
    target.mTvCode = null;
    target.mBtnSubMr = null;
    target.mTvAvaiableAmount = null;
    target.mStockFiveView = null;
    target.mTrendLayout = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTvAvaiableMoney = null;
    target.mPriceAmountView = null;
    target.mTvCodeName = null;

    // Removing each listener drops the anonymous class that holds the fragment, so these views no
    // longer keep the fragment reachable.
    viewTvGdzh.setOnClickListener(null);
    viewTvGdzh = null;
    viewBtnSubMr.setOnClickListener(null);
    viewBtnSubMr = null;
    viewRlSubCode.setOnClickListener(null);
    viewRlSubCode = null;
    viewTvMoneyAll.setOnClickListener(null);
    viewTvMoneyAll = null;
  }
}
