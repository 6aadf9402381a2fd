/*
 * Connects RzrqZJHK_WX_Fragment's fields to views in an inflated layout, and sends commit-button
 * clicks to the fragment. The constructor looks up each required view by id, casts it to the
 * field's type, and stores it in the target fragment. It also keeps the commit button so that
 * unbind can remove the listener. unbind must run exactly once: it nulls every bound field, and a
 * second call throws.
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

public class RzrqZJHK_WX_Fragment_ViewBinding implements Unbinder {
  private RzrqZJHK_WX_Fragment target;

  private View commitView;

  @UiThread
  public RzrqZJHK_WX_Fragment_ViewBinding(final RzrqZJHK_WX_Fragment target, View source) {
    this.target = target;

    View view;
    target.mTvTotalDebt = Utils.findRequiredViewAsType(source, R.id.tv_total_debt, "field 'mTvTotalDebt'", TextView.class);
    target.mTvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_kyje_value, "field 'mTvAvailableMoney'", TextView.class);
    target.mEtRepayMoney = Utils.findRequiredViewAsType(source, R.id.et_repay_money, "field 'mEtRepayMoney'", EditText.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // The commit button is looked up once and used for two things: the fragment's mBtnCommit field
    // and its click handler. The description string names both, so a failed lookup reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // DebouncingOnClickListener is used so that a quick double tap cannot call onClick twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.lsbh_EditText = Utils.findRequiredViewAsType(source, R.id.et_lsbh_value, "field 'lsbh_EditText'", EditText.class);
    target.fzje_TextView = Utils.findRequiredViewAsType(source, R.id.tv_fzje_value, "field 'fzje_TextView'", TextView.class);
    target.fzlx_TextView = Utils.findRequiredViewAsType(source, R.id.tv_fzlx_value, "field 'fzlx_TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqZJHK_WX_Fragment target = this.target;
    // A null target means unbind already ran. Failing fast here stops it clearing the fields twice
    // or touching a listener that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalDebt = null;
    target.mTvAvailableMoney = null;
    target.mEtRepayMoney = null;
    target.mpb = null;
    target.mBtnCommit = null;
    target.lsbh_EditText = null;
    target.fzje_TextView = null;
    target.fzlx_TextView = null;

    // Removing the listener drops the anonymous class's reference to the fragment. Without this,
    // the button would keep the old fragment alive.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
