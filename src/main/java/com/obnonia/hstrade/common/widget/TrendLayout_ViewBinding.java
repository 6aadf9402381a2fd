/*
 * Binds TrendLayout's view fields to the views of its inflated layout and clears them again. The
 * constructor looks up each field's view by id in source and casts it to the field's type,
 * throwing if a view is missing or has another type. unbind nulls the same thirteen fields and may
 * run only once per binding, because a second call throws.
 */
package com.obnonia.hstrade.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class TrendLayout_ViewBinding implements Unbinder {
  /**
   * The bound layout; it is null after unbind, which is how a repeated call is detected.
   */
  private TrendLayout target;

  @UiThread
  public TrendLayout_ViewBinding(TrendLayout target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing view throws before the remaining fields
    // are set.
    target.mLlPopInfo = Utils.findRequiredViewAsType(source, R.id.ll_popInfo, "field 'mLlPopInfo'", RelativeLayout.class);
    target.mTvPopAvarage = Utils.findRequiredViewAsType(source, R.id.tv_pop_avarage, "field 'mTvPopAvarage'", TextView.class);
    target.mTvPopPrice = Utils.findRequiredViewAsType(source, R.id.tv_pop_price, "field 'mTvPopPrice'", TextView.class);
    target.mTvPopZf = Utils.findRequiredViewAsType(source, R.id.tv_pop_zf, "field 'mTvPopZf'", TextView.class);
    target.mTvHkDelay = Utils.findRequiredViewAsType(source, R.id.tvHkDelay, "field 'mTvHkDelay'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.mTrendUpView = Utils.findRequiredViewAsType(source, R.id.trendUpView, "field 'mTrendUpView'", TrendUpView.class);
    target.mTrendDownView = Utils.findRequiredViewAsType(source, R.id.trendDownView, "field 'mTrendDownView'", TrendDownView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.ivSwitchLand = Utils.findRequiredViewAsType(source, R.id.iv_switch_land, "field 'ivSwitchLand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    // Dropping these references releases the views; TrendLayout methods that use these fields must
    // not run after this.
    target.mLlPopInfo = null;
    target.mTvPopAvarage = null;
    target.mTvPopPrice = null;
    target.mTvPopZf = null;
    target.mTvHkDelay = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.mTrendUpView = null;
    target.mTrendDownView = null;
    target.tvLabel = null;
    target.tvMax = null;
    target.ivSwitchLand = null;
  }
}
