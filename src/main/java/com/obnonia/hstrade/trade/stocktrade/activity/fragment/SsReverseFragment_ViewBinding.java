/*
 * Connects the fragment's view fields to views in the given layout, then clears them again. The
 * constructor looks up the scroll table and the eighteen rate and amount text views by id, and
 * ButterKnife's findRequiredViewAsType fails if a view is missing or of another type. unbind sets
 * every one of these fields back to null, which the fragment's null checks in onStockListData
 * depend on, and it can succeed only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.wheel.SigleLineHVScrollViewNewss;
import com.gallenor.trade.R;

public class SsReverseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private SsReverseFragment target;

  @UiThread
  public SsReverseFragment_ViewBinding(SsReverseFragment target, View source) {
    this.target = target;

    // source must be the fragment's inflated layout, since every id below is looked up within it;
    // each field name string goes into the error raised when its lookup fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollViewNewss.class);
    target.mTvYear_ss1 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year1, "field 'mTvYear_ss1'", TextView.class);
    target.mTvYear_ss2 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year2, "field 'mTvYear_ss2'", TextView.class);
    target.mTvYear_ss3 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year3, "field 'mTvYear_ss3'", TextView.class);
    target.mTvYear_ss4 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year4, "field 'mTvYear_ss4'", TextView.class);
    target.mTvYear_ss5 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year5, "field 'mTvYear_ss5'", TextView.class);
    target.mTvYear_ss6 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year6, "field 'mTvYear_ss6'", TextView.class);
    target.mTvYear_ss7 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year7, "field 'mTvYear_ss7'", TextView.class);
    target.mTvYear_ss8 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year8, "field 'mTvYear_ss8'", TextView.class);
    target.mTvYear_ss9 = Utils.findRequiredViewAsType(source, R.id.tv_ss_year9, "field 'mTvYear_ss9'", TextView.class);
    target.mTvWan_ss1 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan1, "field 'mTvWan_ss1'", TextView.class);
    target.mTvWan_ss2 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan2, "field 'mTvWan_ss2'", TextView.class);
    target.mTvWan_ss3 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan3, "field 'mTvWan_ss3'", TextView.class);
    target.mTvWan_ss4 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan4, "field 'mTvWan_ss4'", TextView.class);
    target.mTvWan_ss5 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan5, "field 'mTvWan_ss5'", TextView.class);
    target.mTvWan_ss6 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan6, "field 'mTvWan_ss6'", TextView.class);
    target.mTvWan_ss7 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan7, "field 'mTvWan_ss7'", TextView.class);
    target.mTvWan_ss8 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan8, "field 'mTvWan_ss8'", TextView.class);
    target.mTvWan_ss9 = Utils.findRequiredViewAsType(source, R.id.tv_ss_wan9, "field 'mTvWan_ss9'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsReverseFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice
    // through the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's checks on scrollView and the text views skip their UI
    // updates.
    target.scrollView = null;
    target.mTvYear_ss1 = null;
    target.mTvYear_ss2 = null;
    target.mTvYear_ss3 = null;
    target.mTvYear_ss4 = null;
    target.mTvYear_ss5 = null;
    target.mTvYear_ss6 = null;
    target.mTvYear_ss7 = null;
    target.mTvYear_ss8 = null;
    target.mTvYear_ss9 = null;
    target.mTvWan_ss1 = null;
    target.mTvWan_ss2 = null;
    target.mTvWan_ss3 = null;
    target.mTvWan_ss4 = null;
    target.mTvWan_ss5 = null;
    target.mTvWan_ss6 = null;
    target.mTvWan_ss7 = null;
    target.mTvWan_ss8 = null;
    target.mTvWan_ss9 = null;
  }
}
