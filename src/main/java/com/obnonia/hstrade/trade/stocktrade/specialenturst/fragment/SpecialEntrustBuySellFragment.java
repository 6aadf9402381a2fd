/*
 * Runs a stock order-entry screen: it loads a stock, fills in price and maximum amount, confirms
 * the order and sends it, and shows an entrust list below. A stock can be picked in three ways:
 * through the search child fragment, by tapping a row of the entrust list, or through a
 * StockChangeEvent. Each path resets the form with clearInput, patches stockInfo, and asks
 * trade0600Presenter for trade data; showStockInfo2 or onError2 then picks a holder account and
 * requests the quote, and onStockLoaded fills in prices and loads the order types. Submission runs
 * validateAndSubmit, then showOrderConfirm, then queryOrSubmitOrder, with replies arriving in
 * onRequestError, onOrderAnswer and showError2. Presenters are registered on init, on resume and
 * when the fragment is shown again, and unregistered on pause and on hide; EventBus is registered
 * in onResume and unregistered in onDetach.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseKCBFragment;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NumberToCN;
import com.obnonia.hstrade.common.utils.StockTradeUtil;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501PresenterNew;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501ViewNew;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0626View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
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
import com.gallenor.trade.R2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特殊委托
 * 科创板
 * 委托买入
 * 委托卖出
 */

public class SpecialEntrustBuySellFragment extends TradeBaseKCBFragment implements ITradeQueryNewEntrustView, IHq0448View, IHq10View, ITrade0500View, ITrade0300View, IHq33View, IStockKeyValueView, ITrade0600View, ITrade0501ViewNew, ITrade0626View {
    private static final String TAG = SpecialEntrustBuySellFragment.class.getSimpleName();

    @BindView(R2.id.lllayout)
    LinearLayout llContainer;
    @BindView(R2.id.stocktrend)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.priceamountview)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.mlv)
    ListView mHVListView;
    @BindView(R2.id.mpb1)
    ProgressBar mpb;
    @BindView(R2.id.stickyhead)
    StickyHeadNewEntrustView mStickyHeadView;

    @BindView(R2.id.fiveview)
    StockFiveView mStockFiveView;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;

    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_sjwt)
    TextView mTvSjwt;
    @BindView(R2.id.iv_land)
    ImageView mIvSwitchLand;
    /**
     * Code of the chosen market-order type, taken from the stockCode field of an entrustTypeList
     * entry. It is sent with both queryStockInfo and submitTrade, and stays null until
     * showKeyValues or the type dialog sets it.
     */
    private String entrustTypeCode;
    //键盘
    private KeyboardPriceUtil priceKeyboard;
    //键盘
    private KeyboardPriceUtil amountKeyboard;
    /**
     * Options for the order-type dialog: each entry's date field is the label shown and its
     * stockCode is the code kept in entrustTypeCode. showKeyValues replaces the whole list.
     */
    private List<TradeListBean> entrustTypeList;
    /**
     * Set by showConfig and may be null there, in which case the list header is not configured.
     */
    private TradeQueryConfigBean queryConfig;
    /**
     * Paging request for the entrust list, handed out by getQueryRequest. Setting it to null
     * before a query makes getQueryRequest build a fresh default bean, which drops the old page
     * number and start date.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    /**
     * 是否设置股东代码
     */
    private boolean holderChanged;
    /**
     * 股东信息
     */
    private List<AccountInfo.StockHolderInfo> holderInfos;
    /**
     * 选中的股东index
     */
    private int selectedAccountIndex;
    /**
     * Holder account code taken from a tapped entrust row. updateSelectedAccount uses it once
     * while holderChanged is set and then resets it to an empty string.
     */
    private String pendingHolderCode;
    private StockKeyValuePresenter keyValuePresenter;
    /**
     * Quote service found through ARouter. Requests carry ids (10 for the stock quote, 33 for the
     * trend, and 48), and cancelRequest with the same id is called first so that a new request
     * replaces the pending one.
     */
    private QlgSdkGetHqService hqService;
    /**
     * Quote for the current stock. Its code and market are set by hand when a stock is selected,
     * then the whole object is replaced by the full quote in onStockLoaded; validation and the
     * confirm dialog read market and type from it.
     */
    private StockInfo stockInfo;
    /**
     * Trade-side stock data. showStockInfo2 replaces it and onError2 resets it; showOrderConfirm
     * fills in its market from the code when it is still 0.
     */
    private TradeStockInfo tradeStockInfo;//记录交易股票信息
    /**
     * Config list id from the arguments, passed to entrustPresenter.loadConfig.
     */
    private int listId;
    /**
     * Latest search child fragment; its searching flag blocks the account dialog while a search is
     * open.
     */
    private QLSearchCodeFragment searchFragment;
    private QlMobileApp app;
    /**
     * Copy of the latest entrust list result, so that a row tap can read the stock at the same
     * position.
     */
    private MDBFNew stockListData;
    /**
     * Read from the arguments and 0 without them. Values 139, 140 and 142 pick styling, button
     * labels, price defaults and the submit path.
     */
    private int tradeType;

    private Trade0500Presenter trade0500Presenter;
    private Trade0501PresenterNew trade0501Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0626Presenter trade0626Presenter;
    /**
     * Filled by showStockList and used by updateGzAmount to work out the maximum amount.
     */
    private List<TradeStockInfo> tradeStockList;

    @BindView(R2.id.rl_sjwt)
    RelativeLayout rlSjwtSelect;

    /**
     * 市价委托类型被点击
     */
    private TradePriceAmountView.sjwtTextClickedListener sjwtClickListener = new TradePriceAmountView.sjwtTextClickedListener() {
        @Override
        public void onSjwtClicked() {
            showEntrustTypeDialog();
        }
    };

    /**
     * Resets the form for a new stock. It empties code and name, zeroes lastRequestTime and the
     * shared StockTradeUtil.tradeMaxAmount so validation does not use a stale maximum, and resets
     * the price, five-level and trend views. It does not replace stockInfo, so callers set
     * stockInfo's code and market afterwards.
     */
    private void clearInput() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        lastRequestTime = 0L;
        StockTradeUtil.tradeMaxAmount = 0L;
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        //清除保护价
        mPriceAmountView.setProtectPriceVisible(false);
        mPriceAmountView.setProtectPrice(0L);
        // With queryRequest null, the next list query starts from a new request bean.
        queryRequest = null;
    }

    /**
     * The keyboard's confirm key runs the same validation as the submit button, but without hiding
     * the keyboards first.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateAndSubmit();
        }
    };
    /**
     * Writes an amount string chosen on the amount keyboard into the amount field.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            mPriceAmountView.setTradeAmount(amount);
        }
    };
    /**
     * Each touch builds a new KeyboardPriceUtil bound to the touched field, in mode 1 for price
     * and mode 2 for amount. The new object replaces the field's previous one, so hideKeyboards
     * only reaches the most recent keyboard of each kind.
     */
    private TradePriceAmountView.editTouchedListener editTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText priceEdit) {

            priceKeyboard = new KeyboardPriceUtil(getActivity(), priceEdit, 1, rootView, tradeType);
            // The system keyboard is turned off so that only the custom keyboard opens for the
            // field.
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();

            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText amountEdit) {
            //amount
            amountKeyboard = new KeyboardPriceUtil(getActivity(), amountEdit, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);

        }
    };

    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
                mTvCode.getText().toString().length();
            }
        }
    };
    /**
     * Handles a tap on an entrust row: it reads that row's stock from stockListData, resets the
     * form, shows code and name, and starts the trade data query. Setting holderChanged and
     * pendingHolderCode makes updateSelectedAccount later select the row's own holder account
     * instead of matching by market.
     */
    private StickyHeadNewEntrustView.OnItemClickListener stockItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TradeStockInfo stockInfo = HVSItemData.readStockInfo(stockListData, position);
            //市场和代码
            clearInput();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            trade0600Presenter.queryByCodeAndAccountType(stockInfo.stockCode, "trade_query_stock",stockInfo.market);
            // stockInfo is patched in place with the code and a trade market derived from the
            // row's market and code, so the later requestStockQuote in showStockInfo2 asks for
            // this stock.
            SpecialEntrustBuySellFragment.this.stockInfo.code = stockInfo.stockCode;
            SpecialEntrustBuySellFragment.this.stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.market, stockInfo.stockCode);
            // At this point the maximum amount is worked out with the old account selection;
            // updateSelectedAccount computes it again once the account has been aligned.
            updateGzAmount();

            holderChanged = true;
            pendingHolderCode = stockInfo.holderAccount;
        }
    };
    /**
     * A tap on a five-level quote price copies that price into the price field.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };


    /**
     * Recomputes the maximum amount shown for the current code through StockTradeUtil, from
     * tradeStockList and the selected holder account.
     */
    private void updateGzAmount() {
        StockTradeUtil.updateGzMaxAmount(mTvCode.getText().toString(), tradeType, mPriceAmountView, tradeStockList, holderInfos, selectedAccountIndex, null);
    }

    /**
     * Paging or refresh from the list header. getQueryRequest is used so that a nulled bean is
     * recreated before page size, page number and start date are written into it and the entrust
     * query runs.
     */
    private StickyHeadNewEntrustView.OnRefreshListener refreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, String startDate) {
            queryRequest = getQueryRequest();
            queryRequest.pageSize = pageSize;
            queryRequest.pageNo = pageNo;
            queryRequest.startDate = startDate;
            if (entrustPresenter != null) {
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
    };

    /**
     * Puts tradeType and listId into the arguments under the keys that readArguments reads back;
     * arguments survive the fragment being recreated, unlike constructor values.
     */
    public static SpecialEntrustBuySellFragment newInstance(int tradeType, int listId) {
        SpecialEntrustBuySellFragment specialEntrustBuySellFragment = new SpecialEntrustBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        specialEntrustBuySellFragment.setArguments(bundle);
        return specialEntrustBuySellFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_special_buy_sell;
    }

    /**
     * Builds the helpers and presenters, then runs the steps in a fixed order. readArguments must
     * come before initViewByType because tradeType and listId drive the styling and the config
     * load; bindListeners comes last. holderInfos refers to the app-wide holder list itself, so
     * changes made elsewhere show up here.
     */
    @Override
    public void initViews() {
        stockListData = new MDBFNew();
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        new ArrayList<>();
        entrustTypeList = new ArrayList<>();
        tradeStockList = new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0626Presenter = new Trade0626Presenter(this);
        trade0501Presenter = new Trade0501PresenterNew(this);
        trade0501Presenter.eventType = 2;
        app = QlMobileApp.getInstance();
        holderInfos = app.stockAccountInfo.stockHolders;

        readArguments();
        registerPresenters();
        initViewByType();
        bindListeners();

        // selectedAccountIndex starts at 0, so the first holder is shown, or empty text when there
        // are no holders.
        mTvGdzh.setText(getAccountLabel(selectedAccountIndex));
        // Type 140 also gets blue-gray backgrounds on the holder label, the container and the
        // order-type text.
        if (tradeType == 140) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            llContainer.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvSjwt.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
        }
    }

    /**
     * The code row opens the search prefilled with the current code. The submit button hides the
     * keyboards and validates. The top view opens the stock detail only once a code is known. The
     * holder label opens the account picker.
     */
    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_sub_code) {
            //输入代码组件查询股票
            String zqdm = mTvCode.getText().toString();
            showSearchCode(zqdm);
        } else if (i == R.id.btn_sub_mr) {
            //买入或卖出
            hideKeyboards();
            validateAndSubmit();
        } else if (i == R.id.id_topview) {
            L.info(TAG, "onClick:mStockInfo");
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.code)) {
                hqService.openStockDetail(
                        getContext(),
                        stockInfo.market,
                        stockInfo.name,
                        stockInfo.code,
                        stockInfo.type
                );
            }
        } else if (i == R.id.tv_gzdh) {
            // Taps on the holder label are ignored while the search child reports that it is
            // searching.
            if (searchFragment != null && searchFragment.searching) {
                return;
            }
            showAccountDialog();
        }
    }

    /**
     * Guarded by isRegistered because onResume registers only while the fragment is visible, so it
     * may never have registered.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * -----------------------------------自定义方法----------------------------------------------
     */

    private void hideKeyboards() {
        //hide keyboard
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            // Each keyboard exists only after its field has been touched, hence the null checks.
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    /**
     * Pops the latest entry of the child back stack, which removes the search fragment that
     * showSearchCode added with addToBackStack.
     */
    private void popSearchFragment() {
        FragmentManager manager = getChildFragmentManager();
        manager.popBackStack();
    }

    /**
     * Types 140 and 142 get blue button and code styling; types 139 and 140 show the holder label.
     * The market-order row is hidden and the maximum amount starts at "0". loadConfig leads to
     * showConfig, which then loads the entrust list.
     */
    private void initViewByType() {
        if (mIvSwitchLand != null) {
            mIvSwitchLand.setVisibility(View.GONE);
        }
        if (tradeType==140 || tradeType==142){
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
        }

        if (tradeType == 139 || tradeType == 140) {
            mTvGdzh.setVisibility(View.VISIBLE);
        }
        rlSjwtSelect.setVisibility(View.GONE);
        mPriceAmountView.setViewType(tradeType);
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        entrustPresenter.loadConfig(listId);
    }

    /**
     * Without arguments, tradeType and listId stay 0.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");
        }
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        //价格，数量的输入控件被点击
        mPriceAmountView.setEditTouchedListener(editTouchListener);
        //委托明细,五档报价被点击
        mStickyHeadView.setOnItemClickedListener(stockItemClickListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        //列表刷新事件
        mStickyHeadView.setOnRefreshListener(refreshListener);
        mPriceAmountView.setSjwtTextClickedListener(sjwtClickListener);
    }

    /**
     * Sends the order through StockTradeUtil. It passes the code and name on screen, the price and
     * amount view, stockInfo, tradeStockInfo, the selected holder, trade0300Presenter and
     * entrustTypeCode; replies come back through this fragment's view callbacks.
     */
    private void submitTrade() {
        StockTradeUtil.submitStockOrderBySubType(mTvCode.getText().toString(), mTvCodeName.getText().toString(), mPriceAmountView, stockInfo, tradeStockInfo, holderInfos, selectedAccountIndex, tradeType, trade0300Presenter, entrustTypeCode,false);
    }

    /**
     * Subscribes every presenter. It is called on create, on resume and
     * when the fragment is shown again.
     */
    private void registerPresenters() {
        // Each registration here is matched by an unregister in unsubscribeAll, which runs on
        // pause and on hide.
        trade0500Presenter.register();
        trade0300Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
        entrustPresenter.register();
        trade0626Presenter.register();
    }

    /**
     * The search fragment goes into fl_content on the back stack so that popSearchFragment or a
     * back press removes it; the reference is kept for its searching flag.
     */
    private void showSearchCode(String zqdm) {
        hideKeyboards();//隐藏键盘
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(zqdm, tradeType);
        transaction.add(R.id.fl_content, searchFragment).addToBackStack(null);
        transaction.commit();
    }


    /**
     * Shows the reply text with OK and cancel buttons. onConfirm re-enables the submit button and
     * closes the dialog, while the onCancel branch shows progress and goes on with submitTrade.
     */
    private void showPromptDialog(String data) {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", data, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                mBtnCommit.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                submitTrade();
            }
        });
    }

    /**
     * Passes the current code, price and amount view, holder and entrustTypeCode to
     * StockTradeUtil.submitStockOrder together with trade0500Presenter. It runs again after each
     * quote load and after each order-type choice, so the request carries the latest type.
     */
    private void queryStockInfo() {
        StockTradeUtil.submitStockOrder(mTvCode.getText().toString(), mPriceAmountView, tradeStockInfo, stockInfo, holderInfos, selectedAccountIndex, tradeType, trade0500Presenter, entrustTypeCode);
    }

    /**
     * Type 139 first sends a query through trade0626Presenter with the trade market and code;
     * every other type goes straight to submitTrade.
     */
    private void queryOrSubmitOrder() {
        if (tradeType == 139) {
            //查询占用资金金额
            trade0626Presenter.queryStockList(
                    tradeStockInfo.market,
                    mTvCode.getText().toString() //股票代码
            );
        } else {
            //下单委托
            submitTrade();
        }
    }

    /**
     * 校验委托输入
     */

    private void validateAndSubmit() {
        //校验
        final String zqdm = mTvCode.getText().toString();
        // The code must be exactly six characters. An empty field, or a five-character code such
        // as "60051", stops here with a message.
        if (TextUtils.isEmpty(zqdm)) {
            showMessage("请输入股票代码！");
            return;
        } else if (zqdm.length() != 6) {
            showMessage("股票代码不正确！");
            return;
        }

        //如果是科创板，需要判断保护限价不能为空
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            final String price = mPriceAmountView.getProtectPrice();
            if (TextUtils.isEmpty(price)) {
                showMessage("请输入保护限价!");
                return;
            } else {
                double doublePrice;
                try {
                    // Text that does not parse becomes 0, so "abc" fails the range check below
                    // just like 0.005 does, while 9999.99 passes.
                    doublePrice = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    doublePrice = 0;
                }
                if (doublePrice < 0.01 || doublePrice > 9999.99) {
                    showMessage("您输入的保护限价必须在(0.01-9999.99)之间！");
                    return;
                }
            }
        } else {
            float price = mPriceAmountView.getTradePrice();
            if (price == 0) {
                showMessage("请输入价格！");
                return;
            }
        }
        //委托数量
        int amount = mPriceAmountView.getTradeAmount();
        if (amount == 0) {
            showMessage("请输入数量！");
            return;
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            // For type 140, when showMessage8 has not yet supplied a maximum, lastRequestTime
            // falls back to the shared StockTradeUtil.tradeMaxAmount before the amount is
            // compared.
            if (tradeType == 140 && lastRequestTime == 0) {
                lastRequestTime = StockTradeUtil.tradeMaxAmount;
            }
            // checkTradeVolume returning true means the amount was rejected, so the confirm dialog
            // is not shown.
            if (checkTradeVolume(zqdm, tradeType, amount, lastRequestTime)) {
                return;
            }
        }
        showOrderConfirm();
    }

    /**
     * ---------------------------------------------Init Ui and Data------------------------------------------------
     */

    private void updateKcbState() {
        // Passes tradeType and trade0501Presenter to KCBTradeUtil. It runs on resume and after
        // each order answer.
        KCBTradeUtil.setTradeType(tradeType, trade0501Presenter);
    }

    /**
     * Lists one entry per holder, in holderInfos order, so the chosen index can be used directly
     * as selectedAccountIndex; the maximum amount is then worked out again for that account.
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<com.obnonia.hstrade.common.bean.SheetItem> sheetItemList = new ArrayList<>();
        for (int i = 0; i < holderInfos.size(); i++) {
            sheetItemList.add(new com.obnonia.hstrade.common.bean.SheetItem(getAccountLabel(i)));
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(sheetItemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, com.obnonia.hstrade.common.bean.SheetItem item) {
                mTvGdzh.setText(item.title);
                selectedAccountIndex = which;
                updateGzAmount();
            }
        });
        dialog.show();
    }

    /**
     * Builds the label as holderType:holderCode, so type "X" and code "12345" give "X:12345". An
     * out-of-range index gives an empty string instead of throwing. showOrderConfirm splits this
     * label on ':' to show the account code.
     */
    private String getAccountLabel(int i) {
        if (holderInfos.size() > i) {
            return holderInfos.get(i).holderType +
                    ":" +
                    holderInfos.get(i).holderCode;
        }
        return "";
    }

    /**
     * 委托确认
     */
    private void showOrderConfirm() {
        List<String> contents = new ArrayList<>();
        // Type 139 is labelled 买入 (buy) and every other type 卖出 (sell), both in the lines of the
        // dialog and in its wording.
        String type = tradeType == 139 ? "买入" : "卖出";
        (contents).add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        // The market can still be 0 here, for example after onError2 reset tradeStockInfo, so it
        // is derived from the code.
        if (tradeStockInfo.market == 0) {
            tradeStockInfo.market = TradeInfoUitls.getMarketByCode(mTvCode.getText().toString());
        }
        (contents).add("股东账号：" + STD.getField(mTvGdzh.getText().toString().trim(), 2, ':'));
        (contents).add(type + "证券：" + String.format("%s(%s)", mTvCode.getText(), mTvCodeName.getText()));
        (contents).add("交易类型：" + type);
        (contents).add(type+"类型："+mPriceAmountView.getmTvSjwtTextView().getText());

        // The protect price line appears only for restricted-board stocks, the same condition used
        // by validation.
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            (contents).add("保护限价：" + mPriceAmountView.getProtectPrice());
        }
        // If converting the amount to Chinese numerals throws, the error is logged and the amount
        // is shown without the bracketed words.
        String amount_china = "";
        try {
            amount_china = String.format("(%s)", NumberToCN.toChinese(BigDecimal.valueOf(mPriceAmountView.getTradeAmount())));
        } catch (Exception e) {
            QlgLog.error(TAG, e.getMessage());
        }
        (contents).add(type + "数量：" + mPriceAmountView.getTradeAmount() + amount_china);
        (contents).add("");
        (contents).add("你是否确认以上委托?");

        String title = TradeInfoUitls.getOrderTypeName(tradeType) + "确认";
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", contents, false);
        dialog.show();

        // onConfirm only closes the dialog. onCancel shows progress and disables the submit button
        // so a second order cannot start, then continues. The button is enabled again by
        // onOrderAnswer, by showError2 or by the prompt dialog's onConfirm.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                queryOrSubmitOrder();
            }
        });
    }

    /**
     * 显示委托类型信息
     */
    private void showEntrustTypeDialog() {
        // Does nothing until showKeyValues has loaded at least one order type.
        if (entrustTypeList == null || entrustTypeList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<com.obnonia.hstrade.common.bean.SheetItem> sheetItemList = new ArrayList<>();
        for (int i = 0; i < entrustTypeList.size(); i++) {
            sheetItemList.add(new com.obnonia.hstrade.common.bean.SheetItem(entrustTypeList.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("委托类别");
        dialog.setItems(sheetItemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, com.obnonia.hstrade.common.bean.SheetItem item) {
                mPriceAmountView.setSjwtType(item.title);
                // The items were built in entrustTypeList order, so which indexes the matching
                // entry; queryStockInfo then runs again with the new type code.
                entrustTypeCode = entrustTypeList.get(which).stockCode;
                queryStockInfo();
            }
        });
        dialog.show();
    }

    /**
     * When shown again: hides the keyboards, registers the presenters again, and reloads the list
     * with a fresh request. When hidden: removes the search child, unregisters, and clears the
     * form. EventBus registration is not changed in either case.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//不隐藏
            hideKeyboards();
            registerPresenters();
            mStickyHeadView.loading = false;
            queryRequest=null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }else{
            popSearchFragment();
            //清理事件
            unsubscribeAll();
            clearInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //清理事件
        unsubscribeAll();
    }

    /**
     * Only a visible fragment registers EventBus and the presenters, which matches onHiddenChanged
     * doing the registering for fragments that are shown later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
            mStickyHeadView.loading = false;
            updateKcbState();
        }
    }

    /**
     * 清理事件
     */
    private void unsubscribeAll() {
        //行情service
        if (hqService != null) {
            // Cancels the pending quote (10) and trend (33) requests; id 48 is cancelled only in
            // showTrend and showTrendError.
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
        if (trade0626Presenter != null) {
            trade0626Presenter.unregister();
        }
    }

    /**
     * With holderChanged set, it selects the holder whose code equals pendingHolderCode, keeping
     * the current one if none matches. Otherwise it moves to the first holder of the given market
     * only when the current holder's market differs. For example, with holders of markets [1, 2],
     * index 0 and market 2, the index becomes 1. The else branch reads holderInfos at
     * selectedAccountIndex, so the holder list must not be empty.
     */
    private void updateSelectedAccount(int market) {//股东代码
        if (holderChanged) {
            holderChanged = false;
            for (int i = 0; i < holderInfos.size(); i++) {
                if (TextUtils.equals(holderInfos.get(i).holderCode,
                        pendingHolderCode)) {
                    selectedAccountIndex = i;
                    mTvGdzh.setText(getAccountLabel(selectedAccountIndex));
                    break;
                }
            }
            pendingHolderCode = "";
        } else {
            if (holderInfos.get(selectedAccountIndex).market != market) {
                for (int i = 0; i < holderInfos.size(); i++) {
                    if (market == holderInfos.get(i).market) {
                        selectedAccountIndex = i;
                        mTvGdzh.setText(getAccountLabel(selectedAccountIndex));
                        break;
                    }
                }
            }
        }
        //获取最大可买数量
        updateGzAmount();

    }

    /**
     * ----------------------------------接口方法回调-----------------------------------------------
     */
    @Override
    public void showStock(boolean change, StockInfo stockInfo) {
        // Only answers with dataType 10 (the quote request id) are handled; kcbMode is stored
        // first because onStockLoaded and the five-level view use it.
        if (stockInfo != null && stockInfo.dataType == 10) {
            kcbMode = stockInfo.kcbMode;
            onStockLoaded(change, stockInfo);
        }
    }

    @Override
    public void onTrendData(TrendData trendData) {
        // Only dataType 33 answers are handled, and only once the trend layout has been bound.
        if (trendData != null && trendData.dataType == 33 && mTrendLayout != null) {
            kcbTradeUtil.loadTrend(this.stockInfo, trendData, hqService, this, kcbMode,mTrendLayout);
        }
    }

    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        // Stores the trade data, aligns the holder account with its market, then requests the
        // quote for the code and market set on stockInfo when the stock was selected.
        this.tradeStockInfo = tradeStockInfo;
        updateSelectedAccount(tradeStockInfo.market);
        requestStockQuote(stockInfo.market, stockInfo.code);
    }

    /**
     * 请求股票行情
     */
    private void requestStockQuote(byte market, String code) {
        // Cancelling first keeps at most one id-10 quote request pending.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * When change is false, the full quote replaces stockInfo, and the prices, protect price,
     * order types and amount query are set up. When change is true, only the five-level and trend
     * refresh below run. Both of these need a name on screen, which clearInput empties.
     */
    private void onStockLoaded(boolean change, StockInfo stockInfo) {
        if (!change) {
            this.stockInfo = stockInfo;//存储完整行情数据
            fillPriceFields();
            kcbTradeUtil.applyAmountUnit(stockInfo, 100);
            //判断是否是科创板，隐藏或者展示保护限价
            mPriceAmountView.setProtectPriceVisible(false);
            if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
                //科创板
                mPriceAmountView.setProtectPriceVisible(true);
                kcbTradeUtil.applyProtectPrice(tradeType, stockInfo);
                // The key picks the order-type list: restricted board gives "titles_市价委托_上海_科创板",
                // market 1 gives "titles_市价委托_上海", and any other market "titles_市价委托_深证". The
                // result arrives in showKeyValues.
                keyValuePresenter.loadKeyValues("titles_"+"市价委托_上海_科创板");
            } else {
                if (stockInfo.market == 1) {
                    keyValuePresenter.loadKeyValues( "titles_"+"市价委托_上海");
                } else {
                    keyValuePresenter.loadKeyValues("titles_"+"市价委托_深证");
                }
            }
            // This may still carry the previous entrustTypeCode; showKeyValues runs it again with
            // the new list's first type.
            queryStockInfo();
        }
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(stockInfo, kcbMode, mStockFiveView);
            // The trend is requested only while its layout is visible, and the pending id-33
            // request is cancelled first.
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean trendBean = new TrendBean();
                trendBean.code = stockInfo.code;
                trendBean.market = stockInfo.market;
                trendBean.type = 0;
                hqService.cancelRequest(33);
                hqService.requestTrend(trendBean, (IHq33View) this);
            }
        }
    }

    /**
     * The name is filled in only if none is shown, since a row tap or an event may have set it
     * already. The price comes from buyPrices[0] for type 140 and sellPrices[0] otherwise, then
     * falls back to newPrice and then to closePrice. For example, a 0 first price with newPrice
     * 12.34 gives 12.34.
     */
    private void fillPriceFields() {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {//未显示code_name
            mTvCodeName.setText(stockInfo.name);
        }
        mPriceAmountView.setPriceDots(stockInfo);
        if (tradeType == 140) {
            mPriceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        } else {
            mPriceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        }
        //价格为0时依次使用其他价格
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.newPrice);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.closePrice);
        }
        //DT
        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice, getContext());
        //ZT
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice, getContext());
    }

    @Override
    public void showStockList(List<TradeStockInfo> list) {
        // The contents are replaced but the same list object is kept.
        tradeStockList.clear();
        tradeStockList.addAll(list);
    }

    @Override
    public void showTrend(TrendData trendData) {
        // Cancels the id-48 request before merging the trend data into the layout.
        hqService.cancelRequest(48);
        kcbTradeUtil.mergeTrendData(trendData, stockInfo, mTrendLayout);
    }

    @Override
    public void showEntrustResult(MDBFNew data) {
        // Keeps a copy so that a row tap can read the stock at the tapped position.
        TradeInfoUitls.copyMdbf(data, stockListData);
        mStickyHeadView.onDataReceived(data);
    }


    /**
     * Sets the columns and header groups of the sticky list, then runs the first entrust query
     * with a fresh request; a null config is ignored.
     */
    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(queryConfig.marketName, queryConfig.columnIndexes);
            List<StockItemData> data = new ArrayList<>();
            data.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(data);
            mStickyHeadView.loading = false;
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * Lazily recreates the bean, so after queryRequest is set to null the next caller gets
     * defaults.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Falls back to a market derived from the code: tradeStockInfo is reset, so its market is 0,
     * the holder account is aligned with the derived market, and the quote is still requested so
     * the screen fills in.
     */
    @Override
    public void onError2(String message) {
        //新查询 清空上个股票信息
        tradeStockInfo = new TradeStockInfo();
        int market = TradeInfoUitls.getMarketByCode(mTvCode.getText().toString());
        //选择正确的股东代码
        updateSelectedAccount(market);
        requestStockQuote((byte) market, stockInfo.code);
    }

    @Override
    public void showKeyValues(List<TradeListBean> tempKV, String key) {
        // The first entry is selected at once and queryStockInfo runs again. An empty list still
        // replaces entrustTypeList but leaves entrustTypeCode and the shown type as they were.
        entrustTypeList = tempKV;
        if (tempKV.size() > 0) {
            mPriceAmountView.setSjwtType(tempKV.get(0).date);
            entrustTypeCode = entrustTypeList.get(0).stockCode;
            queryStockInfo();
        }
    }

    @Override
    public void showTrendError(String message) {
        // Marks the trend state and redraws with the last trend data kept in kcbTradeUtil.
        QlgLog.debug(TAG, message,new Object[0]);
        hqService.cancelRequest(48);
        stockInfo.trendState = 266;
        kcbTradeUtil.showTrend(stockInfo, kcbTradeUtil.trendData, mTrendLayout);
    }

    /**
     * Parses data as the maximum amount, so "3000" sets 3000. Text that is not a number sets 0 and
     * is shown as a toast. validateAndSubmit later reads this value through lastRequestTime.
     */
    @Override
    public void showMessage8(String data) {
        L.info(TAG, "showTrade0500Info:maxAmount" + data);
        try {
            lastRequestTime = Long.parseLong(data);
        } catch (Exception e) {
            lastRequestTime = 0;
            ToastUtils.showToast(context,data);
        }
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
    }

    /**
     * An empty reply goes straight to submitTrade; non-empty text stops the progress and asks the
     * user through showPromptDialog.
     */
    @Override
    public void onRequestError(String replyData) {
        if (TextUtils.isEmpty(replyData)) {
            submitTrade();
        } else {
            mpb.setVisibility(View.GONE);
            showPromptDialog(replyData);
        }
    }

    /**
     * The list reload and the KCB state update always run. The success message and clearing of the
     * form happen only when a contract number came back; otherwise the input stays on screen.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean answerBean) {
        //按钮释放
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        //清空页面
        resetForm();
        if (!TextUtils.isEmpty(answerBean.contractNo)) {
            showMessage("委托成功,合约编号：" + answerBean.contractNo);
            hideKeyboards();
            clearInput();
        }
    }

    /**
     * Re-enables submitting, shows the error and clears the form, so the stock must be selected
     * again.
     */
    @Override
    public void showError2(String s) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showMessage(s);
        clearInput();
        hideKeyboards();
    }

    private void showMessage(String s) {
        showDialog(getContext(), "提示", s);
    }

    /**
     * stockListData is empty until the next list result arrives, and row taps read from it until
     * then.
     */
    private void resetForm() {
        stockListData = new MDBFNew();
        mStickyHeadView.setFree();
        if (entrustPresenter != null) {
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
        updateKcbState();
    }

    /***
     * 股票切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        L.info(TAG, "StockChangeEvent--->zqdm:" + event.stockCode + " market:" + (int) event.market);
        final String zqdm = event.stockCode;
        if (TextUtils.isEmpty(zqdm)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getTradeMarket(0, zqdm);
        }
        clearInput();
        stockInfo.code = zqdm;
        stockInfo.market = event.market;
        stockInfo.type = event.flag;
        mTvCode.setText(zqdm);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_stock");
    }
}
