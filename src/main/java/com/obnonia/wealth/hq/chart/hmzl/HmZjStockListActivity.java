/*
 * Shows a server-ranked list of up to 50 stocks, with two indicator rows for choosing one of three
 * periods and one of three markets; each change sends a new rank request through Hq17Presenter.
 * The presenter is created and registered in initViews, released in onPause, and recreated by
 * requestData on the next onResume, while onStockData delivers each result. Results are kept in
 * stockList, and the three column headers re-sort it locally through SortDrawableUtils, with
 * sortField and sortState deciding whether the server order is kept. Tapping a row opens a stock
 * list of at most 20 entries around it.
 */
package com.obnonia.wealth.hq.chart.hmzl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.SelfOperManager;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

public class HmZjStockListActivity extends BaseActivity implements IHq17View {

    private static final String TAG = HmZjStockListActivity.class.getSimpleName();
    @BindView(R2.id.indicator)
    StockSubIndicator mIndicator;
    @BindView(R2.id.indicator_2)
    StockSubIndicator mIndicator2;
    private Hq17Presenter presenter = null;

    /**
     * Field id sent in the request and shown in the third column. The values 111, 116 and 117
     * follow the first indicator's positions 0, 1 and 2, so 111 matches the default selection.
     */
    private int requestField = 111;
    /**
     * Market sent in the rank request. The values 100, 1 and 2 follow the second indicator's
     * positions 0, 1 and 2.
     */
    private int marketType = 100;

    /**
     * Field the list is sorted on locally. A value of 0 means no column sort has been applied yet,
     * so results keep the server order.
     */
    private int sortField = 0;
    /**
     * Sort direction code that updateSortIndicator cycles through 2, 1 and 0 and that is handed to
     * SortDrawableUtils.
     */
    private int sortState;

    @BindView(R2.id.tv_filed)
    TextView tvFiled;
    @BindView(R2.id.tv_filed2)
    TextView tvFiled2;
    @BindView(R2.id.tv_filed3)
    TextView tvFiled3;
    private TextView sortView;

    private RecyclerAdapter<StockInfo> adapter;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    private List<StockInfo> selectedStocks = new ArrayList<>();
    /**
     * Holds the last result from onStockData. Each column click and each new result passes it to
     * SortDrawableUtils.sortStocks.
     */
    private List<StockInfo> stockList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.qlg_hq_activity_hmzj;
    }

    @Override
    protected void initViews() {
        mIndicator.setTitles(new String[]{"一日", "五日", "十日"});
        mIndicator2.setTitles(new String[]{"沪深市场", "上海市场", "深圳市场"});

        presenter = new Hq17Presenter(this);
        presenter.register();
        initIndicatorListeners();
        initAdapter();
        initDefaultSort();
    }

    @Override
    protected void onPause() {
        // Releasing the presenter here and nulling the field lets requestData build a fresh one
        // when onResume runs again.
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
            presenter.release();
            presenter = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first show, after initViews has created the presenter, so the initial
        // list is loaded here.
        requestData();
    }

    /**
     * Field ids requested for each row. The current requestField is spliced in so the period
     * column's values arrive alongside fields 5 and 23, which the other two columns show.
     */
    private byte[] buildFields() {
        byte[] fields = {9, 10,
                32, 1,
                5, 23,
                (byte) requestField,
                19,
                11};
        return fields;
    }


    private void initAdapter() {
        adapter = new RecyclerAdapter<StockInfo>(context,
                new int[]{R.layout.qlg_hq_item_stock_pool}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, StockInfo value) {
                // The dictionary item is looked up only for market 1. It is reused below as the
                // type item for isMarket1Type5 stocks and for the isSpecialItem check.
                HltItem hltItem = null;
                if (value.market == 1) {
                    hltItem = SqlStockDictManager.getInstance().getHltItem(value.stockCode, value.market);
                }

                HltItem typeItem = null;
                String addString = "";
                // At most one branch sets the name suffix and the type item that decides the
                // marked icon. The first branch also needs the app's enableUw flag.
                if (QlgHqApp.getInstance().enableUw && HqStockTypeUtil.isMarket1Type22Enabled(value.market, value.type)) {
                    typeItem = KcbSqlManager.getInstance().queryItem(value.stockCode);
                    addString = KcbOrCybHqUtil.getKcbSuffix(typeItem);
                } else if (HqStockTypeUtil.isMarket2ExtraType(value.market,
                        value.type)) {
                    typeItem = CybSqlManager.getInstance().queryItem(value.stockCode);
                    addString = KcbOrCybHqUtil.getCybSuffix(value.market, value.type, typeItem);
                } else if (HqStockTypeUtil.isMarket1Type5(value.market, value.type)) {
                    typeItem = hltItem;
                }

                boolean b = KcbOrCybHqUtil.isMarked(value.market, value.type, typeItem);

                ImageView selfImageView = (ImageView) helper.getView(R.id.iv_type);
                SelfCodeUtils.setTypeIcon(selfImageView, value.market, b ? "Y" : "");

                boolean isKcb = KcbOrCybHqUtil.isSpecialCode(KcbOrCybHqUtil.getCodeFlag(value.stockCode, value.market));
                boolean isStep = KcbOrCybHqUtil.isSpecialItem(hltItem);
                // Adds a "D" marker unless the name already ends with one. For example, name "ABC"
                // with no suffix shows "ABC-D", while an existing suffix or a name containing "-"
                // gets a bare "D" appended.
                if (isKcb || isStep) {
                    if (!value.stockName.endsWith("D")) {
                        if (TextUtils.isEmpty(addString) && !value.stockName.contains("-")) {
                            addString = "-D";
                        } else {
                            addString += "D";
                        }
                    }
                }

                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(value.stockName) ? "--" : value.stockName
                        + addString);
                helper.setText(R.id.tv_zqdm,
                        TextUtils.isEmpty(value.stockCode) ? "--" : value.stockCode);
                StockProcess.setFieldValue((TextView) helper.getView(R.id.tv_filed), value, 5);
                StockProcess.setFieldValue((TextView) helper.getView(R.id.tv_filed2), value, 23);
                StockProcess.setFieldValue((TextView) helper.getView(R.id.tv_filed3), value, requestField);


                // The position is captured at bind time, so each rebind gives the row a new
                // listener with its current index.
                helper.getView(R.id.cl_main).setOnClickListener(new ItemClickListener(helper.getItemPosition()));
                // 自选
                ImageView addSelfView = (ImageView) helper.getView(R.id.iv_addSelf);
                SelfOperManager.Builder builder = new SelfOperManager.Builder(HmZjStockListActivity.this);
                builder.setImageView(addSelfView);
                builder.setStockInfo(value);
                // Any self-select change redraws the whole list, keeping every row's icon in step.
                builder.setOnSelfChangedListener(() -> adapter.notifyDataSetChanged());
                SelfOperManager selfOperManager = builder.build();
                selfOperManager.bind();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void initIndicatorListeners() {
        mIndicator.setOnItemClickListener(indicatorListener);
        mIndicator2.setOnItemClickListener(indicator2Listener);
    }

    /**
     * Marks the period column with state 2 at start while sortField stays 0, so the first result
     * keeps the server order.
     */
    private void initDefaultSort() {
        updateSortIndicator(tvFiled3);
    }

    /**
     * Called from onResume and from both indicator listeners. A null presenter, as left by
     * onPause, is rebuilt and registered first.
     */
    private void requestData() {
        if (presenter == null) {
            presenter = new Hq17Presenter(this);
            presenter.register();
        }

        RankBean rankBean = new RankBean();
        rankBean.market = (byte) marketType;
        rankBean.rankType = 2;
        // Requests the first 50 entries, with the server's sort type derived from the current
        // requestField.
        rankBean.count = 50;
        rankBean.start = 0;
        rankBean.sortType = (byte) HqSortUtils.getSortType(requestField, 2);
        QlgLog.debug(TAG,
                "sortType=" + rankBean.sortType + ",market=" + marketType + ",requestfiled="
                        + requestField);
        rankBean.fields = buildFields();

        presenter.requestRank(rankBean, 7);
    }

    private int indicatorIndex;
    private int indicator2Index;


    /**
     * Reselecting the current tab is ignored. Otherwise the period's field id replaces
     * requestField and a new request is made.
     */
    private StockSubIndicator.OnItemClickListener indicatorListener = index -> {
        if (indicatorIndex == index) {
            return;
        }
        indicatorIndex = index;
        mIndicator.setIndicatorPosition(index, 0.0F);
        mIndicator.setSelected(index);
        int oldRequestField = requestField;
        if (index == 0) {
            requestField = 111;
        } else if (index == 1) {
            requestField = 116;
        } else if (index == 2) {
            requestField = 117;
        }
        // If the local sort was on the period column, it follows the new field. For example,
        // sorting on 111 and then switching to position 1 makes sortField 116.
        if (oldRequestField == sortField) {
            sortField = requestField;
        }
        requestData();
    };


    /**
     * Reselecting the current market is ignored. Sort settings are kept across market changes.
     */
    private StockSubIndicator.OnItemClickListener indicator2Listener = index -> {

        if (indicator2Index == index) {
            return;
        }
        indicator2Index = index;

        mIndicator2.setIndicatorPosition(index, 0.0F);
        mIndicator2.setSelected(index);
        if (index == 0) {
            marketType = 100;
        } else if (index == 1) {
            marketType = 1;
        } else if (index == 2) {
            marketType = 2;
        }

        requestData();
    };

    /**
     * Handles a row tap by sending a window of at most 20 stocks containing the tapped one, plus
     * its index within that window.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int itemPosition;

        public ItemClickListener(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        @Override
        public void onClick(View v) {
            List<StockInfo> values = adapter.getAll();
            if (values == null) {
                return;
            }
            selectedStocks.clear();
            int selectedPosition = itemPosition;
            // At most 20 stocks around the clicked one are passed on
            if (values.size() > 20) {
                // With 50 rows, tapping position 35 sends rows 16 to 35 with selected position 19,
                // while tapping position 5 sends rows 0 to 19 and keeps position 5. Lists of 20 or
                // fewer rows are sent whole.
                if (itemPosition < 20) {
                    for (int i = 0; i < 20; i++) {
                        selectedStocks.add(values.get(i));
                    }
                } else {
                    for (int i = itemPosition - 19; i <= itemPosition; i++) {
                        selectedStocks.add(values.get(i));
                    }
                    selectedPosition = 19;
                }
            } else {
                selectedStocks.addAll(values);
            }
            PageSwitchUtils.openStockList(context, selectedStocks, selectedPosition);
        }
    }

    @OnClick(R2.id.layout_back)
    public void back() {
        finish();
    }

    /**
     * Each header click advances that column's direction through updateSortIndicator, then sorts
     * stockList on the column's field. The period column uses the current requestField.
     */
    @OnClick(R2.id.tv_filed3)
    public void clickFiledSort() {
        updateSortIndicator(tvFiled3);
        sortField = requestField;
        adapter.replaceAll(SortDrawableUtils.sortStocks(stockList, sortField, sortState));
    }

    @OnClick(R2.id.tv_filed)
    public void clickNowSort() {
        updateSortIndicator(tvFiled);
        sortField = 5;
        adapter.replaceAll(SortDrawableUtils.sortStocks(stockList, sortField, sortState));
    }

    @OnClick(R2.id.tv_filed2)
    public void clickZfSort() {
        updateSortIndicator(tvFiled2);
        sortField = 23;
        adapter.replaceAll(SortDrawableUtils.sortStocks(stockList, sortField, sortState));
    }

    @Override
    public void onStockData(StockListData stockListData) {
        // A null or empty result clears the list. Server order is kept when no column sort is set,
        // or when the period column is sorted with state 2; right after start, for example,
        // sortField is 0, so the list shows as received.
        if (stockListData != null && !stockListData.stockInfos.isEmpty()) {
            QlgLog.debug(TAG, "showHq17Info size = " + stockListData.stockInfos.size());
            stockList.clear();
            stockList.addAll(stockListData.stockInfos);
            if (sortField == 0
                    || (sortField == requestField && sortState == 2)) {
                adapter.replaceAll(stockList);
            } else {
                adapter.replaceAll(SortDrawableUtils.sortStocks(stockList, sortField, sortState));
            }
        } else {
            stockList.clear();
            adapter.replaceAll(stockList);
        }
    }

    /**
     * Switching to another header first resets the old header's icon to state 0. The new header's
     * state then steps from 0 to 2, from 2 to 1 and from 1 to 0, so repeated clicks on one header
     * cycle 2, 1, 0, 2.
     */
    private void updateSortIndicator(TextView newView) {
        if (sortView != newView) {
            sortState = 0;
            SortDrawableUtils.setSortIcon(context, sortView, sortState);
            sortView = newView;
        }
        if (sortState == 0) {
            sortState = 2;
        } else if (sortState == 1) {
            sortState = 0;
        }else{
            sortState = 1;
        }

        SortDrawableUtils.setSortIcon(context, newView, sortState);
    }
}
