/*
 * Builds a header row and a ListView of rows. Each row is split into a fixed 110dp name column and
 * a HorizontalScrollView of equal-width cells. Every scroller (the header's, and one per created
 * row holder) is kept in scrollViews. Scrolling any one of them moves the others to the same x,
 * and scrollX lets rows that are bound again start at that offset. Rows live in rows, where null
 * marks a position not yet loaded. setListData fills pages into it, and requestVisibleRows asks
 * for the visible window when that window holds a null. Sort state lives here and goes with each
 * page request.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A quote list whose first column (name and code) stays put while the other columns scroll
 * sideways together with the header. The head items name the scrolling columns; the values of a
 * row that come before them fill the fixed column. Rows keep their server positions: the list
 * holds totalNum rows, the ones not loaded yet are empty, and showing them (the first page shown,
 * a scroll onto them) asks the refresh listener for the page there. A tap on a sortable header
 * cycles no sort, descending (2), ascending (1), as SortDrawableUtils numbers them.
 */
public class SyncHVListView extends LinearLayout {

    public interface OnHeaderClickedListener {
        void onHeaderClicked(int sortField, int sortState, TextView label);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnRefreshListener {
        void onRefresh(int position, int layoutNum, int sortField, int sortState);
    }

    private static final int FIXED_COLUMN_DP = 110;
    private static final int ROW_HEIGHT_DP = 52;

    private final LinearLayout headerRow;
    private final TextView fixedHeader;
    private final SyncScrollView headerScroll;
    private final LinearLayout headerCells;
    private final ListView listView;
    private final RowAdapter adapter = new RowAdapter();
    /**
     * Grows by one per RowHolder. The ListView reuses holders, so it holds the header plus the
     * holders made so far.
     */
    private final List<SyncScrollView> scrollViews = new ArrayList<>();

    /**
     * Holds one entry per scrolling column. Its size also fixes how many trailing values of a row
     * go to the scrolling cells.
     */
    private final List<StockItemData> headGroupData = new ArrayList<>();
    /**
     * The index is the server position. Null means not loaded yet and shows as -- cells.
     */
    private final List<ScrollFiledItem> rows = new ArrayList<>();
    private int scrollFiledNum = 3;
    private boolean supportSort;
    private boolean showZfBgColor;
    private boolean locationLoad;
    /**
     * loadStart and loadNum remember the window last asked for, so the same window is not asked
     * for twice before its page arrives. -1 means no ask is pending.
     */
    private int loadStart = -1;
    private int loadNum;
    /**
     * The latest horizontal offset shared by all scrollers, applied to each row when it is bound.
     */
    private int scrollX;
    /**
     * The head column being sorted (-1 for none) and its state: 0 none, 1 ascending, 2 descending.
     */
    private int sortIndex = -1;
    private int sortState;

    private OnHeaderClickedListener headerClickedListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnRefreshListener refreshListener;
    private OnItemClickListener nameClickListener;
    /** The row whose mini trend shows under it (-1 none), and that trend. */
    private int trendIndex = -1;
    private final SelfGridBean trendBean = new SelfGridBean();

    public SyncHVListView(Context context) {
        this(context, null);
    }

    public SyncHVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        fixedHeader = cell(context, dp(FIXED_COLUMN_DP));
        fixedHeader.setText("名称");
        headerRow.addView(fixedHeader);
        headerScroll = new SyncScrollView(context);
        headerCells = new LinearLayout(context);
        headerCells.setOrientation(HORIZONTAL);
        headerScroll.addView(headerCells);
        headerRow.addView(headerScroll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(headerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)));
        // The header's scroller joins the synced set so it moves with the rows.
        scrollViews.add(headerScroll);

        listView = new ListView(context);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the height under the 36dp header.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past rows, such as an added footer, are not reported.
                if (itemClickListener != null && position < rows.size()) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, or on a footer, this returns false so the long press is not
                // consumed.
                return itemLongClickListener != null && position < rows.size()
                        && itemLongClickListener.onItemLongClick(parent, view, position, id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs only when scrolling stops, so a fling asks once for where it lands
                // instead of on every frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    requestVisibleRows();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        updateSkin();
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        this.headerClickedListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** Taps on a row's name column (the 自选 list opens the row's mini trend with them). */
    public void setOnNameClickListener(OnItemClickListener listener) {
        this.nameClickListener = listener;
    }

    /** The mini trend under row position (-1: none), the stock's trend as it arrives (null: not yet). */
    public void showTrend(int position, TrendData data, StockInfo stock) {
        trendIndex = position;
        trendBean.stockInfo = stock;
        // A null trend becomes an empty list, which SelfTrendView draws as its middle line only.
        trendBean.trendList = data == null ? new ArrayList<TrendInfo>() : data.trendList;
        // Rebinding every row moves the trend to the new position and hides it on the old one.
        adapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** How many scrolling columns share the width beside the fixed column. */
    public void setScrollFiledNum(int num) {
        // Kept at 1 or more, since columnWidth divides by it.
        this.scrollFiledNum = Math.max(1, num);
        buildHeader();
    }

    public void setIsSupportSort(boolean supportSort) {
        this.supportSort = supportSort;
    }

    /** Tints the change-rate column's cells by rise or fall instead of colouring the text. */
    public void setIsShowZFbgColor(boolean show) {
        this.showZfBgColor = show;
        adapter.notifyDataSetChanged();
    }

    /** The head items of the scrolling columns, as StockItemData or as plain titles. */
    public void setHeadGroupData(List<?> headData) {
        headGroupData.clear();
        if (headData != null) {
            // Null heads are skipped. Any other object becomes a head whose name and text are its
            // toString().
            for (Object head : headData) {
                if (head instanceof StockItemData) {
                    headGroupData.add((StockItemData) head);
                } else if (head != null) {
                    StockItemData item = new StockItemData();
                    item.name = item.text = head.toString();
                    headGroupData.add(item);
                }
            }
        }
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    /** The next page is placed where it was asked for instead of starting the list at its top. */
    public void setLocationLoad(boolean locationLoad) {
        this.locationLoad = locationLoad;
    }

    /**
     * Places the page at its server position in a list of totalNum rows; a page of a located
     * load also moves the list there.
     */
    public void setListData(HvListData data) {
        if (data == null) {
            return;
        }
        if (rows.isEmpty()) {
            // a list's first page: once it is laid out, the rows on screen it lacks are asked for
            // (a list that fits the screen never scrolls)
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the listener runs once, on the first layout after the first
                    // page.
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    requestVisibleRows();
                }
            });
        }
        // With totalNum 100, startIndex 40 and 20 items, the list has 100 rows: positions 40 to 59
        // are filled and the rest are null. A page reaching past totalNum stretches the list to
        // the page's end.
        int total = Math.max(data.totalNum, data.startIndex + data.items.size());
        while (rows.size() < total) {
            rows.add(null);
        }
        // A smaller total drops rows from the end.
        while (rows.size() > total) {
            rows.remove(rows.size() - 1);
        }
        for (int i = 0; i < data.items.size(); i++) {
            rows.set(data.startIndex + i, data.items.get(i));
        }
        // The pending ask is cleared so the next idle scroll may ask for any window, this one
        // included.
        loadStart = -1;
        adapter.notifyDataSetChanged();
        if (locationLoad) {
            // One-shot: only the page that answers the located load moves the list.
            locationLoad = false;
            listView.setSelection(data.startIndex);
        }
    }

    /** The rows of the list from its first position, all of them loaded. */
    public void setItemList(List<ScrollFiledItem> items) {
        rows.clear();
        if (items != null) {
            rows.addAll(items);
        }
        // Replaces the whole list, and clears the pending ask as setListData does.
        loadStart = -1;
        adapter.notifyDataSetChanged();
    }

    /** Back to the top, all rows dropped until the next page. */
    public void resetList() {
        rows.clear();
        loadStart = -1;
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    public void addFooterView(View footer) {
        listView.addFooterView(footer);
    }

    public void updateSkin() {
        SkinManager skin = SkinManager.getInstance();
        headerRow.setBackgroundColor(skin.getColor(R.color.qlColorSecondBg));
        fixedHeader.setTextColor(skin.getColor(R.color.qlColorSecondText));
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    private void requestVisibleRows() {
        if (refreshListener == null || rows.isEmpty()) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        // The child count covers the views on screen, including partly shown rows and a visible
        // footer.
        int count = listView.getChildCount();
        boolean missing = false;
        // The loop stops at rows.size(), so footer positions are never checked.
        for (int i = first; i < first + count && i < rows.size(); i++) {
            if (rows.get(i) == null) {
                missing = true;
                break;
            }
        }
        // Stop if there is nothing to load, or if the same window was just asked for and its page
        // has not arrived yet.
        if (!missing || (loadStart == first && loadNum == count)) {
            return;
        }
        loadStart = first;
        loadNum = count;
        // The sort field is the sorted head's fieldId, or 0 when no valid column is sorted.
        int sortField = sortIndex >= 0 && sortIndex < headGroupData.size() ? headGroupData.get(sortIndex).fieldId : 0;
        refreshListener.onRefresh(first, count, sortField, sortState);
    }

    private void buildHeader() {
        // Rebuilt from scratch each time, so the width, the titles and the sort arrow follow the
        // current state.
        headerCells.removeAllViews();
        int width = columnWidth();
        for (int i = 0; i < headGroupData.size(); i++) {
            final int index = i;
            final TextView label = cell(getContext(), width);
            StockItemData head = headGroupData.get(i);
            // The arrow marks only the sorted column: ↑ for state 1, ↓ for state 2, nothing for
            // state 0.
            String arrow = index == sortIndex ? (sortState == 1 ? "↑" : sortState == 2 ? "↓" : "") : "";
            label.setText((head.name != null ? head.name : head.text) + arrow);
            label.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick(index, label);
                }
            });
            headerCells.addView(label);
        }
    }

    private void onHeaderClick(int index, TextView label) {
        if (!supportSort) {
            return;
        }
        // A new column starts at descending (2). The same column cycles by (s + 2) % 3: 2 goes to
        // 1, 1 to 0, and 0 back to 2.
        if (index != sortIndex) {
            sortIndex = index;
            sortState = 2;
        } else {
            sortState = (sortState + 2) % 3;
        }
        // Rows are not reordered here. The listener gets the column's fieldId and the new state.
        buildHeader();
        if (headerClickedListener != null) {
            headerClickedListener.onHeaderClicked(headGroupData.get(index).fieldId, sortState, label);
        }
    }

    private int columnWidth() {
        // Before layout the view's width is 0, so the screen width is used instead.
        int total = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // At density 3 on a 1080px width, the fixed column is 330px, so each column gets (1080 -
        // 330) / 3 = 250px, which is above the 180px floor of 60dp.
        return Math.max(dp(60), (total - dp(FIXED_COLUMN_DP)) / scrollFiledNum);
    }

    private TextView cell(Context context, int width) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(14);
        return tv;
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 110dp at density 2.625 gives 289.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void syncScroll(SyncScrollView source, int x) {
        scrollX = x;
        for (SyncScrollView view : scrollViews) {
            // scrollTo on another scroller calls back into this method through that scroller's
            // onScrollChanged. Skipping views already at x stops the calls from going round again.
            if (view != source && view.getScrollX() != x) {
                view.scrollTo(x, 0);
            }
        }
    }

    /** A horizontal scroller that moves every other row and the header with it. */
    private class SyncScrollView extends HorizontalScrollView {
        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Every scroll, whether by a finger or by scrollTo, reaches the shared offset.
            syncScroll(this, l);
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // A new holder is made only when there is no view to reuse; its scroller then joins
            // scrollViews.
            if (convertView == null) {
                holder = new RowHolder(getContext());
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(rows.get(position));
            // Bound on every getView, since a reused view may come from a row that had the trend
            // shown or one that did not.
            holder.bindTrend(position);
            return convertView;
        }
    }

    private class RowHolder {
        final LinearLayout root;
        final TextView name;
        final TextView code;
        final SyncScrollView scroll;
        final LinearLayout cells;
        final LinearLayout fixed;
        final SelfTrendView trend;

        RowHolder(Context context) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            fixed = new LinearLayout(context);
            fixed.setOrientation(VERTICAL);
            fixed.setGravity(Gravity.CENTER_VERTICAL);
            fixed.setPadding(dp(12), 0, 0, 0);
            name = new TextView(context);
            name.setTextSize(16);
            name.setSingleLine(true);
            code = new TextView(context);
            code.setTextSize(12);
            fixed.addView(name);
            fixed.addView(code);
            line.addView(fixed, new LinearLayout.LayoutParams(dp(FIXED_COLUMN_DP), ViewGroup.LayoutParams.MATCH_PARENT));
            scroll = new SyncScrollView(context);
            cells = new LinearLayout(context);
            cells.setOrientation(HORIZONTAL);
            scroll.addView(cells, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            line.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Each row's scroller joins the synced set once, when its holder is made.
            scrollViews.add(scroll);
            // the row, and under it the row's mini trend when it is the one opened
            root = new LinearLayout(context);
            root.setOrientation(VERTICAL);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
            trend = new SelfTrendView(context);
            root.addView(trend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
            // Blocking focus on the children keeps the ListView's item click and long click
            // working on the row.
            root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        void bind(ScrollFiledItem item) {
            SkinManager skin = SkinManager.getInstance();
            int mainColor = skin.getColor(R.color.qlColorTextmain);
            name.setTextColor(mainColor);
            code.setTextColor(skin.getColor(R.color.qlColorSecondText));
            // Cells are rebuilt on each bind, so their count and width follow the current head
            // items.
            cells.removeAllViews();
            int width = columnWidth();
            if (item == null) {
                name.setText("--");
                code.setText("");
                // An unloaded row shows -- in every column, with one cell per head item.
                for (int i = 0; i < headGroupData.size(); i++) {
                    TextView tv = cell(getContext(), width);
                    tv.setText("--");
                    tv.setTextColor(mainColor);
                    cells.addView(tv);
                }
            } else {
                // Values beyond the head count lead the row and fill the fixed column. With 5
                // values and 3 heads, fixedCount is 2: value 0 is the name, value 1 the code, and
                // values 2 to 4 the cells. With no extra values, both lines show item.code.
                int fixedCount = Math.max(0, item.dataList.size() - headGroupData.size());
                name.setText(fixedCount > 0 ? textOf(item.dataList.get(0)) + item.nameSuffix : item.code);
                code.setText(fixedCount > 1 ? textOf(item.dataList.get(1)) : item.code);
                for (int i = fixedCount; i < item.dataList.size(); i++) {
                    StockItemData data = item.dataList.get(i);
                    TextView tv = cell(getContext(), width);
                    tv.setText(textOf(data));
                    // The first non-zero of textColor, itemId and color is used. If all are zero,
                    // the main text colour is used.
                    int color = data.textColor != 0 ? data.textColor : data.itemId != 0 ? data.itemId : data.color;
                    // The rate column is the one whose head has fieldId 23.
                    boolean rateColumn = i - fixedCount < headGroupData.size()
                            && headGroupData.get(i - fixedCount).fieldId == 23;
                    // Tinting needs a non-zero colour other than the main one, so cells in the
                    // main colour keep plain text.
                    if (showZfBgColor && rateColumn && color != 0 && color != mainColor) {
                        tv.setBackgroundColor(color);
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setTextColor(color != 0 ? color : mainColor);
                    }
                    cells.addView(tv);
                }
            }
            // A row bound while the list is scrolled sideways starts at the shared offset.
            scroll.scrollTo(scrollX, 0);
        }

        void bindTrend(final int position) {
            trend.setVisibility(position == trendIndex ? VISIBLE : GONE);
            if (position == trendIndex) {
                trend.setTrendData(trendBean);
            }
            // Set on each bind because a reused holder shows a different position. The listener
            // gets the ListView, the row root, and the position as both position and id.
            fixed.setOnClickListener(nameClickListener == null ? null
                    : v -> nameClickListener.onItemClick(listView, root, position, position));
            // setOnClickListener(null) leaves the view clickable, so clickable is reset here to
            // let taps reach the ListView row.
            fixed.setClickable(nameClickListener != null);
        }

        private String textOf(StockItemData data) {
            // text wins over name; if both are null the cell shows --.
            String text = data.text != null ? data.text : data.name;
            return text != null ? text : "--";
        }
    }
}
