/*
 * Binds RzrqSettingFragment's form views by id and routes clicks on the date label and the commit
 * button to its onClick; unbind reverses both. The two clickable views are kept in fields so their
 * listeners can be removed on unbind.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class RzrqSettingFragment_ViewBinding implements Unbinder {
    private RzrqSettingFragment target;

    /**
     * Held only so unbind can detach the click listener after the target's fields are cleared.
     */
    private View viewDebtDate;
    private View viewCommit;

    @UiThread
    public RzrqSettingFragment_ViewBinding(final RzrqSettingFragment target, View source) {
        this.target = target;

        target.mEtContractCode = Utils.findRequiredViewAsType(source, R.id.et_contract_code, "field 'mEtContractCode'", TextView.class);
        View view;
        // One view serves both as the mTvDate field and as a click source, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_debt_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_debt_date, "field 'mTvDate'", TextView.class);
        viewDebtDate = view;
        // DebouncingOnClickListener drops further clicks on bound views until the main thread has
        // finished the current one, so a fast double tap on commit runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.mEtPriority = Utils.findRequiredViewAsType(source, R.id.tv_repay_yxj, "field 'mEtPriority'", EditText.class);
        target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
        target.mTvPriorityText = Utils.findRequiredViewAsType(source, R.id.tv_priority_text, "field 'mTvPriorityText'", TextView.class);
        target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RzrqSettingFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContractCode = null;
        target.mTvDate = null;
        target.llRoot = null;
        target.mEtPriority = null;
        target.mLlDate = null;
        target.mTvPriorityText = null;
        target.mpb = null;
        target.mBtnCommit = null;

        // Listeners are cleared so the views no longer reach the fragment through the anonymous
        // callbacks.
        viewDebtDate.setOnClickListener(null);
        viewDebtDate = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
