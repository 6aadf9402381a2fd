/*
 * Event that carries either a count with a selected value, or a list of StockItemData groups. Each
 * constructor fills one set and leaves the other at its default: zeros, or an empty group list.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.event;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class NumInfoEvent {
    private int count;
    public int selected;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    private List<List<StockItemData>> groups = new ArrayList<>();

    public List<List<StockItemData>> getGroups() {
        return groups;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores count and selected; setSelected can change selected afterwards.
     */
    public NumInfoEvent(int count, int selected) {
        this.count = count;
        this.selected = selected;
    }

    /**
     * Keeps the caller's list reference as given; count and selected stay 0.
     */
    public NumInfoEvent(List<List<StockItemData>> groups) {
        this.groups = groups;
    }

}
