/*
 * Abstract base for trade list screens that show query results in a single-line table with a fixed
 * first column and scrolling remaining columns. initViews reads the trade type and list id from
 * arguments, runs the subclass hooks and then creates the TradeQueryPresenter. Whenever the
 * fragment is resumed or shown, it registers with EventBus and the presenter and selects the
 * current list id. showConfig builds the headers and sends the first query, and showResults fills
 * the table. Table paging writes into the requestBean that getQueryRequest returns, and a
 * RefreshListEvent for this trade type resets that bean and queries again.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RzrqListBaseFragment extends TradeBaseFragment implements ITradeQueryView {


    @BindView(R2.id.scrollListView)
    SigleLineHVScrollView scrollView;

    /**
     * Empty-state layout, made visible when a query returns no rows.
     */
    @BindView(R2.id.iv3)
    LinearLayout iv3;

    /**
     * 交易类型
     */
    protected int tradeType;

    /**
     * 列表功能号
     */
    protected int listId;

    /**
     * 查询配置数据
     */
    protected TradeQueryConfigBean queryConfig;


    /**
     * 查询控制器
     */
    protected TradeQueryPresenter presenter = null;

    /**
     * 请求对象
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();

    /**
     * 当前的列表功能号
     */
    protected int currentListId = 0;

    /**
     * 选中的数据
     */
    private List<StockItemData> selectedItems;


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_query;
    }

    @Override
    protected void initViews() {
        // readArguments must run first: tradeType goes into the presenter below, and
        // initCurrentListId in subclasses may read listId.
        readArguments();
        initPresenters();
        initCurrentListId();
        // The presenter is created after both subclass hooks, so initPresenters and
        // initCurrentListId still see it as null.
        presenter = new TradeQueryPresenter(this, tradeType);
        scrollView.setOnItemClickedListener(itemClickListener);
        scrollView.setOnRefreshListener(refreshListener);

    }

    protected void showTipDialog(String tip) {
        showDialog(getContext(), "提示", tip);
    }

    protected abstract void initPresenters();

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, tradeType and listId keep their default 0.
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * No loading indicator is shown; both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;
        List<StockItemData> listHead = new ArrayList<>();
        if (queryConfig != null) {

            scrollView.setScrollFiledNum(3);
            // Column 0 becomes the fixed head below and is left out of the scrolling headers, so a
            // config with five items yields four scrolling headers. With no items there are no
            // headers and no fixed head.
            for (int i = 1; i < queryConfig.stockItems.size(); i++) {
                listHead.add(queryConfig.stockItems.get(i));
            }
            // Trade type 204 uses the grouped header setter; every other type uses the plain one.
            if (tradeType == 204) {
                scrollView.setHeadGroupDatas(listHead);
            } else {
                scrollView.setHeadGroupData(listHead);
            }
            if (queryConfig.stockItems.size() > 0) {
                scrollView.setFixHead(queryConfig.stockItems.get(0).name);
            }
            scrollView.setIsShowFixTextView(true);
            // The first query is sent from here, after the headers are set.
            requestQuery();
        }
    }

    /**
     * Clears the table and replaces the request bean, so the next query starts from default paging
     * rather than the page last loaded.
     */
    private void resetRequest() {
        scrollView.setFree();
        requestBean = new TradeQueryRequestBean();
    }

    private void requestQuery() {
        // Trade type 168 queries with the stock key; all other types use the rzrq key.
        if (tradeType == 168) {
            presenter.requestQuery("trade_query_stock");
        } else {
            presenter.requestQuery("trade_query_rzrq");
        }

    }

    @Override
    public void showResults(List<List<StockItemData>> results) {
        if (results.size() == 0) {
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv3.setVisibility(View.GONE);
        }
        scrollView.setData(results);
    }

    @Override
    public void onPause() {
        // Only the presenter is unregistered here. The EventBus subscription stays until onDetach,
        // and the isRegistered checks keep the next resume from registering twice.
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
        }

    }

    @Override
    public void showError2(String errorMessage) {
        showDialog(getContext(), "提示", errorMessage);
    }

    private SigleLineHVScrollView.OnItemClickListener itemClickListener = new SigleLineHVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks on positions without a matching row are ignored, e.g. position 5 when
            // dataList holds 5 rows.
            if (scrollView.dataList == null || scrollView.dataList.size() == 0
                    || scrollView.dataList.size() <= position) {
                return;
            }
            selectedItems = scrollView.dataList.get(position);
            onItemClicked(selectedItems, position);
        }
    };

    private SigleLineHVScrollView.OnRefreshListener refreshListener = new SigleLineHVScrollView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int curPage, int totalPage, boolean isLoadMore) {
            // Paging from the table is stored in requestBean, the object getQueryRequest returns,
            // before the query is sent.
            requestBean.pageSize = pageSize;
            requestBean.pageNo = curPage;
            requestQuery();
        }
    };


    protected abstract void initCurrentListId();


    /**
     * item点击
     *
     * @param datas    点击的数据数组
     * @param position 点击位置
     */
    protected abstract void onItemClicked(List<StockItemData> datas, int position);

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (requestBean == null)
            requestBean = new TradeQueryRequestBean();
        return requestBean;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens only in onResume or onHiddenChanged while visible, so the fragment
        // may never have registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent event) {
        int type = event.getType();
        // Events for other trade types are ignored; a match discards the current paging and
        // reloads from the start.
        if (tradeType == type) {
            resetRequest();
            requestQuery();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing registers EventBus and the presenter and reselects the list, while hiding only
        // unregisters the presenter. In both cases the request is reset, so the next query starts
        // over.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            presenter.register();
            presenter.selectFunctionById(currentListId);
        } else {
            presenter.unregister();
        }
        resetRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays unregistered and does not select its list until
        // onHiddenChanged shows it.
        if (!isHidden()) {
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            presenter.register();
            presenter.selectFunctionById(currentListId);
        }
    }
}
