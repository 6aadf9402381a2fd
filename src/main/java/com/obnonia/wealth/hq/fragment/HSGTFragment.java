/*
 * Shows a header refreshed by polling a JSON endpoint, and a sortable scroll list fed by sticky
 * HSGTEvent posts whose boardId matches this fragment's argument. The first matching event creates
 * a GetReportFildPresenter. It loads the column headers and turns each event's StockListData into
 * HvListData, which come back through onFieldInfoLoaded and onListDataLoaded. Paging and sorting
 * are not fetched here: the listeners build an HKRankBean and hand it to the OnLoadDataListener
 * set by the host. Polling and EventBus registration start in initViews and onUserVisible and stop
 * when the fragment leaves view.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.jsonbean.HsgtDataBean;
import com.obnonia.wealth.hq.event.HSGTEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.HSGTHeaderView;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.rxjava.RxTimer;
import com.gallenor.base.utils.rxjava.TimerScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HSGTFragment extends BaseLazyFragment implements IHqFiledInfoView {

    private static final String logTag8 = HSGTFragment.class.getSimpleName();

    @BindView(R.id.ql_hq_hsgt_header)
    HSGTHeaderView mHeaderView;

    @BindView(R.id.hv_scroll)
    HVScrollView mHvScrollView;

    /**
     * The urlEnd argument, passed with every header update to HSGTHeaderView.
     */
    private String urlSuffix;
    /**
     * Stock window from the latest matching event; item clicks map list positions into it.
     */
    private StockListData stockListData;
    private HsgtDataBean headerData;

    private boolean needReload = true;

    private void stopPolling() {
        RxTimer.cancelTimer();
    }

    // 开启定时
    private void startPolling() {
        // Cancels first so each start replaces the running timer; initViews, onUserVisible,
        // onResume and the reconnect event all start polling. Every tick calls requestTurnover.
        stopPolling();
        RxTimer.startTimer(0, 15 * 1000L, new TimerScheduler() {
            @Override
            public void onTick() {
                QlgLog.debug(logTag8, "onSchedule ----------");
                requestTurnover();
            }
        });
    }

    // 请求header内容
    private void requestTurnover() {
        String android_reg_ID_url = "http://act.quotes.example/chinaConnect/s_api.ashx?api=getturnovernew";
        RequestFactory.getInstance().request(android_reg_ID_url, new IRequestCallback() {

            @Override
            public void onFailure(Throwable arg0) {
                String responseInfo = "reg device TOKEN fail : " + arg0.toString();
                QlgLog.error(responseInfo);
            }

            @Override
            public void onSuccess(String responseInfo) {
                QlgLog.debug(logTag8, "reg device TOKEN success : " + responseInfo);
                try {
                    // Drops the first and last character before parsing, so a body such as
                    // [{"a":1}] becomes {"a":1}. A body that is too short or malformed throws, is
                    // logged, and leaves the header showing its previous data.
                    String jsonContent = responseInfo.substring(1, responseInfo.length() - 1);
                    headerData = new Gson().fromJson(jsonContent, HsgtDataBean.class);
                    mHeaderView.updateData(headerData, urlSuffix);
                } catch (Exception e) {
                    QlgLog.error(logTag8, "requestHeadData--->" + e.toString());
                }
            }
        });
    }

    private GetReportFildPresenter presenter;

    public HSGTFragment() {

    }

    /**
     * boardId filters the HSGTEvent posts; urlEnd becomes urlSuffix in initViews.
     */
    public static HSGTFragment newInstance(String boardId, String urlEnd) {
        HSGTFragment fragment = new HSGTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("boardId", boardId);
        bundle.putString("urlEnd", urlEnd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_hsgt;
    }

    @Override
    public void initViews() {
        QlgLog.debug(logTag8, "onFirstUserVisible");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHvScrollView.setOnRefreshListener(refreshListener);
        mHvScrollView.setOnHeaderClickedListener(headerClickListener);
        mHvScrollView.setOnItemClickedListener(itemClickListener);
        // Requires the arguments set by newInstance; the plain constructor leaves getArguments
        // null.
        urlSuffix = getArguments().getString("urlEnd");
        startPolling();
    }

    /**
     * Unregistering also stops HSGTEvent delivery; because that event is sticky, the latest one is
     * delivered again when onUserVisible registers.
     */
    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopPolling();
    }

    @Override
    public void onUserVisible() {
        QlgLog.debug(logTag8, "onUserVisible");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startPolling();
    }

    /**
     * Inflates and binds only when the layout id is non-zero and no root view exists yet, setting
     * context and app itself; once rootView is set, later calls fall through to the base class.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int res = getLayoutId();
        if (res != 0 && rootView == null) {
            rootView = inflater.inflate(res, container, false);
            ButterKnife.bind(this, rootView);
            context = getActivity();
            app = QlgHqApp.getInstance();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * After a reconnect, header polling is restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent mUpdateUiEvent) {
        QlgLog.debug(logTag8, "网络重连");
        startPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        QlgLog.debug(logTag8, "onResume------");
        if (!needReload) {
            needReload = false;
            startPolling();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }

    /**
     * Column headers from the presenter; 3 scroll fields are set and the headers allow sorting.
     */
    @Override
    public void onFieldInfoLoaded(HVScrollFiledInfo filedInfo) {
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setIsSupportSort(true);
        mHvScrollView.setHeadGroupData(filedInfo.fieldItems);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so an event without a boardId reaches a fragment
     * created without one. The presenter is created once and starts loading headers by the key
     * string; clearList empties the list before the new window is loaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HSGTEvent hsgtEvent){
        if(!TextUtils.equals(hsgtEvent.boardId, getArguments().getString("boardId"))){
            return;
        }
        QlgLog.debug(logTag8, "HSGTEvent--->boardId:" + hsgtEvent.boardId);
        stockListData = hsgtEvent.stockListData;
        if(presenter==null){
            presenter = new GetReportFildPresenter(this);
            presenter.loadFields("沪深港通请求字段");
        }
        if(hsgtEvent.clearList){
            mHvScrollView.clearData();
        }
        presenter.loadStockData(hsgtEvent.stockListData);
    }

    @Override
    public void onListDataLoaded(HvListData listData) {
        mHvScrollView.setListData(listData);
    }

    // 下拉刷新，点击更多
    private HVScrollView.OnRefreshListener refreshListener = new HVScrollView.OnRefreshListener() {
        // Passes the requested window and sort to the host as an HKRankBean; with no listener set,
        // the refresh does nothing.
        @Override
        public void onRefresh(int firstPosition, int loadNum, int sortType, int sortOrder) {
            QlgLog.debug(logTag8, "onLoadMore--->requestNum:" + loadNum);
            HKRankBean bean = new HKRankBean();
            bean.startPos = firstPosition;
            bean.sortType = (byte) HqSortUtils.getSortType(sortType, sortOrder);
            bean.reqNum = loadNum;
            if (loadDataListener != null) {
                loadDataListener.onLoadData(bean);
            }
        }
    };

    // 点击条目的头布
    private HVScrollView.OnHeaderClickedListener headerClickListener = new HVScrollView.OnHeaderClickedListener() {
        // A header click asks the host for 30 rows from position 0 under the new sort.
        @Override
        public void onHeaderClicked(int sortType, int sortOrder, TextView textView) {
            HKRankBean bean = new HKRankBean();
            bean.reqNum = 30;
            bean.startPos = 0;
            bean.sortType = (byte) HqSortUtils.getSortType(sortType, sortOrder);
            if (loadDataListener != null) {
                loadDataListener.onLoadData(bean);
            }
        }
    };

    // 条目点击监听
    private HVScrollView.OnItemClickListener itemClickListener = new HVScrollView.OnItemClickListener() {
        // position counts from the top of the whole list while stockList holds a window starting
        // at startPos: with startPos 30, position 35 opens index 5, and positions outside the
        // window are ignored.
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            int index = position - stockListData.startPos;
            if (index < 0 || index >= stockListData.stockList.size()) {
                return;
            }
            PageSwitchUtils.openStockList(context, stockListData.stockList, index);
        }
    };

    /**
     * Set by the host through setOnLoadDataListener; while null, paging and sorting requests are
     * dropped.
     */
    private OnLoadDataListener loadDataListener = null;

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        loadDataListener = listener;
    }

    public interface OnLoadDataListener {
        void onLoadData(HKRankBean bean);
    }
}
