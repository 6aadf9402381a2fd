/*
 * Binds the login activity's views and click handlers at construction and releases them in unbind.
 * The constructor finds each view in source by id and stores it in the matching field. The back,
 * code and login buttons also get listeners that call backPre or onClick. Those three views are
 * kept so unbind can detach their listeners, and unbind nulls every field it set.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.utils.CountDownButton;

public class OtherPhoneLoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private OtherPhoneLoginActivity target;

    private View backView;
    private View verifyCodeView;
    private View loginView;

    @UiThread
    public OtherPhoneLoginActivity_ViewBinding(OtherPhoneLoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or has another view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        // One lookup serves both the back field and its listener; the local view is then reused
        // for the next two buttons.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'backPre'");
        target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPre();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verifyCode, "field 'btnVerifyCode' and method 'onClick'");
        target.btnVerifyCode = Utils.castView(view, R.id.btn_verifyCode, "field 'btnVerifyCode'", CountDownButton.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons pass their own view, so the activity's onClick tells them apart by
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_other_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_other_login, "field 'btnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_checkNum, "field 'etCheckNum'", EditText.class);
        target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherPhoneLoginActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRule = null;
        target.etPhoneNum = null;
        target.back = null;
        target.btnVerifyCode = null;
        target.btnLogin = null;
        target.etCheckNum = null;
        target.cbRule = null;

        backView.setOnClickListener(null);
        backView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
