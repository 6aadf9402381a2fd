/*
 * Binds the query list's scroll view and its empty-state layout onto the fragment's fields.
 * Construction fails if either id is missing or has another type. unbind clears both fields and
 * the target once, and a second call throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.wheel.NewSigleLineHVScrollView;
import com.gallenor.trade.R;

public class StockListBaseFragmentNew_ViewBinding implements Unbinder
{
    private StockListBaseFragmentNew target;

    @UiThread
    public StockListBaseFragmentNew_ViewBinding(final StockListBaseFragmentNew target, View source)
    {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollListView, "field 'scrollView'", NewSigleLineHVScrollView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        StockListBaseFragmentNew target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        else
        {
            // No listeners are attached here, so clearing the fields is all that unbind has to
            // undo.
            this.target = null;

            target.scrollView = null;
            target.iv3 = null;

        }
    }
}
