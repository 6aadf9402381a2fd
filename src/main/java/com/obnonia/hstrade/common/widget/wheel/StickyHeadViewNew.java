/*
 * A vertical layout that pairs a header row (a fixed left title plus a row of column headings)
 * with a horizontally scrollable list, sorts by a clicked column and pages more rows in as the
 * user scrolls. setListView must come before most other methods, since it creates the adapter,
 * wires the listeners and builds the headings from the config bean. A heading click updates the
 * shared sort state (sortKey, ascending, sortedTextView) and reports it through the header
 * listener. When scrolling stops after a full page, the refresh listener is asked for rows
 * starting at the first visible row. appendData then merges that batch into items at
 * startPosition, clearing the old rows first unless a scroll-triggered request is pending.
 */
package com.obnonia.hstrade.common.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.common.adapter.SingleLineHVAdapterNew;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class StickyHeadViewNew extends LinearLayout implements AbsListView.OnScrollListener {

    private LinearLayout headerLayout;
    private TextView fixHeadView;
    private boolean fixHeadVisible = false;
    private LinearLayout headGroupLayout;
    private HVListViewNew listView;
    private LayoutInflater inflater;
    private StickyHeadView.OnHeaderClickedListener headerClickListener;
    private OnItemClickListener itemClickListener;
    private StickyHeadView.OnItemLongClickListener itemLongClickListener;
    private StickyHeadView.OnRefreshListener refreshListener;
    private boolean sortSupported = false;
    private Context context;
    private TextView sortedTextView;
    private SingleLineHVAdapterNew adapter;
    /**
     * Set when a page request comes from scrolling; while true, appendData keeps existing rows
     * instead of clearing them. Only a sort or cancel-sort click sets it back to false.
     */
    private boolean scrolling = false;
    /**
     * Tracks whether loadingView is attached as the list footer; item clicks and long clicks are
     * ignored while it is true.
     */
    private boolean loading;
    private View loadingView;
    /**
     * Pixel width of each heading column; it must be set before setHeadGroupData, because headings
     * already built keep the width they were created with.
     */
    private int columnWidth = 0;
    private View scrollArrowView;
    /**
     * A batch of exactly this many rows is taken to mean more rows may follow, which keeps paging
     * on.
     */
    private int pageSize = 20;//默认页是20个
    /**
     * Size of the last batch passed to appendData; onScrollStateChanged compares it with pageSize.
     */
    private int resultCount = 0;
    /**
     * Row index where the next appended batch is written.
     */
    private int startPosition = 0;
    private int sortKey = 0;
    private int firstVisiblePosition = 0;
    /**
     * Rows backing the adapter; an adapter row position is also its index here.
     */
    private List<List<StockItemData>> items = new ArrayList<List<StockItemData>>();
    /**
     * Sort key of each heading, in the same order as the children of headGroupLayout.
     */
    private List<Integer> sortKeys = new ArrayList<Integer>();
    private int defaultSortKey = 0;
    private boolean defaultAscending = true;
    private boolean showScrollArrow = false;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemClickListener2 {
        void onItemClicked(List<StockItemData> item);
    }

    private OnItemClickListener2 itemClickListener2;
    private boolean ascending = true;

    public StickyHeadViewNew(Context context) {
        super(context);
        init(context);
    }

    public StickyHeadViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyHeadViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated once with no parent, so the same view can be added and removed as a footer
        // again and again.
        loadingView = inflater.inflate(R.layout.ql_view_list_loading, null);
        initChildViews();
    }

    private void initChildViews() {
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.ql_sticky_head_view, this, true);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        fixHeadView = (TextView) findViewById(R.id.tv_fixhead);
        LinearLayout fixHeadLayout = (LinearLayout) findViewById(R.id.ll_fixhead);
        headGroupLayout = (LinearLayout) findViewById(R.id.ll_head_group);
        scrollArrowView = findViewById(R.id.imageView);
        // fixHeadVisible is still false while the constructor runs, so the fixed head starts
        // hidden until setIsShowFixTextView is called.
        if (fixHeadVisible) {
            fixHeadView.setVisibility(View.VISIBLE);
        } else {
            fixHeadView.setVisibility(View.GONE);
        }
        scrollArrowView.setVisibility(INVISIBLE);
    }

    /**
     * Uses listView, so it is only called from setListView after the list is assigned.
     */
    private void setListener() {
        fixHeadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fixHeadView.getText().toString())) {
                    // Only the cancel-sort label that SortListener puts in the fixed head does
                    // anything; any other text is ignored on click.
                    if (TextUtils.equals("取消排序", fixHeadView.getText().toString())) {
                        // Restores the default sort and restarts from the first page, so the next
                        // appendData replaces the rows instead of merging.
                        ascending = defaultAscending;
                        startPosition = 0;
                        scrolling = false;
                        if (sortedTextView != null) {
                            sortedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        sortKey = defaultSortKey;
                        if (headerClickListener != null) {
                            headerClickListener.onHeaderClicked(v);
                            headerClickListener.onSortClicked(sortKey, ascending, sortedTextView);
                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Acts only when the list reports a click touch mode; otherwise the tap is
                // dropped.
                if(listView.touchMode == HVListView.TOUCH_MODE_CLICK) {
                    if (!loading) {
                        // The reported position is the adapter row, which is also its index in
                        // items.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                        if (itemClickListener2 != null) {
                            itemClickListener2.onItemClicked(items.get(position));
                        }
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(listView.touchMode == HVListView.TOUCH_MODE_LONG_CLICK) {
                    if (!loading) {
                        if (itemLongClickListener != null) {
                            return itemLongClickListener.onItemLongClick(parent, view, position, id);
                        }
                    }
                }
                // Without a matching touch mode or a listener, the long press is left unconsumed.
                return false;
            }
        });
        listView.setOnScrollListener(this);
        listView.setOnHVScrollListener(new HVListView.OnHVScrollListener() {
            @Override
            public void onHVScroll(int l) {
                if (showScrollArrow) {
                    // The arrow shows while the horizontal offset is at most 10, for example
                    // visible at offset 0 and hidden at 50.
                    if (l <= 10) {
                        scrollArrowView.setVisibility(View.VISIBLE);
                    } else {
                        scrollArrowView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until setListView has created the adapter. Example: on a fresh load, scrolling
     * is false, so items is cleared and 20 rows are added. If a scroll request then set
     * startPosition to 8, the next batch of 20 overwrites rows 8 to 19 and appends 12, leaving 32
     * rows.
     */
    public void appendData(List<List<StockItemData>> data) {
        if (adapter != null) {
            if (loading) {
                setLoadingFooter(false);
            }

            if (!scrolling) {
                items.clear();
            }
            resultCount = data.size();
            int i = 0;
            for (List<StockItemData> item : data) {
                if (startPosition + i < items.size()) {
                    items.set(startPosition + i, item);
                } else {
                    items.add(item);
                }
                i++;
            }
            adapter.setData3(items);

            // Jumps back to the top only for a non-scroll load, and only when a refresh listener
            // is set.
            if (!scrolling && (refreshListener != null)) {
                listView.setSelection(0);
            }
        }
    }

    public void setLoadingFooter(boolean loading) {
        // Keeps the same footer from being added twice or removed when it is absent.
        if (this.loading == loading) { //状态没变
            return;
        }
        if (loading) {
            listView.addFooterView(loadingView);
        } else {
            listView.removeFooterView(loadingView);
        }
        this.loading = loading;
    }

    public void setIsSupportSort(boolean sortSupported) {
        this.sortSupported = sortSupported;
    }

    public void setIsShowFixTextView(boolean fixHeadVisible) {
        this.fixHeadVisible = fixHeadVisible;
        if (fixHeadView != null) {
            if (fixHeadVisible) {
                fixHeadView.setVisibility(View.VISIBLE);
            } else {
                fixHeadView.setVisibility(View.GONE);
            }
        }
    }

    public void setIsShowScrollArrow(boolean showScrollArrow) {
        this.showScrollArrow = showScrollArrow;
    }

    /**
     * Fixes three visible columns. The first stock item becomes the fixed title and the rest
     * become headings, so an empty list builds no headings and leaves the title unchanged.
     */
    private void setListInfo(TradeQueryConfigBean bean){
        setScrollFiledNum(3);
        List<StockItemData> subBean = new ArrayList<>();
        int i = 0 ;
        for (StockItemData data:bean.stockItems) {
            if (i == 0){
                setFixHead(data.name);
            }else {
                subBean.add(data);
            }
            i++;
        }
        setHeadGroupData(subBean);
    }

    public void setHeadGroupData(List<StockItemData> itemDatas) {
        // Rebuilds every heading, and sortKeys with them, so the index given to each SortListener
        // matches its key.
        headGroupLayout.removeAllViews();
        sortKeys.clear();
        int i = 0;
        for (StockItemData data : itemDatas) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lp);
            layout.setGravity(Gravity.CENTER);
            TextView tv = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
            tv.setText(data.name);
            // Names longer than five characters get a smaller 14sp text.
            if (data.name.length() > 5) {
                tv.setTextSize(14);
            }
            // A non-zero itemId is applied as the heading text color.
            if (data.itemId != 0) {
                tv.setTextColor(data.itemId);
            }
            layout.setOnClickListener(new SortListener(tv, i));
            layout.addView(tv);
            headGroupLayout.addView(layout);
            sortKeys.add(data.sortKey);
            i++;
        }
        // The scrollable width is one column per heading, for example 260 px times 5 headings
        // gives 1300 px.
        listView.setScrollWidth(columnWidth * itemDatas.size());
    }

    public void setHeadGroupBackColor(int resId) {
        headerLayout.setBackgroundResource(resId);
    }

    public void setFixHead(String name) {
        fixHeadView.setText(name);
    }

    public void setOnRefreshListener(StickyHeadView.OnRefreshListener l) {
        refreshListener = l;
    }

    public void setOnItemClickedListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnItemClickedListener(OnItemClickListener2 l) {
        itemClickListener2 = l;
    }

    public void setOnItemLongClickListener(StickyHeadView.OnItemLongClickListener l) {
        itemLongClickListener = l;
    }

    public void setOnHeaderClickedListener(StickyHeadView.OnHeaderClickedListener l) {
        headerClickListener = l;
    }

    public void setScrollFiledNum(int fieldNum) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Example: with a 1080 px screen and 100dp equal to 300 px at density 3, three fields give
        // (1080 - 300) / 3 = 260 px. Integer division drops the remainder, and a fieldNum of zero
        // throws ArithmeticException.
        columnWidth = (screenWidth - DensityUtils.dp2px(context, 100)) / fieldNum;
    }

    public void setTextViewWidth(int tvWidth) {
        columnWidth = tvWidth;
    }

    /**
     * One listener per heading; it toggles the sort direction, moves the arrow icon and reports
     * the new sort.
     */
    private class SortListener implements View.OnClickListener {
        private TextView textView;
        private int position;

        public SortListener(TextView tv, int position) {
            this.textView = tv;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (sortSupported) {
                // Switching to another column clears the old icon and resets ascending to true, so
                // the first click on a new column toggles it to descending. A second click on the
                // same column switches it to ascending.
                if (sortedTextView != null && sortedTextView != textView) {
                    sortedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ascending = true;
                }
                if (ascending) {
                    ascending = false;
                    DrawableUtils.setDrawables(context, textView, 0, 0, R.mipmap.order_desc_night,
                            0);
                } else {
                    ascending = true;
                    DrawableUtils.setDrawables(context, textView, 0, 0, R.mipmap.order_asc_night,
                            0);
                }
                // sortKey is only updated when a header listener is set; without one, the previous
                // key stays in effect for paging.
                if (headerClickListener != null) {
                    sortKey = sortKeys.get(position);
                    headerClickListener.onSortClicked(sortKey, ascending, textView);
                }
                sortedTextView = textView;
                if (fixHeadVisible && fixHeadView != null) {
                    fixHeadView.setVisibility(View.VISIBLE);
                    fixHeadView.setText("取消排序");
                }
                // Any sort change restarts from the first page and stops merging, so the next
                // appendData replaces the rows.
                startPosition = 0;
                scrolling = false;
            }
        }
    }

    /**
     * The order matters: setListener needs listView, and setListInfo runs last because
     * setHeadGroupData calls listView.setScrollWidth.
     */
    public void setListView(HVListViewNew list, TradeQueryConfigBean bean) {
        listView = list;
        adapter = new SingleLineHVAdapterNew(context, listView,bean);
        listView.setHeadLinearLayout(headGroupLayout);
        listView.setAdapter(adapter);
        setListener();
        setListInfo(bean);
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so an enclosing scroll container does not intercept this
        // view's gestures.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: after a full batch of 20, with the first visible row at 12 and
            // startPosition at 0, the footer is shown, startPosition becomes 12 and rows from 12
            // are requested. If the user has scrolled back above startPosition, no footer is shown
            // but the request is still made.
            if ((refreshListener != null) && (pageSize == resultCount)) { //data list
                // not completed
                QlgLog.log("StratPos==" + startPosition + ";mVisiblePos==" + firstVisiblePosition);
                if (startPosition <= firstVisiblePosition) {
                    setLoadingFooter(true);
                }
                startPosition = firstVisiblePosition;
                scrolling = true;
                refreshListener.onRefresh(startPosition, pageSize, sortKey, ascending);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded for paging offsets.
        firstVisiblePosition = firstVisibleItem;
    }

    /**
     * Here position is a sort key value, not a column index; it is looked up in sortKeys to find
     * its heading. It is also stored as the default that cancel-sort restores. Nothing happens
     * before the headings are built, and a key with no matching heading updates the state without
     * marking any heading.
     */
    public void setDefaultSort(int position, boolean ascending) {
        if (sortKeys.size() > 0) {
            boolean find = false;
            int i = 0;
            for (int key : sortKeys) {
                if (key == position) {
                    find = true;
                    break;
                }
                i ++;
            }
            this.sortKey = position;
            this.defaultSortKey = position;
            this.ascending = ascending;
            this.defaultAscending = ascending;
            if (find) {
                if (headGroupLayout.getChildCount() >= i) {
                    // The first child of each heading wrapper is its TextView, as built in
                    // setHeadGroupData.
                    sortedTextView = (TextView) ((LinearLayout) headGroupLayout.getChildAt(i)).getChildAt(0);
                    if (!ascending) {
                        this.ascending = false;
                        DrawableUtils.setDrawables(context, sortedTextView, 0, 0, R.mipmap.order_desc_night,
                                0);
                    } else {
                        this.ascending = true;
                        DrawableUtils.setDrawables(context, sortedTextView, 0, 0, R.mipmap.order_asc_night,
                                0);
                    }
                }
            }
        }
    }
}
