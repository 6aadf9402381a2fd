/*
 * Wires one scroll view and eighteen text views from an inflated layout into fields of
 * HsReverseFragment, and drops them again on unbind. The constructor runs on the UI thread with
 * the fragment's root view as source. unbind may be called only once, because a second call finds
 * the target already null and throws.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.wheel.SigleLineHVScrollViewNew;
import com.gallenor.trade.R;

public class HsReverseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private HsReverseFragment target;

  @UiThread
  public HsReverseFragment_ViewBinding(HsReverseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type; the quoted description names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollViewNew.class);
    // The ids tv_year1 to tv_year9 fill mTvYear_hs1 to mTvYear_hs9 in order, and tv_wan1 to
    // tv_wan9 below fill mTvWan_hs1 to mTvWan_hs9, so layout ids and field numbers must match one
    // to one.
    target.mTvYear_hs1 = Utils.findRequiredViewAsType(source, R.id.tv_year1, "field 'mTvYear_hs1'", TextView.class);
    target.mTvYear_hs2 = Utils.findRequiredViewAsType(source, R.id.tv_year2, "field 'mTvYear_hs2'", TextView.class);
    target.mTvYear_hs3 = Utils.findRequiredViewAsType(source, R.id.tv_year3, "field 'mTvYear_hs3'", TextView.class);
    target.mTvYear_hs4 = Utils.findRequiredViewAsType(source, R.id.tv_year4, "field 'mTvYear_hs4'", TextView.class);
    target.mTvYear_hs5 = Utils.findRequiredViewAsType(source, R.id.tv_year5, "field 'mTvYear_hs5'", TextView.class);
    target.mTvYear_hs6 = Utils.findRequiredViewAsType(source, R.id.tv_year6, "field 'mTvYear_hs6'", TextView.class);
    target.mTvYear_hs7 = Utils.findRequiredViewAsType(source, R.id.tv_year7, "field 'mTvYear_hs7'", TextView.class);
    target.mTvYear_hs8 = Utils.findRequiredViewAsType(source, R.id.tv_year8, "field 'mTvYear_hs8'", TextView.class);
    target.mTvYear_hs9 = Utils.findRequiredViewAsType(source, R.id.tv_year9, "field 'mTvYear_hs9'", TextView.class);
    target.mTvWan_hs1 = Utils.findRequiredViewAsType(source, R.id.tv_wan1, "field 'mTvWan_hs1'", TextView.class);
    target.mTvWan_hs2 = Utils.findRequiredViewAsType(source, R.id.tv_wan2, "field 'mTvWan_hs2'", TextView.class);
    target.mTvWan_hs3 = Utils.findRequiredViewAsType(source, R.id.tv_wan3, "field 'mTvWan_hs3'", TextView.class);
    target.mTvWan_hs4 = Utils.findRequiredViewAsType(source, R.id.tv_wan4, "field 'mTvWan_hs4'", TextView.class);
    target.mTvWan_hs5 = Utils.findRequiredViewAsType(source, R.id.tv_wan5, "field 'mTvWan_hs5'", TextView.class);
    target.mTvWan_hs6 = Utils.findRequiredViewAsType(source, R.id.tv_wan6, "field 'mTvWan_hs6'", TextView.class);
    target.mTvWan_hs7 = Utils.findRequiredViewAsType(source, R.id.tv_wan7, "field 'mTvWan_hs7'", TextView.class);
    target.mTvWan_hs8 = Utils.findRequiredViewAsType(source, R.id.tv_wan8, "field 'mTvWan_hs8'", TextView.class);
    target.mTvWan_hs9 = Utils.findRequiredViewAsType(source, R.id.tv_wan9, "field 'mTvWan_hs9'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HsReverseFragment target = this.target;
    // The field is nulled just below, so any later call to unbind stops here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view without holding references to the old
    // view tree; this list must match the fields set in the constructor.
    target.scrollView = null;
    target.mTvYear_hs1 = null;
    target.mTvYear_hs2 = null;
    target.mTvYear_hs3 = null;
    target.mTvYear_hs4 = null;
    target.mTvYear_hs5 = null;
    target.mTvYear_hs6 = null;
    target.mTvYear_hs7 = null;
    target.mTvYear_hs8 = null;
    target.mTvYear_hs9 = null;
    target.mTvWan_hs1 = null;
    target.mTvWan_hs2 = null;
    target.mTvWan_hs3 = null;
    target.mTvWan_hs4 = null;
    target.mTvWan_hs5 = null;
    target.mTvWan_hs6 = null;
    target.mTvWan_hs7 = null;
    target.mTvWan_hs8 = null;
    target.mTvWan_hs9 = null;
  }
}
