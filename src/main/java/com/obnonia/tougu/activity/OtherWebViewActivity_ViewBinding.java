/*
 * Binds the web activity's title bar, title text, WebView and frame to their fields and sends taps
 * on iv_back to onBack; unbind undoes this once.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class OtherWebViewActivity_ViewBinding implements Unbinder {
  private OtherWebViewActivity target;

  private View backView;

  @UiThread
  public OtherWebViewActivity_ViewBinding(final OtherWebViewActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    // iv_back has no field in the activity, so the view is kept only in backView so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    // The debounced listener ignores a tap that arrives while an earlier debounced click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherWebViewActivity target = this.target;
    // Calling unbind a second time throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.mFrameLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
