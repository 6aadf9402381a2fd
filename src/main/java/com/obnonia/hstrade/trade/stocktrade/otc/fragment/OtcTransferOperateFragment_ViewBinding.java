/*
 * Connects OtcTransferOperateFragment's annotated view fields to views found under a root view,
 * and routes clicks on the code label and the commit button to the fragment's onClick through
 * ButterKnife's debouncing listener. unbind reverses this: it nulls every bound field, detaches
 * both listeners, and throws if called a second time.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeOnlyPriceView;
import com.gallenor.trade.R;

public class OtcTransferOperateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OtcTransferOperateFragment target;

  /**
   * This view and commitView are held only so unbind can remove their click listeners.
   */
  private View stockCodeView;

  private View commitView;

  @UiThread
  public OtcTransferOperateFragment_ViewBinding(final OtcTransferOperateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the quoted field in the message.
    target.mLlContactName = Utils.findRequiredViewAsType(source, R.id.ll_contact_name, "field 'mLlContactName'", LinearLayout.class);
    target.mLlContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'mLlContactPhone'", LinearLayout.class);
    target.mLlContactCode = Utils.findRequiredViewAsType(source, R.id.ll_contact_code, "field 'mLlContactCode'", LinearLayout.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'mAmountView'", TradeAmountView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.trade_price_view, "field 'mPriceView'", TradeOnlyPriceView.class);
    // The button is looked up once and used both as the bound field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // Both click listeners call the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtContactName'", EditText.class);
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mEtContactCode = Utils.findRequiredViewAsType(source, R.id.et_contact_code, "field 'mEtContactCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_stock_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_stock_code, "field 'mTvCode'", TextView.class);
    stockCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mTvCodeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtcTransferOperateFragment target = this.target;
    // A repeated unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContactName = null;
    target.mLlContactPhone = null;
    target.mLlContactCode = null;
    target.mAmountView = null;
    target.mPriceView = null;
    target.mBtnCommit = null;
    target.mEtContactName = null;
    target.mEtContactPhone = null;
    target.mEtContactCode = null;
    target.mTvCode = null;
    target.mTvCodeName = null;

    // The listeners are detached so the views no longer hold a reference to the fragment.
    stockCodeView.setOnClickListener(null);
    stockCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
