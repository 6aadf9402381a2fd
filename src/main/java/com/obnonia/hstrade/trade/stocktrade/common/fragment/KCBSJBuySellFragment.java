/*
 * Runs an order-entry screen for one stock, driven by the tradeType and listId read from its
 * arguments. A stock can be chosen in three ways: through a child search fragment, through a
 * StockChangeEvent on the EventBus, or by tapping a row of the entrust list. The choice triggers a
 * Trade0600 query. Its result, or onError2, picks a holder account and requests a quote (function
 * 10), which fills prices, the five-level view and the trend (function 33). The quote also loads
 * the entrust-type options, and the selected option drives a Trade0500 maximum-amount query.
 * Submitting validates the inputs, shows confirmation dialogs and places the order through
 * Trade0300; tradeType 803 first queries a stock list through Trade0626. The presenters are
 * registered while the fragment is resumed and visible, and unregistered on pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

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
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NumberToCN;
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
 * Serves as the view for several presenters and quote callbacks at once. Each callback below
 * updates the shared fields stockInfo, tradeStockInfo, accountIndex and entrustTypeId, which later
 * steps read back.
 */
public class KCBSJBuySellFragment extends TradeBaseKCBFragment implements ITradeQueryNewEntrustView,IHq0448View,IHq10View,ITrade0500View, ITrade0300View, IHq33View,IStockKeyValueView,
        ITrade0600View, ITrade0501ViewNew,ITrade0626View {

    private static final String logTag = KCBSJBuySellFragment.class.getSimpleName();
    @BindView(R2.id.rl_sjwt_select)
    RelativeLayout rlSjwtSelect;
    @BindView(R2.id.ll)
    LinearLayout ll;
    @BindView(R2.id.mIv_switch_land)
    ImageView mIvSwitchLand;
    @BindView(R2.id.mr_stickyHeadView)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.mr_hsListView)
    ListView mHVListView;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.tv_sub_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sjwt)
    TextView mTvSjwt;
    @BindView(R2.id.mr_PriceAmountView)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.mr_stockFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.mrtrendLayout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.mpb)
    ProgressBar mpb;
    /**
     * Read from the "trade_type" argument. The value 803 takes the buy-labelled branches, and
     * other values take the sell-labelled ones. The values 804 and 142 also select button and
     * background styles.
     */
    private int tradeType;
    /**
     * Read from the "list_id" argument and passed to entrustPresenter.loadConfig to set up the
     * entrust list.
     */
    private int listId;
    /**
     * Holds the entrust rows accumulated by showEntrustResult, and a tapped row's position is read
     * from it. It is replaced with an empty block whenever the list is requeried from the start,
     * so that positions stay aligned with the rows shown.
     */
    private MDBFNew dataBlock;
    private QlMobileApp app;
    /**
     * Set together with pendingHolderCode when an entrust row is tapped, and consumed once by
     * selectAccount so that the row's own holder account is chosen.
     */
    private boolean accountSyncPending;
    private String pendingHolderCode;
    /**
     * Index into stockHolders. It can lie outside the list, in which case getHolderLabel yields an
     * empty label and selectAccount searches by market.
     */
    private int accountIndex;
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * The stockCode field of the selected TradeListBean entrust option. It is passed to both the
     * max-amount query and the order submission.
     */
    private String entrustTypeId;
    private TradeQueryConfigBean queryConfig;
    /**
     * Several paths set this to null to restart paging. getQueryRequest recreates it on demand.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private QLSearchCodeFragment searchCodeFragment;
    private QlgSdkGetHqService hqService;
    private BuySellQueryNewEntrustPresenter  entrustPresenter;
    private StockKeyValuePresenter keyValuePresenter;
    private List<TradeListBean> entrustTypeList;
    private Trade0500Presenter trade0500Presenter;
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    private Trade0300Presenter trade0300Presenter;
    private Trade0600Presenter trade0600Presenter;
    private StockInfo stockInfo;
    private TradeStockInfo tradeStockInfo;
    /**
     * Filled by showStockList and read by refreshMaxAmount. The same list object is kept for the
     * fragment's life and only its contents change.
     */
    private List<TradeStockInfo> stockInfoList;
    private Trade0626Presenter trade0626Presenter;
    private Trade0501PresenterNew trade0501Presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_kcb_special_buy_sell;
    }

    @Override
    public void initViews() {
        dataBlock = new MDBFNew();
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        entrustTypeList = new ArrayList<>();
        stockInfoList = new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        keyValuePresenter=new StockKeyValuePresenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0626Presenter = new Trade0626Presenter(this);
        trade0501Presenter = new Trade0501PresenterNew(this);
        trade0501Presenter.eventType = 2;
        app = QlMobileApp.getInstance();
        // Keeps a reference to the app-wide holder list, so both dialogs and every index lookup
        // work on that shared list.
        stockHolders = app.stockAccountInfo.stockHolders;
        // Must run before initViews5 and the holder label below, because both branch on tradeType.
        // initViews5 also needs entrustPresenter, which is created above.
        readArguments();
        startPresenters();
        initViews5();
        bindListeners();
        mTvGdzh.setText(getHolderLabel(accountIndex));
        // tradeType 804 gets blue-gray backgrounds on the account label, its container and the
        // entrust label.
        if (tradeType == 804) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            ll.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvSjwt.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
        }
    }

    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh})
    public void onClick(View view) {
        int viewID = view.getId();
        // The code row opens the search fragment, seeded with the current code text. The commit
        // button hides any custom keyboard before validating.
        if (viewID == R.id.rl_sub_code) {
            showCodeSearch(mTvCode.getText().toString());
        } else {
            if (viewID == R.id.btn_sub_mr) {
                hideKeyboards();
                validateAndSubmit();
            } else if (viewID == R.id.id_topview) {
                L.debug(logTag, "onClick:mHq10StockInfo");
                // A stock detail page can open only after a stock code has been set.
                if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                    hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
                }
            } else {
                if (viewID == R.id.tv_gzdh) {
                    // While the child search fragment reports it is searching, the account chooser
                    // is suppressed.
                    if (searchCodeFragment != null && searchCodeFragment.searching) {
                        return;
                    }
                    showAccountDialog();
                }
            }
        }
    }

    private void showTipDialog(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens in onResume and onHiddenChanged, so the isRegistered check keeps
        // this from unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Only events whose changeValue equals this fragment's tradeType are handled, so fragments
        // with other trade types ignore the same broadcast.
        if (event.changeValue == tradeType) {
            L.debug(logTag, "StockChangeEvent--->zqdm:" + event.stockCode + " market:" + (int) event.market);
            if (TextUtils.isEmpty(event.stockCode)) {
                return;
            }

            // A market of 0 is replaced with one derived from the code, so the fields set below
            // never carry 0 from this path.
            if (event.market == 0) {
                event.market = (byte) TradeInfoUitls.getTradeMarket(0, event.stockCode);
            }
            // clearInputs blanks the code and name views, so it has to run before the new values
            // are written into them.
            clearInputs();
            String zqdm = stockInfo.stockCode = event.stockCode;
            stockInfo.market = event.market;
            stockInfo.stockType = event.flag;
            mTvCode.setText(zqdm);
            mTvCodeName.setText(event.stockName);
            // showStockInfo2 and onError2 both end in requestQuote, so the quote for the new code
            // follows this query.
            trade0600Presenter.queryByMarket(event.stockCode,event.market,event.flag,"trade_query_stock");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the fragment re-registers, restarts the presenters and reloads the entrust
        // list from an empty dataBlock. When hidden, it pops the search fragment, stops the
        // presenters and clears the inputs.
        if (!hidden) {
            hideKeyboards();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            startPresenters();
            mStickyHeadView.loading = false;
            dataBlock = new MDBFNew();
            entrustPresenter.queryEntrust("trade_query_stock");
        } else {
            popSearchFragment();
            pausePresenters();
            clearInputs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips all of this, because onHiddenChanged does the same setup when it
        // becomes visible.
        if (isHidden()) {
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startPresenters();
        mStickyHeadView.loading = false;
        refreshTradeSettings();
    }

    private void pausePresenters() {
        // Cancels the outstanding quote (10) and trend (33) requests, which are the function types
        // that requestQuote and onStockLoaded issue. The null checks let this run whether or not
        // initViews has created the presenters.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }

        if (entrustPresenter != null)
            entrustPresenter.unregister();
        if (trade0500Presenter != null)
            trade0500Presenter.unregister();
        if (trade0300Presenter != null)
            trade0300Presenter.unregister();
        if (trade0600Presenter != null)
            trade0600Presenter.unregister();
        if (trade0501Presenter != null)
            trade0501Presenter.unregister();
        if (trade0626Presenter != null)
            trade0626Presenter.unregister();
    }

    /**
     * Mirrors pausePresenters; called from initViews, onResume and onHiddenChanged.
     */
    private void startPresenters() {
        if (trade0500Presenter != null)
            trade0500Presenter.register();
        if (trade0300Presenter != null)
            trade0300Presenter.register();
        if (trade0600Presenter != null)
            trade0600Presenter.register();
        if (trade0501Presenter != null)
            trade0501Presenter.register();
        if (entrustPresenter != null)
            entrustPresenter.register();
        if (trade0626Presenter != null)
            trade0626Presenter.register();
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Recreated lazily because showConfig, resetQuery and clearInputs null the field to start
        // a fresh query.
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    @Override
    public void onError2(String code) {
        // Takes the fallback route: it drops any previous trade info, derives the market from the
        // code text, then picks an account and requests the quote, as showStockInfo2 does.
        tradeStockInfo = new TradeStockInfo();
        String zqdm = mTvCode.getText().toString();
        int market = TradeInfoUitls.getMarketTypeByCode(zqdm);
        selectAccount(market);
        requestQuote((byte) market, zqdm);
    }

    @Override
    public void showTrendError(String msg) {
        QlgLog.info(logTag, msg, new Object[0]);
        // Cancels request 48 and redraws the trend from the data kcbTradeUtil already holds, after
        // setting stockInfo.trendFlag.
        hqService.cancelRequest(48);
        stockInfo.trendFlag = 0x010a;
        kcbTradeUtil.showTrend(stockInfo, kcbTradeUtil.trendData, mTrendLayout);
    }

    @Override
    public void onRequestError(String message) {
        // An empty message means nothing to report, so the order goes straight to submitOrder.
        // Otherwise the progress bar is hidden and the user decides in showConfirmDialog.
        if (TextUtils.isEmpty(message)) {
            submitOrder();
        } else {
            mpb.setVisibility(View.GONE);
            showConfirmDialog(message);
        }
    }

    @Override
    public void onTrendData(TrendData data) {
        // Only function-33 responses are accepted. A null layout skips loading.
        if (data != null && data.funcType == 33) {
            StockTrendLayout trendLayout = mTrendLayout;
            if (trendLayout != null) {
                kcbTradeUtil.loadTrend(stockInfo, data, hqService, this, kcbMode, trendLayout);
            }
        }
    }

    @Override
    public void showTrend(TrendData data) {
        hqService.cancelRequest(48);
        kcbTradeUtil.mergeTrendData(data, stockInfo, mTrendLayout);
    }

    @Override
    public void showStock(boolean isIndex, StockInfo stockInfo) {
        // Only function-10 responses are used. kcbMode is stored first because onStockLoaded
        // passes it to the five-level view. isIndex reaches onStockLoaded as its force flag.
        if (stockInfo != null && stockInfo.funcType == 10) {
            this.kcbMode = stockInfo.kcbMode;
            onStockLoaded(isIndex, stockInfo);
        }
    }

    /**
     * Reads the code and name from the views and hands every piece of order state to kcbTradeUtil,
     * which places the order through trade0300Presenter.
     */
    private void submitOrder() {
        String zqdm = mTvCode.getText().toString();
        String zqmc = mTvCodeName.getText().toString();
        kcbTradeUtil.submitOrder0300(zqdm, zqmc, stockInfo, tradeStockInfo, stockHolders, accountIndex, tradeType,
                trade0300Presenter, entrustTypeId, 0);
    }

    private void showConfirmDialog(String message) {
        DialogUtils dialogUtils = new DialogUtils(getContext(), "提示", message, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        // In these DialogUtils dialogs, onCancel continues the flow and onConfirm only dismisses.
        // Here onConfirm also re-enables the commit button that showOrderConfirm disabled.
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                mBtnCommit.setEnabled(true);
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                submitOrder();
            }
        });
    }

    @Override
    public void showStockList(List<TradeStockInfo> stockInfoList) {
        // Copies the contents into the fragment's own list object, the one refreshMaxAmount is
        // given.
        this.stockInfoList.clear();
        this.stockInfoList.addAll(stockInfoList);
    }

    private void showCodeSearch(String zqdm) {
        hideKeyboards();
        // The search fragment is added over fl_content and pushed on the child back stack, so
        // popSearchFragment removes it when the fragment is hidden.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(zqdm, tradeType);
        transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(null);
        transaction.commit();
    }

    private void queryOrSubmitOrder() {
        // tradeType 803 queries the stock list by market and code before ordering. Other types
        // submit at once.
        if (tradeType == 803) {
            trade0626Presenter.queryStockList(tradeStockInfo.market, mTvCode.getText().toString());
        } else {
            submitOrder();
        }
    }

    private String getHolderLabel(int index) {
        // Builds "holderType:holderCode", for example "A:123". showOrderConfirm splits the label
        // text on ':'. An index past the end yields "".
        if (stockHolders.size() > index) {
            return stockHolders.get(index).holderType + ":" + stockHolders.get(index).holderCode;
        }
        return "";
    }

    private void showAccountDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            items.add(new SheetItem(getHolderLabel(i)));
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvGdzh.setText(item.title);
                // The items were built in stockHolders order, so position is a valid index into
                // that list.
                accountIndex = position;
                refreshMaxAmount();
            }
        });
        dialog.show();
    }

    private void validateAndSubmit() {
        String zqdm = mTvCode.getText().toString();
        // Checks run in this order: empty code, code length other than 6, and zero amount. Only
        // stockType 22 adds the protect-price and volume checks. Each failure shows a tip and
        // stops.
        if (TextUtils.isEmpty(zqdm)) {
            showTipDialog("请输入股票代码！");
            return;
        }

        if (zqdm.length() != 6) {
            showTipDialog("股票代码不正确！");
            return;
        }

        int numbers = mPriceAmountView.getTradeAmount();
        if (numbers == 0) {
            if (tradeType == 803) {
                showTipDialog("请输入您买入证券的数量！");
            } else {
                showTipDialog("请输入您卖出证券的数量！");
            }
            return;
        }

        if (stockInfo.stockType == 22) {
            double protectPrice;
            try {
                // Text that cannot be parsed becomes 0 and so fails the range check. For example,
                // "" becomes 0 and is rejected, while "10.5" passes.
                protectPrice = Double.parseDouble(mPriceAmountView.getProtectPrice());
            } catch (NumberFormatException e) {
                protectPrice = 0;
            }
            if (protectPrice < 0.01 || protectPrice > 9999.99) {
                showTipDialog("您输入的保护限价必须在(0.01-9999.99)之间！");
                return;
            }

            // For special order types with no maximum amount yet in lastRequestTime,
            // kcbTradeUtil.maxVolume is used instead.
            if (kcbTradeUtil.isSpecialOrderType(tradeType)) {
                if (lastRequestTime == 0) {
                    lastRequestTime = kcbTradeUtil.maxVolume;
                }
            }

            // A true result means checkTradeVolume has stopped the submission.
            if (checkTradeVolume(zqdm, tradeType, numbers, lastRequestTime)) {
                return;
            }
        }

        // Stocks other than type 22 pass through the risk tip dialog before the order
        // confirmation. Type 22 goes straight to the confirmation.
        if (stockInfo.stockType != 22) {
            showRiskDialog();
        } else {
            showOrderConfirm();
        }
    }

    private void showRiskDialog() {
        DialogUtils dialogUtils = new DialogUtils(getContext(), "提示",
                getString(R.string.kcb_tips), null, false);
        dialogUtils.show();
        // Continuing (onCancel) leads to the order confirmation; onConfirm just closes the tip.
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                showOrderConfirm();
            }
        });
    }

    private void showOrderConfirm() {
        List<String> messaeList = new ArrayList<>();
        String messsage;

        String tradeTypeName;
        if (tradeType == 803) {
            tradeTypeName = "买入";
        } else {
            tradeTypeName = "卖出";
        }

        messaeList.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        // A market of 0 is derived from the code here, because queryOrSubmitOrder passes
        // tradeStockInfo.market to the Trade0626 query.
        if (tradeStockInfo.market == 0) {
            tradeStockInfo.market = TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString());
        }
        String gdzh = mTvGdzh.getText().toString().trim();
        messaeList.add("股东账号：" + STD.getSplitValue(gdzh, 2, ':'));
        messaeList.add(tradeTypeName + "证券：" + String.format("%s(%s)", mTvCode.getText(), mTvCodeName.getText()));
        messaeList.add("交易类型：" + tradeTypeName);
        messaeList.add(tradeTypeName + "类型：" + mPriceAmountView.getmTvSjwtTextView().getText());
        messaeList.add("保护限价：" + mPriceAmountView.getProtectPrice());
        String big = "";
        // If the amount cannot be written in Chinese numerals, big stays "" and the amount line
        // shows only the digits.
        try {
            BigDecimal decimal = BigDecimal.valueOf(mPriceAmountView.getTradeAmount());
            big = String.format("(%s)", NumberToCN.toChinese(decimal));//将数字转换为大写数字格式
        } catch (Exception e) {
            QlgLog.error(logTag, e.getMessage(), new Object[0]);
        }
        messsage = tradeTypeName + "数量：" + mPriceAmountView.getTradeAmount() + big;
        messaeList.add(messsage);
        // The empty entry puts a blank line before the closing question.
        messaeList.add("");
        messaeList.add("你是否确认以上委托?");

        String title = TradeInfoUitls.getOrderTypeName(tradeType) + "确认";

        final DialogUtils dialogUtils = new DialogUtils(getContext(), title, "", messaeList, false);
        dialogUtils.show();
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                // Disabling the commit button blocks a second submission. onOrderAnswer,
                // showError2 and showConfirmDialog's onConfirm enable it again.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                queryOrSubmitOrder();
            }
        });
    }

    private void showEntrustTypeDialog() {
        // With no entrust-type options loaded, the dialog is not shown at all.
        if (entrustTypeList == null || entrustTypeList.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < entrustTypeList.size(); i++) {
            items.add(new SheetItem(entrustTypeList.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("委托类别");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                // Each TradeListBean supplies its date field as the label and its stockCode field
                // as the id. Picking an option therefore stores the id and re-queries the maximum
                // amount.
                mPriceAmountView.setSjwtType(item.title);
                entrustTypeId = entrustTypeList.get(position).stockCode;
                queryMaxAmount();
            }
        });
        dialog.show();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without a bundle, tradeType and listId stay 0.
        if (arguments != null) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");
        }
    }

    private void hideKeyboards() {
        // Keyboards exist only after a field has been touched, hence the null checks. Only the
        // most recently created pair is hidden.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }

        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    private void popSearchFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.popBackStack();
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchListener);
        mStickyHeadView.setOnItemClickedListener(stickyItemClickListener);
        mStickyHeadView.setOnRefreshListener(refreshListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mPriceAmountView.setSjwtTextClickedListener(sjwtClickListener);
    }

    private TradePriceAmountView.sjwtTextClickedListener sjwtClickListener = new TradePriceAmountView.sjwtTextClickedListener() {
        @Override
        public void onSjwtClicked() {
            showEntrustTypeDialog();
        }
    };

    /**
     * The keyboard's confirm key runs the same validation as the commit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateAndSubmit();
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String limit) {
            mPriceAmountView.setAmountByRatio(limit);
        }
    };

    private TradePriceAmountView.editTouchedListener editTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // A new keyboard helper is built on each touch, with mode 1 for price and 2 for
            // amount. Only the amount keyboard also gets the ratio listener.
            priceKeyboard = new KeyboardPriceUtil(getActivity(), editText, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);

        }

        @Override
        public void onAmountTouched(EditText editText) {
            amountKeyboard = new KeyboardPriceUtil(getActivity(), editText, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String priceText) {
            String zqdm = mTvCode.getText().toString();
            if (TextUtils.isEmpty(zqdm)) {
                return;
            }
            int length = zqdm.length();
        }
    };

    private StickyHeadNewEntrustView.OnItemClickListener stickyItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes dataBlock, which must hold the same rows the list shows.
            TradeStockInfo stockInfo = HVSItemData.readStockInfo(dataBlock, position);
            clearInputs();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            trade0600Presenter.queryByCodeAndAccountType(stockInfo.stockCode,"trade_query_stock",stockInfo.market);
            KCBSJBuySellFragment.this.stockInfo.stockCode = stockInfo.stockCode;
            // The market is normalized from the row's market and code. refreshMaxAmount below
            // still uses the account that was selected before.
            KCBSJBuySellFragment.this.stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.market, stockInfo.stockCode);
            refreshMaxAmount();
            // Set after the query is started. selectAccount, reached from showStockInfo2 or
            // onError2, uses these to switch to the row's holder account.
            accountSyncPending = true;
            pendingHolderCode = stockInfo.holderCode;
        }
    };

    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // For KCB-restricted stocks a tapped quote price fills the protect-price field.
            // Otherwise it fills the trade price.
            if (KCBTradeUtil.isKcbRestricted(KCBSJBuySellFragment.this.stockInfo.market, KCBSJBuySellFragment.this.stockInfo.stockType)) {
                mPriceAmountView.setProtectPrice(price);
            } else {
                mPriceAmountView.setTradePrice(price);
            }
        }
    };

    private StickyHeadNewEntrustView.OnRefreshListener refreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, String startDate) {
            // The paging parameters go into a request that getQueryRequest recreates if it was
            // nulled, and then the entrust list is queried.
            queryRequest = getQueryRequest();
            queryRequest.pageSize = pageSize;
            queryRequest.pageNo = pageNo;
            queryRequest.startDate = startDate;
            if(entrustPresenter!=null){
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
    };

    @Override
    public void showConfig(TradeQueryConfigBean configBean) {
        // A null config is stored but nothing else happens. Otherwise the header is set up and the
        // list is loaded with a freshly created request.
        queryConfig = configBean;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(queryConfig.marketName, queryConfig.columnIndexes);
            List<StockItemData> itemDataList = new ArrayList<>();
            itemDataList.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(itemDataList);
            mStickyHeadView.loading = false;
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    @Override
    public void showEntrustResult(MDBFNew result) {
        // Rows are merged into dataBlock for later row taps, and the same result is also passed to
        // the list view.
        TradeInfoUitls.mergeMdbf(result, dataBlock);
        mStickyHeadView.onDataReceived(result);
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
    public void showMessage8(String maxAmount) {
        // The value is stored in lastRequestTime. For example, "500" gives 500, while text that is
        // not a number gives 0, which the view then shows as the maximum.
        L.debug(logTag, "showTrade0500Info:maxAmount" + maxAmount);
        try {
            lastRequestTime = Long.parseLong(maxAmount);
        } catch (Exception e) {
            lastRequestTime = 0;
        }
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime),
                tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
    }

    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        // Progress and the button are always restored and the entrust list is reloaded. Only a
        // non-empty contractNo counts as success and clears the inputs.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetQuery();
        if (!TextUtils.isEmpty(orderAnserBean.contractNo)) {
            showTipDialog("委托成功,合约编号：" + orderAnserBean.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    @Override
    public void showError2(String message) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showTipDialog(message);
        clearInputs();
        hideKeyboards();
    }

    @Override
    public void showKeyValues(List<TradeListBean> tradeListBeans, String conStockCode) {
        // The first option is preselected and triggers the max-amount query. An empty list keeps
        // the previous entrustTypeId.
        entrustTypeList = tradeListBeans;
        if(tradeListBeans.size()>0){
            mPriceAmountView.setSjwtType(tradeListBeans.get(0).date);
            entrustTypeId = entrustTypeList.get(0).stockCode;
            queryMaxAmount();
        }

    }

    @Override
    public void showStockInfo2(TradeStockInfo info) {
        // The account is matched on info.market, while the quote uses stockInfo.market, falling
        // back to the code's market when that is 0.
        tradeStockInfo = info;
        selectAccount(info.market);
        int market = stockInfo.market;
        if (market == 0) {
            market = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        requestQuote((byte) market, stockInfo.stockCode);
    }

    private void requestQuote(byte market, String zqdm) {
        // Cancelling first leaves only one function-10 request outstanding, so a late reply for an
        // earlier code is not expected.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, zqdm, this, 10);
    }

    // Picks the holder account of the clicked entrust row, or one matching the stock's market
    private void selectAccount(int market) {
        // The flag is cleared before matching, so later calls fall back to market matching. If no
        // holder code matches, accountIndex stays as it was.
        if (accountSyncPending) {
            accountSyncPending = false;
            for (int i = 0; i < stockHolders.size(); i++) {
                if (TextUtils.equals(stockHolders.get(i).holderCode, pendingHolderCode)) {
                    accountIndex = i;
                    mTvGdzh.setText(getHolderLabel(accountIndex));
                    break;
                }
            }
            pendingHolderCode = "";
        } else {
            // An accountIndex outside stockHolders leads to a search by market. If no account
            // matches the market, the current one is kept.
            if (accountIndex >= stockHolders.size() || stockHolders.get(accountIndex).market != market) {
                for (int i = 0; i < stockHolders.size(); i++) {
                    if (market == stockHolders.get(i).market) {
                        accountIndex = i;
                        mTvGdzh.setText(getHolderLabel(accountIndex));
                        break;
                    }
                }
            }
        }
        // The maximum amount is refreshed for whichever account this method ends on.
        refreshMaxAmount();
    }

    private void onStockLoaded(boolean force, StockInfo stockInfo) {
        // When force is true, the stored stock, prices and options are left alone, and only the
        // five-level view and trend are redrawn.
        if (!force) {
            this.stockInfo = stockInfo;
            fillStockInfo();
            kcbTradeUtil.applyAmountUnit(stockInfo, 100);
            mPriceAmountView.setProtectPriceVisible(false);
            // The option list key follows the stock: one key for KCB-restricted stocks, which also
            // show and fill the protect price, one for market 1, and one for every other market.
            if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
                keyValuePresenter.loadKeyValues("titles_市价委托_上海_科创板");
                mPriceAmountView.setProtectPriceVisible(true);
                kcbTradeUtil.applyProtectPrice(tradeType, stockInfo);
            } else if (stockInfo.market == 1) {
                keyValuePresenter.loadKeyValues("titles_市价委托_上海");
            } else {
                keyValuePresenter.loadKeyValues("titles_市价委托_深证");
            }
            queryMaxAmount();
        }

        // The five-level view and trend are drawn only while a name is shown. After clearInputs
        // nothing is drawn until fillStockInfo sets the name.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(stockInfo, kcbMode, mStockFiveView);
            // The trend is requested only when its layout is visible, and starts from index 0
            // after cancelling any earlier function-33 request.
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean trendBean = new TrendBean();
                trendBean.stockCode = stockInfo.stockCode;
                trendBean.market = stockInfo.market;
                trendBean.startIndex = 0;
                hqService.cancelRequest(33);
                hqService.requestTrend(trendBean, (IHq33View) this);
            }
        }
    }

    private void fillStockInfo() {
        // A name already set from the event or the tapped row is kept. The quote's name fills only
        // an empty field.
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(this.stockInfo.stockName);
        }
        mPriceAmountView.setPriceDots(this.stockInfo);
        // tradeType 804 starts from buyPrices[0] and others from sellPrices[0]. A price of 0 falls
        // back to latestPrice and then preClosePrice; for example, sellPrices[0] of 0 with
        // latestPrice 12.3 gives 12.3.
        if (tradeType == 804) {
            mPriceAmountView.setTradePrice(this.stockInfo.buyPrices[0]);
        } else {
            mPriceAmountView.setTradePrice(this.stockInfo.sellPrices[0]);
        }
        if(mPriceAmountView.getTradePrice() == 0){
            mPriceAmountView.setTradePrice(this.stockInfo.latestPrice);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(this.stockInfo.preClosePrice);
        }
        mPriceAmountView.setPriceDT(this.stockInfo.limitDownPrice, getContext());
        mPriceAmountView.setPriceZT(this.stockInfo.limitUpPrice, getContext());
    }

    private void refreshTradeSettings() {
        KCBTradeUtil.setTradeType(tradeType, trade0501Presenter);
    }

    private void resetQuery() {
        // Used after an order answer: it empties the accumulated rows, frees the list header and
        // reloads from page one with a new request.
        dataBlock = new MDBFNew();
        mStickyHeadView.setFree();
        if (entrustPresenter != null) {
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
        refreshTradeSettings();
    }

    private void queryMaxAmount() {
        // Reads the current code, account, tradeType and entrustTypeId, so it must run after
        // entrustTypeId is set.
        String zqdm = mTvCode.getText().toString();
        kcbTradeUtil.submitOrder0500(zqdm, stockInfo, tradeStockInfo, stockHolders,
                accountIndex, tradeType, trade0500Presenter, entrustTypeId, 0);
    }

    private void refreshMaxAmount() {
        String zqdm = mTvCode.getText().toString();
        // Passes the cached stockInfoList together with the current accountIndex.
        kcbTradeUtil.updateMaxAmount(zqdm, tradeType, stockInfoList, stockHolders, accountIndex);
    }

    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        // Zeroing lastRequestTime and maxVolume keeps validateAndSubmit from reusing the previous
        // stock's limits.
        lastRequestTime = 0;
        kcbTradeUtil.maxVolume = 0;
        mPriceAmountView.setProtectPriceVisible(false);
        mPriceAmountView.setProtectPrice(0L);
        queryRequest = null;
    }


    private void initViews5() {
        // Replaces the mTrendLayout reference with the view found by R.id.mTrendLayout in
        // rootView.
        mTrendLayout = (StockTrendLayout) rootView.findViewById(R.id.mTrendLayout);
        if (mIvSwitchLand != null) {
            mIvSwitchLand.setVisibility(View.GONE);
        }
        if (tradeType == 804 || tradeType == 142) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
        }
        // The account label is shown only for tradeType 803 and 804.
        if (tradeType == 803 || tradeType == 804) {
            mTvGdzh.setVisibility(View.VISIBLE);
        }
        rlSjwtSelect.setVisibility(View.GONE);
        mPriceAmountView.setViewType(tradeType);
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        // Loads the list configuration, which arrives in showConfig and starts the first entrust
        // query.
        entrustPresenter.loadConfig(listId);
        mPriceAmountView.setProtectPriceVisible(false);
        mPriceAmountView.setProtectPrice(0L);
    }

    public static KCBSJBuySellFragment newInstance(int tradeType, int listId) {
        KCBSJBuySellFragment fragment = new KCBSJBuySellFragment();
        Bundle bundle = new Bundle();
        // The keys match those that readArguments reads.
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
