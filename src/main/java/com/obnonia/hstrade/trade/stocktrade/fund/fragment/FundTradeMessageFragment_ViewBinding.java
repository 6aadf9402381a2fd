/*
 * Connects the seven text views of the fund information layout to the fields of
 * FundTradeMessageFragment and releases them again. The constructor looks up each id in the source
 * view with findRequiredViewAsType, which throws if a view is missing or has the wrong type, so an
 * incomplete layout fails at bind time instead of later in showFund or clearFields. unbind clears
 * all seven fields and drops the target, and a second call throws because the target is already
 * gone.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FundTradeMessageFragment_ViewBinding implements Unbinder {
  private FundTradeMessageFragment target;

  /**
   * It must run before any code in the fragment touches the text views; until then they are all
   * null.
   */
  @UiThread
  public FundTradeMessageFragment_ViewBinding(FundTradeMessageFragment target, View source) {
    this.target = target;

    target.tv_mamager = Utils.findRequiredViewAsType(source, R.id.tv_mamager, "field 'tv_mamager'", TextView.class);
    target.tv_min_buy = Utils.findRequiredViewAsType(source, R.id.tv_min_buy, "field 'tv_min_buy'", TextView.class);
    target.tv_min_request = Utils.findRequiredViewAsType(source, R.id.tv_min_request, "field 'tv_min_request'", TextView.class);
    target.tv_min_repurchase = Utils.findRequiredViewAsType(source, R.id.tv_min_repurchase, "field 'tv_min_repurchase'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_risk = Utils.findRequiredViewAsType(source, R.id.tv_risk, "field 'tv_risk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundTradeMessageFragment target = this.target;
    // The null check makes unbind usable only once for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mamager = null;
    target.tv_min_buy = null;
    target.tv_min_request = null;
    target.tv_min_repurchase = null;
    target.tv_total = null;
    target.tv_state = null;
    target.tv_risk = null;
  }
}
