/*
 * Connects the fragment to its layout: it finds each bound view by id, stores it in the fragment's
 * fields, and routes clicks on three views to the fragment's onClick through debouncing listeners.
 * unbind reverses this by clearing the fields and detaching the listeners, and may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class SecuritiesBankTransferFragment_ViewBinding implements Unbinder {
    private SecuritiesBankTransferFragment target;

    /**
     * The clicked views are kept here so unbind can still detach their listeners after the
     * fragment's fields are nulled.
     */
    private View viewBankTans;
    private View viewBank;
    private View viewMoneyAll;

    @UiThread
    public SecuritiesBankTransferFragment_ViewBinding(final SecuritiesBankTransferFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the view is missing or of the
        // wrong type.
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvMoneyTypeName = Utils.findRequiredViewAsType(source, R.id.tv_bz_name, "field 'mTvMoneyTypeName'", TextView.class);
        target.mEtTransferMoney = Utils.findRequiredViewAsType(source, R.id.tv_tansfer_money, "field 'mEtTransferMoney'", EditText.class);
        target.mEtBankPwd = Utils.findRequiredViewAsType(source, R.id.tv_bank_pwd, "field 'mEtBankPwd'", EditText.class);
        target.mTvMoneyAvailable = Utils.findRequiredViewAsType(source, R.id.tv_query_bank_money, "field 'mTvMoneyAvailable'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_transfer_msg, "field 'mTvMsg'", TextView.class);
        target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
        // The button is both a bound field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_bank_tans, "field 'mBtn' and method 'onClick'");
        target.mBtn = Utils.castView(view, R.id.btn_bank_tans, "field 'mBtn'", Button.class);
        viewBankTans = view;
        // The debouncing listener ignores further clicks until its posted reset runs, which limits
        // rapid double taps on the transfer button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is bound only for clicks; the fragment holds no field for it.
        view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onClick'");
        viewBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_all, "method 'onClick'");
        viewMoneyAll = view;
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
        SecuritiesBankTransferFragment target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBankName = null;
        target.mTvMoneyTypeName = null;
        target.mEtTransferMoney = null;
        target.mEtBankPwd = null;
        target.mTvMoneyAvailable = null;
        target.mTvMsg = null;
        target.mpb = null;
        target.mBtn = null;

        // Detaching the listeners drops the anonymous classes that still hold the fragment.
        viewBankTans.setOnClickListener(null);
        viewBankTans = null;
        viewBank.setOnClickListener(null);
        viewBank = null;
        viewMoneyAll.setOnClickListener(null);
        viewMoneyAll = null;
    }
}
