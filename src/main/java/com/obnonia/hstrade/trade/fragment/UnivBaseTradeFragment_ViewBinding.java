/*
 * Connects UnivBaseTradeFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields and routes head-button clicks to the no-argument onClick, and
 * unbind reverses all of it. initViews dereferences these fields, so the binding must exist before
 * it runs.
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

public class UnivBaseTradeFragment_ViewBinding implements Unbinder {
  private UnivBaseTradeFragment target;

  private View headButton;

  @UiThread
  public UnivBaseTradeFragment_ViewBinding(final UnivBaseTradeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or has another
    // type.
    target.mRvGrid = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvGrid'", ExpandGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", MyListView.class);
    target.mBtnUnlogin = Utils.findRequiredViewAsType(source, R.id.btn_unLogin, "field 'mBtnUnlogin'", Button.class);
    target.mTvAllMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_all_money_name, "field 'mTvAllMoneyName'", TextView.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvAllMarketMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_market_money, "field 'mTvAllMarketMoney'", TextView.class);
    target.mTvAllYingKui = Utils.findRequiredViewAsType(source, R.id.tv_all_yingkui, "field 'mTvAllYingKui'", TextView.class);
    target.mTvAvaiable = Utils.findRequiredViewAsType(source, R.id.tv_avaiable, "field 'mTvAvaiable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.GP_login_headButton, "method 'onClick'");
    headButton = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnivBaseTradeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGrid = null;
    target.listView = null;
    target.mBtnUnlogin = null;
    target.mTvAllMoneyName = null;
    target.mTvAllMoney = null;
    target.mTvAllMarketMoney = null;
    target.mTvAllYingKui = null;
    target.mTvAvaiable = null;

    // Clearing the listener drops its reference to the fragment.
    headButton.setOnClickListener(null);
    headButton = null;
  }
}
