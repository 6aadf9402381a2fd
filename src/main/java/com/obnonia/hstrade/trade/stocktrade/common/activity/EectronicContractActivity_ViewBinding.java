/*
 * Connects the activity's view fields to the inflated layout and routes clicks on the commit, back
 * and reset views to its onClick, each through a debouncing listener. Every lookup is required, so
 * a missing id or a wrong view type fails here. unbind reverses the work: it clears the target's
 * fields, detaches the three listeners and drops the views. A second call to unbind throws
 * IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class EectronicContractActivity_ViewBinding implements Unbinder {
  private EectronicContractActivity target;

  /**
   * Clicked views are kept only so unbind can detach their listeners.
   */
  private View commitView;

  private View backView;

  private View resetView;

  @UiThread
  public EectronicContractActivity_ViewBinding(final EectronicContractActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mSrollView'", ScrollView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.button_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.iv_back, "field 'tvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reset has no field in the activity; it is looked up solely to attach the click handler.
    view = Utils.findRequiredView(source, R.id.button_reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EectronicContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mWebview = null;
    target.tv_title = null;
    target.mSrollView = null;
    target.mCheckBox = null;
    target.mBtnCommit = null;
    target.mListView = null;
    target.tvBack = null;

    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
