/*
 * Shows a trade query as a table that scrolls both ways with one fixed column, driven by a
 * TradeQueryPresenter. initViews reads the function id or name, the date range and the query type
 * from the arguments. onResume builds the presenter and asks it to select that function. The
 * presenter answers through showConfig, which builds the header and starts the first query, and
 * rows return through showResults. The scroll view's refresh callback asks for later pages, a new
 * date range from the host activity restarts the query through onQuery, and the presenter's
 * registration follows the fragment's visibility and pause state.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.activity.TradeQueryActivity;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class TradeQueryFragment extends TradeBaseFragment implements ITradeQueryView,TradeQueryActivity.OnQueryClickListener,TradeQueryActivityNew.OnQueryClickListener {

    /**
     * Null until the first onResume, which replaces it with a new instance on every resume.
     */
    protected TradeQueryPresenter presenter = null;

    /**
     * Paging state the presenter reads through getQueryRequest; onQuery sets it to null so that
     * the next getQueryRequest call hands out a fresh bean.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();
    private int funId;
    private String funIdName;
    private String startDate;
    private String endDate;
    private String queryType;
    private TradeQueryConfigBean queryConfig;
    @BindView(R2.id.scrollListView)
    SigleLineHVScrollView scrollView;
    @BindView(R2.id.iv3)
    LinearLayout iv3;

    /**
     * Called by the scroll view when it needs more rows. It stores the page size and number, then
     * repeats the choice made in showConfig: a date-range query when the config title is
     * "history", and a plain query otherwise. queryConfig must already have been set by
     * showConfig.
     */
    private SigleLineHVScrollView.OnRefreshListener refreshListener = new SigleLineHVScrollView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, int requestOffset, boolean isDown) {
            requestBean.pageSize = pageSize;
            requestBean.pageNo = pageNo;
            if (queryConfig.title.equals("history")) {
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
        return R.layout.ql_fragment_query;
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Rebuilt lazily because onQuery sets requestBean to null to start paging over.
        if (requestBean == null) {
            requestBean = new TradeQueryRequestBean();
        }
        return requestBean;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter is registered while the fragment is visible and unregistered while it is
        // hidden.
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
        // A new presenter is built and registered on each resume, which pairs with the unregister
        // in onPause.
        presenter = new TradeQueryPresenter(this);
        presenter.register();
        // The function name argument takes priority. Otherwise a nonzero fun_id becomes a name, so
        // 1234 turns into "fun_1234". With neither, no function is selected and the table stays
        // empty.
        if (!TextUtils.isEmpty(funIdName)) {
            presenter.selectFunction(funIdName);
        } else {
            if (funId != 0) {
                presenter.selectFunction("fun_" + funId);
            }
        }
    }

    public static TradeQueryFragment newInstance(Bundle arguments) {

        TradeQueryFragment tradeQueryFragment = new TradeQueryFragment();
        tradeQueryFragment.setArguments(arguments);
        return tradeQueryFragment;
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

        // The fragment becomes the query-button listener under either host activity type, so
        // onQuery receives the chosen dates.
        if (getActivity() instanceof TradeQueryActivity) {
            ((TradeQueryActivity) getActivity()).setOnQueryClickListener(this);
        }
        if (getActivity() instanceof TradeQueryActivityNew) {
            ((TradeQueryActivityNew) getActivity()).setOnQueryClickListener(this);
        }

        scrollView.setOnRefreshListener(refreshListener);

    }

    @Override
    public void onQuery(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // The table is cleared and requestBean is nulled before querying, so the new range starts
        // paging over instead of adding to the old rows.
        scrollView.setFree();
        requestBean = null;
        presenter.queryEntrust(startDate, endDate, queryType);
    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {

        queryConfig = config;

        List<StockItemData> itemDatas = new ArrayList<>();

        // Clears rows left from an earlier config before the header is rebuilt.
        scrollView.setFree();

        if (queryConfig!=null){
            // The first configured item becomes the fixed column, so only the rest scroll. With 6
            // column indexes the scroll count is 5; stockItems 1 to the end form the scrolling
            // header, and item 0 gives the fixed header its name.
            scrollView.setScrollFiledNum(config.columnIndexes.size()-1);
            for (int i = 1; i < queryConfig.stockItems.size(); i++) {
                itemDatas.add(queryConfig.stockItems.get(i));
            }
            scrollView.setHeadGroupData(itemDatas);
            if (queryConfig.stockItems.size() > 0) {
                scrollView.setFixHead(queryConfig.stockItems.get(0).name);
            }
            scrollView.setIsShowFixTextView(true);
            // Starts the first load as soon as the header is ready; the refresh listener repeats
            // this same choice for later pages.
            if (queryConfig.title.equals("history")) {
                presenter.queryEntrust(startDate, endDate, queryType);
            } else {
                presenter.requestQuery(queryType);
            }
        }
    }

    @Override
    public void showResults(List<List<StockItemData>> data) {
        scrollView.setData(data);
        // Emptiness is judged from the adapter after setData, and the iv3 layout serves as the
        // empty-state view when there are no rows.
        if (scrollView.adapter.getCount() == 0) {
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv3.setVisibility(View.GONE);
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
