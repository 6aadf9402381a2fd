/*
 * Drives a buy-or-sell order screen for stocks. A code is chosen from the search child fragment,
 * from EventBus events, from a tapped entrust row or from a stored quick order. The fragment then
 * asks presenters and the quote service for stock info, quotes, trends and the maximum tradable
 * amount, and their callbacks fill the shared fields stockInfo, tradeStockInfo, accountIndex and
 * lastRequestTime. Submitting runs validateAndSubmit, optional fund outline and risk dialogs, a
 * confirm dialog and, for buys, a warning check before submitStockOrder. onOrderAnswer then
 * refreshes the entrust list. Presenters and the EventBus subscription are registered when the
 * fragment is shown or resumed and released when it is hidden or paused.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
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
import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.StockTradeUtil;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockGZJHJJView;
import com.obnonia.hstrade.common.widget.StockGzCommitView;
import com.obnonia.hstrade.common.widget.StockGzHqView;
import com.obnonia.hstrade.common.widget.StockGzTypeView;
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
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0149Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0636Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.utils.FundUtil;
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundTradeClickCallBack;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0149View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501ViewNew;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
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
 * Implements one view interface per presenter or quote request it owns; initViews passes this
 * instance to every presenter, so each reply lands in one of the callbacks below.
 */
public class StockBuySellFragmentNew extends TradeBaseKCBFragment implements
        ITradeQueryNewEntrustView, IHq0448View, IHq10View, ITrade0500View,
        ITrade0300View, IHq33View, ITrade0600View, ITrade0601View,
        ITrade0501ViewNew, ITrade0626View, ITrade0636View, ITrade0149View, IClickCallBack, IFundTradeClickCallBack {

    private static final String TAG = StockBuySellFragmentNew.class
            .getSimpleName();

    /**
     * Read in readArguments and left at 0 when no argument is given; in that case every check for
     * 301 takes its else path, so prompts and the submit route follow the sell side.
     */
    private int tradeType; // trade_type：301 买入，302 卖出
    /**
     * Passed to entrustPresenter.loadConfig in initViews and refreshOnShow to choose which entrust
     * list configuration is loaded.
     */
    private int listId;
    @BindView(R2.id.mHVListView)
    ListView mHVListView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.mrequest_progress)
    ProgressBar mpb;
    @BindView(R2.id.id_hsv)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.mTrendLayout)
    StockTrendLayout mTrendLayout;
    /**
     * Replaced whole by showStockInfo2, or rebuilt from the code and market in onError2; its
     * marketType and stockCategory steer risk queries, fund dialogs and account selection.
     */
    private TradeStockInfo tradeStockInfo;
    private QLSearchCodeFragment searchFragment;
    /**
     * Created empty in initViews and given code, market and type by the selection handlers; the
     * first quote push in applyStockInfo replaces it with the pushed object.
     */
    private StockInfo stockInfo;
    private QlgSdkGetHqService hqService;
    /**
     * Refilled by showStockList with clear then addAll, and handed to
     * StockTradeUtil.updateGzMaxAmount in refreshTradeView.
     */
    private List<TradeStockInfo> tradeStockList;
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    @BindView(R2.id.auto_complete_code)
    TextView mTvCode;

    @BindView(R2.id.auto_complete_code_name)
    TextView mTvCodeName;

    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;

    /**
     * resetForm, resetEntrustData and showConfig set this to null, so the next getQueryRequest
     * call builds a fresh request; only the refresh listener sets paging and a start date.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private TradeQueryConfigBean queryConfig;
    /**
     * Local copy of the entrust rows; showEntrustResult copies into it, and the row click listener
     * reads from it by position.
     */
    private MDBFNew hvsData;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0501PresenterNew trade0501Presenter;
    private Trade0601Presenter trade0601Presenter;
    private Trade0626Presenter trade0626Presenter;
    private Trade0636Presenter trade0636Presenter;
    private Trade0149Presenter trade0149Presenter;
    @BindView(R2.id.tradepriceamountview)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.StockFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.stockgztypeview)
    StockGzTypeView mGzTypeView;
    @BindView(R2.id.stockgzcommitview)
    StockGzCommitView mGzCommitView;
    @BindView(R2.id.stockgzhqview)
    StockGzHqView mGzHqView;
    @BindView(R2.id.StockGZJHJJView)
    StockGZJHJJView mStockGZJHJJViewview;

    /**
     * A new keyboard is built on each field touch, so these hold only the latest one;
     * hideKeyboards checks each for null before hiding.
     */
    private KeyboardPriceUtil buyKeyboard, sellKeyboard;

    /**
     * Changed only by updateTradeViewForMarket, and only when the app reports gz commit support;
     * otherwise it keeps its previous value.
     */
    private boolean gzMode; //国债模式
    /**
     * Set by the quote-type listener and cleared by resetForm; while true, taps on the five-level
     * view fill the protect price instead of the trade price.
     */
    private boolean protectPriceMode;

    private QlMobileApp app;
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Index into stockHolders, starting at 0; the account picker and updateAccountSelection change
     * it, and every order and limit query uses it.
     */
    private int accountIndex;
    /**
     * Set by an entrust row tap so that the next showStockInfo2 picks the row's holder account by
     * code instead of by market; cleared once consumed.
     */
    private boolean pendingAccountSelect;
    private String pendingAccountCode;
    /**
     * The confirm key on either custom keyboard runs the same validation and submit path as the
     * commit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener onConfirmListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateAndSubmit();
        }
    };
    /**
     * Ratio keys fill the amount from a fraction of the available amount; only the amount keyboard
     * gets this listener.
     */
    private KeyboardPriceUtil.OnAmountClickListener onAmountListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amountRatio) {
            mPriceAmountView.setAmountByRatio(amountRatio);
        }
    };
    /**
     * Each touch builds a fresh keyboard bound to the touched field and suppresses the system
     * keyboard before showing the custom one.
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText mTradeEdPrice) {
            buyKeyboard = new KeyboardPriceUtil(context, mTradeEdPrice, 1, rootView, tradeType);
            buyKeyboard.disableSystemKeyboard();
            buyKeyboard.showKeyboard();
            buyKeyboard.setOnConfirmClickListener(onConfirmListener);
        }

        @Override
        public void onAmountTouched(EditText mTradeEdVolume) {
            sellKeyboard = new KeyboardPriceUtil(context, mTradeEdVolume, 2, rootView, tradeType);
            sellKeyboard.disableSystemKeyboard();
            sellKeyboard.showKeyboard();
            sellKeyboard.setOnConfirmClickListener(onConfirmListener);
            sellKeyboard.setOnAmountClickListener(onAmountListener);
        }

    };
    /**
     * A new price can change the maximum tradable amount, so each non-empty price edit triggers
     * another limit query.
     */
    private final TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.debug(TAG, "editPriceChanged:" + price);

            // An empty field is skipped, so clearing the price sends no limit query.
            if (TextUtils.isEmpty(price))
                return;

            refreshTradeLimits();
        }
    };
    private final StickyHeadNewEntrustView.OnItemClickListener entrustItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads the row from hvsData, which showResult fills and resetEntrustData and
            // showConfig replace.
            TradeStockInfo data = HVSItemData.readStockInfo(hvsData, i);
            // Runs before resetForm because resetForm picks its reset type from gzMode, which this
            // call updates for the row's market.
            updateTradeViewForMarket(data.marketType);
            resetForm();
            mTvCode.setText(data.stockCode);
            mTvCodeName.setText(data.stockName);
            stockInfo.stockCode = data.stockCode;
            // The stock info reply arrives in showStockInfo2, or in onError2 on failure; both
            // continue to account selection and the quote request.
            trade0600Presenter.queryByCodeAndAccountType(data.stockCode, "trade_query_stock", data.marketType);
            stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(data.marketType, data.stockCode);
            refreshTradeView();
            // Defers account choice until showStockInfo2, where updateAccountSelection matches
            // this holder code.
            pendingAccountSelect = true;
            pendingAccountCode = data.holderAccount;
        }
    };
    /**
     * Fills whichever price field is active with the tapped five-level price.
     */
    private final StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            if (protectPriceMode)
                mPriceAmountView.setProtectPrice(price);
            else
                mPriceAmountView.setTradePrice(price);
        }
    };
    /**
     * Any quote type other than "0" shows and activates the protect price field; "0" hides it.
     * Limits are re-queried either way, because the type affects the maximum amount.
     */
    private StockGzTypeView.BJTypeLisenter bjTypeListener = new StockGzTypeView.BJTypeLisenter() {
        @Override
        public void setBJFS(String selectBjType) {
            if (!TextUtils.equals(selectBjType, "0")) {
                mPriceAmountView.setProtectPriceVisible(true);
                protectPriceMode = true;
            } else {
                mPriceAmountView.setProtectPriceVisible(false);
                protectPriceMode = false;
            }
            refreshTradeLimits();
        }
    };
    /**
     * The gz commit view's own buttons mirror the form actions: cancel resets the form, commit
     * validates and submits, and tapping the available figure fills it in as the amount.
     */
    private StockGzCommitView.GzCommitListener commitListener = new StockGzCommitView.GzCommitListener() {
        @Override
        public void onCancel() {
            resetForm();
        }

        @Override
        public void commit() {
            validateAndSubmit();
        }

        @Override
        public void onAvailableClick(String tradeMaxAmount) {
            mPriceAmountView.setTradeAmount(tradeMaxAmount);
        }
    };

    /**
     * Paging refresh from the entrust list writes page size, page number and start date into the
     * shared request before querying; with no presenter only the request is updated.
     */
    private StickyHeadNewEntrustView.OnRefreshListener entrustRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, String date) {
            queryRequest = getQueryRequest();
            queryRequest.pageSize = pageSize;
            queryRequest.pageNo = pageNo;
            queryRequest.startDate = date;
            if (entrustPresenter != null)
                entrustPresenter.queryEntrust("trade_query_stock");
        }
    };

    /**
     * Gathers the form, account and stock state and submits it; a quote type is passed only in
     * gzMode when the type view has one, otherwise null.
     */
    private void submitStockOrder() {
        String code = mTvCode.getText().toString();
        String name = mTvCodeName.getText().toString();
        String bjfs = gzMode && mGzTypeView.hasBjfs() ? mGzTypeView.getBjfs() : null;
        StockTradeUtil.submitStockOrderBySubType(code, name, mPriceAmountView, stockInfo, tradeStockInfo, stockHolders,
                accountIndex, tradeType, trade0300Presenter, bjfs, gzMode);
    }


    // 搜索股票
    private void showStockSearch(String code) {
        hideKeyboards();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchFragment).addToBackStack(
                QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        searchFragment.searching = true;
    }

    /**
     * Shown by onRequestError when a message comes back. The onCancel callback submits the order
     * anyway; onConfirm re-enables the commit button and closes the dialog without submitting.
     */
    private void showConfirmDialog(String msg) {
        final DialogUtils dialogUtils = new DialogUtils(getContext(), "提示", msg, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                mBtnCommit.setEnabled(true);
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                submitStockOrder();
            }

        });
    }

    /**
     * Buys first go through a stock warning query, whose answer continues in showWarnInfo or
     * onWarnInfoError; sells skip the warning and submit at once.
     */
    private void submitOrder() {
        if (tradeType == 301) {
            trade0601Presenter.submitStockWarn(mTvCode.getText().toString(), TradeInfoUitls.getMarketByCode(mTvCode.getText().toString()));
        } else {
            submitStockOrder();
        }
    }

    /**
     * Queries risk information for the code in the field, using the market held in tradeStockInfo
     * from the last stock info reply.
     */
    private void queryRiskWarning() {
        trade0626Presenter
                .queryStockList(tradeStockInfo.marketType, mTvCode.getText().toString());
    }

    /**
     * 判断行情快捷下单是否需要更新页面数据
     */
    private void restoreQuickOrder() {
        if (app.isQuickOrder == 1) {
            app.setIsQuickOrder(2);
            String code = QLSpUtils.getInstance().getString("quick_order_stock_code");
            String name = QLSpUtils.getInstance().getString("quick_order_stock_name");
            int market = QLSpUtils.getInstance().getInt("quick_order_stock_market");
            int flag = QLSpUtils.getInstance().getInt("quick_order_stock_zqlb");
            if (!TextUtils.isEmpty(code)) {
                mTvCode.setText(code);
                mTvCodeName.setText(name);
                trade0600Presenter.queryByMarket(code, market, flag, "trade_query_stock");
                stockInfo.stockCode = code;
                stockInfo.market = (byte) market;
                stockInfo.stockType = (byte) flag;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a tip: a code must be present and 6
     * characters long ("60051" fails the length check), and price and amount must be non-zero. KCB
     * volume and protect price are checked next, then the fund outline or confirm dialog opens.
     */
    private void validateAndSubmit() {
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请输入股票代码！");
            return;
        }
        if (code.length() != 6) {
            showTipDialog("股票代码不正确！");
            return;
        }
        float tradePrice = mPriceAmountView.getTradePrice();
        if (tradePrice == 0) {
            if (tradeType == 301)
                showTipDialog("请输入您买入证券的价格！");
            else
                showTipDialog("请输入您卖出证券的价格！");
            return;
        }
        int tradeAmount = mPriceAmountView.getTradeAmount();
        if (tradeAmount == 0) {
            if (tradeType == 301)
                showTipDialog("请输入您买入证券的数量！");
            else
                showTipDialog("请输入您卖出证券的数量！");
            return;
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            // For a KCB sell with no max amount recorded yet, fall back to the shared
            // StockTradeUtil.tradeMaxAmount. resetForm zeroes both, so a limit from a
            // previous code is never reused.
            if(tradeType == 302&&lastRequestTime == 0){
                lastRequestTime = StockTradeUtil.tradeMaxAmount;
            }
            // checkTradeVolume returns true when the amount breaks the KCB volume rule, which
            // stops submission here.
            if (checkTradeVolume(code, tradeType, tradeAmount, lastRequestTime)) return;
        }
        // A protect price that fails to parse counts as 0 and is rejected; "abc" gives 0 below
        // 0.01, and "10000" exceeds 9999.99.
        if (gzMode && mGzTypeView.isBjfsAllowed()) {
            double price;
            try {
                price = Double.parseDouble(mPriceAmountView.getProtectPrice());
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price < 0.01 || price > 9999.99) {
                showTipDialog("您输入的保护限价必须在(0.01-9999.99)之间！");
                return;
            }
        }
        // Category 20 buys with the app's fund outline flag set go through the outline and risk
        // dialogs first; handleFundOutline falls back to the confirm dialog when neither has
        // content.
        if (tradeStockInfo.stockCategory == 20 && QlMobileApp.getInstance().isShowFundOutline && tradeType == 301) {
            handleFundOutline();
        } else {
            showOrderConfirmDialog();
        }
    }

    // 隐藏自定义键盘
    private void hideKeyboards() {
        if (buyKeyboard != null && buyKeyboard.isKeyboardVisible()) {
            buyKeyboard.hideKeyboard();
        }
        if (sellKeyboard != null && sellKeyboard.isKeyboardVisible()) {
            sellKeyboard.hideKeyboard();
        }
    }

    /**
     * The searching flag is cleared before popping, so the account picker opens again; the pop
     * runs even when no search page is on the stack.
     */
    private void closeSearchFragment() {
        if (searchFragment != null) searchFragment.searching = false;
        getChildFragmentManager().popBackStack();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type", 0);
            listId = bundle.getInt("list_id", 0);
        }
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStickyHeadView.setOnItemClickedListener(entrustItemClickListener);
        mStickyHeadView.setOnRefreshListener(entrustRefreshListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mGzTypeView.setBjTypeListener(bjTypeListener);
        mGzCommitView.setOnCommitListener(commitListener);
    }

    /**
     * Recomputes the gz maximum amount for the current code and selected account; called after any
     * account or code change.
     */
    private void refreshTradeView() {
        StockTradeUtil.updateGzMaxAmount(mTvCode.getText().toString(), tradeType, mPriceAmountView,
                tradeStockList, stockHolders, accountIndex, mGzCommitView);
    }

    /**
     * Reloading the config also restarts the entrust query, because showConfig issues one; the KCB
     * trade type is then pushed to its presenter again.
     */
    private void refreshOnShow() {
        entrustPresenter.loadConfig(listId);
        refreshKcbState();
    }

    /**
     * Called after each order answer: clears the local rows and the list view, then queries with a
     * fresh default request, since queryRequest is set to null.
     */
    private void resetEntrustData() {
        hvsData = new MDBFNew();
        mStickyHeadView.setFree();
        if (entrustPresenter != null) {
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
        refreshKcbState();
    }

    /**
     * EventBus registration is guarded because registering the same subscriber twice throws. This
     * runs from initViews, onResume and onHiddenChanged, so every presenter must already exist.
     */
    private void registerAndInitPresenters() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        entrustPresenter.register();
        trade0500Presenter.register();
        trade0300Presenter.register();
        trade0600Presenter.register();
        trade0501Presenter.register();
        trade0601Presenter.register();
        trade0626Presenter.register();
        trade0636Presenter.register();
        trade0149Presenter.register();
    }

    /**
     * Asks the 0500 presenter for the maximum tradable amount for the current code, price and
     * account; the parsed result is handled by showMessage8.
     */
    private void refreshTradeLimits() {
        StockTradeUtil.submitStockOrder(mTvCode.getText().toString(), mPriceAmountView, tradeStockInfo, stockInfo,
                stockHolders, accountIndex, tradeType,
                trade0500Presenter, null);
    }

    private void refreshKcbState() {
        KCBTradeUtil.setTradeType(tradeType, trade0501Presenter);
    }

    /**
     * Clears every input, quote view and trend, and zeroes both the local and the shared max
     * amount. The price view resets with type 901 in gzMode and with tradeType otherwise, so
     * callers update gzMode first.
     */
    private void resetForm() {
        protectPriceMode = false;
        mTvCode.setText("");
        mTvCodeName.setText("");
        lastRequestTime = 0;
        StockTradeUtil.tradeMaxAmount = 0;
        mPriceAmountView.resetWithType(gzMode ? 901 : tradeType);
        mStockFiveView.reset();
        mGzTypeView.resetView();
        mGzHqView.clearValues();
        mGzCommitView.clearAvailable();
        mStockGZJHJJViewview.reset();
        mTrendLayout.reset();
        queryRequest = null;
    }

    /**
     * Builds "holderType:holderCode" for the holder at index, or "" when the index is past the
     * end; showOrderConfirmDialog later takes field 2 of this text, the holder code.
     */
    private String getAccountLabel(int index) {
        return stockHolders.size() > index ? stockHolders.get(index).holderType + ":" +
                stockHolders.get(index).holderCode : "";
    }

    /**
     * Holders whose type is in kcbMarkets are left out, and holderIndexes maps each dialog
     * position back to its stockHolders index. With holders [A, B(kcb), C] the list shows A and C
     * with indexes [0, 2], so picking the second row sets accountIndex to 2.
     */
    private void showAccountPicker() {
        SingleChoiceIosDialog sheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItemList = new ArrayList<>();
        final List<Integer> holderIndexes = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            if (!kcbMarkets.contains(stockHolders.get(i).holderType)) {
                sheetItemList.add(new SheetItem(getAccountLabel(i)));
                holderIndexes.add(i);
            }
        }
        sheetDialog.initView();
        sheetDialog.setTitle("选择账户");
        sheetDialog.setItems(sheetItemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvGdzh.setText(sheetItem.title);
                accountIndex = holderIndexes.get(which);
                refreshTradeView();
            }
        });
        sheetDialog.show();
    }

    /**
     * Lists fund account, holder code, security, trade type, price (protect price in gzMode when
     * the quote type allows it) and amount, then a blank line. KCB stocks and valid gz quote types
     * get a notice span; otherwise a plain confirmation line is added.
     */
    private void showOrderConfirmDialog() {
        List<String> infos = new ArrayList<>();
        infos.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        infos.add("股东账户：" + STD.getField(mTvGdzh.getText().toString().trim(), 2, ':'));
        if (tradeType == 301)
            infos.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        else
            infos.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");

        String title;
        SpannableStringBuilder span = null;
        if (tradeType == 301) {
            title = "买入";
            infos.add("交易类型：" + title);
            if (gzMode && mGzTypeView.isBjfsAllowed()) {
                infos.add("保护限价：" + mPriceAmountView.getProtectPrice());
            } else
                infos.add("买入价格：" + mPriceAmountView.getTradePrice());
            infos.add("买入数量：" + mPriceAmountView.getTradeAmount());
        } else {
            title = "卖出";
            infos.add("交易类型：" + title);
            if (gzMode && mGzTypeView.isBjfsAllowed()) {
                infos.add("保护限价：" + mPriceAmountView.getProtectPrice());
            } else
                infos.add("卖出价格：" + mPriceAmountView.getTradePrice());
            infos.add("卖出数量：" + mPriceAmountView.getTradeAmount());
        }
        infos.add("");
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType))
            span = KCBTradeUtil.buildSpannableLabel(context, tradeType == 301 ? 0 : 1);
        else if (gzMode && mGzTypeView.isBjfsValid()) {
            span = GZGGTradeUtil.TRADE.buildTipsText(context, tradeType == 301 ? 0 : 1);
        } else {
            infos.add("你是否确认以上委托?");
        }
        final DialogUtils dialogUtils = new DialogUtils(getContext(), tradeType == 301 ? "买入" : "卖出", "", infos, span, false);
        dialogUtils.show();
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            // This callback places the order: progress shows and the commit button stays disabled
            // until an answer or error callback re-enables it.
            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrder();
            }
        });


    }

    /**
     * Outline content is shown before risk content; with neither set the confirm dialog opens at
     * once. The outline and risk dialogs continue through onCancel and onBuyClick.
     */
    private void handleFundOutline() {
        if (!TextUtils.isEmpty(FundUtil.Companion.getOutlineContent())) {
            FundUtil.Companion.showOutlineDialog(context, this);
        } else if (!TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
            FundUtil.Companion.showRiskDialog(context, this);
        } else {
            showOrderConfirmDialog();
        }
    }


    /**
     * Opens the stock display activity with the trade type; used when the user chooses the detail
     * option of a warning dialog.
     */
    private void openStockDetail() {
        Intent it = new Intent(getContext(), StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        it.putExtras(bundle);
        getContext().startActivity(it);
    }

    /**
     * Cancels the quote requests with ids 10 and 33, matching requestQuote and the trend filter in
     * onTrendData, then unregisters each presenter that exists.
     */
    private void releasePresenters() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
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
        if (trade0601Presenter != null)
            trade0601Presenter.unregister();
        if (trade0626Presenter != null)
            trade0626Presenter.unregister();
        if (trade0636Presenter != null)
            trade0636Presenter.unregister();
        if (trade0149Presenter != null)
            trade0149Presenter.unregister();
    }

    /**
     * Sell colours, labels and price view type are applied only for 302; any other tradeType keeps
     * the layout defaults, and the maximum amount always starts at "0".
     */
    private void initTradeTypeViews() {
        mTrendLayout = (StockTrendLayout) rootView.findViewById(R.id.mTrendLayout);
        if (tradeType == 302) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mGzCommitView.setSellInfo("可卖");
            mGzTypeView.setSellBg();
            mBtnCommit.setText("卖出");
            mPriceAmountView.setViewType(tradeType);
        }
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_buy_sell;
    }

    /**
     * Order matters here: presenters are built before registerAndInitPresenters registers them,
     * app is set before stockHolders is read from it, and readArguments runs before
     * initTradeTypeViews and the account label, which read tradeType.
     */
    @Override
    public void initViews() {

        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);

        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        hvsData = new MDBFNew();
        tradeStockList = new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0501Presenter = new Trade0501PresenterNew(this);
        trade0501Presenter.eventType = 2;
        trade0601Presenter = new Trade0601Presenter(this);
        trade0626Presenter = new Trade0626Presenter(this);
        trade0636Presenter = new Trade0636Presenter(this);
        trade0149Presenter = new Trade0149Presenter(this);
        app = QlMobileApp.getInstance();
        stockHolders = app.stockAccountInfo.stockHolders;
        readArguments();
        initTradeTypeViews();
        bindListeners();
        registerAndInitPresenters();
        entrustPresenter.loadConfig(listId);
        mTvGdzh.setText(getAccountLabel(accountIndex));
        if (tradeType == 302)
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
    }

    /**
     * The form is reset on every visibility change. Showing re-registers and reloads the config;
     * hiding closes any open search page and releases presenters and quote requests.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resetForm();
        mStickyHeadView.setFree();
        if (!hidden) {
            hideKeyboards();
            registerAndInitPresenters();
            refreshOnShow();
        } else {
            closeSearchFragment();
            releasePresenters();
        }
    }

    /**
     * Registration and quick-order restore are skipped while hidden, because onHiddenChanged
     * handles those transitions.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            registerAndInitPresenters();
            refreshKcbState();
            restoreQuickOrder();
        }
    }

    /**
     * Removing the sticky position event stops it from being delivered again when the subscriber
     * registers on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePresenters();
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Ignored unless the event targets this trade type or the code is empty. A market of 0 is
     * derived from the code, and the holder type from code, market and flag picks the layout
     * before the form reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent sc) {
        if (sc.changeValue != tradeType) return;
        L.debug(TAG, " StockChangeEvent--->zqdm:" + sc.stockCode + " market:" + (int) sc.market);
        if (TextUtils.isEmpty(sc.stockCode)) return;
        if (sc.market == 0)
            sc.market = (byte) TradeInfoUitls.getTradeMarket(0, sc.stockCode);
        int stockHolderType = TradeInfoUitls.getTradeMarketByCode(sc.stockCode, sc.market, sc.flag);
        updateTradeViewForMarket(stockHolderType);
        resetForm();
        mTvCode.setText(sc.stockCode);
        mTvCodeName.setText(sc.stockName);
        trade0600Presenter.queryByCodeAndAccountType(sc.stockCode, "trade_query_stock", stockHolderType);
        stockInfo.stockCode = sc.stockCode;
        stockInfo.market = sc.market;
        stockInfo.stockType = sc.flag;
    }

    /**
     * Same flow as the stock change event, but it queries stock info by code and market and
     * refreshes the KCB state right after the reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent sc) {
        if (tradeType != sc.getTradeType()) return;
        updateTradeViewForMarket(sc.getMarket());
        resetForm();
        mTvCode.setText(sc.getCode());
        mTvCodeName.setText(sc.getName());
        refreshKcbState();
        trade0600Presenter.queryStockInfoWithType(sc.getCode(), sc.getMarket());
        stockInfo.stockCode = sc.getCode();
        stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(sc.getMarket(), sc.getCode());
    }


    /**
     * Holder types 5 and 6 switch to the gz layout: type, quote and commit views show, the normal
     * commit button hides, and the position view toggles with it.
     */
    private void updateTradeViewForMarket(int stockHolderType) {
        if (app.isSupportGzCommit) {
            gzMode = (stockHolderType == 5 ||
                    stockHolderType == 6);
            mGzTypeView.setVisibility(gzMode ? View.VISIBLE : View.GONE);
            mGzHqView.setVisibility(gzMode ? View.VISIBLE : View.GONE);
            mGzCommitView.setVisibility(gzMode ? View.VISIBLE : View.GONE);
            mBtnCommit.setVisibility(gzMode ? View.GONE : View.VISIBLE);
            mPriceAmountView.setPostionViewVisiable(gzMode);
        }
    }

    /**
     * The entrust list refreshes on every answer; only a non-empty entrust number counts as
     * success, showing the number and clearing the form.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean orderAnser) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetEntrustData();
        if (!TextUtils.isEmpty(orderAnser.entrustNo)) {
            showTipDialog("委托成功,合约编号：" + orderAnser.entrustNo);
            hideKeyboards();
            resetForm();
        }
    }

    private void showTipDialog(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * Continues the chain begun by a stock info query: it selects the account for the stock's
     * market, then requests quotes for stockInfo. Category 20 buys also clear and reload fund
     * outline and risk texts through the 0636 presenter.
     */
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        this.tradeStockInfo = tradeStockInfo;
        updateAccountSelection(tradeStockInfo.marketType);
        requestQuote(stockInfo.market, stockInfo.stockCode);
        if (tradeStockInfo.stockCategory == 20 && QlMobileApp.getInstance().isShowFundOutline && tradeType == 301) {
            FundUtil.Companion.resetContents();
            FundUtil.Companion.submitOutlineTrade(tradeStockInfo.stockCode, tradeType, trade0636Presenter, false, tradeStockInfo.marketType, 2);
        }
    }

    /**
     * The earlier request with id 10 is cancelled first, so quote pushes come only for the latest
     * code.
     */
    private void requestQuote(byte market, String code) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * A null reply or empty message moves straight to the risk query. Type 2 offers the detail
     * page, type 0 asks whether to continue, and any other type continues without asking.
     */
    @Override
    public void showWarnInfo(TradeStockWarnInfo data) {
        if (data == null || TextUtils.isEmpty(data.warnMessage)) {
            queryRiskWarning();
            return;
        }
        if (data.warnType == 2) {
            showWarnOpenDialog(data);
        } else if (data.warnType == 0) {
            showWarnCancelDialog(data);
        } else
            queryRiskWarning();
    }

    /**
     * onCancel keeps the submit path going with the risk query; onConfirm ends it and re-enables
     * the commit button.
     */
    private void showWarnCancelDialog(final TradeStockWarnInfo data) {
        final DialogUtils dialogUtils = new DialogUtils(getContext(), "提示", data.warnMessage, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                queryRiskWarning();
            }

        });
    }

    /**
     * The pending path picks the holder whose code matches the tapped row, leaving accountIndex
     * unchanged when none matches. Otherwise, if the current holder's market differs from
     * accountType, the first main holder of that market is chosen. The gz maximum amount is
     * recomputed at the end either way.
     */
    private void updateAccountSelection(int accountType) {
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
        } else if (!stockHolders.isEmpty() && stockHolders.get(accountIndex).market != accountType) {
            for (int i = 0; i < stockHolders.size(); i++) {
                if (accountType == stockHolders.get(i).market) {
                    if (stockHolders.get(i).isMainHolder == 1) {
                        accountIndex = i;
                        mTvGdzh.setText(getAccountLabel(accountIndex));
                        break;
                    }
                }
            }
        }
        refreshTradeView();
    }

    /**
     * Reaching this callback continues the submit flow by opening the order confirm dialog.
     */
    @Override
    public void showMessage(String message) {
        showOrderConfirmDialog();
    }

    /**
     * Neither button submits: onConfirm only closes the dialog, and onCancel opens the stock
     * detail page; both re-enable the commit button.
     */
    private void showWarnOpenDialog(final TradeStockWarnInfo data) {
        final DialogUtils dialogUtils = new DialogUtils(getContext(), "提示", data.warnMessage, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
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
     * A failed request stops the progress bar, shows the error and clears the form and keyboards.
     */
    @Override
    public void showError2(String error) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showTipDialog(error);
        resetForm();
        hideKeyboards();
    }

    /**
     * When the stock info query fails, a minimal tradeStockInfo is rebuilt from the code and
     * market already known, falling back to the field text and a code-derived market. Account
     * selection and the quote request then run as in showStockInfo2.
     */
    @Override
    public void onError2(String errorMessage) {
        tradeStockInfo = new TradeStockInfo();
        String code = stockInfo.stockCode;
        int market = stockInfo.market;
        if (TextUtils.isEmpty(code))
            code = mTvCode.getText().toString();
        if (market == 0)
            market = TradeInfoUitls.getTradeMarket(market, code);
        tradeStockInfo.marketType = TradeInfoUitls.getTradeMarketByCode(code, market, stockInfo.stockType);
        updateAccountSelection(tradeStockInfo.marketType);
        requestQuote((byte) market, code);
    }

    /**
     * Only pushes for request type 10, the quote issued by requestQuote, are applied; the KCB mode
     * is saved before use.
     */
    @Override
    public void showStock(boolean contains, StockInfo pushData) {
        if (pushData == null) {
            return;
        }
        if (pushData.requestType != 10) {
            return;
        }
        kcbMode = pushData.kcbMode;
        applyStockInfo(contains, pushData);
    }

    /**
     * contains is false on the first push for a code, which replaces stockInfo and sets the name,
     * price view and gz protect price. Later pushes only refresh quotes, trend and depth.
     */
    private void applyStockInfo(boolean contains, StockInfo pushData) {
        // 第一次
        if (!contains) {
            stockInfo = pushData;
            showStockName(pushData);
            if (gzMode) {
                mGzTypeView.setBJFSClickEnable(pushData);
                mPriceAmountView.setLimitMinAmount(false);
                // Buys start from the first sell price and sells from the first buy price, falling
                // back to the last price and then the previous close; a buy with sellPrice1 0 and
                // lastPrice 10.5 starts at 10.5.
                if (tradeType == 301)
                    mPriceAmountView.setProtectPrice(pushData.sellPrice1 != 0 ? pushData.sellPrice1 : (pushData.lastPrice != 0 ? pushData.lastPrice : pushData.preClosePrice));
                else
                    mPriceAmountView.setProtectPrice(pushData.buyPrice1 != 0 ? pushData.buyPrice1 : (pushData.lastPrice != 0 ? pushData.lastPrice : pushData.preClosePrice));
            }
        }

        if (gzMode) {
            mGzHqView.updateQuote(pushData);
        } else
            kcbTradeUtil.applyAmountUnit(pushData, 100);

        // A trend is requested only after a name is shown and while the trend layout is visible.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString()) && mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = pushData.stockCode;
            trendBean.market = pushData.market;
            trendBean.trendType = (short) 0;
            hqService.requestTrend(trendBean, (IHq33View) this);
        }

        // With gz support, status 'C' and any stock type other than 63 show the JHJJ view in place
        // of the five-level view.
        if (app.isSupportGzCommit && pushData.tradeStatus == 'C' && pushData.stockType != 63) {
            mStockFiveView.setVisibility(View.GONE);
            mStockGZJHJJViewview.setVisibility(View.VISIBLE);
            mStockGZJHJJViewview.updateData(pushData);
        } else {
            mStockFiveView.setVisibility(View.VISIBLE);
            mStockGZJHJJViewview.setVisibility(View.GONE);
            KCBTradeUtil.showFiveView(pushData, kcbMode, mStockFiveView);
        }
    }

    @Override
    public void showStockList(List<TradeStockInfo> list) {
        tradeStockList.clear();
        tradeStockList.addAll(list);
    }

    /**
     * A name already set by the selection is kept; only an empty name field takes the pushed name.
     */
    private void showStockName(StockInfo pushData) {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(pushData.stockName);
        }
        mPriceAmountView.setStockInfo(pushData, tradeType);
    }


    /**
     * Only replies with request type 33 are passed to the KCB helper, which loads the trend into
     * the layout.
     */
    @Override
    public void onTrendData(TrendData result) {
        if (result != null && result.requestType == 33 && mTrendLayout != null) {
            kcbTradeUtil.loadTrend(stockInfo, result, hqService, this, kcbMode, mTrendLayout);
        }
    }

    @Override
    public void onWarnInfoError(String result) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        queryRiskWarning();
    }

    /**
     * Cancels request 48 once its data arrives, then merges the data into the trend already held
     * by the KCB helper.
     */
    @Override
    public void showTrend(TrendData trendData) {

        hqService.cancelRequest(48);
        kcbTradeUtil.mergeTrendData(trendData, stockInfo, mTrendLayout);
    }

    /**
     * On a trend error the count is set to 266 and the trend already held by the helper is drawn.
     */
    @Override
    public void showTrendError(String errorMessage) {
        QlgLog.error(TAG, errorMessage, new Object[0]);
        hqService.cancelRequest(48);
        stockInfo.trendCount = 266;
        kcbTradeUtil.showTrend(stockInfo, kcbTradeUtil.trendData, mTrendLayout);
    }

    /**
     * An empty message submits directly; otherwise the progress bar hides and the user chooses in
     * showConfirmDialog.
     */
    @Override
    public void onRequestError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            submitStockOrder();
        } else {
            mpb.setVisibility(View.GONE);
            showConfirmDialog(msg);
        }
    }

    /**
     * Parses the maximum amount into lastRequestTime, with text that fails to parse giving 0. The
     * available-amount label is tagged 10 only for broker 96 sells of market 1, type 10; in gzMode
     * the commit view shows the same figure.
     */
    @Override
    public void showMessage8(String msg) {
        try {
            lastRequestTime = Long.parseLong(msg);
        } catch (Exception e) {
            lastRequestTime = 0;
        }
        L.debug(TAG, "showTrade0500Info:maxAmount:" + lastRequestTime);
        if (app.qsdm == 96&&tradeType==302 && stockInfo.market == 1 && stockInfo.stockType == 10)
            mPriceAmountView.getTvAvaiableAmount().setTag(10);
        else mPriceAmountView.getTvAvaiableAmount().setTag(null);
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
        if (gzMode) mGzCommitView.setAvaiable(String.valueOf(lastRequestTime));
    }

    /**
     * Rows are copied into hvsData so row clicks read the data the list is showing.
     */
    @Override
    public void showEntrustResult(MDBFNew data) {
        TradeInfoUitls.copyMdbf(data, hvsData);
        mStickyHeadView.onDataReceived(data);
    }

    /**
     * A null config is ignored. Otherwise headers and columns are set, local rows are cleared and
     * the first entrust page is queried with a fresh request.
     */
    @Override
    public void showConfig(TradeQueryConfigBean tradeQueryConfigBean) {
        queryConfig = tradeQueryConfigBean;
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(
                    queryConfig.marketName, queryConfig.columnIndexes);
            List<StockItemData> list = new ArrayList<>();
            list.addAll(queryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(list);
            mStickyHeadView.loading = false;
            hvsData = new MDBFNew();
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * Builds the request lazily, so callers never get null even after the resets that clear it.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * The account picker is ignored while a search page is open. Tapping the top view opens quote
     * details only once a stock code is known.
     */
    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sub_code) {
            showStockSearch(mTvCode.getText().toString());
        } else if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            validateAndSubmit();
        } else if (id == R.id.id_topview) {
            L.debug(TAG, "onClick:mStockInfo");
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
            }
        } else if (id == R.id.tv_gzdh) {
            if (searchFragment != null && searchFragment.searching) return;
            showAccountPicker();
        }
    }

    /**
     * Packs trade type and list id into the arguments that readArguments reads in initViews.
     */
    public static StockBuySellFragmentNew newInstance(int type, int listId) {
        StockBuySellFragmentNew fragment = new StockBuySellFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", type);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With the risk dialog open, buying dismisses it and submits the risk trade through the 0149
     * presenter; otherwise the agreement tip is shown.
     */
    @Override
    public void onBuyClick(int position) {
        if (FundUtil.Companion.isRiskDialogShowing()) {
            FundUtil.Companion.dismissRiskDialog();
            FundUtil.Companion.submitRiskTrade(tradeStockInfo.stockCode, tradeStockInfo.marketType, tradeType, trade0149Presenter, false, 2);
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onConfirm() {

    }

    /**
     * Leaving the outline dialog moves on to the risk dialog when the app's first-floor flag is
     * set and risk content exists, otherwise straight to the confirm dialog; with no outline
     * dialog open, the agreement tip is shown.
     */
    @Override
    public void onCancel() {
        if (FundUtil.Companion.isOutlineDialogShowing()) {
            FundUtil.Companion.dismissOutlineDialog();
            if (QlMobileApp.getInstance().isShowFirstFloorRisk && !TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
                FundUtil.Companion.showRiskDialog(context, this);
            } else {
                showOrderConfirmDialog();
            }
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    /**
     * Stores the outline and risk texts that handleFundOutline and onCancel check later.
     */
    @Override
    public void showFundSummary(FundSumarryInfoAddr result) {
        FundUtil.Companion.setOutlineContent(result.getOfTipUrl());
        FundUtil.Companion.setRiskContent(result.getSignFundRiskUrl());
    }

    @Override
    public void onSellClick(int position) {

    }


}
