/*
 * Connects PledgeRepurchaseFragment to its inflated layout. The constructor looks up each view by
 * id, checks it against the field's type and stores it in the fragment, then hooks the commit
 * button to the fragment's onClick. unbind reverses all of this, clearing every field and the
 * click listener, and it can succeed only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeContentView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.gallenor.trade.R;

public class PledgeRepurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound flag.
   */
  private PledgeRepurchaseFragment target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View commitButton;

  @UiThread
  public PledgeRepurchaseFragment_ViewBinding(final PledgeRepurchaseFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type. Layout ids and field types must therefore stay in step.
    target.mTsvSaccount = Utils.findRequiredViewAsType(source, R.id.tsv_gdzh, "field 'mTsvSaccount'", TradeSpinnerView.class);
    target.mTsvProtocal = Utils.findRequiredViewAsType(source, R.id.tsv_relate_protocal, "field 'mTsvProtocal'", TradeSpinnerView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTcvRepurchaseDate = Utils.findRequiredViewAsType(source, R.id.tcv_repurchase_date, "field 'mTcvRepurchaseDate'", TradeContentView.class);
    target.mTcvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tcv_loan_money, "field 'mTcvLoanMoney'", TradeContentView.class);
    target.mTcvRepaymentMoney = Utils.findRequiredViewAsType(source, R.id.tcv_repayment_money, "field 'mTcvRepaymentMoney'", TradeContentView.class);
    target.mTcvLPRday = Utils.findRequiredViewAsType(source, R.id.tcv_LPR_day, "field 'mTcvLPRday'", TradeContentView.class);
    target.mTcvInterestRate = Utils.findRequiredViewAsType(source, R.id.tcv_interest_rate, "field 'mTcvInterestRate'", TradeContentView.class);
    target.mTcvDay = Utils.findRequiredViewAsType(source, R.id.tcv_day, "field 'mTcvDay'", TradeContentView.class);
    target.mTcvInterestMoney = Utils.findRequiredViewAsType(source, R.id.tcv_interest_money, "field 'mTcvInterestMoney'", TradeContentView.class);
    target.mTcvGuaranteRatio = Utils.findRequiredViewAsType(source, R.id.tv_guarante_ratio, "field 'mTcvGuaranteRatio'", TradeContentView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls onClick only once.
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
    PledgeRepurchaseFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTsvSaccount = null;
    target.mTsvProtocal = null;
    target.mEtCode = null;
    target.mTvCodeName = null;
    target.mTcvRepurchaseDate = null;
    target.mTcvLoanMoney = null;
    target.mTcvRepaymentMoney = null;
    target.mTcvLPRday = null;
    target.mTcvInterestRate = null;
    target.mTcvDay = null;
    target.mTcvInterestMoney = null;
    target.mTcvGuaranteRatio = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbind.
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
