/*
 * Shows the watchlist's default group as a paged, sortable quote list, with an optional mini
 * intraday chart under one row. Pages of 30 rows are requested through the Hq117 presenter, and
 * each reply is reposted on the EventBus as Notify117DataEvent. That event's handler stores the
 * page, hands it to the report-field presenter and then refreshes the open row's chart. Header
 * taps, pull refreshes and server syncs all arrive as ServerUpdateSelfEvent, which keeps the
 * chosen sort and asks again from the given position. The chart goes from a name tap through
 * ShowSelfTrendEvent, requestTrend, onTrendData and, for two board kinds, extra points merged in
 * showTrend, to UpdateSelfTrendEvent, which draws it; the three quote presenters are registered
 * only while the fragment is resumed and visible.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.activity.QLEditSelfActivity2;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.event.Notify117DataEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.event.ShowSelfTrendEvent;
import com.obnonia.wealth.hq.event.UpdateSelfTrendEvent;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeDataManager;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.SelfLongPressDialog;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.SyncHVListView;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.STD;
import com.router.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfCodeListFragment extends BaseFragment implements IHqFiledInfoView, IHq33View, IHq0448View, IHq117View {
    private static final String TAG = SelfCodeListFragment.class.getSimpleName();
    @BindView(R2.id.self_listview)
    SyncHVListView mSyncHVListView;
    private GetReportFildPresenter reportFieldPresenter;
    private StockListData stockListData;
    /**
     * 1-based page number of the latest fresh page, taken from the Notify117DataEvent and handed
     * to the long-press dialog.
     */
    private int pageIndex = 1;

    /**
     * Mirrors onHiddenChanged; while true, sort and scroll events, name-tap trend events and trend
     * replies are dropped.
     */
    private boolean hidden = false;
    /**
     * Cleared once the footer is added, so it is added only once per fragment instance.
     */
    private boolean needsFooter = true;
    private TextView footerView;
    /**
     * Last type-93 trend stored on the two board paths of onTrendData; showTrend appends the extra
     * board points to a copy of its list.
     */
    private TrendData trendData;//分时数据

    /**
     * Every header sort restarts the list at position 0, so the new order is shown from the top.
     */
    private SyncHVListView.OnHeaderClickedListener headerClickListener = new SyncHVListView.OnHeaderClickedListener() {
        @Override
        public void onHeaderClicked(int sortField, int sortState, TextView label) {
            QlgLog.debug(TAG, "onHeaderGroupClick", new Object[0]);
            byte sort = 0;
            // A sortState of 0 means no sort, and sort type 0 is sent. Any other value picks the
            // direction, with 1 passed as true.
            if (sortState != 0) {
                sort = (byte) HqSortUtils.getSortType(sortField, sortState == 1);
            }

            ServerUpdateSelfEvent sortEvent = new ServerUpdateSelfEvent();
            sortEvent.setPosition(0);
            sortEvent.setSortType(sort);
            EventBus.getDefault().post(sortEvent);
        }
    };

    private SyncHVListView.OnItemClickListener itemClickListener = new SyncHVListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QlgLog.debug(TAG, "onItemClick--->position" + position, new Object[0]);
            // Taps before the first page arrives are ignored.
            if (stockListData == null) {
                return;
            }
            RouterForJiaYin.getInstance().reportEvent("event_selfEntryDetail");
            // The whole page list goes along with the row's index in that page, so the detail
            // screen can move between the stocks.
            int index = position - stockListData.startPos;
            // Rows outside the loaded page are ignored.
            if (index < 0 || index >= stockListData.stockList.size()) {
                return;
            }
            PageSwitchUtils.openStockList(context, stockListData.stockList, index);
        }
    };

    private SyncHVListView.OnItemLongClickListener itemLongClickListener = new SyncHVListView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            QlgLog.debug(TAG, "onItemLongClick--->position" + position, new Object[0]);
            // Without a network only a toast appears and no dialog opens.
            if (!NetUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.txt_no_network));
                return false;
            }
            SelfLongPressDialog.getInstance()
                    .setData(stockListData, position, pageIndex)
                    .show(context, view);
            return false;
        }
    };
    /**
     * Set by a pull refresh so the next fresh page is shown without resetting the list.
     */
    private boolean isRefreshing = false;
    private Hq33Presenter hq33Presenter = null;
    private Hq0448Presenter hq0448Presenter = null;
    private Hq117Presenter hq117Presenter = null;
    /**
     * Sort type last chosen by a header or refresh; kept so later scroll requests for other pages
     * use the same order.
     */
    private byte selfSort = 0;
    /**
     * Stock whose trend was last requested; trend replies for any other code or market are
     * dropped.
     */
    private StockInfo currentStock = null;
    /**
     * Absolute row index of the open mini trend, or -1 when none is open.
     */
    private int showIndex = -1;

    public static SelfCodeListFragment newInstance() {
        return new SelfCodeListFragment();
    }

    /**
     * 发起分时数据请求
     */
    private void requestTrend() {

        // No page loaded, or an empty page, means no trend request.
        if (stockListData == null
                || stockListData.stockList.size() == 0) {
            return;
        }
        // showIndex counts rows across the whole list, while stockList holds only the page that
        // begins at startPos. For example, showIndex 12 with startPos 10 picks stockList item 2.
        // The initial value of -1 never passes this check, nor a row past a shorter list.
        if (showIndex < stockListData.startPos
                || showIndex - stockListData.startPos >= stockListData.stockList.size()) {
            return;
        }
        currentStock = stockListData.stockList.get(showIndex - stockListData.startPos);
        // The trend is asked from its start with message type 93, the only type onTrendData
        // accepts.
        TrendBean bean = new TrendBean();
        bean.code = currentStock.code;
        bean.market = currentStock.market;
        bean.start = (short) 0;
        hq33Presenter.requestTrend(bean, 93);
    }

    /**
     * Only unregisters, so startPresenters can register the same instances again.
     */
    private void stopPresenters() {
        if (hq33Presenter != null) {
            hq33Presenter.unregister();
        }
        if (hq0448Presenter != null) {
            hq0448Presenter.unregister();
        }
        if (hq117Presenter != null) {
            hq117Presenter.unregister();
        }
    }

    /**
     * Creates each presenter once, registers all three, then asks for the list from position 0, so
     * each resume or unhide reloads it from the top. Skin colours are then reapplied to the list
     * and, once it exists, the footer.
     */
    private void startPresenters() {

        if (hq33Presenter == null) {
            hq33Presenter = new Hq33Presenter(this);
        }
        if (hq0448Presenter == null) {
            hq0448Presenter = new Hq0448Presenter(this);
        }
        if (hq117Presenter == null) {
            hq117Presenter = new Hq117Presenter(this);
        }
        hq33Presenter.register();
        hq0448Presenter.register();
        hq117Presenter.register();
        requestSelfList(0);
        if (mSyncHVListView != null) {
            mSyncHVListView.updateSkin();
        }
        if (footerView != null) {
            footerView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            footerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_selfcode_list;
    }

    @Override
    protected void initViews() {
        // The check avoids a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reportFieldPresenter = new GetReportFildPresenter(this);
        // Default fields load first, since requestSelfList reads its push fields from this
        // presenter.
        reportFieldPresenter.loadDefaultFields();

        mSyncHVListView.setOnHeaderClickedListener(headerClickListener);
        mSyncHVListView.setOnItemClickedListener(itemClickListener);
        mSyncHVListView.setOnItemLongClickListener(itemLongClickListener);
        // a row's name opens its mini trend under it, a second tap closes it
        mSyncHVListView.setOnNameClickListener((parent, view, position, id) -> {
            ShowSelfTrendEvent event = new ShowSelfTrendEvent();
            event.showIndex = position == showIndex ? -1 : position;
            // The row is opened or closed at once without data; the chart fills in later through
            // UpdateSelfTrendEvent.
            mSyncHVListView.showTrend(event.showIndex, null, null);
            EventBus.getDefault().post(event);
        });
        mSyncHVListView.setOnRefreshListener(new SyncHVListView.OnRefreshListener() {
            @Override
            public void onRefresh(int position, int layoutNum, int sortField, int sortState) {
                // Marks the reply to this request as a refresh, so the Notify117DataEvent handler
                // skips its list reset.
                isRefreshing = true;
                ServerUpdateSelfEvent sortEvent = new ServerUpdateSelfEvent();
                sortEvent.setPosition(position);
                byte sort = 0;
                if (sortState != 0) {
                    sort = (byte) HqSortUtils.getSortType(sortField, sortState == 1);
                }
                sortEvent.setSortType(sort);
                EventBus.getDefault().post(sortEvent);
            }
        });

    }

    /** The list's group (全部, the system group) on the edit page. */
    @OnClick(R2.id.tv_edit_self)
    public void editSelf() {
        SelfClassifyItem item = new SelfClassifyItem();
        item.groupId = SelfCodeUtils.DEFAULT_GROUP;
        item.groupType = SelfCodeUtils.SYSTEM_GROUP_TYPE;
        item.name = "全部";
        startActivity(new Intent(context, QLEditSelfActivity2.class).putExtra("self_code_group_item", item));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 117行情列表数据的监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Notify117DataEvent event) {
        if (event == null) return;
        StockListData data = event.data;
        // Only watchlist replies (list type 5, subtype 1) are taken; other 117 lists on the bus
        // are ignored.
        if (data == null || data.listType != 5 || data.subType != 1) return;
        stockListData = data;
        // Only a fresh page, not a pushed update, changes the page number and may switch the list
        // to location loading.
        if (!stockListData.isUpdate) {
            pageIndex = event.pageIndex;
            if (event.locationLoad) {
                mSyncHVListView.setLocationLoad(true);
            }
        }
        reportFieldPresenter.loadStockData(stockListData);
        if (!stockListData.isUpdate) {
            // A fresh page resets the list unless it answers a pull refresh; the flag is cleared
            // either way.
            if (!isRefreshing) {
                mSyncHVListView.resetList();
            }
            isRefreshing = false;
        }
        // Each page or update also refreshes the open row's chart, since the row at showIndex may
        // now hold another stock.
        requestTrend();
    }

    /**
     * Asks the quote server (Hq117, type 5 / subType 1) for the page of the self list's default
     * group that begins at start, in the sort the header chose.
     */
    private void requestSelfList(int start) {
        Hq117Bean bean = new Hq117Bean();
        bean.type = 5;
        bean.subType = 1;
        bean.sortType = selfSort;
        bean.startPos = start;
        // 30 rows per page; onHq117Data divides by the same 30 to get the page number.
        bean.count = 30;
        bean.fields = reportFieldPresenter.getFieldPush();
        // The default group's entries are sent as one comma-joined string.
        bean.selfList = TextUtils.join(",", SelfCodeDataManager.getInstance().getEntries(SelfCodeUtils.DEFAULT_GROUP));
        hq117Presenter.request(bean);
    }

    /**
     * A sort or a scroll of this list (position >= 0), or a finished self list sync (position -1,
     * the list is asked again from its top).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerUpdateSelfEvent event) {
        if (event == null || hidden || hq117Presenter == null) return;
        // A sync event (position -1) keeps the current sort; only sort and scroll events replace
        // it.
        if (event.getPosition() >= 0) {
            selfSort = event.getSortType();
        }
        // A negative position is raised to 0, so a sync asks for the first page.
        requestSelfList(Math.max(0, event.getPosition()));
    }

    @Override
    public void onHq117Data(StockListData data) {
        if (data == null) return;
        // The page number is startPos / 30 + 1, so startPos 60 gives page 3; any page past the
        // first sets locationLoad. The reply is reposted so the main-thread handler does the work.
        EventBus.getDefault().post(new Notify117DataEvent(data, data.startPos / 30 + 1, data.startPos > 0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored before the presenters change so the event handlers see the new state.
        this.hidden = hidden;
        if (!hidden) {
            startPresenters();
        } else {
            stopPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        //判定是否已经隐藏
        if (!isHidden()) {
            // Hidden fragments keep their presenters stopped until onHiddenChanged shows them.
            startPresenters();
        }
    }

    @Override
    public void showTrendError(String msg) {
        QlgLog.debug(TAG, msg, new Object[0]);
    }

    /**
     * 刷新界面
     */
    @Override
    public void showTrend(TrendData data) {
        // Only type-48 replies are merged here, and only for the stock whose trend is open.
        if (data == null || data.msgType != 48) return;
        if (currentStock == null || currentStock.market != data.market
                || !TextUtils.equals(currentStock.code, data.code)) return;
        //1.原来数据
        ArrayList<TrendInfo> mDatas = (ArrayList<TrendInfo>) trendData.trendList.clone();
        //2.原来数据最后一项
        TrendInfo lastTrendInfo = mDatas.get(mDatas.size() - 1);
        // New points start at the last stored minute plus 5, and each then adds the last point's
        // step: with minute 900 and step 1 they get 906, 907 and so on, with times formatted from
        // those minutes.
        int tempO2 = lastTrendInfo.minute + 5;
        //3.遍历增加的数据
        for (TrendInfo trendInfo : data.trendList) {
            trendInfo.step = lastTrendInfo.step;
            tempO2 += trendInfo.step;
            trendInfo.minute = tempO2;
            trendInfo.time = STD.formatTime(tempO2);
            mDatas.add(trendInfo);
        }
        //4.生成新的TrendData对象
        TrendData trendData1 = new TrendData();
        trendData1.msgType = data.msgType;
        trendData1.code = data.code;
        trendData1.market = data.market;
        trendData1.trendList = mDatas;
        currentStock.x1 = 266;
        EventBus.getDefault().post(new UpdateSelfTrendEvent(trendData1, currentStock));
    }

    @Override
    public void onFieldInfoLoaded(HVScrollFiledInfo scrollFiledData) {
        // Header fields and column setup arrive before any rows, with header sorting turned on.
        mSyncHVListView.setScrollFiledNum(3);
        mSyncHVListView.setIsSupportSort(true);
        mSyncHVListView.setHeadGroupData(scrollFiledData.fieldItems);
        mSyncHVListView.setIsShowZFbgColor(true);
    }

    @Override
    public void onListDataLoaded(HvListData data) {
        if (data == null) {
            return;
        }
        mSyncHVListView.setListData(data);
        // The footer is added only with the first non-empty data, so an empty list shows no add
        // button.
        if (data.items.size() != 0 && needsFooter) {
            needsFooter = false;
            //显示添加自选的底部按钮
            footerView = new TextView(context);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            int padding = (int) getResources().getDimension(R.dimen.SPACE_15);
            footerView.setPadding(0, padding, 0, padding);
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            footerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
            footerView.setTextSize(16);
            footerView.setText("+ 添加自选");
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the search page is not opened; a toast is shown instead.
                    if (!NetUtils.isNetworkAvailable(context)) {
                        showToast(getString(R.string.txt_no_network));
                        return;
                    }
                    PageUtils.openSearchCode(context);
                }
            });
            mSyncHVListView.addFooterView(footerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowSelfTrendEvent event) {
        // Hidden fragments ignore row taps so no trend is requested in the background.
        if (event == null || hidden)
            return;
        showIndex = event.showIndex;
        QlgLog.debug(TAG, "mShowIndex:" + showIndex + " startPos:" + stockListData.startPos, new Object[0]);
        requestTrend();
    }

    /** The mini trend of the opened row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSelfTrendEvent event) {
        // Ignored when no row is open, for example a reply that arrives after its row was closed.
        if (event != null && showIndex >= 0) {
            mSyncHVListView.showTrend(showIndex, event.trendData, event.stockInfo);
        }
    }

    @Override
    public void onTrendData(TrendData data) {
        if (data == null || data.msgType != 93
                || currentStock == null
                || hidden || currentStock.market != data.market
                || !TextUtils.equals(currentStock.code, data.code)) {
            return;
        }
        // Type-8 stocks get their points rebuilt by HqDataUtils; the list is refilled in place so
        // the same data object is posted.
        if (StockType.getStockType(currentStock) == 8) {
            List<TrendInfo> mDatas1 = HqDataUtils.convertTrendList(data, currentStock);
            data.trendList.clear();
            data.trendList.addAll(mDatas1);
        }
        // On both board paths the base trend is stored and posted at once, and a further request
        // through hq0448Presenter brings points that showTrend appends to it.
        if (HqStockTypeUtil.isMarket1Type22Enabled(currentStock.market, currentStock.type) && KcbOrCybHqUtil.isSupported()) {
            //科创板
            trendData = data;
            KcbOrCybHqUtil.requestKcb(currentStock.code, hq0448Presenter);
            currentStock.x1 = 266;
            EventBus.getDefault().post(new UpdateSelfTrendEvent(data, currentStock));
        } else if (HqStockTypeUtil.isMarket2ExtraType(currentStock.market, currentStock.type) && KcbOrCybHqUtil.isSupported()) {
            //创业板
            trendData = data;
            KcbOrCybHqUtil.requestCyb(currentStock.code, hq0448Presenter);
            currentStock.x1 = 266;
            EventBus.getDefault().post(new UpdateSelfTrendEvent(data, currentStock));
        } else {
            // Other stocks post the trend as received, with no extra request.
            EventBus.getDefault().post(new UpdateSelfTrendEvent(data, currentStock));
        }
    }

}
