/*
 * Binds the home fragment's views by id into its fields, throwing if any required view is missing
 * or has the wrong type. Two of the views, the "more" row and the search view, get debounced click
 * listeners that both call the fragment's single onClick, so that method must tell them apart by
 * the clicked view. The constructor does the binding. unbind clears the fields and listeners and
 * may run only once.
 */
package com.obnonia.tougu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;
import com.zhpan.bannerview.BannerViewPager;

public class HSHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as cleared.
   */
  private HSHomeFragment target;

  /**
   * Click views are kept here so unbind can detach their listeners, because the search view has no
   * field on the target.
   */
  private View linearMoreView;

  private View searchView;

  @UiThread
  public HSHomeFragment_ViewBinding(final HSHomeFragment target, View source) {
    this.target = target;

    View view;
    target.bigAda = Utils.findRequiredViewAsType(source, R.id.banner_ada, "field 'bigAda'", BannerViewPager.class);
    target.smallBanner = Utils.findRequiredViewAsType(source, R.id.banner_small, "field 'smallBanner'", BannerViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new_content, "field 'mRecyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.class_viewpager, "field 'viewPager'", ViewPager.class);
    // A single lookup serves both the field and the click listener, so a missing view reports both
    // uses in its error message.
    view = Utils.findRequiredView(source, R.id.Linear_more, "field 'Linear_more' and method 'onClick'");
    target.Linear_more = Utils.castView(view, R.id.Linear_more, "field 'Linear_more'", LinearLayout.class);
    linearMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.class_points, "field 'group'", LinearLayout.class);
    target.linearMainContent = Utils.findRequiredViewAsType(source, R.id.linear_main_content, "field 'linearMainContent'", LinearLayout.class);
    // This view is looked up only to attach a click listener and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.haishun_main_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HSHomeFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigAda = null;
    target.smallBanner = null;
    target.mRecyclerView = null;
    target.viewPager = null;
    target.Linear_more = null;
    target.group = null;
    target.linearMainContent = null;

    // The listeners capture the target through the constructor parameter, so removing them drops
    // the views' last path back to the fragment.
    linearMoreView.setOnClickListener(null);
    linearMoreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
