/*
 * Hosts the trading screen: a five-level quote view, a trend chart, a scrollable stock list with a
 * sticky header, and a slot holding one BuyOperView. Picking a stock, by a list tap or through
 * selectStockByCode, goes through applyTradeInfo. That method fills the order panel, asks
 * Trade0600Presenter for the holder account, and requests the level-one quote (request type 10).
 * showStock then updates the five levels and requests the trend (type 33), which arrives in
 * onTrendData. showOperView and applyQueryConfig must run before a stock is chosen, and start and
 * stop register and release the presenter and quote requests.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:买入卖出操作类，包括5档行情报价
 */

public class BuySellMainView extends FrameLayout implements IHq10View, IHq33View,
        ITrade0600View {

    private static final String logTag = BuySellMainView.class.getSimpleName();

    @BindView(R2.id.mTrendLayout)
    StockTrendLayout mTrendLayout;

    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;

    @BindView(R2.id.stickyHeadView)
    StickyHeadView mStickyHeadView;
    @BindView(R2.id.id_indicatorview)
    LinearLayout idIndicatorview;
    @BindView(R2.id.id_bottomview)
    HVListView mHVListView;
    @BindView(R2.id.stick_nav_layout)
    StickNavLayout stickNavLayout;
    @BindView(R2.id.ll_operLayout) LinearLayout llOperLayout;

    private Context context;
    /**
     * The last level-one quote from showStock; onTrendData passes it to the chart with the trend
     * data.
     */
    private StockInfo stockInfo;
    /**
     * Code of the most recently chosen stock, kept for onError2.
     */
    private String selectedCode;

    private TradeQueryConfigBean queryConfig;
    /**
     * Rows from applyStockRows, searched by findStockInfo.
     */
    private List<List<StockItemData>> stockRows;

    private Trade0600Presenter trade0600Presenter;
    private QlgSdkGetHqService hqService;

    /**
     * Null until showOperView creates it, and every stock callback below dereferences it.
     */
    private BuyOperView buyOperView;
    private View rootView;

    public BuySellMainView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BuySellMainView(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * With attachToRoot true, inflate returns this view itself; showOperView hands it to each
     * BuyOperView for its keyboards.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout
                .ql_view_buysell_main, BuySellMainView.this, true);
        ButterKnife.bind(BuySellMainView.this);

        initRouterAndPresenter();
    }

    public void start() {
        startPresenter();
    }

    public void stop() {
        // Cancels both quote request types this view uses and unregisters the presenter that start
        // registered.
        if (hqService != null) {
            //停止这部分行情信息的请求
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
    }

    /**
     * 显示买入卖出的操作视图
     * @param viewType 操作类型：301=买入；302=卖出
     */
    public void showOperView(int viewType) {
        // Any earlier panel and its entered values are discarded. setRootView runs before
        // setTradeType, and the panel is attached last.
        llOperLayout.removeAllViews();
        buyOperView = new BuyOperView(context);
        buyOperView.setRootView(rootView);
        buyOperView.setTradeType(viewType);
        llOperLayout.addView(buyOperView);
    }

    /**
     * 初始化业务相关的Presenter类
     */
    private void initRouterAndPresenter() {
        // The quote service is fetched from ARouter only once. The presenter is created here but
        // registered only in start.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter = new Trade0600Presenter(BuySellMainView.this);
        bindListeners();
    }

    private void bindListeners() {
        mStickyHeadView.setOnItemClickedListener(onItemClickListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewItemClickListener);
    }

    private void startPresenter() {
        if (trade0600Presenter != null) {
            trade0600Presenter.register();
        }
    }

    /**
     * 股票列表点击的侦听
     */
    private StickyHeadView.OnItemClickListener2 onItemClickListener =
            new StickyHeadView.OnItemClickListener2() {
                @Override
                public void onItemClick(List<StockItemData> data) {
                    // Decodes the tapped row with the configured column indexes, the same way
                    // findStockInfo does, so applyQueryConfig must have run first.
                    TradeStockInfo stockInfo = HVSItemData.decodeStockInfoWithMarket(data,
                            queryConfig.columnIndexes, 100021);
                    applyTradeInfo(stockInfo);
                }
            };

    /**
     * 5档行情点击的侦听
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewItemClickListener = new StockFiveView
            .FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // Copies the tapped quote price into the order panel's price field.
            buyOperView.setPrice(price);
        }
    };

    /**
     * 一级行情查询，更新5档行情
     */
    @Override
    public void showStock(boolean isRefresh, StockInfo stockInfo) {
        // Only answers for request type 10 are handled; null and other types are ignored.
        if(stockInfo != null && stockInfo.requestType == 10) {
            L.debug(logTag, "showHq10Info");
            this.stockInfo = stockInfo;
            mStockFiveView.updateFiveData(this.stockInfo);

            //请求分时数据
            TrendBean trendBean = new TrendBean();//分时请求
            trendBean.code = stockInfo.stockCode;//代码
            trendBean.market = stockInfo.market;//代码所属市场
            trendBean.startIndex = 0;
            // Cancelling any pending trend request first leaves only the current stock's trend in
            // flight.
            hqService.cancelRequest(33);//停止这部分行情信息的请求
            hqService.requestTrend(trendBean, this);

            // Only a non-refresh answer is forwarded to the order panel; refreshes update the
            // quote and trend alone.
            if(!isRefresh) {
                buyOperView.setStockInfo(stockInfo);
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onError2(String error) {
        // When the account query fails, the holder is chosen from the market derived from the last
        // selected code.
        int market = TradeInfoUitls.getMarketTypeByCode(selectedCode);
        buyOperView.setGdzh(market);
    }

    /**
     * 分时图查询的数据
     */
    @Override
    public void onTrendData(TrendData data) {
        // Ignores null data and answers other than type 33; the chart draws with the quote last
        // stored by showStock.
        if(data == null || data.requestType != 33) {
            return;
        }
        mTrendLayout.updateTrend(data, stockInfo);//分时数据展示
        mTrendLayout.setStockInfo(stockInfo);
    }

    /**
     * 股东账户信息查询结果
     */
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        // Picks the holder for the returned market, then stores the returned data in the order
        // panel, replacing what applyTradeInfo put there.
        buyOperView.setGdzh(tradeStockInfo.market);
        buyOperView.setTradeInfo(tradeStockInfo);
    }

    /**
     * 列表展示的内容
     */
    public void applyStockRows(List<List<StockItemData>> stockRows) {
        // A null list keeps the previous rows.
        if (stockRows == null) {
            return;
        }
        this.stockRows = stockRows;
        mStickyHeadView.updateData(stockRows);//stickyHeadView显示列表
    }

    /**
     * Scans stockRows in order and returns the first row whose decoded code equals code. If none
     * matches, or code is empty, it returns a new object holding only the code: "600000" missing
     * from the list gives code "600000" with every other field at its default. stockRows and
     * queryConfig must already be set.
     */
    private TradeStockInfo findStockInfo(String code) {
        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.code = code;
        for (List<StockItemData> itemDatas : stockRows) {
            TradeStockInfo item = HVSItemData.decodeStockInfoWithMarket(itemDatas,
                    queryConfig.columnIndexes, 100021);
            if (!TextUtils.isEmpty(code) && code.equals(item.code)) {
                tradeStockInfo = item;
                break;
            }
        }
        return tradeStockInfo;
    }

    /**
     * 根据股票代码查询用于交易的股票数据
     */
    public void selectStockByCode(String code) {
        TradeStockInfo tradeStockInfo = findStockInfo(code);
        applyTradeInfo(tradeStockInfo);
    }

    /**
     * 根据最新选中的股票更新信息
     */
    private void applyTradeInfo(TradeStockInfo tradeStockInfo) {
        // Null is ignored. The order panel gets the data first, selectedCode is stored for
        // onError2, and then the account query and the quote request start.
        if (tradeStockInfo == null) {
            return;
        }
        buyOperView.setTradeInfo(tradeStockInfo);
        selectedCode = tradeStockInfo.code;
        trade0600Presenter.queryStockInfo(tradeStockInfo.code);

        //开始同步请求一级行情
        hqService.cancelRequest(10);
        // The pending type-10 request was cancelled just above, so only this stock's quote is
        // outstanding; the market is derived from the code.
        hqService.requestStockInfo(TradeInfoUitls.getMarketByCode(tradeStockInfo.code), tradeStockInfo.code,
                BuySellMainView.this, 10);
    }

    /**
     * A null config is ignored. Item 0 names the fixed first column and items 1 onward form the
     * scrolling header group; five items give one fixed column plus four scrolling headers from
     * items 1 to 4.
     */
    public void applyQueryConfig(TradeQueryConfigBean queryConfig) {
        if (queryConfig == null) {
            return;
        }
        this.queryConfig = queryConfig;

        List<StockItemData> stockItemDatas = new ArrayList<>();
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);//设置显示的维度(列表显示的控件)
            mStickyHeadView.setScrollFiledNum(3);//设置左右滑动的范围

            for (int i = 1; i < queryConfig.stockItems.size(); i++) {
                stockItemDatas.add(queryConfig.stockItems.get(i));
            }
            mStickyHeadView.setHeadGroupData(stockItemDatas);	//设置表头
            if (queryConfig.stockItems.size() > 0) {
                mStickyHeadView.setFixHead(queryConfig.stockItems.get(0).name);
            }
            mStickyHeadView.setIsSupportSort(false);//设置是否支持点击排序
            mStickyHeadView.setIsShowFixTextView(true);//设置支持显示固定栏目
        }
    }

}
