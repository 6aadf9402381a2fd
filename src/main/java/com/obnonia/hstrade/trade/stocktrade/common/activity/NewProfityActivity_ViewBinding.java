/*
 * Assigns the title bar, back icon and title text fields from the inflated layout, and routes
 * back-icon clicks, debounced, to the activity's no-argument onClick. unbind clears those fields
 * and the back listener; calling it again throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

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

public class NewProfityActivity_ViewBinding implements Unbinder {
  private NewProfityActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public NewProfityActivity_ViewBinding(final NewProfityActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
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
    NewProfityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding cleared, so a repeat call fails the check above.
    this.target = null;

    target.mTitleBar = null;
    target.iv_back = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
