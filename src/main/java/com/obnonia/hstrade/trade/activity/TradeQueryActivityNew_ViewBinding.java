/*
 * Binds the views of TradeQueryActivityNew: the constructor finds each view in the source by id
 * and stores it in the activity's field, and unbind clears those fields. Each binding is created
 * once and can be cleared only once.
 */
package com.obnonia.hstrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class TradeQueryActivityNew_ViewBinding implements Unbinder {
  private TradeQueryActivityNew target;

  /**
   * Each lookup throws, naming the quoted field, if the id is absent or the view has another type,
   * so the layout must hold all eleven views. The iv_back view goes into the field named tv_back.
   */
  @UiThread
  public TradeQueryActivityNew_ViewBinding(TradeQueryActivityNew target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'tv_back'", ImageView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.mIvChangge = Utils.findRequiredViewAsType(source, R.id.iv_changge, "field 'mIvChangge'", ImageView.class);
    target.mtitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar2, "field 'mtitleBar'", NewHScrollTitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_content2, "field 'content'", RelativeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException; afterwards the
    // activity's view fields are null and must not be used.
    TradeQueryActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ll_date = null;
    target.tv_title = null;
    target.tv_back = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_query = null;
    target.mIvChangge = null;
    target.mtitleBar = null;
    target.content = null;
    target.mContent = null;
  }
}
