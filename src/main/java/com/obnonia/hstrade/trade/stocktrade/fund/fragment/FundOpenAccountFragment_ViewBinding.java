/*
 * Connects FundOpenAccountFragment to its inflated layout. Each id is looked up in source and cast
 * to its field type, and five clickable views are wired to target.onClick through debouncing
 * listeners. The click views are kept so that unbind can detach their listeners after clearing
 * every field. unbind works once; a second call throws.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FundOpenAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private FundOpenAccountFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners.
   */
  private View viewFundCompany;

  private View viewFlag;

  private View viewSex;

  private View viewCommit;

  private View viewReject;

  @UiThread
  public FundOpenAccountFragment_ViewBinding(final FundOpenAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not the field's type.
    view = Utils.findRequiredView(source, R.id.tv_fund_company, "field 'mTvCompany' and method 'onClick'");
    target.mTvCompany = Utils.castView(view, R.id.tv_fund_company, "field 'mTvCompany'", TextView.class);
    viewFundCompany = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled,
    // so a quick double tap on commit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flag, "field 'mTvFlag' and method 'onClick'");
    target.mTvFlag = Utils.castView(view, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    viewFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are display or input fields only and have no click handling.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
    target.mTvDocumments = Utils.findRequiredViewAsType(source, R.id.tv_documents, "field 'mTvDocumments'", TextView.class);
    target.mTvDocumentNumber = Utils.findRequiredViewAsType(source, R.id.tv_document_number, "field 'mTvDocumentNumber'", TextView.class);
    // The layout must declare tv_fund_account and tv_email as EditText, or the cast fails.
    target.mTvFundAccount = Utils.findRequiredViewAsType(source, R.id.tv_fund_account, "field 'mTvFundAccount'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtEamil = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEtEamil'", EditText.class);
    target.mTvPostalCode = Utils.findRequiredViewAsType(source, R.id.tv_postal_code, "field 'mTvPostalCode'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mLlRiskText = Utils.findRequiredViewAsType(source, R.id.ll_risk_text, "field 'mLlRiskText'", RelativeLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'mSvContent'", ScrollView.class);
    // Commit and reject are wired for clicks only and have no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reject, "method 'onClick'");
    viewReject = view;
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
    FundOpenAccountFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that runs after
    // unbind and touches them throws.
    target.mTvCompany = null;
    target.mTvFlag = null;
    target.mTvSex = null;
    target.mTvAccount = null;
    target.mTvAccountName = null;
    target.mTvDocumments = null;
    target.mTvDocumentNumber = null;
    target.mTvFundAccount = null;
    target.mTvAddress = null;
    target.mEtEamil = null;
    target.mTvPostalCode = null;
    target.mTvMobile = null;
    target.mTvPhoneNumber = null;
    target.mLlRiskText = null;
    target.mSvContent = null;

    // Removing the listeners stops the views from calling back into a fragment that is no longer
    // bound.
    viewFundCompany.setOnClickListener(null);
    viewFundCompany = null;
    viewFlag.setOnClickListener(null);
    viewFlag = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
  }
}
