/*
 * Runs a trade-entry screen where the user picks a stock, a buy or sell direction, a shareholder
 * account, a price and amount, plus an agreement number, counterparty seat and counterparty holder
 * number, then validates them, lists them for confirmation and hands a TradeStockInfo to
 * Trade0320Presenter. A stock is chosen through a StockChangeEvent on the EventBus or a tap on the
 * entrust list, after which stock info, holdings and a quote with request id 10 are requested, and
 * showStock fills the quote fields and the default price. Holding and maximum-amount replies feed
 * the shared availableAmount figure. Presenters follow visibility: onResume and
 * onHiddenChanged(false) register them and reload the entrust list config, while onPause and
 * onHiddenChanged(true) unregister them and cancel quote requests 10 and 33. Most branches key on
 * the direction label's text, buy or sell, rather than on a field.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0612Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0612View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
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
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for seven presenters and for the quote service's stock and trend callbacks; the
 * callbacks share the fields below, so each one works on whatever stock, direction and account are
 * current when it arrives.
 */
public class GzxyhbFragment extends TradeBaseFragment implements ITrade0600View, IHq10View,
        IHq33View, ITrade0502View, ITrade0500View, ITrade0501View,
        ITradeQueryNewEntrustView
        , ITrade0320View, ITrade0612View {

    /**
     * Log tag passed to L.log in the quote, price and max-amount callbacks.
     */
    private static final String TAG107 = GzxyhbFragment.class.getSimpleName();
    @BindView(R2.id.etSubPrice)
    EditText etSubPrice;
    @BindView(R2.id.etSubAmount)
    EditText etSubAmount;
    @BindView(R2.id.jyxlSscView)
    View jyxlSscView;
    @BindView(R2.id.id_line)
    LinearLayout mPosition;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;

    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_money_all)
    TextView mTvMoneyAll;
    @BindView(R2.id.btn_sub_mr)
    Button mSubMr;
    @BindView(R2.id.btn_sub_mr2)
    Button mSubMr2;

    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.stickyHeadNewEntrustView)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.newInformation)
    LinearLayout newInformation;
    @BindView(R2.id.mllmll)
    LinearLayout mll;

    @BindView(R2.id.theHightest)
    AutofitTextView mTheHightest;
    @BindView(R2.id.lowest)
    AutofitTextView mLowest;
    @BindView(R2.id.nowPrice)
    AutofitTextView mNowPrice;
    @BindView(R2.id.yesterday)
    AutofitTextView mYesterday;

    @BindView(R2.id.theHightest2)
    AutofitTextView mTheHightest2;
    @BindView(R2.id.lowest2)
    AutofitTextView mLowest2;
    @BindView(R2.id.nowPrice2)
    AutofitTextView mNowPrice2;
    @BindView(R2.id.yesterday2)
    AutofitTextView mYesterday2;

    @BindView(R2.id.tv_zuixinjia)
    TextView mZuixinjia;

    @BindView(R2.id.tv_zuiyoumai)
    AutofitTextView mZuiyoumai;
    @BindView(R2.id.tv_zuiyoumaishuliang)
    AutofitTextView mZuiyoumaishuliang;
    @BindView(R2.id.tv_pipeiliang)
    TextView mPipeiliang;
    @BindView(R2.id.tv_weipipeiliang)
    TextView mWeipipeiliang;

    @BindView(R2.id.zuiyoumai)
    AutofitTextView mZuiyoumai2;
    @BindView(R2.id.zuiyoumaishuliang)
    AutofitTextView mZuiyoumaishuliang2;
    @BindView(R2.id.tv_xieyi)
    TextView mXieyi;
    @BindView(R2.id.tv_cankaojia)
    TextView mCankaojia;
    @BindView(R2.id.tv_suoshuceng)
    TextView mSuoshuceng;
    @BindView(R2.id.tv_changgeWay)
    TextView mChanggeWay;
    @BindView(R2.id.et_yd)
    EditText mYd;
    @BindView(R2.id.et_ds)
    EditText mDs;
    @BindView(R2.id.et_gdh)
    EditText mGdh;

    @BindView(R2.id.jhmrStockFiveView)
    StockFiveView mStockFiveView;

    @BindView(R2.id.trend_layout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.tv_mmfx)
    TextView tvMmfx;
    @BindView(R2.id.tv_avaiableAmount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.tv_avaiableMoneyText)
    TextView tvAvaiableMoneyText;
    @BindView(R2.id.trade_price_amount_view)
    TradePriceAmountView mPriceAmountView;

    @BindView(R2.id.list_view)
    ListView mHVListView;

    /**
     * Last available figure shown beside the amount: set from a matching holding in
     * showHoldingAmount or from the parsed reply in showMessage8, and copied into the amount field
     * when the all-amount text is tapped.
     */
    String availableAmount = "";


    /**
     * Column and header layout for the entrust list; a null config leaves the list unconfigured
     * and no query is sent.
     */
    private TradeQueryConfigBean queryConfig;
    /**
     * Read from the "trade_type" argument; StockChangeEvents are accepted only when changeValue
     * equals it, and it is passed to the presenters, the keyboards and the price/amount view.
     */
    private int tradeType;
    /**
     * Read from the "isBZ_DZJY" argument and false when the argument is absent; it inverts which
     * stocks onEvent and the entrust-row click accept.
     */
    private boolean isBzDzjy;
    private Trade0600Presenter priceQueryPresenter;
    private Trade0612Presenter fundPresenter;
    private Trade0502Presenter quotePresenter;
    private BuySellQueryNewEntrustPresenter queryEntrustPresenter;
    private Trade0500Presenter buyPresenter;
    private Trade0501Presenter sellPresenter;
    private QlgSdkGetHqService hqService;
    private Trade0320Presenter orderPresenter;
    /**
     * Replaced wholesale by showStocks2 and searched by code in showHoldingAmount; it keeps its
     * old contents across clearInputs.
     */
    private List<TradeStockInfo> holdingList;
    /**
     * Set by showStockInfo2; supplies the market and stockType used by queryMaxAmount and
     * submitOrder, so those read a default TradeStockInfo until the first reply arrives.
     */
    private TradeStockInfo selectedStock;
    /**
     * Stock whose quote is displayed; onEvent and the entrust click set its code and market by
     * hand, updateStockView replaces it with the full quote, and showErrorMessage and onError2
     * read it back.
     */
    private StockInfo currentStock;
    /**
     * Paging state for entrust queries; null means the next getQueryRequest call builds a fresh
     * bean with default values.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    /**
     * Copy of the last entrust reply; list clicks read rows from it by position, so it is renewed
     * whenever the list view is reset.
     */
    private MDBFNew entrustData;
    /**
     * Created anew on each touch of the price field and null until then, which is why
     * hideKeyboards checks it.
     */
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    private QlMobileApp app;
    /**
     * Index into app.stockAccountInfo.stockHolders; starts at 0 and changes through the account
     * dialog or selectAccountByMarket, and submitOrder reads the holder code at this index.
     */
    private int accountIndex;
    /**
     * Last search child shown; while its searching flag is true the account dialog will not open.
     */
    private QLSearchCodeFragment searchCodeFragment;

    /**
     * Stores the type and list id in arguments; setArgs reads them during initViews, so they take
     * effect only once the view is built.
     */
    public static GzxyhbFragment newInstance(int type, int listid) {
        GzxyhbFragment fragment = new GzxyhbFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", type);
        args.putInt("list_id", listid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory plus the isBZ_DZJY flag that switches the screen to
     * accepting only the stocks the other variant rejects.
     */
    public static GzxyhbFragment newInstance(int type, int listid, boolean isBzDzjy) {
        GzxyhbFragment fragment = new GzxyhbFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", type);
        args.putInt("list_id", listid);
        args.putBoolean("isBZ_DZJY", isBzDzjy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guz_trade_operate_for_hb;
    }

    @Override
    protected void initViews() {
        mll.setVisibility(View.VISIBLE);
        newInformation.setVisibility(View.GONE);
        entrustData = new MDBFNew();
        holdingList = new ArrayList<>();
        selectedStock = new TradeStockInfo();
        holdingList = new ArrayList<>();
        currentStock = new StockInfo();
        // The quote service is looked up through ARouter only when the field is still null.
        if (null == hqService) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        quotePresenter = new Trade0502Presenter(this);
        fundPresenter = new Trade0612Presenter(this);
        priceQueryPresenter = new Trade0600Presenter(this);
        buyPresenter = new Trade0500Presenter(this);
        sellPresenter = new Trade0501Presenter(this);
        queryEntrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        orderPresenter = new Trade0320Presenter(this);
        app = QlMobileApp.getInstance();
        etSubAmount.setHint("委托数量");
        mPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        etSubPrice.setHint("申报价格");
        etSubAmount.setHint("申报数量");
        mSubMr.setText("申报");
        // Sets the available caption from the direction label as laid out; a label that is neither
        // buy nor sell leaves the caption unchanged.
        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖");
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买");
        }
        mPriceAmountView.setCHAR();
        initEvent();
        mTvGdzh.setText(getGdzh(accountIndex));
        // Arguments are read only now, so tradeType is still 0 for everything above this call that
        // uses it.
        setArgs();
        setTypeUI();
        sellPresenter.eventType = 2;
    }

    /**
     * Clears the available figure, gives the price/amount view its trade type and hides
     * jyxlSscView on screens created with isBzDzjy.
     */
    private void setTypeUI() {
        mTvAvaiableMoney.setText("");
        mPriceAmountView.setViewType(tradeType);
        if (isBzDzjy) {
            jyxlSscView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves all three values at their defaults when no arguments were set; listId is what
     * loadEntrustConfig later sends.
     */
    private void setArgs() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
            isBzDzjy = bundle.getBoolean("isBZ_DZJY");
        }
    }

    /**
     * Wires the price field, entrust list, five-level view and direction label; each of the three
     * free-text fields hides the custom keyboards on touch and returns false so the field still
     * handles the touch and takes focus.
     */
    private void initEvent() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mStickyHeadView.setOnItemClickedListener(entrustItemClickListener);
        mStickyHeadView.setOnRefreshListener(entrustRefreshListener);
        mPriceAmountView.setEditTouchedListener(priceTouchListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        tvMmfx.addTextChangedListener(directionWatcher);
        // The code watcher is attached only if the code label already has text at this point.
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mTvCode.addTextChangedListener(codeWatcher);
        }
        mYd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboards();
                return false;
            }
        });

        mDs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboards();
                return false;
            }
        });

        mGdh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboards();
                return false;
            }
        });
    }

    /**
     * Updates the available figure only for tradeType 157 and codes not starting with 204 or 131.
     * The loop writes "0" for each non-matching holding and stops at the first match, so the
     * result is that holding's availableAmount or "0": with holdings [600000 → 500], code 600000
     * shows 500 and code 600001 shows 0.
     */
    private void showHoldingAmount() {
        if (tradeType == 157 && (
                !mTvCode.getText().toString().startsWith("204") && !mTvCode.getText().toString().startsWith("131"))) {
            if (holdingList.size() != 0) {
                for (TradeStockInfo tradeStockInfo : holdingList) {
                    if (TextUtils.equals(mTvCode.getText().toString(), tradeStockInfo.stockCode)) {
                        mTvAvaiableMoney.setText(tradeStockInfo.availableAmount);
                        break;
                    } else {
                        mTvAvaiableMoney.setText("0");
                    }
                }
            } else {
                mTvAvaiableMoney.setText("0");
            }
            availableAmount = mTvAvaiableMoney.getText().toString();
        }
    }

    /**
     * Entrust list id from the "list_id" argument, sent by loadEntrustConfig.
     */
    int listId;

    /**
     * The config reply arrives in showConfig, which sets up the list columns and then sends the
     * first entrust query.
     */
    private void loadEntrustConfig() {
        queryEntrustPresenter.loadConfig(listId);
    }

    /**
     * Nulling queryRequest makes getQueryRequest build a fresh bean, so the reload starts without
     * the previous paging values.
     */
    private void refreshEntrustList() {
        // A fresh entrustData and setFree come before the query so rows from the old list cannot
        // be read by position once new data arrives.
        entrustData = new MDBFNew();
        mStickyHeadView.setFree();
        queryRequest = null;
        if (null != queryEntrustPresenter)
            queryEntrustPresenter.queryEntrust("trade_query_stock");
    }

    /**
     * Counterpart of unregisterPresenters; called from onResume and from onHiddenChanged when the
     * fragment becomes visible.
     */
    private void registerPresenters() {
        queryEntrustPresenter.register();
        buyPresenter.register();
        orderPresenter.register();
        priceQueryPresenter.register();
        quotePresenter.register();
        fundPresenter.register();
        sellPresenter.register();
    }

    /**
     * Runs on direction and price changes. It applies the same market fallback and stockType
     * override as submitOrder, then stops unless tradeType is 157, a code is entered and the price
     * is non-zero; buy sends the built info to buyPresenter, sell asks sellPresenter for holdings.
     */
    private void queryMaxAmount() {
        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.stockCode = mTvCode.getText().toString();
        tradeStockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        tradeStockInfo.stockType = selectedStock.stockType;
        tradeStockInfo.marketType = selectedStock.market;

        // A market of 0 means the selected stock had none, so it is derived from the code before
        // the prefix rules below look at it.
        if (tradeStockInfo.marketType == 0) {
            tradeStockInfo.marketType = com.obnonia.hstrade.common.utils.TradeInfoUitls.getMarketByCode(tradeStockInfo.stockCode);
        }
        // Example: code 204001 whose market resolves to 1 gets stockType 11, as does a
        // 131-prefixed code in market 2; a stockType already 11 is left as is.
        if (tradeStockInfo.stockType != 11) {
            if (tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")) {
                tradeStockInfo.stockType = 11;
            }
            if (tradeStockInfo.marketType == 2 && tradeStockInfo.stockCode.startsWith("131")) {
                tradeStockInfo.stockType = 11;
            }
        }
        // The empty branch lets execution continue only when all three conditions hold; otherwise
        // the method returns without a request.
        if (tradeType == 157 && !TextUtils.isEmpty(mTvCode.getText().toString()) && mPriceAmountView.getTradePrice() != 0) {
        } else {
            return;
        }

        if (tvMmfx.getText().toString().equals("买入")) {
            buyPresenter.submitStockTrade(tradeStockInfo, tradeType);
        } else if (tvMmfx.getText().toString().equals("卖出")) {
            sellPresenter.queryHoldings(tradeType);
        }
    }

    /**
     * Empties the code, name, quote fields, free-text fields, five-level view and trend, and
     * resets the price/amount view by trade type; direction, account, holdings and currentStock
     * are kept.
     */
    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAvaiableMoney.setText("");

        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        mDs.setText("");
        mYd.setText("");
        mGdh.setText("");
        mTheHightest.setText("");
        mLowest.setText("");
        mYesterday.setText("");
        mNowPrice.setText("");

        mTheHightest2.setText("");
        mLowest2.setText("");
        mYesterday2.setText("");
        mNowPrice2.setText("");

        mXieyi.setText("");
        mCankaojia.setText("");
        mZuixinjia.setText("");
        mZuiyoumai.setText("");
        mZuiyoumai2.setText("");
        mZuiyoumaishuliang.setText("");
        mZuiyoumaishuliang2.setText("");
        mPipeiliang.setText("");
        mWeipipeiliang.setText("");

        // Nulling the request makes the next entrust query start with a fresh bean from
        // getQueryRequest.
        queryRequest = null;
    }

    /**
     * Shows msg in a dialog with the fixed title 提示.
     */
    private void showTip(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @OnClick({R2.id.tv_mmfx, R2.id.btn_sub_mr, R2.id.tv_gzdh, R2.id.rl_sub_code, R2.id.btn_sub_mr2, R2.id.tv_money_all, R2.id.id_topview})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mmfx) {
            showDirectionDialog();
        } else if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            checkAndConfirm();
        } else if (id == R.id.tv_gzdh) {
            // The account dialog is blocked while the search child is flagged as searching;
            // closeSearchCode clears that flag.
            if (searchCodeFragment != null && searchCodeFragment.searching) {
                return;
            }
            showAccountDialog();
        } else if (id == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());
            // Opening the search also asks the quote presenter for its default query.
            quotePresenter.queryDefault();
        } else if (id == R.id.btn_sub_mr2) {
            clearInputs();
        } else if (id == R.id.tv_money_all) {
            // With no code entered the available figure is emptied first, so the amount field is
            // set to an empty string rather than a stale figure.
            if (mTvCode.getText().toString().equals("")) {
                availableAmount = "";
                etSubAmount.setText(availableAmount);
            }
            etSubAmount.setText(availableAmount);
        } else if (id == R.id.id_topview) {
            // Stock detail opens only once currentStock has a code, using its market, name and
            // type.
            if (null != currentStock && !TextUtils.isEmpty(currentStock.stockCode)) {
                hqService.openStockDetail(getContext(), currentStock.market, currentStock.stockName,
                        currentStock.stockCode, currentStock.type);
            }
        }
    }

    /**
     * Adds the search child into fl_content on the back stack under its class name, which
     * closeSearchCode pops; the searching flag is set after the commit is queued.
     */
    private void showSearchCode(String stockCode) {
        hideKeyboards();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(stockCode, tradeType);
        ft.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        searchCodeFragment.searching = true;
    }

    /**
     * Checks the inputs in order and stops at the first failure with one tip: code present and
     * exactly 6 characters, non-zero price, non-zero amount, then agreement number, counterparty
     * seat and counterparty holder number non-empty. Only when all pass is the confirmation list
     * shown; the submit button and the keyboards' confirm key both land here.
     */
    private void checkAndConfirm() {
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showTip("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 6) {
            showTip("股票代码不正确！");
            return;
        }
        // The price and amount tips are worded for sell only when the label reads sell; any other
        // label gets the buy wording.
        if (mPriceAmountView.getTradePrice() == 0) {
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                showTip("请输入您卖出证券的价格！");
            } else {
                showTip("请输入您买入证券的价格！");
            }
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                showTip("请输入您卖出证券的数量！");
            } else {
                showTip("请输入您买入证券的数量！");
            }
            return;
        }


        if (mYd.getText().toString().equals("")) {
            showTip("请输入约定序号");
            return;
        }
        if (mDs.getText().toString().equals("")) {
            showTip("请输入对手席位");
            return;
        }
        if (mGdh.getText().toString().equals("")) {
            showTip("请输入对手股东号");
            return;
        }
        showConfirmDialog();
    }

    /**
     * Hides whichever of the two custom keyboards exists and is visible.
     */
    private void hideKeyboards() {
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }

        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    /**
     * Clears inputs and entrust data on both hide and show. Showing registers the EventBus guarded
     * by isRegistered, since registering an already-registered subscriber throws, then registers
     * presenters and reloads the list config; hiding pops the search child and unregisters
     * presenters, leaving the EventBus registered until onDetach.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearInputs();
        entrustData = new MDBFNew();
        mStickyHeadView.setFree();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            hideKeyboards();
            registerPresenters();
            loadEntrustConfig();
        } else {
            closeSearchCode();
            unregisterPresenters();
        }
    }

    /**
     * Clears the searching flag and pops the top child back-stack entry, which is the search child
     * when one was added.
     */
    private void closeSearchCode() {
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * A hidden fragment skips registration here; onHiddenChanged registers it when it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            registerPresenters();
            loadEntrustConfig();
        }
    }

    /**
     * Unregisters on every pause, hidden or not, so a later onResume or show re-registers from a
     * clean state.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterPresenters();
    }

    /**
     * The only place the EventBus subscription is removed, so hidden fragments still receive
     * StockChangeEvents and filter them by tradeType.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cancels the trend request 33 and quote request 10 before unregistering each presenter; the
     * null checks let this run even if a field was never assigned.
     */
    private void unregisterPresenters() {
        if (hqService != null) {
            hqService.cancelRequest(33);
            hqService.cancelRequest(10);
        }
        if (queryEntrustPresenter != null) {
            queryEntrustPresenter.unregister();
        }

        if (buyPresenter != null) {
            buyPresenter.unregister();
        }

        if (priceQueryPresenter != null) {
            priceQueryPresenter.unregister();
        }

        if (sellPresenter != null) {
            sellPresenter.unregister();
        }

        if (quotePresenter != null) {
            quotePresenter.unregister();
        }

        if (orderPresenter != null) {
            orderPresenter.unregister();
        }
        if (fundPresenter != null) {
            fundPresenter.unregister();
        }
    }

    /**
     * Builds the order from the screen: holder code from accountIndex, market and stockType from
     * selectedStock, price and amount from the view, entrustType 3, tradeFlag "1" and the three
     * free-text fields.
     */
    private void submitOrder() {
        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.stockCode = mTvCode.getText().toString();
        tradeStockInfo.stockName = mTvCodeName.getText().toString();
        tradeStockInfo.holderAccount = app.stockAccountInfo.stockHolders.get(accountIndex).holderCode;


        tradeStockInfo.market = selectedStock.market;
        tradeStockInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        tradeStockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        tradeStockInfo.entrustType = 3;
        tradeStockInfo.tradeFlag = "1";
        tradeStockInfo.agreementNo = mYd.getText().toString();
        tradeStockInfo.counterpartySeat = mDs.getText().toString();
        tradeStockInfo.counterpartyHolder = mGdh.getText().toString();


        tradeStockInfo.stockType = selectedStock.stockType;

        // The market fallback runs before the stockType override, so a holding with market 0 is
        // judged on the market of its code.
        if (tradeStockInfo.market == 0) {
            tradeStockInfo.market = com.obnonia.hstrade.common.utils.TradeInfoUitls.getMarketByCode(tradeStockInfo.stockCode);
        }
        if (tradeStockInfo.stockType != 11) {
            if (tradeStockInfo.market == 1 && tradeStockInfo.stockCode.startsWith("204")) {
                tradeStockInfo.stockType = 11;
            }
            if (tradeStockInfo.market == 2 && tradeStockInfo.stockCode.startsWith("131")) {
                tradeStockInfo.stockType = 11;
            }
        }

        // Buy places the order with tradeType and sell with 200; a label that is neither places
        // nothing.
        if (tvMmfx.getText().toString().equals("买入")) {
            orderPresenter.placeOrder(tradeStockInfo, tradeType);
        } else if (tvMmfx.getText().toString().equals("卖出")) {
            orderPresenter.placeOrder(tradeStockInfo, 200);
        }
    }

    /**
     * Builds the confirmation lines from the account id, shareholder label, code, name, direction,
     * price, amount and the three free-text fields, then a blank line and the closing question.
     */
    private void showConfirmDialog() {
        List<String> list = new ArrayList<>();

        list.add("账户：" + app.stockAccountInfo.basicInfo.accountId);
        String key2 = "股东账号：";
        String mtType = mTvGdzh.getText().toString();
        if (mtType.length() != 0) {
            // The account label has the form type:code made by getGdzh, so index 1 is the holder
            // code: a label 1:A12345 adds A12345; an empty label adds nothing after the key.
            String value = mtType.split(":")[1];
            key2 += value;
        } else {
            key2 += "";
        }
        list.add(key2);
        list.add("代码：" + mTvCode.getText().toString());
        list.add("名称：" + mTvCodeName.getText().toString());
        // Any label other than buy is listed as the sell trade type.
        if (tvMmfx.getText().toString().equals("买入")) {
            list.add("交易类型：成交确认买入");
        } else {
            list.add("交易类型：成交确认卖出");
        }
        list.add("申报价格：" + mPriceAmountView.getTradePrice());
        list.add("申报数量：" + mPriceAmountView.getTradeAmount());
        list.add("约定号：" + mYd.getText().toString());
        list.add("对手席位号：" + mDs.getText().toString());
        list.add("对手股东号：" + mGdh.getText().toString());
        list.add("");
        list.add("你是否确认以上委托");

        DialogUtils dialogUtils = new DialogUtils(getContext(), "盘后协议转让", "", list, false);
        dialogUtils.show();
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Events for another trade type, or without a code, are dropped before anything on screen
        // changes.
        if (event.changeValue != tradeType) {
            return;
        }

        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        // The derived market is written back into the event object itself, so the board check and
        // currentStock below use it.
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }


        // A normal screen rejects stocks of the board that HQMarket.isSpecialSecurity detects. A screen
        // created with isBzDzjy accepts only those stocks.
        if (!isBzDzjy) {
            if (HQMarket.isSpecialSecurity(event.market, event.flag)) {
                showTip(getResources().getString(R.string.bz_order_tips));
                return;
            }
        } else {
            if (!HQMarket.isSpecialSecurity(event.market, event.flag)) {
                showTip(getResources().getString(R.string.bz_order_dzjy_tips));
                return;
            }
        }

        // The screen is cleared only after the event passes all checks, so a rejected stock leaves
        // the previous entry in place.
        clearInputs();

        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // Stock info is queried by code alone; its reply supplies selectedStock and triggers the
        // quote request.
        priceQueryPresenter.queryStockInfo(event.stockCode);

        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.stockCode = event.stockCode;

        // Holdings are fetched with 200 for sell and 157 for buy, and the caption is set to match.
        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖");
            fundPresenter.queryStockList(tradeStockInfo, 200);
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买");
            fundPresenter.queryStockList(tradeStockInfo, 157);
        }
        // currentStock gets code, name and market by hand so quote requests made before the full
        // quote arrives use this stock.
        currentStock.stockCode = event.stockCode;
        currentStock.stockName = event.stockName;
        currentStock.market = event.market;
    }

    /**
     * Chooses the panel: a transferMode other than 'C', or type 63, shows the five-level view;
     * otherwise the other panel is filled by updatePriceFields. When isFiveZero is false it also
     * replaces currentStock and sets the limit prices and the default trade price.
     */
    private void updateStockView(boolean isFiveZero, StockInfo stockInfo) {
        if (stockInfo.transferMode != 'C' || stockInfo.type == 63) {
            mll.setVisibility(View.VISIBLE);
            newInformation.setVisibility(View.GONE);
            mStockFiveView.updateFiveData(stockInfo);
        } else {
            mll.setVisibility(View.GONE);
            newInformation.setVisibility(View.VISIBLE);
            updatePriceFields(stockInfo);
        }
        // The trend is requested only while its layout is visible, cancelling any earlier request
        // 33 first.
        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = stockInfo.stockCode;
            trendBean.market = stockInfo.market;
            trendBean.offset = 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        if (!isFiveZero) {
            currentStock = stockInfo;
            L.log("mPriceAmountView:" + mPriceAmountView);
            byte market = stockInfo.decimals;

            // Prices are truncated to int and formatted by buildCompareItem with the stock's
            // decimals; buy1 holds latestPrice despite its name.
            int highLimit = (int) stockInfo.limitUpPrice;
            int lowLimit = (int) stockInfo.limitDownPrice;
            int sell1 = (int) stockInfo.sell1Price;
            int buy1 = (int) stockInfo.latestPrice;
            int yesClose = (int) stockInfo.yesterdayClose;
            int first_trade = (int) stockInfo.firstTradePrice;

            String highLimitS = StockUtils.buildCompareItem(getContext(), highLimit, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
            String lowLimitS = StockUtils.buildCompareItem(getContext(), lowLimit, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
            String sell1S = StockUtils.buildCompareItem(getContext(), sell1, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
            String first_tradeS = StockUtils.buildCompareItem(getContext(), first_trade, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
            String buy1S = StockUtils.buildCompareItem(getContext(), buy1, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
            String yesCloseS = StockUtils.buildCompareItem(getContext(), yesClose, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;

            // An empty or dash-containing formatted value becomes "0", so parseDouble below gets a
            // number and the choice falls through to the next candidate.
            if (TextUtils.isEmpty(sell1S) || sell1S.contains("-")) sell1S = "0";
            if (TextUtils.isEmpty(buy1S) || buy1S.contains("-")) buy1S = "0";

            mPriceAmountView.setPriceZT("" + highLimitS, getContext());
            mPriceAmountView.setPriceDT("" + lowLimitS, getContext());
            // Buy default: first trade price if non-zero, else latest price, else yesterday's
            // close. Sell default: sell1 if non-zero, else latest, else yesterday's close; for
            // example sell side with sell1 0 and latest 1050 picks the formatted latest price.
            if (tvMmfx.getText().toString().equals("买入")) {
                if (first_trade != 0) {
                    mPriceAmountView.setTradePrice(first_tradeS);
                } else {
                    if (buy1 != 0) {
                        mPriceAmountView.setTradePrice(buy1S);
                    } else {
                        mPriceAmountView.setTradePrice(yesCloseS);
                    }
                }
            } else {
                if (Double.parseDouble(sell1S) != 0) {
                    mPriceAmountView.setTradePrice(sell1S);
                } else {
                    if (Double.parseDouble(buy1S) != 0) {
                        mPriceAmountView.setTradePrice(buy1S);
                    } else {
                        mPriceAmountView.setTradePrice(yesCloseS);
                    }
                }
            }
            // On the sell side the available figure is refreshed from the holdings already loaded.
            if (tvMmfx.getText().toString().equals("卖出")) {
                showHoldingAmount();
            }
        }

    }

    /**
     * Returns "holderType:holderCode" for the holder at index, or "" when index is not below the
     * holder count.
     */
    private String getGdzh(int index) {
        if (app.stockAccountInfo.stockHolders.size() > index) {
            return app.stockAccountInfo.stockHolders.get(index).holderType + ":"
                    + app.stockAccountInfo.stockHolders.get(index).holderCode;
        }
        return "";
    }

    /**
     * Items are added in holder order, so the chosen position is also the holder index stored in
     * accountIndex.
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog mAreaTypeDialog = new SingleChoiceIosDialog(getContext());

        List<SheetItem> list = new ArrayList<>();

        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            list.add(new SheetItem(getGdzh(i)));
        }
        mAreaTypeDialog.initView();
        mAreaTypeDialog.setTitle("选择账户");
        mAreaTypeDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mTvGdzh.setText(item.title);
                accountIndex = which;
            }
        });

        mAreaTypeDialog.show();
    }

    /**
     * Starts from holder 0 and switches to the first holder whose market equals the given one;
     * with holder markets [2, 1] and market 1 the index becomes 1, and with no match it stays 0.
     */
    private void selectAccountByMarket(int market) {
        accountIndex = 0;
        mTvGdzh.setText(getGdzh(accountIndex));


        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            if (market == app.stockAccountInfo.stockHolders.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(getGdzh(accountIndex));
                break;
            }
        }
    }

    /**
     * Sets the caption for the new direction; when a code is entered it refetches holdings with
     * 200 or 157 and re-queries stock info so the price defaults follow the new side.
     */
    private void onDirectionChanged() {
        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖");
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买");
        }
        if (TextUtils.isEmpty(mTvCode.getText().toString())) return;

        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.stockCode = mTvCode.getText().toString();

        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖");
            fundPresenter.queryStockList(tradeStockInfo, 200);
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买");
            fundPresenter.queryStockList(tradeStockInfo, 157);
        }
        priceQueryPresenter.queryStockInfo(mTvCode.getText().toString());
    }

    /**
     * Only sets the label text; the direction watcher then runs onDirectionChanged and
     * queryMaxAmount.
     */
    private void showDirectionDialog() {
        SingleChoiceIosDialog mAreaTypeDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        SheetItem item1 = new SheetItem("买入");
        SheetItem item2 = new SheetItem("卖出");
        list.add(item1);
        list.add(item2);
        mAreaTypeDialog.initView();
        mAreaTypeDialog.setTitle("选择买卖方向");
        mAreaTypeDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                tvMmfx.setText(item.title);
                hideKeyboards();
            }
        });
        mAreaTypeDialog.show();
    }


    /**
     * Puts currentStock's code and name back into the labels, replacing whatever code was shown.
     */
    @Override
    public void showErrorMessage(String msg) {
        mTvCode.setText(currentStock.stockCode);
        mTvCodeName.setText(currentStock.stockName);
    }

    /**
     * Still requests the quote for currentStock, so the quote panel fills even when this error
     * arrives.
     */
    @Override
    public void onError2(String result) {
        requestStockQuote(currentStock.market, currentStock.stockCode);
    }

    @Override
    public void showStockList(List<TradeStockInfo> infos) {


    }

    /**
     * Stores the reply for later order and max-amount requests and picks the account by its
     * market; the quote request uses currentStock's market and code, not the reply's.
     */
    @Override
    public void showStockInfo2(TradeStockInfo availableStockinfo) {
        selectedStock = availableStockinfo;
        selectAccountByMarket(availableStockinfo.market);
        requestStockQuote(currentStock.market, currentStock.stockCode);
        mTvCode.setText(availableStockinfo.stockCode);
        mTvCodeName.setText(availableStockinfo.stockName);
        mPriceAmountView.setAmountUnit(availableStockinfo.amountUnit);
    }

    /**
     * Cancelling request 10 first keeps a single quote request outstanding; showStock ignores
     * replies with any other request id.
     */
    private void requestStockQuote(byte market, String code) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * Replaces the holdings and recomputes the available figure from them.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        holdingList = stocks;
        showHoldingAmount();
    }

    /**
     * Drops null replies and any request id other than 10, fills code and name only when blank,
     * updates the panels, then writes the same high, low, latest and previous-close strings into
     * both label sets.
     */
    @Override
    public void showStock(boolean isFiveZero, StockInfo stockInfo) {
        if (stockInfo == null || stockInfo.requestId != 10) {
            return;
        }
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            mTvCode.setText(stockInfo.stockCode);
        }
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(stockInfo.stockName);
        }
        updateStockView(isFiveZero, stockInfo);
        L.log(TAG107,stockInfo.decimals+"");
        String highLimitS = StockUtils.buildCompareItem(getContext(), stockInfo.highPrice, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
        String lowLimitS = StockUtils.buildCompareItem(getContext(), stockInfo.lowPrice, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
        String curPriceS = StockUtils.buildCompareItem(getContext(), stockInfo.latestPrice, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;
        String yesClosePriceS = StockUtils.buildCompareItem(getContext(), stockInfo.yesterdayClose, stockInfo.yesterdayClose, stockInfo.decimals, stockInfo.decimals).name;

        L.log(TAG107,stockInfo.tier+"info.gzType");
        mTheHightest.setText(""+highLimitS);
        mLowest.setText(""+lowLimitS);
        mNowPrice.setText(""+curPriceS);
        mYesterday.setText(""+yesClosePriceS);

        mTheHightest2.setText(""+highLimitS);
        mLowest2.setText(""+lowLimitS);
        mNowPrice2.setText(""+curPriceS);
        mYesterday2.setText(""+yesClosePriceS);
        if (!isFiveZero) {
            // Only market 20 fills transfer mode, tier and agreement flag; any other market clears
            // those three labels, and a five-level-zero reply leaves them unchanged.
            if (stockInfo.market == 20) {
                String changgeWay = GZGGTradeUtil.TRADE.getGzzrClassName(String.valueOf(stockInfo.transferMode));
                mChanggeWay.setText(changgeWay);

                char xieyiS = stockInfo.agreementFlag;
                String suoshuS = GZGGTradeUtil.TRADE.getLayerName(stockInfo.tier);
                String xieyi = "";
                // agreementFlag is compared with the char values 0 and 1, not the digits '0' and
                // '1'; any other value shows an empty string.
                if (xieyiS == 0) xieyi = "否";
                if (xieyiS == 1) xieyi = "是";
                mSuoshuceng.setText(suoshuS);
                mXieyi.setText("" + xieyi);
            } else {
                mChanggeWay.setText("");
                mSuoshuceng.setText("");
                mXieyi.setText("");
            }
        }

    }

    /**
     * The copy in entrustData is what list clicks read by position; the view gets the reply
     * itself.
     */
    @Override
    public void showEntrustResult(MDBFNew data) {
        TradeInfoUitls.copyMdbf(data, entrustData);
        mStickyHeadView.onDataReceived(data);
    }

    /**
     * Attaches the list view, sets columns and header from the config, clears the loading flag and
     * only then sends the first entrust query.
     */
    @Override
    public void showConfig(TradeQueryConfigBean configBean) {
        this.queryConfig = configBean;
        if (null != queryConfig) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(queryConfig.marketName, queryConfig.columnIndexes);

            ArrayList<StockItemData> list = new ArrayList<StockItemData>(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(list);
            mStickyHeadView.loading = false;
            queryEntrustPresenter.queryEntrust("trade_query_stock");
        }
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
     * Creates the bean lazily, so callers never get null even right after clearInputs or a refresh
     * nulled it.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (null == queryRequest) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * The list is refreshed on every reply; the success tip with the contract number and the
     * clearing happen only when contractNo is non-empty.
     */
    @Override
    public void showOrderResult(OrderAnserBean orderAnserBean) {
        refreshEntrustList();
        if (!TextUtils.isEmpty(orderAnserBean.contractNo)) {
            showTip("委托成功,合约编号：" + orderAnserBean.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    /**
     * Parses the reply as a whole number; a non-numeric reply is shown as a toast and the
     * available figure becomes "0". Example: "1500" shows 1500, "abc" toasts abc and shows 0.
     */
    @Override
    public void showMessage8(String message8) {
        L.log(TAG107,"showTrade0500Info:maxAmount" + message8);
        long maxAmount = 0;
        try {
            maxAmount = Long.parseLong(message8);
        } catch (Exception e) {
            ToastUtils.showToast(context, message8);
        }
        availableAmount = String.valueOf(maxAmount);
        mTvAvaiableMoney.setText(availableAmount);
    }

    /**
     * Accepts only type 33 data and draws it against currentStock.
     */
    @Override
    public void onTrendData(TrendData data) {
        if (data != null && data.type == 33) {
            mTrendLayout.updateTrend(data, currentStock);
            mTrendLayout.setStockInfo(currentStock);
        }
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew data) {
        for (MoneyInfoBean moneyInfoBean : list) {
            if (TextUtils.equals(moneyInfoBean.currency, "1")) {
                break;
            }
        }
    }

    /**
     * The quote-server-not-running message and any message ending in 无此行情 are ignored; every other
     * error shows a tip and clears the screen and keyboards.
     */
    @Override
    public void showError2(String msg) {
        if (msg.equals("-410612003行情服务器未运行.") || msg.endsWith("无此行情")) {

        } else {
            showTip(msg);
            clearInputs();
            hideKeyboards();
        }
    }

    /**
     * Each touch builds a new keyboard bound to the touched field, mode 1 for price and 2 for
     * amount, with viewType 100002 on the sell side instead of tradeType; the system keyboard is
     * disabled and the confirm key runs checkAndConfirm.
     */
    private TradePriceAmountView.editTouchedListener priceTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText view) {
            int viewType = tradeType;
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                viewType = 100002;
            }
            priceKeyboard = new KeyboardPriceUtil(context, view, 1, rootView, viewType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText view) {
            int viewType = tradeType;
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                viewType = 100002;
            }
            amountKeyboard = new KeyboardPriceUtil(context, view, 2, rootView, viewType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            // Only the amount keyboard has amount buttons, which write straight into the amount
            // through amountClickListener.
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            mPriceAmountView.setTradeAmount(amount);
        }
    };
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkAndConfirm();
        }
    };

    /**
     * Tapping a price in the five-level view makes it the trade price.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };

    TextWatcher directionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Both steps run after every change to the direction label: caption and data refresh
        // first, then the maximum-amount query.
        @Override
        public void afterTextChanged(Editable editable) {
            onDirectionChanged();
            queryMaxAmount();
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Fetches holdings for the code now shown, with 157 for buy and 200 for sell.
        @Override
        public void afterTextChanged(Editable editable) {
            TradeStockInfo tradeStockInfo = new TradeStockInfo();
            tradeStockInfo.stockCode = mTvCode.getText().toString();

            if (tvMmfx.getText().toString().equals("买入")) {
                fundPresenter.queryStockList(tradeStockInfo, 157);
            } else if (tvMmfx.getText().toString().equals("卖出")) {
                fundPresenter.queryStockList(tradeStockInfo, 200);
            }
        }
    };
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.log(TAG107, "editPriceChanged:" + price);
            // Every price edit re-runs the maximum-amount query, which returns early while the
            // price is 0.
            queryMaxAmount();
        }
    };
    private StickyHeadNewEntrustView.OnItemClickListener entrustItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the tapped row from entrustData, checks the board with TradeUtil.isType21 on
            // its market, rejecting it on a normal screen when true and on an isBzDzjy screen when
            // false.
            TradeStockInfo tradeStockInfo = HVSItemData.readStockInfo(entrustData, position);

            if (!isBzDzjy) {
                if (TradeUtil.Companion.isType21(tradeStockInfo.market)) {
                    showTip(getResources().getString(R.string.bz_order_tips));
                    return;
                }
            } else {
                if (!TradeUtil.Companion.isType21(tradeStockInfo.market)) {
                    showTip(getResources().getString(R.string.bz_order_dzjy_tips));
                    return;
                }
            }
            // After clearing, code and name come from the row; currentStock gets the code and a
            // market derived from the code, but not the name.
            clearInputs();
            mTvCode.setText(tradeStockInfo.stockCode);
            mTvCodeName.setText(tradeStockInfo.stockName);
            priceQueryPresenter.queryStockInfo(tradeStockInfo.stockCode);
            quotePresenter.queryDefault();

            currentStock.stockCode = tradeStockInfo.stockCode;
            currentStock.market = (byte) TradeInfoUitls.getMarketByCode(tradeStockInfo.stockCode);
            // Runs on the holdings already loaded, which the queries just sent have not yet
            // replaced.
            showHoldingAmount();
        }
    };
    private StickyHeadNewEntrustView.OnRefreshListener entrustRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int listType, int lastPosition, String time) {
            queryRequest = getQueryRequest();
            queryRequest.pageSize = listType;
            queryRequest.pageNo = lastPosition;
            queryRequest.startDate = time;
            if (null != queryEntrustPresenter)
                queryEntrustPresenter.queryEntrust("trade_query_stock");
        }
    };

    /**
     * Fills the panel shown when transferMode is 'C': reference price, latest price, best bid and
     * ask at array index 2, match volume and unmatched volume at index 1.
     */
    private void updatePriceFields(StockInfo stock) {

        StockItemData zuoshou_jia = HqDataUtils.formatQuoteData(context, stock, 72);
        StockItemData jinkaijia = HqDataUtils.formatQuoteData(context, stock, 73);
        StockItemData zuixinjia = HqDataUtils.formatQuoteData(context, stock, 5);
        StockItemData jiaoyipipei = HqDataUtils.formatQuoteData(context, stock, 60);
        StockItemData newMatchPrice = HqDataUtils.formatQuoteData(context, stock, 61);
        // Field 72 is used when non-empty and not "----", else field 73 under the same test, else
        // "----"; the text colour comes from the item's itemId.
        if (zuoshou_jia.name.length() > 0 && !"----".equals(zuoshou_jia.name)) {
            mCankaojia.setText(zuoshou_jia.name);
            mCankaojia.setTextColor(zuoshou_jia.itemId);
        } else if (jinkaijia.name.length() > 0 && !"----".equals(jinkaijia.name)) {
            mCankaojia.setText(jinkaijia.name);
            mCankaojia.setTextColor(jinkaijia.itemId);
        } else {
            mCankaojia.setText("----");
        }
        // 最新价
        mZuixinjia.setText(zuixinjia.name);
        mZuixinjia.setTextColor(zuixinjia.itemId);

        int v1 = (int) stock.buyPrices[2];
        int v2 = (int) stock.buyVolumes[2];
        int v3 = (int) stock.sellPrices[2];
        int v4 = (int) stock.sellVolumes[2];

        StockItemData itemData = StockUtils.buildCompareItem(getContext(), stock.buyPrices[2], stock.yesterdayClose, stock.decimals, stock.decimals);
        StockItemData itemData2 = StockUtils.buildCompareItem(getContext(), stock.sellPrices[2], stock.yesterdayClose, stock.decimals, stock.decimals);
        String cc = itemData.name;
        String cc2 = itemData2.name;


        String cc3 = CommonUtils.formatAmount("" + stock.buyVolumes[2], stock.volumeUnit);
        String cc4 = CommonUtils.formatAmount("" + stock.sellVolumes[2], stock.volumeUnit);



        // 有参考价时不显示最优买卖
        if (!mCankaojia.getText().toString().equals("----")) {
            mZuiyoumai.setText("----");
            mZuiyoumai2.setText("----");
            mZuiyoumaishuliang.setText("----");
            mZuiyoumaishuliang2.setText("----");
        } else {
            // Each of the four slots tests the raw truncated value, not the formatted text, and
            // shows "----" when it is 0.
            if (v1 != 0) {
                mZuiyoumai.setText("" + cc);
                mZuiyoumai.setTextColor(itemData.itemId);
            } else {
                mZuiyoumai.setText("----");
            }
            if (v2 != 0) {
                // A formatted volume of five or more characters is divided by 10000 to two places
                // and suffixed with 万: 125000 becomes 12.5 at two places followed by 万.
                if (cc3.length() < 5) {
                    mZuiyoumaishuliang.setText(cc3);
                } else {
                    String result = NumConverter.divideToString(Integer.parseInt(cc3), 10000, 2);
                    mZuiyoumaishuliang.setText(result + "万");
                }
            } else {
                mZuiyoumaishuliang.setText("----");
            }
            if (v3 != 0) {
                mZuiyoumai2.setText("" + cc2);
                mZuiyoumai2.setTextColor(itemData2.itemId);
            } else {
                mZuiyoumai2.setText("----");
            }
            if (v4 != 0) {
                if (cc4.length() < 5) {
                    mZuiyoumaishuliang2.setText(cc4);
                } else {
                    String result = NumConverter.divideToString(Integer.parseInt(cc4), 10000, 2);
                    mZuiyoumaishuliang2.setText(result + "万");
                }
            } else {
                mZuiyoumaishuliang2.setText("----");
            }

            L.log(TAG107,"最优卖及数量" + mZuiyoumai2.getText().toString() + "------"
                    + mZuiyoumaishuliang2.getText().toString());
        }
        // Field 60 wins when present, else field 61; the text is parsed as a float and truncated,
        // so "1234.0" shows 1234.
        if (jiaoyipipei.name.length() > 0 && !"----".equals(jiaoyipipei.name)) {
            int matchVolume = (int) Float.parseFloat(jiaoyipipei.name);
            mPipeiliang.setText(String.valueOf(matchVolume));
        } else if (newMatchPrice.name.length() > 0 && !"----".equals(newMatchPrice.name)) {
            int matchVolume = (int) Float.parseFloat(newMatchPrice.name);
            mPipeiliang.setText(String.valueOf(matchVolume));
        } else {
            mPipeiliang.setText("----");
        }
        // Integer division by volumeUnit: buy volume 250 with unit 100 shows 2. The buy side is
        // shown when non-zero, else the sell side, else "----".
        long unmatchedBuy = stock.buyVolumes[1] / stock.volumeUnit;
        long unmatchedSell = stock.sellVolumes[1] / stock.volumeUnit;
        if (unmatchedBuy != 0) {
            mWeipipeiliang.setText("" + unmatchedBuy);
        } else {
            if (unmatchedSell != 0) {
                mWeipipeiliang.setText("" + unmatchedSell);
            } else {
                mWeipipeiliang.setText("----");
            }
        }
    }


}
