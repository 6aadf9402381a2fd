/*
 * Runs the order-entry screen for one side of a Hong Kong connect stock trade: it picks a stock
 * code, loads its quote and limits, fills in the price and the maximum amount, and submits the
 * order. A code comes from a StockChangeEvent whose changeValue matches tradeType, or from a
 * tapped holdings row. Each path clears the form and queries stock info, and showStockInfo2 or
 * onError2 then requests the quote. The first non-refresh quote in handleStockInfo replaces
 * stockInfo, fills the price and asks trade0905Presenter for the maximum amount, which showMessage
 * writes into the price view. Submitting runs checkInputAndConfirm, showConfirmDialog and
 * submitOrder, and then showOrderResult or showError2 re-enables the button. Presenters and the
 * event subscription are registered while the page is visible, and quote requests and presenters
 * are stopped on pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.wheel.HVListViewNew;
import com.obnonia.hstrade.common.widget.wheel.StickyHeadViewNew;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryPresenterNew;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0900Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0905Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0907Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0905View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0907View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryViewNew;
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

/**
 * Implements the quote callbacks and the view interface of every presenter it builds with this as
 * the view, so quote results and presenter replies all land in methods of this class.
 */
public class SGTBuySellFragment extends TradeBaseFragment implements IHq10View, IHq33View, ITradeQueryViewNew, ITrade0905View,IStockKeyValueView,ITrade0900View,ITrade0600View, ITrade0907View {

    private static final String TAG = SGTCancleFragment.class.getSimpleName();
    @BindView(R2.id.five_view_buysell)
    StockFiveView mStockFiveView;
    @BindView(R2.id.trade_list)
    HVListViewNew mHVListView;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.orig_stocklayout)
    StickyHeadViewNew mStickyHeadView;
    @BindView(R2.id.tv_sport_dt)
    TextView mTvDT;

    @BindView(R2.id.tv_sport_zt)
    TextView mTvZT;
    @BindView(R2.id.iv_switch_land)
    ImageView mIvSwitchLand;
    @BindView(R2.id.empty_content_view)
    View empty_content_view;
    @BindView(R2.id.et_filt_price_amount)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_codename)
    TextView mTvCodeName;

    @BindView(R2.id.tv_wt_type)
    TextView mTvWtType;
    @BindView(R2.id.tv_effect_type)
    TextView mTvEffectType;
    @BindView(R2.id.trendLayout)
    StockTrendLayout mTrendLayout;
    //股东账号
    @BindView(R2.id.main_app_bar_view)
    TextView mTv_gzdh2;

    /**
     * Side of the trade, read from the arguments. The value 182 switches the screen to selling:
     * blue styling, a 卖出 button, sell order types and sell prompts. The confirm title tests 191
     * instead, and applyStockPrices tests 301. It is also passed to the keyboards, the price view
     * and submission, and it must equal StockChangeEvent.changeValue for an event to apply.
     */
    private int tradeType;
    /**
     * Passed to buySellQueryPresenter.loadConfig; the configuration it loads is applied in
     * showConfig.
     */
    private int listId;
    private QlMobileApp mobileApp;
    private StockKeyValuePresenter stockKeyValuePresenter = null;
    private KeyboardPriceUtil priceKeyboard, amountKeyboard;
    /**
     * Raw rows from the last showResults, in the same order as the list, so a clicked position
     * decodes to its TradeStockInfo. Each result replaces the whole list.
     */
    private List<SparseArray<String>> rowData;//一条Item数据

    private QlgSdkGetHqService hqService;
    private BuySellQueryPresenterNew buySellQueryPresenter;
    private Trade0905Presenter trade0905Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0900Presenter trade0900Presenter;
    private Trade0907Presenter trade0907Presenter;
    /**
     * Quote of the current stock. initViews creates an empty one, and row clicks and events set
     * its code and market. handleStockInfo replaces it with the first non-refresh quote. Its code
     * drives requestStockData and the index tap.
     */
    private StockInfo stockInfo;
    /**
     * Trade-side info from showStockInfo2; onError2 resets it to an empty instance.
     */
    private TradeStockInfo tradeStockInfo;
    private TradeQueryConfigBean queryConfig;
    private List<TradeListBean> wtTypeList;
    private List<TradeListBean> effectTypeList;
    /**
     * Code of the chosen order type. It is set from the first list entry when the list loads and
     * from the picked entry in the dialog, and it is empty if the list came back empty.
     */
    private String wtTypeCode;
    private String effectTypeCode;
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private QLSearchCodeFragment searchCodeFragment;

    /**
     * The argument keys must match readArguments; a key missing there reads back as 0.
     */
    public static SGTBuySellFragment newInstance(int tradeType, int listId) {
        SGTBuySellFragment ftr = new SGTBuySellFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        ftr.setArguments(args);
        return ftr;
    }

    /**
     * 键盘回车事件
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            // Pressing confirm on either custom keyboard runs the same validation as the commit
            // button, but without hiding the keyboards first.
            checkInputAndConfirm();
        }
    };
    /**
     * 数量快捷选择
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            // The quick-amount key's value goes to the view as a ratio rather than being typed in
            // as a raw amount.
            mPriceAmountView.setAmountByRatio(amount);
        }
    };
    /**
     * 显示对应的键盘
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // A new keyboard is built on every touch, mode 1 for the price field and 2 for the
            // amount field, and it replaces the reference that hideKeyboards uses. The system
            // keyboard is disabled so that only this one shows.
            priceKeyboard = new KeyboardPriceUtil(getActivity(), editText, 1, rootView,
                    tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmListener);

        }

        @Override
        public void onAmountTouched(EditText editText) {
            amountKeyboard = new KeyboardPriceUtil(getActivity(), editText, 2, rootView,
                    tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    /**
     * 价格变化时请求最大可交易数量
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override //价格变化查询最大数量
        public void onPriceChanged(String amount) {
            // The maximum amount is refetched only when the code field holds exactly five
            // characters; an empty or partial code skips the request.
            if (!TextUtils.isEmpty(mTvCode.getText().toString()) && mTvCode.getText().toString().length() == 5) {
                requestTradeLimit();
            }
        }
    };

    private StickyHeadViewNew.OnItemClickListener itemClickListener = new StickyHeadViewNew.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Decodes the tapped row first, because clearQuote then empties the form and the code
            // and name must be written after it. requestTradeLimit sends only if the price view
            // still reports a nonzero price after the reset.
            TradeStockInfo tradeStockInfo = HVSItemData.decodeStockInfoSparse(rowData.get(
                    position));
            clearQuote();
            mTvCode.setText(tradeStockInfo.stockCode);
            mTvCodeName.setText(tradeStockInfo.stockName);
            requestTradeLimit();
            //请求股票信息
            trade0600Presenter.queryStockInfoWithType(tradeStockInfo.stockCode, tradeStockInfo.stockType);
            // Copies the code and market into stockInfo so that the later quote request and the
            // index tap use the tapped stock.
            stockInfo.stockCode = tradeStockInfo.stockCode;
            stockInfo.market = (byte)
                    TradeInfoUitls.getTradeMarket(tradeStockInfo.marketType, tradeStockInfo.stockCode);
        }
    };

    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // Tapping a level of the order book copies its price into the price field.
            mPriceAmountView.setTradePrice(price);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_buy_sell;
    }

    @Override
    public void initViews() {
        // The order matters: the collections and the empty stockInfo are created first, the
        // presenters before readArguments, and setupView needs both tradeType and
        // stockKeyValuePresenter to be set.
        rowData = new ArrayList<>();
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        queryConfig = new TradeQueryConfigBean();
        wtTypeList = new ArrayList<>();
        effectTypeList = new ArrayList<>();
        new MDBFNew();
        if (hqService == null) {
            // The quote service is resolved through ARouter once and then reused.
            hqService = ARouter.getInstance().navigation(
                    QlgSdkGetHqService.class);
        }
        buySellQueryPresenter = new BuySellQueryPresenterNew(this);
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade0905Presenter = new Trade0905Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0907Presenter = new Trade0907Presenter(this);
        trade0900Presenter = new Trade0900Presenter(this);
        mobileApp = QlMobileApp.getInstance();
        readArguments();
        setupView();
        bindListeners();
        //初始化股东账号数据
        List<AccountInfo.StockHolderInfo> stockHolders = mobileApp.stockAccountInfo.stockHolders;
        for (int i = 0; i < stockHolders.size(); i++) {
            if (TextUtils.equals(stockHolders.get(i).holderType, "深港通")) {
                mTv_gzdh2.setText(mobileApp.stockAccountInfo.stockHolders.get(i).holderType + ":" +
                        mobileApp.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            } else {
                mTv_gzdh2.setText("证券账号");
            }
        }
        // Loads the effect-type list; showKeyValues recognises the reply by this same key string.
        stockKeyValuePresenter.loadKeyValues("titles_港股通有效类型");
        // The sell side also restyles the account label and the two selector labels.
        if (tradeType == 182) {
            mTv_gzdh2.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
        }
        if (tradeType == 182) {
            mTvWtType.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvWtType.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
            mTvEffectType.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvEffectType.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
        }
        // The volume unit shows -- until showStockInfo2 supplies the stock's unit.
        mPriceAmountView.set_VOL_UNIT("--");
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStickyHeadView.setOnItemClickedListener(itemClickListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    private void setupView() {
        // The order-type key chosen here decides which branch of showKeyValues fills wtTypeList.
        if (mIvSwitchLand != null) mIvSwitchLand.setVisibility(View.GONE);
        if (tradeType == 182) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mBtnCommit.setText("卖出");
            stockKeyValuePresenter.loadKeyValues("titles_港股通委托类别_卖");
        } else {
            stockKeyValuePresenter.loadKeyValues("titles_港股通委托类别_买");
        }
        //初始化最大买入数量
        mPriceAmountView.setViewType(tradeType);
        // The maximum amount starts at 0 until the first showMessage reply.
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        // The loaded config arrives at showConfig, which starts the first holdings query.
        buySellQueryPresenter.loadConfig(listId);
    }

    @Override //价格查询最大数量回调
    public void showMessage(String result)
    {
        // Receives the maximum tradable amount as text and passes it to the price view together
        // with the side.
        L.log(TAG, "showTrade0905Info:maxAmount" + result);
        mPriceAmountView.setTradeMaxAmount(result, tradeType);
    }

    @OnClick(value = {R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id
            .tv_wt_type, R2.id.tv_effect_type, R2.id.main_app_bar_view})
    public void onClick(View v) {
        // The code row opens search with the current code filled in. Commit hides the keyboards
        // before validating. The index area opens the quote detail only once stockInfo has a code.
        if (v.getId() == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());
        } else if (v.getId() == R.id.btn_sub_mr) {
            hideKeyboards();
            checkInputAndConfirm();
        } else if (v.getId() == R.id.id_topview) {//点击大指数
            L.log(TAG, "onClick:mStockInfo");
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode))
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo
                        .stockCode, stockInfo.flag);
        } else if (v.getId() == R.id.tv_wt_type) {
            showWtTypeDialog();
        } else if (v.getId() == R.id.tv_effect_type) {
            showEffectTypeDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        //避免跟其他页面重复
        if (event.changeValue != tradeType) {
            return;
        }
        L.log(TAG, "StockChangeEvent--->zqdm:" + event.stockCode + " market:" + (int) event.market + "zqmc:" + event.stockName);
        // An empty code is dropped after logging and leaves the form untouched.
        if (TextUtils.isEmpty(event.stockCode)) return;
        clearQuote();
        mTvCode.setText(event.stockCode);
        // The name is set and the stock queried only when the account label is non-empty; with an
        // empty label only the code field and stockInfo change.
        if (!TextUtils.isEmpty(mTv_gzdh2.getText().toString())) {
            mTvCodeName.setText(event.stockName);
        }

        if (!TextUtils.isEmpty(mTv_gzdh2.getText().toString())) {
            trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag,
                    "trade_query_stock");
        }
        //联动
        stockInfo.market = event.market;
        stockInfo.stockCode = event.stockCode;
        stockInfo.flag = event.flag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the page (with EventBus) and its presenters register and orders are
        // re-queried; on hiding, the search page is popped, quote requests and presenters are
        // stopped, and the form is cleared.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            hideKeyboards();
            refreshPresenters();
            buySellQueryPresenter.queryTrades("trade_query_stock");
        } else {
            popSearchCode();
            stopHqRequests();
            clearQuote();
        }
    }

    /**
     * 最大可买股数*
     */
    private void requestTradeLimit() {
        // Needs a code and a nonzero price. The market is fixed at 13, and the board type comes
        // from the order-type label: 竞价限价盘 gives 0, 增强限价盘 gives 1, and any other text, including
        // the placeholder prompt, gives 2.
        if (!TextUtils.isEmpty(mTvCode.getText().toString()) && mPriceAmountView.getTradePrice() != 0) {
            TradeStockInfo stockInfo2 = new TradeStockInfo();
            stockInfo2.stockCode = mTvCode.getText().toString();
            stockInfo2.price = String.valueOf(mPriceAmountView.getTradePrice());
            stockInfo2.market = 13;
            if (mTvWtType.getText().equals("竞价限价盘")) {
                stockInfo2.boardType = "0";
            } else if (mTvWtType.getText().equals("增强限价盘")) {
                stockInfo2.boardType = "1";
            } else {
                stockInfo2.boardType = "2";
            }
            trade0905Presenter.submitTrade(stockInfo2, tradeType);
        }
    }


    /**
     * 询价清空所有数据
     */
    private void clearQuote() {
        // Empties the code, name, price and amount, the order book, the trend and the volume unit.
        // It leaves stockInfo and tradeStockInfo alone, so those keep the previous stock until
        // they are replaced.
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        mPriceAmountView.set_VOL_UNIT("");
    }

    /**
     * 价格 交易单位 显示
     */
    private void applyStockPrices() {
        // Decimal places are set before any price so that prices are formatted for this stock. The
        // price then falls back in steps: first the top price for the side (sell levels when
        // tradeType is 301, buy levels otherwise), then the latest price if that gives 0, then the
        // previous close. For example, an empty book with a latest price of 0 and a close of 12.5
        // ends at 12.5.
        mPriceAmountView.setPriceDots(stockInfo);
        if (tradeType == 301) {
            mPriceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        } else {
            mPriceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.nowPrice);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.closePrice);
        }
        // The limit-down and limit-up prices are shown beside the price field.
        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice, getContext());
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice, getContext());

    }

    private void showConfirmDialog() {
        // Builds the confirmation lines from the visible labels. The effect type is listed for
        // every order type except 增强限价盘 and 零股盘.
        List<String> contentList = new ArrayList<>();
        contentList.add("资金账号：" + mobileApp.stockAccountInfo.basicInfo.accountId);
        contentList.add("交易盘别：" + mTvWtType.getText().toString());
        if (!mTvWtType.getText().toString().equals("增强限价盘") && !mTvWtType.getText().toString().equals("零股盘")) {
            contentList.add("有效类型：" + mTvEffectType.getText().toString());
        }
        String gdzh = mTv_gzdh2.getText().toString();
        // Cuts the holder-type prefix from the account label by its length; any other length, such
        // as the 证券账号 fallback, shows as empty.
        if (gdzh.length() == 14) {
            gdzh = gdzh.substring(4);
        } else if (gdzh.length() == 13) {
            gdzh = gdzh.substring(3);
        } else {
            gdzh = "";
        }

        contentList.add("股东账号：" + gdzh);
        if (tradeType == 182) {
            contentList.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString().trim() + ")");
        } else {
            contentList.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString().trim() + ")");
        }
        contentList.add("委托数量：" + mPriceAmountView.getTradeAmount());
        contentList.add("");
        contentList.add("你是否确认以上委托");
        String title;
        // The title reads 买入 only for 191; every other side, including 182, shows 卖出.
        if (tradeType == 191) {
            title = "买入";
        } else {
            title = "卖出";
        }
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", contentList, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            // Here onConfirm only dismisses the dialog. onCancel submits: it shows progress and
            // disables the commit button until showOrderResult or showError2 restores them.
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mProgressBar.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrder();
            }
        });
    }

    /**
     * 提交委托
     */
    private void submitOrder() {
        // Every field is read from the views at send time. The price is the string form of the
        // view's float, so 12.5 is sent as 12.5.
        GGTOderBean requestBean = new GGTOderBean();
        requestBean.stockCode = mTvCode.getText().toString();
        requestBean.stockName = mTvCodeName.getText().toString();
        requestBean.price = String.valueOf(mPriceAmountView.getTradePrice());
        requestBean.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        //---委托类别-------
        requestBean.entrustTypeCode = wtTypeCode;
        requestBean.entrustTypeName = mTvWtType.getText().toString();
        //---有效类型-----
        requestBean.effectTypeCode = effectTypeCode;
        requestBean.effectTypeName = mTvEffectType.getText().toString();
        // When the effect selector is hidden (the dialog hides it for any order type other than
        // 竞价限价盘), both effect fields are blanked.
        if (mTvEffectType.getVisibility() == View.GONE) {
            requestBean.effectTypeCode = "";
            requestBean.effectTypeName = "";
        }
        //市场类别
        requestBean.marketType = tradeStockInfo.marketType;
        // The market type that is sent comes from the lookup by code and side; if that returns 0,
        // the same lookup is run once more.
        requestBean.marketType = TradeInfoUitls.getMarketTypeByCodeAndType(mTvCode.getText().toString
                (), tradeType);
        if (requestBean.marketType == 0) {
            requestBean.marketType = TradeInfoUitls.getMarketTypeByCodeAndType(mTvCode.getText().toString
                    (), tradeType);
        }
        // For example, 深港通:0123456789 is 14 characters, and substring(4) leaves 0123456789. Any
        // length other than 13 or 14 sends an empty account.
        String gdzh = mTv_gzdh2.getText().toString();
        String resultText = "";
        if (gdzh.length() == 14) {
            resultText = gdzh.substring(4);
        } else if (gdzh.length() == 13) {
            resultText = gdzh.substring(3);
        }
        L.log("我是：+" + resultText);
        requestBean.account = resultText;
        trade0900Presenter.submitOrderQuick(tradeType, requestBean);
    }

    @Override
    public void showOrders(List<GGTOderBean> beans) {

    }

    /**
     * 委托提交成功后回调
     */
    @Override
    public void showOrderResult(OrderAnserBean answerBean) {
        // Re-enables commit and reloads the holdings for any reply. The success dialog, hiding the
        // keyboards and clearing the form happen only when contractNo is non-empty.
        mProgressBar.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        requeryStock();
        if (!TextUtils.isEmpty(answerBean.contractNo)) {
            showMessage16("委托成功,合约编号：" + answerBean.contractNo);
            hideKeyboards();
            clearQuote();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onError2(String error) {
        // Resets the trade info to empty but still requests the quote for stockInfo's code, so the
        // order book can fill; the volume unit is not updated on this path.
        tradeStockInfo = new TradeStockInfo();
        requestStockData(stockInfo.market, stockInfo.stockCode);
    }

    private void showSearchCode(String stockCode) {
        hideKeyboards();
        // Adds the search page over fl_content on the back stack, so that popSearchCode can remove
        // it with popBackStack.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade
                (stockCode, tradeType);
        fragmentTransaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment
                .class.getSimpleName());
        fragmentTransaction.commit();
        searchCodeFragment.searching = true;
    }

    private void popSearchCode() {
        // popBackStack runs even when no search page was ever opened.
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    private void showMessage16(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Recreated if it is null, so presenters always receive a request object.
        if (queryRequest == null)
            queryRequest = new TradeQueryRequestBean();
        return queryRequest;
    }

    private void requestStockData(byte market, String code) {
        // Cancels any pending request with id 10 before asking for the code's quote under that
        // same id; showStock accepts only replies tagged 10.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(22, code, this, 10);
    }

    private void checkInputAndConfirm() {
        // Checks run in order: a code is present, the code is exactly five characters, the price
        // is nonzero, the amount is nonzero, the account label is non-empty. The first failure
        // shows its message and stops. Messages mention selling only when tradeType is 182.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showMessage16("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 5) {
            showMessage16("股票代码不正确！");
            return;
        }
        float price = mPriceAmountView.getTradePrice();
        if (tradeType == 182) {
            if (price == 0) {
                showMessage16("请输入您卖出证券的价格！");
                return;
            }
        } else {
            if (price == 0) {
                showMessage16("请输入您买入证券的价格！");
                return;
            }
        }
        float amount = mPriceAmountView.getTradeAmount();
        if (tradeType == 182) {
            if (amount == 0) {
                showMessage16("请输入您卖出证券的数量！");
                return;
            }
        } else {
            if (amount == 0) {
                showMessage16("请输入您买入证券的数量！");
                return;
            }
        }

        if (TextUtils.isEmpty(mTv_gzdh2.getText().toString())) {
            showMessage16("股东账号为空，无法交易！");
            return;
        }
        showConfirmDialog();
    }

    /**
     * 关闭软键盘
     */
    private void hideKeyboards() {
        // Each keyboard is hidden only if it has been created and is currently showing.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible())
            priceKeyboard.hideKeyboard();
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible())
            amountKeyboard.hideKeyboard();
    }

    /**
     * 获取股票买卖五档及快照
     *
     * @param isRefresh 是否是定时刷新数据
     */
    @Override
    public void showStock(boolean isRefresh, StockInfo stock) {
        // Null quotes and quotes whose requestType is not 10 are ignored.
        if (stock == null) return;
        if (stock.requestType != 10) return;
        handleStockInfo(isRefresh, stock);
    }

    /**
     * 处理盘口数据
     */
    private void handleStockInfo(boolean isRefresh, StockInfo stock) {
        // Quotes for codes that are not exactly 5 characters are ignored, matching the length rule
        // in checkInputAndConfirm.
        if (stock.stockCode.length() != 5) {
            return;
        }
        // The order book and the trend update only once a stock name is shown. The trend is
        // requested under id 33, after cancelling any pending one, and only while the trend view
        // is visible.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(stock);
            //查询分时图缩略图
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean params = new TrendBean();
                params.stockCode = stock.stockCode;
                params.market = stock.market;
                params.type = (short) 0;
                hqService.cancelRequest(33);
                hqService.requestTrend(params, this);
            }
        }
        // Only a non-refresh quote replaces stockInfo and resets the price and maximum amount.
        // Timed refreshes update just the book, so a price the user typed stays in place.
        if (!isRefresh) {
            stockInfo = stock;
            applyStockPrices();
            requestTradeLimit();//询价请求推荐价成功后
        }
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo2) {
        // Stores the trade info, requests the quote for stockInfo's code, and sets the volume unit
        // and amount unit from volUnit.
        tradeStockInfo = stockInfo2;
        requestStockData(stockInfo.market, stockInfo.stockCode);
        mPriceAmountView.set_VOL_UNIT(String.valueOf(stockInfo2.volUnit));
        mPriceAmountView.setAmountUnit(stockInfo2.volUnit);
    }

    @Override
    public void onTrendData(TrendData item) {
        if (item == null) return;
        // Only trend replies of type 33 are drawn, using the current stockInfo.
        if (item.type == 33) {
            mTrendLayout.updateTrend(item, stockInfo);
            mTrendLayout.setStockInfo(stockInfo);
        }
    }

    @Override
    public void showError2(String s) {
        // Restores the commit button and shows the error, then clears the form and hides the
        // keyboards.
        mProgressBar.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showMessage16(s);
        clearQuote();
        hideKeyboards();
    }

    /**
     * 刷新数据
     *
     * @param configBean
     */
    @Override
    public void showConfig(TradeQueryConfigBean configBean) {
        // queryConfig is assigned before the null check, so a null reply clears it and stops.
        // Otherwise the list is bound with sorting off and a fixed column, and the holdings are
        // queried.
        queryConfig = configBean;
        if (queryConfig == null || configBean == null) return;
        mStickyHeadView.setListView(mHVListView, configBean);
        mStickyHeadView.setIsSupportSort(false);
        mStickyHeadView.setIsShowFixTextView(true);
        buySellQueryPresenter.queryTrades("trade_query_stock");
    }

    @Override
    public void showResults(List<List<StockItemData>> stockDatas, List<SparseArray<String>>
            items) {
        // rowData is replaced so that clicked positions stay aligned with the rows shown; an empty
        // result swaps the list for the empty view.
        rowData = items;
        mStickyHeadView.appendData(stockDatas);
        if (stockDatas.isEmpty()) {
            mHVListView.setVisibility(View.GONE);
            empty_content_view.setVisibility(View.VISIBLE);
        } else {
            mHVListView.setVisibility(View.VISIBLE);
            empty_content_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Quote requests and presenters stop on pause; onResume registers them again only if the
        // page is not hidden.
        super.onPause();
        stopHqRequests();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The event subscription is removed only here, not on hide or pause, so a hidden page
        // stays subscribed and relies on the tradeType filter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            refreshPresenters();
        }
    }

    private void refreshPresenters() {
        // Pairs with stopHqRequests; stockKeyValuePresenter is not registered or unregistered in
        // either method.
        buySellQueryPresenter.register();
        trade0905Presenter.register();
        trade0600Presenter.register();
        trade0900Presenter.register();
        trade0907Presenter.register();
    }

    private void stopHqRequests() {
        // The null checks let this run even before initViews has created the service and
        // presenters.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (buySellQueryPresenter != null) {
            buySellQueryPresenter.unregister();
        }
        if (trade0905Presenter != null) {
            trade0905Presenter.unregister();
        }
        if (trade0900Presenter != null) {
            trade0900Presenter.unregister();
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0907Presenter != null) {
            trade0907Presenter.unregister();
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> list, String botton) {

        // Matches the reply by the key it was loaded with; buy and sell order types are handled
        // alike. The first entry, with its text in date and its code in stockCode, becomes the
        // default label and code. An empty list shows a prompt and leaves the code empty.
        if (botton.equals("titles_港股通委托类别_买")) {
            wtTypeList = list;
            mTvWtType.setText(list.size() > 0 ? list.get(0).date : "请选择委托类别");
            wtTypeCode = list.size() > 0 ? list.get(0).stockCode : "";
        } else if (botton.equals("titles_港股通委托类别_卖")) {
            wtTypeList = list;
            mTvWtType.setText(list.size() > 0 ? list.get(0).date : "请选择委托类别");
            wtTypeCode = list.size() > 0 ? list.get(0).stockCode : "";
        } else if (botton.equals("titles_港股通有效类型")) {
            effectTypeList = list;
            mTvEffectType.setText(list.size() > 0 ? list.get(0).date : "请选择有效类型");
            effectTypeCode = list.size() > 0 ? list.get(0).stockCode : "";
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 委托类别
     */
    private void showWtTypeDialog() {
        // Does nothing until the list has loaded. Picking an entry sets the label and code by
        // position and shows the effect selector only for 竞价限价盘. The maximum amount is not
        // requested again here.
        if (wtTypeList == null || wtTypeList.size() == 0) return;
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        for (int i = 0; i < wtTypeList.size(); i++) {
            list.add(new SheetItem(wtTypeList.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("委托类别");
        dialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int i, SheetItem result) {
                mTvWtType.setText(result.title);
                wtTypeCode = wtTypeList.get(i).stockCode;
                mTvEffectType.setVisibility(result.title.equals("竞价限价盘") ? View.VISIBLE : View.GONE);
            }
        });


        dialog.show();
    }

    /**
     * 有效类别
     */
    private void showEffectTypeDialog() {
        // Does nothing until the list has loaded; picking an entry sets the label and the code by
        // position.
        if (effectTypeList == null || effectTypeList.size() == 0) return;
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        for (int i = 0; i < effectTypeList.size(); i++) {
            list.add(new SheetItem(effectTypeList.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("有效类型");
        dialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int i, SheetItem result) {
                mTvEffectType.setText(result.title);
                effectTypeCode = effectTypeList.get(i).stockCode;

            }
        });

        dialog.show();
    }


    /**
     * 重新请求股票挂单
     */
    private void requeryStock() {
        // Reloads the holdings list after an order reply.
        if (buySellQueryPresenter != null)
            buySellQueryPresenter.queryTrades("trade_query_stock");
    }
}
