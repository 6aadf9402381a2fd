/*
 * Lists query results from a TradeQueryNewEntrustPresenter in a NewEntrustListView. Besides the
 * function, date range and query type, the arguments carry a detail mode and a market. Both are
 * copied onto the presenter's filterName and filterCode before each date-range query. onResume
 * creates the presenter and selects the function; showConfig sets the list's type, function id and
 * header, then runs the first query, and the list's refresh callback asks for later pages.
 * showEntrustResult shows the empty view for zero rows, and when a detail mode is set it passes
 * rows to the list only if each row's field 183 matches that mode.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.widget.NewEntrustListView;
import com.obnonia.hstrade.trade.activity.TradeQueryActivity;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.presenter.TradeQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class TradeQueryNewEntrustFragment extends TradeBaseFragment implements ITradeQueryNewEntrustView
        , TradeQueryActivity.OnQueryClickListener
        , TradeQueryActivityNew.OnQueryClickListener {

    protected TradeQueryNewEntrustPresenter presenter = null;

    /**
     * Request state the presenter gets through getQueryRequest. The refresh listener overwrites
     * its pageSize, pageNo and startDate, and onQuery sets it to null.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();
    private int funId;
    private String funIdName;
    private String startDate;
    private String endDate;
    private String queryType;
    private TradeQueryConfigBean queryConfig;
    @BindView(R2.id.newListView)
    NewEntrustListView mNewEntrustView;
    @BindView(R2.id.iv3)
    LinearLayout iv3;

    /**
     * 明细方式
     */
    private String detailMode;
    /**
     * Comes from the "market" argument and goes to the presenter as filterCode.
     */
    private String market;

    /**
     * The list reports a start position, a refresh count and a flag, which are stored as pageSize,
     * pageNo and startDate. The dates for the query travel separately as arguments. History
     * configs apply both filters again before querying, as showConfig and onQuery do, and
     * queryConfig must already be set.
     */
    private NewEntrustListView.OnRefreshListener refreshListener = new NewEntrustListView.OnRefreshListener() {

        @Override
        public void onRefresh(int startPos, int refreshTime, String flag) {
            requestBean.pageSize = startPos;
            requestBean.pageNo = refreshTime;
            requestBean.startDate = flag;
            if (queryConfig.title.equals("history")) {
                presenter.filterName = detailMode;
                presenter.filterCode = market;
                presenter.queryEntrust(startDate, endDate, queryType);
            } else {
                presenter.requestQuery(queryType);
            }
        }
    };


    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_query_new_entrust;
    }


    @Override
    protected void initViews() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            funId = arguments.getInt("fun_id");
            funIdName = arguments.getString("fun_id_name");
            startDate = arguments.getString("startdate");
            endDate = arguments.getString("enddate");
            queryType = arguments.getString("trade_query_type");
            detailMode = arguments.getString("mingxi");
            market = arguments.getString("market");
        }

        // The fragment becomes the query-button listener under either host activity type.
        if (getActivity() instanceof TradeQueryActivity) {
            ((TradeQueryActivity) getActivity()).setOnQueryClickListener(this);
        }
        if (getActivity() instanceof TradeQueryActivityNew) {
            ((TradeQueryActivityNew) getActivity()).setOnQueryClickListener(this);
        }

        mNewEntrustView.setOnRefreshListener(refreshListener);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter is registered only while the fragment is visible.
        if (!isHidden()) {
            presenter.register();
        } else {
            presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter on each resume, which pairs with the unregister in onPause.
        presenter = new TradeQueryNewEntrustPresenter(this);
        presenter.register();
        // The name argument takes priority. Otherwise a nonzero fun_id becomes a name, so 7 turns
        // into "fun_7". With neither, no function is selected.
        if (!TextUtils.isEmpty(funIdName)) {
            presenter.selectFunction(funIdName);
        } else {
            if (funId != 0) {
                presenter.selectFunction("fun_" + funId);
            }
        }
    }

    public static TradeQueryNewEntrustFragment newInstance(Bundle arguments) {

        TradeQueryNewEntrustFragment tradeQueryFragment = new TradeQueryNewEntrustFragment();
        tradeQueryFragment.setArguments(arguments);
        return tradeQueryFragment;
    }

    @Override
    public void showEntrustResult(MDBFNew d) {

        // Zero rows shows the iv3 empty view and clears the list.
        if (d.getRowCount() == 0) {
            iv3.setVisibility(View.VISIBLE);
            mNewEntrustView.setFree();
        } else {
            iv3.setVisibility(View.GONE);

            // 有明细方式时，任一记录的183字段与之不符则不显示
            if (!TextUtils.isEmpty(detailMode)){
                // Each row is visited with moveToRow, which moves the set's current row. A single
                // mismatch returns early, leaving the list as it was with the empty view hidden.
                // With detail mode "A" and rows "A" and "B", nothing new is shown.
                for (int i = 0; i < d.getRowCount(); i++) {
                    d.moveToRow(i);
                    String queryBean = d.getFieldValue(183);
                    if (!TextUtils.equals(detailMode, queryBean)){
                        return;
                    }
                }
            }
            // Reached only when no detail mode is set or every row matched it.
            mNewEntrustView.onDataReceived(d, false);
        }
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Rebuilt if null, because onQuery sets requestBean to null.
        if (requestBean == null) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
    }

    @Override
    public void onQuery(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // Clearing the list and nulling requestBean makes the new range load from the start rather
        // than extend earlier rows.
        mNewEntrustView.setFree();
        requestBean = null;
        presenter.filterName = detailMode;
        presenter.filterCode = market;
        presenter.queryEntrust(startDate, endDate, queryType);
    }

    @Override
    public void showLoading() {
        // 此处什么也不做
    }

    @Override
    public void hideLoading() {
        // 此处什么也不做
    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;

        if (queryConfig!=null) {

            // The market name, columns and function name are set before the header, and the list
            // is cleared afterwards, so the first result arrives in an empty list.
            mNewEntrustView.setListType(queryConfig.marketName, queryConfig.columnIndexes);
            mNewEntrustView.setFuncId(funIdName);

            List<StockItemData> itemDatas = new ArrayList<>();
            // Every configured stock item becomes part of the header; none is split off as a fixed
            // column the way TradeQueryFragment does.
            itemDatas.addAll(queryConfig.stockItems);
            mNewEntrustView.setHeadGroupData(itemDatas);

            mNewEntrustView.setFree();
            // The first load uses the same choice as the refresh listener, with both filters
            // applied for history queries.
            if (queryConfig.title.equals("history")) {
                presenter.filterName = detailMode;
                presenter.filterCode = market;
                presenter.queryEntrust(startDate, endDate, queryType);
            } else {
                presenter.requestQuery(queryType);
            }
        }
    }

    @Override
    public void showError2(String error) {
        showAlert(error);
    }

}
