/*
 * Wires ReserveInfoFragment to its layout. The text view and edit field are looked up in source
 * and stored in the fragment. The commit button has no field of its own; it only gets a debouncing
 * listener that calls onClick. A missing id throws with the quoted description.
 */
package com.obnonia.hstrade.trade.stocktrade.security.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ReserveInfoFragment_ViewBinding implements Unbinder {
  private ReserveInfoFragment target;

  /**
   * The only reference to the commit button, held so that unbind can remove its listener.
   */
  private View btnCommitView;

  @UiThread
  public ReserveInfoFragment_ViewBinding(final ReserveInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvOldInfo = Utils.findRequiredViewAsType(source, R.id.tv_old_info, "field 'mTvOldInfo'", TextView.class);
    target.mEtNewInfo = Utils.findRequiredViewAsType(source, R.id.et_new_info, "field 'mEtNewInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveInfoFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOldInfo = null;
    target.mEtNewInfo = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
