/*
 * Connects RzrqZJHQFragment's fields to views in its inflated layout, and sends commit-button
 * clicks to the fragment's onClick, which checks the input and opens the confirm dialog. The
 * constructor looks up each required view by id, casts it to the field's type, and stores it in
 * the target, including the segmented group that the tabs are added to later. unbind nulls those
 * fields and removes the click listener, and a second call throws. The fragment must not touch
 * these fields after unbind.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class RzrqZJHQFragment_ViewBinding implements Unbinder {
  private RzrqZJHQFragment target;

  private View commitView;

  @UiThread
  public RzrqZJHQFragment_ViewBinding(final RzrqZJHQFragment target, View source) {
    this.target = target;

    View view;
    target.segmented_Group = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmented_Group'", SegmentedGroup.class);
    target.mEtcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtcode'", EditText.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mLlAvailAmount = Utils.findRequiredViewAsType(source, R.id.ll_repay_avail_amount, "field 'mLlAvailAmount'", LinearLayout.class);
    target.mRlDebtAmount = Utils.findRequiredViewAsType(source, R.id.Rl_debt_amount, "field 'mRlDebtAmount'", RelativeLayout.class);
    target.mTvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvailableAmount'", TextView.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // The button is looked up once and used for two things: the mButton field, which the fragment
    // turns off while an order is pending, and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_commit, "field 'mButton'", Button.class);
    commitView = view;
    // Debouncing stops a fast double tap from calling onClick twice and opening two confirm
    // dialogs.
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
    RzrqZJHQFragment target = this.target;
    // A null target means bindings were already cleared. Throwing stops a second unbind from
    // dereferencing commitView after it has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmented_Group = null;
    target.mEtcode = null;
    target.mEtAmount = null;
    target.mTvCodeName = null;
    target.mLlAvailAmount = null;
    target.mRlDebtAmount = null;
    target.mTvAvailableAmount = null;
    target.mpb = null;
    target.mButton = null;

    // Removing the listener frees the anonymous class's hold on the fragment, so the view no
    // longer keeps it alive.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
