/*
 * Drives an agreement-trade order screen: the user picks a direction, a stock code and a
 * shareholder account, enters price, amount, agreement number and counterparty seat, and sends the
 * order through Trade0320Presenter. A code chosen from the holdings list, the search screen, a
 * StockChangeEvent or a quick-order handoff goes to trade0600Presenter; its answer arrives in
 * showStockInfo2, which stores tradeStockInfo, selects the matching account and asks hqService for
 * a type 10 quote. That quote reaches handleStockQuote, which fills the five-level view, the
 * default price and a trend request. The presenters and EventBus are registered in onResume or
 * when the fragment is shown, and released in onPause or when it is hidden. Many steps branch on
 * the literal direction text "买入" or "卖出" held by tvMmfx.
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
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 股转协议成交
 */
public class GzxycjFragment extends TradeBaseFragment
        implements ITrade0600View, IHq10View, IHq33View, ITrade0502View,
        ITrade0500View, ITrade0501View, ITradeQueryView, ITrade0320View, ITrade0612View {

    /**
     * Log tag used by the price-change listener and by showMessage8.
     */
    private static final String TAG105 = GzxycjFragment.class.getSimpleName();
    /**
     * Holds the buy or sell direction as literal text; every direction check compares its text
     * with "买入" or "卖出", so any other text takes neither branch.
     */
    @BindView(R2.id.tv_mmfx)
    TextView tvMmfx;
    @BindView(R2.id.btn_sub_mr2)
    Button mSubMr2;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;

    @BindView(R2.id.stick_view)
    StickyHeadView mStickyHeadView;

    /**
     * Shows the selected account as "holderType:holderCode"; showConfirmDialog splits this text on
     * ':' to get the code back.
     */
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;

    @BindView(R2.id.stock_five_view)
    StockFiveView mStockFiveView;

    @BindView(R2.id.ll_position)
    LinearLayout mPosition;

    @BindView(R2.id.et_price)
    EditText mPrice;
    @BindView(R2.id.et_sub_amount)
    EditText etSubAmount;
    @BindView(R2.id.hv_listview)
    HVListView mHVListView;


    @BindView(R2.id.tv_avaiable_money_text)
    TextView tvAvaiableMoneyText;
    @BindView(R2.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;
    @BindView(R2.id.tv_money_all)
    TextView mTvMoneyAll;

    /**
     * Shows the balance from showMoneyInfo; it is cleared by hand after an order is sent, because
     * clearInputs does not touch it.
     */
    @BindView(R2.id.tv_price)
    TextView mTvPrice;

    @BindView(R2.id.rl_sub_gdh)
    EditText mRlSubGdh;

    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;

    @BindView(R2.id.btn_sub_mr)
    Button mSubMr;

    @BindView(R2.id.trend_layout)
    StockTrendLayout mTrendLayout;

    /**
     * Agreement number input; checkOrder parses it as an int and requires at least 1000000.
     */
    @BindView(R2.id.et_yd)
    EditText mYd;
    /**
     * Counterparty seat input; checkOrder only requires it to be non-empty.
     */
    @BindView(R2.id.et_ds)
    EditText mDs;

    /**
     * 交易业务类型
     */
    private int tradeType;
    /**
     * Gets the holdings list that refreshAvailableMoney searches; results arrive in showStocks2.
     */
    private Trade0612Presenter trade0612Presenter;
    /**
     * 最大可委托数量
     */
    String maxAmount = "";
    /**
     * 查询列表数据
     */
    private List<List<StockItemData>> stockItemGroups;
    /**
     * 当前缓存的股票信息
     */
    private TradeStockInfo tradeStockInfo;
    /**
     * Last list delivered to showStocks2; it starts empty in initViews, so refreshAvailableMoney
     * can call size() before any answer has come.
     */
    private List<TradeStockInfo> tradeStockInfoList;
    /**
     * 当前的输入股票信息
     */
    private StockInfo currentStockInfo;
    /**
     * 当前的输入股票市场编码
     */
    byte market;
    /**
     * 当前的输入股东账户索引
     */
    private int accountIndex;
    /**
     * Quote service found through ARouter in initViews; request type 10 is used for quotes and 33
     * for trend data, and detachPresenters cancels both.
     */
    private QlgSdkGetHqService hqService;
    private Trade0502Presenter trade0502Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0500Presenter trade0500Presenter;
    private Trade0501Presenter trade0501Presenter;
    private TradeQueryPresenter tradeQueryPresenter;
    private Trade0320Presenter trade0320Presenter;
    private QlMobileApp app;
    /**
     * Function id read from the arguments and passed to selectFunctionById in loadQueryConfig.
     */
    int listId;
    private TradeQueryConfigBean queryConfig;
    /**
     * Created eagerly and recreated by getQueryRequest if it is ever null, so presenters always
     * get a request object.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    private QLSearchCodeFragment searchCodeFragment;

    /**
     * 处理买卖方向(买入/卖出)变化
     */
    TextWatcher directionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onDirectionChanged();
        }
    };

    /**
     * 处理股票代码监听
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Builds a query holding only the code; buying asks with 158 and selling with 300, the
        // reverse of the mapping used by onDirectionChanged and onEvent.
        @Override
        public void afterTextChanged(Editable s) {

            TradeStockInfo stockInfo = new TradeStockInfo();
            String editable = mTvCode.getText().toString();
            tvMmfx.getText().toString();
            stockInfo.stockCode = editable;
            if (tvMmfx.getText().toString().equals("买入")) {
                trade0612Presenter.queryStockList(stockInfo, 158);
            } else if (tvMmfx.getText().toString().equals("卖出")) {
                trade0612Presenter.queryStockList(stockInfo, 300);
            }

        }


    };

    /**
     * 数量键盘的快捷数量点击回调
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {

        @Override
        public void onAmountClick(String amount) {
            mPriceAmountView.setAmountByRatio(amount);
        }

    };
    /**
     * Every price change, typed or set by code, asks for the maximum amount again.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.log(TAG105, "editPriceChanged:" + price);
            requestMaxAmount();
        }
    };
    /**
     * Composite price and amount input; getTradePrice and getTradeAmount return 0 when empty,
     * which checkOrder and requestMaxAmount test for.
     */
    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    /**
     * Shared by both custom keyboards, so pressing confirm on either runs the same checks as the
     * order button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkOrder();
        }
    };
    /**
     * 委托价格、股票数量EditText点击回调
     */
    private TradePriceAmountView.editTouchedListener priceEditTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText focusedView) {
            // The flag passed to the keyboard is 100003 when selling and the current tradeType
            // otherwise; tradeType is read at touch time, after readArguments has set it.
            int queryResultStkBsFlag = 0;

            String s = tvMmfx.getText().toString();
            if (TextUtils.equals("卖出", s)) {
                queryResultStkBsFlag = 100003;
            } else {
                queryResultStkBsFlag = tradeType;
            }
            // A new price keyboard (mode 1) is made on each touch and kept in the field so
            // hideKeyboards can close it later.
            priceKeyboard = new KeyboardPriceUtil(context, focusedView, 1, rootView, queryResultStkBsFlag);

            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText focusedView) {
            int queryResultStkBsFlag = 0;

            String s = tvMmfx.getText().toString();
            if (TextUtils.equals("卖出", s)) {
                queryResultStkBsFlag = 100003;
            } else {
                queryResultStkBsFlag = tradeType;
            }

            // Amount keyboard uses mode 2 and also gets the quick-amount listener, whose value
            // goes to setAmountByRatio.
            amountKeyboard = new KeyboardPriceUtil(context, focusedView, 2, rootView, queryResultStkBsFlag);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }

    };
    /**
     * 股票五档点击回调，设置委托价格为点击的价格
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * 查询列表点击回调,设置当前的股票信息
     */
    private StickyHeadView.OnItemClickListener stickyItemClickListener = new StickyHeadView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row data is decoded with the column indexes from queryConfig, so a row can be
            // clicked only after showConfig has run.
            List<StockItemData> stockItemGroup = stockItemGroups.get(position);
            TradeStockInfo stockInfo = HVSItemData.decodeStockInfoWithMarket(stockItemGroup, queryConfig.columnIndexes, 100021);
            // Clears first, because clearInputs also blanks the code and name that are set right
            // after.
            clearInputs();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            trade0600Presenter.queryStockInfo(stockInfo.stockCode);
            currentStockInfo.stockCode = stockInfo.stockCode;
            // The market is derived from the code itself, not taken from the row, and copied into
            // the field that requestQuote later uses.
            currentStockInfo.market = (byte) TradeInfoUitls.getMarketByCode(stockInfo.stockCode);
            market = currentStockInfo.market;
            refreshAvailableMoney();
        }
    };

    /**
     * 提交协议成交委托
     */
    private void submitOrder() {
        // Builds a fresh request from the screen, with market and stock type from tradeStockInfo
        // as last set by showStockInfo2.
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = this.mTvCode.getText().toString();
        stockInfo.stockName = this.mTvCodeName.getText().toString();
        // Throws if accountIndex is outside the holder list, e.g. when the list is empty.
        stockInfo.holderAccount = app.stockAccountInfo.stockHolders.get(accountIndex).holderCode;
        stockInfo.market = tradeStockInfo.market;
        stockInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        // Entrust mode and property are fixed for every order this screen sends.
        stockInfo.entrustMode = "4";
        stockInfo.entrustProperty = "2";
        stockInfo.agreementNo = mYd.getText().toString();
        stockInfo.counterpartySeat = mDs.getText().toString();
        stockInfo.stockType = tradeStockInfo.stockType;
        // Market 0 means no market was known, so it is derived from the code; e.g. code "204001"
        // with derived market 1 then meets the type 11 rule below.
        if (stockInfo.market == 0) {
            stockInfo.market = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        // 204/131开头的代码按类型11处理
        if (stockInfo.stockType != 11) {
            if (stockInfo.market == 1 && stockInfo.stockCode.startsWith("204")) {
                stockInfo.stockType = 11;
            }
            if (stockInfo.market == 2 && stockInfo.stockCode.startsWith("131")) {
                stockInfo.stockType = 11;
            }
        }

        // Buying sends tradeType and selling sends 300; any other direction text sends nothing.
        if (tvMmfx.getText().toString().equals("买入")) {
            trade0320Presenter.modifyOrder(stockInfo, tradeType);
        } else if (tvMmfx.getText().toString().equals("卖出")) {
            trade0320Presenter.modifyOrder(stockInfo, 300);

        }
    }

    /**
     * 打开代码搜索界面
     *
     */
    private void showSearchCode(String searchString) {
        // Closes the custom keyboards so they do not sit over the search screen.
        hideKeyboards();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(searchString, tradeType);
        // Added on the back stack so that closeSearchCode can remove it with popBackStack.
        transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        // Set after commit; onClick reads this flag to block the account dialog while the search
        // screen is open.
        searchCodeFragment.searching = true;
    }

    /**
     * 处理快速下单传入的股票代码和名称
     */
    private void applyQuickOrderStock() {

        // Flag value 1 marks a pending quick order; setting it to 2 makes this run once per
        // handoff, even though onResume calls it on every resume.
        if (app.isQuickOrder == 1) {
            app.setIsQuickOrder(2);
            String stockCode = QLSpUtils.getInstance().getString("quick_order_stock_code");
            String stockName = QLSpUtils.getInstance().getString("quick_order_stock_name");
            int stockMarket = QLSpUtils.getInstance().getInt("quick_order_stock_market");

            // With no stored code nothing changes, though the flag has already been moved to 2.
            if (!TextUtils.isEmpty(stockCode)) {
                mTvCode.setText(stockCode);
                mTvCodeName.setText(stockName);
                trade0600Presenter.queryStockInfo(stockCode);
                currentStockInfo.stockCode = stockCode;
                currentStockInfo.market = (byte) stockMarket;
                market = currentStockInfo.market;

            }
        }
    }

    /**
     * 下单信息校验
     */
    private void checkOrder() {
        // Checks run in order and stop at the first failure: code present, code of exactly 6
        // characters, non-zero price, non-zero amount, agreement number, counterparty seat.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showAlert("请输入股票代码！");
            return;
        } else {

            if (mTvCode.getText().toString().length() != 6) {
                showAlert("股票代码不正确！");
                return;
            }
        }

        if (mPriceAmountView.getTradePrice() == 0.0f) {

            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                showAlert("请输入您卖出证券的价格！");
            } else {

                showAlert("请输入您买入证券的价格！");
            }
            return;
        }

        if (mPriceAmountView.getTradeAmount() == 0.0f) {
            if (TextUtils.equals("卖出", tvMmfx.getText().toString())) {
                showAlert("请输入您卖出证券的数量！");
            } else {
                showAlert("请输入您买入证券的数量！");
            }
            return;
        }
        // An empty agreement number stays 0 and fails the check below; text that is not an int
        // makes Integer.parseInt throw NumberFormatException, which is not caught here.
        int yd = 0;

        if (!TextUtils.isEmpty(mYd.getText().toString())) {
            yd = Integer.parseInt(mYd.getText().toString());
            L.log("呵呵" + mYd.getText().toString().length());
        }

        // e.g. "999999" is rejected and "1000000" passes.
        if (yd < 1000000) {
            showAlert("约定序号必须大于等于100W。请重新输入！");
            return;
        }

        if (mDs.getText().toString().equals("")) {
            showAlert("请输入对手席位");
            return;
        }
        // Passing every check only opens the confirmation dialog; the order is sent from its
        // callback.
        showConfirmDialog();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboards() {
        // Each keyboard is null until its field is first touched, hence the null checks.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    /**
     * 关闭搜索代码界面
     */
    private void closeSearchCode() {
        // The flag is cleared before popping, so the account dialog is allowed again.
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * 读取交易类型和查询列表ID
     */
    private void readArguments() {
        // With no arguments tradeType and listId stay 0.
        Bundle args = this.getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    /**
     * 绑定所有监听器
     */
    private void bindListeners() {
        // Called from initViews; the listeners are attached to views bound by ButterKnife and read
        // fields created earlier in initViews.
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mStickyHeadView.setOnItemClickedListener(stickyItemClickListener);
        mPriceAmountView.setEditTouchedListener(priceEditTouchedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);

        // Any change to the direction text, including one made by the direction dialog, runs
        // onDirectionChanged.
        tvMmfx.addTextChangedListener(directionWatcher);
        // The code watcher is attached only if a code is already shown at this point.
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mTvCode.addTextChangedListener(codeWatcher);
        }

        // Touching the agreement or seat fields hides the custom keyboards; returning false lets
        // the system handle the touch as usual.
        mYd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboards();
                return false;
            }
        });

        mDs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboards();
                return false;
            }
        });


    }

    /**
     * Acts only when tradeType is 158 and the code does not start with 204 or 131; then it shows
     * the availableAmount of the entry whose code matches, or "0".
     */
    private void refreshAvailableMoney() {
        if (tradeType == 158 && !mTvCode.getText().toString().startsWith("204") && !mTvCode.getText().toString().startsWith("131")) {

            // The loop writes "0" for each entry before the match and stops at the match; e.g. for
            // entries A and B with code B it shows "0", then B's amount. With no match "0"
            // remains.
            if (tradeStockInfoList.size() != 0) {
                for (TradeStockInfo stockInfo : tradeStockInfoList) {
                    if (TextUtils.equals(mTvCode.getText().toString(), stockInfo.stockCode)) {
                        mTvAvaiableMoney.setText(stockInfo.availableAmount);
                        break;
                    } else {
                        mTvAvaiableMoney.setText("0");

                    }
                }
            } else {
                mTvAvaiableMoney.setText("0");

            }
        }
    }

    /**
     * 加载交易查询配置信息
     */
    private void loadQueryConfig() {
        // The answer arrives in showConfig, which then starts the list query.
        tradeQueryPresenter.selectFunctionById(listId);
    }

    /**
     * Must run before presenters are used after a pause or hide, since detachPresenters
     * unregisters all seven.
     */
    private void refreshPresenters() {
        tradeQueryPresenter.register();
        trade0500Presenter.register();
        trade0320Presenter.register();
        trade0600Presenter.register();
        trade0502Presenter.register();
        trade0501Presenter.register();
        trade0612Presenter.register();
    }

    /**
     * 查询交易最大委托数量
     */
    private void requestMaxAmount() {
        // Market and stock type come from tradeStockInfo, so this reflects the last showStockInfo2
        // answer.
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = this.mTvCode.getText().toString();
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo.stockType = tradeStockInfo.stockType;
        stockInfo.marketType = tradeStockInfo.market;
        // The same market and type 11 rules as submitOrder, but written to marketType.
        if (stockInfo.marketType == 0) {
            stockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        // 204/131开头的代码按类型11处理
        if (stockInfo.stockType != 11) {
            if (stockInfo.marketType == 1 && stockInfo.stockCode.startsWith("204")) {
                stockInfo.stockType = 11;
            }
            if (stockInfo.marketType == 2 && stockInfo.stockCode.startsWith("131")) {
                stockInfo.stockType = 11;
            }
        }
        // Only tradeType 158 asks for a maximum, and only with a code and a non-zero price; buying
        // uses trade0500Presenter, selling asks trade0501Presenter for holdings.
        if (tradeType == 158) {
            if (!TextUtils.isEmpty(mTvCode.getText().toString()) && mPriceAmountView.getTradePrice() != 0) {
                if (tvMmfx.getText().toString().equals("买入")) {
                    trade0500Presenter.submitStockTrade(stockInfo, tradeType);
                } else if (tvMmfx.getText().toString().equals("卖出")) {
                    trade0501Presenter.queryHoldings(tradeType);

                }
            }
        }
    }

    /**
     * 清空界面数据
     */
    private void clearInputs() {
        // Resets the inputs, five-level view and trend; it leaves the balance, direction and
        // account as they are.
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        mDs.setText("");
        mYd.setText("");

    }

    /**
     * 显示股东账户选择对话框
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> listSelect = new ArrayList<SheetItem>();

        // One entry per holder, labelled by getAccountLabel, so a dialog index equals a holder
        // index.
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            SheetItem sheetItem = new SheetItem(getAccountLabel(i));
            listSelect.add(sheetItem);
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("选择账户");
        singleChoiceIosDialog.setItems(listSelect, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int index, SheetItem item) {
                // The chosen index is used by submitOrder for holderAccount.
                mTvGdzh.setText(item.title);
                accountIndex = index;
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     * Runs from the direction watcher: updates the label, asks trade0612Presenter with 158 for
     * selling and 300 for buying, then asks for the maximum again and reloads the stock info.
     */
    private void onDirectionChanged() {

        TradeStockInfo stockInfo = new TradeStockInfo();
        String editable = mTvCode.getText().toString();
        tvMmfx.getText().toString();
        stockInfo.stockCode = editable;
        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖数量");
            trade0612Presenter.queryStockList(stockInfo, 158);
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买数量");
            trade0612Presenter.queryStockList(stockInfo, 300);
        }

        requestMaxAmount();
        // Reloads even when the code is empty.
        trade0600Presenter.queryStockInfo(this.mTvCode.getText().toString());


    }

    /**
     * 显示买卖方向选择对话框
     */
    private void showDirectionDialog() {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> listSelect = new ArrayList<SheetItem>();
        SheetItem sheetItem1 = new SheetItem("买入");
        SheetItem sheetItem2 = new SheetItem("卖出");
        listSelect.add(sheetItem1);
        listSelect.add(sheetItem2);

        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("选择买卖方向");
        singleChoiceIosDialog.setItems(listSelect, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int index, SheetItem item) {
                // Setting the text fires directionWatcher, which does the reloading.
                tvMmfx.setText(item.title);
                hideKeyboards();
            }
        });
        singleChoiceIosDialog.show();
        hideKeyboards();


    }

    /**
     * 显示下单确认对话框
     */
    private void showConfirmDialog() {
        // Lists the order as it will be sent; the price and amount are shown as the numbers the
        // view returns.
        List<String> confirmContents = new ArrayList<String>();
        confirmContents.add("账户：" + app.stockAccountInfo.basicInfo.accountId);
        String acCode = mTvGdzh.getText().toString();
        // The label has the form "holderType:holderCode", so index 1 is the code; e.g. "1:A123"
        // gives "A123".
        acCode = acCode.length() == 0 ? "" : acCode.split(":")[1];
        confirmContents.add("股东账号：" + acCode);
        confirmContents.add("代码：" + this.mTvCode.getText().toString());
        confirmContents.add("名称：" + this.mTvCodeName.getText().toString());
        if (tvMmfx.getText().toString().equals("买入")) {
            confirmContents.add("交易类型：成交确认买入");

        } else {

            confirmContents.add("交易类型：成交确认卖出");
        }
        confirmContents.add("申报价格：" + this.mPriceAmountView.getTradePrice());
        confirmContents.add("申报数量：" + this.mPriceAmountView.getTradeAmount());
        confirmContents.add("约定号：" + mYd.getText().toString());
        confirmContents.add("对手席位号：" + mDs.getText().toString());

        confirmContents.add("");
        confirmContents.add("你是否确认以上委托");
        DialogUtils dialog = new DialogUtils(getContext(), "协议成交确认", "", confirmContents, false);
        dialog.show();
        // The order is sent from onCancel; onConfirm only dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
                //清空资金
                mTvPrice.setText("");

            }
        });
    }


    /**
     * 取消行情请求并分离所有Presenter
     */
    private void detachPresenters() {

        // Stops quote (10) and trend (33) requests so no answers arrive while paused or hidden.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }

        if (tradeQueryPresenter != null) {
            tradeQueryPresenter.unregister();
        }

        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }

        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }

        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }

        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }

        if (trade0320Presenter != null) {
            trade0320Presenter.unregister();
        }

        if (trade0612Presenter != null) {
            trade0612Presenter.unregister();
        }


    }

    /**
     * Stores the holdings list from trade0612Presenter and shows the available amount from it.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> tradeStockInfos) {
        this.tradeStockInfoList = tradeStockInfos;
        refreshAvailableMoney();
    }

    /**
     * When a request fails, a quote is still asked for with the last known market and code.
     */
    @Override
    public void onError2(String errorMessage) {
        requestQuote(market, currentStockInfo.stockCode);
    }

    private void clearAvailableMoney() {
        mTvAvaiableMoney.setText("");
    }

    /**
     * The list replaces stockItemGroups, which the row click listener indexes by position.
     */
    @Override
    public void showResults(List<List<StockItemData>> results) {
        stockItemGroups = results;
        mStickyHeadView.setData(stockItemGroups);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guz_trade_operate;
    }

    /**
     * Creates the shared objects before bindListeners and before any presenter answer can read
     * them.
     */
    @Override
    protected void initViews() {
        stockItemGroups = new ArrayList<List<StockItemData>>();
        tradeStockInfo = new TradeStockInfo();
        tradeStockInfoList = new ArrayList<>();
        currentStockInfo = new StockInfo();
        // Looked up only once; later calls keep the same service.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0502Presenter = new Trade0502Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        tradeQueryPresenter = new TradeQueryPresenter(this);
        trade0320Presenter = new Trade0320Presenter(this);
        trade0612Presenter = new Trade0612Presenter(this);


        // The app singleton holds the account info and the quick-order flag.
        app = QlMobileApp.getInstance();

        mPrice.setHint("委托价格");
        etSubAmount.setHint("委托数量");

        // Hides the position block, the shareholder input and the available amount text, which
        // this screen does not use.
        mPosition.setVisibility(View.GONE);
        mSubMr.setText("下单");
        mRlSubGdh.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);

        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖数量");
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买数量");

        }
        bindListeners();

        // Shows the account at accountIndex, which starts at 0, or "" when there are no holders.
        mTvGdzh.setText(getAccountLabel(accountIndex));
        // Arguments are read after the views are set up, so tradeType is still 0 until this call.
        readArguments();
        clearAvailableMoney();
        trade0501Presenter.eventType = 2;

    }

    @OnClick({R2.id.tv_mmfx, R2.id.btn_sub_mr, R2.id.tv_gzdh, R2.id.rl_sub_code, R2.id.btn_sub_mr2, R2.id.tv_money_all})
    public void onClick(View v) {
        // Views are told apart by id; the ids come from R while the bindings use R2.
        int i = v.getId();
        if (i == R.id.tv_mmfx) {
            showDirectionDialog();

        } else if (i == R.id.btn_sub_mr) {
            hideKeyboards();
            checkOrder();

        } else if (i == R.id.tv_gzdh) {
            // While the search screen is open the account dialog is not shown.
            if (searchCodeFragment != null && searchCodeFragment.searching) {
                return;
            }
            showAccountDialog();

        } else if (i == R.id.rl_sub_code) {
            // Opens the search with the current code as the starting text and also asks
            // trade0502Presenter for its default query.
            showSearchCode(mTvCode.getText().toString());
            trade0502Presenter.queryDefault();

        } else if (i == R.id.btn_sub_mr2) {
            clearInputs();
            mTvPrice.setText("");

        } else if (i == R.id.tv_money_all) {
            // With no code the stored maximum is dropped, so the amount field ends up empty.
            if (mTvCode.getText().toString().equals("")) {
                maxAmount = "";
                etSubAmount.setText("");
            }
            etSubAmount.setText(maxAmount);

        }
    }

    /**
     * EventBus is released here and not in onPause, so events can still arrive while paused.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Accepts a stock change only when its changeValue equals this fragment's tradeType and its
     * code is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }

        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }

        // A market of 0 is derived from the code and written back into the event.
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }

        // Clears before setting the new code, since clearInputs blanks the code and name.
        clearInputs();

        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryStockInfo(event.stockCode);

        TradeStockInfo stockInfo = new TradeStockInfo();
        String editable = event.stockCode;
        tvMmfx.getText().toString();
        stockInfo.stockCode = editable;
        // Selling asks with 158 and buying with 300, as in onDirectionChanged.
        if (tvMmfx.getText().toString().equals("卖出")) {
            tvAvaiableMoneyText.setText("可卖数量");
            trade0612Presenter.queryStockList(stockInfo, 158);
        } else if (tvMmfx.getText().toString().equals("买入")) {
            tvAvaiableMoneyText.setText("可买数量");
            trade0612Presenter.queryStockList(stockInfo, 300);
        }


        // Stores the code, name and market that requestQuote and showErrorMessage later use.
        currentStockInfo.stockCode = event.stockCode;
        currentStockInfo.stockName = event.stockName;
        currentStockInfo.market = event.market;
        market = currentStockInfo.market;
    }

    /**
     * Showing registers EventBus and presenters and reloads the config; hiding closes the search
     * screen, releases the presenters and clears the inputs and balance.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearInputs();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            hideKeyboards();
            refreshPresenters();
            loadQueryConfig();
        } else {
            closeSearchCode();
            detachPresenters();
            clearInputs();
            //清空资金
            mTvPrice.setText("");

        }
    }

    /**
     * Only the presenters are released here; EventBus stays registered until onDetach.
     */
    @Override
    public void onPause() {
        super.onPause();
        detachPresenters();
    }

    /**
     * Runs the show steps only when the fragment is visible, and only here is the quick-order
     * stock applied.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            refreshPresenters();
            loadQueryConfig();
            applyQuickOrderStock();
        }
    }

    /**
     * An empty contract number means no success; then nothing on screen changes.
     */
    @Override
    public void showOrderResult(OrderAnserBean orderAnswer) {
        if (!TextUtils.isEmpty(orderAnswer.contractNo)) {
            showAlert("委托成功,合约编号：" + orderAnswer.contractNo);
            hideKeyboards();
            clearInputs();
            //清空资金
            mTvPrice.setText("");

        }
    }

    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * Returns "holderType:holderCode" for a valid index and "" otherwise, e.g. index 2 with two
     * holders gives "".
     */
    private String getAccountLabel(int index) {
        if (app.stockAccountInfo.stockHolders.size() > index) {
            return app.stockAccountInfo.stockHolders.get(index).holderType + ":" + app.stockAccountInfo.stockHolders.get(index).holderCode;
        } else {
            return "";
        }
    }

    /**
     * Falls back to index 0, then picks the first holder whose market equals the given one; the
     * parameter hides the market field.
     */
    private void selectAccount(int market) {
        accountIndex = 0;
        mTvGdzh.setText(getAccountLabel(accountIndex));

        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            if (market == app.stockAccountInfo.stockHolders.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(getAccountLabel(accountIndex));
                break;
            }
        }
    }

    /**
     * Left empty for this screen.
     */
    @Override
    public void showStockList(List<TradeStockInfo> stockList) {

    }

    /**
     * Stored before anything else, since submitOrder, requestMaxAmount and handleStockQuote read
     * it.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        tradeStockInfo = stockInfo;
        selectAccount(stockInfo.market);
        // The quote uses the market field and the stored code, not the values in this answer.
        requestQuote(market, currentStockInfo.stockCode);
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice, this.getContext());
        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice, this.getContext());
        mTvCode.setText(stockInfo.stockCode);
        mTvCodeName.setText(stockInfo.stockName);
        mPriceAmountView.setAmountUnit(stockInfo.amountUnit);
    }

    /**
     * Puts back the last accepted code and name after a failed lookup.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        mTvCode.setText(currentStockInfo.stockCode);
        mTvCodeName.setText(currentStockInfo.stockName);
    }

    /**
     * Answers arrive in showStock with request type 10.
     */
    private void requestQuote(byte market, String code) {
        // 请求5档行情和报价
        this.hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * The first config item becomes the fixed head and the rest scroll; e.g. five items give one
     * fixed head and four scrolling heads.
     */
    @Override
    public void showConfig(TradeQueryConfigBean queryConfig) {
        this.queryConfig = queryConfig;
        List filteredItems = new ArrayList<>();
        if (this.queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setScrollFiledNum(3);

            // Starts at 1 because item 0 is the fixed head.
            for (int i = 1; i < this.queryConfig.stockItems.size(); i++) {
                filteredItems.add(this.queryConfig.stockItems.get(i));
            }
            mStickyHeadView.setHeadGroupData(filteredItems);
            if (this.queryConfig.stockItems.size() > 0) {
                mStickyHeadView.setFixHead(this.queryConfig.stockItems.get(0).name);
            }
            mStickyHeadView.setIsSupportSort(false);
            mStickyHeadView.setIsShowFixTextView(true);
            // The list query starts only once a config exists; its rows come back in showResults.
            tradeQueryPresenter.requestQuery("trade_query_stock");
        }
    }

    /**
     * Only type 10 answers are handled; a null stock is ignored.
     */
    @Override
    public void showStock(boolean isPeriodQuery, StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (stockInfo.requestType == 10) {
            handleStockQuote(isPeriodQuery, stockInfo);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Two known quote errors are ignored; any other error is shown and clears the inputs.
     */
    @Override
    public void showError2(String errorMessage) {
        if (errorMessage.equals("-410612003行情服务器未运行.") || errorMessage.endsWith("无此行情")) {

        } else {
            showAlert(errorMessage);
            clearInputs();
            hideKeyboards();

        }
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Only type 33 trend answers update the layout, drawn against currentStockInfo.
     */
    @Override
    public void onTrendData(TrendData trendData) {
        if (trendData != null && trendData.requestType == 33) {

            mTrendLayout.updateTrend(trendData, currentStockInfo);
            mTrendLayout.setStockInfo(currentStockInfo);
        }
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * Shows the balance of the first entry whose currency is "1"; with no such entry the text is
     * unchanged.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyInfos, MDBFNew mdbfQuery) {
        for (MoneyInfoBean moneyInfoBean : moneyInfos) {
            if (TextUtils.equals(moneyInfoBean.currency, "1")) {
                mTvPrice.setText(moneyInfoBean.balance);
                break;
            }
        }
    }

    /**
     * Stores the maximum amount used by the all-amount button and shows it.
     */
    @Override
    public void showMessage8(String price) {

        L.log(TAG105, "showTrade0500Info:maxAmount" + price);
        long maxAmount8;
        try {
            // Text that is not a long, e.g. an error message, gives 0 and is shown as a toast;
            // "1500" gives 1500.
            maxAmount8 = Long.parseLong(price);
        } catch (Exception e) {
            maxAmount8 = 0;
            ToastUtils.showToast(this.context, price);
        }
        maxAmount = String.valueOf(maxAmount8);

        mTvAvaiableMoney.setText(maxAmount);

    }

    /**
     * Passes the trade type and list id as arguments so they come back through readArguments.
     */
    public static GzxycjFragment newInstance(int tradeType, int listId) {
        GzxycjFragment fragment = new GzxycjFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Refreshes the five-level view only once a stock name is shown, and the trend only if its
     * layout is visible.
     */
    private void handleStockQuote(boolean isPeriodQuery, StockInfo stockInfo) {

        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = stockInfo.stockCode;
            trendBean.market = stockInfo.market;
            trendBean.trendType = 0;
            // Cancels the previous trend request before asking for a new one.
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        // Only a direct answer, not a periodic one, replaces currentStockInfo and sets the default
        // price.
        if (isPeriodQuery == false) {
            currentStockInfo = stockInfo;
            // Buying prefers tradeStockInfo's buy quote, then its last price, then its close
            // price, skipping each value whose text is "0.00"; selling does the same starting from
            // the sell quote.
            if (tvMmfx.getText().toString().equals("买入")) {
                if (!tradeStockInfo.buyQuotePrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(tradeStockInfo.buyQuotePrice);
                } else if (!tradeStockInfo.lastPrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(tradeStockInfo.lastPrice);
                } else {
                    mPriceAmountView.setTradePrice(tradeStockInfo.closePrice);
                }
            } else {
                if (!tradeStockInfo.sellQuotePrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(tradeStockInfo.sellQuotePrice);
                } else if (!tradeStockInfo.lastPrice.toString().equals("0.00")) {
                    mPriceAmountView.setTradePrice(tradeStockInfo.lastPrice);
                } else {
                    mPriceAmountView.setTradePrice(tradeStockInfo.closePrice);
                }
            }

            // Only a sell refreshes the available amount here.
            if (tvMmfx.getText().toString().equals("卖出")) {
                refreshAvailableMoney();
            }


        }
    }

}
