/*
 * Binds NewsListActivity's RecyclerView and title view into its fields and forwards back-button
 * clicks to backPre. unbind clears both fields and removes the listener. The activity reference is
 * nulled first, so a second unbind throws.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  /**
   * The back button has no field on the activity, so unbind relies on this reference to detach its
   * listener.
   */
  private View backView;

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPre'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPre();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // The check runs before target is nulled, so the first unbind passes and any later call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous class that captures the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
