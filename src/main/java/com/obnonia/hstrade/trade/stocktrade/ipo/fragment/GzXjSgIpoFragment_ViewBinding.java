/*
 * Connects GzXjSgIpoFragment to its layout. The constructor finds each required view, assigns
 * eight of them to the fragment's fields and routes clicks from four views to the fragment's
 * single onClick. unbind reverses this by nulling the fields and removing the listeners, and it
 * can run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class GzXjSgIpoFragment_ViewBinding implements Unbinder {
  private GzXjSgIpoFragment target;

  /**
   * These four references are kept so unbind can remove the click listeners; two of the clicked
   * views are not stored on the fragment at all.
   */
  private View viewBtnIpoCommit;

  private View viewLlMore;

  private View viewLlCheckAll;

  private View viewXgrl;

  @UiThread
  public GzXjSgIpoFragment_ViewBinding(final GzXjSgIpoFragment target, View source) {
    this.target = target;

    View view;
    target.ipoLisView = Utils.findRequiredViewAsType(source, R.id.lv_ipo, "field 'ipoLisView'", ListView.class);
    // findRequiredView throws if the id is missing, and its message names the field and method;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_ipo_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_ipo_commit, "field 'mBtnCommit'", Button.class);
    viewBtnIpoCommit = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches onClick
    // once. All four listeners pass the clicked view to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAllCheck = Utils.findRequiredViewAsType(source, R.id.iv_ipo_all_check, "field 'mIvAllCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onClick'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    target.upviewid = Utils.findRequiredView(source, R.id.upviewid, "field 'upviewid'");
    target.djzjView = Utils.findRequiredView(source, R.id.ll_djzj, "field 'djzjView'");
    target.tv_djzj = Utils.findRequiredViewAsType(source, R.id.tv_djzj, "field 'tv_djzj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_all, "method 'onClick'");
    viewLlCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xgrlView, "method 'onClick'");
    viewXgrl = view;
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
    GzXjSgIpoFragment target = this.target;
    // Calling unbind a second time throws here rather than clearing state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipoLisView = null;
    target.mBtnCommit = null;
    target.mIvAllCheck = null;
    target.mLlMore = null;
    target.mpb = null;
    target.upviewid = null;
    target.djzjView = null;
    target.tv_djzj = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    viewBtnIpoCommit.setOnClickListener(null);
    viewBtnIpoCommit = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewLlCheckAll.setOnClickListener(null);
    viewLlCheckAll = null;
    viewXgrl.setOnClickListener(null);
    viewXgrl = null;
  }
}
