/*
 * Feeds rows of StockItemData, one list per row, to a horizontally scrollable list as
 * SingleLineHVItemView views. setData2 replaces all rows at once, and getView either builds a new
 * row view or loads the new row into a recycled one. After binding, each row's ll_group child is
 * scrolled to the header's horizontal offset taken from HVListView, so the columns of every row
 * line up with the header.
 */
package com.obnonia.hstrade.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.SingleLineHVItemView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class SingleLineHVAdapter extends BaseAdapter {
    /**
     * Public and replaceable from outside; getCount guards against it having been set to null.
     */
    public List<List<StockItemData>> dataGroups = new ArrayList<>();
    /**
     * When non-empty, this same list object is handed to each row view, so later edits to it reach
     * views that were bound earlier.
     */
    public List<Integer> columnWidths = new ArrayList<>();
    /**
     * Read only when a row view is first built; recycled views keep the title setting they were
     * created with.
     */
    public boolean showTitle = false;

    private HVListView listView;
    private Context context;

    public SingleLineHVAdapter(Context ctx, HVListView listView) {
        this.context = ctx;
        this.listView = listView;
    }

    public void setData2(List<List<StockItemData>> dataGroups) {
        // Null and empty input both clear the rows. Otherwise the outer list is copied into
        // dataGroups, while each row list stays shared with the caller. Every path ends with
        // notifyDataSetChanged.
        if (null != dataGroups) {
            this.dataGroups.clear();
            if (dataGroups.size() > 0) {
                this.dataGroups.addAll(dataGroups);
                QlgLog.debug("TAG", "decodeQueryDataFinished setData size=:" + this.dataGroups.size(), new Object[0]);
                notifyDataSetChanged();
            } else if (dataGroups.size() == 0) {
                this.dataGroups.clear();
                notifyDataSetChanged();
            }
        } else {
            this.dataGroups.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (null != dataGroups) {
            return dataGroups.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return dataGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The cell count comes from the size of the row that first creates this view.
            SingleLineHVItemView self = new SingleLineHVItemView(context, dataGroups.get(position).size(), showTitle);
            if (columnWidths.size() != 0) {
                self.widths = columnWidths;
            }
            self.setData(dataGroups.get(position));
            view = self;
        } else {
            if (columnWidths.size() != 0) {
                ((SingleLineHVItemView) view).widths = columnWidths;
            }
            ((SingleLineHVItemView) view).setData(dataGroups.get(position));
        }
        View group = ((ViewGroup) view).findViewById(R.id.ll_group);
        if (group != null && listView != null) {
            int scrollX = listView.getHeadScrollX();
            // Comparing first skips scrollTo when the row already sits at the header offset. For
            // example, with the header at 120 and the row at 0, the row is scrolled to 120.
            if (group.getScrollX() != scrollX) {
                group.scrollTo(listView.getHeadScrollX(), 0);
            }
        }
        return view;
    }


}
