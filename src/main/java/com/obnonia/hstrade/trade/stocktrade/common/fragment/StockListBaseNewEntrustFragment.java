/*
 * An abstract fragment that shows a paged entrust query in a NewEntrustListView, driven by a
 * TradeQueryNewEntrustPresenter. initViews reads the arguments, lets the subclass set listIndex,
 * then creates the presenter, registers it and selects the function for listIndex. The presenter
 * answers through showConfig, which sets up the columns, resets the request and data, and sends
 * the first query. Replies come back through showEntrustResult, which copies them into entrustData
 * and passes them to the list view. Pull-to-refresh and a RefreshListEvent with the same trade
 * type both query again through requestData, and row taps go to the subclass's postEntrustClick.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.NewEntrustListView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.presenter.TradeQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class StockListBaseNewEntrustFragment extends TradeBaseFragment implements ITradeQueryNewEntrustView {

    private static final String TAG = StockListBaseNewEntrustFragment.class.getSimpleName();


    /**
     * Set by showConfig and left null until the presenter supplies it; subclasses read its column
     * layout.
     */
    protected TradeQueryConfigBean  queryConfig;

    @BindView(R2.id.newListView)
    public NewEntrustListView smNewEntrustView;

    /**
     * Created in initViews. onResume and onHiddenChanged call it without a null check, so they
     * depend on initViews having already run.
     */
    protected TradeQueryNewEntrustPresenter presenter = null;

    /**
     * The single request the presenter reads through getQueryRequest. Refreshes edit its paging
     * fields in place, while a reset or a new config replaces it.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();


    /**
     * Filled by the subclass in initListIndex and passed to selectFunctionById on start and each
     * time the fragment is shown again.
     */
    protected int listIndex;
    protected int tradeType;
    protected int listId;
    /**
     * A copy of the last accepted result; item clicks check a tapped position against its record
     * count.
     */
    public MDBFNew entrustData;
    // set when a query is sent, cleared when its result arrives
    protected boolean awaitingResult;
    private boolean isTougu;


    @BindView(R2.id.iv3)
    LinearLayout mIv;

    protected abstract void initPresenters();

    protected abstract void initListIndex();



    /**
     * Forwards a tap only when the position is inside the current data. For example, with 3
     * records a tap at position 3 is ignored.
     */
    private NewEntrustListView.OnItemClickListener itemClickListener = new NewEntrustListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int whichItem, long id) {
            if (entrustData != null && entrustData.getRecordCount() > whichItem) {

                TradeInfoUitls.printMdbf(entrustData);
                postEntrustClick(entrustData, whichItem);
            }

        }
    };


    protected abstract void postEntrustClick(MDBFNew entrustData, int which);


    /**
     * Writes the list's paging values onto the shared request before querying. getQueryRequest
     * recreates the request if a reset has left it null.
     */
    private NewEntrustListView.OnRefreshListener refreshListener = new NewEntrustListView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, String startDate) {
            requestBean = getQueryRequest();
            requestBean.pageSize = pageSize;
            requestBean.pageNo = pageNo;
            requestBean.startDate = startDate;
            requestData();
        }
    };



    /**
     * Keys match those written by the newInstance factories. Without arguments, tradeType and
     * listId stay 0 and isTougu stays false.
     */
    private void readArguments() {
        Bundle data = getArguments();
        if (data != null) {
            tradeType = data.getInt("trade_type");
            listId = data.getInt("list_id");
            isTougu = data.getBoolean("is_tougu");
        }
    }


    /**
     * Clears the list view's state and starts a fresh request, so earlier page and date values are
     * not reused.
     */
    private void resetEntrust() {
        smNewEntrustView.setFree();
        requestBean = new TradeQueryRequestBean();
    }


    /**
     * Marks a query as pending, then picks the query config by trade type.
     */
    private void requestData() {
        awaitingResult = true;

        // these trade types are queried with the rzrq config, all others with the stock config
        switch (tradeType){
            case 124:
            case 216:
            case 201:
            case 204:
            case 202:
            case 228:
            case 207:
            case 229:
            case 230:
            case 203:
            case 211:
            case 236:
            case 208:
                // Returning here keeps the stock query below from also being sent.
                presenter.requestQuery("trade_query_rzrq");
                return;
        }

        presenter.requestQuery("trade_query_stock");
    }



    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_query_new_entrust;
    }

    /**
     * Arguments are read first because the presenter is constructed with tradeType. initListIndex
     * must run before selectFunctionById uses listIndex.
     */
    @Override
    protected void initViews() {
        readArguments();
        initPresenters();
        initListIndex();
        presenter = new TradeQueryNewEntrustPresenter(this, tradeType);
        smNewEntrustView.setOnItemClickedListener(itemClickListener);
        smNewEntrustView.setOnRefreshListener(refreshListener);
        smNewEntrustView.setEntrustType(tradeType);
        presenter.register();
        presenter.selectFunctionById(listIndex);
        presenter.attach(getContext());
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    protected void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (requestBean == null) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
    }


    /**
     * Undoes the EventBus registration made in onResume, if one is still active.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Events for other trade types are ignored. A match discards the paging state and reloads from
     * the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent event) {
        int type = event.getType();
        if (tradeType == type) {
            resetEntrust();
            requestData();
            return;
        }
    }


    /**
     * When the fragment is shown again, the presenter is re-registered and the function
     * reselected, which leads to a new showConfig. When hidden, the presenter is unregistered.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            L.log(TAG , "onHiddenChanged"  + tradeType);
            presenter.register();
            presenter.selectFunctionById(listIndex);
        } else {
            presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null){
            presenter.unregister();
        }
    }


    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.log(TAG , "onResume"  + tradeType);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.register();
    }


    /**
     * Replies that arrive while no query is pending are dropped, so each request is applied at
     * most once.
     */
    @Override
    public void showEntrustResult(MDBFNew data) {
        if (!awaitingResult) {
            return;
        }
        awaitingResult = false;
        if (entrustData == null) {
            entrustData = new MDBFNew();
        }
        TradeInfoUitls.copyMdbf(data, entrustData);
        TradeInfoUitls.printMdbf(entrustData);
        // The empty-state view is shown only when the reply has no records.
        if(data.getRecordCount() > 0){
            mIv.setVisibility(View.GONE);
        }else{
            mIv.setVisibility(View.VISIBLE);
        }
        // The list view gets the reply itself, not the copy kept in entrustData.
        smNewEntrustView.onDataReceived(data , isTougu);
    }


    /**
     * Applies the market name, column indexes and header items from the config when one is given.
     * The list state, request and data are reset either way, and then the first query is sent.
     */
    @Override
    public void showConfig(TradeQueryConfigBean queryConfig) {
        this.queryConfig = queryConfig;
        if(this.queryConfig != null){
            smNewEntrustView.setListType(this.queryConfig.marketName, this.queryConfig.columnIndexes);
            // The header gets a new list, so later changes to it do not touch the config's
            // stockItems.
            List<StockItemData> item = new ArrayList<>();
            item.addAll(this.queryConfig.stockItems);
            smNewEntrustView.setHeadGroupData(item);
        }
        smNewEntrustView.setFree();
        if (requestBean != null) {
            requestBean = null;
        }
        requestBean = new TradeQueryRequestBean();

        if (entrustData != null) {
            entrustData = null;
        }
        if (entrustData == null) {
            entrustData = new MDBFNew();
        }
        requestData();

    }

    @Override
    public void showError2(String msg) {
        showDialog(getContext(), "提示", msg);
    }
}
