/*
 * Connects RzrqFuncBaseActivity to its layout. The constructor finds the title bar, back button
 * and title text in the source view and stores them in the activity's fields, failing with a
 * message that names any missing view. It sends back-button clicks to onClick through a debouncing
 * listener. unbind clears those fields and the listener.
 */
package com.obnonia.hstrade.trade.rzrqtrade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class RzrqFuncBaseActivity_ViewBinding implements Unbinder {
  private RzrqFuncBaseActivity target;

  private View clickView;

  @UiThread
  public RzrqFuncBaseActivity_ViewBinding(final RzrqFuncBaseActivity target, android.view.View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqFuncBaseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.iv_back = null;
    target.tv_title = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
