/*
 * Wires three views found under the given root to AcountManagerActivity: the password, cancel and
 * back controls each get a debouncing click listener that calls the matching method.
 * findRequiredView fails when an id is missing from the layout. unbind may run once; it drops the
 * target and then detaches and forgets each listener.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class AcountManagerActivity_ViewBinding implements Unbinder {
  private AcountManagerActivity target;

  private View changePassView;

  private View cancelAppView;

  private View backView;

  @UiThread
  public AcountManagerActivity_ViewBinding(AcountManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cos_changePass, "method 'changePass'");
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.cos_cancelApp, "method 'cancelApp'");
    cancelAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    target = null;

    changePassView.setOnClickListener(null);
    changePassView = null;
    cancelAppView.setOnClickListener(null);
    cancelAppView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
