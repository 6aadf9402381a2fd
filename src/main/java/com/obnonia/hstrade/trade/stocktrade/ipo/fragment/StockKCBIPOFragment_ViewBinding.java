/*
 * Binds views in a StockKCBIPOFragment's layout to the fragment's fields and sends clicks on four
 * views to the fragment's single onClick, using ButterKnife's Utils lookups. The constructor runs
 * once on the UI thread with the inflated root as source. Each required lookup throws if its id is
 * not found or the view has the wrong type. unbind reverses the work: it nulls the fragment fields
 * and detaches all four listeners. A second unbind call fails because target is already null.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockKCBIPOFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the binding counts as cleared.
   */
  private StockKCBIPOFragment target;

  /**
   * Each view with a listener is kept so unbind can detach it. The check-all view has no fragment
   * field, so checkAllView is its only reference.
   */
  private View commitView;
  private View moreView;
  private View xgrlView;
  private View checkAllView;

  @UiThread
  public StockKCBIPOFragment_ViewBinding(final StockKCBIPOFragment target, View source) {
    this.target = target;

    // The quoted description only feeds the exception message thrown when the id is not found or
    // the view has the wrong type.
    target.mLisView = Utils.findRequiredViewAsType(source, R.id.lv_ipo, "field 'mLisView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.btn_ipo_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_ipo_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // All four click handlers call the same target.onClick, so that method must tell the views
    // apart, for example by id. The debouncing base class collapses rapid repeat taps into one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAllCheck = Utils.findRequiredViewAsType(source, R.id.iv_ipo_all_check, "field 'mIvAllCheck'", ImageView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_acmount, "field 'mTvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onClick'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.xgrlView, "field 'xgrlTextView' and method 'onClick'");
    target.xgrlTextView = Utils.castView(view, R.id.xgrlView, "field 'xgrlTextView'", TextView.class);
    xgrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a click handler but no fragment field, so unbind has no fragment field to
    // null for it.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "method 'onClick'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockKCBIPOFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding views after unbind.
    target.mLisView = null;
    target.mBtnCommit = null;
    target.mIvAllCheck = null;
    target.mTvAmount = null;
    target.mLlMore = null;
    target.mpb = null;
    target.noDataView = null;
    target.xgrlTextView = null;

    // Each anonymous listener captures target, so it has to be removed from its view to break the
    // link from view to fragment.
    commitView.setOnClickListener(null);
    commitView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    xgrlView.setOnClickListener(null);
    xgrlView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
