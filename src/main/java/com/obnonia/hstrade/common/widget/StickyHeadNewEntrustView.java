/*
 * Shows a paged list of rows under a header of column titles and fetches more rows when scrolling
 * reaches the end. The caller sets the ListView, then calls setListType, which builds the adapters
 * and attaches the listeners. requestNextPage asks the OnRefreshListener for a page. The caller
 * passes the reply to onDataReceived, which parses the rows, appends or replaces them, updates the
 * paging state and swaps in an empty-content adapter when nothing came back. QlMobileApp's
 * directConnect flag picks the paging mode: a continuation key with loadState, or a total count
 * with page numbers.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.bean.EntrustListData;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class StickyHeadNewEntrustView extends LinearLayout {
    private static final String TAG = StickyHeadNewEntrustView.class.getSimpleName();
    private Adapter<EntrustListData> entAdapter;
    private Adapter<EntrustListData> emptyAdapter;
    private LinearLayout headerLayout;
    private List<TextView> labelViews;
    /**
     * Rows loaded so far across pages; the adapter is refilled from this list after each reply.
     */
    public List<EntrustListData> entrustList = new ArrayList<>();
    /**
     * 1-based index of the first row to request, computed as (pageIndex − 1) × 20 + 1, so page 3
     * starts at 41.
     */
    private int requestStart = 0;

    private ListView listView;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickedListener;
    private OnRefreshListener onRefreshListener;
    private View loadingView;
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * True while a page request is outstanding. It blocks further requests, and when data arrives
     * it decides whether rows are appended (true) or replace the list (false).
     */
    public boolean loading;
    private boolean footerShown;
    private boolean emptyShown;

    private int pageSize = 20;
    /**
     * Read from the last row of each page in directConnect mode and passed back with the next
     * request.
     */
    private String continueKey;
    private Context context;
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Total row count read from the reply outside directConnect mode; setFree sets it to 1.
     */
    private int totalCount;
    private int loadState = 1; //1: 初始状态, 2: 还有下一页数据, 3: 没有下一页

    /**
     * Column ids to read for each row and to show in the eight labels, in label order; a 0 entry
     * hides its label.
     */
    private List<Integer> columnIndexes;
    private String listType = "CC";

    public StickyHeadNewEntrustView(Context context) {
        this(context, null);
    }

    public StickyHeadNewEntrustView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initHeader() {
        inflater.inflate(R.layout.ql_sticky_head_view_new_entrust,this,true);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
    }

    private int totalItemCount;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // lastVisibleItem equals totalItemCount only when the last row, including any footer,
            // is on screen, and this runs only once scrolling stops. Example: first 10 + visible
            // 10 equals a total of 20.
            if (lastVisibleItem == totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (QlMobileApp.getInstance().directConnect) {
                    // In directConnect mode, loading stops once loadState is 3.
                    if (!loading && onRefreshListener != null && loadState != 3) {
                        L.info(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loading = true;
                        setFooterShown(true);
                        requestStart = (pageIndex - 1) * 20+1;
                        requestNextPage();
                    }
                }else {
                    if (!loading && onRefreshListener != null && entrustList.size() < totalCount) {
                        L.info(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loading = true;
                        setFooterShown(true);
                        // Moves one page forward but never past pageCount. Example: pageIndex 1
                        // becomes 2, so requestStart becomes 21.
                        pageIndex++;
                        if(pageIndex>pageCount) pageIndex--;
                        requestStart = (pageIndex - 1) * 20+1;
                        requestNextPage();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            StickyHeadNewEntrustView.this.firstVisibleItem = firstVisibleItem;
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            StickyHeadNewEntrustView.this.totalItemCount = totalItemCount;
        }
    };

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while the loading footer is shown.
                if (footerShown) return;
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClick(parent, view, position, id);
                }
            }
        });
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Resets paging to the first page and empties the rows; with loading false, the next
     * onDataReceived replaces the list instead of appending. setListType must have run first,
     * because entAdapter is used here.
     */
    public void setFree(){
        loading = false;
        requestStart = 0;
        totalCount = 1;
        pageIndex = 1;
        loadState = 1;
        entrustList.clear();
        entAdapter.clear();
    }
    /**
     * 更新表头
     * @param datas 数据源
     */
    public void setHeadGroupData(List<StockItemData> datas) {
        // Rebuilds one equal-weight cell per StockItemData on each call; a nonzero itemId is used
        // as the title's text colour.
        headerLayout.removeAllViews();
        for (StockItemData data : datas) {
            LinearLayout group = new LinearLayout(context);
            group.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            group.setGravity(Gravity.CENTER);
            TextView titleTv = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
            titleTv.setText(data.name);
            titleTv.setTextSize(15);
            if (data.itemId != 0) titleTv.setTextColor(data.itemId);
            group.addView(titleTv);
            headerLayout.addView(group);
        }
    }

    /**
     * Must come after setListView: initAdapters sets the adapter on that ListView and setListener
     * attaches its listeners.
     */
    public void setListType(String type,List<Integer> columnIndexes) {
        this.listType = type;
        this.columnIndexes = columnIndexes;
        initAdapters();
        setListener();
    }

    /**
     * 设置数据列表view
     * @param listView
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        this.onItemClickedListener = listener;
    }

    /**
     * 滑动到底部时获取更多列表
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 初始化listview的adapter
     */
    private void initAdapters() {
        labelViews = new ArrayList<>();
        entAdapter = new Adapter<EntrustListData>(context, new int[]{R.layout.ql_item_new_entrust}) {
            @Override
            protected void convert(AdapterHelper helper, EntrustListData data) {
                // labelViews is shared and refilled for each row, so it holds only the views of
                // the row being bound.
                try {
                    labelViews.clear();
                    labelViews.add((TextView) helper.getView(R.id.tv_label1));
                    labelViews.add((TextView) helper.getView(R.id.tv_label2));
                    labelViews.add((TextView) helper.getView(R.id.tv_label3));
                    labelViews.add((TextView) helper.getView(R.id.tv_label4));
                    labelViews.add((TextView) helper.getView(R.id.tv_label5));
                    labelViews.add((TextView) helper.getView(R.id.tv_label6));
                    labelViews.add((TextView) helper.getView(R.id.tv_label7));
                    labelViews.add((TextView) helper.getView(R.id.tv_label8));
                    int index = 0;
                    for (TextView view : labelViews) {
                        // columnIndexes needs at least eight entries; a shorter list throws, the
                        // catch logs it, and that row's remaining labels stay unbound.
                        view.setVisibility(columnIndexes.get(index) != 0 ? VISIBLE : GONE);
                        // The row's pageSize field holds the text colour chosen in
                        // parseEntrustList.
                        view.setTextColor(data.pageSize);
                        // Only in WT and DRWT lists does the label for column 1336 get the row's
                        // rowType drawable on its left.
                        if (columnIndexes.get(index) == 1336
                                && (TextUtils.equals(listType, "WT") || TextUtils.equals(listType, "DRWT"))) {
                            view.setCompoundDrawablesWithIntrinsicBounds(data.rowType, 0, 0, 0);
                        }
                        view.setText(data.entries.get(columnIndexes.get(index)));
                        index += 1;
                    }
                } catch (Exception ex) {
                    L.error(TAG, "mListAdapter--->convert()");
                }
            }
        };
        emptyAdapter = new Adapter<EntrustListData>(context, new int[]{R.layout.ql_empty_content_view}) {
            @Override
            protected void convert(AdapterHelper helper, EntrustListData item) {
            }
        };
        listView.setAdapter(entAdapter);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);

        //添加加载更多底部项
        loadingView = inflater.inflate(R.layout.ql_view_list_loading, null);
        //初始化表头
        initHeader();
    }

    /**
     * Moves the cursor through the rows in order, so the cursor is left on the last row.
     */
    private List<EntrustListData> parseEntrustList(MDBFNew data) {
        int len = data.getRowCount();
        List<EntrustListData> result = new ArrayList<>();
        for (int index = 0; index < len; index++) {
            data.moveToRow(index);
            EntrustListData rowData = new EntrustListData();
            for (Integer column : columnIndexes) {
                String value = data.getString(column);
                // Column 562 gets a percent sign when it lacks one: " 3.5" becomes "3.5%".
                if (column == 562 && !value.contains("%")) {
                    value = value.trim() + "%";
                }
                rowData.entries.append(column, value);
            }
            try {
                if (TextUtils.equals(listType, "WT") || TextUtils.equals(listType, "DRWT")) {
                    // Column 219 picks the buy or sell colour and icon; any other value gets the
                    // hint colour and no icon.
                    int value = data.getInt(219);
                    switch (value) {
                        case 1:
                        case '0':
                        case (char) 186:
                            rowData.pageSize = context.getResources().getColor(R.color.qlColorTextRed);
                            rowData.rowType = R.mipmap.enturst_buy_icon;
                            break;
                        case 2:
                        case '1':
                        case (char) 187:
                            rowData.pageSize = context.getResources().getColor(R.color.qlColorTextBlue);
                            rowData.rowType = R.mipmap.enturst_sell_icon;
                            break;
                        default:
                            rowData.pageSize = SkinManager.getInstance().getColor(R.color.qlColorTextHint);
                    }
                } else if (TextUtils.equals(listType, "CC")) {
                    double inBalance = 0;
                    // For CC lists, the sign of column 198 picks red, blue or the main colour. An
                    // empty value counts as zero, and an unparsable one is logged while the row
                    // keeps its default colour and is still added.
                    String InBalanceValue = data.getString(198);
                    if (!TextUtils.isEmpty(InBalanceValue)) {
                        inBalance = Double.parseDouble(InBalanceValue);
                    }
                    if (inBalance > 0) {
                        rowData.pageSize = context.getResources().getColor(R.color.qlColorTextRed);
                    } else if (inBalance < 0) {
                        rowData.pageSize = context.getResources().getColor(R.color.qlColorTextBlue);
                    } else {
                        rowData.pageSize = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                }
            } catch (NumberFormatException exception) {
                L.error(TAG, "NumberFormatException:_InBalance--->" + data.getString(198));
            }
            result.add(rowData);
        }
        return result;
    }

    /***
     * 获取下一页数据
     */
    public void requestNextPage() {
        // Both branches hide the footer and skip the request when no more rows are expected;
        // otherwise onRefreshListener is called directly, so it must be set.
        if(QlMobileApp.getInstance().directConnect) {
            if (loadState == 3) {
                setFooterShown(false);
                return;
            }
        }else {
            if (entAdapter.size() >= totalCount) {
                setFooterShown(false);
                return;
            }
        }
        onRefreshListener.onRefresh(requestStart, pageSize, continueKey);
    }

    /**
     * 收到数据
     */
    public void onDataReceived(MDBFNew head) {
        // Ignores replies that arrive before setListType has built the adapters.
        if (head == null || entAdapter == null) {
            return;
        }
        setFooterShown(false);

        List<EntrustListData> newData = parseEntrustList(head);
        String counts = head.getString(1831);
        // A reply that arrives with no load in progress replaces the list; one answering a
        // scroll-triggered load is appended.
        if (!loading) {
            entrustList.clear();
        }
        entrustList.addAll(newData);
        entAdapter.replaceAll(entrustList);

        //非直连时按总条数计算页数
        if(!QlMobileApp.getInstance().directConnect) {
            head.moveToRow(0);
            if (!TextUtils.isEmpty(counts)) {
                // Example: a count of 45 gives 45 / 20 = 2 pages, plus 1 for the remainder of 5,
                // so pageCount is 3.
                int count = Integer.parseInt(counts);
                pageCount = count / 20;
                if (count % 20 > 0) pageCount += 1;
                totalCount = count;
            }
        }else {
            if (head.getRowCount() > 0) {
                head.moveToLast();
                continueKey = head.getString(1829);
            }
            // counts now holds the number of rows loaded so far, so the empty check below uses it
            // in this mode.
            counts = String.valueOf(entrustList.size());
            // A full page of pageSize rows means more may follow; any other size marks the end
            // with loadState 3.
            if(head.getRowCount() != pageSize){
                loadState = 3;
            }else {
                loadState = 2;
            }
        }
        // Outside directConnect mode, loading stays true once every row is in, so the scroll
        // listener stops requesting until setFree clears it.
        if (QlMobileApp.getInstance().directConnect || entrustList.size() < totalCount) {
            loading = false;
        }

        // A positive count brings back the real adapter if the empty one was showing and attaches
        // the listeners again.
        if (!TextUtils.isEmpty(counts) && Integer.parseInt(counts) > 0) {
            if (emptyShown) {
                listView.setAdapter(entAdapter);
                emptyShown = false;
            }
            entAdapter.notifyDataSetChanged();
            setListener();
        } else {
            // Otherwise a single blank item fills the empty adapter, and the click and scroll
            // listeners are removed so no further loading is triggered.
            List<EntrustListData> datas = new ArrayList<>();
            datas.add(new EntrustListData());
            emptyAdapter.replaceAll(datas);
            emptyShown = true;
            listView.setAdapter(emptyAdapter);
            listView.setOnItemClickListener(null);
            listView.setOnScrollListener(null);
        }
    }

    private void setFooterShown(boolean shown) {
        // The guard stops addFooterView or removeFooterView from running twice for the same state.
        if (footerShown == shown) {
            return;
        }

        if (shown) {
            listView.addFooterView(loadingView);
        } else {
            listView.removeFooterView(loadingView);
        }

        footerShown = shown;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * startIndex is the 1-based first row, size is the page size, and continueKey is the key from
     * the previous page, null before the first directConnect reply.
     */
    public interface OnRefreshListener {
        void onRefresh(int startIndex, int size, String continueKey);
    }
}
