/*
 * Runs one buy or sell order screen for the 股转 market, with the side fixed by the trade_type
 * argument (901 buy, 902 sell). A code can come from the search child fragment, an EventBus
 * StockChangeEvent or a tap on the entrust list. Each loads trade info through the 0600 and 0601
 * presenters and a live quote (request id 10) and trend (id 33) from the quote service. The quote
 * fills the price fields, the layer and transfer-mode labels and either the five-level or the
 * GZJHJJ panel. Submitting checks the input, shows a confirm dialog and sends the order through
 * trade0320Presenter. Presenters and quote requests stay registered only while the fragment is
 * visible and resumed.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.HqDataUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.utils.YaoyueTradeUtil;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockGZJHJJView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZBuySellListener;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.constant.HQMarket;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GzlwtsFragment extends TradeBaseFragment implements ITrade0600View, ITrade0500View, ITrade0601View, ITrade0501View
        , IHq33View, IHq10View, ITradeQueryNewEntrustView, ITrade0320View, IStockKeyValueView, GZBuySellListener {

    @BindView(R2.id.tv_gdzh)
    TextView mTvGdzh;                   //股东账户号
    @BindView(R2.id.tv_code)
    TextView mTvCode;                   //股票代码
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;               //股票名称
    @BindView(R2.id.ql_lv_temp)
    ListView mHVListView;               //持仓列表
    @BindView(R2.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;          //可买(卖)数量
    @BindView(R2.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.tv_money_all)
    TextView mTvMoneyAll;
    @BindView(R2.id.ql_guz_re_ll)
    LinearLayout llPosition;            //持仓容器
    @BindView(R2.id.et_sub_subprice)
    EditText etSubPrice;
    @BindView(R2.id.et_sub_subamount)
    EditText etSubAmount;
    @BindView(R2.id.tv_bjfs_name)
    TextView tv_bjfs_name;              //报价方式选择
    @BindView(R2.id.btn_sub_mr)
    Button mSubMr;                      //提交
    @BindView(R2.id.btn_sub_mr2)
    Button mSubMr2;                     //清除
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;             //股票代码点击区域
    @BindView(R2.id.ql_ll_sub)
    LinearLayout mLL;
    @BindView(R2.id.ql_view_stockTrendDetailTopView)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.ql_stock_five_view)
    StockFiveView mStockFiveView;
    @BindView(R2.id.ql_guz_price_amount_view)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.ql_view_stockTrendDetailTopView_text_zhangsu2)
    AutofitTextView mTheHightest2;//最高
    @BindView(R2.id.ql_text_boder)
    AutofitTextView mLowest2;//最低
    @BindView(R2.id.ql_view_stockTrendDetailTopView_text_shizhi2)
    AutofitTextView mYesterday2;//昨收
    @BindView(R2.id.ql_view_stockTrendDetailTopView_text_zongshizhi2)
    AutofitTextView mNowPrice2;//现价
    @BindView(R2.id.tv_changeway_name)
    TextView mChanggeWay;
    @BindView(R2.id.tv_suoshuceng_name)
    TextView mSuoshuceng;
    @BindView(R2.id.ql_stock_gzjhjj_new_view)
    StockGZJHJJView mStockGZJHJJViewview;
    @BindView(R2.id.sticky_headnew_entrust_view)
    StickyHeadNewEntrustView mStickyHeadView;
    private int tradeType;  //交易类型：901 买入，902 卖出
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    private QlMobileApp app;
    private int accountIndex;
    /**
     * Trade info for the current code, set by showStockInfo2; its marketType picks the holder
     * account and is used as the market when building price requests and orders.
     */
    private TradeStockInfo holdingInfo;

    private List<TradeListBean> tradeListBeans;
    private StockKeyValuePresenter keyValuePresenter;
    private Drawable arrowDrawable;
    private Trade0320Presenter trade0320Presenter;
    private Trade0601Presenter trade0601Presenter;
    private MDBFNew mdbfCache;          //列表数据
    /**
     * The stock being traded. Code and market are set when a code is chosen, and the whole object
     * is replaced by the quote in updateQuote when a full quote arrives, so showStock's code
     * filter compares against it.
     */
    private StockInfo currentStock;
    private Trade0600Presenter trade0600Presenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0500Presenter trade0500Presenter;
    /**
     * Paging state for the entrust query; the sticky list's refresh callback fills it, and
     * resetRequest replaces it whenever the list must start over.
     */
    private TradeQueryRequestBean requestBean = new TradeQueryRequestBean();
    private TradeQueryConfigBean queryConfig;
    private QLSearchCodeFragment searchCodeFragment;
    /**
     * Rebuilt on every touch of the price field, so it only refers to the most recent keyboard;
     * hideKeyboards can reach only that one.
     */
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    private QlgSdkGetHqService hqService;
    private int listId;
    /**
     * Current quote mode code; "0" is the default mode, in which the plain trade price is used and
     * no quoteMode is sent.
     */
    private String priceMode = "0";
    /**
     * Layer code of the current stock, set by updateTradeMode and passed with priceMode to the
     * GZGGTradeUtil checks that decide between trade price and protect price.
     */
    private String marketCode = "";
    /**
     * Holder code of the last account label built by accountLabel; submitOrder sends it as the
     * holder account.
     */
    private String accountCode = "";
    @BindView(R2.id.ql_sub_subtract_rl)
    RelativeLayout rl_sub_subtract;
    @BindView(R2.id.tv_acount_titlename)
    TextView tvAvaiableMoneyText;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guz_trade_operate_new;
    }

    @Override
    protected void initViews() {
        // Each entrust page is merged into this cache, so a tap on a list row can be read back by
        // its position.
        mdbfCache = new MDBFNew();
        new ArrayList<>();
        currentStock = new StockInfo();
        new ArrayList<>();

        trade0600Presenter = new Trade0600Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        trade0320Presenter = new Trade0320Presenter(this);
        trade0601Presenter = new Trade0601Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        // Set before any query is made, so every request from this presenter carries it.
        trade0501Presenter.eventType = 2;


        keyValuePresenter = new StockKeyValuePresenter(this);
        // Loads the quote-mode list; it comes back in showKeyValues, and clearInputs and
        // updateTradeMode read its first entry, so they rely on that list having arrived and not
        // being empty.
        keyValuePresenter.loadKeyValues("titles_市价委托_股转");


        //行情服务
        if (hqService == null) {
            // Fetched once through ARouter; every quote and trend request, and their cancellation,
            // goes through this service.
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        holdingInfo = new TradeStockInfo();
        app = QlMobileApp.getInstance();

        // Listeners are bound before arguments are read; readArguments must come before
        // setupViews, which styles the screen from tradeType.
        bindListeners();

        readArguments();
        setupViews();
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R2.id.btn_sub_mr, R2.id.rl_sub_code, R2.id.tv_gdzh
            , R2.id.btn_sub_mr2, R2.id.tv_money_all, R2.id.id_topview,R2.id.tv_bjfs_name})
    public void onClick(View view) {

        // Dispatches the bound clicks by view id; the account picker is not opened while the code
        // search is still showing.
        int viewId = view.getId();
        if (viewId == R.id.btn_sub_mr) {//提交
            checkInputAndConfirm();
        } else if (viewId == R.id.tv_gzdh) {//账户选择
            if (searchCodeFragment != null && searchCodeFragment.searching) {
                return;
            }
            showAccountPicker();
        } else if (viewId == R.id.rl_sub_code) {//股票代码

            openCodeSearch(mTvCode.getText().toString());
        } else if (viewId == R.id.btn_sub_mr2) {//清除
            clearInputs();
        } else if (viewId == R.id.tv_money_all) {
            // With no code chosen the amount is cleared; otherwise the full available quantity
            // shown in mTvAvaiableMoney is copied into the amount field.
            if (mTvCode.getText().toString().equals("")) {
                etSubAmount.setText("");
            } else {
                etSubAmount.setText(mTvAvaiableMoney.getText().toString());
            }
        } else if (viewId == R.id.id_topview) {//行情详情
            // Opens the quote detail only once a code has been chosen; before that, currentStock
            // has no code.
            if (currentStock != null && !TextUtils.isEmpty(currentStock.stockCode)) {
                hqService.openStockDetail(getContext(), currentStock.market, currentStock.stockName,
                        currentStock.stockCode, currentStock.stockType);

            }

        } else if (viewId == R.id.tv_bjfs_name) {
            // Shows the quote-mode choices; a pick comes back through setBJFS, since this fragment
            // is passed as the GZBuySellListener.
            GZGGTradeUtil.TRADE.showBJFSDialog(tradeListBeans, context, tv_bjfs_name,this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering from EventBus happens only here and when the fragment is hidden; onPause
        // leaves the subscription in place.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {

        // Each event carries the side it is meant for; an event for the other side (901 against
        // 902) is ignored, so buy and sell fragments can share the bus.
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }

        // A market of 0 means the sender did not set one, so it is derived from the code before
        // the special-security and code checks use it.
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        boolean isSpecifySecurity = HQMarket.isSpecialSecurity(event.market, event.flag);
        if (isSpecifySecurity) {
            showTipDialog(getResources().getString(R.string.bz_order_tips));
            return;
        }

        // checkCode result 2 means the code is not in this market and gets a toast; 0 stops
        // silently; any other value lets the code be loaded.
        int res = YaoyueTradeUtil.TRADE.checkCode(event.stockCode, event.market);//验证证券代码
        if (res == 2) {
            ToastUtils.showToast(context, "请输入股转系统市场证券代码!");
            return;
        } else if (res == 0) {
            return;
        }
        // The screen is cleared before the new code is shown, then trade info, the by-code query
        // and holdings for this side are requested; the quote follows once showStockInfo2 gets the
        // trade info.
        clearInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryStockInfo(event.stockCode);
        trade0601Presenter.queryByCode(event.stockCode);
        trade0501Presenter.queryHoldings(tradeType);

        currentStock.stockCode = event.stockCode;
        currentStock.stockName = event.stockName;
        currentStock.market = event.market;


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every show or hide clears the inputs and restarts entrust paging. On show the bus and
        // presenters are registered and the entrust list reloads; on hide the code search is
        // popped and all requests cancelled.
        super.onHiddenChanged(hidden);
        clearInputs();
        resetRequest();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            hideKeyboards();
            refreshData();
            queryEntrust();
        } else {
            closeCodeSearch();
            cancelRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
    }

    @Override
    public void onResume() {
        // Only a visible fragment re-registers on resume, so a hidden fragment in the same
        // activity stays quiet until onHiddenChanged shows it.
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            refreshData();
            queryEntrust();
        }
    }


    @Override
    public void setBJFS(String priceMode) {
        // Any mode other than "0" shows the protect-price field and hides the subtract row; "0"
        // does the reverse. The price request is then re-sent so the new mode takes effect.
        this.priceMode = priceMode;
        if (!TextUtils.equals(priceMode, "0")) {
            mPriceAmountView.setProtectPriceVisible(true);
            rl_sub_subtract.setVisibility(View.GONE);
        } else {
            mPriceAmountView.setProtectPriceVisible(false);
            rl_sub_subtract.setVisibility(View.VISIBLE);
        }
        submitPriceChange();
    }


    @Override
    public void showOrderResult(OrderAnserBean serverAnswer) {
        // The entrust list is reloaded from its first page whatever the answer; only an answer
        // with a contract number shows success and clears the form.
        resetRequest();
        queryEntrust();
        if (!TextUtils.isEmpty(serverAnswer.contractNo)) {
            showTipDialog("委托成功,合约编号：" + serverAnswer.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    @Override
    public void onError2(String s) {
        // Even when this request fails, the quote is still requested for the current stock so the
        // price panel fills.
        requestQuote(currentStock.market, currentStock.stockCode);
    }

    @Override
    public void showMessage8(String data) {
        // A non-numeric answer is shown as a toast and the available quantity falls back to 0; for
        // example "12a" shows "12a" and sets both the label and the max amount to 0.
        long available = 0;
        try {
            available = Long.parseLong(data);
        } catch (Exception e) {
            ToastUtils.showToast(context, data);
        }
        mTvAvaiableMoney.setText(String.valueOf(available));
        mPriceAmountView.setTradeMaxAmount(String.valueOf(available), tradeType);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Created lazily, since resetRequest and the refresh callback both depend on a non-null
        // bean.
        if (requestBean == null)
            requestBean = new TradeQueryRequestBean();
        return requestBean;
    }

    /**
     * The two argument keys here are the ones readArguments reads back in initViews.
     */
    public static GzlwtsFragment newInstance(int tradeType, int listId) {
        GzlwtsFragment fragment = new GzlwtsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        // The holding's marketType selects the matching holder account before the quote for the
        // current stock is requested.
        this.holdingInfo = stockInfo;
        selectAccount(holdingInfo.marketType);
        requestQuote(currentStock.market, currentStock.stockCode);
    }

    @Override
    public void onTrendData(TrendData trendData) {
        // Only answers to this fragment's trend request id (33) are shown; other trend callbacks
        // through the same view are dropped.
        if (trendData == null || trendData.requestId != 33) {
            return;
        }

        mTrendLayout.updateTrend(trendData, currentStock);
        mTrendLayout.setStockInfo(currentStock);
    }


    @Override
    public void showStock(boolean all, StockInfo stockInfo) {
        // Drops a quote that is null, belongs to another request id than 10, arrives after the
        // name label was cleared, or is for a code other than currentStock, so a late quote for a
        // previous code can't fill the form.
        if (stockInfo == null) {
            return;
        }

        if (stockInfo.requestId != 10) {
            return;
        }
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            return;
        }

        if (!TextUtils.equals(stockInfo.stockCode, currentStock.stockCode)) {
            return;
        }
        updateQuote(all, stockInfo);

        // The last argument selects which quote item HqDataUtils formats; the returned name is the
        // display text and itemId the text color.
        StockItemData data888 = HqDataUtils.formatQuoteData(context, stockInfo, 3);//最高
        StockItemData data889 = HqDataUtils.formatQuoteData(context, stockInfo, 4);//最低
        StockItemData data890 = HqDataUtils.formatQuoteData(context, stockInfo, 5);//现价
        StockItemData data7 = HqDataUtils.formatQuoteData(context, stockInfo, 1);//昨收

        String stockStr888 = data888.name + "";

        String stockStr889 = data889.name + "";
        String stockStr890 = data890.name + "";
        String stockStr7 = data7.name + "";

        mTheHightest2.setTextColor(data888.itemId);
        mTheHightest2.setText(stockStr888);

        mTheHightest2.setTextColor(data888.itemId);
        mLowest2.setText(stockStr889);
        mLowest2.setTextColor(data889.itemId);

        mNowPrice2.setText(stockStr890);
        mNowPrice2.setTextColor(data890.itemId);

        mYesterday2.setText(stockStr7);


        // Transfer mode and layer are only taken from a full quote, the same case where
        // updateQuote replaces currentStock and resets the prices.
        if (!all) {
            //变更方式
            mChanggeWay.setText(GZGGTradeUtil.TRADE.getGzzrClassName(String.valueOf(stockInfo.N2)));
            //所属层次
            String levelKey = String.valueOf(stockInfo.I2);
            String levelValue = GZGGTradeUtil.TRADE.getLayerName(stockInfo.I2);
            mSuoshuceng.setText(levelValue);
            //根据所属层次和变更方式设置报价方式
            updateTradeMode(levelKey, String.valueOf(stockInfo.N2));
        }
        // A stock with transfer mode 'C' and a stock type other than 63 shows the GZJHJJ panel;
        // every other stock shows the five-level panel.
        if (stockInfo.N2 == 'C' && stockInfo.stockType != 63) {
            mStockFiveView.setVisibility(View.GONE);
            mStockGZJHJJViewview.setVisibility(View.VISIBLE);
            mStockGZJHJJViewview.updateData(stockInfo);
        } else {
            mStockFiveView.setVisibility(View.VISIBLE);
            mStockGZJHJJViewview.setVisibility(View.GONE);
            mStockFiveView.updateFiveData(stockInfo);
        }

    }

    /**
     * Tapping a price in the five-level panel copies it into both the trade price and the protect
     * price.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
            mPriceAmountView.setProtectPrice(price);
        }
    };


    /**
     * Ratio keys on the amount keyboard set the amount as that share of the maximum through
     * setAmountByRatio.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {

        @Override
        public void onAmountClick(String rate) {
            mPriceAmountView.setAmountByRatio(rate);
        }
    };


    /**
     * The confirm key on either custom keyboard runs the same checks as the submit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkInputAndConfirm();
        }
    };

    private void showTipDialog(String text) {
        showDialog(getContext(), "提示", text);
    }

    /**
     * 清除数据
     */
    private void clearInputs() {

        //基础刷新
        mTvCode.setText("");
        mTvCodeName.setText("");

        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);

        mStockFiveView.reset();


        mStockGZJHJJViewview.reset();


        mTrendLayout.reset();


        mTheHightest2.setText("");
        mLowest2.setText("");
        mYesterday2.setText("");
        mNowPrice2.setText("");
        tv_bjfs_name.setEnabled(false);
        tv_bjfs_name.setText(tradeListBeans.get(0).date);
        mChanggeWay.setText("");
        mSuoshuceng.setText("");

        mPriceAmountView.setProtectPrice(0L);
        mPriceAmountView.setProtectPriceVisible(false);

    }


    /**
     * Re-sends the price request through trade0500Presenter for the current code and price.
     * Nothing is sent with no code, or in mode "0" with a price of 0 or below; other modes send
     * even at price 0.
     */
    private void submitPriceChange() {


        String code = mTvCode.getText().toString();
        float priceZ = mPriceAmountView.getTradePrice();

        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (TextUtils.equals(priceMode, "0") && priceZ <= 0) {
            return;
        }

        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = mTvCode.getText().toString();
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo.stockCategory = holdingInfo.stockCategory;
        stockInfo.marketType = holdingInfo.marketType;
        // A holding market of 0 means showStockInfo2 gave none, so the market type is derived from
        // the code.
        if (stockInfo.marketType == 0) {
            stockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }

        // quoteMode is only filled for a non-default mode, so mode "0" requests go out without it.
        if (!TextUtils.isEmpty(priceMode) && !TextUtils.equals(priceMode, "0")) {
            stockInfo.quoteMode = priceMode;
        }


        trade0500Presenter.submitStockTrade(stockInfo, tradeType);
    }


    /**
     * 请求行情
     */
    private void requestQuote(byte market, String code) {
        // The previous quote request is cancelled first, so only one request with id 10 is live
        // and showStock sees the latest code.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * 委托查询
     */
    private void queryEntrust() {
        // Loading the config starts the chain: showConfig sets up the list and then queries the
        // first page.
        entrustPresenter.loadConfig(listId);
    }

    /**
     * 注册各 presenter
     */
    private void refreshData() {
        // Registers all six presenters; cancelRequests unregisters the same six, and the two are
        // called in pairs on show/hide and resume/pause.
        entrustPresenter.register();
        trade0500Presenter.register();
        trade0320Presenter.register();
        trade0601Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
    }


    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments tradeType and listId stay 0, so neither the sell styling in setupViews
        // nor the 901 branches apply.
        if (bundle == null) {
            return;
        }
        tradeType = bundle.getInt("trade_type");
        listId = bundle.getInt("list_id");
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mStickyHeadView.setOnItemClickedListener(stickyItemClickListener);
        mStickyHeadView.setOnRefreshListener(stickyRefreshListener);
        mPriceAmountView.setEditTouchedListener(priceEditTouchListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);

    }

    private TradePriceAmountView.editTouchedListener priceEditTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // Each touch builds a fresh custom keyboard for the touched field and turns off the
            // system keyboard for it.
            priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            amountKeyboard = new KeyboardPriceUtil(context, editText, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    private StickyHeadNewEntrustView.OnItemClickListener stickyItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read from the merged cache by position, so the cache must hold every page
            // loaded so far in list order.
            TradeStockInfo stock = HVSItemData.readStockInfoWithAccount(mdbfCache, position);
            // Stocks of type 21 get the same tip as special securities in onEvent and are not
            // loaded.
            if (TradeUtil.Companion.isType21(stock.marketType)) {
                showTipDialog(getResources().getString(R.string.bz_order_tips));
                return;
            }
            int res = YaoyueTradeUtil.TRADE.checkCode(stock.stockCode, stock.marketType);
            if (res == 2) {
                ToastUtils.showToast(context, "请输入股转系统市场证券代码!");
                return;
            } else if (res == 0) {
                return;
            }
            clearInputs();
            mTvCode.setText(stock.stockCode);
            mTvCodeName.setText(stock.stockName);
            trade0600Presenter.queryStockInfo(stock.stockCode);
            trade0601Presenter.queryByCode(stock.stockCode);
            currentStock.stockCode = stock.stockCode;
            // The market is taken from the code here, since the list row's marketType is a
            // different field from the quote market.
            currentStock.market = (byte) TradeInfoUitls.getMarketByCode(stock.stockCode);
        }
    };

    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            submitPriceChange();
        }
    };

    /**
     * 刷新列表数据
     */
    private StickyHeadNewEntrustView.OnRefreshListener stickyRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int size, int index, String startDate) {
            // Fills the paging fields from the list's request (page size, page number, start date)
            // before querying the next page.
            requestBean = getQueryRequest();
            requestBean.pageSize = size;
            requestBean.pageNo = index;
            requestBean.startDate = startDate;
            if (entrustPresenter != null) {
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
    };

    private void resetRequest() {
        // A fresh bean restarts paging, and setFree lets the sticky list ask for pages again.
        requestBean = new TradeQueryRequestBean();
        mStickyHeadView.setFree();
    }


    private void showAccountPicker() {
        // Lists one label per holder account; picking one updates the account label, accountIndex
        // and, through accountLabel, accountCode.
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(
                getContext());

        List<SheetItem> items = new ArrayList<>();

        // Building each label also rewrites accountCode (see accountLabel), so it is set back to
        // the selected account after the loop.
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            SheetItem item = new SheetItem(accountLabel(i));
            items.add(item);
        }
        // Called with the current index to set accountCode back to the selected account after the
        // loop.
        accountLabel(accountIndex);

        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items,
                new SingleChoiceIosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick2(int which, SheetItem sheetItem) {
                        mTvGdzh.setText(accountLabel(which));
                        accountIndex = which;
                    }
                });
        dialog.show();
    }

    private void showOrderConfirm() {

        List<String> msg = new ArrayList<>();
        // Builds the confirm lines from what is on screen. The account label has the form
        // holderType:holderCode, so index 1 of the split is the holder code, and an empty label
        // shows nothing.
        msg.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);

        String gdzh = mTvGdzh.getText().toString();
        msg.add("股东账号：" + ((gdzh.length() != 0) ? gdzh.split(":")[1] : ""));

        msg.add("证券代码：" + mTvCode.getText().toString());
        msg.add("证券名称：" + mTvCodeName.getText().toString());
        String title;
        if (tradeType == 901) {
            msg.add("交易类型：买入");
            // In the modes isOtherNonDefaultBjfs picks, the protect price is shown instead of the
            // trade price, matching what submitOrder sends.
            if (GZGGTradeUtil.TRADE.isOtherNonDefaultBjfs(marketCode, priceMode)) {
                msg.add("保护限价：" + mPriceAmountView.getProtectPrice());
            } else {
                msg.add("买入价格：" + mPriceAmountView.getTradePrice());
            }

            msg.add("买入数量：" + mPriceAmountView.getTradeAmount());
            title = "股转买入";
        } else {
            msg.add("交易类型：卖出");
            if (GZGGTradeUtil.TRADE.isOtherNonDefaultBjfs(marketCode, priceMode)) {
                msg.add("保护限价：" + mPriceAmountView.getProtectPrice());
            } else {
                msg.add("卖出价格：" + mPriceAmountView.getTradePrice());
            }

            msg.add("卖出数量：" + mPriceAmountView.getTradeAmount());
            title = "股转卖出";
        }
        // An empty line separates the details from the closing text, which is either the label
        // from buildLongziLabel (way 0 for buy, 1 for sell) or a plain confirm question.
        msg.add("");
        SpannableStringBuilder sp = null;
        if (GZGGTradeUtil.TRADE.isOtherDefaultBjfs(marketCode, priceMode)) {
            int way = (tradeType == 901) ? 0 : 1;
            sp = GZGGTradeUtil.TRADE.buildLongziLabel(context, way);
        } else {
            msg.add("你是否确认以上委托?");
        }

        final DialogUtils dialog = new DialogUtils(getContext(), title, "", msg, sp, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // Builds the order from the screen and the selected account. The market falls back to the
        // code-derived type when the holding has none. Price is the protect price in the modes
        // isOtherNonDefaultBjfs picks, otherwise the trade price.
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = mTvCode.getText().toString();
        info.holderAccount = accountCode;
        info.market = holdingInfo.marketType;
        if (info.market == 0) {
            info.market = TradeInfoUitls.getMarketTypeByCode(info.stockCode);
        }
        info.amount = String.valueOf(mPriceAmountView.getTradeAmount());


        if (GZGGTradeUtil.TRADE.isOtherNonDefaultBjfs(marketCode, priceMode)) {
            info.price = String.valueOf(mPriceAmountView.getProtectPrice());
        } else {
            info.price = String.valueOf(mPriceAmountView.getTradePrice());
        }

        if (!TextUtils.isEmpty(priceMode) && !TextUtils.equals(priceMode, "0")) {
            info.quoteMode = priceMode;
        }

        // entrustFlag is always "0" for orders sent from this screen.
        info.entrustFlag = "0";


        trade0320Presenter.cancelOrder(info, tradeType);
    }

    private void openCodeSearch(String code) {
        // Keyboards are hidden first so they don't cover the search fragment added over
        // fl_content.
        hideKeyboards();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchCodeFragment)
                .addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        // The flag blocks the account picker until closeCodeSearch clears it.
        searchCodeFragment.searching = true;
    }

    private void checkInputAndConfirm() {

        // Checks run in order and stop at the first failure: code present, code of exactly 6
        // characters, non-zero price, non-zero amount, then the protect-price range in the
        // protect-price modes.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showTipDialog("请输入证券代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 6) {
            showTipDialog("证券代码不正确！");
            return;
        }

        if (mPriceAmountView.getTradePrice() == 0) {

            if (tradeType == 902) {
                showTipDialog("请输入您卖出证券的价格！");
            } else {
                showTipDialog("请输入您买入证券的价格！");
            }

            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            if (tradeType == 902) {
                showTipDialog("请输入您卖出证券的数量！");
            } else {
                showTipDialog("请输入您买入证券的数量！");
            }
            return;
        }

        if (GZGGTradeUtil.TRADE.isOtherNonDefaultBjfs(marketCode, priceMode)) {
            //保护限价时，需要判断保护限价是否在限定区间
            double protectPrice;
            try {
                // An unparsable protect price counts as 0 and so fails the range; for example
                // "abc" gives 0 and "10000" is above 9999.99, and both show the range tip.
                protectPrice = Double.parseDouble(mPriceAmountView.getProtectPrice());
            } catch (NumberFormatException e) {
                protectPrice = 0;
            }
            if (protectPrice < 0.01d || protectPrice > 9999.99d) {
                showTipDialog("您输入的保护限价必须在(0.01-9999.99)之间！");
                return;
            }
        }

        showOrderConfirm();
    }

    private void hideKeyboards() {

        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    private void closeCodeSearch() {
        // The searching flag is cleared before popping, so the account picker works again once the
        // search is gone.
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    private void cancelRequests() {
        // Cancels both quote request ids (10 quote, 33 trend) and unregisters every presenter, so
        // no answer reaches the views while paused or hidden.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (entrustPresenter != null)
            entrustPresenter.unregister();
        if (trade0500Presenter != null)
            trade0500Presenter.unregister();
        if (trade0600Presenter != null)
            trade0600Presenter.unregister();
        if (trade0501Presenter != null)
            trade0501Presenter.unregister();
        if (trade0320Presenter != null)
            trade0320Presenter.unregister();
        if (trade0601Presenter != null)
            trade0601Presenter.unregister();
    }

    private void setupViews() {
        // Starts with the account at accountIndex and buy texts, then switches colors, hints, the
        // button text and the available label for the sell side (902).
        mTvGdzh.setText(accountLabel(accountIndex));
        llPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        mPriceAmountView.setCHAR();
        mPriceAmountView.setViewType(tradeType);
        mPriceAmountView.setAmountUnit(1000);
        etSubPrice.setHint("买入价格");
        etSubAmount.setHint("买入数量");
        if (tradeType == 902) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mSubMr.setBackgroundResource(R.drawable.btn_blue_full);
            tv_bjfs_name.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            etSubPrice.setHint("卖出价格");
            etSubAmount.setHint("卖出数量");
            mSubMr.setText("卖出");
            tvAvaiableMoneyText.setText("可卖");

        }
        mTvAvaiableMoney.setText("");
        tv_bjfs_name.setEnabled(false);
        tv_bjfs_name.setCompoundDrawables(null, null, null, null);
        // The arrow is loaded here because updateTradeMode sets its bounds and shows it when the
        // quote mode becomes selectable.
        arrowDrawable = context.getResources().getDrawable(R.mipmap.redarrow_down);

    }


    private void updateTradeMode(String level, String changeWay) {
        // Stored for isOtherNonDefaultBjfs and isOtherDefaultBjfs in the confirm and submit paths.
        marketCode = level;
        // The mode picker is enabled only for layer "O" with transfer mode "B". Any other pair
        // locks it to the first mode and calls setBJFS("0"), which also re-sends the price
        // request.
        if (TextUtils.equals(level, "O") && TextUtils.equals(changeWay, "B")) {
            tv_bjfs_name.setEnabled(true);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            tv_bjfs_name.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            tv_bjfs_name.setCompoundDrawables(null, null, null, null);
            tv_bjfs_name.setEnabled(false);
            tv_bjfs_name.setText(tradeListBeans.get(0).date);
            setBJFS("0");
        }
    }


    private String accountLabel(int index) {
        if (app.stockAccountInfo.stockHolders.size() > index) {
            // Side effect: accountCode is overwritten on every call, so it holds the id of the
            // last label built; showAccountPicker builds the picked account's label last.
            accountCode = app.stockAccountInfo.stockHolders.get(index).holderCode;
            return app.stockAccountInfo.stockHolders.get(index).holderType + ":" + accountCode;
        }
        return "";

    }


    private void selectAccount(int market) {
        // Starts from account 0, then takes the first holder whose market equals the given one;
        // for holder markets [1, 2, 2] and market 2 the index becomes 1, and with no match it
        // stays 0.
        accountIndex = 0;
        mTvGdzh.setText(accountLabel(accountIndex));
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            if (market == app.stockAccountInfo.stockHolders.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(accountLabel(accountIndex));
                break;
            }
        }
    }


    /**
     * Applies a quote: updates the name, requests the trend when the trend layout is shown, and on
     * a full quote takes the stock as currentStock and sets the limit prices, price decimals and
     * default prices.
     */
    private void updateQuote(boolean all, StockInfo stock) {

        if (!TextUtils.isEmpty(stock.stockName)) {
            mTvCodeName.setText(stock.stockName);

        }

        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = stock.stockCode;
            trendBean.market = stock.market;
            trendBean.offset = 0;

            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }


        if (!all) {
            currentStock = stock;
            // Prices are cast to int before formatting; each is formatted against preClose with
            // the stock's decimals, and the name of the result is the display text.
            int bjm = (int) stock.limitUpPrice;
            int djdase = (int) stock.limitDownPrice;
            int zrjs = (int) stock.bidPrice;
            int zgdj = (int) stock.latestPrice;
            int zrdj = (int) stock.preClose;
            int zxdj = (int) stock.askPrice;
            String bjmStr = StockUtils.buildCompareItem(getContext(), bjm, stock.preClose, stock.decimals,
                    stock.decimals).name;
            String djdaseStr = StockUtils.buildCompareItem(getContext(), djdase, stock.preClose, stock.decimals,
                    stock.decimals).name;

            String zrjsStr = StockUtils.buildCompareItem(getContext(), zrjs, stock.preClose, stock.decimals,
                    stock.decimals).name;

            // A "----" result is replaced with "0" so the later checks read it as no price; for
            // example a "----" for bidPrice on the sell side makes zrjsStr "0" and the latest
            // price is tried next.
            if (TextUtils.equals(zrjsStr, "----")) {
                zrjsStr = "0";
            }
            String zxdjStr = StockUtils.buildCompareItem(getContext(), zxdj, stock.preClose, stock.decimals,
                    stock.decimals).name;
            if (TextUtils.equals(zxdjStr, "----")) {
                zxdjStr = "0";
            }
            String zgdjStr = StockUtils.buildCompareItem(getContext(), zgdj, stock.preClose, stock.decimals,
                    stock.decimals).name;
            if (TextUtils.equals(zgdjStr, "----")) {
                zgdjStr = "0";
            }

            String zrdjStr = StockUtils.buildCompareItem(getContext(), zrdj, stock.preClose, stock.decimals,
                    stock.decimals).name;
            if (TextUtils.equals(zrdjStr, "----")) {
                zrdjStr = "0";
            }

            mPriceAmountView.setPriceZT(bjmStr + "", getContext());
            mPriceAmountView.setPriceDT(djdaseStr + "", getContext());
            mPriceAmountView.setPriceDots(stock);


            // A buy takes askPrice, else latestPrice, else preClose; a sell takes bidPrice, else
            // latestPrice, else preClose. The chosen value becomes both the trade price and the
            // protect price.
            if (tradeType == 901) {
                if (zxdj != 0.0) {
                    mPriceAmountView.setTradePrice(zxdjStr);
                    mPriceAmountView.setProtectPrice(zxdj);
                } else if (zgdj != 0.0) {
                    mPriceAmountView.setTradePrice(zgdjStr);
                    mPriceAmountView.setProtectPrice(zgdj);
                } else {
                    mPriceAmountView.setTradePrice(zrdjStr);
                    mPriceAmountView.setProtectPrice(zrdj);
                }

            } else if (Double.parseDouble(zrjsStr) != 0.0) {
                mPriceAmountView.setTradePrice(zrjsStr);

                mPriceAmountView.setProtectPrice(zrjs);
            } else if (Double.parseDouble(zgdjStr) != 0.0) {
                mPriceAmountView.setTradePrice(zgdjStr);

                mPriceAmountView.setProtectPrice(zgdj);
            } else {
                mPriceAmountView.setTradePrice(zrdjStr);

                mPriceAmountView.setProtectPrice(zrdj);
            }


        }

    }


    @Override
    public void showStockInfo(TradeStockInfo tradeStockInfo) {
        // maxAmount is parsed only to test it; nothing on screen changes here.
        String amts = tradeStockInfo.maxAmount;
        if (!TextUtils.isEmpty(amts)) {
            Integer.parseInt(amts);
        }

    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void showStocks2(List<TradeStockInfo> trades) {

    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {
        // With a config, the list gets its columns and header items, loading is turned off so
        // paging can run, and the first page is queried.
        queryConfig = config;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            //设置标题和数据
            mStickyHeadView.setListType(config.marketName, config.columnIndexes);

            List<StockItemData> list = new ArrayList<>();
            list.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(list);

            mStickyHeadView.loading = false;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    @Override
    public void showEntrustResult(MDBFNew mdbfData) {
        // Each page is merged into mdbfCache before the view gets it, so list taps can read back
        // any row shown.
        TradeInfoUitls.mergeMdbf(mdbfData, mdbfCache);
        mStickyHeadView.onDataReceived(mdbfData);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showKeyValues(List<TradeListBean> list, String code) {
        // The first entry's date is the label for the default mode; clearInputs and
        // updateTradeMode reuse it.
        tradeListBeans = list;
        tv_bjfs_name.setText(tradeListBeans.get(0).date);

    }

    @Override
    public void showError2(String error) {
        // Errors from the order flow are shown as a tip, and then the form and the keyboards are
        // reset.
        showTipDialog(error);
        clearInputs();
        hideKeyboards();
    }
}
