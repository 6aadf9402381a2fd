/*
 * Connects FxcpRzrqFragment to its layout. The constructor finds the list view and the commit
 * button in source, and sends button taps to the fragment's onClick(). unbind() hands back the
 * references it set, and it may be called only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FxcpRzrqFragment_ViewBinding implements Unbinder {
  private FxcpRzrqFragment target;

  private View commitView;

  @UiThread
  public FxcpRzrqFragment_ViewBinding(final FxcpRzrqFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClick() once.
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
    FxcpRzrqFragment target = this.target;
    // The null check makes a second unbind() fail with IllegalStateException instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
