/*
 * Runs a single buy-or-sell stock order screen whose mode comes from the "trade_type" argument:
 * 301 shows buy texts and a warning check before submitting, and 302 gets sell styling. Picking a
 * stock (search child fragment, entrust list row, StockChangeEvent, sticky
 * StockCodeFromPositionEvent or a stored quick order) goes to trade0600Presenter.queryStockInfo,
 * whose answer in showStockInfo2 or onError2 picks a holder account and requests a quote that
 * fills the price, five-level and trend views. Price edits go to trade0500Presenter for a maximum
 * amount, and the commit path runs validateInput, the confirm dialog, checkWarnThenSubmit,
 * showWarnInfo, submitOrder and onOrderAnswer. Shared state is the quote-side stockInfo, the
 * trade-side tradeStockInfo and accountIndex into stockHolders. Presenters are registered on
 * resume or unhide and unregistered on pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.obnonia.hstrade.base.TradeBaseFragment;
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
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易-买入/卖出
 */

@Deprecated
public class StockBuySellFragment extends TradeBaseFragment
        implements ITradeQueryNewEntrustView, IHq10View, ITrade0500View,
        ITrade0300View, IHq33View, ITrade0600View, ITrade0501View, ITrade0601View {

    private static final String TAG56 = StockBuySellFragment.class.getSimpleName();
    @BindView(R2.id.stick_head_view)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tradePriceAmountView)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.lv_hv)
    ListView mHVListView;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.fiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.stockTrendLayout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.pb_sub)
    ProgressBar mpb;
    /**
     * Application singleton that supplies stockAccountInfo (holder list and fund account id) and
     * the quick-order flag read in applyQuickOrder.
     */
    private QlMobileApp app;
    /**
     * Both keyboards are rebuilt on every touch of their field, so they may still be null when
     * hideKeyboards runs.
     */
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    /**
     * Index into stockHolders of the selected holder account; submitOrder, requestPriceCheck and
     * updateMaxAmount read it, while the account dialog and updateAccountSelection change it.
     */
    private int accountIndex;
    /**
     * Set by an entrust list row click so that the next updateAccountSelection selects the row's
     * holder (pendingAccountCode) instead of choosing one by market.
     */
    private boolean pendingAccountSelect;
    private String pendingAccountCode;
    /**
     * Same list object as app.stockAccountInfo.stockHolders, taken once in initViews.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Copied from each quote of request type 10 and handed to KCBTradeUtil.showFiveView.
     */
    private int kcbFlag;
    /**
     * Last search fragment opened; while its searching flag is true, clicks on the account label
     * are ignored.
     */
    private QLSearchCodeFragment searchCodeFragment;
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0601Presenter trade0601Presenter;
    /**
     * Quote-side stock; code and market are set on every selection for queryStockQuote, and
     * handleStockQuote replaces the whole object with the received quote when it was not a click.
     */
    private StockInfo stockInfo;
    /**
     * Trade attributes from the last stock info answer; its marketType and orderType seed
     * submitOrder and requestPriceCheck, and onError2 resets it to an empty bean so both fall back
     * to code-derived values.
     */
    private TradeStockInfo tradeStockInfo;
    /**
     * Positions list from showStocks2; updateMaxAmount searches it for the sell maximum.
     */
    private List<TradeStockInfo> stockInfoList;
    private TradeQueryConfigBean queryConfig;
    /**
     * Latest entrust query result; row clicks read their stock from it by list position.
     */
    private MDBFNew hvsData;
    private QlgSdkGetHqService hqService;
    /**
     * Read from the arguments; 301 gives buy texts and the warning step, 302 gives sell styling,
     * and any other value uses sell texts without that styling.
     */
    private int tradeType;/*买卖的类型*/
    /**
     * Passed to entrustPresenter.loadConfig to pick the entrust list configuration.
     */
    private int listId;
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();

    /**
     * Keyboard confirm runs the same validation and confirm dialog as the commit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() { // 处理确认事件
            validateInput();
        }
    };

    /**
     * Percentage keys on the amount keyboard set the amount by ratio through the price/amount
     * view.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) { // 处理百分比事件
            mPriceAmountView.setAmountByRatio(amount);
        }
    };

    /**
     * Each touch builds a new custom keyboard bound to the touched field, passing 1 for the price
     * field and 2 for the amount field, and replaces the system keyboard.
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {

        @Override
        public void onPriceTouched(EditText editPrice) {
            priceKeyboard = new KeyboardPriceUtil(context, editPrice,
                    1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }


        @Override
        public void onAmountTouched(EditText editAmount) {
            amountKeyboard = new KeyboardPriceUtil(context, editAmount,
                    2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    /**
     * Each price edit re-runs the price check so the shown maximum amount follows the entered
     * price.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String editPrice) {
            L.log(TAG56, "editPriceChanged:" + editPrice);
            requestPriceCheck();
        }
    };

    /**
     * Loads the stock of the clicked entrust row and records its holder code so the holder of that
     * row is selected when the stock info answer arrives.
     */
    private StickyHeadNewEntrustView.OnItemClickListener itemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read from hvsData before clearStockView, because clearing blanks the code
            // and name views the row values then fill.
            final TradeStockInfo stockInfo = HVSItemData.readStockInfoWithAccount(hvsData, position);
            clearStockView();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            trade0600Presenter.queryStockInfo(stockInfo.stockCode);
            StockBuySellFragment.this.stockInfo.stockCode = stockInfo.stockCode;
            StockBuySellFragment.this.stockInfo.market = (byte) TradeInfoUitls.getMarketByCode(stockInfo.stockCode);
            updateMaxAmount();
            pendingAccountSelect = true;
            pendingAccountCode = stockInfo.holderCode;
        }
    };

    /**
     * Tapping a price in the five-level view copies it into the price field, which also fires the
     * price check listener.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * Builds a fresh order bean from the on-screen code, name, price and amount plus the selected
     * holder, and hands it to trade0300Presenter; the answer comes back in onOrderAnswer.
     */
    private void submitOrder() {
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = mTvCode.getText().toString();
        stockInfo.stockName = mTvCodeName.getText().toString();
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        // Market type comes from the stock info answer, else from the selected holder, else
        // (below) from the code; e.g. tradeStockInfo.marketType 0 with a holder of market 2 gives
        // 2.
        stockInfo.marketType = tradeStockInfo.marketType == 0 ? stockHolders.get(accountIndex).market : tradeStockInfo.marketType;
        stockInfo.orderType = tradeStockInfo.orderType;
        // When accountIndex is outside the holder list the holder code stays unset.
        if (stockHolders.size() > accountIndex) {
            stockInfo.holderCode = stockHolders.get(accountIndex).holderCode;
        }
        if (stockInfo.marketType == 0) {
            stockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        // An order type that is not already 11 becomes 11 for market type 1 with a code starting
        // "204", or for market type 2 with a code starting "131". This runs after the market-type
        // fallback above, so a market type derived from the code also counts.
        if (stockInfo.orderType != 11) {
            if (stockInfo.marketType == 1 && stockInfo.stockCode.startsWith("204")) {
                stockInfo.orderType = 11;
            }
            if (stockInfo.marketType == 2 && stockInfo.stockCode.startsWith("131")) {
                stockInfo.orderType = 11;
            }
        }
        trade0300Presenter.submitStockOrder(stockInfo, tradeType);
    }

    /**
     * Adds the search fragment into fl_content on the child back stack, hiding the custom
     * keyboards first so they do not stay over it.
     */
    private void openSearchCode(String code) {
        hideKeyboards();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction searchCodeTransaction = fragmentManager.beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        searchCodeTransaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        searchCodeTransaction.commit();
        // Marks the search as open so onClick ignores the account label until popSearchCode clears
        // the flag.
        searchCodeFragment.searching = true;
    }

    /**
     * For tradeType 301 the order waits on a warning query answered through showWarnInfo or
     * onWarnInfoError; every other trade type submits at once.
     */
    private void checkWarnThenSubmit() {
        if (tradeType == 301) {
            trade0601Presenter.submitStockWarn(mTvCode.getText().toString(),
                    TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        } else {
            submitOrder();
        }
    }

    /**
     * Applies a stored quick order once: a flag of 1 is switched to 2 before loading, so later
     * resumes skip it; an empty stored code leaves the screen unchanged.
     */
    private void applyQuickOrder() {
        if (app.isQuickOrder == 1) {
            app.setIsQuickOrder(2);
            String code = QLSpUtils.getInstance().getString("quick_order_stock_code");
            String name = QLSpUtils.getInstance().getString("quick_order_stock_name");
            int market = QLSpUtils.getInstance().getInt("quick_order_stock_market");
            if (!TextUtils.isEmpty(code)) {
                mTvCode.setText(code);
                mTvCodeName.setText(name);
                trade0600Presenter.queryStockInfo(code);
                stockInfo.stockCode = code;
                stockInfo.market = (byte) market;
            }
        }
    }

    /**
     * Checks run in order and the first failure shows its message and stops: repeated calls, empty
     * code, code length other than 6, zero price, zero amount; only full input reaches the confirm
     * dialog.
     */
    private void validateInput() {
        if (TradeUtils.isFrequentCall()) {
            return;
        }
        // Default tip wording is the sell form; for tradeType 301 a zero price shows
        // "请输入您买入证券的价格！".
        String tips = "请输入您卖出证券的";
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showMessage7("请输入股票代码！");
            return;
        }

        if (mTvCode.getText().toString().length() != 6) {
            showMessage7("股票代码不正确！");
            return;
        }


        if (mPriceAmountView.getTradePrice() == 0) {
            if (tradeType == 301) {
                tips = "请输入您买入证券的";
            }
            showMessage7(tips + "价格！");
            return;
        }

        if (mPriceAmountView.getTradeAmount() == 0) {
            if (tradeType == 301) {
                tips = "请输入您买入证券的";
            }
            showMessage7(tips + "数量！");
            return;
        }
        showConfirmDialog();
    }

    /**
     * Hides whichever custom keyboard is showing; a keyboard never touched is still null and is
     * skipped.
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
     * Clears the searching flag before popping so the account label works again once the search is
     * gone.
     */
    private void popSearchCode() {
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.popBackStack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_buy_sell;
    }

    /**
     * Creates fresh beans and all presenters (registered later in startPresenters), fetches the
     * quote service through ARouter only when not yet set, and reads the arguments before
     * initViewType and the account label since both depend on tradeType.
     */
    @Override
    public void initViews() {
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        hvsData = new MDBFNew();
        stockInfoList = new ArrayList<>();

        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        trade0501Presenter.eventType = 2;
        trade0601Presenter = new Trade0601Presenter(this);
        app = QlMobileApp.getInstance();
        stockHolders = app.stockAccountInfo.stockHolders;
        readArguments();
        initViewType();
        setupListeners();
        // Shows the holder at index 0 as "holderType:holderCode", or an empty label when there are
        // no holders.
        mTvGdzh.setText(getAccountLabel(accountIndex));
        if (tradeType == 302) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
        }
    }

    /**
     * Without arguments tradeType and listId stay 0, which gives sell texts without sell styling.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    private void setupListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStickyHeadView.setOnItemClickedListener(itemClickListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    /**
     * Only for tradeType 302 and codes that are not credit codes: resets the maximum to "0", then
     * uses maxAmount of the first position whose code and holder code both match the current code
     * and selected holder.
     */
    private void updateMaxAmount() {
        if (tradeType == 302) {
            if (!TradeInfoUitls.isCreditCode(mTvCode.getText().toString())) {
                mPriceAmountView.setTradeMaxAmount("0", tradeType);
                for (TradeStockInfo item : stockInfoList) {
                    if (TextUtils.equals(mTvCode.getText().toString(), item.stockCode)) {
                        if (TextUtils.equals(stockHolders.get(accountIndex).holderCode, item.holderCode)) {
                            mPriceAmountView.setTradeMaxAmount(item.maxAmount, tradeType);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading and empty callbacks from the presenters are left without effect on this screen.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Only loads the list configuration; showConfig then issues the actual entrust query.
     */
    private void queryEntrust() {
        entrustPresenter.loadConfig(listId);
    }

    /**
     * Clears the sticky list loading flag before re-querying with the same key showConfig uses.
     */
    private void refreshEntrustQuery() {
        mStickyHeadView.loading = false;
        if (entrustPresenter != null) {
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * Paired with stopPresenters; called from onResume and onHiddenChanged whenever the fragment
     * becomes visible.
     */
    private void startPresenters() {
        entrustPresenter.register();
        trade0500Presenter.register();
        trade0300Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
        trade0601Presenter.register();
    }

    /**
     * Builds the same bean as submitOrder without amount, except that a zero market type falls
     * back straight to the code and not to the holder's market; the answer arrives in
     * showMessage8.
     */
    private void requestPriceCheck() {
        TradeStockInfo tradeCheckInfo = new TradeStockInfo();
        tradeCheckInfo.stockCode = mTvCode.getText().toString();
        tradeCheckInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        tradeCheckInfo.orderType = tradeStockInfo.orderType;
        if (stockHolders.size() > accountIndex) {
            tradeCheckInfo.holderCode = stockHolders.get(accountIndex).holderCode;
        }
        tradeCheckInfo.marketType = tradeStockInfo.marketType;
        if (tradeCheckInfo.marketType == 0) {
            tradeCheckInfo.marketType = TradeInfoUitls.getMarketTypeByCode(tradeCheckInfo.stockCode);
        }

        if (tradeCheckInfo.orderType != 11) {
            if (tradeCheckInfo.marketType == 1 && tradeCheckInfo.stockCode.startsWith("204")) {
                tradeCheckInfo.orderType = 11;
            }
            if (tradeCheckInfo.marketType == 2 && tradeCheckInfo.stockCode.startsWith("131")) {
                tradeCheckInfo.orderType = 11;
            }
        }
        // && binds tighter than ||, so buys are always checked and sells only with order type 11;
        // e.g. a sell of "131810" with market type 2 becomes type 11 and is checked.
        if (tradeType == 301 || tradeType == 302 && tradeCheckInfo.orderType == 11) {
            if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
                if (mPriceAmountView.getTradePrice() != 0) {
                    trade0500Presenter.submitStockTrade(tradeCheckInfo, tradeType);
                } else {
                    // With a code but a zero price no query is made and the maximum is reset to
                    // "0"; an empty code changes nothing.
                    mPriceAmountView.setTradeMaxAmount("0", tradeType);
                }
            }
        }
    }

    /**
     * Blanks the code and name, which handleStockQuote relies on to skip quote display until a new
     * name is set.
     */
    private void clearStockView() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
    }

    /**
     * Label format is "holderType:holderCode"; showConfirmDialog takes the second ':' field back
     * out as the holder account.
     */
    private String getAccountLabel(int index) {
        if (stockHolders.size() > index) {
            return stockHolders.get(index).holderType + ":" + stockHolders.get(index).holderCode;
        } else {
            return "";
        }
    }

    /**
     * Items are added in holder order, so the clicked position is used directly as accountIndex.
     */
    private void showAccountDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            items.add(new SheetItem(getAccountLabel(i)));
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvGdzh.setText(item.title);
                accountIndex = position;
                updateMaxAmount();
            }
        });
        dialog.show();
    }

    /**
     * Lists fund account, holder account, stock, trade type, price and amount with buy or sell
     * wording, followed by a blank line and the confirmation question.
     */
    private void showConfirmDialog() {
        List<String> items = new ArrayList<>();
        items.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        items.add("股东账户：" + STD.getField(mTvGdzh.getText().toString().trim(), 2, ':'));
        if (tradeType == 301) {
            items.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        } else {
            items.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        }
        if (tradeType == 301) {
            items.add("交易类型：" + "买入");
            items.add("买入价格：" + mPriceAmountView.getTradePrice());
            items.add("买入数量：" + mPriceAmountView.getTradeAmount());
        } else {
            items.add("交易类型：" + "卖出");
            items.add("卖出价格：" + mPriceAmountView.getTradePrice());
            items.add("卖出数量：" + mPriceAmountView.getTradeAmount());
        }
        items.add("");
        items.add("你是否确认以上委托");
        String title = "买入";
        if (tradeType != 301) {
            title = "卖出";
        }
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", items, false);
        dialog.show();
        // Only onCancel continues into checkWarnThenSubmit; onConfirm only dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                checkWarnThenSubmit();
            }
        });
    }

    /**
     * Passes the trade type under "tradeType" to StockShowBaseActivity.
     */
    private void openStockActivity() {
        Intent intent = new Intent(getContext(), StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Cancels the quote (type 10) and trend (type 33) requests this fragment issues and
     * unregisters each presenter; null checks let it run even when a presenter was never created.
     */
    private void stopPresenters() {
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
     * Sell mode restyles the commit button and code area; every mode starts with a maximum amount
     * of "0".
     */
    private void initViewType() {
        if (tradeType == 302) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mBtnCommit.setText("卖出");
            mPriceAmountView.setViewType(tradeType);
        }
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
    }

    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_sub_code) {
            openSearchCode(mTvCode.getText().toString());
        } else if (i == R.id.btn_sub_mr) {
            hideKeyboards();
            validateInput();
        } else if (i == R.id.id_topview) {
            L.log(TAG56, "onClick:mStockInfo");
            // Opens the quote detail only once a stock code has been set.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
            }
        } else if (i == R.id.tv_gzdh) {
            // The account dialog is blocked while the search fragment is open.
            if (searchCodeFragment != null) {
                if (searchCodeFragment.searching) {
                    return;
                }
            }
            showAccountDialog();
        }
    }

    /**
     * EventBus stays registered from resume until detach; removing the sticky position event keeps
     * it from being replayed to a later fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    /**
     * Only events whose changeValue equals this tradeType are handled; an empty code is ignored
     * and a market of 0 is derived from the code and written back into the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        L.log(TAG56, " StockChangeEvent--->zqdm:" + event.stockCode +
                " market:" + event.market);
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        clearStockView();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryStockInfo(event.stockCode);
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
    }

    /**
     * On show it registers EventBus, starts presenters and queries entrusts; on hide it closes the
     * search fragment and stops presenters. The stock views are cleared either way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearStockView();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            hideKeyboards();
            startPresenters();
            queryEntrust();
        } else {
            popSearchCode();
            stopPresenters();
            clearStockView();
        }
    }

    /**
     * Stops presenters and removes the sticky event, but EventBus stays registered until onDetach.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPresenters();
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    /**
     * Does nothing while hidden; visibility is then handled by onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            startPresenters();
            queryEntrust();
            // Runs after the presenters are registered so the quick order's stock info query can
            // be answered.
            applyQuickOrder();
        }
    }


    /**
     * All user messages go through the base class dialog titled "提示".
     */
    private void showMessage7(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * Shows the warning text; the order is submitted only from the onCancel callback, while
     * onConfirm only dismisses.
     */
    private void showWarnConfirm(final TradeStockWarnInfo stockWarnInfo) {
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", stockWarnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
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


    /**
     * A numeric answer becomes the maximum, e.g. "1500" gives 1500; a non-numeric answer is shown
     * as a toast and the maximum becomes "0".
     */
    @Override
    public void showMessage8(String maxAmount) {
        L.log(TAG56, "showTrade0500Info:maxAmount" + maxAmount);
        long maxCount = 0;
        try {
            maxCount = Long.parseLong(maxAmount);
        } catch (Exception e) {
            ToastUtils.showToast(context, maxAmount);
        }
        mPriceAmountView.setTradeMaxAmount(String.valueOf(maxCount), tradeType);
    }

    /**
     * The answer is stored before updateAccountSelection and the quote query so both work from the
     * new trade attributes.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        tradeStockInfo = stockInfo;
        updateAccountSelection(stockInfo.marketType);
        queryStockQuote(this.stockInfo.market, this.stockInfo.stockCode);
    }

    /**
     * Shows the error and resets the stock view and keyboards, so the user must pick the stock
     * again.
     */
    @Override
    public void showError2(String message) {
        showMessage7(message);
        clearStockView();
        hideKeyboards();
    }

    /**
     * Falls back to an empty trade bean and a market type derived from the on-screen code, then
     * continues as on success.
     */
    @Override
    public void onError2(String message) {
        tradeStockInfo = new TradeStockInfo();
        updateAccountSelection(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        queryStockQuote(this.stockInfo.market, this.stockInfo.stockCode);
    }

    /**
     * No warning or an empty message submits directly; warnType 2 offers the open-stock screen, 0
     * asks for confirmation, and any other type submits.
     */
    @Override
    public void showWarnInfo(TradeStockWarnInfo stockWarnInfo) {
        if (stockWarnInfo == null || TextUtils.isEmpty(stockWarnInfo.warnMessage)) {
            submitOrder();
            return;
        }
        if (stockWarnInfo.warnType == 2) {
            showWarnOpenStock(stockWarnInfo);

        } else if (stockWarnInfo.warnType == 0) {
            showWarnConfirm(stockWarnInfo);

        } else {
            submitOrder();
        }
    }

    /**
     * Uses the same dialog as showWarnConfirm, but onCancel opens StockShowBaseActivity and no
     * order is submitted on this path.
     */
    private void showWarnOpenStock(final TradeStockWarnInfo stockWarnInfo) {
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", stockWarnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                openStockActivity();
            }
        });
    }


    /**
     * A failed warning query does not block the order; it is submitted.
     */
    @Override
    public void onWarnInfoError(String message) {
        submitOrder();
    }

    /**
     * The new list takes effect the next time updateMaxAmount runs, not at once.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> stockInfoList) {
        this.stockInfoList = stockInfoList;
    }

    /**
     * Recreates the request bean if it was cleared so presenters never get null.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * Only quotes of request type 10, the type queryStockQuote uses, are handled here.
     */
    @Override
    public void showStock(boolean isClicked, StockInfo stock) {
        if (stock != null) {
            if (stock.requestType == 10) {
                kcbFlag = stock.kcbFlag;
                handleStockQuote(isClicked, stock);
            }
        }
    }

    /**
     * A non-click quote replaces stockInfo and fills the price view; five-level and trend views
     * update only while a stock name is shown, so quotes arriving after clearStockView are not
     * drawn.
     */
    private void handleStockQuote(boolean isClicked, StockInfo stock) {
        if (!isClicked) {
            this.stockInfo = stock;
            applyStockInfo(stock);
        }
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            // 委买、委卖显示内容
            KCBTradeUtil.showFiveView(stock, kcbFlag, mStockFiveView);
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean t = new TrendBean();
                t.stockCode = stock.stockCode;
                t.market = stock.market;
                t.offset = 0;
                // Cancels any pending trend request before asking again, so only the latest
                // stock's trend reaches onTrendData.
                hqService.cancelRequest(33);
                hqService.requestTrend(t, this);
            }
        }
    }

    /**
     * The quote's name is used only when no name is shown yet; a name set from an event or row is
     * kept.
     */
    private void applyStockInfo(StockInfo stock) {
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
        } else {
            mTvCodeName.setText(stock.stockName);
        }
        mPriceAmountView.setStockInfo(stock, tradeType);
    }


    /**
     * Kept for row clicks, which read the clicked row's stock from this data.
     */
    @Override
    public void showEntrustResult(MDBFNew result) {
        hvsData = result;
        mStickyHeadView.onDataReceived(result);
    }

    /**
     * Sticky, so a position event posted before registration is still delivered; events for
     * another trade type are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent event) {
        if (tradeType != event.getTradeType()) {
            return;
        }
        clearStockView();
        event.getCode();
        mTvCode.setText(event.getCode());
        mTvCodeName.setText(event.getName());
        requestPriceCheck();
        trade0600Presenter.queryStockInfo(event.getCode());
        stockInfo.stockCode = event.getCode();
        stockInfo.market = (byte) TradeInfoUitls.getMarketByCode(event.getCode());
        // Requests the quote directly; showStockInfo2 requests it again later, and each request
        // cancels the pending one.
        queryStockQuote(this.stockInfo.market, this.stockInfo.stockCode);
    }

    /**
     * Cancels the previous type 10 request so only the latest selected stock answers, and asks for
     * a fixed field list.
     */
    private void queryStockQuote(byte market, String stockCode) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stockCode, this, 10, new byte[]{1, 30, 5, 19, 70, 71, 76, 10, 9, 20, 19, 3, 4});
    }

    /**
     * Only trend data of request type 33 is drawn, using the current quote stockInfo.
     */
    @Override
    public void onTrendData(TrendData data) {
        if (data != null) {
            if (data.requestType == 33) {
                mTrendLayout.updateTrend(data, stockInfo);
                mTrendLayout.setStockInfo(stockInfo);
            }
        }
    }

    /**
     * After a row click, selects the holder whose code matches and clears the pending code,
     * leaving the index unchanged when none matches; otherwise, if the current holder's market
     * differs, picks the first main holder of that market.
     */
    private void updateAccountSelection(int marketType) {
        if (pendingAccountSelect) {
            pendingAccountSelect = false;
            for (int i = 0; i < stockHolders.size(); i++) {
                if (TextUtils.equals(stockHolders.get(i).holderCode, pendingAccountCode)) {
                    accountIndex = i;
                    mTvGdzh.setText(getAccountLabel(accountIndex));
                    break;
                }
            }
            pendingAccountCode = "";
        } else {
            // E.g. current holder market 1, marketType 2 and holders [market 1 main, market 2 not
            // main, market 2 main] select index 2.
            if (stockHolders.get(accountIndex).market != marketType) {
                for (int i = 0; i < stockHolders.size(); i++) {
                    if (marketType == stockHolders.get(i).market) {
                        if (stockHolders.get(i).isMainHolder == 1) {
                            accountIndex = i;
                            mTvGdzh.setText(getAccountLabel(accountIndex));
                            break;
                        }
                    }
                }
            }
        }
        // Runs after any account change so the sell maximum matches the selected holder.
        updateMaxAmount();
    }

    /**
     * The entrust list is refreshed on every answer; only a non-empty contract number shows
     * success and clears the form, otherwise the entered order stays.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean result) {
        refreshEntrustQuery();
        if (!TextUtils.isEmpty(result.contractNo)) {
            String msg = "委托成功,合约编号：" + result.contractNo;
            showMessage7(msg);
            hideKeyboards();
            clearStockView();
        }
    }

    /**
     * A null config leaves the list untouched; otherwise the list and header are set up before the
     * first entrust query is issued.
     */
    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(config.marketName, config.columnIndexes);
            List<StockItemData> headData = new ArrayList<>();
            headData.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(headData);
            mStickyHeadView.loading = false;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

}
