/*
 * Binds FundBonusOperateFragment's views and clicks. The constructor looks up each required view
 * by id and assigns it to the fragment's field. Clicks on the bonus-type label, the code-name
 * label and the commit button go to target.onClick through DebouncingOnClickListener. unbind
 * undoes all of this and may run only once per binding.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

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

public class FundBonusOperateFragment_ViewBinding implements Unbinder {
    private FundBonusOperateFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are set to null.
     */
    private View viewBonusType;
    private View viewCommit;
    private View viewCodeName;

    /**
     * Utils.findRequiredView fails, quoting the field and method description, when an id is
     * missing from the layout. The layout's ids must therefore match these.
     */
    @UiThread
    public FundBonusOperateFragment_ViewBinding(final FundBonusOperateFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bonus_Type, "field 'mTvBonusType' and method 'onClick'");
        target.mTvBonusType = Utils.castView(view, R.id.tv_bonus_Type, "field 'mTvBonusType'", TextView.class);
        viewBonusType = view;
        // Debouncing ignores further clicks while one is being handled, so a quick double tap
        // gives a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
        target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
        viewCodeName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_mamager, "field 'mTvManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mButton' and method 'onClick'");
        target.mButton = Utils.castView(view, R.id.btn_commit, "field 'mButton'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    }

    /**
     * target is set to null first, so a second call throws IllegalStateException. The fragment
     * must not use its bound fields after this.
     */
    @Override
    @CallSuper
    public void unbind() {
        FundBonusOperateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBonusType = null;
        target.mEtCode = null;
        target.mTvName = null;
        target.mTvManager = null;
        target.mButton = null;
        target.mpb = null;

        viewBonusType.setOnClickListener(null);
        viewBonusType = null;
        viewCodeName.setOnClickListener(null);
        viewCodeName = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
