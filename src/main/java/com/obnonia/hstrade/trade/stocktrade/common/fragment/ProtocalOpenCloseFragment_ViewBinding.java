/*
 * Connects ProtocalOpenCloseFragment to its layout. The constructor finds each view by id in
 * source and casts it into the fragment's field. Taps on the protocol name, holder code, commit
 * and reset views reach the fragment's onClick through debouncing listeners. unbind undoes this
 * once, nulling the fields and removing the listeners, and a second call throws
 * IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ProtocalOpenCloseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ProtocalOpenCloseFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields are nulled.
   */
  private View viewProtocalName;
  private View viewGddm;
  private View viewCommit;
  private View viewReset;

  @UiThread
  public ProtocalOpenCloseFragment_ViewBinding(final ProtocalOpenCloseFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, with the field and method names
    // in the message; castView throws when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.tv_protocal_name, "field 'mTvProtocalName' and method 'onClick'");
    target.mTvProtocalName = Utils.castView(view, R.id.tv_protocal_name, "field 'mTvProtocalName'", TextView.class);
    viewProtocalName = view;
    // DebouncingOnClickListener drops taps that come too soon after one already handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gddm, "field 'mTvGddm' and method 'onClick'");
    target.mTvGddm = Utils.castView(view, R.id.tv_gddm, "field 'mTvGddm'", TextView.class);
    viewGddm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTvMsg'", TextView.class);
    target.mLlDddm = Utils.findRequiredViewAsType(source, R.id.ll_gddm, "field 'mLlDddm'", LinearLayout.class);
    target.mLlState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.button_commit, "field 'mBtnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'mBtnCancle' and method 'onClick'");
    target.mBtnCancle = Utils.castView(view, R.id.button_reset, "field 'mBtnCancle'", Button.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocalOpenCloseFragment target = this.target;
    // Stops a second unbind before it reaches fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProtocalName = null;
    target.mTvGddm = null;
    target.mTvState = null;
    target.mTvMsg = null;
    target.mLlDddm = null;
    target.mLlState = null;
    target.mCheckBox = null;
    target.mBtnCommit = null;
    target.mBtnCancle = null;

    // Removing the listeners means the views no longer reach the fragment through target after
    // release.
    viewProtocalName.setOnClickListener(null);
    viewProtocalName = null;
    viewGddm.setOnClickListener(null);
    viewGddm = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
