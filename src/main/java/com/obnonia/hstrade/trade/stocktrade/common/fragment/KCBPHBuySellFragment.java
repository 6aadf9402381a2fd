/*
 * Runs a buy/sell order screen: a stock is chosen through the search child fragment, a row of the
 * entrust/holding list, an EventBus event or a saved quick order, and price and amount are typed
 * on custom keyboards. A chosen code is passed to quotePresenter.queryStockInfo. The
 * showStockInfo2 and onError2 callbacks then settle the holder account and request a quote with id
 * 10 from the hq service. That quote's showStock answer fills the price and five-level view and
 * may request a trend. Submitting goes through checkAndSubmit, one or two confirmation dialogs, a
 * warning check for buys, and then requestStockInfo; onOrderAnswer or showError2 turns the spinner
 * off and re-enables the button. Presenters and the EventBus registration are set up in onResume
 * or when the fragment is shown, and released in onPause, when hidden, or in onDetach; the
 * tradeType field (807 buy, 808 sell) steers most steps.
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
import com.obnonia.hstrade.base.TradeBaseKCBFragment;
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
import com.obnonia.hstrade.trade.presenter.Trade0501PresenterNew;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501ViewNew;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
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
 * Implements the view callbacks of six trade presenters and three hq interfaces, so all their
 * results land on this one object and share its fields.
 */
public class KCBPHBuySellFragment extends TradeBaseKCBFragment implements ITradeQueryNewEntrustView, IHq10View, ITrade0500View, ITrade0300View,
        IHq33View, ITrade0600View, ITrade0501ViewNew, ITrade0601View, IHq0448View {
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.pb)
    ProgressBar mpb;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.wt_stock_five_view)
    StockFiveView mStockFiveView;
    @BindView(R2.id.mTrendLayout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.mStickyHeadView)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.mHVListView)
    ListView mHVListView;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_trade_type_text)
    TextView tradeTypeText;
    private static final String TAG = KCBPHBuySellFragment.class.getSimpleName();

    /**
     * Entrust/holding rows merged from every page received by showEntrustResult; the list click
     * listener reads rows from it by position, so it is recreated whenever the list is reloaded.
     */
    private MDBFNew entrustData;
    /**
     * Taken from the app's account info in initViews; accountIndex and the account dialog index
     * into this list.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Filled by showStockList and handed to kcbTradeUtil.updateMaxAmount together with the holders
     * and the current account index.
     */
    private List<TradeStockInfo> holdingList;
    /**
     * Code and market of the current stock; set when a stock is chosen and replaced by the full
     * quote object in handleQuote when fromType is false.
     */
    private StockInfo stockInfo;
    private TradeQueryConfigBean tradeQueryConfig;
    /**
     * Paging and date parameters for the entrust query; clearInputs nulls it and getQueryRequest
     * recreates it on demand, so readers must go through getQueryRequest.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    /**
     * Holding info from the last showStockInfo2, or a fresh empty object after onError2; it is
     * passed into both submitOrder calls.
     */
    private TradeStockInfo selectedHolding;
    private QlMobileApp app;
    private QLSearchCodeFragment searchFragment;      //选择证券页
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    private QlgSdkGetHqService hqService;
    private Trade0500Presenter kcbPresenter;
    private Trade0300Presenter holdingPresenter;
    private Trade0600Presenter quotePresenter;
    private Trade0501PresenterNew maxAmountPresenter;
    private Trade0601Presenter orderPresenter;

    /**
     * Set by a list row click so that the next updateAccountSelection picks the holder whose code
     * is in pendingAccountCode, instead of switching by market.
     */
    private boolean pendingAccountSelect;
    private String pendingAccountCode;
    private int tradeType = 807; //买卖方向
    /**
     * Index into stockHolders of the account shown in mTvGdzh; starts at 0.
     */
    private int accountIndex;
    /**
     * Read from the "list_id" argument and passed to entrustPresenter.loadConfig to choose the
     * list layout.
     */
    private int listId;
    private KeyboardPriceUtil amountKeyboard;
    private KeyboardPriceUtil priceKeyboard;

    //输入弹出键盘确定点击事件回调监听
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            // Pressing confirm on either custom keyboard runs the same validation and confirmation
            // path as the order button.
            checkAndSubmit();
        }
    };
    //数量百分比点击事件
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            // The ratio text chosen on the amount keyboard is handed to the price/amount view,
            // which works out the amount itself.
            mPriceAmountView.setAmountByRatio(amount);
        }
    };
    /**
     * Each touch builds a new KeyboardPriceUtil bound to the touched field (mode 1 for price, 2
     * for amount) and the current tradeType; the reference kept in the field is what hideKeyboards
     * later closes.
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText etPrice) {
            priceKeyboard = new KeyboardPriceUtil(context, etPrice, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText etAmount) {
            amountKeyboard = new KeyboardPriceUtil(context, etAmount, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {

        @Override
        public void onPriceChanged(String newPrice) {
            // Every price edit fires requestQuote again, so the amount data from submitOrder0500
            // follows the price as it is typed.
            requestQuote();
        }

    };
    /**
     * A list row click loads that row's stock and remembers its holder code. The code must be
     * exactly 6 characters, else a tip is shown and nothing changes.
     */
    private StickyHeadNewEntrustView.OnItemClickListener holdingItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            TradeStockInfo info = HVSItemData.readStockInfoWithAccount(entrustData, i);
            if (info.stockCode.length()!=6) {
                showTip("股票代码不正确！");
                return;
            }

            // Clears the old stock first, because clearInputs also blanks the code and name views
            // that are refilled just below.
            clearInputs();
            mTvCode.setText(info.stockCode);
            mTvCodeName.setText(info.stockName);
            quotePresenter.queryStockInfo(info.stockCode);
            stockInfo.stockCode = info.stockCode;
            // The market is derived from the code here; later quote answers may replace stockInfo
            // entirely.
            stockInfo.market = (byte) TradeInfoUitls.getMarketByCode(info.stockCode);

            updateHoldingQuote();
            // Set after updateHoldingQuote, so the holder switch happens in the next
            // updateAccountSelection, which runs when the stock query answers.
            pendingAccountSelect = true;
            pendingAccountCode = info.holderCode;
        }
    };
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // Tapping a price in the five-level view copies it into the price field, which in turn
            // fires priceChangedListener.
            mPriceAmountView.setTradePrice(price);
        }
    };
    /**
     * Called by the list for paging; it reuses or recreates queryRequest and then asks the
     * presenter to query again with the updated fields.
     */
    private StickyHeadNewEntrustView.OnRefreshListener entrustRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int page, int pageCount, String day) {
            queryRequest = getQueryRequest();
            queryRequest.pageSize = page;
            queryRequest.pageNo = pageCount;
            queryRequest.startDate = day;
            if (entrustPresenter != null) {
                entrustPresenter.queryEntrust("trade_query_stock");
            }
        }
    };

    /**
     * Validates code, price and amount in that order and shows the first failing tip. A price or
     * amount of 0 counts as missing, with the wording chosen by tradeType (807 buy, otherwise
     * sell).
     */
    private void checkAndSubmit() {
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTip("请输入股票代码！");
        } else if (code.length()!=6) {
            showTip("股票代码不正确！");
        } else if (mPriceAmountView.getTradePrice() == 0) {
            if (tradeType == 807) {
                showTip("请输入您买入证券的价格！");
            } else {
                showTip("请输入您卖出证券的价格！");
            }
        } else {
            int amount = mPriceAmountView.getTradeAmount();
            if (amount == 0) {
                if (tradeType == 807) {
                    showTip("请输入您买入证券的数量！");
                } else {
                    showTip("请输入您卖出证券的数量！");
                }
            } else {
                // For stockType 22, a special order type with no value yet in lastRequestTime
                // falls back to kcbTradeUtil.maxVolume; checkTradeVolume then receives code, type,
                // amount and that value, and a true result stops here.
                if(stockInfo.stockType==22) {
                    if(kcbTradeUtil.isSpecialOrderType(tradeType)) {
                        if (lastRequestTime == 0)
                            lastRequestTime = kcbTradeUtil.maxVolume;
                    }
                    if (checkTradeVolume(code, tradeType, amount, lastRequestTime)) return;
                }
                // stockType 22 goes straight to confirmation. Other stocks show the tip dialog
                // first, except when app.qsdm is 96: then the keyboard is hidden and no
                // confirmation opens here.
                if(stockInfo.stockType==22) {
                    showOrderConfirm();
                }else{
                    if(app.qsdm==96){
                        hideSoftInput();
                    }else {
                        showKcbTipDialog();
                    }
                }
            }
        }
    }

    /**
     * Hides only keyboards that exist and are visible, so it can be called at any time, including
     * before either field was touched.
     */
    private void hideKeyboards(){
            if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
                priceKeyboard.hideKeyboard();
            }
            if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
                amountKeyboard.hideKeyboard();
            }
    }

    /**
     * Clears the searching flag before popping, so the account dialog is not blocked after the
     * search page closes.
     */
    private void closeSearchFragment() {
        if (searchFragment != null){
            searchFragment.searching =false;
        }
        getChildFragmentManager().popBackStack();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * Starts the view in the current direction with a displayed maximum amount of "0" until a real
     * value arrives through showMessage8.
     */
    private void initTradeViews() {
        mTrendLayout = rootView.findViewById(R.id.mTrendLayout);
        mBtnCommit.setText("下单");
        mPriceAmountView.setViewType(tradeType);
        mPriceAmountView.setTradeMaxAmount("0",tradeType);
    }

    /**
     * Adds the search page over R.id.fl_content on the child back stack, so closeSearchFragment or
     * the back key removes it; searching is set after commit and gates showAccountDialog.
     */
    private void openStockSearch(String defSearchKey) {
        hideKeyboards();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(defSearchKey, tradeType);
        transaction.add(R.id.fl_content, searchFragment)
                .addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        searchFragment.searching =true;
    }

    private void showTip(String error) {
        showDialog(getContext(), "提示", error);
    }

    /**
     * Buys are checked for stock warnings first and continue in showWarnInfo or onWarnInfoError;
     * sells skip the check and go straight to requestStockInfo.
     */
    private void checkWarnThenSubmit() {
        if (tradeType == 807) {
            orderPresenter.submitStockWarn(mTvCode.getText().toString(),
                    TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        } else {
            requestStockInfo();
        }
    }

    /**
     * Applies a quick order only when app.isQuickOrder is 1 and sets it to 2 at once, so one saved
     * order fills the form once. An empty saved code leaves the form untouched.
     */
    private void applyQuickOrder(){
        if(app.isQuickOrder==1){
            app.setIsQuickOrder(2);
            String code = QLSpUtils.getInstance().getString("quick_order_stock_code");
            String stockName = QLSpUtils.getInstance().getString("quick_order_stock_name");
            int market = QLSpUtils.getInstance().getInt("quick_order_stock_market");
            if(!TextUtils.isEmpty(code)){
                mTvCode.setText(code);
                mTvCodeName.setText(stockName);
                quotePresenter.queryStockInfo(code);
                stockInfo.stockCode = code;
                stockInfo.market = (byte)market;
            }
        }
    }


    /**
     * Connects the widget listeners above; it runs once from initViews, after the views are bound.
     */
    private void setupListViewBindings() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStickyHeadView.setOnItemClickedListener(holdingItemClickListener);
        mStickyHeadView.setOnRefreshListener(entrustRefreshListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    /**
     * Recomputes the maximum amount from the current code, direction, holdings and account; it is
     * called again after every account or direction change.
     */
    private void updateHoldingQuote() {
        String code = mTvCode.getText().toString();
        kcbTradeUtil.updateMaxAmount(code,tradeType,holdingList,stockHolders,accountIndex);
    }



    /**
     * Loading the config is the first step: showConfig then builds the list header and runs the
     * first entrust query.
     */
    private void queryEntrustList() {
        entrustPresenter.loadConfig(listId);
    }

    /**
     * Used after an order answer: drops the merged rows, resets the list and queries again, then
     * sends the trade mode to the max-amount presenter.
     */
    private void resetEntrustList() {
        entrustData= new MDBFNew();
        mStickyHeadView.setFree();
        if (entrustPresenter != null) {
            entrustPresenter.queryEntrust("trade_query_stock");
        }
        updateTradeMode();
    }

    /**
     * Mirror of stopPolling; each presenter is null-checked, so this is a no-op before initViews
     * has created them.
     */
    private void resumePresenters() {
        if (entrustPresenter != null) {
            entrustPresenter.register();
        }
        if (kcbPresenter != null) {
            kcbPresenter.register();
        }
        if (holdingPresenter != null) {
            holdingPresenter.register();
        }
        if (quotePresenter != null) {
            quotePresenter.register();
        }
        if (maxAmountPresenter != null)
            maxAmountPresenter.register();

        if (orderPresenter != null) {
            orderPresenter.register();
        }
    }

    /**
     * Final step of placing an order: the code and name shown on screen, the quote, holding,
     * account index and direction go to kcbTradeUtil.submitOrder0300 through holdingPresenter.
     */
    private void requestStockInfo() {
        String mStockCode = mTvCode.getText().toString();
        String mStockName = mTvCodeName.getText().toString();
        kcbTradeUtil.submitOrder0300(mStockCode, mStockName, stockInfo, selectedHolding, stockHolders, accountIndex, tradeType, holdingPresenter, null, 0);
    }

    /**
     * Sends the current code, quote, holding and account to kcbTradeUtil.submitOrder0500 through
     * kcbPresenter; it is called on price edits, buy selection and position events.
     */
    private void requestQuote() {
        String mStockCode = mTvCode.getText().toString();
        kcbTradeUtil.submitOrder0500(mStockCode, stockInfo, selectedHolding, stockHolders, accountIndex, tradeType, kcbPresenter, null, 0);
    }

    private void updateTradeMode() {
        KCBTradeUtil.setTradeType(tradeType,maxAmountPresenter);
    }

    /**
     * Resets the code, name, price/amount, five-level view and trend, and zeroes both
     * lastRequestTime and kcbTradeUtil.maxVolume so a fallback limit from the old stock cannot
     * carry over.
     */
    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);

        mStockFiveView.reset();
        mTrendLayout.reset();
        lastRequestTime = 0;
        kcbTradeUtil.maxVolume = 0;
        // Nulling makes the next getQueryRequest start from a fresh request with default paging.
        queryRequest = null;
    }

    /**
     * Lists only holders whose holderType is not in kcbMarkets, and holderIndexes maps dialog
     * positions back to stockHolders. For example, with holders 0, 1 and 2 where 1 is excluded,
     * picking the second row sets accountIndex to 2.
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        final List<Integer> holderIndexes = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            if(!kcbMarkets.contains(stockHolders.get(i).holderType)) {
                items.add(new SheetItem(getAccountLabel(i)));
                holderIndexes.add(i);
            }
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvGdzh.setText(sheetItem.title);
                accountIndex = holderIndexes.get(which);
                updateHoldingQuote();
            }
        });
        dialog.show();
    }


    /**
     * Tip shown before the order confirmation for stocks other than type 22; as in the order
     * dialog, onCancel is the path that continues to showOrderConfirm.
     */
    private void showKcbTipDialog() {
        DialogUtils dialog = new DialogUtils(getContext(),"提示",getString(R.string.kcb_tips),null,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                showOrderConfirm();
            }
        });
    }

    /**
     * Builds the confirmation lines from the app's fund account, the shown holder label, the code
     * and name, and the price and amount read back from the view, with buy or sell wording by
     * tradeType.
     */
    private void showOrderConfirm() {
        List<String> items = new ArrayList<>();
        items.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        // The label in mTvGdzh has the holderType:holderCode form built by getAccountLabel and is
        // passed with ':' as the separator and field 2.
        items.add("股东账户：" + STD.getField(mTvGdzh.getText().toString().trim(),2,':'));
        if (tradeType == 807) {
            items.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        } else {
            items.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        }

        if (tradeType == 807) {
            items.add("交易类型：" + "买入");
            items.add("买入价格：" + mPriceAmountView.getTradePrice());
            items.add("买入数量：" + mPriceAmountView.getTradeAmount());
        } else {
            items.add("交易类型：" + "卖出");
            items.add("卖出价格：" + mPriceAmountView.getTradePrice());
            items.add("卖出数量：" + mPriceAmountView.getTradeAmount());
        }
        // The empty entry puts a blank line before the final question.
        items.add("");
        items.add("你是否确认以上委托?");
        String title = tradeType == 807 ? "买入" : "卖出";
        DialogUtils dialog = new DialogUtils(getContext(),title,"",items,false);
        dialog.show();
        // In this dialog onCancel is the path that places the order, and onConfirm only dismisses
        // it. The spinner and the disabled button stay until onOrderAnswer, showError2 or a
        // declined warning resets them.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The spinner is shown and the button disabled here, which blocks a second
                // submission while the order is in flight.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                checkWarnThenSubmit();
            }
        });
    }

    /**
     * Switching direction hides the keyboards, updates the price/amount view, and recolors the
     * controls red for 807 or blue otherwise; a buy re-requests the quote, while a sell recomputes
     * the holding-based maximum.
     */
    private void showTradeTypeDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = TradeUtils.toObjectList(new SheetItem("买入"), new SheetItem("卖出"));
        dialog.initView();
        dialog.setTitle("选择买卖方向");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                hideKeyboards();
                tradeTypeText.setText(sheetItem.title);
                tradeType = sheetItem.title == "买入" ? 807 : 808;
                mPriceAmountView.setViewType(tradeType);
                if (tradeType == 807) {
                    requestQuote();
                    tradeTypeText.setBackgroundResource(R.drawable.bg_rectangle_red);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_red_full);
                    mRlCode.setBackgroundResource(R.drawable.bg_rectangle_red);
                    mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_gray);
                } else {
                    updateHoldingQuote();
                    tradeTypeText.setBackgroundResource(R.drawable.bg_rectangle_blue);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
                    mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
                    mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens StockShowBaseActivity with the current direction; it is reached only from the cancel
     * branch of showWarnCancel.
     */
    private void openStockShowActivity() {
        Intent intent = new Intent(getContext(), StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Cancels hq requests 10 and 33 and unregisters every presenter; it runs on pause and when the
     * fragment is hidden, so no callbacks reach the views while they are off screen.
     */
    private void stopPolling() {
        if (null != hqService) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (entrustPresenter != null) {
            entrustPresenter.unregister();
        }
        if (kcbPresenter != null) {
            kcbPresenter.unregister();
        }

        if (holdingPresenter != null) {
            holdingPresenter.unregister();
        }
        if (quotePresenter != null) {
            quotePresenter.unregister();
        }
        if (maxAmountPresenter != null)
            maxAmountPresenter.unregister();

        if(orderPresenter!=null){
            orderPresenter.unregister();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_kcb_phgdjg_buy_sell;
    }

    /**
     * Order matters: kcbTradeUtil needs the bound price/amount view, the presenters must exist
     * before the listeners can fire, and stockHolders must be set before getAccountLabel builds
     * the first account label.
     */
    @Override
    public void initViews() {
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        stockInfo = new StockInfo();
        selectedHolding = new TradeStockInfo();
        tradeQueryConfig = new TradeQueryConfigBean();
        entrustData = new MDBFNew();
        holdingList = new ArrayList<>();
        if (hqService == null) {
            // The hq service is looked up through ARouter only once and kept for the fragment's
            // life.
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        kcbPresenter = new Trade0500Presenter(this);
        holdingPresenter = new Trade0300Presenter(this);
        quotePresenter = new Trade0600Presenter(this);
        maxAmountPresenter = new Trade0501PresenterNew(this);
        orderPresenter = new Trade0601Presenter(this);
        // maxAmountPresenter gets eventType 2 before any request is made through it.
        maxAmountPresenter.eventType = 2;

        app = QlMobileApp.getInstance();
        stockHolders = app.stockAccountInfo.stockHolders;
        readArguments();
        initTradeViews();
        setupListViewBindings();
        mTvGdzh.setText(getAccountLabel(accountIndex));
    }

    /**
     * One handler for the code row, order button, top quote view, account label and direction
     * label, chosen by view id.
     */
    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh, R2.id.tv_trade_type_text})
    public void onClick(View view) {
        int viewid = view.getId();
        if (viewid == R.id.rl_sub_code) {
            openStockSearch(mTvCode.getText().toString());
        } else if (viewid == R.id.btn_sub_mr) {
            hideKeyboards();
            checkAndSubmit();
        } else if (viewid == R.id.id_topview) {

            L.debug(TAG,"onClick:mHq10StockInfo");
            // Opens stock details only once a stock code is set; an empty form does nothing.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
            }
        } else if (viewid == R.id.tv_gzdh) {
            // The account dialog is not opened while the search page is marked as searching.
            if(searchFragment==null||!searchFragment.searching)
                showAccountDialog();
        } else if (viewid == R.id.tv_trade_type_text) {
            showTradeTypeDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // EventBus registration is made in onResume or when shown, and removed here.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // The sticky position event is removed here and in onPause, so an old one does not refill
        // the form the next time the fragment registers.
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    /**
     * Handles stock picks sent for this direction only; events with an empty code are ignored, and
     * a market of 0 is derived from the code before the form is refilled and the stock queried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if(event.changeValue!= tradeType) return ;
        L.debug(TAG," StockChangeEvent--->zqdm:"+event.stockCode+ " market:"+event.market);

        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if(event.market==0){
            event.market = (byte)TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        clearInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        quotePresenter.queryStockInfo(event.stockCode);
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
    }



    /**
     * Showing the fragment registers EventBus and presenters and reloads the list; hiding it
     * closes the search page and stops polling. Inputs are cleared on both changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearInputs();
        if (!hidden) {
            hideKeyboards();
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            resumePresenters();
            queryEntrustList();
        } else {
            closeSearchFragment();
            stopPolling();
            clearInputs();
        }
        mStickyHeadView.setFree();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    /**
     * Only a visible fragment restarts its work on resume; a hidden one waits for
     * onHiddenChanged(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            resumePresenters();
            queryEntrustList();
            applyQuickOrder();
            updateTradeMode();
        }
    }

    /**
     * Warning with type 0: the ok button drops the order and resets the spinner and button, and
     * cancel goes on to place it through requestStockInfo.
     */
    private void showWarnConfirm(TradeStockWarnInfo warnInfo) {
        final DialogUtils dialog = new DialogUtils(getContext(),"提示",warnInfo.warnMessage,null,false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                requestStockInfo();
            }
        });
    }

    /**
     * A pending holder code from a list click wins: the first holder with that code is chosen, and
     * the pending state is cleared even when none matches. Otherwise, if the current holder's
     * market differs from the given one, the first main holder (isMainHolder 1) of that market is
     * chosen. For example, holders [A market 1, B market 2 main] with accountIndex 0 and market 2
     * give accountIndex 1; with no match the index is left unchanged.
     */
    private void updateAccountSelection(int market) {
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
        } else if (accountIndex < stockHolders.size() && stockHolders.get(accountIndex).market != market) {
            for (int i = 0; i < stockHolders.size(); i++) {
                if (market == stockHolders.get(i).market && stockHolders.get(i).isMainHolder == 1) {
                    accountIndex = i;
                    mTvGdzh.setText(getAccountLabel(accountIndex));
                    break;
                }
            }
        }
        // Runs in every case, so the maximum amount is recomputed even when the account did not
        // change.
        updateHoldingQuote();
    }

    @Override
    public void onError2(String error) {
        // On failure the old holding data is dropped; the account is still settled by the market
        // derived from the code, and a quote is still requested so the screen keeps showing
        // prices.
        selectedHolding = new TradeStockInfo();
        String stockCode = mTvCode.getText().toString();
        int market = TradeInfoUitls.getMarketTypeByCode(stockCode);
        updateAccountSelection(market);
        requestHq((byte) market, stockCode);
    }

    @Override
    public void onWarnInfoError(String error) {
        // If the warning lookup fails, the order proceeds as though there were no warning.
        requestStockInfo();
    }

    /**
     * When the trend request fails, request 48 is cancelled, packetType is set to 266 and the
     * trend is redrawn from kcbTradeUtil's cached trendData.
     */
    @Override
    public void showTrendError(String s) {
        QlgLog.error(TAG,s);
        hqService.cancelRequest(48);
        stockInfo.packetType = 266;
        kcbTradeUtil.showTrend(stockInfo,kcbTradeUtil.trendData,mTrendLayout);
    }

    /**
     * Warning with type 2: neither button places the order; cancel also opens
     * StockShowBaseActivity, and both reset the spinner and button.
     */
    private void showWarnCancel(TradeStockWarnInfo warnInfo) {
        final DialogUtils dialog = new DialogUtils(getContext(),"提示",warnInfo.warnMessage,null,false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
                openStockShowActivity();
            }
        });
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    /**
     * Packs the direction and list id as arguments; readArguments later reads "list_id" back from
     * them.
     */
    public static KCBPHBuySellFragment newInstance(int trade_type, int list_id) {
        KCBPHBuySellFragment fragment = new KCBPHBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", trade_type);
        bundle.putInt("list_id", list_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns "holderType:holderCode" for a valid index and an empty string when the index is past
     * the end of stockHolders.
     */
    private String getAccountLabel(int index) {
        return stockHolders.size() > index ? stockHolders.get(index).holderType + ":" + stockHolders.get(index).holderCode : "";
    }

    /**
     * With fromType false the quote replaces stockInfo and refreshes the name and view; the amount
     * unit of 100 is always applied. The five-level view, price and trend are updated only while a
     * stock name is shown, so a quote that arrives after clearInputs leaves them empty.
     */
    private void handleQuote(boolean fromType, StockInfo info) {
        if (!fromType) {
            stockInfo = info;
            updateStockName(info);
        }
        kcbTradeUtil.applyAmountUnit(info,100);
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(info,kcbMode,mStockFiveView);
            if (!fromType) {
                // Depending on kcbMode and the stock's flags, the fixed price is used instead of
                // the current price.
                if(KCBTradeUtil.isKcbOrSpecial(kcbMode,info.stockFlag,(char) info.tradeFlag)){
                    mPriceAmountView.setTradePrice(info.fixedPrice);  //更新代码查询的价格
                }else
                    mPriceAmountView.setTradePrice(info.currentPrice);  //更新代码查询的价格
            }

            // A trend is requested from position 0 only while the trend layout is visible, and its
            // answer comes back through onTrendData or showTrendError.
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean header = new TrendBean();
                header.stockCode = info.stockCode;
                header.market = info.market;
                header.startPos = 0;
                hqService.requestTrend(header,(IHq33View) this);
            }
        }
    }

    /**
     * Accepts only quotes with funcId 10, the id used by requestHq, and ignores null; kcbMode is
     * stored before handleQuote reads it.
     */
    @Override
    public void showStock(boolean fromType, StockInfo info) {
        if (info == null)
            return;
        if (info.funcId != 10) {
            return;
        }
        kcbMode = info.kcbMode;
        handleQuote(fromType, info);
    }

    /**
     * A position pick for this direction refills the form, refreshes amounts, queries the stock
     * and requests a quote straight away, without waiting for the stock query to answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent events){
        if(tradeType!=events.getTradeType()) {
            return;
        }
        clearInputs();
        mTvCode.setText(events.getCode());
        mTvCodeName.setText(events.getName());
        requestQuote();
        updateHoldingQuote();
        quotePresenter.queryStockInfo(events.getCode());
        stockInfo.stockCode = events.getCode();
        stockInfo.market = (byte)TradeInfoUitls.getMarketByCode(events.getCode());
        requestHq(stockInfo.market,stockInfo.stockCode);
    }

    /**
     * Replaces the holdings in place, so the list object handed to kcbTradeUtil stays the same.
     */
    @Override
    public void showStockList(List<TradeStockInfo> stockHolders) {
        holdingList.clear();
        holdingList.addAll(stockHolders);
    }

    /**
     * Keeps a name that is already shown, for example the one set from a list row, and only fills
     * an empty name view from the quote.
     */
    private void updateStockName(StockInfo info) {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString()))
            mTvCodeName.setText(info.stockName);
        mPriceAmountView.setStockInfo(info,tradeType);
    }

    /**
     * Only trend answers with funcId 33 are loaded into the layout; other ids are ignored.
     */
    @Override
    public void onTrendData(TrendData trendData) {
        if (trendData != null) {
            switch (trendData.funcId){
                case 33:
                    if(mTrendLayout!=null) {
                        kcbTradeUtil.loadTrend(stockInfo, trendData, hqService, this, kcbMode,mTrendLayout);
                    }
                    break;
            }
        }
    }



    /**
     * Any order answer turns the spinner off, re-enables the button and reloads the list; the form
     * is cleared only when a contract number came back, so a failed order leaves the inputs for
     * correction.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetEntrustList();
        if (!TextUtils.isEmpty(orderAnserBean.contractNo)) {
            showTip("委托成功,合约编号：" + orderAnserBean.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    /**
     * A trend answer cancels request 48 and then merges the new points into the shown trend.
     */
    @Override
    public void showTrend(TrendData trendData) {
        hqService.cancelRequest(48);
        kcbTradeUtil.mergeTrendData(trendData,stockInfo,mTrendLayout);
    }

    /**
     * The message is parsed as the maximum amount and stored in lastRequestTime. For example,
     * "1500" shows 1500, while non-numeric text stores 0 and shows the text as a toast.
     */
    @Override
    public void showMessage8(String s) {
        try {
            lastRequestTime = Long.parseLong(s);
        }catch (Exception e){
            lastRequestTime = 0;
            ToastUtils.showToast(context, s);
        }
        L.debug(TAG, "showTrade0500Info:maxAmount" + lastRequestTime);
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType,KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
    }

    /**
     * A holding answer becomes selectedHolding and settles the account by its market. The quote
     * request uses stockInfo's market, or one derived from the code when that market is 0.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        selectedHolding = stockInfo;
        updateAccountSelection(stockInfo.market);
        int market = this.stockInfo.market==0?TradeInfoUitls.getMarketTypeByCode(this.stockInfo.stockCode):this.stockInfo.market;
        requestHq((byte) market, this.stockInfo.stockCode);
    }

    /**
     * The pending request 10 is cancelled first, so only the latest stock's quote can arrive in
     * showStock.
     */
    private void requestHq(byte market,String code){
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * New rows are merged into entrustData, which row clicks read by position, before the list
     * view receives the page.
     */
    @Override
    public void showEntrustResult(MDBFNew result) {
        TradeInfoUitls.mergeMdbf(result,entrustData);
        mStickyHeadView.onDataReceived(result);
    }

    /**
     * A warning with a message opens a dialog by warnType (2 for cancel-only, 0 for confirm); any
     * other type, or no message, goes straight on to requestStockInfo.
     */
    @Override
    public void showWarnInfo(TradeStockWarnInfo info) {
        if(info!=null&&!TextUtils.isEmpty(info.warnMessage)){
            if(info.warnType == 2){
                showWarnCancel(info);
            }else if(info.warnType == 0){
                showWarnConfirm(info);
            }else
                requestStockInfo();
        }else{
            requestStockInfo();
        }
    }

    /**
     * On an error the spinner is turned off, the button re-enabled, the tip shown and the form
     * cleared.
     */
    @Override
    public void showError2(String error) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showTip(error);
        clearInputs();
        hideKeyboards();
    }

    /**
     * A null config leaves the list untouched. Otherwise the header and columns are set up,
     * entrustData is reset and the first entrust query runs.
     */
    @Override
    public void showConfig(TradeQueryConfigBean configBean) {
        tradeQueryConfig = configBean;
        if (tradeQueryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setListType(tradeQueryConfig.marketName, tradeQueryConfig.columnIndexes);
            List<StockItemData> itemDatas = new ArrayList<>();
            itemDatas.addAll(tradeQueryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(itemDatas);
            mStickyHeadView.loading = false;
            entrustData = new MDBFNew();
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * The loading and empty callbacks are required by the view interfaces, but the screen shows
     * nothing for them.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }
}
