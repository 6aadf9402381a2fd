/*
 * A vertical layout that shows a header row (one fixed cell plus a row of column cells) above a
 * list of rows, and keeps the sort column, sort direction and page size for that list. setListInfo
 * or setHeadGroupData must run first: they create the list and its adapter, which setListData,
 * setFree and getFirstVisiblePosition use. Clicking a header cell updates the sort state and calls
 * onSortChanged. The caller then fetches rows and passes them to setListData. Scrolling to the end
 * of a full page calls onRefresh with a larger count, and the next setListData ends that load.
 */
package com.obnonia.hstrade.common.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.common.adapter.SingleLineHVAdapterNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class NewSigleLineHVScrollView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by setScrollFiledNum or setTextViewWidth. It must be set before setHeadGroupData,
     * because header cells read it only when they are built.
     */
    private int columnWidth = 0; // 数据表头所占的宽度
    private boolean sortSupported = false; // 是否支持排序
    private TextView fixHeadView;
    private LinearLayout headerLayout;
    private LinearLayout headGroupLayout; // grouphead
    private boolean fixHeadVisible = false;
    /**
     * Current sort direction. Each click on the same header flips it. It goes back to true when a
     * different header is clicked or the sort is cancelled.
     */
    private boolean ascending = true;
    /**
     * The header text view that carries the sort arrow. Its arrow is cleared when another header
     * is clicked.
     */
    private TextView lastSortView;
    private View headerImageView;
    /**
     * A load-more request is sent only when the list holds exactly this many items. The value then
     * grows by 20. Example: 20 rows at the bottom make it 40 and call onRefresh(0, 40, ...). If
     * only 35 rows come back, 35 ≠ 40, so no further request is sent.
     */
    private int requestNum = 20; // 每次请求数据数目(用于刷新)
    /**
     * Nothing in this class changes it from 0, so each load-more request starts again at the first
     * row with a larger count.
     */
    private int requestStart = 0;// 请求开始的索引值(用于刷新)

    private int firstVisiblePosition;// 第一个Item索引值
    /**
     * One past the last visible position. When it equals totalItemCount, the list has reached its
     * end.
     */
    private int lastVisiblePosition; // 最后可见Item之后的索引值
    private int totalItemCount;// 总共的Item个数
    private final static String TAG = NewSigleLineHVScrollView.class.getSimpleName();
    
    /**
     * 当前分页请求的排序条件
     */
    private int sortColumnId = 0;
    /**
     * Holds the sort id of each header cell, in the same order as the cells, so a cell's index
     * finds its id.
     */
    private List<Integer> sortColumnIds = new ArrayList<Integer>();

    private OnHeaderClickedListener headerClickedListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnRefreshListener refreshListener;

    /**
     * Stays null until initListView runs.
     */
    private HVListViewNew listView;

    private SingleLineHVAdapterNew adapter;

    private View loadingView;
    /**
     * While the loading footer is shown, row clicks and long clicks are ignored.
     */
    private boolean footerShown;

    private boolean hasMoreData;

    private TradeQueryConfigBean queryConfig;
    /**
     * Blocks a second load-more request until setListData delivers the result.
     */
    private boolean loadingMore = false;

    /**
     * Set by sorting or cancelling, so that the next setListData scrolls back to row 0.
     */
    private boolean scrollToTop = false;

    public void setLoading(boolean loading) {
        // The footer is added or removed only when the state actually changes, so the same footer
        // view is never added twice.
        if (footerShown == loading)
            return;
        if (loading)
            listView.addFooterView(loadingView);
        else
            listView.removeFooterView(loadingView);
        footerShown = loading;

    }

    /**
     * Example: screen 1080px, 100dp = 300px at density 3, num 5 is capped to 3, giving (1080 -
     * 300) / 3 = 260px per column. When num is 1, cells use WRAP_CONTENT. A num of 0 takes the
     * division branch and throws ArithmeticException.
     */
    public void setScrollFiledNum(int num) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (num == 1) {
            columnWidth = LayoutParams.WRAP_CONTENT;
        } else {
            // 最多按3列平分宽度，其余滑动显示
            if (num >= 3) {
                num = 3;
            }
            columnWidth = (screenWidth - DensityUtils.dip2px(context, 100.0F)) / num;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnHeaderClickedListener {
        void onHeaderClicked(View view);

        /**
         * The first argument receives a sort id taken from sortColumnIds, or 0 when the sort is
         * cancelled. On cancel, v may be null if nothing was sorted before.
         */
        void onSortChanged(int POSITION, boolean ascending, TextView v);
    }

    /**
     * 设置表头列宽
     *
     * @param num
     */
    public void setTextViewWidth(int num) {
        // Affects only header cells built after this call.
        columnWidth = num;
    }

    /**
     * 替换数据并重新设置表头
     *
     * @param headGroups
     */
    public void setHeadGroupData(List<StockItemData> headGroups) {
        // 初始化listview
        if (listView == null) {
            initListView();
        }

        // Rebuilding the cells and the id list together keeps each SortListener index in step with
        // sortColumnIds.
        headGroupLayout.removeAllViews();
        sortColumnIds.clear(); // 字段顺序可能变化

        int index = 0;
        for (StockItemData item : headGroups) {
            LinearLayout linear1 = new LinearLayout(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
            linear1.setLayoutParams(params1);
            linear1.setGravity(Gravity.CENTER);

            TextView textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
            textView.setText(item.name);
            // A non-zero itemId is used directly as the text color. 0 keeps the color from the
            // layout.
            if (item.itemId != 0) {
                textView.setTextColor(item.itemId);
            }
            linear1.setOnClickListener(new SortListener(textView, index));
            linear1.addView(textView);
            headGroupLayout.addView(linear1);

            sortColumnIds.add(item.sortId);
            index++;
        }

        // 设置listview的长度
        listView.setScrollWidth(columnWidth * headGroups.size());
    }

    /**
     * 设置是否支持排序
     *
     * @param supportSort
     */
    public void setIsSupportSort(boolean supportSort) {
        this.sortSupported = supportSort;
    }

    public void setHeadGroupBackColor(int resId) {
        headerLayout.setBackgroundResource(resId);
    }

    public void setFree() {
        // setData3 takes no null: an empty list empties the rows
        adapter.setData3(new ArrayList<List<StockItemData>>());
    }

    /**
     * 重新设置单元行显示与否
     */
    public void setIsShowFixTextView(boolean flag) {
        fixHeadVisible = flag;
        if (fixHeadView != null) {
            if (fixHeadVisible) {
                fixHeadView.setVisibility(View.VISIBLE);
            } else {
                fixHeadView.setVisibility(View.GONE);
            }
        }
    }

    public void setFixHead(String text) {
        // fixHeadView exists from construction, so this works before the list is set up.
        fixHeadView.setText(text);
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener l) {
        headerClickedListener = l;
    }

    public void setOnItemClickedListener(OnItemClickListener l) {
        itemClickListener = l;

    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        itemLongClickListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (HVListViewNew) findViewById(R.id.listview);
        // The adapter gets queryConfig as it stands at this moment, so setListInfo assigns the
        // config before calling this.
        adapter = new SingleLineHVAdapterNew(context, listView, queryConfig);
        listView.setHeadLinearLayout(headGroupLayout);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row click is passed on only when the list reports TOUCH_STATE_NONE and no
                // loading footer is shown.
                if (listView.touchState == HVListView.TOUCH_STATE_NONE) {
                    if (!footerShown) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.touchState == HVListView.TOUCH_STATE_NONE) {
                    if (!footerShown) {
                        if (itemLongClickListener != null) {
                            return itemLongClickListener.onItemLongClick(parent, view, position, id);
                        }
                    }
                }
                // Returning false marks the long press as not consumed.
                return false;
            }
        });

        listView.setOnHVScrollListener(new HVListView.OnHVScrollListener() {

            @Override
            public void onHVScroll(int scrollStateChange) {
            }
        });

        listView.setOnScrollListener(scrollListener);

    }

    /**
     * Each header cell has its own listener, which holds that cell's text view and index.
     */
    private class SortListener implements OnClickListener {

        private TextView headerView;
        private int columnIndex = 0;

        public SortListener(TextView v, int index) {
            headerView = v;
            this.columnIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Header clicks do nothing unless sorting was enabled with setIsSupportSort(true).
            if (sortSupported) {
                // Paging is reset so the new sort starts over with the first 20 rows, and the next
                // data load scrolls to the top.
                requestNum = 20;
                requestStart = 0;
                hasMoreData = false;
                scrollToTop = true;
                // Switching columns clears the old arrow and resets ascending to true, so the
                // first click on any new column gives descending. Example: A gives descending, A
                // again gives ascending, then B clears A's arrow and shows descending.
                if (lastSortView != null && lastSortView != headerView) {
                    lastSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ascending = true;
                }
                if (ascending) {
                    ascending = false;
                    DrawableUtils.setDrawables(context, headerView, 0, 0, R.mipmap.order_desc_night, 0);
                } else {
                    ascending = true;
                    DrawableUtils.setDrawables(context, headerView, 0, 0, R.mipmap.order_asc_night, 0);
                }

                if (headerClickedListener != null) {
                    // sortColumnId is updated only when a listener is set. Otherwise later
                    // load-more requests keep the previous id.
                    sortColumnId = sortColumnIds.get(columnIndex);
                    headerClickedListener.onSortChanged(sortColumnId, ascending, headerView);
                }
                lastSortView = headerView;
                if (fixHeadVisible && fixHeadView != null) {
                    fixHeadView.setVisibility(View.VISIBLE);
                    // setListener's cancel handler recognises this exact text, so the two strings
                    // must stay the same.
                    fixHeadView.setText("取消排序");
                }
            }
        }
    }

    /**
     * The first stock item becomes the fixed head text and the rest become the scrolling columns.
     * Column width is computed before setHeadGroupData so the new cells use it. Example: sortType
     * 6 gives setScrollFiledNum(5), which is capped to 3 columns per screen.
     */
    public void setListInfo(TradeQueryConfigBean queryBean) {
        queryConfig = queryBean;
        initListView();
        setScrollFiledNum(queryConfig.sortType - 1);

        List<StockItemData> configs = new ArrayList<>();
        int index = 0;
        for (StockItemData config : queryConfig.stockItems) {
            if (index == 0){
                setFixHead(config.name);
            }else{
                configs.add(config);
            }
            index++;
        }
        setHeadGroupData(configs);
    }

    public interface OnRefreshListener {
        void onRefresh(int startindex, int requestNum, int sortColumnId, boolean ascending);
    }
    
    /**
     * 设置默认排序
     * 
     * @param sortColumnId
     * @param ascending
     */
    public void setDefaultSort(int sortColumnId, boolean ascending) {
        // Only shows the arrow and direction. It neither notifies the listener nor clears an
        // earlier arrow. If the id is not found, index ends equal to the child count, so no cell
        // is marked. Passing 0 marks nothing.
        if (sortColumnIds.size() > 0){
            int index = 0;
            for (Integer id : sortColumnIds) {
                if (id.intValue() == sortColumnId){
                    this.sortColumnId = sortColumnId;
                    break;
                }
                index ++;
            }
            
            if (this.sortColumnId != 0){
                if (headGroupLayout.getChildCount() > index){
                    LinearLayout child = (LinearLayout) headGroupLayout.getChildAt(index);
                    lastSortView = (TextView) child.getChildAt(0);
                    if (!ascending){
                        this.ascending = false;
                        DrawableUtils.setDrawables(context, lastSortView, 0, 0, R.mipmap.order_desc_night, 0);
                    } else {
                        this.ascending = true;
                        DrawableUtils.setDrawables(context, lastSortView, 0, 0, R.mipmap.order_asc_night, 0);
                    }
                }
            }
        }
    }

    /**
     * All three constructors run init, so the header views exist before any setter is called.
     */
    public NewSigleLineHVScrollView(Context context) {
        super(context);
        init(context);
    }

    public NewSigleLineHVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSigleLineHVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void setListener() {

        // Acts only while the fixed cell shows the cancel text. It resets the paging and
        // direction, sets sortColumnId to 0, then calls onHeaderClicked and onSortChanged in that
        // order. The arrow is removed, but lastSortView keeps its reference.
        fixHeadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("取消排序", fixHeadView.getText().toString())) {
                    ascending = true;
                    requestNum = 20;
                    requestStart = 0;
                    hasMoreData = false;
                    scrollToTop = true;
                    if (lastSortView != null) {
                        lastSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    sortColumnId = 0;
                    if (headerClickedListener != null) {
                        headerClickedListener.onHeaderClicked(v);
                        headerClickedListener.onSortChanged(sortColumnId, ascending, lastSortView);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On every event, asks the parent not to intercept, so a scrolling parent does not take
        // over gestures that start inside this view.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    public int getFirstVisiblePosition() {
        // Needs the list created by initListView; before that, listView is null.
        return listView.getFirstVisiblePosition();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.ql_layout_hvscroll_views, this, true);
        headerLayout = (LinearLayout) this.findViewById(R.id.ll_header); // 顶层
        fixHeadView = (TextView) this.findViewById(R.id.tv_fixhead); // 单元格
        LinearLayout linearfix = (LinearLayout) this.findViewById(R.id.ll_fixhead); // 装单元格的LinearLayout
        headGroupLayout = (LinearLayout) this.findViewById(R.id.ll_head_group); // head

        headerImageView = this.findViewById(R.id.imageView);

        // At construction fixHeadVisible is still false, so the fixed cell starts hidden until
        // setIsShowFixTextView(true) is called.
        if (fixHeadVisible) {
            fixHeadView.setVisibility(View.VISIBLE);
        } else {
            fixHeadView.setVisibility(View.GONE);
        }
        headerImageView.setVisibility(View.GONE);
        setListener();
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // One loading view is inflated here and reused by every setLoading call.
        loadingView = inflater.inflate(R.layout.ql_view_list_loading, null);
        initViews();
    }

    public void setListData(List<List<StockItemData>> datas) {
        // Ignored when datas is null or before the adapter exists. Otherwise it ends the pending
        // load, so a later end-of-list scroll can request again.
        if (datas != null && adapter != null) {
            int requestSize = datas.size();
            loadingMore = false;
            setLoading(false);
            adapter.setData3(datas);
            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }
        }
    }

    // 滑动到底部停止时加载更多数据
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            NewSigleLineHVScrollView.this.firstVisiblePosition = firstVisibleItem;
            NewSigleLineHVScrollView.this.lastVisiblePosition = firstVisibleItem + visibleItemCount;
            NewSigleLineHVScrollView.this.totalItemCount = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires when scrolling stops (state 0, AbsListView.SCROLL_STATE_IDLE) with the last
            // item visible.
            if (NewSigleLineHVScrollView.this.lastVisiblePosition == NewSigleLineHVScrollView.this.totalItemCount
                    && scrollState == 0) {
                L.log(TAG, "requestNum:" + requestNum + "  mTotalItemCount:" + totalItemCount);
                // Equality means the last response filled the requested count, so more rows may
                // exist. A shorter response stops further loading.
                if (!loadingMore && refreshListener != null && requestNum == totalItemCount) {
                    loadingMore = true;
                    requestNum += 20;
                    L.log(TAG, "停止滑动,开始加载数据--->requestNum:" + requestNum);
                    setLoading(true);
                    refreshListener.onRefresh(requestStart, requestNum, sortColumnId, ascending);
                }
            }
        }
    };
}
