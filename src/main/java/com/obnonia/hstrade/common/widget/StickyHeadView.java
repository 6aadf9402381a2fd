/*
 * Inflates a header of a fixed first cell and a row of column titles, then binds an HVListView
 * through setListView, which creates the SingleLineHVAdapter and gives the list the title row to
 * scroll sideways with its rows. The items list is shared by setData, the adapter and the row
 * click handler. The calls have an order: setScrollFiledNum sets the column width that
 * setHeadGroupData uses, and setListView must come before setHeadGroupData and setData for the
 * list to get the scroll width and the rows.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;
import com.obnonia.hstrade.common.adapter.SingleLineHVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row (a fixed first column and sideways scrolling column titles) over an HVListView,
 * for the query tables of the trade screens. StickyHeadViewNew is the same for HVListViewNew.
 */
public class StickyHeadView extends LinearLayout {

    public interface OnHeaderClickedListener {
        void onHeaderClicked(View v);

        void onSortClicked(int sortKey, boolean ascending, TextView textView);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemClickListener2 {
        void onItemClick(List<StockItemData> data);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnRefreshListener {
        void onRefresh(int startPosition, int pageSize, int sortKey, boolean ascending);
    }

    private final Context context;
    private TextView fixHeadView;
    private LinearLayout headGroupLayout;
    private HVListView listView;
    private SingleLineHVAdapter adapter;
    private final List<List<StockItemData>> items = new ArrayList<>();
    private int columnWidth;
    private boolean sortSupported;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener2 itemClickListener2;

    public StickyHeadView(Context context) {
        this(context, null);
    }

    public StickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ql_sticky_head_view, this, true);
        fixHeadView = (TextView) findViewById(R.id.tv_fixhead);
        headGroupLayout = (LinearLayout) findViewById(R.id.ll_head_group);
        // The fixed first cell stays hidden until setIsShowFixTextView(true).
        fixHeadView.setVisibility(View.GONE);
    }

    public void setListView(HVListView list) {
        listView = list;
        // Data passed to setData before this call stays in items and reaches the adapter only on
        // the next setData.
        adapter = new SingleLineHVAdapter(context, listView);
        // The title row becomes the part HVListView scrolls; its limit comes from setScrollWidth
        // in setHeadGroupData.
        listView.setHeadLinearLayout(headGroupLayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position check drops positions past the data rows, such as a footer, so
            // items.get below stays in range.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a sideways drag is not a row click
                if (listView.touchState != HVListView.TOUCH_STATE_NONE || position >= items.size()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // Both listeners may be set at once; the second gets the cells of the clicked row.
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(items.get(position));
                }
            }
        });
    }

    public void setData(List<List<StockItemData>> data) {
        // The same items list is handed to the adapter each time; null data leaves it empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (adapter != null) {
            adapter.setData2(items);
        }
    }

    public void updateData(List<List<StockItemData>> data) {
        setData(data);
    }

    /**
     * Splits the screen width less 100 dp over fieldNum columns.
     */
    public void setScrollFiledNum(int fieldNum) {
        // For example, a 1080 px screen at density 3 gives (1080 - 300) / 4 = 195 px for four
        // columns; the remainder is dropped, and a fieldNum of 0 throws ArithmeticException.
        columnWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 100)) / fieldNum;
    }

    public void setHeadGroupData(List<StockItemData> itemDatas) {
        // Clearing first lets a second call replace the titles instead of adding to them.
        headGroupLayout.removeAllViews();
        for (StockItemData data : itemDatas) {
            LinearLayout layout = new LinearLayout(context);
            // Each title cell is columnWidth wide, which is 0 until setScrollFiledNum has run.
            layout.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            TextView tv = new TextView(context);
            tv.setText(data.name);
            tv.setGravity(Gravity.CENTER);
            layout.addView(tv);
            headGroupLayout.addView(layout);
        }
        if (listView != null) {
            // Six titles of 195 px give 1170 px, and HVListView then scrolls up to 1170 px less
            // the title row's own width.
            listView.setScrollWidth(columnWidth * itemDatas.size());
        }
    }

    public void setFixHead(String name) {
        fixHeadView.setText(name);
    }

    public void setIsSupportSort(boolean sortSupported) {
        this.sortSupported = sortSupported;
    }

    public void setIsShowFixTextView(boolean show) {
        fixHeadView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickedListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A separate field per listener type, so the overloads don't replace each other.
     */
    public void setOnItemClickedListener(OnItemClickListener2 l) {
        itemClickListener2 = l;
    }
}
