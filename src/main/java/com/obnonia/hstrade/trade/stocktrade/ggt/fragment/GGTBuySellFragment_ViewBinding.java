/*
 * Connects GGTBuySellFragment's view fields to views looked up in the layout root passed to the
 * constructor, and sends clicks on six of those views to the fragment's single onClick method. The
 * constructor must run with that root already inflated before the fragment touches the fields.
 * Each lookup throws if its id is absent, and the message names the field or method. The six
 * clickable views are also kept here so that unbind can clear the fragment's fields and detach
 * every listener, and unbind can be called only once.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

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

public class GGTBuySellFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private GGTBuySellFragment target;

    /**
     * Views that were given click listeners, held only so unbind can remove those listeners again.
     */
    private View btnCommitView;
    private View rlCodeView;
    private View wtTypeView;
    private View effectTypeView;
    private View gzdh2View;
    private View topView;

    @UiThread
    public GGTBuySellFragment_ViewBinding(final GGTBuySellFragment target, View source) {
        this.target = target;

        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
        // Looked up as a plain View first because it is needed both as the cast field and as the
        // listener target kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
        btnCommitView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread
        // re-enables it, so a quick double tap on the commit button calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six handlers share this one method, and p0 is the only thing the fragment
                // gets to tell which view was clicked.
                target.onClick(p0);
            }
        });
        target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
        target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
        view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
        target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
        rlCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
        target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadViewNew.class);
        target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListViewNew.class);
        target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
        target.mIvSwitchLand = Utils.findRequiredViewAsType(source, R.id.iv_switch_land, "field 'mIvSwitchLand'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_wt_type, "field 'mTvWtType' and method 'onClick'");
        target.mTvWtType = Utils.castView(view, R.id.tv_wt_type, "field 'mTvWtType'", TextView.class);
        wtTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_effect_type, "field 'mTvEffectType' and method 'onClick'");
        target.mTvEffectType = Utils.castView(view, R.id.tv_effect_type, "field 'mTvEffectType'", TextView.class);
        effectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gzdh2, "field 'mTv_gzdh2' and method 'onClick'");
        target.mTv_gzdh2 = Utils.castView(view, R.id.tv_gzdh2, "field 'mTv_gzdh2'", TextView.class);
        gzdh2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Kept as a plain View: it needs no cast and gets no click handler.
        target.empty_content_view = Utils.findRequiredView(source, R.id.empty_content_view, "field 'empty_content_view'");
        // Bound for its click only, with no fragment field, so topView is the only reference
        // unbind has to it.
        view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
        topView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this one, so the fields and listeners are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first; a second unbind finds null and
        // throws.
        GGTBuySellFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Dropping the fragment's references lets the inflated views be freed once the layout is
        // gone, and any later access fails on null instead of reaching a dead view.
        target.mTvCode = null;
        target.mTvCodeName = null;
        target.mBtnCommit = null;
        target.mStockFiveView = null;
        target.mPriceAmountView = null;
        target.mRlCode = null;
        target.mpb = null;
        target.mStickyHeadView = null;
        target.mHVListView = null;
        target.mTrendLayout = null;
        target.mIvSwitchLand = null;
        target.mTvWtType = null;
        target.mTvEffectType = null;
        target.mTv_gzdh2 = null;
        target.empty_content_view = null;

        // Each anonymous listener captures target, so a listener left on its view would keep the
        // fragment reachable from its old views.
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        rlCodeView.setOnClickListener(null);
        rlCodeView = null;
        wtTypeView.setOnClickListener(null);
        wtTypeView = null;
        effectTypeView.setOnClickListener(null);
        effectTypeView = null;
        gzdh2View.setOnClickListener(null);
        gzdh2View = null;
        topView.setOnClickListener(null);
        topView = null;
    }
}
