/*
 * Binds the fragment's BridgeWebView by id on construction and nulls it in unbind, which throws if
 * called twice.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gallenor.trade.R;

public class FXCPWebFragment_ViewBinding implements Unbinder {
  private FXCPWebFragment target;

  @UiThread
  public FXCPWebFragment_ViewBinding(FXCPWebFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if webview is missing or is not a BridgeWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FXCPWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
