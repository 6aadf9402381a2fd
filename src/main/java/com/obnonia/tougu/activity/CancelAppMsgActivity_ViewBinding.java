/*
 * Binds CancelAppMsgActivity to its layout. The five reason checkboxes are looked up by id and
 * stored in the activity's fields, and the back and confirm views get debouncing click listeners
 * that call back and sureCancel. findRequiredViewAsType fails when a view is missing or is not a
 * CheckBox.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class CancelAppMsgActivity_ViewBinding implements Unbinder {
  private CancelAppMsgActivity target;

  private View backView;

  private View sureView;

  @UiThread
  public CancelAppMsgActivity_ViewBinding(CancelAppMsgActivity target, View source) {
    this.target = target;

    View view;
    target.cb_msg1 = Utils.findRequiredViewAsType(source, R.id.cb_msg1, "field 'cb_msg1'", CheckBox.class);
    target.cb_msg2 = Utils.findRequiredViewAsType(source, R.id.cb_msg2, "field 'cb_msg2'", CheckBox.class);
    target.cb_msg3 = Utils.findRequiredViewAsType(source, R.id.cb_msg3, "field 'cb_msg3'", CheckBox.class);
    target.cb_msg4 = Utils.findRequiredViewAsType(source, R.id.cb_msg4, "field 'cb_msg4'", CheckBox.class);
    target.cb_msg5 = Utils.findRequiredViewAsType(source, R.id.cb_msg5, "field 'cb_msg5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "method 'sureCancel'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its checkbox
    // fields can still be nulled; a second unbind call throws.
    CancelAppMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views it no longer shows.
    target.cb_msg1 = null;
    target.cb_msg2 = null;
    target.cb_msg3 = null;
    target.cb_msg4 = null;
    target.cb_msg5 = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
