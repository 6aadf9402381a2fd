/*
 * Uses Butter Knife to wire an SGTBuySellFragment to its inflated layout. The constructor finds
 * each view by resource id, casts it to the field's type and stores it in the fragment, and it
 * sends clicks on six of these views to the fragment's single onClick. unbind undoes this by
 * clearing the fragment's view fields and detaching the click listeners. It must therefore run
 * once, after the constructor, and before the fragment's views are dropped.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.wheel.HVListViewNew;
import com.obnonia.hstrade.common.widget.wheel.StickyHeadViewNew;
import com.gallenor.trade.R;

public class SGTBuySellFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private SGTBuySellFragment target;
    /**
     * The views that have click listeners are kept here so unbind can detach them. Each is the
     * same object stored in a fragment field, except viewIdTopview, which has no fragment field.
     */
    private View viewBtnSubMr;
    private View viewRlSubCode;
    private View viewTvWtType;
    private View viewTvEffectType;
    private View viewTvGzdh2;
    private View viewIdTopview;

    /**
     * Must be called on the UI thread with the fragment's root view. Each required lookup throws
     * if the id is missing from that layout or the view has the wrong type, and the quoted
     * description appears in the error message.
     */
    @UiThread
    public SGTBuySellFragment_ViewBinding(final SGTBuySellFragment sGTBuySellFragment, View view) {
        this.target = sGTBuySellFragment;
        sGTBuySellFragment.mTvCode = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        sGTBuySellFragment.mTvCodeName = Utils.findRequiredViewAsType(view, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
        // findRequiredView and castView are used here instead of findRequiredViewAsType because
        // the untyped view is also needed to attach the click listener and to keep for unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
        sGTBuySellFragment.mBtnCommit = Utils.castView(findRequiredView, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
        this.viewBtnSubMr = findRequiredView;
        // Every clickable view calls the same fragment onClick, so that method must tell them
        // apart by the view it is given. Butter Knife's debouncing listener drops a click that
        // arrives while an earlier click is still being handled.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
        sGTBuySellFragment.mStockFiveView = Utils.findRequiredViewAsType(view, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
        sGTBuySellFragment.mPriceAmountView = Utils.findRequiredViewAsType(view, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
        // This follows the same pattern as the commit button: the row container is both stored in
        // the fragment and made clickable.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
        sGTBuySellFragment.mRlCode = Utils.castView(findRequiredView2, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
        this.viewRlSubCode = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
        sGTBuySellFragment.mStickyHeadView = Utils.findRequiredViewAsType(view, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadViewNew.class);
        sGTBuySellFragment.mHVListView = Utils.findRequiredViewAsType(view, R.id.id_bottomview, "field 'mHVListView'", HVListViewNew.class);
        sGTBuySellFragment.mTrendLayout = Utils.findRequiredViewAsType(view, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
        sGTBuySellFragment.mIvSwitchLand = Utils.findRequiredViewAsType(view, R.id.iv_switch_land, "field 'mIvSwitchLand'", ImageView.class);
        // mTvWtType, mTvEffectType and mTv_gzdh2 are each stored in the fragment and also made
        // clickable.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_wt_type, "field 'mTvWtType' and method 'onClick'");
        sGTBuySellFragment.mTvWtType = Utils.castView(findRequiredView3, R.id.tv_wt_type, "field 'mTvWtType'", TextView.class);
        this.viewTvWtType = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_effect_type, "field 'mTvEffectType' and method 'onClick'");
        sGTBuySellFragment.mTvEffectType = Utils.castView(findRequiredView4, R.id.tv_effect_type, "field 'mTvEffectType'", TextView.class);
        this.viewTvEffectType = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_gzdh2, "field 'mTv_gzdh2' and method 'onClick'");
        sGTBuySellFragment.mTv_gzdh2 = Utils.castView(findRequiredView5, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
        this.viewTvGzdh2 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
        sGTBuySellFragment.mTvDT = Utils.findRequiredViewAsType(view, R.id.tv_sub_dt, "field 'mTvDT'", TextView.class);
        sGTBuySellFragment.mTvZT = Utils.findRequiredViewAsType(view, R.id.tv_sub_zt, "field 'mTvZT'", TextView.class);
        sGTBuySellFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.pb, "field 'mpb'", ProgressBar.class);
        // This view is stored as a plain View, so no cast is made and a view of any type at this
        // id is accepted.
        sGTBuySellFragment.empty_content_view = Utils.findRequiredView(view, R.id.empty_content_view, "field 'empty_content_view'");
        // This view is bound only for its click. The fragment has no field for it, so this binding
        // holds the only reference kept here.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.id_topview, "method 'onClick'");
        this.viewIdTopview = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sGTBuySellFragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and setting the field to null first means a repeated call
        // finds null and throws, rather than clearing everything twice.
        SGTBuySellFragment sGTBuySellFragment = this.target;
        if (sGTBuySellFragment != null) {
            this.target = null;
            // Setting these fields to null stops the fragment from holding on to the old views
            // after its view hierarchy is gone.
            sGTBuySellFragment.mTvCode = null;
            sGTBuySellFragment.mTvCodeName = null;
            sGTBuySellFragment.mBtnCommit = null;
            sGTBuySellFragment.mStockFiveView = null;
            sGTBuySellFragment.mPriceAmountView = null;
            sGTBuySellFragment.mRlCode = null;
            sGTBuySellFragment.mStickyHeadView = null;
            sGTBuySellFragment.mHVListView = null;
            sGTBuySellFragment.mTrendLayout = null;
            sGTBuySellFragment.mIvSwitchLand = null;
            sGTBuySellFragment.mTvWtType = null;
            sGTBuySellFragment.mTvEffectType = null;
            sGTBuySellFragment.mTv_gzdh2 = null;
            sGTBuySellFragment.mTvDT = null;
            sGTBuySellFragment.mTvZT = null;
            sGTBuySellFragment.mProgressBar = null;
            sGTBuySellFragment.empty_content_view = null;
            // Listeners are removed before the references are dropped, because each listener
            // captures the fragment and would keep it reachable from the views.
            this.viewBtnSubMr.setOnClickListener(null);
            this.viewBtnSubMr = null;
            this.viewRlSubCode.setOnClickListener(null);
            this.viewRlSubCode = null;
            this.viewTvWtType.setOnClickListener(null);
            this.viewTvWtType = null;
            this.viewTvEffectType.setOnClickListener(null);
            this.viewTvEffectType = null;
            this.viewTvGzdh2.setOnClickListener(null);
            this.viewTvGzdh2 = null;
            this.viewIdTopview.setOnClickListener(null);
            this.viewIdTopview = null;
            return;
        }
        // This is reached on a second unbind, that is, whenever target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
