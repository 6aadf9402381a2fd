/*
 * Shows a query list whose rows arrive both as display items and as SparseArray records keyed by
 * int. The presenter's config sets up the scroll view and triggers the first query, results fill
 * the view, and a tap hands the matching record to the subclass. Subclasses supply initPresenters,
 * initListIndex and onItemSelected, while tradeType and listId come from the arguments. Paging
 * changes only the page number in the shared request bean. The presenter is registered while the
 * page is resumed and visible, and the EventBus subscription lasts from first resume until detach.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.wheel.NewSigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.presenter.BuySellQueryPresenterNew;
import com.obnonia.hstrade.trade.view.ITradeQueryViewNew;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询可做事项(买入卖出)
 */
public abstract class StockListBaseFragmentNew extends TradeBaseFragment implements ITradeQueryViewNew {
    private static final String TAG = StockListBaseFragmentNew.class.getSimpleName();
    @BindView(R.id.scrollListView)
    NewSigleLineHVScrollView scrollView;

    protected TradeQueryConfigBean queryConfig;

    protected abstract void initListIndex();

    /**
     * Receives the tapped row's record, taken from the same position as the displayed row.
     */
    protected abstract void onItemSelected(SparseArray<String> rowDatas);

    protected abstract void initPresenters();

    /**
     * Created in initViews after the subclass hooks run, so it is still null inside
     * initPresenters.
     */
    protected BuySellQueryPresenterNew presenter = null;
    protected int tradeType;
    protected int listIndex;
    protected int listId;
    /**
     * Only pageNo is ever written to this bean, and only by the refresh listener.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();


    protected void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }


    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (null == requestBean) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
    }

    @Override
    public void showError2(String error) {
        showDialog(getContext(), "提示", error);
    }

    @Override
    public void showConfig(TradeQueryConfigBean queryConfig) {
        this.queryConfig = queryConfig;
        // A null config is stored but sets up nothing and sends no query. Otherwise sorting is
        // switched off and the fixed column is shown before querying.
        if (queryConfig != null) {
            scrollView.setListInfo(queryConfig);
            scrollView.setIsSupportSort(false);
            scrollView.setIsShowFixTextView(true);
            requestQuery();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * 点击操作按钮
     */
    private NewSigleLineHVScrollView.OnItemClickListener itemClickListener = new NewSigleLineHVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
            // Positions are checked against sparseRows, which stays null until the first results
            // arrive, so early clicks are ignored.
            if (sparseRows != null && sparseRows.size() != 0 && sparseRows.size() > position) {
                SparseArray<String> sparseArray = sparseRows.get(position);
                onItemSelected(sparseArray);
            }
        }
    };
    /**
     * 刷新
     */
    private NewSigleLineHVScrollView.OnRefreshListener refreshListener = new NewSigleLineHVScrollView.OnRefreshListener() {
        @Override
        public void onRefresh(int totalSize, int page, int itemsPerPage, boolean isLoadMode) {
            // pageSize is never changed here, so every page uses whatever size the bean already
            // holds.
            requestBean.pageNo = page;
            requestQuery();
        }
    };

    private void requestQuery() {
        // Types 124 and 216 use the rzrq key; every other type, 204 included, uses the stock key.
        final String queryKey = tradeType == 124 ||
                tradeType == 216 ?
                "trade_query_rzrq" : "trade_query_stock";
        presenter.queryTrades(queryKey);
    }

    /**
     * Matches the displayed rows by position and is replaced as a whole by each showResults.
     */
    private List<SparseArray<String>> sparseRows;

    @Override
    public void showResults(List<List<StockItemData>> list, List<SparseArray<String>> sparseRows) {
        this.sparseRows = sparseRows;
        // An empty result frees the view instead of calling setListData. sparseRows becomes the
        // empty list, so taps do nothing.
        if (list.size() == 0) {
            iv3.setVisibility(View.VISIBLE);
            scrollView.setFree();
        } else {
            iv3.setVisibility(View.GONE);
            scrollView.setListData(list);
        }
    }

    @BindView(R.id.iv3)
    LinearLayout iv3;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_query_news;
    }

    /**
     * The order matters: arguments first so initPresenters and initListIndex see tradeType
     * and listId, then the presenter built with tradeType loads the config for listIndex.
     */
    @Override
    protected void initViews() {
        loadArguments();
        initPresenters();
        initListIndex();
        //配置
        presenter = new BuySellQueryPresenterNew(this, tradeType);
        scrollView.setOnItemClickedListener(itemClickListener);
        scrollView.setOnRefreshListener(refreshListener);
        //注册消息
        presenter.register();
        presenter.loadConfig(listIndex);
        presenter.setContext(getContext());
    }

    private void loadArguments() {
        final Bundle bundle = getArguments();
        // Bundle.getInt reads an absent key as 0, and a null bundle leaves both fields at their
        // defaults.
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The subscription survives pause and hidden states, so a matching RefreshListEvent can
        // trigger a new query for a page that is not visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent refreshListEvent) {
        int type = refreshListEvent.getType();
        // Only an event whose type matches this page's tradeType triggers a new query.
        if (tradeType == type) {
            requestQuery();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown, the config for listIndex is loaded again. Hiding only
        // unregisters and keeps the request bean.
        if (!hidden) {
            L.log(TAG, "onHiddenChanged" + tradeType);
            presenter.register();
            presenter.loadConfig(listIndex);
        } else {
            presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.log(TAG, "onResume" + tradeType);
        // The guard avoids registering twice, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause unregistered the query presenter; a hidden page waits for onHiddenChanged.
        if (!isHidden()) {
            presenter.register();
        }
    }
}
