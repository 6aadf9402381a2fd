/*
 * Wires three views of the stock trade fragment's layout into its fields and clears them on
 * unbind, layered over the base trade fragment binding. The constructor calls the parent first, so
 * base fields are bound before these; unbind clears this class's fields before delegating to the
 * parent.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class UnivStockTradeFragment_ViewBinding extends UnivBaseTradeFragment_ViewBinding {
  private UnivStockTradeFragment target;

  @UiThread
  public UnivStockTradeFragment_ViewBinding(UnivStockTradeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPb=Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'",
            ProgressBar.class);
    target.view_red_down_out=Utils.findRequiredViewAsType(source, R.id.GP_Guid_red_down_out,
            "field 'view_red_down_out'", ViewGroup.class);
    target.view_red_down=
            Utils.findRequiredViewAsType(source, R.id.GP_Guid_red_down,
                    "field 'view_red_down'", ViewGroup.class);
  }

  @Override public void unbind() {
    UnivStockTradeFragment target = this.target;
    // Clearing this.target right after the check means a second unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mPb=null;
    target.view_red_down_out=null;
    target.view_red_down=null;

    super.unbind();
  }
}
