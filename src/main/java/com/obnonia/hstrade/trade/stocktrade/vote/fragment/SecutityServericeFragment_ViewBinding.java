/*
 * Connects SecutityServericeFragment to its layout. The constructor looks up each required view by
 * id, stores the five display views in the fragment's fields, and gives the three field views and
 * the two buttons click listeners that forward to the fragment's onClick. The clickable views are
 * kept here so that unbind can detach their listeners and null the fragment's fields, and unbind
 * may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class SecutityServericeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private SecutityServericeFragment target;

  /**
   * Views that hold click listeners, kept only so that unbind can remove them.
   */
  private View viewTvGdzh;
  private View viewTvZqdm;
  private View viewTvPasswordOperation;
  private View viewBtnSubMr;
  private View viewBtnSubMr2;

  @UiThread
  public SecutityServericeFragment_ViewBinding(final SecutityServericeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, and
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    viewTvGdzh = view;
    // A debouncing listener filters taps before they reach onClick, which branches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zqdm, "field 'mTvZqdm' and method 'onClick'");
    target.mTvZqdm = Utils.castView(view, R.id.tv_zqdm, "field 'mTvZqdm'", TextView.class);
    viewTvZqdm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as fields only, with no click handling.
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_password_operation, "field 'mTvPasswordOperation' and method 'onClick'");
    target.mTvPasswordOperation = Utils.castView(view, R.id.tv_password_operation, "field 'mTvPasswordOperation'", TextView.class);
    viewTvPasswordOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtActivationCode = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'mEtActivationCode'", EditText.class);
    // The buttons get listeners but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "method 'onClick'");
    viewBtnSubMr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "method 'onClick'");
    viewBtnSubMr2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecutityServericeFragment target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGdzh = null;
    target.mTvZqdm = null;
    target.mTvCodeName = null;
    target.mTvPasswordOperation = null;
    target.mEtActivationCode = null;

    // Removing the listeners stops these views from calling into the fragment.
    viewTvGdzh.setOnClickListener(null);
    viewTvGdzh = null;
    viewTvZqdm.setOnClickListener(null);
    viewTvZqdm = null;
    viewTvPasswordOperation.setOnClickListener(null);
    viewTvPasswordOperation = null;
    viewBtnSubMr.setOnClickListener(null);
    viewBtnSubMr = null;
    viewBtnSubMr2.setOnClickListener(null);
    viewBtnSubMr2 = null;
  }
}
