/*
 * setListView ties an HVListView to this header: it hands the list headGroupLayout to scroll, sets
 * its scroll width to one column per title, and installs the row adapter and the click and scroll
 * listeners. rows is the shared state. setListData grows or shrinks it to the total and drops each
 * page in at its start index, null slots are drawn as placeholders, and requestVisibleRows asks
 * for the visible window once scrolling stops. Title taps go through onHeaderClick, which rebuilds
 * the titles, empties rows and jumps to the top before telling the header listener.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the component-stock list (成份股): a fixed name column and the titles of the sideways
 * scrolling columns, over an HVListView that moves the titles and the R.id.ll_group part of every
 * row by the same offset. Rows keep their server positions: the list holds totalNum rows, the ones
 * not loaded yet show "--", and when the list comes to rest over such rows the refresh listener is
 * asked for that page. A tap on a sortable title sorts by its field, descending (2) first; a
 * second tap on the same title turns the order to ascending (1) and back.
 */
public class ComponentStickyHeadView extends LinearLayout {

    public interface OnHeaderClickedListener {
        void onHeaderClicked(int sortType, int sortOrder, TextView view);
    }

    public interface OnRefreshListener {
        void onRefresh(int start, int count, int sortType, int sortOrder);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * These sort order codes are passed to both listeners and are marked ↑ (1) and ↓ (2) on the
     * sorted title.
     */
    private static final int ORDER_ASCENDING = 1;
    private static final int ORDER_DESCENDING = 2;
    /**
     * Width of the name column in dp, shared by the header's fixed cell and each row's fixed part
     * so that they line up.
     */
    private static final int FIXED_COLUMN_DP = 110;
    private static final int ROW_HEIGHT_DP = 52;

    private final TextView fixHeadView;
    private final LinearLayout headGroupLayout;
    private HVListView listView;
    private final RowAdapter adapter = new RowAdapter();
    private final List<StockItemData> headGroupData = new ArrayList<>();
    private final List<ScrollFiledItem> rows = new ArrayList<>();
    /**
     * The number of scrolling columns that fit on screen at once; the width left after the fixed
     * column is split among them.
     */
    private int scrollFiledNum = 3;
    private boolean supportSort;
    /**
     * -1 matches no fieldId in practice, so no title carries an arrow until setDefaultSort or a
     * tap sets a field.
     */
    private int sortType = -1;
    private int sortOrder = ORDER_DESCENDING;
    /**
     * The window of the last refresh request; -1 means none is pending, so the next idle scroll
     * may ask again.
     */
    private int loadStart = -1;
    private int loadNum;

    private OnHeaderClickedListener headerClickedListener;
    private OnItemClickListener itemClickListener;
    private OnRefreshListener refreshListener;

    public ComponentStickyHeadView(Context context) {
        this(context, null);
    }

    public ComponentStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        fixHeadView = cell(context, dp(FIXED_COLUMN_DP));
        fixHeadView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        // Kept in place while hidden, so the titles stay above their columns.
        fixHeadView.setVisibility(INVISIBLE);
        addView(fixHeadView);
        headGroupLayout = new LinearLayout(context);
        headGroupLayout.setOrientation(HORIZONTAL);
        // Zero width with weight 1 lets the title strip take all the width after the fixed cell,
        // at 36 dp high.
        addView(headGroupLayout, new LayoutParams(0, dp(36), 1));
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        this.headerClickedListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** The list whose rows this header heads; its rows are made here. */
    public void setListView(HVListView list) {
        listView = list;
        listView.setHeadLinearLayout(headGroupLayout);
        // With no titles yet this is 0; buildHeader sets the width again once titles arrive.
        listView.setScrollWidth(columnWidth() * headGroupData.size());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sideways drag is not a row click, nor is a row not loaded yet.
                if (listView.touchState != HVListView.TOUCH_STATE_NONE || position >= rows.size()
                        || rows.get(position) == null) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops, so a fling does not send a request for every window
                // it passes.
                if (scrollState == SCROLL_STATE_IDLE) {
                    requestVisibleRows();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setFixHead(String name) {
        fixHeadView.setText(name);
    }

    public void setIsShowFixTextView(boolean show) {
        fixHeadView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** How many scrolling columns share the width beside the fixed column. */
    public void setScrollFiledNum(int num) {
        // Values under 1 are raised to 1, which keeps columnWidth from dividing by zero; the
        // titles are rebuilt at the new width.
        this.scrollFiledNum = Math.max(1, num);
        buildHeader();
    }

    public void setIsSupportSort(boolean supportSort) {
        this.supportSort = supportSort;
    }

    /** The titles of the scrolling columns; each one's fieldId is the field it sorts by. */
    public void setHeadGroupData(List<StockItemData> itemDatas) {
        headGroupData.clear();
        if (itemDatas != null) {
            headGroupData.addAll(itemDatas);
        }
        buildHeader();
        // Rows are redrawn because each row makes one cell per title.
        adapter.notifyDataSetChanged();
    }

    /** The sort the first request uses, marked on the title of that field. */
    public void setDefaultSort(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        // Only the titles are rebuilt; nothing is requested here.
        buildHeader();
    }

    /** Places the page at its server position in a list of totalNum rows. */
    public void setListData(HvListData data) {
        if (data == null) {
            return;
        }
        // The list is as long as the server total, or longer if the page runs past it; e.g.
        // totalNum 50, startIndex 40 and 20 items give 60 rows.
        int total = Math.max(data.totalNum, data.startIndex + data.items.size());
        // Missing slots are filled with null placeholders, and a smaller total trims rows from the
        // end, so rows loaded earlier stay at their positions.
        while (rows.size() < total) {
            rows.add(null);
        }
        while (rows.size() > total) {
            rows.remove(rows.size() - 1);
        }
        // Only the slots from startIndex to startIndex + items - 1 are overwritten; every other
        // slot keeps what it had.
        for (int i = 0; i < data.items.size(); i++) {
            rows.set(data.startIndex + i, data.items.get(i));
        }
        // Clearing the pending window lets the next idle scroll ask for any rows that are still
        // empty.
        loadStart = -1;
        adapter.notifyDataSetChanged();
    }

    private void requestVisibleRows() {
        if (refreshListener == null || listView == null || rows.isEmpty()) {
            return;
        }
        // The window is the attached children counted from the first visible position; e.g. first
        // 20 with 12 children covers rows 20 to 31.
        int first = listView.getFirstVisiblePosition();
        int count = listView.getChildCount();
        boolean missing = false;
        // The rows.size() bound stops the check at the end of the list.
        for (int i = first; i < first + count && i < rows.size(); i++) {
            if (rows.get(i) == null) {
                missing = true;
                break;
            }
        }
        // The same window is asked for once until its page arrives.
        if (!missing || (loadStart == first && loadNum == count)) {
            return;
        }
        // Stored before the call, so a scroll that stops on the same window again does not repeat
        // the request.
        loadStart = first;
        loadNum = count;
        // The request carries the current sort, so the page matches the order of the rows already
        // shown.
        refreshListener.onRefresh(first, count, sortType, sortOrder);
    }

    private void buildHeader() {
        headGroupLayout.removeAllViews();
        int width = columnWidth();
        for (int i = 0; i < headGroupData.size(); i++) {
            final StockItemData head = headGroupData.get(i);
            final TextView label = cell(getContext(), width);
            // Only the title whose fieldId equals sortType gets an arrow: ↑ for ascending, ↓ for
            // anything else.
            String arrow = head.fieldId == sortType ? (sortOrder == ORDER_ASCENDING ? "↑" : "↓") : "";
            // name is preferred, with text as the fallback for the title.
            label.setText((head.name != null ? head.name : head.text) + arrow);
            label.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            // Each listener captures its own title's fieldId and label.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick(head.fieldId, label);
                }
            });
            headGroupLayout.addView(label);
        }
        // Before setListView this only builds the titles; setListView then sets the scroll width
        // itself.
        if (listView != null) {
            listView.setScrollWidth(width * headGroupData.size());
        }
    }

    private void onHeaderClick(int fieldId, TextView label) {
        // Without sort support, a tap changes nothing and the header listener is not called.
        if (!supportSort) {
            return;
        }
        // A repeat tap on the sorted title flips the order, and a new field starts descending;
        // e.g. tap A gives A↓, tap A again gives A↑, tap B gives B↓.
        if (fieldId == sortType) {
            sortOrder = sortOrder == ORDER_DESCENDING ? ORDER_ASCENDING : ORDER_DESCENDING;
        } else {
            sortType = fieldId;
            sortOrder = ORDER_DESCENDING;
        }
        buildHeader();
        // The rows of the old order no longer hold; the new order comes from the first row.
        rows.clear();
        // Any earlier pending window no longer applies to the new order.
        loadStart = -1;
        adapter.notifyDataSetChanged();
        if (listView != null) {
            // With rows empty, requestVisibleRows returns at once, so the first page of the new
            // order has to be loaded through the header listener.
            listView.setSelection(0);
        }
        if (headerClickedListener != null) {
            headerClickedListener.onHeaderClicked(sortType, sortOrder, label);
        }
    }

    private int columnWidth() {
        int total = getResources().getDisplayMetrics().widthPixels;
        // The screen width minus the fixed column is split among scrollFiledNum columns, never
        // under 60 dp; e.g. a 1080-pixel screen at density 3 has a 330-pixel fixed column, so 3
        // columns get 250 pixels each.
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
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 52 dp at density 2.75
        // gives 143.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null placeholders are counted too, so the list can scroll over the whole total.
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // Views are recycled through their tag; bind redraws every part of the row, so a
            // reused row keeps nothing from its last item.
            if (convertView == null) {
                holder = new RowHolder(getContext());
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(rows.get(position));
            return convertView;
        }
    }

    /** A row: name and code in the fixed column, the values in R.id.ll_group. */
    private class RowHolder {
        final LinearLayout root;
        final TextView name;
        final TextView code;
        final LinearLayout cells;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(HORIZONTAL);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
            LinearLayout fixed = new LinearLayout(context);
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
            root.addView(fixed, new LinearLayout.LayoutParams(dp(FIXED_COLUMN_DP), ViewGroup.LayoutParams.MATCH_PARENT));
            cells = new LinearLayout(context);
            // The id marks this container as the row's sideways-scrolling part.
            cells.setId(R.id.ll_group);
            cells.setOrientation(HORIZONTAL);
            // Zero width with weight 1 gives the value cells the rest of the row.
            root.addView(cells, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /**
         * The values before the scrolling columns are the fixed ones: name first, then code.
         */
        void bind(ScrollFiledItem item) {
            SkinManager skin = SkinManager.getInstance();
            int mainColor = skin.getColor(R.color.qlColorTextmain);
            name.setTextColor(mainColor);
            code.setTextColor(skin.getColor(R.color.qlColorSecondText));
            // Cells are rebuilt on every bind: one per title for a placeholder, or one per
            // scrolling value.
            cells.removeAllViews();
            int width = columnWidth();
            if (item == null) {
                name.setText("--");
                code.setText("");
                for (int i = 0; i < headGroupData.size(); i++) {
                    TextView tv = cell(getContext(), width);
                    tv.setText("--");
                    tv.setTextColor(mainColor);
                    cells.addView(tv);
                }
            } else {
                // Values beyond the title count are fixed ones; e.g. 5 values under 3 titles give
                // 2 fixed ones (name and code), and values 2 to 4 fill the columns.
                int fixedCount = Math.max(0, item.dataList.size() - headGroupData.size());
                // With no fixed value the code stands in for the name, and with fewer than two
                // fixed values it fills the code line.
                name.setText(fixedCount > 0 ? textOf(item.dataList.get(0)) + item.nameSuffix : item.code);
                code.setText(fixedCount > 1 ? textOf(item.dataList.get(1)) : item.code);
                for (int i = fixedCount; i < item.dataList.size(); i++) {
                    StockItemData data = item.dataList.get(i);
                    TextView tv = cell(getContext(), width);
                    tv.setText(textOf(data));
                    // The first non-zero of textColor, itemId and color becomes the cell colour;
                    // when all three are 0, the main text colour is used.
                    int color = data.textColor != 0 ? data.textColor : data.itemId != 0 ? data.itemId : data.color;
                    tv.setTextColor(color != 0 ? color : mainColor);
                    cells.addView(tv);
                }
            }
            // A freshly bound row is moved to the header's current offset, so it lines up with the
            // titles even when the columns are scrolled sideways.
            cells.scrollTo(listView != null ? listView.getHeadScrollX() : 0, 0);
        }

        private String textOf(StockItemData data) {
            // text is preferred over name, and "--" is shown when both are null.
            String text = data.text != null ? data.text : data.name;
            return text != null ? text : "--";
        }
    }
}
