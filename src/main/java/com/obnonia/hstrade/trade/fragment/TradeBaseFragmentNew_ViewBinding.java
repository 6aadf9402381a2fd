/*
 * Binds eleven fields of a TradeBaseFragmentNew to views in the source layout: two grids, the
 * list, the logout button, six money text views and a clickable text view. It wires the GP head
 * button to target.onClick. StockTradeFragment_ViewBinding extends this class and calls its
 * constructor and unbind around its own bindings.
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

public class TradeBaseFragmentNew_ViewBinding implements Unbinder {
  private TradeBaseFragmentNew target;

  /**
   * Holds the head button so unbind can remove its listener; the target has no field for it.
   */
  private View headButton;

  @UiThread
  public TradeBaseFragmentNew_ViewBinding(final TradeBaseFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, so the layout must hold all
    // eleven ids.
    target.mRvField = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mRvField'", ExpandGridView.class);
    target.mRvGrid = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvGrid'", ExpandGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", MyListView.class);
    target.mBtnUnlogin = Utils.findRequiredViewAsType(source, R.id.btn_unLogin, "field 'mBtnUnlogin'", Button.class);
    target.mTvTodayYingKui = Utils.findRequiredViewAsType(source, R.id.tv_today_yingkui, "field 'mTvTodayYingKui'", TextView.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvAllYingKui = Utils.findRequiredViewAsType(source, R.id.tv_all_yingkui, "field 'mTvAllYingKui'", TextView.class);
    target.mTvAllMarketMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_market_money, "field 'mTvAllMarketMoney'", TextView.class);
    target.mTvAvaiable = Utils.findRequiredViewAsType(source, R.id.tv_avaiable, "field 'mTvAvaiable'", TextView.class);
    target.mTvAllMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_all_money_name, "field 'mTvAllMoneyName'", TextView.class);
    target.mTVClick = Utils.findRequiredViewAsType(source, R.id.click, "field 'mTVClick'", TextView.class);
    // Only the GP head button id is used here; the RZRQ binding uses its own head button id
    // instead.
    view = Utils.findRequiredView(source, R.id.GP_login_headButton, "method 'onClick'");
    headButton = view;
    // Debouncing means a second tap that comes before the main thread runs its next message is
    // ignored.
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
    TradeBaseFragmentNew target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvField = null;
    target.mRvGrid = null;
    target.listView = null;
    target.mBtnUnlogin = null;
    target.mTvTodayYingKui = null;
    target.mTvAllMoney = null;
    target.mTvAllYingKui = null;
    target.mTvAllMarketMoney = null;
    target.mTvAvaiable = null;
    target.mTvAllMoneyName = null;
    target.mTVClick = null;

    // Removing the listener releases the closure over the fragment, and nulling the field lets the
    // view go.
    headButton.setOnClickListener(null);
    headButton = null;
  }
}
