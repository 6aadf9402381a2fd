/*
 * Drives a screen for convertible-bond put-back or conversion orders, where the stock comes from a
 * holdings row, a search child fragment or a StockChangeEvent. A chosen code goes to
 * trade0600Presenter, whose showStockInfo2 reply sets market, account type, limit prices and a
 * default price, then starts a quote subscription whose showStock pushes feed the five-level view,
 * the trend chart and the available label. Price edits ask trade0500Presenter for a maximum
 * quantity, holdings from trade0501Presenter fill the same label, and the submit button goes
 * through validation and a confirm dialog to trade0300Presenter. Presenters and the EventBus
 * subscription are registered while the fragment is visible and resumed, and presenters are
 * unregistered when it is hidden or paused. The field tradeType, switched by the entrust-type
 * label, is passed to the order, maximum-quantity and holdings requests.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment;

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
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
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
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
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

public class ZghsFragment extends TradeBaseFragment implements ITrade0501View, IHq33View, ITrade0600View,
        IHq10View, ITradeQueryNewEntrustView, ITrade0300View, ITrade0500View
{

    @BindView(R2.id.rl_sub_dtzt)
    RelativeLayout mRlDtZt;
    @BindView(R2.id.five_view)
    StockFiveView mStockFiveView;
    @BindView(R2.id.trend_layout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;
    @BindView(R2.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.equivalent_price_amount)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.hv_listview)
    HVListView mHVListView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnSubMr;
    @BindView(R2.id.headView)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.mpb)
    ProgressBar mpb;
    @BindView(R2.id.ll_position)
    LinearLayout mLlPosition;
    @BindView(R2.id.tv_wtlx)
    TextView mTvWtlX;
    @BindView(R2.id.et_sub_amount)
    EditText mEtSubAmount;
    @BindView(R2.id.et_sub_price)
    EditText mEtSubPrice;
    /**
     * Last stock info returned through showStockInfo2; it starts as an empty instance, so its
     * market and account type read as defaults until a reply arrives.
     */
    private TradeStockInfo stockTradeInfo; //交易数据

    private QlMobileApp app;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    private BuySellQueryNewEntrustPresenter buySellQueryPresenter;
    /**
     * Holdings delivered by showStocks2, searched by code in updateAvailableMoney.
     */
    private List<TradeStockInfo> stockInfoList;
    /**
     * Code and market used for quote requests; set when a row or event picks a stock and replaced
     * by each non-initial quote push, which onTrendData then hands to the chart.
     */
    private StockInfo stockInfo;
    private QlgSdkGetHqService hqService; //接收行情消息
    /**
     * Index of the chosen shareholder account, kept in step with the account label, although
     * submitOrder reads the label text rather than this index.
     */
    private int accountIndex;
    /**
     * 142 when the entrust label is the put-back option and 111111 otherwise, as set by
     * entrustTypeWatcher; the starting value comes from the trade_type argument.
     */
    private int tradeType; //交易类型
    private QLSearchCodeFragment searchCodeFragment;
    private TradeQueryConfigBean queryConfig;
    private String sellOptionLabel = "可转债回售";
    private String convertOptionLabel = "可转债转股";
    private Trade0501Presenter trade0501Presenter;//可用股份
    private Trade0600Presenter trade0600Presenter; //根据代码查询股票信息
    private KeyboardPriceUtil buyPriceKeyboard;
    private KeyboardPriceUtil sellPriceKeyboard;
    private String shareholderCode;
    private boolean stockSelected;
    /**
     * Returned by getQueryRequest; created here and recreated there only if it becomes null.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    /**
     * Latest entrust-query result; row clicks read their stock from it by position, so it has to
     * match the rows on screen.
     */
    private MDBFNew sheetData;
    /**
     * List configuration id from the list_id argument, passed to loadConfig by queryEntrust.
     */
    int listId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ql_fragment_sjwt_zghs;
    }

    /**
     * Creates the presenters and empty state objects that the listeners bound at the end rely on;
     * the quote service is looked up through ARouter only if not already set, and the account
     * label starts at holder index 0.
     */
    @Override
    protected void initViews()
    {
        mEtSubPrice.setHint("委托价格");
        mEtSubAmount.setHint("委托数量");
        mLlPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        app = QlMobileApp.getInstance();
        trade0501Presenter = new Trade0501Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        buySellQueryPresenter = new BuySellQueryNewEntrustPresenter(this);
        stockInfoList = new ArrayList<>();
        stockInfo = new StockInfo();
        stockTradeInfo = new TradeStockInfo();
        if (hqService == null)
        {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        mTvGdzh.setText(getAccountLabel(accountIndex));
        readArguments();
        bindListeners(); //绑定事件
        trade0501Presenter.eventType = 2;

    }

    /**
     * One handler for five views, dispatched by id: the account and entrust-type pickers, the code
     * search, the "all" shortcut that copies the available label into the amount field, and the
     * submit button, which only validates and opens the confirm dialog.
     */
    @OnClick({R2.id.tv_gzdh, R2.id.tv_wtlx, R2.id.rl_sub_code, R2.id.tv_money_all, R2.id.btn_sub_mr})
    public void onClick(View v)
    {
        int vId = v.getId();
        if (vId == R.id.tv_gzdh)
        {
            showAccountDialog();
        }
        else if (vId == R.id.tv_wtlx)
        {
            showEntrustTypeDialog();
        }
        else if (vId == R.id.rl_sub_code)
        {
            showSearchCode(mTvCode.getText().toString());
        }
        else if (vId == R.id.tv_money_all)
        {
            mEtSubAmount.setText(mTvAvaiableMoney.getText().toString());
        }
        else if (vId == R.id.btn_sub_mr)
        {
            checkInputAndConfirm();
        }
    }

    /**
     * The EventBus registration is only removed here; hiding or pausing stops the presenters but
     * leaves the subscription, so events can still arrive while hidden.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events for another tradeType are dropped, as are empty codes, and a market of 0 is derived
     * from the code before use. The form is cleared first so old prices and quotes do not mix with
     * the new stock, then stock info and holdings are requested; showStockInfo2 and showStocks2
     * complete the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event)
    {
        if (event.changeValue != tradeType) return;
        if (TextUtils.isEmpty(event.stockCode)) return;
        if (event.market == 0) event.market = (byte) TradeInfoUitls.getTradeMarket(0, event.stockCode);
        clearInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_stock");
        trade0501Presenter.queryHoldings(tradeType);
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
    }


    /**
     * Inputs are cleared on both transitions. Becoming visible registers EventBus and the
     * presenters and reloads the list config, which chains into showConfig and the entrust query;
     * becoming hidden closes any open search fragment and cancels quote requests and presenter
     * callbacks.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        clearInputs();
        if (!hidden)
        {
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
            hideKeyboards();
            registerPresenters();
            queryEntrust();
        }
        else
        {
            popSearchCode();
            pausePresenters();
            clearInputs();
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        pausePresenters();
    }

    /**
     * Only a visible fragment reconnects here; a hidden one waits for onHiddenChanged(false),
     * which does the same registration and reload.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (!isHidden())
        {
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
            queryEntrust();
        }
    }

    /**
     * Cancels the quote request (id 10) and trend request (id 33), the ids used by requestHqData
     * and updateStockInfo, then unregisters every presenter, each reference being null-checked
     * first.
     */
    private void pausePresenters()
    {
        if (hqService != null)
        {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (buySellQueryPresenter != null) buySellQueryPresenter.unregister();
        if (trade0500Presenter != null) trade0500Presenter.unregister();
        if (trade0300Presenter != null) trade0300Presenter.unregister();
        if (trade0600Presenter != null) trade0600Presenter.unregister();
        if (trade0501Presenter != null) trade0501Presenter.unregister();
    }

    /**
     * Builds the order from the screen fields. Market and account type come from the last
     * showStockInfo2; until one arrives they are empty and the market is derived from the code.
     */
    private void submitOrder()
    {
        final TradeStockInfo stockInfo1 = new TradeStockInfo();
        stockInfo1.stockCode = mTvCode.getText().toString();
        stockInfo1.stockName = mTvCodeName.getText().toString();
        stockInfo1.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo1.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        stockInfo1.market = stockTradeInfo.market;
        // The label has the form holderType:holderCode and its first four characters are dropped;
        // for a three-character holder type plus the colon, what remains is exactly the holder
        // code.
        stockInfo1.shareholderAccount = mTvGdzh.getText().toString().substring(4);

        if(mTvCodeName.getText().equals("14德兴债")){
            stockInfo1.market = 1;
        }
        stockInfo1.accountType = stockTradeInfo.accountType;

        // Market 0 means the queried info gave no market, so it is derived from the code. This
        // runs before the account-type rule below, which therefore sees the derived market.
        if (stockInfo1.market == 0)
        {
            stockInfo1.market = TradeInfoUitls.getMarketTypeByCode(stockInfo1.stockCode);
        }
        // An account type of 11 is kept as queried; otherwise a 204-prefixed code on market 1 or a
        // 131-prefixed code on market 2 is switched to 11, using the market derived just above
        // when the query gave none.
        if (stockInfo1.accountType != 11)
        {
            if (stockInfo1.market == 1 && stockInfo1.stockCode.startsWith("204"))
            {
                stockInfo1.accountType = 11;
            }
            if (stockInfo1.market == 2 && stockInfo1.stockCode.startsWith("131"))
            {
                stockInfo1.accountType = 11;
            }

        }
        // The entrust-type label text goes along with the order; the reply arrives in
        // onOrderAnswer or showError2, both of which hide the progress bar and re-enable the
        // button.
        trade0300Presenter.submitOrder(stockInfo1, tradeType, true,mTvWtlX.getText().toString());
    }

    /**
     * Keyboards are hidden first so they do not sit over the search fragment, which is added over
     * fl_content on the back stack so popSearchCode can remove it; the current code is passed as
     * the initial search text.
     */
    private void showSearchCode(String stockCode)
    {
        hideKeyboards();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(stockCode, tradeType);
        ft.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        searchCodeFragment.searching = true;
    }

    /**
     * Checks in order: a code present, exactly six characters, non-zero price, non-zero amount;
     * the first failure shows a message and stops. Example: a five-character code gives the
     * wrong-code message even when price and amount are filled.
     */
    private void checkInputAndConfirm()
    {

        if (TextUtils.isEmpty(mTvCode.getText().toString()))
        {
            showMessage("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 6)
        {
            showMessage("股票代码不正确！");
            return;
        }
        if (mPriceAmountView.getTradePrice() == 0)
        {
            showMessage("请输入价格！");
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0)
        {
            showMessage("请输入数量！");
            return;
        }

        showConfirmDialog();
    }

    /**
     * 关闭软键盘
     */
    private void hideKeyboards()
    {
        if (buyPriceKeyboard != null && buyPriceKeyboard.isKeyboardVisible())
        {
            buyPriceKeyboard.hideKeyboard();
        }
        if (sellPriceKeyboard != null && sellPriceKeyboard.isKeyboardVisible())
        {
            sellPriceKeyboard.hideKeyboard();
        }

    }

    /**
     * Clears the searching flag before popping, and pops the child back stack whether or not a
     * search fragment was added.
     */
    private void popSearchCode()
    {
        if (searchCodeFragment != null)
        {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * Without a bundle, tradeType and listId keep their current values; a bundle lacking either
     * key yields 0 for it.
     */
    private void readArguments()
    {
        //Use getArguments to get my arguments
        Bundle args = getArguments();
        if (args != null)
        {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    /**
     * Wires row clicks, price edits, price and amount field touches, five-level price taps and the
     * entrust-type label; the label watcher is what keeps tradeType in step with the chosen
     * option.
     */
    private void bindListeners()
    {
        mStickyHeadView.setOnItemClickedListener(itemClickListener);//listview item点击事件（组成部分）
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(priceTouchedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mTvWtlX.addTextChangedListener(entrustTypeWatcher);

    }

    /**
     * Only acts for put-back (tradeType 142) and not for codes starting with 204 or 131. With no
     * holdings the label shows 0; otherwise the first holding whose code equals the entered code
     * supplies availableAmount, and with no match the label keeps its text. Example: holdings A
     * with 300 and B with 500, code B, gives 500.
     */
    private void updateAvailableMoney()
    {
        if (tradeType != 142) return;
        if (mTvCode.getText().toString().startsWith("204")
                || mTvCode.getText().toString().startsWith("131")) return;
        if (stockInfoList.size() == 0)
        {
            mTvAvaiableMoney.setText("0");
            return;
        }
        for (TradeStockInfo stockInfo : stockInfoList)
        {
            if (TextUtils.equals(mTvCode.getText().toString(), stockInfo.stockCode))
            {
                mTvAvaiableMoney.setText(stockInfo.availableAmount);
                break;
            }
        }

    }

    /**
     * loadConfig answers through showConfig, which then sends the entrust query.
     */
    private void queryEntrust()
    {
        buySellQueryPresenter.loadConfig(listId);
    }

    /**
     * Counterpart of pausePresenters, so that replies from each presenter reach this view again.
     */
    private void registerPresenters()
    {
        buySellQueryPresenter.register();
        trade0300Presenter.register();
        trade0500Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
    }

    /**
     * Asks for the maximum amount at the current price, with market and account type from the last
     * showStockInfo2 (empty until one arrives); the request is only sent once a code and a non-zero
     * price exist.
     */
    private void requestMaxAmount()
    {
        //交易参数
        final TradeStockInfo stockInfo1 = new TradeStockInfo();

        stockInfo1.stockCode = mTvCode.getText().toString(); //交易代码
        stockInfo1.price = String.valueOf(mPriceAmountView.getTradePrice()); ///委托价格
        stockInfo1.accountType = stockTradeInfo.accountType;  ///交易板块
        stockInfo1.market = stockTradeInfo.market;  //交易市场
        if (stockInfo1.market == 0)
        {
            stockInfo1.market = TradeInfoUitls.getMarketTypeByCode(stockInfo1.stockCode);
        }
        // The request is built before this check but nothing is sent without a code or with price
        // 0; the reply arrives in showMessage8.
        if (TextUtils.isEmpty(mTvCode.getText().toString()) || mPriceAmountView.getTradePrice() == 0)
        {
            return;
        }
        trade0500Presenter.submitStockTrade(stockInfo1, tradeType);

    }

    /**
     * Given to both keyboards; its handler does nothing.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener()
    {
        @Override
        public void onConfirmClick()
        {

        }
    };

    /**
     * Any label other than the put-back text, including an empty one, selects 111111, and the
     * button text follows the same choice. Example: picking the conversion option sets the button
     * to that text and tradeType to 111111.
     */
    TextWatcher entrustTypeWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (mTvWtlX.getText().toString().equals(sellOptionLabel))
            {
                mBtnSubMr.setText(sellOptionLabel);
                tradeType = 142;
            }
            else
            {
                mBtnSubMr.setText(convertOptionLabel);
                tradeType = 111111;
            }
        }
    };

    /**
     * Resets code, name, available label, the price and amount view for the current tradeType, and
     * the five-level and trend views; stockTradeInfo is left alone, so market and account type
     * stay from the last stock until the next showStockInfo2.
     */
    private void clearInputs()
    {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();

    }

    /**
     * One item per shareholder, labelled as in getAccountLabel; choosing one sets both the label
     * and accountIndex to that position.
     */
    private void showAccountDialog()
    {
        SingleChoiceIosDialog ios = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++)
        {
            items.add(new SheetItem(getAccountLabel(i)));
        }
        ios.initView();
        ios.setTitle("选择账户");
        ios.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener()
        {
            @Override
            public void onItemClick2(int position, SheetItem item)
            {
                mTvGdzh.setText(item.title);
                accountIndex = position;
            }
        });
        ios.show();
    }

    /**
     * Builds holderType:holderCode for index i, or an empty string when i is past the end, as with
     * no holders at all.
     */
    private String getAccountLabel(int i)
    {
        String accountLabel = "";
        if (app.stockAccountInfo.stockHolders.size() > i)
        {
            accountLabel = app.stockAccountInfo.stockHolders.get(i).holderType + ":"
                    + app.stockAccountInfo.stockHolders.get(i).holderCode;
        }
        return accountLabel;
    }

    // 选中与市场匹配的股东账号，没有匹配时用第一个
    private void selectAccount(int market)
    {
        int i = 0;
        accountIndex = 0;
        mTvGdzh.setText(getAccountLabel(accountIndex));
        for (; i < app.stockAccountInfo.stockHolders.size(); i++)
        {
            if (market == app.stockAccountInfo.stockHolders.get(i).market)
            {
                accountIndex = i;
                mTvGdzh.setText(getAccountLabel(accountIndex));
                break;
            }
        }
    }

    /**
     * Lists fund account, shareholder code, stock, trade kind from tradeType, price and amount.
     * The code is cut from the account label: 14 characters drop four, any other length drops
     * three, so a 13-character label of two-character type, colon and ten-character code yields
     * the code. Submission is wired to onCancel, which shows progress, disables the button and
     * calls submitOrder; onConfirm only dismisses.
     */
    private void showConfirmDialog()
    {
        List<String> texts = new ArrayList<>();
        texts.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        String accountStr = mTvGdzh.getText().toString();
        String accountCode = accountStr.length() == 14 ? (accountStr).substring(4) : accountStr.substring(3);
        texts.add("股东账号：" + accountCode);
        texts.add("回售证券：" + mTvCode.getText().toString());
        texts.add("证券名称：" + mTvCodeName.getText().toString());
        if (tradeType == 142)
        {
            texts.add("交易类型：回售");
        }
        else
        {
            texts.add("交易类型：转股");
        }
        texts.add("回售价格：" + mPriceAmountView.getTradePrice());
        texts.add("回售数量：" + mPriceAmountView.getTradeAmount());
        texts.add("");
        texts.add("确认委托吗？");
        final DialogUtils dialog = new DialogUtils(getContext(),
                "转股回售",
                "", texts, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack()
        {

            @Override
            public void onConfirm()
            {
                dialog.dismiss();
            }

            @Override
            public void onCancel()
            {
                mpb.setVisibility(View.VISIBLE);
                mBtnSubMr.setEnabled(false);
                submitOrder();
            }
        });

    }

    /**
     * Only sets the label; entrustTypeWatcher then changes tradeType and the button text.
     */
    private void showEntrustTypeDialog()
    {
        SingleChoiceIosDialog ios = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        SheetItem item2 = new SheetItem(sellOptionLabel);
        SheetItem item1 = new SheetItem(convertOptionLabel);

        items.add(item2);
        items.add(item1);
        ios.initView();
        ios.setTitle("委托类型");
        ios.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener()
        {
            @Override
            public void onItemClick2(int position, SheetItem item)
            {
                mTvWtlX.setText(item.title);

            }
        });
        ios.show();
    }

    /**
     * Ratio shortcuts from the amount keyboard are forwarded to the price and amount view, which
     * works out the amount.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener()
    {
        @Override
        public void onAmountClick(String amount)
        {
            mPriceAmountView.setAmountByRatio(amount);
        }
    };

    /**
     * Maximum-quantity requests are only made once the code has six characters, the same length
     * checkInputAndConfirm demands.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener =
            new TradePriceAmountView.editPriceChangedListener()
            {
                @Override
                public void onPriceChanged(String price) //价格变动时更新可买可卖数量
                {
                    if (!TextUtils.isEmpty(mTvCode.getText().toString())
                            && mTvCode.getText().toString().length() == 6)
                    {
                        requestMaxAmount();
                    }
                }
            };

    private TradePriceAmountView.editTouchedListener priceTouchedListener =
            new TradePriceAmountView.editTouchedListener()
            {
                @Override
                public void onPriceTouched(EditText priceEditText)
                {
                    // Each touch creates a new keyboard and replaces the field. hideKeyboards can
                    // only hide the most recent price and amount keyboards.
                    buyPriceKeyboard = new KeyboardPriceUtil(context, priceEditText,
                            1, rootView,tradeType);
                    buyPriceKeyboard.disableSystemKeyboard();
                    buyPriceKeyboard.showKeyboard();
                    buyPriceKeyboard.setOnConfirmClickListener(confirmClickListener);
                }

                @Override
                public void onAmountTouched(EditText priceEditText)
                {
                    // The amount keyboard is the only one given amountClickListener for ratio
                    // shortcuts.
                    sellPriceKeyboard = new KeyboardPriceUtil(context, priceEditText,
                            2, rootView,tradeType);
                    sellPriceKeyboard.disableSystemKeyboard();
                    sellPriceKeyboard.showKeyboard();
                    sellPriceKeyboard.setOnConfirmClickListener(confirmClickListener);
                    sellPriceKeyboard.setOnAmountClickListener(amountClickListener);
                }

            };

    /**
     * Reads the row from sheetData at the clicked position, clears the form, fills code and name
     * and asks for stock info. Setting the entrust label to the put-back text fires
     * entrustTypeWatcher, so tradeType is 142 before updateAvailableMoney looks up the holding.
     * The quote market is derived by getTradeMarket from the row's market and code.
     */
    private StickyHeadNewEntrustView.OnItemClickListener itemClickListener =
            new StickyHeadNewEntrustView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    final TradeStockInfo columnInfo = HVSItemData.readStockInfoWithAccount(sheetData, position);
                    clearInputs();
                    mTvCode.setText(columnInfo.stockCode);
                    mTvCodeName.setText(columnInfo.stockName);
                    trade0600Presenter.queryByCodeAndAccountType(columnInfo.stockCode,
                            "trade_query_stock", columnInfo.market);
                    stockInfo.stockCode = columnInfo.stockCode;
                    stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(columnInfo.market, columnInfo.stockCode);
                    mTvWtlX.setText("可转债回售");
                    updateAvailableMoney();
                    stockSelected = true;
                    shareholderCode = columnInfo.shareholderAccount;
                }
            };
    /**
     * A tapped five-level price becomes the trade price.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener()
    {
        @Override
        public void onStockClick(String price)
        {
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * Returns the same request object on each call, recreating it only if it became null.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest()
    {
        if (queryRequest == null)
        {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * Stores type and listId under the keys readArguments reads during initViews.
     */
    public static ZghsFragment newInstance(int type, int listId)
    {
        ZghsFragment fragment = new ZghsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", type);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    /**
     * Validation and result messages all go through this modal dialog rather than a toast.
     */
    private void showMessage(final String message)
    {
        showDialog(getContext(), "提示", message);
    }

    /**
     * On this error the account is still chosen by the market derived from the code and quotes are
     * still requested for stockInfo, so the five-level view can fill without showStockInfo2.
     */
    @Override
    public void onError2(String msg)
    {
        selectAccount(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        this.requestHqData(stockInfo.market, stockInfo.stockCode);
    }

    /**
     * Replaces the holdings list and refreshes the available label from it.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> list)
    {
        stockInfoList = list;
        updateAvailableMoney();
    }

    @Override
    public void showEmpty()
    {

    }

    /**
     * A null config leaves the list untouched. Otherwise the column layout and head items are set,
     * loading is cleared and the entrust query is sent, whose result returns in showEntrustResult.
     */
    @Override
    public void showConfig(TradeQueryConfigBean bean)
    {
        queryConfig = bean;
        if (queryConfig != null)
        {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(bean.marketName, bean.columnIndexes);
            final List<StockItemData> dbfList = new ArrayList<>();
            dbfList.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(dbfList);
            mStickyHeadView.loading = false;
            buySellQueryPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * Kept in sheetData so row clicks read the same rows the list shows.
     */
    @Override
    public void showEntrustResult(MDBFNew result)
    {
        this.sheetData = result;
        mStickyHeadView.onDataReceived(result);
    }

    /**
     * Stores the info read by submitOrder and requestMaxAmount, picks the account for its market,
     * and starts quotes for the stockInfo key set by the selection rather than for this reply. The
     * default price is the first non-empty of current, buy and sell price; an empty current price
     * with buy price 1.23 gives 1.23.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stock)
    {
        stockTradeInfo = stock;
        selectAccount(stock.market);
        this.requestHqData(stockInfo.market, stockInfo.stockCode);
        mPriceAmountView.setPriceZT(stock.limitUpPrice, getContext());
        mPriceAmountView.setPriceDT(stock.limitDownPrice, getContext());
        if (!TextUtils.isEmpty(stock.currentPrice))
        {
            mPriceAmountView.setTradePrice(stockTradeInfo.currentPrice);
        }
        else if (!TextUtils.isEmpty(stock.buyPrice))
        {
            mPriceAmountView.setTradePrice(stockTradeInfo.buyPrice);
        }
        else
        {
            mPriceAmountView.setTradePrice(stockTradeInfo.sellPrice);
        }

    }

    /**
     * A numeric reply is shown as the maximum quantity; text that does not parse as a long is
     * shown as a toast and the label shows 0. Example: "1500" shows 1500.
     */
    @Override
    public void showMessage8(String maxAmount)
    {
        long amount;
        try
        {
            amount = Long.parseLong(maxAmount);
        } catch(Exception e)
        {
            amount = 0;
            ToastUtils.showToast(context, maxAmount);
        }
        L.debug("TAG", "showTrade0500Info:maxAmount" + amount);
        mTvAvaiableMoney.setText(String.valueOf(amount));
    }

    /**
     * Cancels the earlier request first so only one quote subscription with id 10 is live;
     * hqService has to have been set in initViews.
     */
    private void requestHqData(byte market, String stockCode)
    {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stockCode, this, 10);
    }

    /**
     * Responses other than product type 10 belong to other requests and are ignored.
     */
    @Override
    public void showStock(final boolean isInitial, final StockInfo stock)
    {
        if (stock == null || stock.productType != 10) return;
        //行情买价， 卖价 更新， 买卖价量
        updateStockInfo(isInitial, stock);
    }

    /**
     * Each push refreshes the five-level view when a name is shown and, when the chart is visible,
     * cancels and re-sends the trend request. Only non-initial pushes replace stockInfo and reset
     * the available label, first to stockTradeInfo.amount or 0, after which updateAvailableMoney
     * may overwrite it.
     */
    private void updateStockInfo(final boolean isInitial, final StockInfo stock)
    {
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString()))
        {
            mStockFiveView.updateFiveData(stock);
        }
        if (mTrendLayout.getVisibility() == View.VISIBLE)
        {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = stock.stockCode;
            trendBean.market = stock.market;
            trendBean.dayIndex = 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        if (!isInitial)
        {
            this.stockInfo = stock;
            L.debug("mPriceAmountView:" + mPriceAmountView);
            if (TextUtils.isEmpty(stockTradeInfo.amount))
            {
                mTvAvaiableMoney.setText("0");
            }
            else
            {
                mTvAvaiableMoney.setText(stockTradeInfo.amount);
            }
            updateAvailableMoney();
        }
    }

    /**
     * Only product type 33 is accepted; the chart gets the latest stockInfo along with the trend.
     */
    @Override
    public void onTrendData(final TrendData trendData)
    {
        if (trendData == null || trendData.productType != 33) return;
        mTrendLayout.updateTrend(trendData, stockInfo);
        mTrendLayout.setStockInfo(stockInfo);
    }

    /**
     * The progress bar and button are restored for every answer; only one with a contract number
     * reports success and clears the form, otherwise the inputs stay as entered.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean entrustInfo)
    {
        mpb.setVisibility(View.GONE);
        mBtnSubMr.setEnabled(true);

        if (!TextUtils.isEmpty(entrustInfo.contractNo))
        {
            showMessage("委托成功,合约编号：" + entrustInfo.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    /**
     * Restores the progress bar and button, shows the error, then clears the form and hides the
     * keyboards.
     */
    @Override
    public void showError2(String error)
    {
        mpb.setVisibility(View.GONE);
        mBtnSubMr.setEnabled(true);
        showMessage(error);
        clearInputs();
        hideKeyboards();
    }
}
