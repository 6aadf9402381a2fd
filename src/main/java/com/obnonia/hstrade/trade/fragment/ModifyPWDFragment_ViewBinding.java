/*
 * ButterKnife binding for the password fragment. The constructor assigns the three inputs and the
 * type label, and routes clicks on the label and on the commit button to the fragment's onClick.
 * Both listeners are debouncing, so rapid repeat taps are dropped. The two clickable views are
 * kept in fields only so that unbind can remove their listeners. unbind clears fields and
 * listeners once and throws if it is called again.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class ModifyPWDFragment_ViewBinding implements Unbinder {
    private ModifyPWDFragment target;

    private View commitView;

    private View pswTypeView;

    @UiThread
    public ModifyPWDFragment_ViewBinding(final ModifyPWDFragment target, View source) {
        this.target = target;

        target.mEtPreviousPsw = Utils.findRequiredViewAsType(source, R.id.et_previous_psw, "field 'mEtPreviousPsw'", EditText.class);
        target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
        target.mEtPswConfirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'mEtPswConfirm'", EditText.class);
        View view;
        // One lookup serves both the label field and its click binding, so the label view gets a
        // listener too.
        view = Utils.findRequiredView(source, R.id.tv_psw_type, "field 'pswTypeTextView' and method 'onClick'");
        target.pswTypeTextView = Utils.castView(view, R.id.tv_psw_type, "field 'pswTypeTextView'", TextView.class);
        pswTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The commit button is bound only for clicks and has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitView = view;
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
        ModifyPWDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPreviousPsw = null;
        target.mEtNewPsw = null;
        target.mEtPswConfirm = null;
        target.pswTypeTextView = null;

        // Removing the listeners drops their hold on the fragment, which each listener captured.
        pswTypeView.setOnClickListener(null);
        pswTypeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
