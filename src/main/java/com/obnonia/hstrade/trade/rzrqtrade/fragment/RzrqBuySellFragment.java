/*
 * Drives the order-entry screen for margin-trading buy and sell orders, where tradeType picks the
 * styling, the checks and the submit path. A stock comes in through a StockChangeEvent or a
 * list-item event and is looked up by trade0600Presenter. The reply, in showStockInfo2 or
 * onError2, asks hqService for a quote, picks the shareholder account and recomputes the maximum
 * amount. showStock then fills the prices and loads the market-order strategies, and showKeyValues
 * feeds them back into refreshTradeInfo. Committing runs validateAndCommit, then the confirm
 * dialog, then commitOrder or submitTrade. The presenters and EventBus are registered while the
 * fragment is visible and resumed, and released on pause or hide.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.RZRQTradeUtil;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0706Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0626View;
import com.obnonia.hstrade.trade.view.ITrade0706View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***********************************
 * Class：RzrqBuySellFragment     融资融券 买卖业务
 ************************************/
public class RzrqBuySellFragment extends TradeBaseKCBFragment
                        implements IHq10View , ITrade0500View ,ITrade0300View ,IStockKeyValueView,ITrade0600View,ITrade0706View,ITrade0626View{

    /**
     * Log tag passed to L.log.
     */
    private static final String tag = RzrqBuySellFragment.class.getSimpleName();
    /**
     * Row that flips protectPriceMode through toggleProtectPrice; initViewByType hides it for
     * tradeType 205.
     */
    @BindView(R2.id.Rl_sjwt_select)
    RelativeLayout rlSjwtSelect;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.tv_gzdh)
    TextView mTv_gzdh;
    @BindView(R2.id.ll_sub_commit)
    LinearLayout mLlCommit;
    @BindView(R2.id.tr_pourPrice)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.stockFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.pb_trade)
    ProgressBar mpb;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_sjwt)
    TextView mTvSjwt;
    @BindView(R2.id.iv_sjwt_select)
    ImageView ivSjwtSelect;
    /**
     * Shared app instance; its rzrqAccountInfo supplies the shareholder list and, in the confirm
     * dialog, the fund account id.
     */
    QlMobileApp mobileApp;
    /**
     * Its loadKeyValues answer arrives in showKeyValues.
     */
    private StockKeyValuePresenter stockKeyValuePresenter;// 市价委托 presenter
    /**
     * Read from the "trade_type" argument. Its value 205 hides the market-order row and enables
     * the credit query, 204 and 209 add a pre-submit query, and events are accepted only when
     * their value matches it.
     */
    private int tradeType;//交易类型
    /**
     * The same list object as mobileApp.rzrqAccountInfo.stockHolders, captured once in initViews
     * and indexed by accountIndex.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Index into stockHolders, set by selectAccountByIndex or the account dialog and passed to
     * RZRQTradeUtil on every calculation and submit.
     */
    private int accountIndex;
    /**
     * holderCode of the last index given to getAccountLabel, which sets it as a side effect; shown
     * on the confirm dialog.
     */
    private String shareholderAccount;
    /**
     * Market-order strategies from showKeyValues; each entry's date is the label shown and its
     * stockCode becomes entrustCode.
     */
    private List<TradeListBean> tradeListBeans;
    /**
     * Filled in place by showStocks, so the list object passed to RZRQTradeUtil stays the same
     * one.
     */
    private List<TradeStockInfo> tradeStocks;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0706Presenter trade0706Presenter;
    private Trade0626Presenter trade0626Presenter;
    /**
     * Read from the "list_id" argument and passed on to the child RzrqListFragment.
     */
    private int listId;
    /**
     * Code of the chosen market-order strategy, taken from the first key value or from a pick in
     * the strategy dialog.
     */
    private String entrustCode;
    /**
     * Recreated on every touch of the price or amount field, so either can be null until its field
     * has been touched.
     */
    private KeyboardPriceUtil priceKeyboard,amountKeyboard;
    /**
     * Quote service from ARouter; every request and cancel here uses id 10, and showStock ignores
     * replies with any other id.
     */
    private QlgSdkGetHqService hqService;
    /**
     * Set when the search screen opens; its searching flag blocks the account dialog.
     */
    private QLSearchCodeFragment searchCodeFragment;
    /**
     * Before a quote arrives, only its code, market and type are filled in from events. A
     * successful showStock swaps in the returned object as a whole.
     */
    private StockInfo stockInfo;//选择股票
    /**
     * When true the order uses the market-order strategy rather than a typed price. For restricted
     * KCB stocks a protect price is required instead of a trade price.
     */
    private boolean protectPriceMode = false;
    /**
     * Replaced by showStockInfo2; a marketType of 0 is treated as unset, and the market is then
     * derived from the code.
     */
    private TradeStockInfo tradeStockInfo;//记录输入股票信息

    /**
     * Receives the maximum orderable amount as text and stores it in lastRequestTime, which later
     * serves as the limit in checkSellVolume. "1200" gives 1200, while non-numeric text gives 0
     * and is shown as a toast.
     */
    @Override
    public void showMessage8(String maxAmount) {
        L.log(tag, "showTrade0500Info:maxAmount" + maxAmount);
        try {
            lastRequestTime = Long.parseLong(maxAmount);
        } catch (Exception e) {
            lastRequestTime = 0;
            ToastUtils.showToast(context, maxAmount);
        }
        //设置最大可委托值
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
    }

    /**
     * Intentionally a no-op for this screen.
     */
    @Override
    public void showEmpty() {
    }

    /**
     * Keys must match readArguments; without arguments both tradeType and listId stay 0.
     */
    public static RzrqBuySellFragment newInstance(int tradeType, int listId){
        RzrqBuySellFragment fragment = new RzrqBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_rzrq_buy_sell;
    }

    /**
     * readArguments must run before initViewByType, the colour branch and addRzrqListFragment,
     * which all read tradeType. kcbTradeUtil needs mPriceAmountView already bound. hqService is
     * fetched only once. The first shareholder is shown by default when the list is non-empty.
     */
    @Override
    public void initViews() {
        tradeStocks=new ArrayList<>();
        kcbTradeUtil=new KCBTradeUtil(mPriceAmountView);
        mTvSjwt.setVisibility(View.GONE);
        tradeStockInfo=new TradeStockInfo();
        stockInfo=new StockInfo();
        tradeListBeans =new ArrayList<>();
        if(hqService == null) hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        stockKeyValuePresenter=new StockKeyValuePresenter(this);
        trade0500Presenter=new Trade0500Presenter(this);
        trade0300Presenter=new Trade0300Presenter(this);
        trade0600Presenter=new Trade0600Presenter(this);
        trade0706Presenter=new Trade0706Presenter(this);
        trade0626Presenter=new Trade0626Presenter(this);
        mobileApp= QlMobileApp.getInstance();
        stockHolders =mobileApp.rzrqAccountInfo.stockHolders;
        readArguments();
        initViewByType();
        bindListeners();
        addRzrqListFragment();
        if (mobileApp.rzrqAccountInfo.stockHolders.size()>0){
            mTv_gzdh.setText(mobileApp.rzrqAccountInfo.stockHolders.get(0).holderType+":"+ mobileApp.rzrqAccountInfo.stockHolders.get(0).holderCode);
        }
        // Types 201, 204 and 209 get red market-order text; every other type gets blue text and
        // blue-gray backgrounds.
        if (tradeType==204||tradeType==201
                ||tradeType==209){
            mTvSjwt.setTextColor(getResources().getColor(R.color.qlColorTextRed));
        }else {
            mTvSjwt.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
            mTvSjwt.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTv_gzdh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
        }
    }

    /**隐藏软键盘*/
    private void dismissKeyboards() {
        if (priceKeyboard!=null)
            priceKeyboard.hideKeyboard();
        if (amountKeyboard!=null)
            amountKeyboard.hideKeyboard();
    }

    /**
     * Counterpart of the unregister calls in cancelRequests; runs each time the fragment becomes
     * visible or resumes while visible.
     */
    private void refreshPresenters() {
        trade0500Presenter.register();
        trade0600Presenter.register();
        trade0300Presenter.register();
        trade0706Presenter.register();
        trade0626Presenter.register();
    }

    /**
     * Only type 205 requests the margin account; runs on resume and after each order answer.
     */
    private void queryCreditAmount() {
        if (tradeType==205){
            trade0706Presenter.requestRzrqAccount();
        }
    }

    /**
     * Needs a code and a non-zero price, otherwise returns silently. It passes the current inputs,
     * account and strategy to RZRQTradeUtil.submitRzrqOrder with trade0500Presenter, which has
     * this fragment as its view.
     */
    private void refreshTradeInfo() {
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(code) || mPriceAmountView.getTradePrice() == 0)
            return;
        RZRQTradeUtil.submitRzrqOrder(code,mPriceAmountView,
                tradeStockInfo, stockInfo,stockHolders,accountIndex,tradeType,tradeStocks,trade0500Presenter,protectPriceMode,entrustCode);
    }

    private void updateTradeInfo() {
        String code = mTvCode.getText().toString();
        // Type 205 computes the maximum from tradeStockInfo's market type, derived from the code
        // when unset. Other types use the selected shareholder account.
        if (tradeType==205)
            RZRQTradeUtil.updateRzrqMaxAmountByType(code, tradeType, mPriceAmountView, tradeStocks,tradeStockInfo.marketType==0
                    ? TradeInfoUitls.getMarketByCode(code) : tradeStockInfo.marketType);
        else
            RZRQTradeUtil.updateRzrqMaxAmount(code, tradeType,mPriceAmountView, tradeStocks,stockHolders,accountIndex);
    }

    /**
     * Called once from initViews; the callbacks are fields declared further down.
     */
    private void bindListeners() {
        //委托价格及数量回调监听
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        //委托价格及数量键盘回调监听
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        //五档报价回调监听
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        //委托类型点击监听
        mPriceAmountView.setSjwtTextClickedListener(sjwtClickListener);
    }

    /**
     * 读取交易类型及列表参数
     */
    private void readArguments() {
        // With no bundle, tradeType and listId keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        tradeType=bundle.getInt("trade_type");
        listId=bundle.getInt("list_id");
    }

    /**
     * Replaces rl_content without adding a back-stack entry, so popChildFragment does not remove
     * this list.
     */
    private void addRzrqListFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        RzrqListFragment rzrqListFragment=RzrqListFragment.newInstance(tradeType,listId);
        transaction.replace(R.id.rl_content,rzrqListFragment).commit();
    }

    /***********************************
     * 初始化 交易类型 相关的UI
     *
     ************************************/
    private void initViewByType() {
        // Types 202, 205, 207 and 230 get blue styling and a type-specific price view; all others
        // keep the layout defaults.
        if (tradeType==202||tradeType==205||tradeType==207||tradeType==230) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mLlCommit.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mPriceAmountView.setViewType(tradeType);
            if (tradeType==205){//隐藏市价委托选项
                rlSjwtSelect.setVisibility(View.GONE);
            }
        }
        //设置交易类型 名称
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        // Starts with a maximum of "0" and a current price of "0.00" until a stock is chosen.
        mPriceAmountView.setTradeMaxAmount("0",tradeType);
        mPriceAmountView.setPriceNow("0.00");
    }

    /**********************************
     * 选择股票后重置所有数据
     ***********************************/
    private void resetInput() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        lastRequestTime=0;
        RZRQTradeUtil.tradeMaxAmount=0;
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mPriceAmountView.setProtectPriceVisible(false);
        mPriceAmountView.setProtectPrice(0L);
    }

    /**清楚Fragment栈中Fragment内容*/
    private void popChildFragment() {
        FragmentManager fm = getChildFragmentManager();
        fm.popBackStack();
    }

    /**
     * A tap on the account label is ignored while the search screen is still searching.
     */
    @OnClick({R2.id.rl_sub_code,R2.id.btn_sub_mr,R2.id.Rl_sjwt_select,R2.id.tv_gzdh})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());
        } else if (i == R.id.btn_sub_mr) {
            dismissKeyboards();
            validateAndCommit();
        } else if (i == R.id.Rl_sjwt_select) {
            toggleProtectPrice();
        } else if (i == R.id.tv_gzdh) {
            if (searchCodeFragment != null && searchCodeFragment.searching) {
                return;
            }
            showAccountDialog();
        }
    }

    /**
     * Final EventBus release, since onPause only cancels requests and leaves the subscription in
     * place.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Only the fragment whose tradeType equals the event position reacts. It resets the inputs,
     * fills in the code and name, and queries the stock under "trade_query_rzrq". stockInfo gets
     * the code and a market derived from the item's marketType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int position = event.getPosition();
        if (tradeType==position){
            Object data = event.getData();
            if (data instanceof TradeStockInfo) {
                TradeStockInfo tei=(TradeStockInfo)data;
                resetInput();
                mTvCode.setText(tei.stockCode);
                mTvCodeName.setText(tei.stockName);
                trade0600Presenter.queryByCodeAndAccountType(tei.stockCode,"trade_query_rzrq",tei.marketType);
                stockInfo.stockCode=tei.stockCode;
                stockInfo.market= (byte) TradeInfoUitls.getTradeMarket(tei.marketType,tei.stockCode);
            }
        }
    }

    /**
     * Passes the hidden state to the child fragments. On show it registers EventBus and the
     * presenters. On hide it removes the search screen, cancels requests and clears the inputs, so
     * a later show starts empty.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            refreshPresenters();
        } else {
            popChildFragment();
            cancelRequests();
            resetInput();
        }
    }

    /**
     * Stops the quote and trade requests; EventBus stays registered until detach.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
    }

    /**
     * Registers only when not hidden, so a hidden fragment that resumes does not react to events;
     * type 205 also refreshes the credit amount.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            refreshPresenters();
            queryCreditAmount();
        }
    }

    /**取消行情及各交易请求*/
    private void cancelRequests() {
        if (hqService != null) hqService.cancelRequest(10);
        if (trade0500Presenter!=null) trade0500Presenter.unregister();
        if (trade0300Presenter!=null )trade0300Presenter.unregister();
        if (trade0600Presenter!=null)trade0600Presenter.unregister();
        if (trade0706Presenter!=null)trade0706Presenter.unregister();
        if (trade0626Presenter!=null)trade0626Presenter.unregister();
    }

    /**
     * The strategy dialog opens only in market-order mode.
     */
    private TradePriceAmountView.sjwtTextClickedListener sjwtClickListener=
            new TradePriceAmountView.sjwtTextClickedListener() {
                @Override
                public void onSjwtClicked() {
                    if (protectPriceMode){
                        showEntrustTypeDialog();
                    }
                }
            };

    //委托价格及数量键盘回调监听
    private TradePriceAmountView.editTouchedListener editTouchedListener =
            new TradePriceAmountView.editTouchedListener() {
                @Override
                public void onPriceTouched(EditText editText) {
                    priceKeyboard = new KeyboardPriceUtil(getActivity(), editText, 1,
                            rootView,tradeType);
                    priceKeyboard.disableSystemKeyboard();
                    priceKeyboard.showKeyboard();
                    priceKeyboard.setOnConfirmClickListener(confirmClickListener);
                }

                @Override
                public void onAmountTouched(EditText editText) {
                    amountKeyboard = new KeyboardPriceUtil(getActivity(), editText, 2,
                            rootView,tradeType);
                    amountKeyboard.disableSystemKeyboard();
                    amountKeyboard.showKeyboard();
                    amountKeyboard.setOnConfirmClickListener(confirmClickListener);
                    amountKeyboard.setOnAmountClickListener(amountClickListener);
                }
            };

    //委托价格及数量回调监听
    private TradePriceAmountView.editPriceChangedListener priceChangedListener=
            new TradePriceAmountView.editPriceChangedListener() {
                @Override
                public void onPriceChanged(String text) {
                    String code = mTvCode.getText().toString();
                    if (!TextUtils.isEmpty(code) && code.length()==6) {
                        refreshTradeInfo();
                    }
                }
            };

    /**市价委托类型选择*/
    private void showEntrustTypeDialog() {
        if (tradeListBeans!=null&&tradeListBeans.size()!=0) {
            final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
            List<SheetItem> items = new ArrayList<>();
            for (int i = 0; i < tradeListBeans.size(); i++)
                items.add(new SheetItem(tradeListBeans.get(i).date));
            dialog.initView();
            dialog.setTitle("市价委托");
            dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick2(int position, SheetItem item) {
                    mPriceAmountView.setSjwtType(item.title);
                    entrustCode = tradeListBeans.get(position).stockCode;
                }
            });
            dialog.show();
        }
    }

    /**
     * Flips market-order mode and updates the icon and price type. Sell types hide the current
     * price when the mode turns on. For restricted KCB stocks the protect price is shown and
     * filled, or cleared to 0. The maximum is then recomputed for the new mode.
     */
    private void toggleProtectPrice() {
        protectPriceMode=!protectPriceMode;
        ivSjwtSelect.setImageResource(protectPriceMode ? R.mipmap.icon_select:R.mipmap.icon_unselected);
        mPriceAmountView.setPirceType(protectPriceMode);
        if (protectPriceMode&&RZRQTradeUtil.isRzrqSellType(tradeType)){
            mPriceAmountView.setPriceNowVisible(false);
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market,stockInfo.stockType)){
            mPriceAmountView.setProtectPriceVisible(protectPriceMode);
            if (protectPriceMode){
                kcbTradeUtil.applyProtectPrice(tradeType,stockInfo);
            }else {
                mPriceAmountView.setProtectPrice(0L);
            }
        }
        refreshTradeInfo();
    }

    //五档报价回调监听
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener=
            new StockFiveView.FiveViewItemClickLiestener() {
                @Override
                public void onStockClick(String msg) {
                    mPriceAmountView.setTradePrice(msg);
                }
            };

    //金额比例点击监听
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener=
            new KeyboardPriceUtil.OnAmountClickListener() {
                @Override
                public void onAmountClick(String multiple) {
                    mPriceAmountView.setAmountByRatio(multiple);
                }
            };

    //委托确认点击监听
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener=
            new KeyboardPriceUtil.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    validateAndCommit();
                }
            };


    /**
     * Checks run in order and stop at the first failure: code present, then 6 characters, then
     * price, then amount. In market mode for a restricted KCB stock the protect price must lie in
     * 0.01–9999.99, so "0.005" or unparsable text (read as 0) is rejected; otherwise the trade
     * price must be non-zero. For restricted KCB stocks checkSellVolume can stop the order, and
     * type 205 falls back to the static RZRQTradeUtil maximum when no maximum was received.
     */
    private void validateAndCommit() {
        // 校验输入内容
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showMessage2("请输入股票代码！");
            return;
        }
        if(code.length()!=6){
            showMessage2("股票代码不正确！");
            return;
        }
        if (protectPriceMode&& KCBTradeUtil.isKcbRestricted(stockInfo.market,stockInfo.stockType)){
            String s = mPriceAmountView.getProtectPrice();
            if (TextUtils.isEmpty(s)){
                showMessage2("请输入保护限价!");
                return;
            }
            double price;
            try {
                price=Double.parseDouble(s);
            } catch (NumberFormatException e) {
                price=0;
            }
            if (price<0.01||price>9999.99){
                showMessage2("您输入的保护限价必须在(0.01-9999.99)之间！");
                return;
            }
        }else {
            if (mPriceAmountView.getTradePrice()==0) {
                showMessage2("请输入价格！");
                return;
            }
        }
        int amount=mPriceAmountView.getTradeAmount();
        if (amount == 0) {
            showMessage2("请输入数量！");
            return;
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market,stockInfo.stockType)){
            if (tradeType==205&&lastRequestTime==0){
                lastRequestTime= RZRQTradeUtil.tradeMaxAmount;
            }
            if (checkSellVolume(code,tradeType,amount,lastRequestTime,protectPriceMode))
                return;
        }
        showConfirmOrderDialog();
    }

    /**
     * Types 204 and 209 first query via trade0626Presenter using the stock's market type and code;
     * other types submit straight away.
     */
    private void commitOrder(){
        if (tradeType==204
                ||tradeType==209){
            trade0626Presenter.queryRzrqList(tradeStockInfo.marketType,mTvCode.getText().toString());
        } else
            submitTrade();
    }

    /**
     * Sends the order through trade0300Presenter, using the same inputs, account and strategy that
     * refreshTradeInfo used.
     */
    private void submitTrade() {
        RZRQTradeUtil.submitRzrqOrderBySubType(mTvCode.getText().toString(),mTvCodeName.getText().toString(),mPriceAmountView,stockInfo,tradeStockInfo,stockHolders,accountIndex,tradeType,trade0300Presenter,protectPriceMode,entrustCode);
    }

    /**
     * An empty message lets the order go through at once. Otherwise the progress bar is hidden and
     * the message is shown in showConfirmDialog, which decides whether to submit.
     */
    @Override
    public void onRequestError(String message) {
        if (TextUtils.isEmpty(message)){
            submitTrade();
        }else {
            mpb.setVisibility(View.GONE);
            showConfirmDialog(message);
        }
    }

    /**
     * The error code is not used. The same three steps as showStockInfo2 run, but with the market
     * derived from the typed code.
     */
    @Override
    public void onError2(String errorCode) {
        requestStockPrice((byte) TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()), stockInfo.stockCode);
        selectAccountByIndex(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        updateTradeInfo();
    }

    /**
     * 显示错误信息确认窗口
     *
     * @param message
     */
    private void showConfirmDialog(String message) {
        final DialogUtils dialog = new DialogUtils(getContext(),
                "提示", message,null,false);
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

    /* 确认委托窗口 */
    private void showConfirmOrderDialog() {
        String orderName= TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> messages = new ArrayList<>();
        messages.add("资金账号："+mobileApp.rzrqAccountInfo.basicInfo.accountId);
        messages.add("股东账号："+shareholderAccount);
        messages.add(orderName+"证券：" + mTvCode.getText().toString() + "("
                + mTvCodeName.getText().toString() + ")");
        messages.add("交易类型：" + orderName);
        messages.add(orderName+"数量：" + mPriceAmountView.getTradeAmount());
        if (protectPriceMode){
            messages.add("委托策略：" + mPriceAmountView.getSjwtType());
            if (KCBTradeUtil.isKcbRestricted(stockInfo.market,stockInfo.stockType)){
                messages.add("保护限价：" + mPriceAmountView.getProtectPrice());
            }
        }else {
            messages.add(orderName+"价格：" + mPriceAmountView.getTradePrice());
        }
        messages.add("");
        SpannableStringBuilder hintForm=null;
        if(!protectPriceMode&& KCBTradeUtil.isKcbRestricted(stockInfo.market,stockInfo.stockType)){
            int hintType = (tradeType == 204
                    ||tradeType == 209) ? 0 : 1;
             hintForm= KCBTradeUtil.buildSpannableLabel(context, hintType);
        }else {
            messages.add("您是否确认以上" + orderName +"委托？");
        }
        final DialogUtils dialog = new DialogUtils(getContext(), orderName, "",
                messages, hintForm,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
               dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                commitOrder();
            }
        });
    }

    /**
     * Ignored unless changeValue matches tradeType or when the code is empty. A market of 0 is
     * derived from the code. stockInfo is filled in before the reply, so showStockInfo2 can read
     * its market and code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue!=tradeType){
            return;
        }
        L.log(tag, " StockChangeEvent--->zqdm:" + event.stockCode+" market:"+event.market+event.stockName);
        if (TextUtils.isEmpty(event.stockCode))
            return;
        if (event.market==0){
            event.market = (byte)TradeInfoUitls.getTradeMarket(0, event.stockCode);
        }

        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryByMarket(event.stockCode, event.market,event.flag, "trade_query_rzrq");
        stockInfo.stockCode=event.stockCode;
        stockInfo.market=event.market;
        stockInfo.stockType=event.flag;
    }

    /**请求单只股票行情*/
    private void requestStockPrice(byte market, String code) {
        hqService.cancelRequest(10);//取消HQ服务器回调
        mPriceAmountView.resetWithType(tradeType);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**HQ10行情返回*/
    @Override
    public void showStock(boolean error, StockInfo stockInfo) {
        if (stockInfo.requestId != 10)
            return;
        if (!error) {
            this.stockInfo = stockInfo;
            kcbMode=stockInfo.kcbType;
            fillPriceFromStock();
            kcbTradeUtil.applyAmountUnit(stockInfo,100);
            final byte market = stockInfo.market;
            mPriceAmountView.setProtectPriceVisible(false);
            if (KCBTradeUtil.isKcbRestricted(market,stockInfo.stockType)) {
                stockKeyValuePresenter.loadKeyValues("titles_市价委托_上海_科创板");
                mPriceAmountView.setProtectPriceVisible(protectPriceMode);
                if (protectPriceMode){
                    kcbTradeUtil.applyProtectPrice(tradeType,stockInfo);
                }else {
                    mPriceAmountView.setProtectPrice(0L);
                }
            } else if(market==1){
                stockKeyValuePresenter.loadKeyValues("titles_市价委托_上海");
            }else {
                stockKeyValuePresenter.loadKeyValues("titles_市价委托_深证");
            }
        }
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString()))
            KCBTradeUtil.showFiveView(stockInfo, kcbMode,mStockFiveView);
    }

    /**
     * 填充HQ10返回数据
     */
    private void fillPriceFromStock() {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString()))
            mTvCodeName.setText(stockInfo.stockName);
        mPriceAmountView.setPriceDots(stockInfo);
        if (!RZRQTradeUtil.isCollateralType(tradeType)){
            mPriceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        }else {
            mPriceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        }
        if (mPriceAmountView.getTradePrice() == 0)
            mPriceAmountView.setTradePrice(stockInfo.nowPrice);
        if (mPriceAmountView.getTradePrice() == 0)
            mPriceAmountView.setTradePrice(stockInfo.preClosePrice);
        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice,getContext());
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice,getContext());
        mPriceAmountView.setPriceNow(tradeStockInfo.nowPrice);
    }

    /**
     * Stores the trade-side info and requests the quote, using the code to derive the market when
     * stockInfo has none. It picks the account by marketType, or by the code when marketType is 0,
     * before recomputing the maximum.
     */
    @Override
    public void showStockInfo2(TradeStockInfo mTradeStockInfo) {
        tradeStockInfo=mTradeStockInfo;
        byte market=stockInfo.market;
        if (market==0){
            market= (byte) TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        }
        requestStockPrice(market,stockInfo.stockCode);//填充最新价格
        //决定账户显示
        if (tradeStockInfo.marketType!=0){
            selectAccountByIndex(tradeStockInfo.marketType);
        }else {
            selectAccountByIndex(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        }
        updateTradeInfo();
    }

    /**
     * Copied into the existing list rather than reassigned, so the list object used elsewhere sees
     * the new contents.
     */
    @Override
    public void showStocks(List<TradeStockInfo> tradeStocks) {
        this.tradeStocks.clear();
        this.tradeStocks.addAll(tradeStocks);
    }

    /** * 显示账户选择列表项 */
    private void showAccountDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i=0;i< mobileApp.rzrqAccountInfo.stockHolders.size();i++)
            items.add(new SheetItem(getAccountLabel(i)));
        getAccountLabel(accountIndex);
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTv_gzdh.setText(item.title);
                accountIndex = position;
                getAccountLabel(position);
            }
        });
        dialog.show();
    }

    /**获取 账户 Title */
    private String getAccountLabel(int index) {
        if (mobileApp.rzrqAccountInfo.stockHolders.size()>index){
            shareholderAccount= mobileApp.rzrqAccountInfo.stockHolders.get(index).holderCode;
            return mobileApp.rzrqAccountInfo.stockHolders.get(index).holderType+":"+ shareholderAccount;
        }else {
            return "";
        }
    }

    /**按市场类型选择股东账号*/
    private void selectAccountByIndex(int type) {
        accountIndex=0;
        mTv_gzdh.setText(getAccountLabel(accountIndex));
        for (int i=0;i< mobileApp.rzrqAccountInfo.stockHolders.size();i++){
            if (type== mobileApp.rzrqAccountInfo.stockHolders.get(i).market){
                accountIndex=i;
                mTv_gzdh.setText(getAccountLabel(accountIndex));
                break;
            }
        }
    }

    //查询市价委托返回
    @Override
    public void showKeyValues(List<TradeListBean> keyValues,String priceGt) {
        tradeListBeans=keyValues;
        if (keyValues.size()>0){
            mPriceAmountView.setSjwtType(keyValues.get(0).date);
            entrustCode=tradeListBeans.get(0).stockCode;
            refreshTradeInfo();
        }
    }

    //委托成功回调
    @Override
    public void onOrderAnswer(OrderAnserBean anserBean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
        queryCreditAmount();
        if (!TextUtils.isEmpty(anserBean.orderNo)){
            showMessage2("委托成功,合约编号："+anserBean.orderNo);
            dismissKeyboards();
            resetInput();
        }
    }

    //失败回调
    @Override
    public void showError2(String message) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showMessage2(message);
        resetInput();
        dismissKeyboards();
    }

    /**
     * Shown as a "提示" dialog through the base class showDialog.
     */
    private void showMessage2(String message){
        showDialog(getContext(), "提示", message);
    }

    //打开股票代码搜索
    private void showSearchCode(String code) {
        dismissKeyboards();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code,tradeType);
        transaction.add(R.id.fl_content,searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
    }
}
