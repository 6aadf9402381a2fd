/*
 * Screen for entering and submitting an exercise order: it selects a code, shows quotes and an
 * entrust list, checks the inputs and sends the order through Trade0300Presenter. A code arrives
 * either as a StockChangeEvent on the EventBus or as a tap on an entrust list row. Both paths
 * clear the inputs, fill in code and name, start presenter queries and store code and market in
 * stockInfo. Presenter callbacks then choose the shareholder account, request a quote (request 10)
 * and a trend (request 33) from the quote service, and fill in prices. Presenters are registered
 * when the fragment is shown and unregistered on pause or hide, so their results only arrive while
 * it is visible.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.presenter.Trade0610Presenter;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.view.ITrade0610View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QzxqFragment extends TradeBaseFragment implements ITrade0501View, IHq33View, ITrade0600View,
        IHq10View, ITradeQueryNewEntrustView, ITrade0300View, ITrade0610View {
    @BindView(R2.id.tv_gzdh) TextView mTvGdzh;
    @BindView(R2.id.tv_code) TextView mTvCode;
    @BindView(R2.id.tv_avaiable_multi) TextView mTvAvaiableAmount;
    @BindView(R2.id.hv_list_view_new) HVListView mHVListView;
    @BindView(R2.id.ll_position) LinearLayout mLlPosition;
    @BindView(R2.id.tv_code_name) TextView mTvCodeName;
    @BindView(R2.id.tv_available_xianjin) TextView mTvAvaiableMoney;
    @BindView(R2.id.tv_price_amount) TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.stockfiveview) StockFiveView mStockFiveView;
    @BindView(R2.id.stocktrendview) StockTrendLayout mTrendLayout;
    @BindView(R2.id.rl_dt_zt) RelativeLayout mRlDtZt;
    @BindView(R2.id.et_sub_price) EditText mEtSubPrice;
    @BindView(R2.id.et_sub_amount) EditText mEtSubAmount;
    @BindView(R2.id.btn_sub_mr) Button mBtnSubMr;
    @BindView(R2.id.sticky_head_view_new) StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.progress_bar) ProgressBar mpb;
    private String tradeAccount;
    /**
     * Index into app.stockAccountInfo.stockHolders, set by selectAccount or the account dialog.
     * submitOrder reads the account from the mTvGdzh label text, not from this index.
     */
    private int selectedAccountIndex;
    /**
     * Replaced by each showStockInfo2 or onStockInfo callback. submitOrder takes marketType and
     * stockType from it.
     */
    private TradeStockInfo tradeStockInfo;
    private String shareholderAccount;
    private Trade0501Presenter trade0501Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0610Presenter trade0610Presenter;
    private BuySellQueryNewEntrustPresenter buySellPresenter;
    /**
     * Code and market used for quote and trend requests. It is set when a stock is selected, and
     * updateStockInfo replaces it with non-search quote results.
     */
    private StockInfo stockInfo;
    private QlMobileApp app;
    private QlgSdkGetHqService hqService;
    /**
     * Read from the arguments in readArguments. tradeType filters StockChangeEvents and is passed
     * to the keyboards, the search fragment, clearInputs and submitOrder.
     */
    private int listId;
    private int tradeType;
    /**
     * Latest entrust list result. Row taps read the tapped row from it by position.
     */
    private MDBFNew stockList;
    private KeyboardPriceUtil priceKeyboard, amountKeyboard;
    private QLSearchCodeFragment searchFragment;
    private boolean hasSelectedStock;//是否选择股票
    private TradeQueryConfigBean queryConfig;
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_sjwt_qzxq;
    }

    @Override
    protected void initViews() {
        mEtSubPrice.setHint("行权价格");
        mEtSubAmount.setHint("委托数量");
        mLlPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);

        // Presenters receive this fragment as their view, so their results come back through the
        // interface methods below.
        app = QlMobileApp.getInstance();
        tradeStockInfo = new TradeStockInfo();
        trade0501Presenter = new Trade0501Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0610Presenter = new Trade0610Presenter(this);
        buySellPresenter = new BuySellQueryNewEntrustPresenter(this);
        new ArrayList<>();
        new ArrayList<>();
        stockInfo = new StockInfo();
        // The quote service is looked up through ARouter once. cancelRequests checks it for null
        // before use.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }


        tradeStockInfo = new TradeStockInfo();
        // selectedAccountIndex is still 0 here, so the label shows the first holder, or "" when
        // there are no holders.
        mTvGdzh.setText(getAccountName(selectedAccountIndex));
        // tradeType and listId keep their default 0 until this runs.
        readArguments();
        bindListeners();
        trade0501Presenter.eventType = 2;
    }

    @OnClick({R2.id.tv_gzdh, R2.id.rl_sub_code, R2.id.tv_money_all, R2.id.btn_sub_mr})
    public void onClick(View view) {
        // The tv_money_all branch copies the displayed available-amount text unchanged into the
        // amount field, e.g. "1000" becomes amount "1000".
        int viewID = view.getId();
        if (viewID == R.id.tv_gzdh) {// 更改股东账号
            showAccountDialog();
        } else if (viewID == R.id.rl_sub_code) {
            openSearchCode(mTvCode.getText().toString());
        } else if (viewID == R.id.tv_money_all) {
            mEtSubAmount.setText(mTvAvaiableMoney.getText().toString());
        } else if (viewID == R.id.btn_sub_mr) {
            showAlert();
        }
    }

    /**
     * EventBus registration made in onResume or onHiddenChanged stays through pauses and is
     * removed only here. The isRegistered check keeps the unregister call to cases where this
     * object is actually registered.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Ignores events for other trade types and events with an empty code. A market of 0 is derived
     * from the code, and the event object itself is changed. Inputs are cleared before the new
     * code and name are set, because clearInputs would otherwise erase them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getTradeMarket(0, event.stockCode);
        }

        clearInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        //query0600
        trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_stock");
        //query0501
        trade0501Presenter.queryHoldings(tradeType);
        //query0610
        trade0610Presenter.submitQuery(event.stockCode);

        // Code and market are stored last. showStockInfo2 and onError2 later use them to request
        // the quote.
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
    }


    private void bindListeners() {
        mStickyHeadView.setOnItemClickedListener(itemClickListener);
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(priceTouchListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewListener);
    }

    /**
     * Tapping a price in the five-level view copies it into the trade price.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String data) {
            mPriceAmountView.setTradePrice(data);
        }
    };

    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            if (TextUtils.isEmpty(mTvCode.getText().toString())) {
                return;
            }
            mTvCode.getText().toString().length();
        }
    };

    /**
     * Passes the ratio picked on the amount keyboard to the price/amount view, which works out the
     * amount from it.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String ratio) {
            mPriceAmountView.setAmountByRatio(ratio);
        }
    };

    private KeyboardPriceUtil.OnConfirmClickListener confirmListener = new KeyboardPriceUtil.OnConfirmClickListener() {

        @Override
        public void onConfirmClick() {

        }
    };


    /**
     * Loads the tapped row from stockList. The local stockInfo hides the field of the same name,
     * hence QzxqFragment.this. Unlike onEvent, this path does not query holdings, and it derives
     * the market from the row's marketType and code.
     */
    private StickyHeadNewEntrustView.OnItemClickListener itemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TradeStockInfo stockInfo = HVSItemData.readStockInfoWithAccount(stockList, position);
            clearInputs();
            mTvCode.setText(stockInfo.code);
            mTvCodeName.setText(stockInfo.name);
            trade0600Presenter.queryByCodeAndAccountType(stockInfo.code, "trade_query_stock", stockInfo.marketType);
            //query0610
            trade0610Presenter.submitQuery(stockInfo.code);

            QzxqFragment.this.stockInfo.stockCode = stockInfo.code;
            QzxqFragment.this.stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.marketType, stockInfo.code);
            hasSelectedStock = true;
            // Remembers the row's shareholder account and marks a stock as chosen.
            shareholderAccount = stockInfo.account;
        }
    };

    private TradePriceAmountView.editTouchedListener priceTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // A new keyboard is built on every touch. The field keeps only the latest one, so
            // hideKeyboards can hide it.
            priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmListener);
        }

        @Override
        public void onAmountTouched(EditText amount) {
            // Amount keyboard type 2. Only this keyboard gets the ratio listener. Like the price
            // keyboard, only the most recent one is kept for hideKeyboards.
            amountKeyboard = new KeyboardPriceUtil(context, amount, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };


    /**
     * Inputs are cleared on every visibility change. When shown, the fragment registers with
     * EventBus, closes the custom keyboards, registers the presenters and reloads the list config.
     * When hidden, it closes the search screen and unregisters the presenters and quote requests.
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
            loadAll();
            loadEntrustConfig();
        } else {
            popSearchFragment();
            cancelRequests();
            clearInputs();
        }
    }

    /**
     * Pairs with onResume, which registers again only when the fragment is not hidden, so a hidden
     * fragment stays unregistered after a resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            loadAll();
            loadEntrustConfig();
        }
    }

    /**
     * Chooses the account for the returned market type, then requests the quote for the code
     * stored at selection. The price comes from the first non-empty of preferred, fallback and
     * default, e.g. an empty preferred and a fallback of "1.23" give "1.23".
     */
    @Override
    public void showStockInfo2(TradeStockInfo info) {
        tradeStockInfo = info;
        selectAccount(tradeStockInfo.marketType);
        requestStockQuote(stockInfo.market, stockInfo.stockCode);
        mPriceAmountView.setPriceZT(info.limitUpPrice, getContext());
        mPriceAmountView.setPriceDT(info.limitDownPrice, getContext());
        if (!TextUtils.isEmpty(info.preferredPrice)) {
            mPriceAmountView.setTradePrice(tradeStockInfo.preferredPrice);
        } else if (!TextUtils.isEmpty(info.fallbackPrice)) {
            mPriceAmountView.setTradePrice(tradeStockInfo.fallbackPrice);
        } else {
            mPriceAmountView.setTradePrice(tradeStockInfo.defaultPrice);
        }
    }

    /**
     * An empty amount is shown as "0" and an empty price is set as "0.0", so the fields are never
     * left blank.
     */
    @Override
    public void onStockInfo(TradeStockInfo info) {
        tradeStockInfo = info;
        selectAccount(tradeStockInfo.marketType);
        if (TextUtils.isEmpty(info.amount)) {
            mTvAvaiableMoney.setText("0");
        } else {
            mTvAvaiableMoney.setText(info.amount);
        }

        if (TextUtils.isEmpty(info.price)) {
            mPriceAmountView.setTradePrice("0.0");
        } else {
            mPriceAmountView.setTradePrice(info.price);
        }
    }

    /**
     * 股票信息 行情切换时更新数据
     *
     * @param stockInfo 当前显示的股票信息
     */
    private void updateStockInfo(boolean isSearch, StockInfo stockInfo) {
        // Five-level data is shown only while a stock name is displayed, so a quote arriving after
        // clearInputs does not refill the cleared view.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
        // The trend is requested only while its layout is visible. Any pending request 33 is
        // cancelled first, and the new one starts at index 0.
        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.code = stockInfo.stockCode;
            trendBean.market = stockInfo.market;
            trendBean.startIndex = (short) 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        // Quotes for search lookups do not replace the stored stockInfo, so trend updates keep
        // following the selected stock.
        if (!isSearch) {
            this.stockInfo = stockInfo;
        }
    }

    /**
     * When the stock query fails, the market is derived from the displayed code and the quote is
     * still requested.
     */
    @Override
    public void onError2(String msg) {
        selectAccount(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText()
                .toString()));
        requestStockQuote(stockInfo.market, stockInfo.stockCode);
    }

    @Override
    public void onError(String msg) {
    }

    /**
     * Starts from index 0, so the first holder is shown when no market matches. The first matching
     * holder wins, e.g. holder markets [1, 2] with marketNo 2 give index 1.
     */
    private void selectAccount(int marketNo) {
        selectedAccountIndex = 0;
        mTvGdzh.setText(getAccountName(selectedAccountIndex));
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            if (marketNo == app.stockAccountInfo.stockHolders.get(i).market) {
                selectedAccountIndex = i;
                mTvGdzh.setText(getAccountName(selectedAccountIndex));
                break;
            }
        }
    }

    /**
     * Label format is "holderType:holderCode". An index past the end gives "", which submitOrder
     * and showConfirmDialog then pass to substring(3), and that throws
     * StringIndexOutOfBoundsException for labels shorter than three characters.
     */
    private String getAccountName(int index) {
        if (app.stockAccountInfo.stockHolders.size() > index) {
            return app.stockAccountInfo.stockHolders
                    .get(index).holderType
                    + ":"
                    + app.stockAccountInfo.stockHolders
                    .get(index).holderCode;
        } else {
            return "";
        }
    }


    /**
     * 显示股东账号选择框
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> data = new ArrayList<>();
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
            SheetItem item = new SheetItem(getAccountName(i));
            data.add(item);
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(data, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvGdzh.setText(sheetItem.title);
                selectedAccountIndex = which;
            }
        });
        dialog.show();
    }

    /**
     * The keys written here are the ones readArguments reads.
     */
    public static QzxqFragment newInstance(int tradeType, int listId) {
        QzxqFragment qzxqFragment = new QzxqFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        qzxqFragment.setArguments(bundle);
        return qzxqFragment;
    }

    @Override
    public void showStock(final boolean isSearch, StockInfo stockInfo) {
        // Only quote responses with funcId 10, the id used in requestStockQuote, are handled.
        // isSearch is passed on to updateStockInfo.
        if (stockInfo != null && stockInfo.funcId == 10) {
            updateStockInfo(isSearch, stockInfo);
        }
    }

    @Override
    public void onTrendData(TrendData trendData) {
        // Only trend responses with funcId 33 are drawn, using the stored stockInfo.
        if (trendData != null && trendData.funcId == 33) {
            mTrendLayout.updateTrend(trendData, stockInfo);
            mTrendLayout.setStockInfo(stockInfo);
        }
    }

    @Override
    public void onOrderAnswer(OrderAnserBean answerBean) {
        // The progress bar and submit button are restored on every answer. The success alert and
        // the reset happen only when a contract number came back.
        mpb.setVisibility(View.GONE);
        mBtnSubMr.setEnabled(true);
        if (!TextUtils.isEmpty(answerBean.contractNo)) {
            showAlert("委托成功,合约编号：" + answerBean.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    @Override
    public void showError2(String msg) {
        // Restores the submit state that showConfirmDialog changed, then shows the error and
        // resets the form.
        mpb.setVisibility(View.GONE);
        mBtnSubMr.setEnabled(true);
        showAlert(msg);
        clearInputs();
        hideKeyboards();
    }

    private void submitOrder() {
        // The order is built from the current screen text. Only marketType and stockType come from
        // tradeStockInfo.
        TradeStockInfo orderInfo = new TradeStockInfo();
        orderInfo.code = mTvCode.getText().toString();
        orderInfo.name = mTvCodeName.getText().toString();
        orderInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        orderInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        orderInfo.marketType = tradeStockInfo.marketType;
        // Strips the label prefix the same way as the confirm dialog: four characters when the
        // label is 14 long, otherwise three.
        String gdzh = mTvGdzh.getText().toString();
        // Example: a 13-character label "AB:0123456789" becomes "0123456789".
        orderInfo.account = gdzh.length() == 14 ? gdzh.substring(4) : gdzh.substring(3);
        // For this one exact name, market type 1 is set before the type 11 checks, so the "204"
        // rule can apply to it.
        if (mTvCodeName.getText().equals("14德兴债")) {
            orderInfo.marketType = 1;
        }
        orderInfo.stockType = tradeStockInfo.stockType;
        // Market 0 is filled in before the type 11 checks, so those checks see the derived market.
        if (orderInfo.marketType == 0) {
            orderInfo.marketType = TradeInfoUitls
                    .getMarketTypeByCode(orderInfo.code);
        }
        // codes starting with 204 on market 1 or 131 on market 2 are sent as type 11
        if (orderInfo.stockType != 11) {
            // Example: market 1 with code "204001" is sent with stockType 11.
            if (orderInfo.marketType == 1
                    && orderInfo.code.startsWith("204")) {
                orderInfo.stockType = 11;
            }
            if (orderInfo.marketType == 2
                    && orderInfo.code.startsWith("131")) {
                orderInfo.stockType = 11;
            }
        }

        // tradeAccount, tradeType and the flag true go to the presenter, whose answer arrives in
        // onOrderAnswer or showError2.
        trade0300Presenter.submitOrder(orderInfo, tradeType, true, tradeAccount);
    }

    private void openSearchCode(String code) {
        // The search screen is added on the back stack over fl_content and starts from the current
        // code. popSearchFragment resets searching and pops it again.
        hideKeyboards();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchFragment)
                .addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        searchFragment.searching = true;
    }

    private void showAlert() {
        // Checks are made in order and the first failure is shown, e.g. a five-character code
        // gives the wrong-code message even when the price is 0.
        String msg;
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            msg = "请输入行权代码！";
        } else if (mTvCode.getText().toString().length() != 6) {
            msg = "行权代码不正确！";
        } else if (mPriceAmountView.getTradePrice() == 0) {
            msg = "请输入价格！";
        } else if (mPriceAmountView.getTradeAmount() == 0) {
            msg = "请输入数量！";
        } else {
            showConfirmDialog();
            return;
        }
        showAlert(msg);
    }

    private void showAlert(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * Only hides the price and amount keyboards.
     */
    private void hideKeyboards() {
        // Either keyboard is null until its field has been touched once.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    /**
     * Registers the same five presenters that cancelRequests unregisters.
     */
    private void loadAll() {
        buySellPresenter.register();
        trade0300Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
        trade0610Presenter.register();
    }

    private void loadEntrustConfig() {
        // The config result arrives in showConfig, which then queries the entrust list.
        buySellPresenter.loadConfig(listId);
    }

    /**
     * Cancels quote request 10 and trend request 33 and unregisters the presenters. The null
     * checks let this run before initViews has created them.
     */
    private void cancelRequests() {
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (buySellPresenter != null) {
            buySellPresenter.unregister();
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
        if (trade0610Presenter != null) {
            trade0610Presenter.unregister();
        }
    }

    private void popSearchFragment() {
        if (searchFragment != null) {
            searchFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * Without arguments, tradeType and listId stay 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * Resets the text fields and the price view for the current tradeType, and clears the
     * five-level and trend widgets.
     */
    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
    }

    private void showConfirmDialog() {
        List data = new ArrayList();
        data.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        String gdzh = mTvGdzh.getText().toString();
        // The account is shortened with the same 14/3-or-4 rule as in submitOrder, so the
        // confirmed account matches the one sent.
        data.add("股东账号：" + (gdzh.length()==14?gdzh.substring(4):gdzh.substring(3)));
        data.add("证券代码：" + mTvCode.getText().toString());
        data.add("证券名称：" + mTvCodeName.getText().toString());
        data.add("交易类型：行权");
        data.add("行权价格：" + mPriceAmountView.getTradePrice());
        data.add("行权数量：" + mPriceAmountView.getTradeAmount());
        data.add("");
        data.add("确认委托吗？");
        final DialogUtils dialog = new DialogUtils(getContext(), "权证行权","", data,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The progress bar is shown and the submit button disabled before sending.
                // onOrderAnswer and showError2 undo both.
                mpb.setVisibility(View.VISIBLE);
                mBtnSubMr.setEnabled(false);
                submitOrder();
            }
        });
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
    public void showConfig(TradeQueryConfigBean config) {
        // A null config changes nothing. Otherwise the header is linked to the list view, its
        // columns and header items are set, loading is cleared and the entrust query is started.
        this.queryConfig = config;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(config.marketName, config.columnIndexes);
            List<StockItemData> listParams = new ArrayList<>();
            // The header items are copied into a new list before being handed to the header view.
            listParams.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(listParams);
            mStickyHeadView.loading = false;
            buySellPresenter.queryEntrust("trade_query_stock");
        }
    }

    @Override
    public void showEntrustResult(MDBFNew stockList) {
        // Kept so that row taps can read a row by position.
        this.stockList = stockList;
        mStickyHeadView.onDataReceived(stockList);
    }

    @Override
    public void showStocks2(List<TradeStockInfo> stockList) {}

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Recreates the request object if it was cleared, so callers never get null.
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    private void requestStockQuote(byte market, String stock) {
        // Cancels any earlier quote request so that only the latest stock's quote comes back
        // through showStock.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stock, this, 10);

    }
}
