/*
 * Connects EchoInfoFragment to its inflated layout. The constructor looks up the list and the
 * button in source, stores them in the fragment's fields and routes button clicks to onClick, and
 * unbind reverses all of it. A missing id throws, naming the quoted field in the message.
 */
package com.obnonia.hstrade.trade.stocktrade.security.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class EchoInfoFragment_ViewBinding implements Unbinder {
  private EchoInfoFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's fields have been
   * cleared.
   */
  private View btnEchoView;

  @UiThread
  public EchoInfoFragment_ViewBinding(final EchoInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_echo, "field 'mBtnEcho' and method 'onClick'");
    target.mBtnEcho = Utils.castView(view, R.id.btn_echo, "field 'mBtnEcho'", Button.class);
    btnEchoView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // calls onClick only once.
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
    EchoInfoFragment target = this.target;
    // Clearing target below makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBtnEcho = null;

    btnEchoView.setOnClickListener(null);
    btnEchoView = null;
  }
}
