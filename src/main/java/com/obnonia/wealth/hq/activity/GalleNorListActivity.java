package com.obnonia.wealth.hq.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock list page (涨跌排行, 热门板块, 资金流向 ...) for the StockCfgInfo in extra "stockcfginfo":
 * an Hq17 ranking of its market and type, sorted by its field; a tap opens the stock.
 */
public class GalleNorListActivity extends BaseActivity implements IHq17View {
    protected StockCfgInfo cfgInfo;
    private Hq17Presenter presenter;
    private ArrayAdapter<String> adapter;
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
        ListView listView = findViewById(R.id.lv_stock_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PageSwitchUtils.openStock(context, stocks.get(position));
            }
        });
        presenter = new Hq17Presenter(this);
        presenter.start();
        RankBean bean = new RankBean();
        bean.market = (byte) market();
        bean.marketType = cfgInfo.type;
        bean.sortType = (byte) cfgInfo.sortField;
        bean.sortOrder = cfgInfo.sortOrder;
        bean.count = 50;
        presenter.requestRankData(bean, 5);
    }

    /** The market the list ranks: its StockCfgInfo's. */
    protected int market() {
        return cfgInfo.market;
    }

    @Override
    public void onStockData(StockListData listData) {
        stocks.clear();
        stocks.addAll(listData.stockList);
        adapter.clear();
        for (StockInfo s : stocks) {
            adapter.add(s.stockName + "  " + s.stockCode + "  " + StockUtils.formatPrice(s) + "  " + StockUtils.formatRate(s));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
