/*
 * Binds StockBuySellFragment's views onto its fields by resource id, and wires four views to the
 * fragment's single onClick method through debounced listeners. The constructor does every lookup
 * at once on the UI thread, so each listed id must exist in source with the stated type. The
 * clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. target is the shared state that marks whether the binding is still live.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class StockBuySellFragment_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone, and a
     * further unbind fails.
     */
    private StockBuySellFragment target;
    /**
     * These are the four views that get click listeners. They are kept only so unbind can remove
     * those listeners.
     */
    private View btnCommitView;
    private View rlCodeView;
    private View gdzhView;
    private View topView;

    @UiThread
    public StockBuySellFragment_ViewBinding(final StockBuySellFragment target, View source)
    {
        this.target = target;

        // A required lookup fails at bind time if the id is absent or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
        // For a view that is both a field and a click target, the plain view is found once, cast
        // for the field and kept for the listener, so all three uses share one instance.
        View view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
        btnCommitView = view;
        // The debouncing listener lets one click through and drops quick repeats. All four
        // handlers pass their own view v to the same target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
        target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
        View view1 = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
        target.mRlCode = Utils.castView(view1, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
        rlCodeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
        target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
        target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
        target.mTvGdzh = Utils.castView(view2, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
        gdzhView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
        // id_topview is bound only for its click. The fragment gets no field for it, so topView is
        // the only reference this binding holds.
        View view3 = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
        topView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        StockBuySellFragment target = this.target;
        // unbind may run once; calling it again after target was cleared throws instead of
        // clearing twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        else
        {
            // The local copy lets the fragment's fields be cleared after this.target is already
            // null.
            this.target = null;
            target.mTvCode = null;
            target.mTvCodeName = null;
            target.mBtnCommit = null;
            target.mStockFiveView = null;
            target.mPriceAmountView = null;
            target.mRlCode = null;
            target.mStickyHeadView = null;
            target.mHVListView = null;
            target.mTrendLayout = null;
            target.mTvGdzh = null;
            target.mpb = null;

            // The anonymous listeners capture target, so leaving them on the views would keep the
            // fragment reachable from its views. Removing them and dropping the view references
            // breaks that link.
            btnCommitView.setOnClickListener(null);
            btnCommitView = null;

            rlCodeView.setOnClickListener(null);
            rlCodeView = null;

            gdzhView.setOnClickListener(null);
            gdzhView = null;

            topView.setOnClickListener(null);
            topView = null;
        }
    }
}
