package com.obnonia.wealth.hq.activity;

import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock list page (涨跌排行, 热门板块, 资金流向 ...) for the StockCfgInfo in extra "stockcfginfo":
 * the columns its market and type name (GetReportFildPresenter.loadFieldsForConfig), an Hq17
 * ranking of its market and type sorted by its field and order, a page at a time; a header tap
 * sorts by that column (a third tap goes back to the list's own sort), scrolling onto rows not
 * loaded yet asks for them, and a tap opens the row's stock.
 */
public class GalleNorListActivity extends BaseActivity implements IHq17View, IHqFiledInfoView {
    /** Rows asked at once from the top (as the ranking groups and the paged list ask them). */
    private static final int PAGE = 10;
    protected StockCfgInfo cfgInfo;
    private Hq17Presenter presenter;
    private GetReportFildPresenter fieldPresenter;
    private HVScrollView hvScrollView;
    private byte[] fields;
    private int sortField;
    private int sortOrder;
    /** The stocks at their list positions, null where not loaded yet. */
    private final List<StockInfo> stocks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_stock_list;
    }

    @Override
    protected void initViews() {
        cfgInfo = (StockCfgInfo) getIntent().getSerializableExtra("stockcfginfo");
        if (cfgInfo == null) {
            cfgInfo = new StockCfgInfo();
        }
        ((TextView) findViewById(R.id.tv_title_text)).setText(cfgInfo.title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        sortField = cfgInfo.sortField;
        sortOrder = cfgInfo.sortOrder;
        hvScrollView = findViewById(R.id.hv_scroll);
        hvScrollView.setOnHeaderClickedListener((field, state, label) -> {
            // state 2 descending, 1 ascending, 0 none: the list's own sort again
            sortField = state == 0 ? cfgInfo.sortField : field;
            sortOrder = state == 0 ? cfgInfo.sortOrder : state;
            hvScrollView.clearData();
            stocks.clear();
            request(0, PAGE);
        });
        hvScrollView.setOnRefreshListener((position, num, field, state) -> request(position, num));
        hvScrollView.setOnItemClickedListener((parent, view, position, id) -> {
            List<StockInfo> loaded = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < stocks.size(); i++) {
                if (stocks.get(i) != null) {
                    if (i == position) {
                        index = loaded.size();
                    }
                    loaded.add(stocks.get(i));
                }
            }
            if (position < stocks.size() && stocks.get(position) != null) {
                PageSwitchUtils.openStockList(context, loaded, index);
            }
        });
        presenter = new Hq17Presenter(this);
        presenter.start();
        fieldPresenter = new GetReportFildPresenter(this);
        fieldPresenter.loadFieldsForConfig(cfgInfo);
    }

    /** The market the list ranks: its StockCfgInfo's. */
    protected int market() {
        return cfgInfo.market;
    }

    private void request(int start, int count) {
        if (fields == null) {
            return;
        }
        RankBean bean = new RankBean();
        bean.market = (byte) market();
        bean.marketType = cfgInfo.type;
        bean.sortType = (byte) sortField;
        bean.sortOrder = sortOrder;
        bean.start = start;
        bean.count = count;
        bean.fields = fields;
        presenter.requestRankData(bean, 5);
    }

    @Override
    public void onFieldInfoLoaded(HVScrollFiledInfo filedInfo) {
        hvScrollView.setScrollFiledNum(3);
        hvScrollView.setIsSupportSort(true);
        hvScrollView.setHeadGroupData(filedInfo.fieldItems);
        fields = filedInfo.pushFields;
        request(0, PAGE);
    }

    @Override
    public void onStockData(StockListData listData) {
        while (stocks.size() < Math.max(listData.totalNum, listData.startIndex + listData.stockList.size())) {
            stocks.add(null);
        }
        for (int i = 0; i < listData.stockList.size(); i++) {
            stocks.set(listData.startIndex + i, listData.stockList.get(i));
        }
        fieldPresenter.loadStockData(listData);
    }

    @Override
    public void onListDataLoaded(HvListData listData) {
        hvScrollView.setListData(listData);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
