/*
 * A deprecated constituent-stock list that shows a block's stocks in a RecyclerView, with each
 * stock's name, code and fields 5, 23 and 17, under three sort headers. A sticky StockChangeEvent
 * maps the block code to a list code through the hq config file and sends a rank request through
 * Hq24Presenter. The result fills the adapter in onStockListLoaded. A header click cycles the sort
 * direction, updates the icons and resends the request with the combined sort code. EventBus and
 * presenter registration are dropped when the page is left and restored when it is shown.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq24View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成份股
 */
@Deprecated
public class ConstituentStockFragment extends BaseLazyFragment implements IHq24View {
    @BindView(R2.id.tv_now_sort)
    TextView tvNowSort;
    @BindView(R2.id.tv_zf_sort)
    TextView tvZfSort;
    @BindView(R2.id.tv_zd_sort)
    TextView tvZdSort;
    @BindView(R2.id.hv_list)
    RecyclerView recyclerView;

    private static final String TAG = ConstituentStockFragment.class.getSimpleName();
    /**
     * Holds the combined code from HqSortUtils.getSortCode, not a raw column number. It is set in
     * initViews and on every header click.
     */
    private int sortType;
    private int sortOrder = 2;
    private String stockCode;
    private RecyclerAdapter<StockInfo> stockAdapter;
    private TextView lastSortView;//上一次点击排序的textview

    private Hq24Presenter presenter = null;

    /**
     * Looks through rows c1 to cN of the 成份股 section, with N read from num, and returns field 1 of
     * the first row whose field 3 equals blockCode, or null when no row matches.
     */
    private String findStockCode(String blockCode) {
        MIniFile miniFile = QlgHqApp.getInstance().getHqConfigFile();
        int num = miniFile.readInt("成份股", "num", 0);
        String codeRow;
        for (int i = 0; i < num; i++) {
            codeRow = miniFile.readString("成份股", "c" + (i + 1), "");
            String rawBlockCode = STD.getField(codeRow, 1, ',');
            //找到指定的板块名称
            if (TextUtils.equals(STD.getField(codeRow, 3, ','), blockCode)) {
                return rawBlockCode;
            }
        }
        return null;
    }

    private void initAdapter() {

        stockAdapter = new RecyclerAdapter<StockInfo>(context, R.layout.qlg_item_constituent_stock) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, StockInfo data) {
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(data.stockName) ? "--" : data.stockName);
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(data.stockCode) ? "--" : data.stockCode);

                // Field ids 5, 23 and 17 match the sort columns passed by the three header clicks.
                StockProcess.setFieldText((TextView) helper.getView(R.id.tv_now), data, 5);
                StockProcess.setFieldText((TextView) helper.getView(R.id.tv_zf), data, 23);
                StockProcess.setFieldText((TextView) helper.getView(R.id.tv_zd), data, 17);

                // A new listener is set on each bind because a recycled row shows a different
                // StockInfo each time.
                helper.getView(R.id.layout_item).setOnClickListener(new ItemClickListener(data));
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(stockAdapter);
    }

    private class ItemClickListener implements View.OnClickListener {
        private StockInfo stockInfo;

        public ItemClickListener(StockInfo data) {
            this.stockInfo = data;
        }

        @Override
        public void onClick(View v) {
            PageSwitchUtils.openStock(getContext(), stockInfo);
        }
    }

    private void startLoading() {
        // 初始化Presenter
        if (presenter == null) {
            presenter = new Hq24Presenter(this);
        }
        presenter.register();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void requestStocks() {
        HKRankBean bean = new HKRankBean();
        bean.code = stockCode;
        // The field list is fixed and includes 5, 17 and 23, which the adapter shows. requestType
        // is 0, and sortType is narrowed to a byte.
        bean.fields = new byte[]{1, 5, 9, 10, 11, 19, 17, 23, 30};
        bean.sortType = (byte) sortType;
        bean.requestType = 0;
        presenter.requestRankList(bean);
    }


    private void stopLoading() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unregister();
        }
    }

    /**
     * 排序点击事件
     * textView 当前点击的view
     * sortType 排序类型
     */
    private void onSortClicked(TextView textView,int sortType) {
        // Moving to another header clears the old header's icon and resets the order to 0, so the
        // new column starts at 2. Each click then steps the order from 0 to 2 to 1 and back to 0.
        // For example, after initViews sets order 2 on 涨幅, clicking 涨幅 gives 1 and clicking it
        // again gives 0; clicking the column-5 header instead gives 2.
        if (lastSortView != null && lastSortView != textView) {
            sortOrder = 0;
            SortDrawableUtils.setSortIcon(context, lastSortView, sortOrder);
        }
        if (sortOrder == 0) {
            sortOrder = 2;
        } else if (sortOrder == 2) {
            sortOrder = 1;
        } else {
            sortOrder = 0;
        }
        SortDrawableUtils.setSortIcon(context, textView, sortOrder);
        lastSortView = textView;
        // Stores the combined code so requestStocks can send it unchanged; a later
        // StockChangeEvent reuses it.
        this.sortType = HqSortUtils.getSortCode(sortType, sortOrder);
        requestStocks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.qlg_fragment_constituent_stock;
    }


    @Override
    public void initViews() {
        //默认按涨幅排序
        lastSortView = tvZfSort;
        // Starts on column 23 at order 2. lastSortView points at that column's header, so the
        // first click on it steps on from 2 without a reset.
        sortType = HqSortUtils.getSortCode(23, sortOrder);
        SortDrawableUtils.setSortIcon(context, tvNowSort, 0);
        SortDrawableUtils.setSortIcon(context, tvZfSort, sortOrder);
        SortDrawableUtils.setSortIcon(context, tvZdSort, 0);
        initAdapter();
        // The adapter must exist before startLoading, since a sticky StockChangeEvent delivered on
        // register may lead to onStockListLoaded writing into it.
        startLoading();

    }

    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        stopLoading();
    }

    @Override
    public void onUserVisible() {
        startLoading();
    }

    @OnClick(R2.id.tv_now_sort)
    public void clickNowSort() {
        onSortClicked(tvNowSort,5);
    }

    @OnClick(R2.id.tv_zd_sort)
    public void clickZdSort() {
        onSortClicked(tvZdSort,17);
    }

    @OnClick(R2.id.tv_zf_sort)
    public void clickZfSort() {
       onSortClicked(tvZfSort,23);
    }

    @Override
    public void onStockListLoaded(StockListData stockList) {
        if (stockList == null) {
            return;
        }
        // The whole list is replaced; a null result leaves the current rows on screen.
        stockAdapter.replaceAll(stockList.stockList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event == null) {
            return;
        }
        QlgLog.log(TAG, "StockChangeEvent", new Object[0]);
        stockCode = findStockCode(event.stockCode);
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        requestStocks();
    }

    @Override
    public HKRankBean getHKRankBean() {
        // Returns no bean; requests are built in requestStocks.
        return null;
    }
}
