/*
 * The constructor fills the fragment's @BindView fields and must run before the fragment reads
 * them. unbind reverses it once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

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

/**
 * Binds the protocol fragment's four views. The protocol name and the commit button get a
 * debounced listener that calls onClick.
 */
public class DZYDSQSFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as released, and unbind checks it to reject a repeat call.
   */
  private DZYDSQSFragment target;

  private View protocalNameView;

  private View commitView;

  @UiThread
  public DZYDSQSFragment_ViewBinding(final DZYDSQSFragment target, View source) {
    this.target = target;

    View view;
    // If tv_protocal_name is missing, findRequiredView throws with this description, so the layout
    // must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.tv_protocal_name, "field 'mTvProtocalName' and method 'onClick'");
    target.mTvProtocalName = Utils.castView(view, R.id.tv_protocal_name, "field 'mTvProtocalName'", TextView.class);
    protocalNameView = view;
    // DZYDSQSFragment.onClick switches on the view id, so these two ids must match its cases, the
    // same two listed in its @OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvMsg and mCheckBox get no listener here; the fragment attaches the check box's change
    // listener itself in initViews.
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

  /**
   * Throws on a second call. Otherwise it clears the fields and removes the protocol name's and
   * the commit button's listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment usable for nulling its fields after the guard field is
    // cleared.
    DZYDSQSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProtocalName = null;
    target.mTvMsg = null;
    target.mCheckBox = null;
    target.mBtnCommit = null;

    protocalNameView.setOnClickListener(null);
    protocalNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
