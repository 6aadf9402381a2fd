/*
 * Binds ReverseMineFragment's six view fields from the inflated layout and routes clicks on the
 * back and introduction views to target.onClick. Butter Knife's Utils helpers throw if an id is
 * missing or a view has the wrong type. DebouncingOnClickListener drops a click that arrives right
 * after another. unbind nulls every field, detaches both click listeners, and throws if called a
 * second time.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class ReverseMineFragment_ViewBinding implements Unbinder {
  private ReverseMineFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; introduceView serves the same
   * purpose for the introduction view.
   */
  private View ivBackView;

  private View introduceView;

  @UiThread
  public ReverseMineFragment_ViewBinding(final ReverseMineFragment target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once, then cast into iv_back and given the listener, so the field
    // and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Same pattern as the back view: one lookup feeds both tv_introduce and the debounced listener
    // that calls onClick.
    view = Utils.findRequiredView(source, R.id.introduce, "field 'tv_introduce' and method 'onClick'");
    target.tv_introduce = Utils.castView(view, R.id.introduce, "field 'tv_introduce'", TextView.class);
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar2, "field 'mTitleBar'", NewHScrollTitleBar.class);
    target.mTvAvaiable = Utils.findRequiredViewAsType(source, R.id.tv_avaiable, "field 'mTvAvaiable'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReverseMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_introduce = null;
    target.mTitleBar = null;
    target.mTvAvaiable = null;
    target.mPosition = null;

    // Detaching the listeners stops these views from reaching the fragment through the anonymous
    // listeners, which capture target, after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
  }
}
