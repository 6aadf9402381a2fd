/*
 * Wires seven views of the layout into ReverseClearFragment fields and sends clicks on the two
 * range buttons to its onClick. Both listeners are DebouncingOnClickListener instances, which drop
 * a click that arrives before the main thread re-enables clicks after the previous one, so a quick
 * double tap opens one picker. unbind clears fields and listeners and may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ReverseClearFragment_ViewBinding implements Unbinder {
  private ReverseClearFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the fragment
   * fields are nulled.
   */
  private View viewTvRight;

  private View viewTvLeft;

  @UiThread
  public ReverseClearFragment_ViewBinding(final ReverseClearFragment target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.mLvPosition = Utils.findRequiredViewAsType(source, R.id.lv_position3, "field 'mLvPosition'", ListView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv'", LinearLayout.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // Looked up as a plain View first because the same view serves as both the mTvLeft field and
    // the click source; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", RelativeLayout.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", RelativeLayout.class);
    viewTvRight = view;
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
    ReverseClearFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.mLvPosition = null;
    target.mIv = null;
    target.tv_start = null;
    target.tv_end = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    // Detaching the listeners stops taps made after unbind from calling onClick on a fragment
    // whose view fields are now null.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
