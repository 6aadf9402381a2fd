/*
 * Binds the views of LoginActivity's layout into the activity's fields and attaches four click
 * handlers that call the activity's methods. The constructor looks up every view by id and stores
 * the clicked views in this object's own fields. unbind later uses those fields to clear the
 * activity's view fields and detach each listener. It must follow exactly one constructor call,
 * and a second call fails.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the three View
   * fields below serve the same purpose.
   */
  private View seePwdView;

  private View registerView;

  private View forgetView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it has another type, and puts the quoted
    // field name in the message.
    target.headUser = Utils.findRequiredViewAsType(source, R.id.headUser, "field 'headUser'", ImageView.class);
    target.headPass = Utils.findRequiredViewAsType(source, R.id.headPass, "field 'headPass'", ImageView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // One lookup supplies both the typed field and the click target, so iv_seePwd and seePwdView
    // are the same instance.
    view = Utils.findRequiredView(source, R.id.iv_seePwd, "field 'iv_seePwd' and method 'clickSeePwd'");
    target.iv_seePwd = Utils.castView(view, R.id.iv_seePwd, "field 'iv_seePwd'", ImageView.class);
    seePwdView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSeePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForGet' and method 'forget'");
    target.tvForGet = Utils.castView(view, R.id.tv_forget, "field 'tvForGet'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forget();
      }
    });
    // The login button has no field on the activity, so loginView is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of clearing
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headUser = null;
    target.headPass = null;
    target.etUser = null;
    target.etPwd = null;
    target.iv_seePwd = null;
    target.tvRegister = null;
    target.tvForGet = null;

    // Clearing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    seePwdView.setOnClickListener(null);
    seePwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
