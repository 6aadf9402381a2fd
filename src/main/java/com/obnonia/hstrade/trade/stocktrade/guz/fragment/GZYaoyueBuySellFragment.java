/*
 * Drives a trading screen for 要约 orders, where one view handles both the 申报 flow and the 解除 flow,
 * chosen by tradeType. A code arrives from the search child page, a StockChangeEvent, a row of the
 * offer list or a row of the entrust list. The fragment then fills the name, price, quote,
 * five-level data and trend through hqService, and asks presenters for offer details, holder
 * accounts and the maximum quantity. Input is validated, shown in a confirm dialog and sent
 * through trade0313Presenter. Presenters answer through the view interfaces implemented here, and
 * shared fields such as selectedStock, currentStock, shareholderAccount and entrustType carry
 * state between those callbacks. initViews must run before any register call, and presenters are
 * registered on resume or show and unregistered on pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.YaoyueTradeUtil;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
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
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZYaoyueBuySellListener;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0313Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0619Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0620Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0313View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0619View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0620View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GZYaoyueBuySellFragment extends TradeBaseFragment implements ITrade0600View, IHq10View, IHq33View, ITrade0500View, ITrade0501View, ITradeQueryNewEntrustView, IStockKeyValueView, GZYaoyueBuySellListener, ITrade0619View, ITrade0620View, ITrade0313View {
    /**
     * Log tag used by queryMaxAmount when a price cannot be parsed.
     */
    private static final String TAG104 = GZYaoyueBuySellFragment.class.getSimpleName();

    @BindView(R2.id.rl_stock)
    RelativeLayout rl_stock;
    @BindView(R2.id.tv_stock_code)
    TextView tv_stock_code;
    @BindView(R2.id.tv_gfxz_name)
    TextView tv_gfxz_name;
    @BindView(R2.id.tv_stock_name)
    TextView tv_stock_name;
    @BindView(R2.id.scroll_view)
    SigleLineHVScrollView scrollView;
    @BindView(R2.id.tv_yaoyue_code)
    TextView mTvYaoyueCode;
    @BindView(R2.id.tv_yaoyue_name)
    TextView mTvYaoyueName;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.btn_sub_mr)
    Button mSubMr;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(2131428002)
    TextView mTvAvaiableMoney;
    @BindView(R2.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.et_sub_price)
    EditText etSubPrice;
    @BindView(R2.id.et_sub_amount)
    EditText etSubAmount;
    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.stock_five_data)
    StockFiveView mStockFiveView;
    @BindView(R2.id.trend_view)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.the_hightest2)
    AutofitTextView mTheHightest2;
    @BindView(R2.id.lowest2)
    AutofitTextView mLowest2;
    @BindView(R2.id.yesterday2)
    AutofitTextView mYesterday2;
    @BindView(R2.id.now_price2)
    AutofitTextView mNowPrice2;
    @BindView(R2.id.listview)
    ListView mHVListView;
    @BindView(R2.id.stickytab)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.position)
    LinearLayout mPosition;


    @BindView(R2.id.segmented_Group)
    SegmentedGroup segmented_Group;
    @BindView(R2.id.tv_available_moneyText)
    TextView tvAvaiableMoneyText;

    private QlMobileApp app;
    // 当前选中的股东账号下标
    private int accountIndex;
    /**
     * Starts as the list_id argument, but showYaoyueList and onYaoyueTypeChanged overwrite it with
     * 100023 or 100021 before each loadConfig, so the argument only matters for the first
     * onResume.
     */
    private int listId;
    private TradeQueryConfigBean queryConfig;
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    private Trade0500Presenter trade0500Presenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0619Presenter trade0619Presenter;
    private Trade0620Presenter trade0620Presenter;
    /**
     * Last maximum quantity from showMessage8, kept as a decimal string; the tv_money_all click
     * copies it into the amount field.
     */
    private String maxAmount = "";
    private Trade0600Presenter trade0600Presenter;
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    /**
     * Rows behind the offer scroll list, indexed by click position in scrollItemClickListener; an
     * empty reply leaves the previous list in place.
     */
    private List<TradeStockInfo> stockInfoList;
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    private StockKeyValuePresenter keyValuePresenter;
    /**
     * Last entrust query result, read row by row when a sticky list item is clicked.
     */
    private MDBFNew stickyData;
    /**
     * Offer details from the last showStockInfo2 call; its market, entrustWay and limit prices
     * feed validation, max-amount queries and orders. It is created empty in initViews so early
     * reads see defaults rather than null.
     */
    private TradeStockInfo selectedStock;
    /**
     * Share property options from showKeyValues; each bean's date is the label shown and its
     * stockCode is the code stored in entrustType.
     */
    private List<TradeListBean> tradeListBeans;
    private Trade0313Presenter trade0313Presenter;
    private QlgSdkGetHqService hqService;
    /**
     * From the trade_type argument; 1574 selects the 解除 wording in prompts and dialogs, and 1573
     * changes which quote price is used as the default price.
     */
    private int tradeType;
    /**
     * Share property code sent as stockProperty; stays "00" until showKeyValues or a property
     * change replaces it.
     */
    private String entrustType = "00";
    /**
     * Holder code of the chosen account, written only as a side effect of formatAccount.
     */
    private String shareholderAccount = "";
    private QLSearchCodeFragment searchCodeFragment;
    /**
     * Stock whose quote and trend are shown; its market and tradeCode are what subscribeQuote
     * requests.
     */
    private StockInfo currentStock;
    /**
     * 0 shows the offer list; other values show the entrust list. showConfig reads it to decide
     * how to lay out the reply.
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_yaoyue_guzhuan_buy_sell;
    }

    /**
     * The listener fields used by setListeners are initialised in the constructor, so they already
     * exist here. readArguments must run before initViewState, because that method reads
     * tradeType.
     */
    @Override
    protected void initViews() {
        app = QlMobileApp.getInstance();
        // YaoyueTradeUtil.TRADE is shared, so the last fragment set as its listener receives
        // onYaoyueTypeChanged and onYaoyueCodeChanged.
        YaoyueTradeUtil.TRADE.setListener(this);
        stickyData = new MDBFNew();
        selectedStock = new TradeStockInfo();
        currentStock = new StockInfo();
        // The hq service is looked up through ARouter only once and reused for all quote and trend
        // requests.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter = new Trade0600Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0619Presenter = new Trade0619Presenter(this);
        trade0620Presenter = new Trade0620Presenter(this);
        trade0313Presenter = new Trade0313Presenter(this);
        // The reply arrives in showKeyValues and sets the default share property.
        keyValuePresenter.loadKeyValues("titles_要约_股转_股份性质");
        trade0501Presenter.eventType = 2;
        setListeners();
        readArguments();
        initViewState();

    }


    /**
     * Bundle.getInt returns 0 for a missing key, so a fragment built without newInstance gets
     * tradeType 0 and listId 0.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");

        }

    }

    private void setListeners() {

        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mStickyHeadView.setOnItemClickedListener(stickyItemClickListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        scrollView.setOnItemClickedListener(scrollItemClickListener);

    }

    /**
     * The entrust presenter answers with showConfig, which builds the list headers for the current
     * listId.
     */
    private void loadConfig() {
        entrustPresenter.loadConfig(listId);
    }

    /**
     * Paired with unregister; onResume and onHiddenChanged(false) call it whenever the fragment
     * becomes visible.
     */
    private void register() {
        entrustPresenter.register();
        trade0500Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
        trade0619Presenter.register();
        trade0620Presenter.register();
        trade0313Presenter.register();
    }

    /**
     * resetViews runs on both transitions. When shown, YaoyueTradeUtil.TRADE's listener is pointed
     * back at this fragment and the first segment is checked. When hidden, any search page is
     * popped and presenters and quote requests are released.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resetViews();
        // greenrobot EventBus throws if an already registered subscriber registers again, hence
        // the isRegistered check. The bus stays registered while hidden and is released only in
        // onDetach.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            hideKeyboards();
            register();
            YaoyueTradeUtil.TRADE.setListener(this);
            ((RadioButton) segmented_Group.getChildAt(0)).setChecked(true);
            scrollView.setFree();
            // resetViews has just cleared the code, so the queryPrice inside showYaoyueList
            // returns early, and only the list config is reloaded.
            showYaoyueList();
        } else {
            hideSearchCodeFragment();
            unregister();
            resetViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is set up by onHiddenChanged when it is shown, so onResume only
        // prepares a visible one.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            register();
            loadConfig();


        }


    }

    /**
     * 查询最大可委托数量
     */
    private void queryMaxAmount() {
        String yaoyueCode = mTvYaoyueCode.getText().toString();
        String price = etSubPrice.getText().toString();
        try {
            if (TextUtils.isEmpty(yaoyueCode)) {
                return;
            }
            if (TextUtils.isEmpty(price)) {
                return;
            }
            if (Double.parseDouble(price) <= 0) {
                return;
            }
        } catch (Exception e) {
            QlgLog.logError(TAG104, e.getMessage(), new Object[0]);
            return;
        }

        TradeStockInfo stock = new TradeStockInfo();
        stock.stockCode = yaoyueCode;
        stock.price = price;
        stock.entrustWay = selectedStock.entrustWay;
        stock.marketType = selectedStock.market;
        stock.holderAccount = shareholderAccount;
        stock.stockProperty = entrustType;
        if (stock.marketType == 0) {
            stock.marketType = TradeInfoUitls.getMarketTypeByCode(stock.stockCode);
        }
        trade0500Presenter.submitStockTrade(stock, tradeType);
    }

    /**
     * 重置交易页面
     */
    private void resetViews() {
        mTvYaoyueCode.setText("");
        mTvYaoyueName.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();

        mTrendLayout.reset();
        mTheHightest2.setText("");
        mLowest2.setText("");
        mYesterday2.setText("");
        mNowPrice2.setText("");

    }

    /**
     * Switches to the offer list: it loads the list config for 100023, shows the scroll list and
     * hides the entrust views. It then re-queries offer details when a code is already entered.
     */
    private void showYaoyueList() {


        listId = 100023;
        loadConfig();
        scrollView.setVisibility(View.VISIBLE);
        mStickyHeadView.setVisibility(View.GONE);
        mHVListView.setVisibility(View.GONE);
        queryPrice(mTvYaoyueCode.getText().toString(),selectedStock.market);

    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    private void showAccountDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        // formatAccount sets shareholderAccount, so it is set back to the selected holder after
        // the loop.
        for(int i =0;i<app.stockAccountInfo.specialStockHolders.size();i++) {
             items.add(new SheetItem(formatAccount(i)));
        }
        formatAccount(accountIndex);
        dialog.initView();
        dialog.setTitle("选择账户");
        // Choosing a row runs formatAccount(which), which also updates shareholderAccount. The max
        // quantity is not queried again here.
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {

                mTvGdzh.setText(formatAccount(which));
                accountIndex = which;
            }
        });
        dialog.show();
    }

    /**
     * The dialog lists the fund account, holder account, code with name, price and quantity. The
     * 1574 branch labels them with 解除 and the other branch with 申报. The empty string adds a blank
     * line before the closing question.
     */
    private void showConfirmDialog() {
        String code = mTvYaoyueCode.getText().toString() + "(" + mTvYaoyueName.getText().toString() + ")";
        String title = "";
        List<String> contents = new ArrayList<>();
        contents.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        contents.add("股东账号：" + shareholderAccount);
        if (tradeType == 1574) {
            title = "股转要约解除";
            contents.add("解除代码：" + code);
            contents.add("解除价格：" + mPriceAmountView.getTradePrice());
            contents.add("解除数量：" + mPriceAmountView.getTradeAmount());
        } else {
            title = "股转要约申报";
            contents.add("申报代码：" + code);
            contents.add("申报价格：" + mPriceAmountView.getTradePrice());
            contents.add("申报数量：" + mPriceAmountView.getTradeAmount());

        }
        contents.add("");
        contents.add("您是否确认以上委托?");
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", contents, false);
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

    /**
     * Cancels the quote request ids 33 and 10 used by requestTrend and subscribeQuote. The null
     * checks let it run before initViews has created the presenters.
     */
    private void unregister() {
        if (hqService != null) {
            hqService.cancelRequest(33);
            hqService.cancelRequest(10);
        }
        if (null != entrustPresenter) {
            entrustPresenter.unregister();
        }
        if (null != trade0500Presenter) {
            trade0500Presenter.unregister();
        }
        if (null != trade0600Presenter) {
            trade0600Presenter.unregister();
        }
        if (null != trade0501Presenter) {
            trade0501Presenter.unregister();
        }
        if (null != trade0619Presenter) {
            trade0619Presenter.unregister();
        }
        if (null != trade0620Presenter) {
            trade0620Presenter.unregister();
        }
        if (null != trade0313Presenter) {
            trade0313Presenter.unregister();
        }

    }

    /**
     * formatAccount(accountIndex) also sets shareholderAccount to the first holder at start-up.
     * When app.qsdm is 50 the stock row is hidden, and any other value shows it.
     */
    private void initViewState() {

        mTvGdzh.setText(formatAccount(accountIndex));
        mPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        mStickyHeadView.setVisibility(View.GONE);
        mHVListView.setVisibility(View.GONE);
        mPriceAmountView.setDtZtVisible(true);

        if (YaoyueTradeUtil.TRADE.isSpecialMarket(tradeType)) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            rl_stock.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            tv_gfxz_name.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mSubMr.setBackgroundResource(R.drawable.btn_blue_full);
        }
        mTvAvaiableMoney.setText("");
        mPriceAmountView.setViewType(tradeType);
        YaoyueTradeUtil.TRADE.initSegmentedGroup(segmented_Group, context, tradeType);
        if (app.qsdm == 50) {
            rl_stock.setVisibility(View.GONE);
        } else {
            rl_stock.setVisibility(View.VISIBLE);
        }
        YaoyueTradeUtil.TRADE.updateLimitLabels(tradeType,tvAvaiableMoneyText,etSubPrice,etSubAmount);

    }

    /**
     * The submit button hides the keyboards and then validates. The account picker is blocked
     * while the search page reports that it is searching. tv_money_all copies maxAmount into the
     * amount field, and clears maxAmount first when no code is entered, so the field ends up
     * empty.
     */
    @OnClick({R2.id.btn_sub_mr, R2.id.tv_gzdh, R2.id.rl_sub_code, R2.id.btn_sub_mr2, R2.id.tv_gfxz_name,R2.id.id_topview,R2.id.tv_money_all})
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.btn_sub_mr) {
            if (i == R.id.tv_gzdh) {
                if (searchCodeFragment == null || !searchCodeFragment.searching) {
                    showAccountDialog();
                }
            } else if (i ==R.id.rl_sub_code) {
                showSearchCodeFragment(mTvYaoyueCode.getText().toString());
            } else if (i == R.id.btn_sub_mr2) {
                resetViews();
            } else if (i == R.id.tv_money_all){
                if(TextUtils.isEmpty(mTvYaoyueCode.getText().toString())){
                    maxAmount = "";
                    etSubAmount.setText("");
                }
                etSubAmount.setText(maxAmount);
            } else if (i == R.id.tv_gfxz_name) {
                YaoyueTradeUtil.TRADE.showGFXZDialog(tradeListBeans,context,tv_gfxz_name);
            } else if (i == R.id.id_topview) {
                if(currentStock!=null&&!TextUtils.isEmpty(currentStock.stockCode)) {
                    hqService.openStockDetail(getContext(), currentStock.market, currentStock.stockName, currentStock.stockCode, currentStock.stockType);
                }
            }
        } else {
            hideKeyboards();
            checkInputAndConfirm();

        }
    }

    /**
     * Added to the back stack so hideSearchCodeFragment can remove it with popBackStack. commit is
     * asynchronous, so the searching flag is set on the new instance directly.
     */
    private void showSearchCodeFragment(String s) {

        hideKeyboards();


        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(s,tradeType);
        ft.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        searchCodeFragment.searching = true;




    }

    private void hideSearchCodeFragment() {
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * Checks run in order and only the first failure is shown: a code is present, it is exactly 6
     * characters, the price is non-zero, the price lies within the known limits, and the quantity
     * is non-zero. For example "12345" fails the length check. Price 10.5 against limitUpPrice
     * "10.00" fails the upper limit.
     */
    private void checkInputAndConfirm() {
        String yaoyueCode = mTvYaoyueCode.getText().toString();
        if (TextUtils.isEmpty(yaoyueCode)) {
            showAlert("请输入要约代码！");
            return;
        }
        if (yaoyueCode.length() != 6) {
            showAlert("要约代码不正确！");
            return;
        }
        float newPrice = mPriceAmountView.getTradePrice();
        if (newPrice == 0) {
            if (tradeType == 1574) {
                showAlert("请输入解除价格！");
                return;
            } else {
                showAlert("请输入申报价格！");
                return;
            }

        }
        // Limits come from the last showStockInfo2 reply; an empty limit string skips that side of
        // the check.
        TradeStockInfo stock = selectedStock;
        String top = stock.limitUpPrice;
        String dowm = stock.limitDownPrice;
        if (!TextUtils.isEmpty(top)) {
            if(newPrice > Float.parseFloat(top) ) {
                showAlert("价格不能大于涨停价格！");
                return;
            }

        }
        if (!TextUtils.isEmpty(dowm)) {
            if(newPrice < Float.parseFloat(dowm) ){
                showAlert("价格不能小于跌停价格！");
                return;
            }
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            if (tradeType == 1574) {

                showAlert("请输入解除数量！");

            } else {
                showAlert("请输入预受数量！");
            }
        } else {
            showConfirmDialog();
        }
    }

    /**
     * The keyboards are created on the first touch of a field, so either one may still be null.
     */
    private void hideKeyboards() {
        if (priceKeyboard != null)
            if (priceKeyboard.isKeyboardVisible()) {
                priceKeyboard.hideKeyboard();

            }
        if (amountKeyboard != null)
            if (amountKeyboard.isKeyboardVisible()) {
                amountKeyboard.hideKeyboard();

            }
    }

    /**
     * Price and amount are taken as the raw text of the two fields. tradeTypeCode is sent as a
     * string, and a market of 0 is derived from the 要约 code, as in queryMaxAmount.
     */
    private void submitOrder() {
        TradeStockInfo stock = new TradeStockInfo();
        stock.yaoyueCode = mTvYaoyueCode.getText().toString();
        stock.holderAccount = shareholderAccount;
        stock.market = selectedStock.market;
        stock.amount = etSubAmount.getText().toString();
        stock.price = etSubPrice.getText().toString();
        stock.entrustWay = selectedStock.entrustWay;
        stock.tradeTypeCode = TradeInfoUitls.getTradeTypeCode(tradeType) + "";
        stock.stockProperty = entrustType;
        if (stock.market == 0) {
            stock.market = TradeInfoUitls.getMarketTypeByCode(stock.yaoyueCode);
        }
        trade0313Presenter.submitStockOrder(stock);

    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }

        return queryRequest;
    }


    @Override
    public void showStockInfoList(List<? extends TradeStockInfo> list) {
        if (list != null && !list.isEmpty()) {
            stockInfoList = (List<TradeStockInfo>) list;
            String word = list.get(0).yaoyuePrice;
            if(YaoyueTradeUtil.TRADE.isValidPrice(word)) {
                etSubPrice.setText(word);
            } else {

                YaoyueTradeUtil.TRADE.copyYesterdayPrice(mYesterday2, etSubPrice);
            }
        } else {

            YaoyueTradeUtil.TRADE.copyYesterdayPrice(mYesterday2, etSubPrice);
        }


    }

    @Override
    public void showStockProperty(String stockProperty) {
        if (!TextUtils.isEmpty(stockProperty)) {
            for (TradeListBean bean : tradeListBeans) {
                if (TextUtils.equals(stockProperty, bean.stockCode)) {
                    entrustType = stockProperty;
                    tv_gfxz_name.setText(bean.date);
                }
            }
        }
    }


    @Override
    public void showMessage8(String result) {
        L.info(TAG104, "showTrade0500Info:maxAmount" + result);
        long amount = 0L;
        try {
            amount = Long.parseLong(result);
        } catch (Exception e) {
            ToastUtils.showToast(context, result);
        }

        maxAmount = String.valueOf(amount);
        mTvAvaiableMoney.setText(maxAmount);

    }

    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {
        QlgLog.logMessage(s);
    }

    @Override
    public void showStock(boolean isHq, StockInfo stock) {

        if (stock == null) return;
        if (stock.dataType != 10) return;
        updateStockView(isHq, stock);
        String high = StockUtils.buildCompareItem(getContext(), stock.highPrice, stock.preClosePrice, stock.decimals, stock.decimals).name;
        String low = StockUtils.buildCompareItem(getContext(), stock.lowPrice, stock.preClosePrice, stock.decimals, stock.decimals).name;
        String now = StockUtils.buildCompareItem(getContext(), stock.nowPrice, stock.preClosePrice, stock.decimals, stock.decimals).name;
        String close = StockUtils.buildCompareItem(getContext(), stock.preClosePrice, stock.preClosePrice, stock.decimals, stock.decimals).name;

        mTheHightest2.setText("" + high);
        mLowest2.setText("" + low);
        mNowPrice2.setText("" + now);
        mYesterday2.setText("" + close);


    }

    @Override
    public void showEntrustResult(MDBFNew data) {

        stickyData = data;
        mStickyHeadView.onDataReceived(data);

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Five-level data is shown only once a 要约 name is filled. The trend is re-requested only while
     * the trend layout is visible, and the old request 33 is cancelled first. Only non-hq replies
     * replace currentStock and set a default price.
     */
    private void updateStockView(boolean isHq, StockInfo stockInfo) {
        if (!TextUtils.isEmpty(mTvYaoyueName.getText().toString())) {

            mStockFiveView.updateFiveData(stockInfo);

        }

        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean mSearchStock = new TrendBean();
            mSearchStock.stockCode = stockInfo.stockCode;
            mSearchStock.market = stockInfo.market;
            mSearchStock.type = 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(mSearchStock, this);
        }
        if (!isHq) {
            currentStock = stockInfo;
            // Despite the names, last holds buy price 1, zt holds sell price 1, dt holds the
            // current price and dx holds the previous close. Each "----" placeholder becomes "0".
            String last = StockUtils.buildCompareItem(getContext(), (int) stockInfo.buyPrice1, stockInfo.preClosePrice, stockInfo.decimals, stockInfo.decimals).name;
            if (TextUtils.equals(last, "----")) {
                last = "0";
            }
            String zt = StockUtils.buildCompareItem(getContext(), (int) stockInfo.sellPrice1, stockInfo.preClosePrice, stockInfo.decimals, stockInfo.decimals).name;
            if (TextUtils.equals(zt, "----")) {
                zt = "0";
            }

            String dt = StockUtils.buildCompareItem(getContext(), (int) stockInfo.nowPrice, stockInfo.preClosePrice, stockInfo.decimals, stockInfo.decimals).name;
            if (TextUtils.equals(dt, "----")) {
                dt = "0";
            }
            String dx = StockUtils.buildCompareItem(getContext(), (int) stockInfo.preClosePrice, stockInfo.preClosePrice, stockInfo.decimals, stockInfo.decimals).name;
            if (TextUtils.equals(dx, "----")) {
                dx = "0";
            }

            // With tradeType 1573 the order is sell price 1, then the current price, then the
            // previous close. For example a sell price 1 of 0 with a non-zero current price gives
            // dt. Other types use buy price 1 first, then the current price, then the previous
            // close.
            if (tradeType == 1573) {
                if (Double.valueOf((int) stockInfo.sellPrice1) != 0) {
                    mPriceAmountView.setTradePrice(zt);
                } else if (Double.valueOf((int) stockInfo.nowPrice) != 0) {
                    mPriceAmountView.setTradePrice(dt);
                } else {
                    mPriceAmountView.setTradePrice(dx);
                }
            } else {
                if (Double.valueOf(last) != 0) {
                    mPriceAmountView.setTradePrice(last);
                } else if (Double.valueOf(dt) != 0) {
                    mPriceAmountView.setTradePrice(dt);
                } else {
                    mPriceAmountView.setTradePrice(dx);
                }
            }

        }


    }

    @Override
    public void showOrderAnswer(OrderAnserBean bean) {
        if (!TextUtils.isEmpty(bean.contractNo)) {
            showAlert("委托成功,合约编号：" + bean.contractNo);
            hideKeyboards();
            resetViews();
        }

    }


    @Override
    public void showKeyValues(List<TradeListBean> result, String rootType) {
        tradeListBeans = result;



        String s = tradeListBeans.get(0).date;



        tv_gfxz_name.setText(s);

        entrustType = tradeListBeans.get(0).stockCode;

    }

    private void showAlert(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showStockInfo2(TradeStockInfo bean) {

        selectedStock = bean;
        selectAccountByType(bean.market);
        subscribeQuote(currentStock.market, currentStock.tradeCode);

        if (TextUtils.isEmpty(mTvYaoyueName.getText().toString())) {
            mTvYaoyueName.setText(bean.yaoyueName);
            currentStock.stockName = bean.yaoyueName;
        }

        queryPrice(bean.yaoyueCode,bean.market);
        trade0620Presenter.queryStockAccount(bean.yaoyueCode, bean.market, shareholderAccount);

        mPriceAmountView.setPriceZT(bean.limitUpPrice, context);
        mPriceAmountView.setPriceDT(bean.limitDownPrice, context);
    }


    /**
     * With no code there is nothing to query, which happens right after a reset.
     */
    private void queryPrice(String code,int market) {
        if(TextUtils.isEmpty(code)) return;


        trade0619Presenter.queryStockInfo(code, market);



    }

    @Override
    public void showListDatas(List<? extends List<? extends StockItemData>> result) {
        scrollView.dataList.clear();
        scrollView.setData((List) result);
    }


    @Override
    public void showError2(String msg) {
        showAlert(msg);
        resetViews();
        hideKeyboards();
    }

    @Override
    public void onError2(String msg) {
        subscribeQuote(currentStock.market, currentStock.tradeCode);
    }


    @Override
    public void showConfig(TradeQueryConfigBean result) {
        queryConfig = result;
        if (queryConfig != null) {
            if (currentTab == 1) {
                mStickyHeadView.setListView(mHVListView);
                mStickyHeadView.setListType(result.marketName, result.columnIndexes);
                //加载新版列表
                List<StockItemData> headStick = new ArrayList<>();
                headStick.addAll(queryConfig.stockItems);
                mStickyHeadView.setHeadGroupData(headStick);
                mStickyHeadView.loading = false;
            } else {
                trade0619Presenter.mTradeQueryConfigBean = result;
                scrollView.isWideMode = false;
                scrollView.setFree();
                scrollView.setScrollFiledNum(result.columnIndexes.size() - 1);
                List<StockItemData> headScroll = new ArrayList<>();
                for (int i = 1; i < queryConfig.stockItems.size(); i++) {
                    headScroll.add(queryConfig.stockItems.get(i));
                }
                scrollView.setHeadGroupData(headScroll);
                if (queryConfig.stockItems.size() > 0) {
                    scrollView.setFixHead(queryConfig.stockItems.get(0).name);
                }
                scrollView.setIsShowFixTextView(true);

            }


        }


    }


    /**
     * The previous request 10 is cancelled first, so only one quote subscription is live at a
     * time.
     */
    private void subscribeQuote(byte market, String code) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);

    }

    @Override
    public void onTrendData(TrendData data) {
        if (data != null) {
            if (data.dataType == 33) {
                mTrendLayout.updateTrend(data, currentStock);
                mTrendLayout.setStockInfo(currentStock);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events meant for another trade type, or carrying a code shorter than 6 characters, are
     * ignored. checkCode returning 2 shows the wrong-market toast. Returning 0 drops the event
     * silently. Any other value loads the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) return;
        if(TextUtils.isEmpty(event.stockCode)) return;
        if (event.stockCode.length() < 6) return;
        // A market of 0 is derived from the code before checkCode uses it.
        if(event.market==0) {
            event.market =(byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }

        int result =YaoyueTradeUtil.TRADE.checkCode(event.stockCode,event.market);
        if(result ==2) {
            ToastUtils.showToast(context,"请输入股转系统市场证券代码！");
            return;
        } else if(result==0){
            return;
        }
        // The form is cleared before the new code is filled, so values from the previous code do
        // not remain.
        resetViews();


        mTvYaoyueCode.setText(event.stockCode);
        mTvYaoyueName.setText(event.stockName);
        trade0600Presenter.queryStockInfo(event.stockCode);
        // showStockInfo2 later subscribes the quote with these currentStock fields.
        currentStock.tradeCode = event.stockCode;
        currentStock.tradeName = event.stockName;
        currentStock.market = event.market;



    }


    /**
     * The keys match those read by readArguments.
     */
    public static GZYaoyueBuySellFragment newInstance(int tradeType, int listId) {
        GZYaoyueBuySellFragment buySellNewFragment = new GZYaoyueBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);

        buySellNewFragment.setArguments(bundle);
        return buySellNewFragment;
    }

    /**
     * The ratio chosen on the amount keyboard is turned into a quantity by the price-amount view.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String ratio) {
            mPriceAmountView.setAmountByRatio(ratio);
        }
    };
    /**
     * The keyboard's confirm key runs the same validation as the submit button, but leaves the
     * keyboards open.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkInputAndConfirm();
        }
    };
    /**
     * A new keyboard helper is built on every touch and replaces the stored reference. Only the
     * amount keyboard gets the ratio listener.
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // 1: 价格键盘
            priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);


        }

        @Override
        public void onAmountTouched(EditText editText) {
            // 2: 数量键盘
            amountKeyboard = new KeyboardPriceUtil(context, editText, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    /**
     * Applies the same checkCode rules as onEvent to the clicked entrust row. currentStock.market
     * is derived from the code, and the row's market is used only for the check.
     */
    private StickyHeadNewEntrustView.OnItemClickListener stickyItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TradeStockInfo stock = HVSItemData.readStockInfoWithAccount(stickyData, position);
            int result = YaoyueTradeUtil.TRADE.checkCode(stock.yaoyueCode, stock.market);
            if (result == 2) {
                ToastUtils.showToast(context, "请输入股转系统市场证券代码！");
                return;
            } else if (result == 0) {
                return;
            }
            resetViews();
            mTvYaoyueCode.setText(stock.yaoyueCode);
            mTvYaoyueName.setText(stock.yaoyueName);
            trade0600Presenter.queryStockInfo(stock.yaoyueCode);
            currentStock.tradeCode = stock.yaoyueCode;

            currentStock.market =(byte) TradeInfoUitls.getMarketByCode(stock.yaoyueCode);


        }
    };
    /**
     * Code and name are copied only when present and not the "----" placeholder, while the price
     * is copied as is. The account query uses the row's stockCode with selectedStock's market.
     */
    private SigleLineHVScrollView.OnItemClickListener scrollItemClickListener = new SigleLineHVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (stockInfoList == null || stockInfoList.isEmpty()) return;
            TradeStockInfo stock = stockInfoList.get(position);
            if (!TextUtils.isEmpty(stock.yaoyueCode) && !TextUtils.equals(stock.yaoyueCode, "----")) {
                mTvYaoyueCode.setText(stock.yaoyueCode);
            }
            if (!TextUtils.isEmpty(stock.yaoyueName) && !TextUtils.equals(stock.yaoyueName, "----")) {
                mTvYaoyueName.setText(stock.yaoyueName);
            }
            etSubPrice.setText(stock.yaoyuePrice);
            trade0620Presenter.queryStockAccount(stock.stockCode, selectedStock.market, shareholderAccount);
        }
    };
    /**
     * Every price edit queries the maximum quantity again.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String newPrice) {
            queryMaxAmount();

        }
    };
    /**
     * Tapping a five-level row puts that price into the price field.
     */
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * Returns "holderType:holderCode" and sets shareholderAccount as a side effect. With two
     * holders, for example, index 1 selects the second one, while index 2 returns "" and leaves
     * shareholderAccount unchanged.
     */
    private String formatAccount(int which){
        if(app.stockAccountInfo.specialStockHolders.size()>which) {
            shareholderAccount = app.stockAccountInfo.specialStockHolders.get(which).holderCode;
            return app.stockAccountInfo.specialStockHolders.get(which).holderType+":"+shareholderAccount;
        }
        return "";
    }
    /**
     * Falls back to index 0, then takes the first holder whose market matches. For example, if
     * markets are [1, 2] and the market is 2, index 1 is chosen; with no match, index 0 stays.
     */
    private void selectAccountByType( int market) {
        List<AccountInfo.StockHolderInfo> accountList = app.stockAccountInfo.specialStockHolders;
        accountIndex = 0;
        mTvGdzh.setText(formatAccount(accountIndex));
        for(int i =0;i<accountList.size();i++) {
            if(market == accountList.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(formatAccount(accountIndex));
                break;
            }
        }
    }

    @Override
    public void showStocks2(List<TradeStockInfo> result) {

    }

    @Override
    public void onYaoyueTypeChanged(int type) {
        currentTab = type;
        if (type == 0) {
            showYaoyueList();
        } else {
            listId = 100021;
            loadConfig();

            scrollView.setVisibility(View.GONE);
            mStickyHeadView.setVisibility(View.VISIBLE);
            mHVListView.setVisibility(View.VISIBLE);
            entrustPresenter.queryEntrust("trade_query_stock");

        }
    }

    @Override
    public void onYaoyueCodeChanged(String type) {
        entrustType = type;
        queryMaxAmount();
    }
}
