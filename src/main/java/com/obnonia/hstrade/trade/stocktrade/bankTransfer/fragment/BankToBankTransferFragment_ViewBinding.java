/*
 * Connects BankToBankTransferFragment's annotated fields to views in an inflated layout and routes
 * taps on its two buttons to DoCollectOperate and onClick. The constructor looks up each required
 * view by id, failing if one is missing or has the wrong type, and keeps the two button views so
 * unbind can detach their listeners. unbind clears the target's view fields and the listeners, and
 * it may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.EntrustSpinnerView;
import com.gallenor.trade.R;

public class BankToBankTransferFragment_ViewBinding implements Unbinder {
  private BankToBankTransferFragment target;

  /**
   * Held only so unbind can remove the click listener it sets.
   */
  private View viewBtnBankCollect;

  private View viewBtnBankTans;

  @UiThread
  public BankToBankTransferFragment_ViewBinding(final BankToBankTransferFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTsvBankOut = Utils.findRequiredViewAsType(source, R.id.tsv_bank_account_out, "field 'mTsvBankOut'", EntrustSpinnerView.class);
    target.mTsvBankIn = Utils.findRequiredViewAsType(source, R.id.tsv_bank_account_in, "field 'mTsvBankIn'", EntrustSpinnerView.class);
    target.mTsvBankBz = Utils.findRequiredViewAsType(source, R.id.tsv_bank_bz, "field 'mTsvBankBz'", EntrustSpinnerView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.tv_tansfer_money, "field 'mEtMoney'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.tv_bank_pwd, "field 'mEtPwd'", EditText.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_bank_collect, "field 'mBtnBankCollect' and method 'DoCollectOperate'");
    target.mBtnBankCollect = Utils.castView(view, R.id.btn_bank_collect, "field 'mBtnBankCollect'", Button.class);
    viewBtnBankCollect = view;
    // The debouncing listener drops a repeat tap delivered before its reset runs, so a quick
    // double tap reaches DoCollectOperate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.DoCollectOperate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank_tans, "field 'mBtnBankTans' and method 'onClick'");
    target.mBtnBankTans = Utils.castView(view, R.id.btn_bank_tans, "field 'mBtnBankTans'", Button.class);
    viewBtnBankTans = view;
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
    BankToBankTransferFragment target = this.target;
    // target is set to null before anything else, so a second unbind call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTsvBankOut = null;
    target.mTsvBankIn = null;
    target.mTsvBankBz = null;
    target.mEtMoney = null;
    target.mEtPwd = null;
    target.mpb = null;
    target.mBtnBankCollect = null;
    target.mBtnBankTans = null;

    // Removing the listeners means the buttons no longer reference the fragment through the
    // anonymous listeners.
    viewBtnBankCollect.setOnClickListener(null);
    viewBtnBankCollect = null;
    viewBtnBankTans.setOnClickListener(null);
    viewBtnBankTans = null;
  }
}
