/*
 * Binds the direct-repayment fragment's four display and input views and its commit button,
 * failing if an id is missing or has another type. The button gets a debouncing listener that
 * calls the fragment's no-argument onClick. unbind clears the fields, detaches that listener, and
 * throws if it is called a second time.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class RzrqZJHKFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected.
   */
  private RzrqZJHKFragment target;

  /**
   * Kept so that unbind can detach the listener after the target's button field is cleared.
   */
  private View viewBtnCommit;

  @UiThread
  public RzrqZJHKFragment_ViewBinding(final RzrqZJHKFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTotalDebt = Utils.findRequiredViewAsType(source, R.id.tv_total_debt, "field 'mTvTotalDebt'", TextView.class);
    target.mTvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_available_money, "field 'mTvAvailableMoney'", TextView.class);
    target.mEtRepayMoney = Utils.findRequiredViewAsType(source, R.id.et_repay_money, "field 'mEtRepayMoney'", EditText.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    // Quick repeated taps are collapsed before they reach onClick, which starts input checking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqZJHKFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalDebt = null;
    target.mTvAvailableMoney = null;
    target.mEtRepayMoney = null;
    target.mpb = null;
    target.mBtnCommit = null;

    // Removes the listener, which captures the fragment, so the button no longer references it.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
