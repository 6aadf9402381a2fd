/*
 * Drives a paged query list. Once the presenter delivers a column config, the scroll view's
 * headers are laid out and a query is sent; results then fill the view, and a tap hands the chosen
 * row to the subclass. Subclasses supply initPresenters, initListIndex and onItemSelected, while
 * tradeType, listId and searchNum come from the arguments. Before each query the refresh listener
 * edits the shared requestBean in place. When searchNum is 2, it grows the page size in steps of
 * 20 against a total count delivered by TotalEvent. The query presenter is registered while the
 * page is resumed and visible, and the EventBus subscription lasts from first resume to detach.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.stocktrade.fund.event.TotalEvent;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//查询可做事项列表

public abstract class StockListBaseFragment extends TradeBaseFragment implements ITradeQueryView {
    private static final String TAG = StockListBaseFragment.class.getSimpleName();
    @BindView(R.id.scrollListView)
    SigleLineHVScrollView scrollView;
    /**
     * Built in initViews after the subclass hooks run, so it is still null inside initPresenters.
     */
    protected TradeQueryPresenter presenter = null;

    /**
     * Read from the trade_type argument. It picks the query key and filters RefreshListEvent.
     */
    protected int tradeType;
    /**
     * Set by the subclass in initListIndex and passed to selectFunctionById.
     */
    protected int listIndex;
    protected int listId;
    /**
     * The one object the refresh listener edits before each query; resetRequest swaps in a fresh
     * one.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();
    /**
     * Comes from the searchNuM argument and is 0 if that key is absent. A value of 2 switches the
     * refresh listener to its growing-page mode.
     */
    private int searchNum = 0;
    /**
     * The latest total from TotalEvent. The growing-page mode applies only when it is above 40.
     */
    private int totalCount = 0;
    protected TradeQueryConfigBean queryConfig;

    protected abstract void initListIndex();

    protected abstract void onItemSelected(List<StockItemData> rowDatas, int rowPosition);

    protected abstract void initPresenters();

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    protected void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    public void showConfig(TradeQueryConfigBean queryConfig) {

        // The config is stored even when null, but a null config changes nothing else and sends no
        // query.
        this.queryConfig = queryConfig;

        List<StockItemData> list=new ArrayList<>();
        if (this.queryConfig != null){
            // Item 0 becomes the fixed left column, and items from index 1 on form the scrolling
            // header group. With an empty item list, neither is set.
            scrollView.setScrollFiledNum(3);
            for(int i=1;i<queryConfig.stockItems.size();i++){
                list.add(queryConfig.stockItems.get(i));
            }
            scrollView.setHeadGroupData(list);
            scrollView.isWideMode = queryConfig.isEnabled;
            if(queryConfig.stockItems.size()>0) {
                scrollView.setFixHead(queryConfig.stockItems.get(0).name);
            }
            scrollView.setIsShowFixTextView(true);
            scrollView.setFree();
            // The app-wide mMdbfnew record is cleared before the first query for this config.
            QlMobileApp.getInstance().mMdbfnew=null;
            requestQuery();
        }
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Hands out the live bean, so its reader sees whatever pageNo and pageSize the refresh
        // listener last set.
        if (null == requestBean) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
    }

    @Override
    public void showError2(String error) {
        showDialog(getContext(), "提示", error);
    }


    /**
     * 点击操作按钮
     */
    private SigleLineHVScrollView.OnItemClickListener itemClickListener = new SigleLineHVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
            // Clicks outside the loaded rows, or before any data exists, are ignored. A valid
            // click stores the row in stockItems and passes it, with its position, to the
            // subclass.
            if (scrollView.dataList != null && scrollView.dataList.size() != 0 && scrollView.dataList.size() > position) {
                stockItems = scrollView.dataList.get(position);
                onItemSelected(stockItems, position);
            }
        }
    };
    private List<StockItemData> stockItems;
    /**
     * firstPage marks the first growing-page refresh. nextStart records the page size just set and
     * is compared with totalCount.
     */
    private boolean firstPage=true;
    private int nextStart=0;
    /**
     * 刷新
     */
    private SigleLineHVScrollView.OnRefreshListener refreshListener = new SigleLineHVScrollView.OnRefreshListener() {
        @Override
        public void onRefresh(int totalSize, int page, int itemsPerPage, boolean isLoadMode) {
            // Example with searchNum 2 and totalCount 50: the first refresh sets pageSize 21 and
            // the next sets 41, and both request a page. The third sets 61, which reaches 50, so
            // the footer is hidden and nothing is sent. pageNo stays 20 throughout.
            if (searchNum == 2) {
                if (totalCount > 40) {
                    if (firstPage) {
                        firstPage = false;
                        requestBean.pageSize = 21;
                    } else {
                        if (requestBean.pageSize == 21) {
                            requestBean.pageSize = 41;
                        } else {
                            requestBean.pageSize = requestBean.pageSize + 20;
                        }
                    }
                    requestBean.pageNo = 20;
                    nextStart = requestBean.pageSize;
                    if (nextStart >= totalCount) {
                        scrollView.hideFooter();
                    } else {
                        requestPage(searchNum);
                    }
                } else {
                    // A total of 40 or less falls back to a plain query for the page the view asks
                    // for.
                    requestBean.pageNo = page;
                    requestQuery();
                }
            } else {
                // Outside that mode, the page size is one more than the rows already shown; for
                // example, 30 rows give pageSize 31.
                requestBean.pageNo = page;
                requestBean.pageSize = scrollView.dataList.size() + 1;
                requestQuery();
            }
        }
    };

    private void requestQuery() {
        final String queryKey;
        // Types 124, 216 and 204 query with the rzrq key; all other types use the stock key.
        if (tradeType == 124 || tradeType == 216 || tradeType == 204) {
            queryKey = "trade_query_rzrq";
        } else {
            queryKey = "trade_query_stock";
        }
        presenter.requestQuery(queryKey);
    }

    private void requestPage(int searchNum) {
        final String queryKey;
        if (tradeType == 124 || tradeType == 216 || tradeType == 204) {
            queryKey = "trade_query_rzrq";
        } else {
            queryKey = "trade_query_stock";
        }

        // Unlike requestQuery, the page query also passes searchNum to the presenter.
        presenter.queryPage(queryKey, searchNum);

    }

    @Override
    public void showResults(List<List<StockItemData>> list) {
        // An empty result shows the mIv placeholder, and the empty list is still passed to
        // setData.
        if(list.size()==0){
            mIv.setVisibility(View.VISIBLE);
        }else {
            mIv.setVisibility(View.GONE);
        }
        scrollView.setData(list);

    }

    @BindView(R.id.iv3) LinearLayout mIv;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_query;
    }

    /**
     * The order matters: subclasses read tradeType and listId from the arguments,
     * initListIndex sets listIndex, and only then are the presenter and function
     * selection built from them.
     */
    @Override
    protected void initViews() {
        loadArguments();
        initPresenters();
        initListIndex();
        //配置
        presenter = new TradeQueryPresenter(this, tradeType);
        scrollView.setOnItemClickedListener(itemClickListener);
        scrollView.setOnRefreshListener(refreshListener);
        //注册消息
        presenter.register();
        presenter.selectFunctionById(listIndex);
        presenter.attach(getContext());
    }

    private void loadArguments() {
        // Bundle.getInt reads a missing key as 0. A null bundle leaves every field at its default.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
            searchNum = bundle.getInt("searchNuM");
        }
    }

    /**
     * Drops the paging state held in requestBean and frees the scroll view. firstPage and
     * nextStart are left as they are.
     */
    public void resetRequest() {
        requestBean = new TradeQueryRequestBean();
        scrollView.setFree();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The EventBus subscription outlives onPause and is removed only here. RefreshListEvent
        // and TotalEvent therefore still arrive while the page is paused or hidden.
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
        if (!hidden) {
            L.log(TAG, "onHiddenChanged" + tradeType);
            presenter.register();
            presenter.selectFunctionById(listIndex);
        } else {
            presenter.unregister();
        }

        // Runs on both show and hide, so each change of visibility restarts paging from a fresh
        // request.
        resetRequest();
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
        // The guard keeps a repeated resume from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause unregistered the query presenter; a hidden page waits for onHiddenChanged.
        if (!isHidden()) {
            presenter.register();
        }
    }

    //查询总条数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalEvent totalEvent) {
        String totalMessage = totalEvent.getMessage(); //如果为空，那么条数为0
        // Null or empty text sets the total to 0; any other text must be a decimal integer for
        // parseInt.
        if (TextUtils.isEmpty(totalMessage)) {
            totalCount = 0;
        } else {
            totalCount = Integer.parseInt(totalMessage);
        }
    }
}
