/*
 * Connects PledgeAddFragment's Butter Knife fields and commit click to the inflated layout, and
 * undoes both in unbind, which can run once only.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.gallenor.trade.R;

public class PledgeAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private PledgeAddFragment fragment;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View commitButton;

  @UiThread
  public PledgeAddFragment_ViewBinding(final PledgeAddFragment fragment, View view) {
    this.fragment = fragment;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has another type.
    fragment.mTsvGdzh = Utils.findRequiredViewAsType(view, R.id.tsv_gdzh, "field 'mTsvGdzh'", TradeSpinnerView.class);
    fragment.mTsvRelateProtocal = Utils.findRequiredViewAsType(view, R.id.tsv_relate_protocal, "field 'mTsvRelateProtocal'", TradeSpinnerView.class);
    fragment.mTavAmount = Utils.findRequiredViewAsType(view, R.id.trade_amount_view, "field 'mTavAmount'", TradeAmountView.class);
    fragment.mEtCode = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'mEtCode'", EditText.class);
    fragment.mTvCodeName = Utils.findRequiredViewAsType(view, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    fragment.mTvGuaranteRatio = Utils.findRequiredViewAsType(view, R.id.tv_guarante_ratio, "field 'mTvGuaranteRatio'", TextView.class);
    // The view parameter is reused for the commit button, so every lookup above must come first.
    view = Utils.findRequiredView(view, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // Drops taps that arrive before the main thread has handled the previous one, then forwards to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first.
    PledgeAddFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    // Drops the fragment's view references so it no longer holds the layout.
    fragment.mTsvGdzh = null;
    fragment.mTsvRelateProtocal = null;
    fragment.mTavAmount = null;
    fragment.mEtCode = null;
    fragment.mTvCodeName = null;
    fragment.mTvGuaranteRatio = null;

    // Removes the click listener, which holds the fragment, before forgetting the button.
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
