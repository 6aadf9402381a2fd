/*
 * Binds a buy/sell fragment's views by id and forwards clicks on four of them to the fragment's
 * onClick(View). Compared with the sibling bindings, it adds four views that are bound to fields
 * without any listener: a switch image, a selection layout, a commit container and a text. The
 * constructor assigns every field and attaches each debouncing listener in one pass. It keeps the
 * four clickable views in its own fields, and unbind() later uses them to detach the listeners
 * after clearing the fragment's fields. unbind() may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class KCBSJBuySellFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. Nulling it in unbind() both releases the fragment and marks
   * the binding as spent.
   */
  private KCBSJBuySellFragment target;

  private View commitView;
  private View codeLayoutView;
  private View gdzhView;
  /**
   * Held only for listener removal; this view is never stored in the fragment.
   */
  private View topView;

  @UiThread
  public KCBSJBuySellFragment_ViewBinding(final KCBSJBuySellFragment target, View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The string passed here ends up in the exception message when no view with this id exists in
    // source.
    View mBtnCommit = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(mBtnCommit, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    commitView = mBtnCommit;
    // Debouncing drops rapid repeat clicks, so a fast double tap on the commit button reaches
    // onClick once.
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
    // Bound to a field only, with no listener, so unbind() just clears the field for this and the
    // next three such views.
    target.mIvSwitchLand = Utils.findRequiredViewAsType(source, R.id.iv_switch_land, "field 'mIvSwitchLand'", ImageView.class);
    // The id uses a capitalised prefix that differs from the other ids; the lookup must match the
    // layout's id exactly.
    target.rlSjwtSelect = Utils.findRequiredViewAsType(source, R.id.Rl_sjwt_select, "field 'rlSjwtSelect'", RelativeLayout.class);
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
    // A container bound as a LinearLayout; castView throws if the layout's view under this id has
    // another type.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'll'", LinearLayout.class);
    target.mTvSjwt = Utils.findRequiredViewAsType(source, R.id.tv_sjwt, "field 'mTvSjwt'", TextView.class);
    // No field takes this view, and its only role is to forward clicks to onClick.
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
    KCBSJBuySellFragment target = this.target;
    // A repeated unbind throws here instead of failing on the nulled view references below.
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
    // Fields without listeners need only nulling; there is nothing to detach from them.
    target.mIvSwitchLand = null;
    target.rlSjwtSelect = null;
    target.mTvGdzh = null;
    target.mpb = null;
    target.ll = null;
    target.mTvSjwt = null;
    // Removing the listener breaks the view-to-fragment path formed by the listener's captured
    // target.
    commitView.setOnClickListener(null);
    commitView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
