/*
 * Binds NetVoteOperateActivity's annotated fields and click handlers to views found in source, and
 * unbind clears them again. The constructor fills iv_back, tv_title and mListView and attaches
 * debouncing listeners to back, commit and reset.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class NetVoteOperateActivity_ViewBinding implements Unbinder {
  private NetVoteOperateActivity target;

  private View ivBackView;

  private View btnCommitView;

  private View btnResetView;

  @UiThread
  public NetVoteOperateActivity_ViewBinding(final NetVoteOperateActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, findRequiredView throws, and this text names the field and methods
    // in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back', method 'onClick', and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Back runs both onClick overloads in order. The debouncing listener ignores further taps
    // until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // Commit and reset both go to onClick(View), which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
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
    NetVoteOperateActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mListView = null;

    // Listeners are removed so these views no longer hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
