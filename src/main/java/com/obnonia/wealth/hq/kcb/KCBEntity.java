/*
 * Drives the after-hours grid of the dish popup: setStock decides visibility and rebuilds the cell
 * list, and updateQuote fills those same cells from a quote. Both share the shown flag and the
 * items list, so setStock must run for a stock before its quotes mean anything.
 */
package com.obnonia.wealth.hq.kcb;

import android.view.View;
import android.widget.GridView;

import com.pacific.adapter.Adapter;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The 科创板 block of the dish popup: shown only for a 科创板 stock (KcbOrCybHqUtil.isKcb) while
 * the feature is on, its cells filled from each quote.
 */
public class KCBEntity {
    /**
     * LABELS and FIELDS pair by index: FIELDS[i] is the quote field shown under LABELS[i], so both
     * arrays must keep the same length.
     */
    private static final String[] LABELS = {"盘后成交量", "盘后成交额", "盘后笔数"};
    private static final int[] FIELDS = {150, 151, 152};

    private final Adapter<DishGridInfo> adapter;
    private final GridView gridView;
    private final List<DishGridInfo> items = new ArrayList<>();
    private boolean shown;

    public KCBEntity(Adapter<DishGridInfo> adapter, GridView gridView) {
        this.adapter = adapter;
        this.gridView = gridView;
    }

    public void setStock(int market, int type, String code) {
        shown = KcbOrCybHqUtil.isSupported() && KcbOrCybHqUtil.isKcb(market, type);
        gridView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Cleared on every call, so for a stock that is not shown replaceAll gets an empty list
        // and the grid is emptied as well as hidden.
        items.clear();
        if (shown) {
            for (int i = 0; i < LABELS.length; i++) {
                DishGridInfo info = new DishGridInfo();
                info.label = LABELS[i];
                info.fieldIndex = FIELDS[i];
                items.add(info);
            }
        }
        adapter.replaceAll(items);
    }

    public void updateQuote(StockInfo stock) {
        // Before any setStock, or for a stock that is not shown, items is empty, so quotes are
        // ignored here.
        if (!shown || stock == null) {
            return;
        }
        for (DishGridInfo info : items) {
            info.displayValue = HqDataUtils.getFieldValue(stock, info.fieldIndex);
        }
        adapter.replaceAll(items);
    }
}
