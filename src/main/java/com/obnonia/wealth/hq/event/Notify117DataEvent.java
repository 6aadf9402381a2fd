package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * An Hq117 list answer for the self-selected list (listType 5, subType 1): a fresh page (pageIndex,
 * locationLoad = scroll to the loaded rows) or an update push of the page shown.
 */
public class Notify117DataEvent {
    public StockListData data;
    public int pageIndex;
    public boolean locationLoad;

    public Notify117DataEvent(StockListData data, int pageIndex, boolean locationLoad) {
        this.data = data;
        this.pageIndex = pageIndex;
        this.locationLoad = locationLoad;
    }
}
