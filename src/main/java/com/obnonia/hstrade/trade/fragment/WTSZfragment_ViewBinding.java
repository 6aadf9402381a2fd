/*
 * Binds the two clickable views of WTSZfragment and sends clicks on either to its onClick through
 * debouncing listeners. Each view is also kept in a field of its own, so unbind can still reach it
 * after the fragment's fields are nulled. unbind may run only once; a second call throws.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

/**
 * 委托设置
 */
public class WTSZfragment_ViewBinding implements Unbinder {
  private WTSZfragment target;

  private View textWtscszView;
  private View ivSwitchView;

  @UiThread
  public WTSZfragment_ViewBinding(WTSZfragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_wtscsz, "field 'text_wtscsz' and method 'onClick'");
    target.text_wtscsz = Utils.castView(view, R.id.text_wtscsz, "field 'text_wtscsz'", TextView.class);
    textWtscszView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so
    // one tap opens the lock time screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WTSZfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_wtscsz = null;
    target.iv_switch=null;

    // Uses the saved view fields because the fragment fields are already null; removing the
    // listeners drops their captured reference to the fragment.
    textWtscszView.setOnClickListener(null);
    textWtscszView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
