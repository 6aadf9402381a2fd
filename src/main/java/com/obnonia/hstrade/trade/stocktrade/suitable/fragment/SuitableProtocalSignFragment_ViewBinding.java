/*
 * Binds the fragment's four views from the inflated layout. Clicks on the protocol name and the
 * commit button are routed to the fragment's onClick through debouncing listeners. Those two views
 * are kept in fields so unbind can detach their listeners. unbind also nulls the fragment's view
 * fields and can run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.suitable.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class SuitableProtocalSignFragment_ViewBinding implements Unbinder {
  private SuitableProtocalSignFragment target;

  private View protocalNameView;
  private View commitView;

  @UiThread
  public SuitableProtocalSignFragment_ViewBinding(final SuitableProtocalSignFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_protocal_name, "field 'mTvProtocalName' and method 'onClick'");
    target.mTvProtocalName = Utils.castView(view, R.id.tv_protocal_name, "field 'mTvProtocalName'", TextView.class);
    protocalNameView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTvMsg'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitableProtocalSignFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProtocalName = null;
    target.mTvMsg = null;
    target.mCheckBox = null;
    target.mBtnCommit = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment.
    protocalNameView.setOnClickListener(null);
    protocalNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
