/*
 * Connects MineFragment's annotated fields and click handlers to the inflated layout: the
 * constructor looks up each required view in source, assigns it to the fragment and gives
 * tv_account and btn_logout debounced listeners that call Login and loginout. unbind reverses this
 * by nulling the fields and listeners, and it can run only once.
 */
package com.obnonia.tougu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can detach the listeners set on these views.
   */
  private View tvAccountView;

  private View logoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // A required view missing from the layout throws with the quoted field description, so the
    // layout must contain all five ids.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'Login'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    tvAccountView = view;
    // The debouncing listener ignores a rapid second click, so a double tap runs Login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
      }
    });
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'loginout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginout();
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
    target.tv_account = null;
    target.llGroup = null;
    target.btn_logout = null;
    target.avatar = null;

    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
