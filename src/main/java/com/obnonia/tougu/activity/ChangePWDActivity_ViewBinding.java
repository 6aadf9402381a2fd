/*
 * Binds ChangePWDActivity to its layout. The constructor finds three password fields, three eye
 * icons, the submit button and the back button in source. It writes the fields and icons into the
 * activity and installs click listeners that forward to clickIv, register and back. It keeps its
 * own reference to every clicked view so unbind can detach the listeners after nulling the
 * activity's fields. unbind works once and throws on any later call.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class ChangePWDActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private ChangePWDActivity target;

    /**
     * The five views that received click listeners, kept so unbind can remove those listeners.
     */
    private View viewSeePwd1;
    private View viewSeePwd2;
    private View viewSeePwd3;
    private View viewRegist;
    private View viewBack;

    @UiThread
    public ChangePWDActivity_ViewBinding(final ChangePWDActivity target, View source) {
        this.target = target;

        View view;
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.new_pwd2, "field 'etNewPwd2'", EditText.class);
        // Each eye icon is looked up once and used twice: it is cast to ImageView for the
        // activity's field and given the listener. castView throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_seePwd1, "field 'iv1' and method 'clickIv'");
        target.iv1 = Utils.castView(view, R.id.iv_seePwd1, "field 'iv1'", ImageView.class);
        viewSeePwd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so clickIv can tell the three icons apart by id.
                target.clickIv(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_seePwd2, "field 'iv2' and method 'clickIv'");
        target.iv2 = Utils.castView(view, R.id.iv_seePwd2, "field 'iv2'", ImageView.class);
        viewSeePwd2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIv(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_seePwd3, "field 'iv3' and method 'clickIv'");
        target.iv3 = Utils.castView(view, R.id.iv_seePwd3, "field 'iv3'", ImageView.class);
        viewSeePwd3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIv(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_regist, "method 'register'");
        viewRegist = view;
        // Debouncing drops repeat clicks that arrive in quick succession, which limits duplicate
        // register calls from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePWDActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwd2 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;

        // Listeners are detached through the saved references because the submit and back buttons
        // are never stored in the activity.
        viewSeePwd1.setOnClickListener(null);
        viewSeePwd1 = null;
        viewSeePwd2.setOnClickListener(null);
        viewSeePwd2 = null;
        viewSeePwd3.setOnClickListener(null);
        viewSeePwd3 = null;
        viewRegist.setOnClickListener(null);
        viewRegist = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
