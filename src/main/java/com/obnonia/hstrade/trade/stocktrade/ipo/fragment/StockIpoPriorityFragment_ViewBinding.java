/*
 * Binds StockIpoPriorityFragment's code, name, amount and priority views, its commit button and
 * its rl_content container from the layout, and sends commit clicks to the fragment's no-argument
 * onClick; unbind nulls the fields and detaches that listener.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class StockIpoPriorityFragment_ViewBinding implements Unbinder {
  private StockIpoPriorityFragment target;

  private View commitView;

  @UiThread
  public StockIpoPriorityFragment_ViewBinding(final StockIpoPriorityFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mEtYxj = Utils.findRequiredViewAsType(source, R.id.et_repay_yxj, "field 'mEtYxj'", EditText.class);
    // The commit button is both a fragment field and a click source, so it is found once, cast to
    // Button, and kept in commitView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // rl_content must exist here as a RelativeLayout; the fragment also places its child list in
    // this container.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockIpoPriorityFragment target = this.target;
    // A second unbind throws; nulling target first keeps that check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mTvAmount = null;
    target.mEtYxj = null;
    target.btn_commit = null;
    target.mRlContent = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
