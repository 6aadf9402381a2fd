/*
 * Builds a trade-query table with a fixed head column on the left and a horizontally scrolling
 * group of column headers above an HVListView, whose rows are drawn by a SingleLineHVAdapter.
 * Callers first set widths and titles (isWideMode, then setScrollFiledNum, then setHeadGroupData
 * or setHeadGroupDatas, optionally get_length_items), then push rows through setData. When a
 * scroll settles idle with the last item on screen, the scroll listener advances page, computes
 * requestOffset, shows a loading footer and calls requestData, which asks the OnRefreshListener
 * for more rows. setData hides the footer and appends the rows while loading, or replaces them
 * otherwise. Paging ends on a total row count (maxPage) read from a marker cell, or, in
 * direct-connect mode, when loadState reaches 3.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.text.TextPaint;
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

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.adapter.SingleLineHVAdapter;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易模块中的表格
 */
public class SigleLineHVScrollView extends LinearLayout {

    // 累计的总列宽
    int totalWidth;
    /**
     * Pixel width of each header cell, set by setScrollFiledNum: 0 until then, or
     * LayoutParams.WRAP_CONTENT when there is a single field.
     */
    private int columnWidth = 0;
    private Context context;
    private LinearLayout fixHeadLayout;
    private LinearLayout headGroupLayout;
    private TextView fixHeadText;
    public SingleLineHVAdapter adapter;
    private LayoutInflater inflater;
    /**
     * 列头标题是否显示
     */
    private boolean showFixHead = false;

    private HVListView listView;

    /**
     * Passed unchanged to onRefresh as its loadmore argument; nothing in this class changes it.
     */
    private boolean hasMore = true;
    /**
     * Sent to the listener as requestNum, while the offset and page arithmetic below uses a
     * literal 20.
     */
    private int pageSize = 20;
    /**
     * 1-based start row of the next request, (page - 1) * 20 + 1, so page 3 gives 41.
     */
    private int requestOffset = 0;
    private int page = 1;
    private int pageCount = 1;
    private int loadState = 1; //加载更多状态 1初始 2可加载更多 3没有更多数据
    /**
     * visibleEnd and totalCount are filled by onScroll; when they are equal, the last list item
     * (the footer, if one is attached) is on screen.
     */
    private int visibleEnd;
    private List<String> headTitles = new ArrayList<String>();
    private int totalCount;
    private int sortIndex = 0;
    /**
     * Rows gathered across pages, each a list of cells by column; the same list object is handed
     * to the adapter on every setData.
     */
    public List<List<StockItemData>> dataList = new ArrayList<List<StockItemData>>();

    private OnItemClickListener onItemClickListener;
    private OnRefreshListener refreshListener;

    private View loadingView;
    /**
     * True from a scroll-triggered request until setData accepts data; it stops repeat requests
     * and makes setData append instead of replace.
     */
    private boolean loading = false;
    /**
     * Mirrors whether loadingView is attached; item clicks are ignored while it is true.
     */
    private boolean footerShown;
    private int firstVisible;
    private static final String TAG = SigleLineHVScrollView.class.getSimpleName();

    /**
     * Total row count from the marker cell; outside direct-connect mode, requests stop once the
     * adapter holds this many rows. Because it starts at 0, no request passes requestData in that
     * mode until a marker sets it.
     */
    private int maxPage; //最多能容纳的数据条数
    /**
     * Selects the 110dp margin in setScrollFiledNum, lets setFixHead switch to wrap-content width
     * and is copied to adapter.showTitle in setData.
     */
    public boolean isWideMode = false;
    private View imageView ;


    /**
     * Each constructor ends in init, so every child view and the adapter exist as soon as the
     * object is built.
     */
    public SigleLineHVScrollView(Context context) {
        super(context);
        init(context);
    }

    public SigleLineHVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SigleLineHVScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Clicks go through only when HVListView reports TOUCH_STATE_NONE and no loading
                // footer is shown.
                if (listView.touchState == HVListView.TOUCH_STATE_NONE) {
                    if(!footerShown && onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            }
        });

        listView.setOnHVScrollListener(new HVListView.OnHVScrollListener() {
            @Override
            public void onHVScroll(int offset) {

            }
        });
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event, so an enclosing scrolling parent is never allowed to intercept this
        // table's touches.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    /**
     * For each column of the first row, starts from that column's header title and keeps the
     * longest cell name by character count across all rows, then measures it at 16sp and adds 5
     * px. If the sum is below the screen width minus 100dp, every width is scaled by one factor:
     * widths 100 and 150 against a target of 500 give factor 2, so 200 and 300. Returns null with
     * no rows; every row needs as many cells as row 0, and headTitles needs as many entries.
     */
    public List<Integer> get_length_items() {
        if (dataList.size() == 0) return null;
        List<Integer> item_length = new ArrayList<>();
        for (int i = 0; i < dataList.get(0).size(); ++i) {
            String maxValue = headTitles.get(i);
            for (int j = 0; j < dataList.size(); ++j) {
                StockItemData item = dataList.get(j).get(i);
                if (maxValue.length() < item.name.length()) {
                    maxValue = item.name;
                }
            }
            TextPaint paint = new TextPaint();
            paint.setTextSize(16 * context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity);
            item_length.add(Math.round(paint.measureText(maxValue)) + 5);
        }
        // 总宽度
        totalWidth = 0;
        for (int i = 0; i < item_length.size(); ++i) {
            totalWidth += item_length.get(i);
        }
        float desired_width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 100f);
        // Only widens; a table already wider than the target keeps its measured widths and
        // scrolls.
        if (totalWidth < desired_width) {
            float factor = desired_width / totalWidth;
            totalWidth = 0;
            for (int i = 0; i < item_length.size(); ++i) {
                int _cur_width = Math.round(item_length.get(i) * factor);
                totalWidth += _cur_width;
                item_length.set(i, _cur_width);
            }
        }
        // Header cells are built from the final widths, and the list's scroll width matches their
        // sum.
        addHeadColumns(item_length);
        listView.setScrollWidth(totalWidth);
        return item_length;
    }

    public void setFixHead(String head_name) {
        fixHeadText.setText(head_name);
        // In wide mode a title longer than 6 characters switches the fixed head to wrap-content
        // width; shorter titles keep the layout's width.
        if (isWideMode && head_name.length() > 6)
            fixHeadLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Resets paging to the first page and clears the rows here and in the adapter, so the next
     * setData starts a fresh list.
     */
    public void setFree() {
        requestOffset = 0;
        page = 1;
        maxPage = 1;
        page = 1;
        loadState = 1;
        dataList.clear();
        adapter.setData2(null);
    }

    /**
     * 动态添加列表头
     * @param item_length 长度数组
     */
    public void addHeadColumns(List<Integer> item_length) {
        // One centered cell per headTitles entry, sized by the matching index of item_length, so
        // item_length needs at least as many entries.
        for (int i = 0; i < headTitles.size(); ++i) {
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(item_length.get(i), LayoutParams.MATCH_PARENT));
            container.setGravity(Gravity.CENTER);
            TextView textView = null;
            textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlists, null, false);
            textView.setText(headTitles.get(i).toString());

            container.addView(textView);
            headGroupLayout.addView(container);
        }
    }

    /**
     * Rebuilds the header: clears views and titles, puts "" at index 0 of headTitles for the fixed
     * column (no view is added for it), then adds one columnWidth-wide cell per item. A nonzero
     * itemId is applied as the text color. Scroll width is columnWidth times the item count, e.g.
     * 300 px × 4 = 1200 px.
     */
    public void setHeadGroupData(List<StockItemData> head_group) {
        headGroupLayout.removeAllViews();
        headTitles.clear();
        headTitles.add("");
        for (StockItemData item : head_group) {
            LinearLayout container = new LinearLayout(context);
            LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
            container.setLayoutParams(params);
            container.setGravity(Gravity.CENTER);
            TextView textView = null;
            textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
            textView.setText(item.name);
            headTitles.add(item.name);
            if (item.itemId != 0) {
                textView.setTextColor(item.itemId);
            }

            container.addView(textView);
            headGroupLayout.addView(container);

        }
        listView.setScrollWidth(columnWidth * head_group.size());
    }

    /**
     * Same steps as setHeadGroupData, but each header cell is inflated from ql_item_group_hvlists.
     */
    public void setHeadGroupDatas(List<StockItemData> head_group) {
        headGroupLayout.removeAllViews();
        headTitles.clear();
        headTitles.add("");
        for (StockItemData item : head_group) {
            LinearLayout container = new LinearLayout(context);
            LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
            container.setLayoutParams(params);
            container.setGravity(Gravity.CENTER);
            TextView textView = null;
            textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlists, null, false);
            textView.setText(item.name);
            headTitles.add(item.name);
            if (item.itemId != 0) {
                textView.setTextColor(item.itemId);
            }

            container.addView(textView);
            headGroupLayout.addView(container);

        }
        listView.setScrollWidth(columnWidth * head_group.size());
    }

    /**
     * 设置是否显示列头标题
     */
    public void setIsShowFixTextView(boolean isShow){
        // initView reads this flag during construction, so later calls take effect only through
        // the visibility change below.
        showFixHead = isShow;

        if (fixHeadText != null) {
            if (isShow) {
                fixHeadText.setVisibility(View.VISIBLE);
            }else{
                fixHeadText.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * One field gives wrap-content; otherwise num is capped at 3 and the screen width, less 100dp
     * (110dp in wide mode), is divided by it. At 1080 px and density 3, num 5 becomes 3 and gives
     * (1080 - 300) / 3 = 260 px. It must run before setHeadGroupData, which reads columnWidth.
     */
    public void setScrollFiledNum(int num) {
        int width = ScreenUtils.getScreenWidth(context);
        if (num == 1) {
            columnWidth = LayoutParams.WRAP_CONTENT;
        } else {
            num = num >= 3 ?3:num;
            if(isWideMode)
                columnWidth = (width - DensityUtils.dp2px(context, 110.0f)) / num;
            else
                columnWidth = (width - DensityUtils.dp2px(context, 100.0f)) / num;
        }
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.ql_layout_hvscroll_view_trade, this, true);

        LinearLayout header = (LinearLayout) findViewById(R.id.ll_header);
        fixHeadText = (TextView) findViewById(R.id.tv_fixhead);
        listView = (HVListView) findViewById(R.id.listview);
        fixHeadLayout = (LinearLayout) findViewById(R.id.ll_fixhead);
        headGroupLayout = (LinearLayout) findViewById(R.id.ll_head_group);
        imageView = findViewById(R.id.imageView);

        // The adapter gets the list, and the list gets the header group, before the adapter is
        // attached.
        adapter = new SingleLineHVAdapter(context, listView);
        listView.setHeadLinearLayout(headGroupLayout);
        listView.setAdapter(adapter);

        if(showFixHead){
            fixHeadText.setVisibility(VISIBLE);
        }else{
            fixHeadText.setVisibility(GONE);
        }

        imageView.setVisibility(GONE);

        setListener();
    }

    /**
     * inflater must be set before initView, which inflates through it; loadingView is inflated
     * once and reused by showFooter.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.ql_view_list_loading, null);
        initView();
    }

    /**
     * Ignores null or empty input. The last row carries a marker cell, either its last cell or,
     * when that cell's flag is empty, the one before it (so such rows need two cells). Outside
     * direct-connect mode, its name is parsed as the total row count: 45 gives pageCount 2 plus 1
     * for the remainder of 5, so 3, and maxPage 45. In direct-connect mode, a batch of exactly 20
     * rows leaves paging open (loadState 2), and any other size ends it (3).
     */
    public void setData(List<List<StockItemData>> data) {
        if (data == null || adapter == null || data.isEmpty()) {
            return;
        }

        int rowCount = data.size();

        //获取到新数据,隐藏正在加载
        showFooter(false);

        if (!loading) {
            dataList.clear();
        }

        if (rowCount > 0) {
            List<StockItemData> itemList = data.get(rowCount - 1);
            int columCount = itemList.size();
            StockItemData lastData = itemList.get(columCount - 1);
            if(TextUtils.isEmpty(lastData.flag)) {
                lastData = itemList.get(columCount - 2);
            }
            if (TextUtils.equals(lastData.flag, "分页标志")) {
                if (!QlMobileApp.getInstance().directConnect) {
                    String txtNum = lastData.name;
                    if(!TextUtils.isEmpty(txtNum)){
                        // Integer.parseInt throws NumberFormatException if the marker name is not
                        // a plain integer.
                        int num = Integer.parseInt(txtNum);
                        pageCount = num / 20;
                        int remainder = num % 20;
                        if(remainder > 0){
                            pageCount += 1;
                        }
                        maxPage = num;
                    }
                }else{//直连时设置加载更多状态
                    String txtNum = lastData.name;
                    // Counts the rows in this batch only, not the accumulated total.
                    if(data.size() != 20){
                        loadState = 3;
                    }else {
                        loadState = 2;
                    }
                }
                // Drops the marker cell so it is never shown as data (the row's last cell when that
                // is the summary cell after it).
                itemList.remove(lastData);
            }
        }
        dataList.addAll(data);
        adapter.showTitle = isWideMode;
        adapter.setData2(dataList);

        if (scrollToTop) {
            listView.setSelection(0);
            scrollToTop = false;
        }
        // loading is cleared while rows remain below maxPage, and always in direct-connect mode,
        // where loadState ends paging.
        if (dataList.size() < maxPage || QlMobileApp.getInstance().directConnect) {
            loading = false;
        }
    }

    private boolean scrollToTop = false;

    /**
     * 要发送请求所要做的事情
     */
    public void requestData() {
        if(QlMobileApp.getInstance().directConnect) { //直连状态下,loadState为3表示没有更多数据
            if(loadState == 3){
                showFooter(false);
                return;
            }
        }else{
            if(adapter.getCount() >= maxPage){
                showFooter(false);
                return;
            }
        }
        refreshListener.onRefresh(requestOffset, pageSize, sortIndex, hasMore);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling comes to rest with the last item visible, and skips if a
            // request is already in flight.
            if (visibleEnd == totalCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if(QlMobileApp.getInstance().directConnect) {
                    if (loading) {
                        return;
                    }
                    if (refreshListener != null && loadState != 3) {    //loadState为3时没有更多数据
                        L.log(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loading = true;
                        showFooter(true);

                        page += 1;
                        // Direct-connect mode: page 2 requests from row 21, page 3 from row 41.
                        requestOffset = (page - 1) * 20 + 1;
                        requestData();
                    }
                }else{
                    if (loading) {
                        return;
                    }
                    // Outside direct-connect mode, a request is made only while fewer rows are
                    // held than the marker's total.
                    if (refreshListener != null && dataList.size() < maxPage) {
                        L.log(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loading = true;
                        showFooter(true);
                        page += 1;
                        if (page > maxPage) {
                            page -= 1;
                        }
                        requestOffset = (page - 1) * 20 + 1;
                        requestData();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Records positions for onScrollStateChanged, which runs later and reads them.
            firstVisible = firstVisibleItem;
            visibleEnd = firstVisibleItem + visibleItemCount;
            totalCount = totalItemCount;
        }
    };

    public static interface OnHeaderClickedListener {

        //点击头部
        void onHeaderClicked(int column, boolean upOrDown, TextView mTextView);

        //点击标题头某一个view
        void onHeaderViewClicked(View view);
    }

    public static interface OnRefreshListener {
        /**
         * begin is the 1-based start row, requestNum is pageSize, and loadmore is hasMore.
         */
        void onRefresh(int begin, int requestNum, int sortIndex, boolean loadmore);
    }

    public static interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public static interface OnItemLongClickListener {
    }

    public void showFooter(boolean show) {
        // Returns early on a repeated call, so the footer is never added twice or removed when
        // absent.
        if (footerShown == show) {
            return;
        }
        if (show) {
            listView.addFooterView(loadingView);
        } else {
            listView.removeFooterView(loadingView);
        }
        footerShown = show;
    }

    public void hideFooter() {
        listView.removeFooterView(loadingView);
    }

    public View getChildViewAt(int index) {
        // index counts the rows currently laid out on screen, not positions in dataList.
        return listView.getChildAt(index);
    }

    public void setconfigBean(TradeQueryConfigBean configBean) {

    }

}
