/*
 * Runs a buy/sell order screen. A stock arrives from a tapped entrust row or a StockChangeEvent,
 * and the 0600 presenter looks it up. The answer picks the holder account and subscribes to a
 * quote through hqService, and the quote fills the price, the five-level view, the trend and the
 * max amount. An order goes through checkOrderInput, a confirm dialog, an optional 0601 warning
 * check and then the 0300 order, and onOrderAnswer or showError2 restore the commit button.
 * stockInfo, tradeStockInfo, accountIndex, tradeDirection and stockPicked are shared by these
 * async callbacks, so a pick must pass through the 0600 answer, then selectAccount, then the quote
 * in showStock, in that order. Presenters are registered in onResume and when shown, and released
 * in onPause and when hidden; tradeType 1104 switches accounts and query names to their rzrq
 * variants throughout.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseKCBFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.utils.TradeUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.bean.TradeStockWarnInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.login.StockCodeFromPositionEvent;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501PresenterNew;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501ViewNew;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买卖委托页面
 */
public class CYBPHBuySellFragment extends TradeBaseKCBFragment implements ITradeQueryNewEntrustView,
        IHq10View,
        ITrade0500View,
        ITrade0300View,
        IHq33View,
        ITrade0600View,
        ITrade0501ViewNew,
        ITrade0601View,
        IHq0448View{

    private static final String logTag = CYBPHBuySellFragment.class.getSimpleName();
    /*****************控件**********************/
    @BindView(2131428235)
    TextView tradeTypeText;//买卖方向

    @BindView(2131427827)
    RelativeLayout mRlCode;//股票代码背景

    @BindView(2131428030)
    TextView mTvCode;//股票代码

    @BindView(2131428035)
    TextView mTvCodeName;//股票名称

    @BindView(2131428087)
    TextView mTvGdzh;//股东账户

    @BindView(2131427775)
    TradePriceAmountView mPriceAmountView;//价格数量输入布局

    @BindView(2131427435)
    Button mBtnCommit;//下单按钮

    @BindView(2131427887)
    StockFiveView mStockFiveView;//买五卖五

    @BindView(2131427731)
    StockTrendLayout mTrendLayout;//分时

    @BindView(2131427337)
    StickyHeadNewEntrustView mStickyHeadView;//委托信息

    @BindView(2131427571)
    ListView mHVListView;

    /**
     * Made visible together with a disabled commit button while an order or warning step is
     * pending; onOrderAnswer, showError2 and the warning dialogs hide it again.
     */
    @BindView(2131427766)
    ProgressBar mpb;
    /**
     * Child search overlay; showSearchCode sets its searching flag, closeSearchCode clears it, and
     * onClick ignores taps on the account field while it is true.
     */
    private QLSearchCodeFragment searchFragment;//个股搜索
    /*********************************************/
    /**
     * 委托查询接口
     */
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    /**
     * 行情服务
     */
    private QlgSdkGetHqService hqService;
    /**
     * 查询最大交易量接口
     */
    private Trade0500Presenter trade0500Presenter;
    /**
     * 委托交易接口
     */
    private Trade0300Presenter trade0300Presenter;
    /**
     * 查询股票信息接口
     */
    private Trade0600Presenter trade0600Presenter;
    /**
     * Configured by requestMaxVolume; initViews sets its eventType to 2 before initPresenters
     * registers it.
     */
    private Trade0501PresenterNew trade0501Presenter;
    /**
     * 查询提示接口
     */
    private Trade0601Presenter trade0601Presenter;
    /**
     * 查询配置
     */
    private TradeQueryConfigBean queryConfig;
    /**
     * 当前股票行情信息
     */
    private StockInfo stockInfo;
    /**
     * 当前交易股票信息
     */
    private TradeStockInfo tradeStockInfo;
    /**
     * 股东账户列表
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * 当前用户账号信息
     */
    private QlMobileApp mobileApp;
    /**
     * 买入价格和数量键盘
     */
    private KeyboardPriceUtil priceKeyboard, amountKeyboard;
    /**
     * 交易类型（买卖）
     */
    private int tradeDirection = 1102;
    /**
     * 是否从委托列表中选择的股票
     */
    private boolean stockPicked;
    /**
     * 所选委托对应的股东代码
     */
    private String pendingHolderCode;
    /**
     * 委托列表ID
     */
    private int listId;
    /**
     * 股票列表
     */
    private List<TradeStockInfo> tradeStockList;
    /**
     * accountIndex indexes stockHolders and chooses the holder used for orders, labels and
     * max-amount queries; tradeType comes from newInstance or the arguments, and 1104 selects the
     * rzrq account data and query names.
     */
    private int accountIndex, tradeType;
    /**
     * 委托查询参数
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    /**
     * 委托数据
     */
    private MDBFNew entrustData;


    /**
     * tradeType is set on the field; readArguments reads tradeType and list_id back from the bundle.
     */
    public static CYBPHBuySellFragment newInstance(int tradeVeifyType,int extendValueType) {
        CYBPHBuySellFragment fragment = new CYBPHBuySellFragment();
        // The field assignment does not survive a framework re-creation through the default
        // constructor, which is why the same value is also put into the arguments below.
        fragment.tradeType = tradeVeifyType;
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type",tradeVeifyType);
        // list_id becomes listId, the config id that loadEntrustList passes to
        // entrustPresenter.loadConfig.
        bundle.putInt("list_id",extendValueType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_cyb_phgdjg_buy_sell;
    }

    @Override
    public void initViews() {
        // kcbTradeUtil wraps the price/amount view and holds maxVolume and trendData that later
        // callbacks read, so it must exist before any presenter answers.
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        entrustData = new MDBFNew();
        tradeStockList = new ArrayList<>();
        // An existing service is kept; otherwise the quote service is resolved through ARouter.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        //委托查询
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        //查询最大交易量
        trade0500Presenter = new Trade0500Presenter(this);
        //委托交易
        trade0300Presenter = new Trade0300Presenter(this);
        //查询股票信息
        trade0600Presenter = new Trade0600Presenter(this);
        trade0501Presenter = new Trade0501PresenterNew(this);
        //查询提示
        trade0601Presenter = new Trade0601Presenter(this);
        // Set here, before initPresenters registers this presenter.
        trade0501Presenter.eventType = 2;
        mobileApp = QlMobileApp.getInstance();
        // Arguments must be read before the holder filter below, because tradeType decides whether
        // rzrq or stock holders are listed.
        readArguments();

        if (tradeType == 1104) {
            stockHolders = TradeUtil.Companion.filterHolders(mobileApp.rzrqAccountInfo.stockHolders);
        } else {
            stockHolders = TradeUtil.Companion.filterHolders(mobileApp.stockAccountInfo.stockHolders);
        }
        initViews2();
        bindListeners();
        // accountIndex is still 0 here; getAccountLabel yields an empty label when the filter
        // leaves no holders.
        mTvGdzh.setText(getAccountLabel(accountIndex));
    }

    private void initViews2() {
        mTrendLayout = (StockTrendLayout) rootView.findViewById(R.id.mTrendLayout);
        mBtnCommit.setText("下单");
        mPriceAmountView.setViewType(tradeDirection);
        // The max amount starts at "0" until a 0500 answer reaches showMessage8.
        mPriceAmountView.setTradeMaxAmount("0", tradeDirection);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The field value is the fallback when the bundle lacks trade_type; a missing list_id
            // reads as 0.
            tradeType = bundle.getInt("trade_type", tradeType);
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * 监听
     */
    private void bindListeners() {
        // Price edits trigger a 0500 query, taps on the price or amount field open custom
        // keyboards, entrust rows load a stock, and five-level taps set the price.
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStickyHeadView.setOnItemClickedListener(entrustItemClickListener);
        mStickyHeadView.setOnRefreshListener(entrustRefreshListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    @OnClick({2131427827, 2131427435, 2131427577, 2131428087, 2131428235})
    public void onClick(View view) {
        int id = view.getId();
        // The ids checked here are the views listed in @OnClick; an id that matches no branch does
        // nothing.
        if (id == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());

        } else if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            checkOrderInput();

        } else if (id == R.id.id_topview) {
            L.log(logTag, "onClick:mHq10StockInfo");
            // Stock detail opens only after a quote or pick has filled stockCode.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode,
                        stockInfo.flag);
            }

        } else if (id == R.id.tv_gzdh) {
            // While the search overlay is marked searching, the account dialog is not opened.
            if (searchFragment != null && searchFragment.searching){
                return;
            }
            showAccountDialog();

        } else if (id == R.id.tv_trade_type_text) {
            showDirectionDialog();
        }
    }

    private void initPresenters() {
        // Registers each presenter that exists; called from onResume and onHiddenChanged(false),
        // and undone by stopPresenters.
        if (entrustPresenter != null)
            //委托查询注册
            entrustPresenter.register();
        if (trade0500Presenter != null)
            //注册查询最大交易量
            trade0500Presenter.register();
        if (trade0300Presenter != null)
            //注册买卖
            trade0300Presenter.register();
        if (trade0600Presenter != null) {
            //注册查询股票信息
            trade0600Presenter.register();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.register();
        }
        if (trade0601Presenter != null) {
            //注册提示
            trade0601Presenter.register();
        }

    }

    /**
     * 查询最大交易量
     */
    private void updateMaxAmount() {
        // The code is read from the text field, so the query follows what is displayed; the 0500
        // answer is handled in showMessage8.
        String stockCode = mTvCode.getText().toString();
        kcbTradeUtil.submitOrder0500(stockCode, stockInfo, tradeStockInfo,stockHolders, accountIndex,
                tradeDirection, trade0500Presenter, null, tradeType);

    }

    /**
     * 按交易类型配置0501请求
     * 融资融券（1104）按交易类型，其余按买卖方向
     */
    private void requestMaxVolume() {
        // 1104 configures the 0501 presenter by tradeType, any other type by the current buy/sell
        // direction, so a later direction change only takes effect on the next call.
        if (tradeType == 1104){
            KCBTradeUtil.setTradeType(tradeType,trade0501Presenter);
        }else {
            KCBTradeUtil.setTradeType(tradeDirection,trade0501Presenter);
        }
    }

    /**
     * 更新最大交易量
     */
    private void refreshMaxVolume() {
        String stockCode = mTvCode.getText().toString();
        // stockInfo must not be null here; its market and flag come from the last quote or pick.
        // Unlike updateMaxAmount this path uses tradeStockList, which showStockList fills.
        StockBase base = stockInfo;
        kcbTradeUtil.updateMaxAmountWithFlags(stockCode, tradeDirection, tradeStockList,
                stockHolders, accountIndex, base.market, base.flag);
    }

    private void applyStockInfo(boolean isPaging, StockInfo info) {
        // Paging answers only refresh the unit, five-level view and trend; the stored quote, name
        // and entered price are left as they are.
        if (!isPaging) {
            this.stockInfo = info;
            showStockName(info);
        }
        kcbTradeUtil.applyAmountUnit(info, 100);

        // A blank name means the selection was rejected or cleared, so nothing is drawn for it.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(info, kcbMode, mStockFiveView);
            if (!isPaging) {
                // When isKcbOrSpecial holds for kcbMode, specialFlag and specialStatus, the price
                // is specialPrice, otherwise currentPrice; a quote with currentPrice 10.50 that
                // meets neither condition sets 10.50.
                if (KCBTradeUtil.isKcbOrSpecial(kcbMode, info.specialFlag, (char) info.specialStatus)) {
                    mPriceAmountView.setTradePrice(info.specialPrice);
                } else {
                    mPriceAmountView.setTradePrice(info.currentPrice);
                }
            }

            // The trend request is sent only while the layout is visible; onTrendData accepts only
            // answers whose requestType is 33.
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean trendBean = new TrendBean();
                //获取趋势图数据
                trendBean.stockCode = info.stockCode;
                trendBean.market = info.market;
                trendBean.type = 0;
                hqService.requestTrend(trendBean, (IHq33View) this);
            }
        }
    }

    private boolean validateStockSelection(String desireCode, String desireName, int
            desireMarket, int desireFlag) {
        // 如果有选择新的股票并且是一个有效的股票的话，清空当前交易面板
        if (stockPicked) {
            stockPicked = false;
            if (canTradeStock(desireCode, desireMarket, desireFlag)) {
                // clearInput also blanks the code and name, so they are written back right after
                // it.
                clearInput();
                mTvCode.setText(desireCode);
                mTvCodeName.setText(desireName);
                refreshMaxVolume();//更新最大交易量
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 提交买卖委托
     */
    private void refreshBuySellData() {
        // Sends the 0300 order with the displayed code and name and the holder at accountIndex;
        // the result arrives in onOrderAnswer or showError2.
        String stockCode = mTvCode.getText().toString();
        String stockName = mTvCodeName.getText().toString();
        kcbTradeUtil.submitOrder0300(stockCode, stockName,stockInfo, tradeStockInfo,
                stockHolders, accountIndex, tradeDirection, trade0300Presenter, null, tradeType);
    }

    /**
     * 个股搜索弹出框
     *
     * @param selectedCode
     */
    private void showSearchCode(String selectedCode) {
        hideKeyboards();
        // The overlay is added to fl_content and put on the back stack, so closeSearchCode's
        // popBackStack removes it.
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        //type in search =  买卖方向
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(selectedCode, tradeDirection);
        mFragmentTransaction.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        mFragmentTransaction.commit();
        //标记搜索页正在显示
        searchFragment.searching = true;
    }

    private void hideKeyboards() {
        // Either keyboard is null until its field has been touched once.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    private void closeSearchCode() {
        if (searchFragment != null) {
            // Cleared before popping, so onClick accepts account taps again.
            searchFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();

    }

    private void loadEntrustList() {
        // The config answer arrives in showConfig, which then sends the first entrust query.
        entrustPresenter.loadConfig(listId);
        requestMaxVolume();
    }

    private void resetEntrustQuery() {
        // entrustData starts empty before re-querying, so rows read by entrustItemClickListener
        // come only from answers after this point.
        entrustData = new MDBFNew();
        mStickyHeadView.setFree();
        // 发送查询委托
        if (entrustPresenter != null) {
            if (tradeType == 1104) {
                entrustPresenter.queryEntrust("trade_query_rzrq");
            } else {
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
        requestMaxVolume();
    }

    private void checkWarnThenSubmit() {
        // Only a buy (1102) with tradeType 0 goes through the 0601 warning query, whose answer
        // reaches showWarnInfo or onWarnInfoError; every other case submits the order at once.
        if (tradeDirection == 1102 && tradeType == 0) { // 买入交易
            String stockCode = mTvCode.getText().toString();
            int market = TradeInfoUitls.getMarketTypeByCode(stockCode);
            if (tradeType == 1104) {
                trade0601Presenter.submitRzrqWarn(stockCode, market);
            } else {
                trade0601Presenter.submitStockWarn(stockCode, market);
            }
        } else {
            //直接提交委托
            refreshBuySellData();
        }
    }


    /**
     * Resets everything tied to the previous stock: fields, five-level view, trend, the cached
     * maximum in lastRequestTime, kcbTradeUtil.maxVolume and the query request.
     */
    private void clearInput() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeDirection);
        mStockFiveView.reset();
        //分时
        mTrendLayout.reset();
        lastRequestTime = 0;
        // 清空当前股票的最大交易量
        kcbTradeUtil.maxVolume = 0;
        // Set to null rather than reset; getQueryRequest rebuilds it on next use.
        queryRequest = null;
    }

    //选择股东账户弹窗
    private void showAccountDialog() {
        // Items are built in stockHolders order, so the tapped item's index is used directly as
        // accountIndex.
        final SingleChoiceIosDialog ad = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            items.add(new SheetItem(getAccountLabel(i)));
        }
        ad.initView();
        ad.setTitle("选择账户");
        ad.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int dialogItemIndex, SheetItem item) {
                mTvGdzh.setText(item.title);
                accountIndex = dialogItemIndex;
                //主要更新股东代码
                refreshMaxVolume();//更新最大交易量
            }
        });
        ad.show();
    }

    private void showConfirmDialog() {
        // Summary lines for the confirm dialog: the fund account from rzrq or stock account info
        // per tradeType, the holder label, stock, direction, price and amount, then a blank line
        // and the question.
        final List<String> sb = new ArrayList<>();
        if (tradeType == 1104) {
            sb.add("资金账户：" + mobileApp.rzrqAccountInfo.basicInfo.accountId);
        } else {
            sb.add("资金账户：" + mobileApp.stockAccountInfo.basicInfo.accountId);
        }
        //股东账号
        sb.add("股东账户：" + STD.splitField((mTvGdzh.getText().toString().trim()), 2, ':'));
        // The direction chooses both the label prefixes and the dialog title, with 1102 read as
        // buy and any other value as sell.
        if (tradeDirection == 1102) {
            sb.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        } else {
            sb.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        }

        if (tradeDirection == 1102) {
            sb.add("交易类型：" + "买入");
            sb.add("买入价格：" + mPriceAmountView.getTradePrice());
            sb.add("买入数量：" + mPriceAmountView.getTradeAmount());
        } else {
            sb.add("交易类型：" + "卖出");
            sb.add("卖出价格：" + mPriceAmountView.getTradePrice());
            sb.add("卖出数量：" + mPriceAmountView.getTradeAmount());
        }
        sb.add("");
        sb.add("您是否确认以上委托?");

        String title;
        if (tradeDirection == 1102) {
            title = "买入";
        } else {
            title = "卖出";
        }
        //委托确认弹窗
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", sb, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // From here the commit button stays disabled until onOrderAnswer, showError2 or a
                // warning dialog restores it.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                checkWarnThenSubmit();//查询提示信息后下单

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty code, code not exactly 6 characters
     * (e.g. "60000" fails), zero price, zero amount. Only after all of them pass does the confirm
     * dialog open.
     */
    private void checkOrderInput() {
        String stockCode = mTvCode.getText().toString();
        if (TextUtils.isEmpty(stockCode)) {
            showMessage6( "请输入股票代码！");
            return;
        } else if (stockCode.length() != 6) {
            showMessage6("股票代码不正确！");
            return;
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            if (tradeDirection == 1102) {
                showMessage6( "请输入您买入证券的价格！");
            } else {
                showMessage6("请输入您卖出证券的价格！");
            }
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            if (tradeDirection == 1102) {
                showMessage6( "请输入您买入证券的数量！");
            } else {
                showMessage6( "请输入您卖出证券的数量！");
            }
            return;
        }
        showConfirmDialog();//弹出交易信息
    }

    private void showDirectionDialog() {
        final SingleChoiceIosDialog ad = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = TradeUtils.toObjectList(new SheetItem("买入"),
                new SheetItem("卖出"));
        ad.initView();
        ad.setTitle("选择买卖方向");
        ad.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int dialogItemIndex, SheetItem item) {
                hideKeyboards();
                tradeTypeText.setText(item.title);
                // Any title other than 买入 maps to 1103, so the two sheet items give 1102 for buy
                // and 1103 for sell.
                tradeDirection = ("买入".equals(item.title))?1102:1103;
                mPriceAmountView.setViewType(tradeDirection);
                // Buy refreshes the maximum through the 0500 query and uses red backgrounds; sell
                // uses updateMaxAmountWithFlags over tradeStockList and blue backgrounds.
                if (tradeDirection == 1102){
                    updateMaxAmount();
                    //背景
                    tradeTypeText.setBackgroundResource(R.drawable.bg_rectangle_red);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
                    mRlCode.setBackgroundResource(R.drawable.bg_rectangle_red);
                    //股东账户加空心背景
                    mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_gray);
                }else {
                    refreshMaxVolume();//更新最大交易量
                    //背景
                    tradeTypeText.setBackgroundResource(R.drawable.bg_rectangle_blue);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
                    mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
                    //股东账户加空心背景
                    mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
                }
            }
        });
        ad.show();
    }


    /**
     * listener 输入框监听
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String s) {
            // Each price change sends a new 0500 max-amount query, answered in showMessage8.
            updateMaxAmount();//查询最大交易量接口

        }
    };

    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // A new keyboard is built on each touch (second argument 1 here, 2 for amount),
            // replacing the reference that hideKeyboards uses.
            priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView, tradeDirection);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            amountKeyboard = new KeyboardPriceUtil(context, editText, 2, rootView, tradeDirection);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            // Only the amount keyboard gets the ratio listener, which passes the chosen value to
            // setAmountByRatio.
            amountKeyboard.setOnAmountClickListener(amountClickListener);

        }
    };

    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {

        @Override
        public void onConfirmClick() {
            // Keyboard confirm runs the same validation as the commit button, but without hiding
            // the keyboards first.
            checkOrderInput();//检查输入是否有误
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {

        @Override
        public void onAmountClick(String val) {
            mPriceAmountView.setAmountByRatio(val);

        }
    };

    private StickyHeadNewEntrustView.OnItemClickListener entrustItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            // The row index is read from the accumulated entrustData, not from the latest page
            // alone.
            TradeStockInfo dataItem = HVSItemData.readStockInfoWithAccount(entrustData, index);
            String code = dataItem.stockCode;

            // Codes that are not exactly 6 characters are refused with ph_tips1 for 1104 and
            // ph_tips otherwise.
            if (code.length() != 6) {
                if (tradeType == 1104) {
                    ToastUtils.showToast(context,context.getResources().getString(R.string.ph_tips1));
                } else {
                    ToastUtils.showToast(context,context.getResources().getString(R.string.ph_tips));
                }
                return;
            }

            // The lookup answer arrives in showStockInfo2 or onError2, which read the stockInfo
            // code and market and the stockPicked flag set below.
            if (tradeType == 1104) {
                trade0600Presenter.queryByCodeAndAccount(code, "trade_query_rzrq");
            } else {
                trade0600Presenter.queryStockInfo(code);
            }
            stockInfo.stockCode = code;
            stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(dataItem.market, code);
            // stockPicked and pendingHolderCode make selectAccount choose the row's holder, and
            // make validateStockSelection check tradability when the quote arrives.
            stockPicked = true;
            pendingHolderCode = dataItem.holderCode;
            mTvCode.setText(code);
            mTvCodeName.setText(dataItem.stockName);
        }
    };

    /**
     * 点击五档价格填入委托价格
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * 委托查询刷新button的回调
     */
    private StickyHeadNewEntrustView.OnRefreshListener entrustRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageCount, int start, String action) {
            // getQueryRequest is used because clearInput may have set the field to null; the
            // view's page count, start and action become pageSize, pageNo and startDate.
            queryRequest = getQueryRequest();
            queryRequest.pageSize = pageCount;
            queryRequest.pageNo = start;
            queryRequest.startDate = action;

            if (entrustPresenter != null) {
                if (tradeType == 1104) {
                    entrustPresenter.queryEntrust("trade_query_rzrq");
                } else {
                    entrustPresenter.queryEntrust("trade_query_stock");
                }
            }
        }
    };

    /**
     * 构建查询参数
     *
     * @return 委托查询请求参数
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Rebuilt after clearInput sets it to null, so callers of this method never get null.
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }


    @Override
    public void showStock(boolean paging, StockInfo desireStockInfo) {
        // Only quote answers tagged 10, the tag requestQuote uses, are handled.
        if (desireStockInfo == null || desireStockInfo.requestType != 10)
            return;

        // kcbMode is taken from the quote only after validation passes, and before applyStockInfo
        // reads it.
        if (validateStockSelection(desireStockInfo.stockCode, desireStockInfo.stockName, desireStockInfo
                .market, desireStockInfo.flag)) {
            kcbMode = desireStockInfo.kcbMode;
            applyStockInfo(paging, desireStockInfo);
        } else {
            mTvCode.setText("");
            mTvCodeName.setText("");
        }
    }

    /**
     * 股票列表返回
     *
     * @param statusBean
     */
    @Override
    public void showStockList(List<TradeStockInfo> statusBean) {
        // Replaces the list rather than appending to it; refreshMaxVolume passes this list to
        // updateMaxAmountWithFlags.
        tradeStockList.clear();
        tradeStockList.addAll(statusBean);
    }

    private void showStockName(StockInfo info) {
        // A name already shown from an entrust row or event is kept; only a blank field takes the
        // quote's name.
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(info.stockName);
        }
        mPriceAmountView.setStockInfo(info, tradeDirection);
    }

    /**
     * 分时数据返回
     * @param trendData
     */
    @Override
    public void onTrendData(TrendData trendData) {
        // Only trend answers tagged 33 are merged, and only while the layout exists.
        if (trendData != null && trendData.requestType == 33 && mTrendLayout != null) {
            kcbTradeUtil.loadTrend(stockInfo, trendData,hqService, this,
                    kcbMode,mTrendLayout);
        }
    }


    @Override
    public void showTrend(TrendData stockInfo) {
        // Tag 48 is cancelled before merging. The parameter hides the field, so this.stockInfo is
        // the current quote.
        hqService.cancelRequest(48);//移除推送
        kcbTradeUtil.mergeTrendData(stockInfo, this.stockInfo, mTrendLayout);
    }

    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        // Progress and the commit button are restored, and the entrust list and max volume are
        // re-queried, whatever the answer holds.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetEntrustQuery();
        // Only a non-empty contract number counts as success and clears the input and keyboards;
        // otherwise the fields are left as entered.
        if (!TextUtils.isEmpty(orderAnserBean.contractNo)) {
            showMessage6("委托成功,合约编号：" + orderAnserBean.contractNo);
            hideKeyboards();
            clearInput();//清空输入框数据
        }
    }

    /**
     * 最大交易量
     * @param extendValue
     */
    @Override
    public void showMessage8(String extendValue) {
        try {
            // The answer text is parsed as the maximum. A non-numeric answer is shown as a toast
            // and the maximum becomes 0; e.g. "1200" shows 1200, while a text message shows the
            // toast and 0.
            lastRequestTime = Long.parseLong(extendValue);
        }catch (Exception e){
            lastRequestTime = 0;
            ToastUtils.showToast(context,extendValue);

        }
        L.log(logTag,"showTrade0500Info:maxAmount" + lastRequestTime);
        // isCybGgSpecial on market and flag decides first; when it is false, isSpecialStock on the
        // displayed code decides. The result is passed to setTradeMaxAmount.
        boolean isCybOrSpecial = KCBTradeUtil.isCybGgSpecial(stockInfo.market,stockInfo.flag);
        if (!isCybOrSpecial){
            isCybOrSpecial = KCBTradeUtil.isSpecialStock(mTvCode.getText().toString());
        }
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime),tradeDirection,isCybOrSpecial);

    }

    /**
     * 信息提示回调
     * @param warnInfo
     */
    public void showWarnInfo(TradeStockWarnInfo warnInfo) {
        // A null or empty message submits at once. warnType 2 opens showWarnProceed, 0 opens
        // showWarnRefresh, and any other type submits at once.
        if (warnInfo == null || TextUtils.isEmpty(warnInfo.warnMessage)) {
            refreshBuySellData();
            return;
        }
        if (warnInfo.warnType == 2) {
            showWarnProceed(warnInfo);
        } else if (warnInfo.warnType == 0) {
            showWarnRefresh(warnInfo);
        } else {
            refreshBuySellData();
        }
    }

    private void showWarnRefresh(TradeStockWarnInfo warnInfo) {
        // onConfirm dismisses and restores the commit button without ordering; onCancel keeps the
        // button disabled and submits the order.
        final DialogUtils dialog = new DialogUtils(getContext(), "提示",warnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                refreshBuySellData();
            }
        });
    }

    private void showWarnProceed(TradeStockWarnInfo warnInfo) {
        // Neither button submits: onConfirm dismisses, and onCancel opens StockShowBaseActivity
        // with the direction. Both re-enable the commit button.
        final DialogUtils dialog = new DialogUtils(getContext(), "提示",warnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
                openStockDetail();
            }
        });
    }

    /**
     * 委托查询计入数据
     * @param newEntrustData
     */
    @Override
    public void showEntrustResult(MDBFNew newEntrustData) {
        // Each answer is merged into entrustData for row clicks, while the view receives only the
        // new page.
        TradeInfoUitls.mergeMdbf(newEntrustData,entrustData);
        mStickyHeadView.onDataReceived(newEntrustData);
    }


    /**
     * 股票信息
     * @param tradeStockInfo
     */
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        // selectAccount must run here while stockPicked is still set, because
        // validateStockSelection clears the flag only when the quote requested below reaches
        // showStock.
        this.tradeStockInfo = tradeStockInfo;
        // 自动切换股东账户
        selectAccount(tradeStockInfo.market);
        // stockInfo.market was set by the row click or event; 0 is replaced by the market derived
        // from the code.
        int market = stockInfo.market;

        if (market == 0) {
            market = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        requestQuote((byte) market, stockInfo.stockCode);
    }

    @Override
    public void showTrendError(String marketMessage) {
        QlgLog.log(logTag,marketMessage,new Object[0]);
        hqService.cancelRequest(48);
        stockInfo.trendType = 266;
        kcbTradeUtil.showTrend(stockInfo, kcbTradeUtil.trendData, mTrendLayout);
    }

    /**
     * 自动切换股东账户
     * @param market
     */
    private void selectAccount(int market) {
        // When the stock came from an entrust row, look for the holder whose code equals that
        // row's holder code; if none matches, the current account stays. The pending code is
        // cleared either way. Otherwise switch only when the current holder's market differs, and
        // then pick the first main holder (isMainHolder == 1) of that market. accountIndex must be
        // in range when stockHolders is non-empty.
        if (stockPicked) {
            for (int i = 0; i < stockHolders.size(); i++) {
                if (TextUtils.equals(stockHolders.get(i).holderCode, pendingHolderCode)) {
                    accountIndex = i;
                    mTvGdzh.setText(getAccountLabel(accountIndex));
                    break;
                }
            }
            pendingHolderCode = "";
        } else {
            if (!stockHolders.isEmpty() && stockHolders.get(accountIndex).market != market) {
                for (int i = 0; i < stockHolders.size(); i++) {
                    if (market == stockHolders.get(i).market && stockHolders
                            .get(i).isMainHolder == 1) {
                        accountIndex = i;
                        mTvGdzh.setText(getAccountLabel(accountIndex));
                        break;
                    }
                }
            }
        }
        // Runs on every branch, so the maximum follows whichever holder is now selected.
        refreshMaxVolume();//更新最大交易量
    }

    private String getAccountLabel(int index) {
        // An index past the end yields "" instead of throwing; a holder with type A and code 123
        // gives "A:123".
        return stockHolders.size() > index ? stockHolders.get(index).holderType + ":" + stockHolders.get(index).holderCode : "";
    }

    @Override
    public void onError2(String s) {
        // After a failed 0600 lookup, tradeStockInfo is emptied and the holder is chosen by
        // stockInfo.market; the flow then continues as in showStockInfo2.
        tradeStockInfo = new TradeStockInfo();
        int market = stockInfo.market;
        if (market == 0) {
            market = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        // 根据选中的股票，切换到合适的股东账户
        selectAccount(market);
        requestQuote((byte) market, stockInfo.stockCode);
    }

    /**
     * 提示查询失败时直接提交委托
     * @param s
     */
    @Override
    public void onWarnInfoError(String s) {
        refreshBuySellData();
    }

    // 订阅行情
    private void requestQuote(byte market, String stockCode) {
        hqService.cancelRequest(10);//如果已经打开，先关闭
        hqService.requestStockInfo(market, stockCode, this, 10);//打开
    }

    private void stopPresenters() {
        // Cancels quote tags 10 and 33 and unregisters each presenter; tag 48 is cancelled
        // separately in showTrend and showTrendError.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (entrustPresenter != null) {
            entrustPresenter.unregister();
        }
        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }
        if (trade0300Presenter != null) {
            trade0300Presenter.unregister();
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }
        if (trade0601Presenter != null) {
            trade0601Presenter.unregister();
        }
    }

    /**
     * 提示弹框
     * @param message
     */
    private void showMessage6(String message) {
        showDialog(getContext(), "提示", message);
    }

    private void openStockDetail() {
        // Only the current direction is passed, under the key tradeType.
        Intent intent = new Intent(getContext(), StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType",tradeDirection);
        intent.putExtras(bundle);
        getContext().startActivity(intent);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // EventBus stays registered through onPause and is unregistered only here; the
        // StockCodeFromPositionEvent sticky event is also removed so that a later register does
        // not receive it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent value) {
        // Events for the other direction are ignored; with tradeDirection 1103, an event whose
        // changeValue is 1102 does nothing.
        if (value.changeValue != tradeDirection) {
            return;
        }
        if (value.market == 0) {
            // A market of 0 is derived from the code with getMarketByCode and written back into
            // the event.
            value.market = (byte) TradeInfoUitls.getMarketByCode(value.stockCode);
        }
        if (!canTradeStock(value.stockCode, value.market, value.flag)) {
            return;
        }
        // The panel is cleared only after the stock passes canTradeStock, so a rejected event
        // leaves the current stock in place.
        clearInput();
        mTvCode.setText(value.stockCode);
        mTvCodeName.setText(value.stockName);
        // Search by stock code
        if (tradeType == 1104) {
            trade0600Presenter.queryByCodeAndAccount(value.stockCode, "trade_query_rzrq");
        } else {
            trade0600Presenter.queryStockInfo(value.stockCode);
        }
        // stockPicked stays false, so selectAccount switches by market and validateStockSelection
        // passes without rechecking.
        stockInfo.stockCode = value.stockCode;
        stockInfo.market = value.market;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent events) {
    }


    private boolean canTradeStock(String stockCode, int market, int flag) {
        boolean can;
        // 1104 uses checkPhCodeStrict and any other type uses checkPhCode; both get the fragment's
        // context along with code, market and flag.
        if (tradeType == 1104) {
            can = TradeUtil.Companion.checkPhCodeStrict(context, stockCode,market, flag);
        } else {
            can = TradeUtil.Companion.checkPhCode(context, stockCode,market, flag);
        }
        return can;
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


    @Override
    public void showConfig(TradeQueryConfigBean queryConfig) {
        this.queryConfig = queryConfig;
        // A null config leaves the list untouched and sends no entrust query.
        if (this.queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(queryConfig.marketName, queryConfig.columnIndexes);
            // The configured stock items are copied into a new list before the view receives them
            // as header data.
            List<StockItemData> removedFirst = new ArrayList<>();
            removedFirst.addAll(this.queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(removedFirst);
            mStickyHeadView.loading = false;
            // entrustData is reset before the first query, so merged rows start from this config.
            entrustData = new MDBFNew();
            //更新当前委托
            if (tradeType == 1104) {
                entrustPresenter.queryEntrust("trade_query_rzrq");
            } else {
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
    }

    @Override
    public void showError2(String s) {
        // Any error reported here re-enables commit, shows the message and clears the panel and
        // keyboards, so the selected stock is dropped too.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);//释放操作
        showMessage6( s);
        clearInput();
        hideKeyboards();
    }

    /******************************************************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing repeats what onResume does for presenters and config; hiding closes the search
        // overlay and releases presenters. In both cases the panel is cleared and the entrust view
        // is freed. EventBus registration is not changed here.
        if (!hidden) {
            //显示到前台时
            hideKeyboards();
            initPresenters();
            loadEntrustList();//查询配置
        } else {
            closeSearchCode();
            stopPresenters();
        }
        clearInput();
        mStickyHeadView.setFree();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Presenters and quote tags are released on every pause; EventBus stays registered until
        // onDetach.
        stopPresenters();
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        //当隐藏时，不再注册和接收事件
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initPresenters();
            loadEntrustList();
        }
    }
}
