/*
 * Binds the three @BindView fields of RzrqTradeTypeBaseFragment to views looked up by id in its
 * inflated layout, failing if any is missing or of the wrong type. unbind clears the same three
 * fields and can run only once per binding.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.gallenor.trade.R;

public class RzrqTradeTypeBaseFragment_ViewBinding implements Unbinder {
    private RzrqTradeTypeBaseFragment target;

    @UiThread
    public RzrqTradeTypeBaseFragment_ViewBinding(RzrqTradeTypeBaseFragment target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewHScrollTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RzrqTradeTypeBaseFragment target = this.target;
        // A null target means unbind has already run; a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.mTitleBar = null;
    }
}
