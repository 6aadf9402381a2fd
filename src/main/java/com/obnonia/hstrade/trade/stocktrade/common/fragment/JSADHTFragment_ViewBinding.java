/*
 * Connects JSADHTFragment's webView field to the BridgeWebView in source. unbind() clears that
 * field, and it can run only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gallenor.trade.R;

public class JSADHTFragment_ViewBinding implements Unbinder {
  private JSADHTFragment target;

  @UiThread
  public JSADHTFragment_ViewBinding(JSADHTFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSADHTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's reference to the WebView this binding set.
    target.webView = null;
  }
}
