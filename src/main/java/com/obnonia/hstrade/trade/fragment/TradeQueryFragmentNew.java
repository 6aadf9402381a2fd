/*
 * Shows trade query results in a NewSigleLineHVScrollView table driven by a
 * BuySellQueryPresenterNew. initViews reads the function, date range and query type from the
 * arguments and connects the activity's query button, header clicks and pull-up refresh. onResume
 * builds the presenter and asks it to load the function's config by name. showConfig hands the
 * whole config to the table and runs the first query: a date-range query for "history" configs and
 * a plain trade query otherwise. showResults then fills the table or shows the empty view. Unlike
 * TradeQueryFragment, onQuery neither clears the table nor resets the request bean before
 * querying.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.wheel.NewSigleLineHVScrollView;
import com.obnonia.hstrade.trade.activity.TradeQueryActivity;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.presenter.BuySellQueryPresenterNew;
import com.obnonia.hstrade.trade.view.ITradeQueryViewNew;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.List;

public class TradeQueryFragmentNew extends TradeBaseFragment implements ITradeQueryViewNew
, TradeQueryActivity.OnQueryClickListener
,TradeQueryActivityNew.OnQueryClickListener {
    /**
     * Log tag used by the sort callback.
     */
    private static final String TAG = TradeQueryFragmentNew.class.getSimpleName();
    /**
     * Null until onResume, which builds a new instance each time.
     */
    protected BuySellQueryPresenterNew presenter = null;

    /**
     * Request state the presenter gets through getQueryRequest; the refresh listener writes the
     * page number into it.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();
    private int funId;
    private String funIdName;
    private String startDate;
    private String endDate;
    private String queryType;
    private TradeQueryConfigBean queryConfig;
    @BindView(R2.id.scrollListView)
    NewSigleLineHVScrollView scrollView;
    @BindView(R2.id.iv3)
    LinearLayout iv3;

    /**
     * Pull-up callback. Only refreshTime is kept, as the page number, while maxIndexAll and
     * currentQueryLineNum go unused. The query choice mirrors showConfig, and queryConfig must
     * already be set.
     */
    private NewSigleLineHVScrollView.OnRefreshListener refreshListener = new NewSigleLineHVScrollView.OnRefreshListener() {
        @Override
        public void onRefresh(int maxIndexAll, int refreshTime, int currentQueryLineNum, boolean isDown) {
            requestBean.pageNo = refreshTime;
            if (queryConfig.title.equals("history")) {
                presenter.queryWithRange(startDate, endDate, queryType);
            } else {
                presenter.queryTrades(queryType);
            }
        }
    };

    /**
     * Header clicks do nothing, and a sort change only writes a debug log; showConfig also turns
     * sorting off on the table.
     */
    private NewSigleLineHVScrollView.OnHeaderClickedListener headerClickListener = new NewSigleLineHVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderClicked(View headerView) {

        }

        @Override
        public void onSortChanged(int columnIndex, boolean asc, TextView headerView) {
            L.debug(TAG,"mHeadClickListener:发送排序请求");
        }
    };


    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_query_new;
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
        }

        // The fragment registers as the query-button listener whichever of the two query
        // activities hosts it.
        if (getActivity() instanceof TradeQueryActivity) {
            ((TradeQueryActivity) getActivity()).setOnQueryClickListener(this);
        }
        if (getActivity() instanceof TradeQueryActivityNew) {
            ((TradeQueryActivityNew) getActivity()).setOnQueryClickListener(this);
        }
        //设置头部点击
        scrollView.setOnHeaderClickedListener(headerClickListener);
        //设置上拉刷新
        scrollView.setOnRefreshListener(refreshListener);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Rebuilt if null, so the presenter always receives a bean.
        if (requestBean == null) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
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
        // A fresh presenter on each resume, registered here and unregistered in onPause or when
        // the fragment is hidden.
        presenter = new BuySellQueryPresenterNew(this);
        presenter.register();
        // fun_id_name takes priority. Otherwise a nonzero fun_id becomes a name such as "fun_88".
        // With neither, no config load starts.
        if (!TextUtils.isEmpty(funIdName)) {
            presenter.loadConfigByName(funIdName);
        } else {
            if (funId != 0) {
                presenter.loadConfigByName("fun_" + funId);
            }
        }
    }

    public static TradeQueryFragmentNew newInstance(Bundle arguments) {

        TradeQueryFragmentNew tradeQueryFragment = new TradeQueryFragmentNew();
        tradeQueryFragment.setArguments(arguments);
        return tradeQueryFragment;
    }

    @Override
    public void onQuery(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // The table is not cleared here, so showResults alone decides between the empty view and
        // new rows.
        presenter.queryWithRange(startDate, endDate, queryType);
    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {

        queryConfig = config;

        if (queryConfig!=null){
            // The table takes its columns from the whole config rather than from a header list
            // built in this fragment.
            scrollView.setListInfo(config);

            scrollView.setIsSupportSort(false);
            scrollView.setIsShowFixTextView(true);
            if (queryConfig.title.equals("history")) {
                presenter.queryWithRange(startDate, endDate, queryType);
            } else {
                presenter.queryTrades(queryType);
            }
        }
    }

    @Override
    public void showResults(List<List<StockItemData>> data, List<SparseArray<String>> extras) {
        // An empty result shows the iv3 empty view and clears the table; otherwise the rows go to
        // the table. The extras list is not read.
        if (data.size() == 0) {
            iv3.setVisibility(View.VISIBLE);
            scrollView.setFree();
        } else {
            iv3.setVisibility(View.GONE);
            scrollView.setListData(data);
        }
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
    public void showError2(String error) {

        showAlert(error);
    }


}
