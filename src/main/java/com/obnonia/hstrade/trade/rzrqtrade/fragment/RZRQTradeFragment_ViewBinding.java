/*
 * Binds the progress bar and the two login-state view groups of RZRQTradeFragment after the
 * superclass binding has bound its own views; unbind clears these three fields before delegating
 * to the superclass.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.obnonia.hstrade.trade.fragment.TradeBaseFragmentNewRZRQ_ViewBinding;
import com.gallenor.trade.R;

public class RZRQTradeFragment_ViewBinding extends TradeBaseFragmentNewRZRQ_ViewBinding {
  private RZRQTradeFragment target;

  @UiThread
  public RZRQTradeFragment_ViewBinding(RZRQTradeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.view_red_down_out = Utils.findRequiredViewAsType(source, R.id.RZRQ_Guid_red_down_out, "field 'view_red_down_out'", ViewGroup.class);
    target.view_red_down = Utils.findRequiredViewAsType(source, R.id.RZRQ_Guid_red_down, "field 'view_red_down'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RZRQTradeFragment target = this.target;
    // A second unbind finds target null and throws, since the reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.view_red_down_out = null;
    target.view_red_down = null;

    super.unbind();
  }
}
