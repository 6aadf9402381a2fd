/*
 * Wires ReversehqFragment's title bar, back icon, title and introduction views from its layout,
 * and routes clicks on the back icon and introduction text to the fragment's onClick. The two
 * clickable views are kept in fields so unbind can detach their listeners.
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

public class ReversehqFragment_ViewBinding implements Unbinder {
  private ReversehqFragment target;

  private View view2131427604;

  private View view2131427589;

  @UiThread
  public ReversehqFragment_ViewBinding(final ReversehqFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
    // Found as a plain View first so the same reference can receive the listener and be stored in
    // view2131427604.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131427604 = view;
    // Both listeners forward to the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.introduce, "field 'tv_introduce' and method 'onClick'");
    target.tv_introduce = Utils.castView(view, R.id.introduce, "field 'tv_introduce'", TextView.class);
    view2131427589 = view;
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
    ReversehqFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_introduce = null;

    // The stored views are used to remove the listeners, so these views no longer call into the
    // fragment after unbinding.
    view2131427604.setOnClickListener(null);
    view2131427604 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;
  }
}
