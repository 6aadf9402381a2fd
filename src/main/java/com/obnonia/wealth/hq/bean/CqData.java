package com.obnonia.wealth.hq.bean;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of CqItem entries, with helpers to append and to filter them by mask.
 */
public class CqData {
    private static final String logTag = "CqData";
    private List<CqItem> items = new ArrayList<CqItem>();

    public void clearItems()
    {
        this.items.clear();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public boolean addItem(CqItem item) {
        return this.items.add(item);
    }

    public CqItem getItem(int idx) {
        return this.items.get(idx);
    }

    /**
     * Takes the events of data that adjust prices in the given market, after the items held:
     * in the share-counted markets (CommonUtils.isSpecialType: 3 and 16) only splits and
     * consolidations (kind 8), elsewhere every kind. Returns true if at least one was taken.
     */
    public boolean setData(CqData data, int market) {
        int mask = CommonUtils.isSpecialType(market) ? 8 : 1 | 2 | 4 | 8;
        return addConsolidatedItems(data, mask);
    }

    /**
     * Appends the same CqItem objects, not copies. Returns false and changes nothing when the
     * source is null or empty.
     */
    public boolean addAllItems(CqData cqData) {
        if (cqData == null || cqData.getItemCount() == 0) {
            return false;
        }
        for (int i = 0; i < cqData.getItemCount(); ++i) {
            CqItem cqItem = cqData.getItem(i);
            items.add(cqItem);
        }
        return true;
    }

    /**
     * Appends only those items of cqData that CqItem.filter accepts for mask and keeps the
     * existing items. Returns true if at least one was added. cqData must not be null.
     */
    public boolean addConsolidatedItems(CqData cqData, int mask) {
        boolean isUpdate = false;
        for (CqItem item : cqData.items) {
            QlgLog.log(logTag, "show16Result--->1 date:" + item.date, new Object[0]);
            CqItem curItem = CqItem.filter(item, mask);
            if (curItem != null) {
                QlgLog.log(logTag, "show16Result--->1 date:" + curItem.date + " add to array.", new Object[0]);
                QlgLog.log(logTag, "show16Result--->2 SplitConsolidation:" + curItem.splitConsolidation, new Object[0]);
                this.items.add(curItem);
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    // keeps only the items CqItem accepts for the mask; the list is replaced only if one remains
    public boolean filterItems(int mask) {
        List<CqItem> tempItems = new ArrayList<CqItem>();
        boolean isFilter = false;
        for (CqItem item : this.items) {
            QlgLog.log(logTag, "show16Result--->1 date:" + item.date, new Object[0]);
            CqItem curItem = CqItem.filter(item, mask);
            if (curItem != null) {
                QlgLog.log(logTag, "show16Result--->1 date:" + curItem.date + " add to array.", new Object[0]);
                QlgLog.log(logTag, "show16Result--->2 SplitConsolidation:" + curItem.splitConsolidation, new Object[0]);
                tempItems.add(curItem);
                isFilter = true;
            }
        }
        if (isFilter) {
            this.items = tempItems;
        }
        return isFilter;
    }
}
