/*
 * Fills RzrqPositionBzFragment's account label, grid, position bar, percentage text and container
 * fields from the inflated layout. unbind nulls them and throws on a second call.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.gallenor.trade.R;

public class RzrqPositionBzFragment_ViewBinding implements Unbinder {
  private RzrqPositionBzFragment target;

  @UiThread
  public RzrqPositionBzFragment_ViewBinding(RzrqPositionBzFragment target, View source) {
    this.target = target;

    target.mTvBzText = Utils.findRequiredViewAsType(source, R.id.tv_bz_text, "field 'mTvBzText'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", ExpandGridView.class);
    // The pgsBar view must be a TextView; the fragment resizes it with setWidth to draw the
    // position bar.
    target.npb = Utils.findRequiredViewAsType(source, R.id.pgsBar, "field 'npb'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // fl must be a FrameLayout; the fragment hides it when it builds its views.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqPositionBzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBzText = null;
    target.mGridView = null;
    target.npb = null;
    target.tv = null;
    target.fl = null;
  }
}
