/*
 * Binds nine fields of a TradeBaseFragmentNewRZRQ to views in its layout: two grids, the list, the
 * logout button and five money text views. It also routes taps on the RZRQ head button to
 * target.onClick through a debouncing listener. unbind nulls the fields and detaches that
 * listener.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.gallenor.trade.R;

public class TradeBaseFragmentNewRZRQ_ViewBinding implements Unbinder {
  private TradeBaseFragmentNewRZRQ target;

  /**
   * Kept here because the head button is not stored on the target, and unbind needs it to remove
   * the click listener.
   */
  private View headButton;

  @UiThread
  public TradeBaseFragmentNewRZRQ_ViewBinding(final TradeBaseFragmentNewRZRQ target, View source) {
    this.target = target;

    View view;
    target.mRvField = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mRvField'", ExpandGridView.class);
    target.mRvGrid = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvGrid'", ExpandGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", MyListView.class);
    target.mBtnUnlogin = Utils.findRequiredViewAsType(source, R.id.btn_unLogin, "field 'mBtnUnlogin'", Button.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvAllMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_all_money_name, "field 'mTvAllMoneyName'", TextView.class);
    target.mTvAllYinKui = Utils.findRequiredViewAsType(source, R.id.tv_all_yingkui, "field 'mTvAllYinKui'", TextView.class);
    target.mTvAllMarketMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_market_money, "field 'mTvAllMarketMoney'", TextView.class);
    target.mTvAvaiable = Utils.findRequiredViewAsType(source, R.id.tv_avaiable, "field 'mTvAvaiable'", TextView.class);
    // Throws if the id is missing from the layout. The text names the onClick method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.RZRQ_login_headButton, "method 'onClick'");
    headButton = view;
    // The debouncing listener drops taps that arrive before the main thread has run its next
    // message, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeBaseFragmentNewRZRQ target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvField = null;
    target.mRvGrid = null;
    target.listView = null;
    target.mBtnUnlogin = null;
    target.mTvAllMoney = null;
    target.mTvAllMoneyName = null;
    target.mTvAllYinKui = null;
    target.mTvAllMarketMoney = null;
    target.mTvAvaiable = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer holds it.
    headButton.setOnClickListener(null);
    headButton = null;
  }
}
