/*
 * Wires a GZFXSBFragment to the child views of one root view. The constructor finds each child by
 * resource id, casts it to the type the fragment field expects, stores it in that field, and sends
 * seven clickable views to the fragment's single onClick. unbind undoes all of this. It can
 * succeed only once per instance, because the first call clears the target reference that later
 * calls check.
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
import com.obnonia.hstrade.common.widget.StockFXGPInfoView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.gallenor.trade.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment only needs to keep this object to release its
 * views later. The fragment fields it writes must be visible from this package.
 */
public class GZFXSBFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private GZFXSBFragment target;

    /**
     * Clickable views kept so unbind can detach their listeners. viewSubMr2, viewMoneyAll and
     * viewTopView have no matching fragment field, so these fields are their only reference.
     */
    private View viewSubMr;
    private View viewGdzh;
    private View viewStock;
    private View viewSblbName;
    private View viewSubMr2;
    private View viewMoneyAll;
    private View viewTopView;

    /**
     * Must run on the main thread because it touches views. A lookup throws IllegalStateException,
     * with the quoted field or method text in the message, if the id is missing from source or the
     * view has the wrong type. The layout must therefore contain every id used here, and fields
     * assigned before a failing lookup stay set.
     */
    @UiThread
    public GZFXSBFragment_ViewBinding(final GZFXSBFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, from its lookup through its cast to its
        // listener.
        View view;
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mPosition'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. This way the same instance is stored on the fragment and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
        target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
        viewSubMr = view;
        // The debouncing listener drops rapid repeat clicks. Every accepted click goes to the
        // fragment's one onClick with the clicked view, so onClick has to tell the seven sources
        // apart itself.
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
        // In this binding rl_stock is both stored on the fragment and clickable.
        view = Utils.findRequiredView(source, R.id.rl_stock, "field 'rl_stock' and method 'onClick'");
        target.rl_stock = Utils.castView(view, R.id.rl_stock, "field 'rl_stock'", RelativeLayout.class);
        viewStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        target.tv_stock_code = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        target.mStockFxgpView = Utils.findRequiredViewAsType(source, R.id.stockfxgpview, "field 'mStockFxgpView'", StockFXGPInfoView.class);
        target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
        target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
        target.mTheHightest2 = Utils.findRequiredViewAsType(source, R.id.the_hightest2, "field 'mTheHightest2'", AutofitTextView.class);
        target.mLowest2 = Utils.findRequiredViewAsType(source, R.id.the_lowest2, "field 'mLowest2'", AutofitTextView.class);
        target.mNowPrice2 = Utils.findRequiredViewAsType(source, R.id.now_price2, "field 'mNowPrice2'", AutofitTextView.class);
        target.mYesterday2 = Utils.findRequiredViewAsType(source, R.id.id_yesterday2, "field 'mYesterday2'", AutofitTextView.class);
        // tv_sblb_name is a text field that also reacts to clicks, sharing the same onClick entry
        // point.
        view = Utils.findRequiredView(source, R.id.tv_sblb_name, "field 'tv_sblb_name' and method 'onClick'");
        target.tv_sblb_name = Utils.castView(view, R.id.tv_sblb_name, "field 'tv_sblb_name'", TextView.class);
        viewSblbName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // ll_sg_num and empty_content_view are stored as plain View without a cast, so any view
        // type under those ids is accepted.
        target.ll_sg_num = Utils.findRequiredView(source, R.id.ll_sg_num, "field 'll_sg_num'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", SigleLineHVScrollView.class);
        target.tv_query_text = Utils.findRequiredViewAsType(source, R.id.tv_query_text, "field 'tv_query_text'", TextView.class);
        target.empty_content_view = Utils.findRequiredView(source, R.id.empty_content_view, "field 'empty_content_view'");
        // The next three views are bound only for their clicks and are never written to the
        // fragment.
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
     * CallSuper means any override must still call this method, or the fragment fields and
     * listeners stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        GZFXSBFragment target = this.target;
        // Reading this.target first and then clearing it makes a second call fail fast instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding views after unbinding. Any later
        // use of those fields by the fragment will hit null.
        target.mPosition = null;
        target.mSubMr = null;
        target.tvAvaiableMoneyText = null;
        target.mTvGdzh = null;
        target.mTvAvaiableAmount = null;
        target.etSubPrice = null;
        target.etSubAmount = null;
        target.mHVListView = null;
        target.mTvAvaiableMoney = null;
        target.rl_stock = null;
        target.tv_stock_name = null;
        target.tv_stock_code = null;
        target.mStockFxgpView = null;
        target.mTrendLayout = null;
        target.mPriceAmountView = null;
        target.mTheHightest2 = null;
        target.mLowest2 = null;
        target.mNowPrice2 = null;
        target.mYesterday2 = null;
        target.tv_sblb_name = null;
        target.ll_sg_num = null;
        target.scrollView = null;
        target.tv_query_text = null;
        target.empty_content_view = null;

        // Each anonymous listener captures the fragment, so removing it breaks the link from the
        // view back to the fragment. Nulling the local field afterwards lets this binding drop the
        // view too.
        viewSubMr.setOnClickListener(null);
        viewSubMr = null;
        viewGdzh.setOnClickListener(null);
        viewGdzh = null;
        viewStock.setOnClickListener(null);
        viewStock = null;
        viewSblbName.setOnClickListener(null);
        viewSblbName = null;
        viewSubMr2.setOnClickListener(null);
        viewSubMr2 = null;
        viewMoneyAll.setOnClickListener(null);
        viewMoneyAll = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
    }
}
