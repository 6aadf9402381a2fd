/*
 * Binds a GZYaoyueBuySellFragment to the child views under one root view. The constructor finds,
 * casts and stores each view in the fragment's fields. It also attaches a debouncing listener to
 * seven views, all of which call the fragment's onClick. unbind clears those fields and listeners
 * and may succeed only once, since it nulls the target reference it checks on entry.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.gallenor.trade.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GZYaoyueBuySellFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views. It is non-null from construction until the first unbind,
     * and that state decides whether unbind throws.
     */
    private GZYaoyueBuySellFragment target;

    /**
     * Holds every view that received a click listener. viewSubMr2, viewMoneyAll and viewTopView
     * are referenced nowhere else, so unbind needs these fields to reach them.
     */
    private View viewSubMr;
    private View viewGdzh;
    private View viewSubCode;
    private View viewGfxzName;
    private View viewSubMr2;
    private View viewMoneyAll;
    private View viewTopView;

    /**
     * Must be called on the main thread. Any id missing from source, or bound to a view of another
     * type, throws IllegalStateException whose message includes the quoted description.
     * Assignments made before that point are not rolled back.
     */
    @UiThread
    public GZYaoyueBuySellFragment_ViewBinding(final GZYaoyueBuySellFragment target, View source) {
        this.target = target;

        // Holds each clickable view just long enough to cast it, store it and attach a listener.
        View view;
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mPosition'", LinearLayout.class);
        // Found as a plain View and then cast, so the stored button and the view given the
        // listener are the same object.
        view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
        target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
        viewSubMr = view;
        // The debouncing listener ignores rapid repeat clicks. Accepted clicks go to the
        // fragment's one onClick with the clicked view, which must branch on that view to handle
        // seven sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
        target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
        viewGdzh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
        target.etSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'etSubPrice'", EditText.class);
        target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
        target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
        target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
        // Here the clickable row is rl_sub_code, stored as mRlCode.
        view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
        target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
        viewSubCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvYaoyueName = Utils.findRequiredViewAsType(source, R.id.tv_yaoyue_name, "field 'mTvYaoyueName'", TextView.class);
        target.mTvYaoyueCode = Utils.findRequiredViewAsType(source, R.id.tv_yaoyue_code, "field 'mTvYaoyueCode'", TextView.class);
        // rl_stock is only stored, with no click listener, unlike rl_sub_code above.
        target.rl_stock = Utils.findRequiredViewAsType(source, R.id.rl_stock, "field 'rl_stock'", RelativeLayout.class);
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        target.tv_stock_code = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        // mStockFiveView needs a view of type StockFiveView at this id, otherwise the cast in the
        // lookup fails.
        target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
        target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
        target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
        // The view at StickyHeadView must be a StickyHeadNewEntrustView, or binding stops here
        // with an exception.
        target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
        target.mTheHightest2 = Utils.findRequiredViewAsType(source, R.id.the_hightest2, "field 'mTheHightest2'", AutofitTextView.class);
        target.mLowest2 = Utils.findRequiredViewAsType(source, R.id.the_lowest2, "field 'mLowest2'", AutofitTextView.class);
        target.mNowPrice2 = Utils.findRequiredViewAsType(source, R.id.now_price2, "field 'mNowPrice2'", AutofitTextView.class);
        target.mYesterday2 = Utils.findRequiredViewAsType(source, R.id.id_yesterday2, "field 'mYesterday2'", AutofitTextView.class);
        // tv_gfxz_name is both stored and clickable, and its clicks reach the same onClick as the
        // other six.
        view = Utils.findRequiredView(source, R.id.tv_gfxz_name, "field 'tv_gfxz_name' and method 'onClick'");
        target.tv_gfxz_name = Utils.castView(view, R.id.tv_gfxz_name, "field 'tv_gfxz_name'", TextView.class);
        viewGfxzName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // segmented_Group comes from the external segmented-control library, so the id must point
        // at that library's SegmentedGroup in the layout.
        target.segmented_Group = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmented_Group'", SegmentedGroup.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollView.class);
        // From here on, the views are bound only for clicks. No fragment field receives them.
        view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "method 'onClick'");
        viewSubMr2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_all, "method 'onClick'");
        viewMoneyAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // id_topview is the last click target, and its listener is likewise removed at the end of
        // unbind.
        view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
        viewTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * An override must call this method because of CallSuper. Otherwise the fragment keeps its
     * views and listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        GZYaoyueBuySellFragment target = this.target;
        // A second call finds target already null and throws, rather than clearing fields of a
        // fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is cleared here, so the fragment stops holding
        // views. Code in the fragment that runs after this sees null.
        target.mPosition = null;
        target.mSubMr = null;
        target.tvAvaiableMoneyText = null;
        target.mTvGdzh = null;
        target.mTvAvaiableAmount = null;
        target.etSubPrice = null;
        target.etSubAmount = null;
        target.mHVListView = null;
        target.mTvAvaiableMoney = null;
        target.mRlCode = null;
        target.mTvYaoyueName = null;
        target.mTvYaoyueCode = null;
        target.rl_stock = null;
        target.tv_stock_name = null;
        target.tv_stock_code = null;
        target.mStockFiveView = null;
        target.mTrendLayout = null;
        target.mPriceAmountView = null;
        target.mStickyHeadView = null;
        target.mTheHightest2 = null;
        target.mLowest2 = null;
        target.mNowPrice2 = null;
        target.mYesterday2 = null;
        target.tv_gfxz_name = null;
        target.segmented_Group = null;
        target.scrollView = null;

        // Each listener is an anonymous class holding the fragment, so detaching it stops the
        // views from keeping the fragment alive. The local field is then nulled so this binding
        // releases the view as well.
        viewSubMr.setOnClickListener(null);
        viewSubMr = null;
        viewGdzh.setOnClickListener(null);
        viewGdzh = null;
        viewSubCode.setOnClickListener(null);
        viewSubCode = null;
        viewGfxzName.setOnClickListener(null);
        viewGfxzName = null;
        viewSubMr2.setOnClickListener(null);
        viewSubMr2 = null;
        viewMoneyAll.setOnClickListener(null);
        viewMoneyAll = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
    }
}
