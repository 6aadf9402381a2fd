/*
 * Connects FxcpFragment to its inflated layout: the constructor stores the list view found by id
 * in mListView and routes taps on the commit view to onClick through a debouncing listener. unbind
 * clears both the field and the listener, and a second call throws IllegalStateException.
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

public class FxcpFragment_ViewBinding implements Unbinder {
  private FxcpFragment target;

  private View commitView;

  @UiThread
  public FxcpFragment_ViewBinding(final FxcpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field or method in
    // its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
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
    FxcpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mListView = null;
    
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
