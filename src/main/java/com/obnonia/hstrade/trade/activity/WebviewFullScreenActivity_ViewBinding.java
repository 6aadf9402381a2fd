/*
 * Binds WebviewFullScreenActivity: fills the WebView and title fields and routes clicks on iv_back
 * to the activity's onClick. The back view is kept so that unbind can detach its listener.
 */
package com.obnonia.hstrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class WebviewFullScreenActivity_ViewBinding implements Unbinder {
  private WebviewFullScreenActivity target;

  private View backView;

  @UiThread
  public WebviewFullScreenActivity_ViewBinding(final WebviewFullScreenActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvTitle = null;

    // Removing the listener drops its reference to the activity; a second unbind throws before
    // reaching this line.
    backView.setOnClickListener(null);
    backView = null;
  }
}
