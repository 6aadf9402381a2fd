/*
 * Binds PositionActivity's title field and routes a debounced click on iv_back to backPre. unbind
 * clears the field and listener and throws if called twice.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class PositionActivity_ViewBinding implements Unbinder {
  private PositionActivity target;

  /**
   * Kept only so unbind can remove the listener it set on the back view.
   */
  private View viewIvBack;

  @UiThread
  public PositionActivity_ViewBinding(final PositionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPre'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPre();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionActivity target = this.target;
    // target becomes null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
