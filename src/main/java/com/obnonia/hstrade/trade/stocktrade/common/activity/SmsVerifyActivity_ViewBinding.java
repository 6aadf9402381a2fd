/*
 * Butter Knife binding for SmsVerifyActivity. The constructor finds each required view by id,
 * assigns it to the activity's field, and wires the back, get-code and commit clicks to the
 * activity's onClick through debouncing listeners. unbind reverses this, nulling the fields and
 * removing the listeners so the views no longer call into the activity.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
    private SmsVerifyActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners; the commit button has no
     * activity field, only this reference.
     */
    private View backButtonView;
    private View getCodeView;
    private View commitView;

    @UiThread
    public SmsVerifyActivity_ViewBinding(final SmsVerifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the layout lacks
        // the id, so a layout change shows up at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_smsCode, "field 'mEtSmsCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_getVerCode, "field 'mBtnVercode' and method 'onClick'");
        target.mBtnVercode = Utils.castView(view, R.id.btn_getVerCode, "field 'mBtnVercode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind throws instead of working on views already
        // set to null.
        SmsVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.mEtPhone = null;
        target.mEtSmsCode = null;
        target.mBtnVercode = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
