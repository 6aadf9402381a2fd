/*
 * Wires BrowedActivity's view fields and click handling to an inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each required view in source by id, casts it to the
 * field's type and assigns it to the activity. Six of those views also get a debouncing click
 * listener that passes the clicked view to the activity's onClick. Those six views are kept in
 * private fields so that unbind can detach their listeners after clearing the activity's
 * references.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class BrowedActivity_ViewBinding implements Unbinder {
  private BrowedActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener; the view fields below do the same for
   * their own clickable views.
   */
  private View viewIvBack;

  private View viewGetDialog;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  private View viewBtnBrowed;

  @UiThread
  public BrowedActivity_ViewBinding(final BrowedActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: it is found untyped so the same
    // object can be cast into the field and also receive a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    // The getdialog layout is routed to the same onClick as the back icon; onClick receives the
    // clicked view, which is how the handlers can be told apart.
    view = Utils.findRequiredView(source, R.id.getdialog, "field 'mLl' and method 'onClick'");
    target.mLl = Utils.castView(view, R.id.getdialog, "field 'mLl'", LinearLayout.class);
    viewGetDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mtvBrowed = Utils.findRequiredViewAsType(source, R.id.tv_browed, "field 'mtvBrowed'", TextView.class);
    target.mTvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'mTvCanuse'", TextView.class);
    target.mTvCanTouch = Utils.findRequiredViewAsType(source, R.id.tv_cantouch, "field 'mTvCanTouch'", TextView.class);
    target.mTvTimeMoney = Utils.findRequiredViewAsType(source, R.id.time_money, "field 'mTvTimeMoney'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onClick'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onClick'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onClick'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // The btn_browed button is the last of the six views routed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_browed, "field 'mBtcommit' and method 'onClick'");
    target.mBtcommit = Utils.castView(view, R.id.btn_browed, "field 'mBtcommit'", Button.class);
    viewBtnBrowed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured before this.target is cleared, so a second unbind finds null and
    // throws IllegalStateException instead of clearing fields twice.
    BrowedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields in the activity throws NullPointerException.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitle2 = null;
    target.mPriceAmountView = null;
    target.mLl = null;
    target.mStockFiveView = null;
    target.mtvBrowed = null;
    target.mTvCanuse = null;
    target.mTvCanTouch = null;
    target.mTvTimeMoney = null;
    target.mTvPrice = null;
    target.mFl = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.mpb = null;
    target.mBtcommit = null;

    // Each listener is detached before its stored view is dropped, so a click after unbind cannot
    // reach the activity through the anonymous listener that holds target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewGetDialog.setOnClickListener(null);
    viewGetDialog = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
    viewBtnBrowed.setOnClickListener(null);
    viewBtnBrowed = null;
  }
}
