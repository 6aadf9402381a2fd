/*
 * Fills the view fields of a SpecialEntrustBuySellFragment from its inflated layout and empties
 * them again on unbind. The constructor finds each required view under source by id and assigns it
 * to the matching fragment field. It attaches debounced click listeners to four views, and all of
 * them call the fragment's one onClick(View), which must branch on the view id. Those four views
 * are kept here so that unbind can remove their listeners after it has cleared the fragment's
 * fields. Calling unbind twice throws.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment;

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

public class SpecialEntrustBuySellFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; the null check in unbind relies on this.
   */
  private SpecialEntrustBuySellFragment target;

  private View viewBtnCommit;

  private View viewRlCode;

  private View viewTvGdzh;

  /**
   * Kept only for unbinding. id_topview is clickable but has no fragment field.
   */
  private View viewTopView;

  /**
   * Must be called on the main thread. Any id that is missing from source, or that names a view of
   * another type, makes the lookup throw IllegalStateException right away.
   */
  @UiThread
  public SpecialEntrustBuySellFragment_ViewBinding(final SpecialEntrustBuySellFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The button with id btn_sub_mr is stored as mBtnCommit. One lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    // The debounced listener keeps rapid repeat taps on the commit button from each reaching
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    // rl_sub_code is both stored in mRlCode and made clickable, so the same view object is reached
    // through two references.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    viewRlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.mIvSwitchLand = Utils.findRequiredViewAsType(source, R.id.iv_switch_land, "field 'mIvSwitchLand'", ImageView.class);
    target.rlSjwtSelect = Utils.findRequiredViewAsType(source, R.id.Rl_sjwt_select, "field 'rlSjwtSelect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    viewTvGdzh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // The quoted text appears only in error messages; the field actually assigned is llContainer.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'll'", LinearLayout.class);
    target.mTvSjwt = Utils.findRequiredViewAsType(source, R.id.tv_sjwt, "field 'mTvSjwt'", TextView.class);
    // Click-only binding. The view is held solely in viewTopView so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    viewTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the fragment's fields in the order they were bound, then clears the four listeners.
   * It throws IllegalStateException if the bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpecialEntrustBuySellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat call hits the check above, even if a later step fails.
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
    target.mIvSwitchLand = null;
    target.rlSjwtSelect = null;
    target.mTvGdzh = null;
    target.mpb = null;
    target.llContainer = null;
    target.mTvSjwt = null;

    // Detaching each listener breaks the link from view to listener to fragment, so the views no
    // longer keep the fragment reachable.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewRlCode.setOnClickListener(null);
    viewRlCode = null;
    viewTvGdzh.setOnClickListener(null);
    viewTvGdzh = null;
    viewTopView.setOnClickListener(null);
    viewTopView = null;
  }
}
