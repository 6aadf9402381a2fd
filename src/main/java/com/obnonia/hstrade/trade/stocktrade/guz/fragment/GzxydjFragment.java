/*
 * Runs a priced order entry screen for buying or selling. The user picks a code (from the holdings
 * list, a search child fragment or a StockChangeEvent), a direction in tvMmfx, a shareholder
 * account, a price and an amount, then confirms in a dialog before an order goes to
 * orderPresenter. Presenters and the quote service answer through the view callbacks implemented
 * here, which fill currentStock, quoteStock, positionList and the price view. Presenters are
 * registered in refreshData on resume or unhide and released on pause or hide. EventBus
 * registration happens on resume or unhide and ends in onDetach.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0612Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0612View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements one view interface per presenter or quote source, so each presenter is built with
 * this fragment as its callback target.
 */
public class GzxydjFragment extends TradeBaseFragment implements ITrade0600View, ITrade0612View, ITrade0500View,
        ITrade0501View,
        IHq33View, IHq10View, ITradeQueryView, ITrade0502View, ITrade0320View {

    private static final String TAG106 = GzxydjFragment.class.getSimpleName();

    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;//可交易金额
    @BindView(R.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;//可交易数量
    @BindView(R.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R.id.ed_ds)
    EditText mDs;
    @BindView(R.id.ed_gdh)
    EditText mGdh;
    @BindView(R.id.ed_yd)
    EditText mYd;
    @BindView(R.id.listView)
    HVListView mHVListView;
    @BindView(R.id.sticky_head_view)
    StickyHeadView mStickyHeadView;
    @BindView(R.id.ed_mj)
    EditText etSubPrice;
    @BindView(R.id.ed_mr_amount)
    EditText etSubAmount;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.btn_sub_mr)
    Button mSubMr;
    @BindView(R.id.btn_sub_mr2)
    Button mSubMr2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_money_all)
    TextView mTvMoneyAll;
    @BindView(R.id.stocktrendlayout)
    StockTrendLayout mTrendLayout;
    @BindView(R.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R.id.tv_mmfx)
    TextView tvMmfx;
    @BindView(R.id.tv_avaiable_money_text)
    TextView tvAvaiableMoneyText;
    @BindView(R.id.stock_five_view)
    StockFiveView mStockFiveView;
    @BindView(R.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    private QlgSdkGetHqService hqService;
    /**
     * Market byte passed to requestQuote; a list tap and onEvent set it, and showStockInfo2 reads
     * it.
     */
    byte marketType;
    private KeyboardPriceUtil buyKeyboard;
    private KeyboardPriceUtil sellKeyboard;
    private Trade0600Presenter balancePresenter;
    private Trade0612Presenter stockQueryPresenter;
    private Trade0500Presenter buyPresenter;
    /**
     * Comes from the "trade_type" argument; it is compared with MR and with
     * StockChangeEvent.changeValue, and it is passed to buy orders and keyboards.
     */
    private int tradeType;
    /**
     * Rows of the holdings table, indexed by the tapped position in stickyItemClickListener.
     */
    private List<List<StockItemData>> stockGroups;
    private TradeQueryPresenter queryPresenter;
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private TradeQueryConfigBean queryConfig;
    private Trade0501Presenter sellPresenter;
    private Trade0502Presenter positionPresenter;
    /**
     * Holdings returned to showStocks2; updateAvailableMoney searches it by code.
     */
    private List<TradeStockInfo> positionList;
    private Trade0320Presenter orderPresenter;//下单
    private QlMobileApp app;
    /**
     * Last answer from the stock info query. It supplies market, stock type and default prices to
     * submitOrder, queryMaxAmount and updateQuote.
     */
    private TradeStockInfo currentStock;
    /**
     * Index into app.stockAccountInfo.stockHolders. It is used for the shareholder label and for
     * the holder code of a submitted order.
     */
    private int accountIndex;
    /**
     * Code, name and market for quote and trend requests. onEvent mutates it in place, and
     * updateQuote replaces it.
     */
    private StockInfo quoteStock;
    private QLSearchCodeFragment searchFragment;
    /**
     * Query function id from the "list_id" argument, used by selectQueryFunction.
     */
    int listId;

    /**
     * The arguments are read only at the end of initViews, so tradeType and listId are still zero
     * in the earlier steps of initViews.
     */
    public static GzxydjFragment newInstance(int tradeType, int listId) {
        GzxydjFragment fragment = new GzxydjFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_mmfx, R.id.btn_sub_mr, R.id.rl_sub_code, R.id.tv_gzdh, R.id.btn_sub_mr2, R.id.tv_money_all})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_mmfx) {
            showTradeTypeDialog();
        } else if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            validateOrder();
        } else if (id == R.id.tv_gzdh) {
            //正在输入代码时不弹出账户选择
            if (searchFragment != null && searchFragment.searching) {
                return;
            }
            showAccountDialog();
        } else if (id == R.id.rl_sub_code) {
            // Opens the search with the current code as its start text, then asks
            // positionPresenter for its default query.
            showSearchCode(mTvCode.getText().toString());
            positionPresenter.queryDefault();
        } else if (id == R.id.btn_sub_mr2) {
            resetInputs();
            mTvPrice.setText("");
        } else if (id == R.id.tv_money_all) {
            // With no code the amount field and maxAmount are cleared. Otherwise the text in
            // mTvAvaiableMoney, which the labels present as the available quantity, is copied into
            // the amount field.
            if (mTvCode.getText().toString().equals("")) {
                maxAmount = "";
                etSubAmount.setText("");
            } else {
                etSubAmount.setText(mTvAvaiableMoney.getText().toString());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guz_trade_operate;
    }

    @Override
    protected void initViews() {
        this.stockGroups = new ArrayList<>();
        this.quoteStock = new StockInfo();
        this.positionList = new ArrayList<>();

        this.balancePresenter = new Trade0600Presenter(this);
        buyPresenter = new Trade0500Presenter(this);
        queryPresenter = new TradeQueryPresenter(this);
        stockQueryPresenter = new Trade0612Presenter(this);
        positionPresenter = new Trade0502Presenter(this);
        orderPresenter = new Trade0320Presenter(this);
        sellPresenter = new Trade0501Presenter(this);

        // The quote service is looked up through ARouter once and kept for later quote and trend
        // requests.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        this.currentStock = new TradeStockInfo();

        app = QlMobileApp.getInstance();

        sellPresenter.eventType = 2;
        llPosition.setVisibility(View.GONE);
        mDs.setVisibility(View.GONE);
        mGdh.setVisibility(View.GONE);
        mYd.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        etSubPrice.setHint("申报价格");
        etSubAmount.setHint("申报数量");
        // The label follows the direction text the layout starts with; any other text leaves the
        // label unchanged.
        if (tvMmfx.getText().toString().equals("卖出")){
            tvAvaiableMoneyText.setText("可卖数量");
        }else if (tvMmfx.getText().toString().equals("买入")){
            tvAvaiableMoneyText.setText("可买数量");
        }
        // Listeners are bound before readArguments, so they see tradeType as 0 until the arguments
        // are read.
        bindListeners();
        mTvGdzh.setText(getAccountLabel(accountIndex));
        readArguments();
        clearAvailableMoney();
    }

    /**
     * 清空可交易金额
     */
    private void clearAvailableMoney() {
        mTvAvaiableMoney.setText("");
    }
    @Override
    public void onDetach() {
        // The isRegistered guard keeps a fragment that never registered from calling unregister.
        super.onDetach();
        if (EventBus.getDefault().isRegistered(GzxydjFragment.this)) {
            EventBus.getDefault().unregister(this);//解注册
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resetInputs();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(GzxydjFragment.this)) {
                EventBus.getDefault().register(GzxydjFragment.this);//注册事件
            }
            hideKeyboards();
            // Presenters are registered before selectQueryFunction, so the query chain it starts
            // can reach registered presenters.
            refreshData();
            selectQueryFunction();
        } else {
            closeSearchCode();
            releasePresenters();
            resetInputs();
            mTvPrice.setText("");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(GzxydjFragment.this)) {
                EventBus.getDefault().register(GzxydjFragment.this);//注册事件
            }
            refreshData();
            selectQueryFunction();
        }
    }


    /**
     * Starts the list chain. The chosen config arrives in showConfig, which requests
     * "trade_query_stock", and its rows arrive in showResults.
     */
    private void selectQueryFunction() {
        queryPresenter.selectFunctionById(listId);
    }

    private void refreshData() {
        queryPresenter.register();

        buyPresenter.register();

        stockQueryPresenter.register();

        orderPresenter.register();//下单

        balancePresenter.register();

        positionPresenter.register();

        sellPresenter.register();
    }

    @Override
    public void showResults(List<List<StockItemData>> stockGroups) {
        this.stockGroups = stockGroups;
        mStickyHeadView.setData(this.stockGroups);

    }
    /**
     * 五档行情返回
     *
     * @param info
     */
    @Override
    public void showStock(boolean isLoadMore, StockInfo info) {
        if (info == null) {
            return;
        }
        if (info.functionId != 10) {
            return;
        }
        updateQuote(isLoadMore, info);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    @Override
    public void showConfig(TradeQueryConfigBean queryConfigBean) {
        this.queryConfig = queryConfigBean;
        List list = new ArrayList<>();
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setScrollFiledNum(3);
            for (int i = 1; i < this.queryConfig.stockItems.size(); i++) {
                list.add(this.queryConfig.stockItems.get(i));
            }
            mStickyHeadView.setHeadGroupData(list);//可横向滑动的表头从第1个开始
            if (this.queryConfig.stockItems.size() > 0) {
                mStickyHeadView.setFixHead(this.queryConfig.stockItems.get(0).name);//固定的表头是第0个
            }

            mStickyHeadView.setIsSupportSort(false);//不支持排序
            mStickyHeadView.setIsShowFixTextView(true);

            //查询交易数据
            queryPresenter.requestQuery("trade_query_stock");
        }
    }

    @Override
    public void showError2(String errorMessage) {
        //行情服务器未运行或无此行情时不提示
        if (!errorMessage.equals("-410612003行情服务器未运行.")
                && !errorMessage.endsWith("无此行情")) {
            showMessage(errorMessage);
            resetInputs();
            hideKeyboards();
        }
    }

    @Override
    public void showStockList(List<TradeStockInfo> stocks) {

    }

    /**
     * Trade type passed to placeOrder for sell orders; buy orders pass tradeType instead.
     */
    private static final  int MR_SELECT = 100;
    /**
     * Builds the order from the screen: code and name from the text views, holder from
     * accountIndex, price and amount from mPriceAmountView, market and stock type from
     * currentStock, and rzrqFlag fixed at "1".
     */
    private void submitOrder() {
        TradeStockInfo task = new TradeStockInfo();
        task.stockCode = mTvCode.getText().toString();//代码
        task.stockName = mTvCodeName.getText().toString();//代码名
        // accountIndex must name an existing holder in stockHolders when the order is built.
        task.holderAccount = app.stockAccountInfo.stockHolders.get(accountIndex).holderCode;//股东账户
        task.market = this.currentStock.market;
        task.amount = String.valueOf(mPriceAmountView.getTradeAmount());//申报数量
        task.price = String.valueOf(mPriceAmountView.getTradePrice());//申报价格
        task.rzrqFlag = "1";
        task.stockType = this.currentStock.stockType;
        // The market fallback runs before the type-11 check, so an order whose market is still 0
        // is judged on the market of its code.
        if (task.market == 0) {
            task.market = TradeInfoUitls.getMarketTypeByCode(task.stockCode);
        }
        //市场1下以204开头、市场2下以131开头的代码按类型11处理
        if (task.stockType != 11) {
            if (task.market == 1) {
                if (task.stockCode.startsWith("204")) {
                    task.stockType = 11;
                }
            }
            if (task.market == 2) {
                if (task.stockCode.startsWith("131")) {
                    task.stockType = 11;
                }
            }
        }
        // Direction text outside the two expected values places no order.
        if (tvMmfx.getText().toString().equals("买入")){
            orderPresenter.placeOrder(task, tradeType);
        }else if (tvMmfx.getText().toString().equals("卖出")){
            orderPresenter.placeOrder(task, MR_SELECT );
        }
    }

    /**
     * The search fragment is added over fl_content and pushed on the child back stack, so
     * closeSearchCode's popBackStack removes it.
     */
    private void showSearchCode(String code) {
        hideKeyboards();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        ft.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        // The flag is set right after commit, so onClick sees it even before the transaction runs.
        searchFragment.searching = true;
    }
    /**
     * Checks run in order and stop at the first failure. For example, code "60000" has length 5,
     * which shows 股票代码不正确. A zero price or amount shows a message matching the direction. Only a
     * complete form opens the confirm dialog.
     */
    private void validateOrder() {
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            this.showMessage("请输入股票代码！");
            return;
        }

        if (mTvCode.getText().toString().length() != 6) {
            this.showMessage("股票代码不正确！");
            return;
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                this.showMessage("请输入您卖出证券的价格！");
            } else {
                this.showMessage("请输入您买入证券的价格！");
            }
            return;

        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                this.showMessage("请输入您卖出证券的数量！");
            } else {
                this.showMessage("请输入您买入证券的数量！");
            }
            return;
        }
        showConfirmDialog();
    }

    /**
     * Both keyboards are created lazily on the first field touch, so either may still be null.
     */
    private void hideKeyboards() {
        if (buyKeyboard != null && buyKeyboard.isKeyboardVisible()) {
            buyKeyboard.hideKeyboard();
        }
        if (sellKeyboard != null && sellKeyboard.isKeyboardVisible()) {
            sellKeyboard.hideKeyboard();
        }
    }

    /**
     * Pops whatever is on top of the child back stack, even when no search was added.
     */
    private void closeSearchCode() {
        if (searchFragment != null) searchFragment.searching = false;
        getChildFragmentManager().popBackStack();
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");
        }
    }
    /**
     * 绑定事件
     */
    private void bindListeners() {
        //申报价格改变事件
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);

        //列表点击事件
        mStickyHeadView.setOnItemClickedListener(stickyItemClickListener);
        //价格、数量输入框点击事件
        mPriceAmountView.setEditTouchedListener(editTouchedListener);

        //添加五档事件
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        // A direction change re-runs the stock list, max amount and stock info queries through
        // onCodeInputChanged.
        tvMmfx.addTextChangedListener(tradeTypeWatcher);
        // codeWatcher is attached only if mTvCode already holds text when this runs.
        if (!TextUtils.isEmpty(mTvCode.getText().toString()))
        {mTvCode.addTextChangedListener(codeWatcher);
        }
    }

    @Override
    public void showMessage8(String maxAmount) {
        L.debug(TAG106, "showTrade0500Info:maxAmount" + maxAmount);
        long value;
        try {
            value = Long.parseLong(maxAmount);
        } catch (Exception e) {
            value = 0;
            ToastUtils.showToast(context, maxAmount);
        }
        this.maxAmount=String.valueOf(value);
        mTvAvaiableMoney.setText(this.maxAmount);
    }
    /**
     * After each code edit, asks stockQueryPresenter for the stock list, with MR for buying and
     * 200 for selling.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            TradeStockInfo task = new TradeStockInfo();
            String code = mTvCode.getText().toString();
            tvMmfx.getText().toString();
            task.stockCode = code;
            if (tvMmfx.getText().toString().equals("买入")){
                stockQueryPresenter.queryStockList(task, MR);
            }else if (tvMmfx.getText().toString().equals("卖出")){
                stockQueryPresenter.queryStockList(task, 200);
            }
        }
    };
    /**
     * Decodes the tapped row with queryConfig.columnIndexes. In the flow shown, rows exist only
     * after showConfig stored a non-null config.
     */
    private StickyHeadView.OnItemClickListener stickyItemClickListener = new StickyHeadView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            TradeStockInfo stockInfo = HVSItemData.decodeStockInfoWithMarket((List) stockGroups.get(arg2), queryConfig.columnIndexes, 100021);
            // Inputs are reset before the new code is written, so the reset does not wipe it.
            resetInputs();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            balancePresenter.queryStockInfo(stockInfo.stockCode);
            quoteStock.stockCode = stockInfo.stockCode;
            // The market is derived from the code alone. Setting marketType here lets the later
            // showStockInfo2 request a quote for this stock.
            quoteStock.market = (byte) TradeInfoUitls.getMarketByCode(stockInfo.stockCode);
            marketType = quoteStock.market;
            updateAvailableMoney();
        }
    };
    TextWatcher tradeTypeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onCodeInputChanged();
        }
    };

    /**
     * Runs on each direction change. It relabels the available field, asks for the stock list with
     * MC or MR, recomputes the max amount, and re-queries stock info for the current code.
     */
    private void onCodeInputChanged() {
        TradeStockInfo info = new TradeStockInfo();
        String code = mTvCode.getText().toString();
        tvMmfx.getText().toString();
        info.stockCode = code;
        if (tvMmfx.getText().toString().equals("卖出")){
            tvAvaiableMoneyText.setText("可卖数量");
            stockQueryPresenter.queryStockList(info, MC);
        }else if (tvMmfx.getText().toString().equals("买入")){
            tvAvaiableMoneyText.setText("可买数量");
            stockQueryPresenter.queryStockList(info,MR);
        }
        queryMaxAmount();
        balancePresenter.queryStockInfo(mTvCode.getText().toString());
    }

    /**
     * 查询最大可买/可卖数量
     */
    private void queryMaxAmount() {
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = mTvCode.getText().toString();
        info.price = String.valueOf(mPriceAmountView.getTradePrice());
        TradeStockInfo stock = currentStock;
        info.stockType = stock.stockType;
        info.marketType = stock.market;
        if (info.marketType == 0) {
            info.marketType = TradeInfoUitls.getMarketTypeByCode(info.stockCode);
        }
        if (info.stockType != 11) {
            if (info.marketType == 1 && info.stockCode.startsWith("204")) {
                info.stockType = 11;
            }
            if (info.marketType == 2 && info.stockCode.startsWith("131")) {
                info.stockType = 11;
            }
        }
        if (tradeType == MR && !TextUtils.isEmpty(mTvCode.getText().toString()) && mPriceAmountView.getTradePrice() != 0) {
            if (tvMmfx.getText().toString().equals("买入")) {
                buyPresenter.submitStockTrade(info, tradeType);
            } else if (tvMmfx.getText().toString().equals("卖出")) {
                sellPresenter.queryHoldings(tradeType);
            }
        }
    }

    /**
     * The keyboard confirm key runs the same validation as the submit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateOrder();
        }
    };

    /**
     * Passed as trade types to presenters and compared with tradeType. The names are used as they
     * stand.
     */
    private final static int MR = 156;
    private final static int MC = 100;
    /**
     * Last max amount from showMessage8; the fill-amount click clears it when no code is entered.
     */
    String maxAmount = "";
    /**
     * 点击价格、数量输入框时弹出自定义键盘
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText priceEdit) {
            int type=TextUtils.equals("卖出", tvMmfx.getText().toString())?100001:tradeType;
            buyKeyboard = new KeyboardPriceUtil(context, priceEdit, 1, rootView,type);//价格键盘
            buyKeyboard.disableSystemKeyboard();
            buyKeyboard.showKeyboard();
            buyKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText amountEdit) {
            int type=TextUtils.equals("卖出", tvMmfx.getText().toString())?100001:tradeType;
            sellKeyboard = new KeyboardPriceUtil(context, amountEdit, 2, rootView, type);//数量键盘
            sellKeyboard.disableSystemKeyboard();
            sellKeyboard.showKeyboard();
            sellKeyboard.setOnConfirmClickListener(confirmClickListener);
            sellKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    /**
     * Every price edit recomputes the max amount, because that query sends the current price.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.debug(TAG106, "editPriceChanged:" + price);
            queryMaxAmount();
        }
    };
    /**
     * Tapping a five-level price copies it into the price field.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };
    /**
     * 数量键盘按比例设置数量
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            mPriceAmountView.setAmountByRatio(amount);
        }
    };
    /**
     * Acts only when tradeType equals MR and the code does not start with "204" or "131";
     * otherwise the field keeps its text. Non-matching entries write "0" and the loop goes on, so
     * the result is the matching availableAmount or "0". For example, with holdings [A, B] and
     * code B the field shows "0", then B's amount.
     */
    private void updateAvailableMoney() {
        if (tradeType == MR && !mTvCode.getText().toString().startsWith("204") && !mTvCode.getText().toString().startsWith("131")){
            if (positionList.size() != 0){
                for (TradeStockInfo position : positionList){
                    if (TextUtils.equals(mTvCode.getText().toString(), position.stockCode)){
                        mTvAvaiableMoney .setText(position.availableAmount);
                        return;
                    }else {
                        mTvAvaiableMoney .setText("0");
                    }
                }
            }else {
                mTvAvaiableMoney .setText("0");
            }
        }
    }
    /**
     * 重置输入框的值
     */
    private void resetInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
    }
    /**
     * Lists one entry per shareholder. The chosen position becomes accountIndex, and the label
     * goes to mTvGdzh, where showConfirmDialog reads it.
     */
    private void showAccountDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            items.add(new SheetItem(getAccountLabel(i)));
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int poi, SheetItem sheetItem) {
                mTvGdzh.setText(sheetItem.title);
                accountIndex = poi;
            }
        });
        dialog.show();
    }
    /**
     * Builds "holderType:holderCode". An index at or past the holder count gives "", for example
     * index 2 when there are two holders.
     */
    private  String getAccountLabel(int index)  {
        if ( app.stockAccountInfo.stockHolders.size() >index) {
            return  app.stockAccountInfo.stockHolders.get(index).holderType + ":" + app.stockAccountInfo.stockHolders.get(index).holderCode ;
        }
        return  "";
    }

    /**
     * Writing the chosen title into tvMmfx fires tradeTypeWatcher, which re-runs the queries for
     * the new direction.
     */
    private void showTradeTypeDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        SheetItem item1 = new SheetItem("买入");
        SheetItem item2 = new SheetItem("卖出");
        items.add(item1);
        items.add(item2);
        dialog.initView();
        dialog.setTitle("选择买卖方向");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                tvMmfx.setText(sheetItem.title);
                hideKeyboards();
            }
        });
        dialog.show();
    }
    /**
     * Lists the order fields for a final check. Any direction other than 买入 is shown as 定价卖出.
     */
    private void showConfirmDialog() {
        List<String> message = new ArrayList<>();

        message.add("账户：" + app.stockAccountInfo.basicInfo.accountId);
        String gdzhString = mTvGdzh.getText().toString();

        // Takes the part after the first colon of the account label; for example, "A:123" gives
        // "123". An empty label gives "".
        String gdzh = gdzhString.length() != 0 ? gdzhString.split(":")[1] : "";
        message.add("股东账号：" + gdzh);
        message.add("代码：" + mTvCode.getText().toString());
        message.add("名称：" + mTvCodeName.getText().toString());
        if (tvMmfx.getText().toString().equals("买入")){
        message.add("交易类型：" + "定价买入");
        }else {
        message.add("交易类型：" + "定价卖出");
        }
        message.add("申报价格：" + mPriceAmountView.getTradePrice());
        message.add("申报数量：" + mPriceAmountView.getTradeAmount());
        message.add("");
        message.add("你是否确认以上委托");
        final  DialogUtils dialog = new DialogUtils(getContext(), "协议定价委托", "", message, false);
        dialog.show();
        // In this callback, onConfirm only closes the dialog, while onCancel calls submitOrder and
        // clears mTvPrice.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
                mTvPrice.setText("");
            }
        });
    }

    /**
     * All user messages go through this one prompt dialog titled 提示.
     */
    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Replaces the holdings and refreshes the available field for the current code.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> list) {
        positionList = list;
        updateAvailableMoney();
    }

    /**
     * The stock info replaces currentStock, which later supplies market, type and default prices.
     * The quote uses marketType, which onEvent and a list tap assign.
     */
    @Override
    public void showStockInfo2(TradeStockInfo info) {
        currentStock = info;
        // The account follows the stock's own market, while the quote uses marketType and the
        // quoteStock code set earlier by a tap or event.
        selectAccountByType(info.market);
        requestQuote(marketType, quoteStock.stockCode);
        // Limit-up and limit-down prices, plus the amount unit below, configure the price-amount
        // view for this stock.
        mPriceAmountView.setPriceZT(info.limitUpPrice, getContext());
        mPriceAmountView.setPriceDT(info.limitDownPrice, getContext());
        mTvCode.setText(info.stockCode);
        mTvCodeName.setText(info.stockName);
        mPriceAmountView.setAmountUnit(info.amountUnit);
        L.debug("他是"+info.amountUnit);
    }
    /**
     * 按市场选择对应的股东账户，没有匹配时选第0个
     */
    private void selectAccountByType(int marketCode) {
        // The label is set before the loop, so with no holders it shows "". The first holder whose
        // market matches wins.
        accountIndex = 0;
        mTvGdzh.setText(getAccountLabel(accountIndex));
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            if (marketCode == app.stockAccountInfo.stockHolders.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(getAccountLabel(accountIndex));
                break;
            }
        }
    }
    /**
     * Cancelling id 10 first leaves only the newest quote request pending; showStock accepts only
     * answers tagged 10.
     */
    private void requestQuote(byte code_type, String trade_code) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(code_type, trade_code, this, 10);
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew head) {
        for (MoneyInfoBean info : list) {
            if (!TextUtils.equals(info.currency, "1")) {
                continue;
            }
            if (TextUtils.isEmpty(mTvCode.getText().toString())) {
                mTvPrice.setText(info.balance);
            }
            break;
        }

    }



    @Override
    public void showOrderResult(OrderAnserBean orderAnswer) {
        if (!TextUtils.isEmpty(orderAnswer.contractNo)) {
            this.showMessage("委托成功,合约编号：" + orderAnswer.contractNo);
            hideKeyboards();
            this.resetInputs();
            mTvPrice.setText("");
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        mTvCode.setText(quoteStock.stockCode);
        mTvCodeName.setText(quoteStock.stockName);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        // The reset runs before the code is written, so the new code survives it.
        resetInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);

        balancePresenter.queryStockInfo(event.stockCode);//证券基本信息查询（0600）
        TradeStockInfo task = new TradeStockInfo();
        String code = event.stockCode;
        tvMmfx.getText().toString();
        task.stockCode = code;
        if (tvMmfx.getText().toString().equals("卖出")){
            tvAvaiableMoneyText.setText("可卖数量");
            stockQueryPresenter.queryStockList(task, MC);
        }else if (tvMmfx.getText().toString().equals("买入")){
            tvAvaiableMoneyText.setText("可买数量");
            stockQueryPresenter.queryStockList(task, MR);
        }
        // base refers to the same object as quoteStock, so these writes update quoteStock in
        // place. marketType is copied from it for the quote request in showStockInfo2.
        StockBase base = quoteStock;
        base.stockCode = event.stockCode;
        base.stockName = event.stockName;
        base.market = event.market;
        marketType = base.market;

    }

    @Override
    public void onError2(String errorMessage) {
        requestQuote(marketType, quoteStock.stockCode);
    }

    @Override
    public void onTrendData(TrendData data) {
        if (data == null) {
            return;
        }
        if (data.functionId != 33) {
            return;
        }
        mTrendLayout.updateTrend(data, quoteStock);
        mTrendLayout.setStockInfo(quoteStock);
    }
    /**
     * The isLoadMore flag from showStock arrives here as loadingOK. Five-level data is drawn only
     * once a name is shown, and a trend with historyCount 0 is requested only while the trend
     * layout is visible.
     */
    private void updateQuote(boolean loadingOK, StockInfo info) {
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(info);
        }
        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = info.stockCode;
            trendBean.market = info.market;
            trendBean.historyCount = 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        // On a first load the quote is kept, and a default price is chosen. Buying takes ask, then
        // latest, then close; selling takes bid, then latest, then close. Each price is skipped
        // when its text is "0.00". For example, a buy with ask "0.00" and latest "12.30" gets
        // 12.30.
        if (!loadingOK) {
            quoteStock = info;
            //价格为0.00时依次取下一个价格
            if (tvMmfx.getText().toString().equals("买入")){
                 if (!currentStock.askPrice.toString().equals("0.00")) {
                     mPriceAmountView.setTradePrice(currentStock.askPrice);
                } else if (!currentStock.latestPrice.toString().equals("0.00")) {
                     mPriceAmountView.setTradePrice(currentStock.latestPrice);
                } else {mPriceAmountView.setTradePrice(currentStock.closePrice);}
            }else {
                if (!currentStock.bidPrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(currentStock.bidPrice);
                } else if (!currentStock.latestPrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(currentStock.latestPrice);
                } else {
                    mPriceAmountView.setTradePrice(currentStock.closePrice);
                }
            }
            if (tvMmfx.getText().toString().equals("卖出")){
            updateAvailableMoney();}
        }
    }
    /**
     * Cancels the pending quote (10) and trend (33) requests and unregisters each presenter. Null
     * checks cover calls made before initViews.
     */
    private void releasePresenters() {
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }

        if (queryPresenter != null) {
            queryPresenter.unregister();
        }

        if (buyPresenter != null) {
            buyPresenter.unregister();
        }

        if (balancePresenter != null) {
            balancePresenter.unregister();
        }

        if (sellPresenter != null) {
            sellPresenter.unregister();
        }

        if (positionPresenter != null) {
            positionPresenter.unregister();
        }

        if (orderPresenter != null) {
            orderPresenter.unregister();
        }

        if (stockQueryPresenter != null) {
            stockQueryPresenter.unregister();
        }
    }
}
