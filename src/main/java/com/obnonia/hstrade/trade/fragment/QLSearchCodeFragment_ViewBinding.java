/*
 * Butter Knife binding for QLSearchCodeFragment: it looks up the four views by id, fails if any is
 * absent or of the wrong type, and stores them in the fragment's fields.
 */
package com.obnonia.hstrade.trade.fragment;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class QLSearchCodeFragment_ViewBinding implements Unbinder {
    private QLSearchCodeFragment target;

    @UiThread
    public QLSearchCodeFragment_ViewBinding(QLSearchCodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mLvCode = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'mLvCode'", ListView.class);
        target.mTvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_not_fund, "field 'mTvCodeError'", TextView.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of silently running again.
        QLSearchCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCode = null;
        target.mLvCode = null;
        target.mTvCodeError = null;
        target.keyboardView = null;
    }
}
