/*
 * Connects RegisterOrForgetPWDActivity to its layout: each annotated field is found by id, and the
 * six clickable views forward debounced clicks to getYzm, clickIvSeepwd, register, back, agree and
 * priva. Views that are both a field and a click target are found once with findRequiredView and
 * then cast with castView, so both uses share one lookup. unbind nulls every field, removes each
 * stored listener and throws if the bindings are already cleared.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class RegisterOrForgetPWDActivity_ViewBinding implements Unbinder {
  private RegisterOrForgetPWDActivity target;

  /**
   * Each view* field keeps a click-target view so unbind can detach its listener; the activity
   * does not hold back, agree or user-rule views itself.
   */
  private View viewTvYzm;

  private View viewIvSeePwd;

  private View viewBtnRegist;

  private View viewIvBack;

  private View viewTvAgree;

  private View viewTvUserRule;

  @UiThread
  public RegisterOrForgetPWDActivity_ViewBinding(final RegisterOrForgetPWDActivity target,
      View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // The same view becomes tvYzm and the getYzm click target; castView throws if it is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm' and method 'getYzm'");
    target.tvYzm = Utils.castView(view, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    viewTvYzm = view;
    // Debouncing drops rapid repeat taps, adding to the yzmCounting guard in getYzm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getYzm();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_seePwd, "field 'iv_seePwd' and method 'clickIvSeepwd'");
    target.iv_seePwd = Utils.castView(view, R.id.iv_seePwd, "field 'iv_seePwd'", ImageView.class);
    viewIvSeePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIvSeepwd();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBotton = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBotton'", LinearLayout.class);
    // The register button is both btnRegis, whose background follows agreement, and the trigger
    // for register().
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegis' and method 'register'");
    target.btnRegis = Utils.castView(view, R.id.btn_regist, "field 'btnRegis'", Button.class);
    viewBtnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    // The checkbox and hint are bound as plain fields; their listeners are set by the activity's
    // bindListeners, so unbind does not remove them.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'agree'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userRule, "method 'priva'");
    viewTvUserRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.priva();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrForgetPWDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.phone = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.etPwd = null;
    target.iv_seePwd = null;
    target.tvTitle = null;
    target.llBotton = null;
    target.btnRegis = null;
    target.checkBox = null;
    target.tvHint = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    viewTvYzm.setOnClickListener(null);
    viewTvYzm = null;
    viewIvSeePwd.setOnClickListener(null);
    viewIvSeePwd = null;
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvUserRule.setOnClickListener(null);
    viewTvUserRule = null;
  }
}
