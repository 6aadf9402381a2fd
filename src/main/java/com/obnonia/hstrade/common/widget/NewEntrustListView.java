/*
 * A paged list widget for trade records: a header row of column titles sits above a ListView whose
 * rows are built from MDBFNew result records. Loading runs as a loop. Scrolling to the bottom, or
 * a call to loadData, asks the OnRefreshListener for a page; the caller answers through
 * onDataReceived, which parses records into EntrustListData beans, appends them to entrustList and
 * to the parallel rowData list, and updates the paging state that decides whether another request
 * is allowed. Paging follows one of two modes chosen by QlMobileApp.directConnect: a key plus
 * short-page scheme, or a total count compared with the rows held. setListType must run before
 * loading, since it builds the adapter and supplies the columnCodes that parsing and binding read,
 * and rows with rowState 2 or 3 expand on tap into a bar of buy, sell, quote and detail actions.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.bean.EntrustListData;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.TradeUtils;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.login.StockCodeFromPositionEvent;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockTradeView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the IStockTradeView to the StockTradePresenter it creates in initAdapter.
 */
public class NewEntrustListView extends LinearLayout implements IStockTradeView{
    private static final String TAG = NewEntrustListView.class.getSimpleName();
    /**
     * Recreated on each initAdapter call; the row action buttons use it to switch the trade-type
     * screen before posting a stock event.
     */
    protected StockTradePresenter<? extends NewEntrustListView> presenter = null;
    /**每页请求记录数*/
    private int pageSize = 20;
    /**是否正在加载数据*/
    private boolean loadingMore = false;
    /**起始请求记录位置*/
    private int startPosition = 0;
    /**总记录数*/
    private int totalPages;
    /**当前请求的页码*/
    private int pageIndex = 1;
    /**一共页码数*/
    private int pageCount = 1;
    /**直连加载状态,3表示加载完毕*/
    private int loadState = 1;
    /**
     * Scroll positions captured by onScroll; lastVisible is one past the last visible index, so it
     * equals totalCount exactly when the list is scrolled to its end.
     */
    private int firstVisible;
    private int totalCount;
    private int lastVisible;
    /**直连时获取分页数据的key*/
    private String pageKey;
    /**listview的适配器*/
    private Adapter<EntrustListData> listAdapter;
    /**listview*/
    private ListView listView;
    /**listview的加载页面*/
    private View loadingView;
    /**是否正在显示加载页面*/
    private boolean footerShown;
    /**上下文对象*/
    private Context context;
    /**加载布局填充器*/
    private LayoutInflater inflater;
    /**头部布局*/
    private LinearLayout headerLayout;
    /**item中显示各列的控件*/
    private List<TextView> labelViews;
    /**
     * Looked up through ARouter in init and used by the quote buttons to open a stock detail
     * screen.
     */
    private QlgSdkGetHqService hqService=null;
    /**每一行的代码与市场*/
    public List<HashMap<Integer, String>> rowData = new ArrayList<HashMap<Integer, String>>();
    /**列表数据*/
    public List<EntrustListData> entrustList;
    /**刷新的回调方法*/
    private OnRefreshListener refreshListener;
    /**点击item的回调*/
    private OnItemClickListener itemClickListener;
    /**显示的列codes集合*/
    public List<Integer> columnCodes;
    /**当前查询的列表*/
    private String listType = "CC";
    /**当前选中的位置*/
    private int selectedPosition = -1;
    /**当前功能号*/
    private String funcId;
    /**当前委托的类型*/
    private int entrustType;
    /**不可买卖的市场*/
    private List<Integer> disabledCodes = TradeUtils.toIntegerList(new Integer[]{
            11, 12, 13
    });
    /**
     * Triggers the next page request when the list comes to rest at its end.
     */
    private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            firstVisible=firstVisibleItem;
            // Example: first visible 10 with 11 visible gives 21, and with 21 items in total the
            // end has been reached.
            lastVisible=firstVisibleItem+visibleItemCount;
            totalCount = totalItemCount;

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checks only once scrolling stops; loadingMore, set here and cleared in
            // onDataReceived, stops a second request while one is pending.
            if ((lastVisible == totalCount) && (scrollState == SCROLL_STATE_IDLE)) {
                // Direct mode relies on loadState, which onDataReceived sets to 3 after a short
                // page.
                if (QlMobileApp.getInstance().directConnect) {
                    if (!loadingMore && refreshListener != null && loadState != 3) {
                        L.info(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loadingMore = true;
                        showFooter(true);
                        // pageIndex is not changed on this path, so with pageIndex 1 the offset is
                        // (1-1)*20+1 = 1; the following page is identified by the pageKey sent
                        // with it, and any non-zero startPosition makes onDataReceived append
                        // rather than replace.
                        startPosition=(pageIndex-1)*20+1;
                        loadData();
                    }
                } else {
                    // totalPages here holds the total record count read from field 1831, so
                    // loading continues while fewer rows are held than that count.
                    if (!loadingMore && refreshListener != null && entrustList.size() < totalPages) {
                        L.info(TAG, "停止滑动,开始加载数据--->requestNum:" + pageSize);
                        loadingMore = true;
                        showFooter(true);
                        // Example: 20 rows held out of a total of 45 moves pageIndex from 1 to 2
                        // and startPosition to (2-1)*20+1 = 21; the clamp below keeps pageIndex
                        // from exceeding totalPages.
                        pageIndex++;
                        if (pageIndex > totalPages) {
                            pageIndex--;
                        }
                        startPosition=(pageIndex-1)*20+1;
                        loadData();
                    }
                }


            }

        }
    };
    /**
     * Delegates to the two-argument constructor so both creation paths run init.
     */
    public NewEntrustListView(Context context) {
        this(context, null);
    }

    /**
     * 设置点击与滑动的监听方法
     */
    private void setListener() {
        // Taps toggle the selection that convert uses to show a row's action bar.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps are ignored while the loading footer is attached, which also keeps a tap on
                // the footer from reaching entrustList.get with an index past the data.
                if (footerShown) {
                    return;
                }
                // Rows with rowState 2 or 3 handle their own actions through the expanded bar, so
                // the external listener hears only about the other rows.
                if (null!=itemClickListener&&entrustList.get(position).rowState != 2 && entrustList.get(position).rowState != 3) {
                    itemClickListener.onItemClick(adapterView, view, position, l);
                }
                // Tapping the selected row again collapses it, while tapping another moves the
                // selection, so at most one row is expanded.
                if(selectedPosition==position)
                {
                    selectedPosition = -1;
                }else
                {
                    selectedPosition = position;
                }
                // Rebinds the visible rows so convert re-evaluates ll_show visibility against the
                // new selectedPosition.
                listAdapter.notifyDataSetChanged();
            }
        });

        listView.setOnScrollListener(scrollListener);

    }

    /**
     * 重置分页状态并清空列表
     */
    public void setFree()
    {
        // Returns paging to the first-page state. startPosition 0 tells the next onDataReceived to
        // drop the entries and the rowData rows parsed before that response, and loadState 1
        // re-enables direct-mode loading. rowData itself is trimmed only when that response
        // arrives, and listAdapter must already exist, so setListType has to run first.
        startPosition = 0;
        pageIndex=1;
        totalPages = 1;
        pageIndex = 1;
        loadState = 1;
        entrustList.clear();
        listAdapter.clear();
    }

    /**
     * 设置功能号
     * @param funcId 功能号
     */
    public void setFuncId(String funcId) {
        // funcId selects the header widths, the prefix added to column 1336 values and the
        // rowState 1 assignment, so set it before setHeadGroupData and before data arrives.
        this.funcId = funcId;
    }

    /**
     * 设置头部数据
     * @param list
     */
    public void setHeadGroupData(List<StockItemData> list) {
        // Rebuilds the header from scratch, so repeated calls don't stack columns.
        headerLayout.removeAllViews();
        //这些功能号的列表第一列加宽并靠左显示
        boolean ounTrade=false;
        // These are the same three function ids that onDataReceived gives rowState 1.
        if(TextUtils.equals("fun_100012",funcId)
                ||TextUtils.equals("fun_100013",funcId)
                ||TextUtils.equals("fun_120005",funcId))
        {
            ounTrade=true;
        }
        int i=0;
        for (StockItemData bean : list) {
            LinearLayout item = new LinearLayout(context);
            // The widened first column takes weight 2 against 1 for the others, so with four
            // titles it gets 2/5 of the width.
            if(i==0&&ounTrade) {
                item.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2f));
                item.setPadding(DensityUtils.dip2px(context, 15), 0, 0, 0);
                item.setGravity(Gravity.CENTER_VERTICAL);
            }else {
                item.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                item.setGravity(Gravity.CENTER);
            }
            TextView tvTitle = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null,false);
            tvTitle.setText(bean.name);
            // itemId doubles as a color value; 0 keeps the layout's own text color.
            if(bean.itemId!=0){
                tvTitle.setTextColor(bean.itemId);
            }
            // Longer titles shrink: a 7- or 8-character name gets 12sp, and 9 or more gets 10sp
            // because the second check overrides the first.
            if(bean.name.length()>=7)
            {
                tvTitle.setTextSize(12f);
            }
            if(bean.name.length()>=9) {
                tvTitle.setTextSize(10f);
            }
            item.addView(tvTitle);
            headerLayout.addView(item);
            i++;
        }
    }

    /**
     * 设置当前列表的状态
     * @param listType
     * @param columnCodes
     */
    public void setListType(String listType, List<Integer> columnCodes) {
        // Replaces the presenter and adapter on each call; columnCodes needs a code for each label
        // slot, since convert reads indices 0 through 7.
        this.listType = listType;
        this.columnCodes = columnCodes;
        initAdapter();
    }

    /**
     * 设置点击的监听方法
     * @param itemClickListener
     */
    public void setOnItemClickedListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置刷新的回调方法
     * @param refreshListener
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {

        this.refreshListener = refreshListener;
    }

    /**
     * Runs init, so the layout, listView and an empty entrustList exist right after construction;
     * the adapter does not exist until setListType.
     */
    public NewEntrustListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initViews() {
        // Attaches the layout to this view so the findViewById calls below look inside it;
        // setListener needs listView, so it runs last.
        inflater.inflate(R.layout.ql_layout_new_entrust_view, this, true);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        listView = (ListView) findViewById(R.id.listview);
        setListener();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // labelViews is shared scratch space, refilled for each bound row.
        labelViews = new ArrayList<>();
        presenter = new StockTradePresenter<>(this);
        // Four layouts are registered; entries 2 and 3 are the same layout, the one carrying the
        // action bar for rowState 2 and 3 rows.
        listAdapter = new Adapter<EntrustListData>(context, new int[]{
                R.layout.ql_item_new_entrust, R.layout.ql_item_new_entrust_time, R.layout.ql_position_item_view_new,
                R.layout.ql_position_item_view_new}) {

            /**获取item的布局*/
            @Override
            public int getLayoutResId(int position) {
                // Maps 0 and 1 to the two entrust layouts and any higher value to the position
                // layout with the action bar.
                if (position == 0) {
                    return R.layout.ql_item_new_entrust;
                } else if (position == 1) {
                    return R.layout.ql_item_new_entrust_time;
                } else if (position == 2) {
                    return R.layout.ql_position_item_view_new;
                } else {
                    return R.layout.ql_position_item_view_new;

                }
            }

            /**获取itemView的类型码*/
            @Override
            public int getItemViewType(int position) {
                // The view type is the row's rowState, set in onDataReceived: 1 for the three
                // listed function ids, 2 for entrustType 104, 3 for 228, and otherwise the value
                // EntrustListData starts with.
                return entrustList.get(position).rowState;
            }

            @Override
            protected void convert(final AdapterHelper helper, final EntrustListData data) {
                // Any exception while binding, such as columnCodes having fewer than eight
                // entries, is caught below, logged with the tag only, and leaves the row partly
                // bound.
                try{
                    labelViews.clear();
                    labelViews.add((TextView) helper.getView(R.id.tv_label1));
                    labelViews.add((TextView) helper.getView(R.id.tv_label2));
                    labelViews.add((TextView) helper.getView(R.id.tv_label3));
                    labelViews.add((TextView) helper.getView(R.id.tv_label4));
                    labelViews.add((TextView) helper.getView(R.id.tv_label5));
                    labelViews.add((TextView) helper.getView(R.id.tv_label6));
                    labelViews.add((TextView) helper.getView(R.id.tv_label7));
                    labelViews.add((TextView) helper.getView(R.id.tv_label8));
                    int i = 0;
                    //重新赋值标签的内容
                    for (TextView labelView : labelViews) {
                        // A column code of 0 marks an unused slot and hides its label.
                        labelView.setVisibility(columnCodes.get(i)!=0?VISIBLE:GONE);
                        // Column 3 showing code 205 is colored by its text ("可用" red, "不可用" hint),
                        // and column 6 showing code 203 gets the hint color for "副账号"; every other
                        // label takes the row color that parseEntrustList stored in data.pageSize.
                        if(TextUtils.equals(data.entries.get(205),"可用")&&columnCodes.get(3)==205&&i==3) {
                            labelView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
                        }else if(TextUtils.equals(data.entries.get(205),"不可用")&&columnCodes.get(3)==205&&i==3) {
                            labelView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextHint));
                        }else if(TextUtils.equals(data.entries.get(203),"副账号")&&columnCodes.get(6)==203&&i==6) {
                            labelView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextHint));
                        }
                        else {
                            labelView.setTextColor(data.pageSize);
                        }

                        // On entrust lists the 1336 column gets the buy or sell icon that
                        // parseEntrustList stored in data.rowType.
                        if (columnCodes.get(i) == 1336&&(TextUtils.equals(listType,"WT")||TextUtils.equals(listType,"DRWT"))) {
                            labelView.setCompoundDrawablesWithIntrinsicBounds(data.rowType, 0, 0, 0);
                        }
                        if(TextUtils.equals(listType,"ZHXX")){
                        }
                        // entries is keyed by column code and filled in parseEntrustList for every
                        // code in columnCodes.
                        labelView.setText(data.entries.get(columnCodes.get(i)).toString());
                        i++;
                    }
                    // Both action-bar variants show the bar only on the selected row and hide buy
                    // and sell when onDataReceived marked the row disabled.
                    if (data.rowState == 2) {
                        helper.getView(R.id.ll_show).setVisibility(selectedPosition == helper.getPosition() ? VISIBLE : GONE);
                        if (!data.enabled) {
                            helper.getView(R.id.tv_buy).setVisibility(View.GONE);
                            helper.getView(R.id.tv_sell).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_sell).setVisibility(View.VISIBLE);
                        }
                        helper.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.info(TAG, "买入");
                                // The trade screen is switched first and the stock event is posted
                                // 500 ms later on a Timer thread, with the timer cancelling itself
                                // after its one run. The code comes from rowData at the same
                                // adapter position, which relies on rowData and the list staying
                                // index-aligned.
                                presenter.notifyTradeTypeViewPosition(0);
                                final String s = rowData.get(helper.getPosition()).get(183);
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The event carries the value under key 183, trade type
                                        // 301 for buy, the value of field 184, and data.pageIndex,
                                        // which holds field 22 read as an int.
                                        EventBus.getDefault().post(new StockCodeFromPositionEvent(s, 301, data.entries.get(184), data.pageIndex));
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 500);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_sell, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.info(TAG, "卖出");
                                presenter.notifyTradeTypeViewPosition(1);
                                final String s = rowData.get(helper.getPosition()).get(183);
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Same as the buy event but with trade type 302.
                                        EventBus.getDefault().post(new StockCodeFromPositionEvent(s, 302, data.entries.get(184), data.pageIndex));
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 500);

                            }
                        });

                        helper.setOnClickListener(R.id.tv_hangqing, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QlgLog.debug(TAG, "行情", new Object[0]);
                                int pos=helper.getPosition();
                                // The market passed to the detail screen is derived from the code
                                // through TradeInfoUitls, not taken from key 22.
                                final String code = rowData.get(pos).get(183);
                                hqService.openStockDetail(context, TradeInfoUitls.getMarketByCode(code), data.entries.get(184), code,0);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_mingxi, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.info(TAG, "明细");
                                Intent intent = new Intent(getContext(), TradeQueryActivityNew.class);
                                intent.putExtra("listName", "历史成交");
                                HashMap<Integer, String> recordMap = rowData.get(helper.getPosition());
                                intent.putExtra("mingxi", recordMap.get(183));
                                intent.putExtra("market", recordMap.get(22));
                                // entrustType 228 opens the detail query with the margin function
                                // and query type; any other value uses the stock ones.
                                if (entrustType == 228) {
                                    intent.putExtra("listFunc", "fun_120005");
                                    intent.putExtra("trade_query_type", "trade_query_rzrq");
                                } else {
                                    intent.putExtra("listFunc", "fun_100012");
                                    intent.putExtra("trade_query_type", "trade_query_stock");
                                }
                                // The detail screen is not started while a page is loading.
                                if (!footerShown) {
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                    }else if(data.rowState == 3)
                    {
                        helper.getView(R.id.ll_show).setVisibility(selectedPosition == helper.getPosition()? VISIBLE : GONE);
                        if (!data.enabled) {
                            helper.getView(R.id.tv_buy).setVisibility(View.GONE);
                            helper.getView(R.id.tv_sell).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_sell).setVisibility(View.VISIBLE);
                        }
                        helper.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.info(TAG, "买入");
                                // Unlike the rowState 2 variant, this one sends a trade-type item
                                // for the "担保品买入" menu entry instead of a view position.
                                TradeTypeBean.TradeTypeUIListBean item = new TradeTypeBean().new TradeTypeUIListBean();
                                item.itemId ="担保品买入";
                                item.itemName = "menu_担保品买入";
                                presenter.sendTradeTypeEvent(item, 0);
                                final String s = rowData.get(helper.getPosition()).get(183);
                                final int tradeType;
                                // qsdm 96 picks 229 here and any other value picks 201; the sell
                                // button does the same with 230 and 202.
                                if(QlMobileApp.getInstance().qsdm==96)
                                {
                                    tradeType=229;
                                }else {
                                    tradeType=201;
                                }
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new StockCodeFromPositionEvent(s, tradeType, data.entries.get(184), data.pageIndex));
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 500);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_sell, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.info(TAG, "买出");
                                TradeTypeBean.TradeTypeUIListBean item = new TradeTypeBean().new TradeTypeUIListBean();
                                item.itemId ="担保品卖出";
                                item.itemName = "menu_担保品卖出";
                                presenter.sendTradeTypeEvent(item, 1);
                                final String s = rowData.get(helper.getPosition()).get(183);
                                final int tradeType;
                                if(QlMobileApp.getInstance().qsdm==96)
                                {
                                    tradeType=230;
                                }else {
                                    tradeType=202;
                                }
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new StockCodeFromPositionEvent(s, tradeType, data.entries.get(184), data.pageIndex));
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 500);

                            }
                        });
                        helper.setOnClickListener(R.id.tv_hangqing, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QlgLog.debug(TAG, "行情", new Object[0]);
                                // Same code lookup and market derivation as the rowState 2 quote
                                // button.
                                final String code = rowData.get(helper.getPosition()).get(183);
                                hqService.openStockDetail(context, TradeInfoUitls.getMarketByCode(code), data.entries.get(184), code,0);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_mingxi, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.info(TAG, "明细");
                                Intent intent = new Intent(getContext(), TradeQueryActivityNew.class);
                                intent.putExtra("listName", "历史成交");
                                HashMap<Integer, String> recordMap = rowData.get(helper.getPosition());
                                intent.putExtra("mingxi", recordMap.get(183));
                                intent.putExtra("market", recordMap.get(22));
                                if (entrustType == 228) {
                                    intent.putExtra("listFunc", "fun_120005");
                                    intent.putExtra("trade_query_type", "trade_query_rzrq");
                                } else {
                                    intent.putExtra("listFunc", "fun_100012");
                                    intent.putExtra("trade_query_type", "trade_query_stock");
                                }
                                if (!footerShown) {
                                    getContext().startActivity(intent);
                                }
                            }
                        });

                    }
                }catch (Exception e)
                {
                    L.error(TAG,"mListAdapter--->convert()");
                }
            }
        };

        // Setting a new adapter replaces any earlier one, so rows are bound through this instance
        // from now on.
        listView.setAdapter(listAdapter);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // The loading footer is inflated once and reused by every showFooter call.
        loadingView = inflater.inflate(R.layout.ql_view_list_loading, null);
        initViews();
        // totalPages 1 with an empty adapter lets the first non-direct loadData pass its size
        // check (0 < 1).
        totalPages = 1;
        pageIndex=1;
        if(hqService==null)
        {
            // hqService starts null on every fresh instance, so this lookup runs once per view.
            hqService= ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        entrustList = new ArrayList<>();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Both branches hide the footer and skip the request when no more data is expected.
        // Otherwise the current startPosition, pageSize and pageKey go to refreshListener, which
        // must be set before calling, and the non-direct check needs listAdapter to exist.
        if (QlMobileApp.getInstance().directConnect) {
            if (loadState == 3) {
                showFooter(false);
                return;
            }
        } else {
            // Example: with 45 total records and 45 rows in the adapter this returns, but with 40
            // rows it requests again.
            if (listAdapter.size() >= totalPages) {
                showFooter(false);
                return;
            }
        }
        refreshListener.onRefresh(startPosition, pageSize, pageKey);
    }

    /**
     * 数据接收显示
     * @param mdbf
     * @param disable
     */
    public void onDataReceived(MDBFNew mdbf,boolean disable) {
        // A null result, or data arriving before setListType built the adapter, is dropped without
        // clearing loadingMore.
        if (null==mdbf||null==listAdapter) {
            return;
        }
        // Clearing loadingMore and the footer first reopens scroll-triggered loads for the next
        // page.
        loadingMore = false;
        showFooter(false);
        // parseEntrustList also appends one rowData entry per record, so rowData has already grown
        // when the count below is taken.
        List<EntrustListData> listBeanTemps = parseEntrustList(mdbf);
        //本次解析的行在rowData中的起始位置
        int firstNewRow = rowData.size() - listBeanTemps.size();
        int i=0;
        for (EntrustListData bean : listBeanTemps) {
            // Example: 20 rows held and 20 parsed gives a rowData size of 40 and firstNewRow 20,
            // so the i-th new bean reads rowData index 20+i.
            String market=rowData.get(firstNewRow + i).get(22);
            int marketCode=0;
            // An empty market value leaves marketCode 0, which is not a disabled code.
            if(!TextUtils.isEmpty(market)) {
                marketCode=Integer.parseInt(market);
            }

            // Later checks win: entrustType 104 or 228 overrides the rowState 1 set from the
            // function id.
            if (TextUtils.equals("fun_100012",funcId)
                    ||TextUtils.equals("fun_100013",funcId)
                    ||TextUtils.equals("fun_120005",funcId)) {
                bean.rowState = 1;
            }
            if(entrustType==104)
            {
                bean.rowState = 2;
            }
            if(entrustType==228)
            {
                bean.rowState = 3;
            }

            // Either a market in disabledCodes (11, 12 or 13) or the caller's disable flag hides
            // the row's buy and sell buttons.
            if (disabledCodes.contains(marketCode)||disable) {
                bean.enabled = false;
            }
            i++;
        }
        // On a first-page response the old entries and the rowData rows before the new batch are
        // discarded, keeping rowData index-aligned with entrustList and adapter positions.
        if (startPosition == 0) {
            entrustList.clear();
            rowData.subList(0, firstNewRow).clear();
        }
        entrustList.addAll(listBeanTemps);
        // replaceAll receives the whole accumulated list, so the first page and appended pages go
        // through the same path.
        listAdapter.replaceAll(entrustList);
        //如果不是直连，就取1831作为总记录数
        if (!QlMobileApp.getInstance().directConnect) {
            // The total count is read from the first record.
            mdbf.moveToRecord(0);
            String _CountAll = mdbf.getString(1831);
            if (!TextUtils.isEmpty(_CountAll)) {
                int count = Integer.parseInt(_CountAll);
                // Example: a count of 45 with pageSize 20 gives 45/20 = 2 with remainder 5, so
                // pageCount becomes 3, while totalPages keeps the raw 45 for the loading checks.
                pageCount = (count / pageSize);
                if((count % pageSize) > 0)
                {
                    pageCount++;
                }
                totalPages = count;
            }
        }
        else//如果直连就取1829
        {
            if (mdbf.getRecordCount() > 0) {
                // The key for the next request comes from the last record; a response with no
                // records keeps the previous key.
                mdbf.moveToLastRecord();
                pageKey = mdbf.getString(1829);
            }
            //直连时设置加载完毕
            if (mdbf.getRecordCount() < pageSize) {
                // Example: 12 records against pageSize 20 marks the end, so loadData and the
                // scroll listener stop requesting; a full page of 20 leaves loading open.
                loadState = 3;
            }
        }
        }

    /**
     * 解析列表
     * @param mdbf
     * @return
     */
    private List<EntrustListData> parseEntrustList(MDBFNew mdbf) {

        // Reads the records in order and produces one bean per record; columnCodes must be set,
        // because it is iterated for each record.
        int count = mdbf.getRecordCount();
        List<EntrustListData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mdbf.moveToRecord(i);
            HashMap<Integer, String> rowMap = new HashMap<>();
            rowMap.put(183, mdbf.getString(183));
            rowMap.put(22, mdbf.getString(22));
            // The caller depends on this side effect: rowData gains each record's 183 and 22
            // values in the same order as the returned beans.
            rowData.add(rowMap);
            EntrustListData bean = new EntrustListData();
            // pageIndex is reused to carry field 22 as an int, and the buy and sell events send it
            // along.
            bean.pageIndex=mdbf.getInt(22);

            for (Integer code : columnCodes) {
                String value = mdbf.getString(code);
                // An empty 1336 value falls back to field 238.
                if(code==1336&&TextUtils.isEmpty(value))
                {
                     value=mdbf.getString(238);
                }
                    if (!TextUtils.isEmpty(value)) {
                        if (value.length()>0) {
                            // Example: "12.5" becomes "12.5%", and a value that already holds % is
                            // left alone.
                            if (code == 562&&!value.contains("%")){
                                value=value.trim()+"%";
                            }else if(code==285){
                                // Example: "1.5" becomes "1.500"; String.format uses the default
                                // locale, so the decimal separator follows it.
                                String decimalValue=String.format("%.3f", Double.parseDouble(value.trim())).toString();
                                value=decimalValue;
                            }else if(code==1336){
                                // The 1336 value is prefixed with field 237 for fun_100013 and
                                // fun_120004, or with field 225 for fun_100012 and fun_120005,
                                // joined by a space.
                                if (TextUtils.equals("fun_100013",funcId)
                                        ||TextUtils.equals("fun_120004",funcId))
                                {
                                    value=mdbf.getString(237)+" "+value;
                                }
                                if (TextUtils.equals("fun_100012",funcId)
                                        ||TextUtils.equals("fun_120005",funcId))
                                {
                                    value=mdbf.getString(225)+" "+value;
                                }
                            }
                        }
                    }
                // Every column code gets an entry, even when its value is empty.
                bean.entries.append(code, value);

            }


            try {
                // pageSize and rowType carry the row's text color and icon rather than paging
                // data, and convert reads them back.
                if (TextUtils.equals(listType, "WT") || TextUtils.equals(listType, "DRWT")) {
                    int xjlb = mdbf.getInt(219);//转化为int整型
                    // Field 219 values 1, 48 and 186 give red text with the buy icon, and 2, 49
                    // and 187 give blue text with the sell icon.
                    if (xjlb == 1 || xjlb == 48 || xjlb == 186) {
                        bean.pageSize = context.getResources().getColor(R.color.qlColorTextRed);
                        bean.rowType=R.mipmap.enturst_buy_icon;
                    } else if (xjlb == 2 || xjlb == 49 || xjlb == 187) {
                        bean.pageSize = context.getResources().getColor(R.color.qlColorTextBlue);
                        bean.rowType=R.mipmap.enturst_sell_icon;
                    } else {
                        bean.pageSize = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                } else if (TextUtils.equals(listType, "CC")) {
                    // On position lists the sign of field 198 picks red, blue or the main color.
                    double _InBalance = Double.parseDouble(mdbf.getString(198));
                    if (_InBalance > 0) {
                        bean.pageSize = context.getResources().getColor(R.color.qlColorTextRed);
                    } else if (_InBalance < 0) {
                        bean.pageSize = context.getResources().getColor(R.color.qlColorTextBlue);
                    }else{
                        bean.pageSize = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                } else {
                    bean.pageSize = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
            } catch (NumberFormatException exception) {
                // When a number fails to parse, pageSize keeps its initial value and the row is
                // still added.
                L.error(TAG, "NumberFormatException:_InBalance--->" + mdbf.getString(198));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 显示或隐藏listview的加载页面
     * @param show
     */
    private void showFooter(boolean show) {
        // The guard makes repeated calls harmless, since adding the same footer twice would stack
        // it.
        if (footerShown == show) {
            return;
        }
        if (show) {
            listView.addFooterView(loadingView);
        } else {
            listView.removeFooterView(loadingView);
        }
        // footerShown also blocks item taps and detail launches while it is set.
        this.footerShown = show;
    }

    /**
     * 设置委托的类型
     * @param entrustType
     */
    public void setEntrustType(int entrustType) {
        // Read by onDataReceived to pick rowState (104 or 228) and by the detail buttons, so set
        // it before data arrives.
        this.entrustType=entrustType;
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener {

        /**
         * 刷新回调方法,提供起始项与一页的条数，与分页加载的字符串(直连使用)
         *
         * @param startPosition 起始项
         * @param pageSize      一页的条数
         * @param pageKey       直连分页key
         */
        void onRefresh(int startPosition, int pageSize, String pageKey);
    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives only taps on rows whose rowState is neither 2 nor 3, and none while the footer
         * is shown.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
