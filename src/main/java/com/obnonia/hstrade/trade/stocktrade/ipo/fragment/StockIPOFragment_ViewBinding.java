/*
 * Finds the views of the IPO list screen in the inflated layout and stores them in
 * StockIPOFragment's fields. Four of them also send their clicks to the fragment's one
 * onClick(View), which has to branch on the view it is given. All lookups happen in the
 * constructor, so each id must be present in the layout with the expected type. unbind nulls the
 * same fields, removes the four listeners and clears the target so the binding cannot be reused.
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

public class StockIPOFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private StockIPOFragment target;

  private View commitView;

  private View moreView;

  private View xgrlView;

  private View checkAllView;

  @UiThread
  public StockIPOFragment_ViewBinding(final StockIPOFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException here, with the quoted field
    // name in the message.
    target.mLisView = Utils.findRequiredViewAsType(source, R.id.lv_ipo, "field 'mLisView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_ipo_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_ipo_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // Debounced: once a click passes, further clicks are ignored until the listener re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAllCheck = Utils.findRequiredViewAsType(source, R.id.iv_ipo_all_check, "field 'mIvAllCheck'", ImageView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_acmount, "field 'mTvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onClick'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pb view is stored in mProgressBar, and unbind nulls that same field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.xgrlView, "field 'xgrlTextView' and method 'onClick'");
    target.xgrlTextView = Utils.castView(view, R.id.xgrlView, "field 'xgrlTextView'", TextView.class);
    xgrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_kcb_acmount = Utils.findRequiredViewAsType(source, R.id.ll_kcb_acmount, "field 'll_kcb_acmount'", LinearLayout.class);
    target.tv_kcb_acmount = Utils.findRequiredViewAsType(source, R.id.tv_kcb_acmount, "field 'tv_kcb_acmount'", TextView.class);
    // ll_check_all is bound only for its click, with no matching fragment field.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "method 'onClick'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockIPOFragment target = this.target;
    // Calling unbind twice throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLisView = null;
    target.mBtnCommit = null;
    target.mIvAllCheck = null;
    target.mTvAmount = null;
    target.mLlMore = null;
    target.mProgressBar = null;
    target.noDataView = null;
    target.xgrlTextView = null;
    target.ll_kcb_acmount = null;
    target.tv_kcb_acmount = null;

    // Listeners are removed through the stored views rather than the fragment's fields, which were
    // just nulled; for ll_check_all, checkAllView is the only reference.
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
