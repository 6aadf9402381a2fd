/*
 * Looks up the fragment's views by id inside a source view, stores them in the fragment's fields,
 * and routes clicks on four of them to the fragment's single onClick(View). The constructor does
 * all the binding at once on the UI thread. It also keeps its own reference to each clickable view
 * so that unbind() can later detach the listeners. unbind() clears the fragment's fields and those
 * references, and it works once per binding: a second call throws.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class KCBBuySellFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind(), which is how a repeated unbind is detected.
   */
  private KCBBuySellFragment target;

  /**
   * Clickable views kept only so unbind() can remove their listeners after the fragment's fields
   * have been cleared.
   */
  private View commitView;
  private View codeLayoutView;
  private View gdzhView;
  private View topView;

  @UiThread
  public KCBBuySellFragment_ViewBinding(final KCBBuySellFragment target, View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The description string names what the id backs and is used in the exception message if no
    // view has this id, so a missing view fails here rather than leaving a null field.
    View mBtnCommit = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    // The cast is a separate step because the plain View is still needed for commitView and for
    // attaching the listener.
    target.mBtnCommit = Utils.castView(mBtnCommit, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    commitView = mBtnCommit;
    // Every listener forwards to the same target.onClick and passes the clicked view, which is
    // what lets onClick tell the sources apart; the debouncing wrapper drops rapid repeat clicks
    // before doClick runs.
    mBtnCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    View mRlCode = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(mRlCode, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    codeLayoutView = mRlCode;
    mRlCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    View mTvGdzh = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(mTvGdzh, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gdzhView = mTvGdzh;
    mTvGdzh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // This view is bound only for its click and has no fragment field, so topView is the only
    // reference held to it.
    View id_top = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    topView = id_top;
    id_top.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KCBBuySellFragment target = this.target;
    // A second unbind stops here, before the already-nulled view references below would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference marks the binding as used up.
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mPriceAmountView = null;
    target.mRlCode = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTrendLayout = null;
    target.mTvGdzh = null;
    target.mpb = null;
    // The anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable through the view after unbinding.
    commitView.setOnClickListener(null);
    commitView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
