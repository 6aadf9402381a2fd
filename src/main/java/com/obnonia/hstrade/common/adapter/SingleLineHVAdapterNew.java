/*
 * Adapts query result rows and picks one of two row views per adapter instance. When a config is
 * given and its market name passes EntrustListDefine.isWithdrawable, rows are
 * SingleLineHVItemNewView built from that config; otherwise they are SingleLineHVItemView sized to
 * the row. The choice is fixed in the constructor. After binding, each row's ll_group child
 * follows the header scroll offset from HVListViewNew.
 */
package com.obnonia.hstrade.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.hstrade.common.widget.SingleLineHVItemNewView;
import com.obnonia.hstrade.common.widget.SingleLineHVItemView;
import com.obnonia.hstrade.common.widget.wheel.HVListViewNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.constant.EntrustListDefine;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 查询公用ListView适配器
 */
public class SingleLineHVAdapterNew extends BaseAdapter {

    private List<List<StockItemData>> dataGroups = new ArrayList<>();
    private HVListViewNew listView;

    private TradeQueryConfigBean config;

    /**
     * Stays false when config is null, so a null config always means the older row view.
     */
    private boolean isNewLayout;//是否使用新布局

    private Context context;

    public SingleLineHVAdapterNew(Context ctx, HVListViewNew listView, TradeQueryConfigBean config) {
        this.context = ctx;
        this.listView = listView;
        this.config = config;
        if (config != null) {
            isNewLayout = EntrustListDefine.isWithdrawable(config.marketName);
        }
    }

    /**
     * data must not be null, because addAll throws on null. The outer list is copied, while the
     * row lists stay shared with the caller.
     */
    public void setData3(List<List<StockItemData>> data) {
        dataGroups.clear();
        dataGroups.addAll(data);
        this.notifyDataSetChanged();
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
        // Because the layout choice never changes after construction, recycled views are always of
        // the kind cast to in each branch.
        if (config != null && isNewLayout) {
            if (view == null) {
                SingleLineHVItemNewView self = new SingleLineHVItemNewView(context, config);

                self.setData(dataGroups.get(position));
                view = self;
            } else {
                ((SingleLineHVItemNewView) view).setData(dataGroups.get(position));
            }
        } else {
            if (view == null) {
                // The column count is the size of the row that first creates the view. No widths
                // or title flag are set on this path.
                SingleLineHVItemView self = new SingleLineHVItemView(context, dataGroups.get(position).size());

                self.setData(dataGroups.get(position));
                view = self;
            } else {
                ((SingleLineHVItemView) view).setData(dataGroups.get(position));
            }
        }

        // Aligns the row's scrollable group with the header. scrollTo runs only when the offsets
        // differ.
        View group = ((ViewGroup) view).findViewById(R.id.ll_group);
        if (group != null && listView != null) {
            int scrollX = listView.getHeadScrollX();
            if (group.getScrollX() != scrollX) {
                group.scrollTo(listView.getHeadScrollX(), 0);
            }
        }
        return view;
    }


}
