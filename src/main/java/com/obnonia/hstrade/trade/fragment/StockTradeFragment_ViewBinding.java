/*
 * Binds three views of a StockTradeFragment: the progress bar and two view groups with the
 * red-down ids. The parent binding first binds the inherited fields and wires the head button.
 * Unbind reverses this in the opposite order.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockTradeFragment_ViewBinding extends TradeBaseFragmentNew_ViewBinding {
  private StockTradeFragment target;

  @UiThread
  public StockTradeFragment_ViewBinding(StockTradeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.view_red_down_out = Utils.findRequiredViewAsType(source, R.id.GP_Guid_red_down_out, "field 'view_red_down_out'", ViewGroup.class);
    target.view_red_down = Utils.findRequiredViewAsType(source, R.id.GP_Guid_red_down, "field 'view_red_down'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StockTradeFragment target = this.target;
    // Unbind can run only once. The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.view_red_down_out = null;
    target.view_red_down = null;

    // The subclass fields are cleared first. The parent unbind then clears the inherited fields
    // and detaches the head button listener.
    super.unbind();
  }
}
