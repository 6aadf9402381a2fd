/*
 * Connects ZJZZKHXYFragment's annotated fields to views found under the given root view, and
 * forwards clicks on the commit button and the checkbox to the fragment's onClick. The constructor
 * does every lookup and listener setup, and unbind reverses them and may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ZJZZKHXYFragment_ViewBinding implements Unbinder {
  private ZJZZKHXYFragment target;

  /**
   * Kept so that unbind can detach the click listener from the commit view.
   */
  private View viewTvCommit;

  private View viewCheckbox;

  @UiThread
  public ZJZZKHXYFragment_ViewBinding(final ZJZZKHXYFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or of the wrong type, and the quoted text names
    // the field in the error.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    viewTvCommit = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onClick'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    viewCheckbox = view;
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
    ZJZZKHXYFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvCommit = null;
    target.mCheckBox = null;

    // The listeners are removed so that the views no longer hold the fragment through the
    // anonymous listeners.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewCheckbox.setOnClickListener(null);
    viewCheckbox = null;
  }
}
