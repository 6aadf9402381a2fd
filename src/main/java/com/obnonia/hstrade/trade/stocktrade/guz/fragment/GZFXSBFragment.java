/*
 * Drives a stock issue declaration screen. It lists eligible securities, shows the chosen one's
 * quote, trend and issue details, and places a declaration order with a price, an amount and a
 * shareholder account. The tradeType argument picks the mode: 900 uses entrust type 224 and hides
 * ll_sg_num, and any other value uses 225; 903 also re-queries the maximum amount on price edits
 * and quote updates. A stock is chosen from the list or a StockChangeEvent, then flows through the
 * trade0600 stock query, showStockInfo2, the type-10 quote push and showStock, with possible
 * type-36 underlying and type-33 trend requests. Presenters register when the fragment is resumed
 * or shown and unregister when paused or hidden, and the callbacks share stockInfo,
 * tradeStockInfo, yaoyueInfo and shareholderAccount as the current selection.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.YaoyueTradeUtil;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFXGPInfoView;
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
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZFXSBListener;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股转 发行申报
 */

public class GZFXSBFragment extends TradeBaseFragment implements ITrade0600View, IHq10View, IHq33View, IHq36View, ITrade0500View, ITradeQueryNewEntrustView, IStockKeyValueView, ITrade0320View, GZFXSBListener {
    private static final String TAG103 = GZFXSBFragment.class.getSimpleName();
    /**
     * Securities behind the rows of the query list, filled in showEntrustResult; list clicks index
     * into it by row position.
     */
    private List<StockInfo> stockInfoList;
    /**
     * Column layout from entrustPresenter.loadConfig; showEntrustResult reads its columnIndexes,
     * so showConfig must have run before results arrive.
     */
    private TradeQueryConfigBean queryConfig;
    @BindView(R2.id.empty_content_view)
    View empty_content_view;
    @BindView(R2.id.mPosition)
    LinearLayout mPosition;
    @BindView(R2.id.tv_gdzh)
    TextView mTvGdzh;
    @BindView(R2.id.tv_avaiable_money)
    TextView mTvAvaiableMoney;
    @BindView(R2.id.tv_avaiable_amount)
    TextView mTvAvaiableAmount;
    @BindView(R2.id.mPriceAmountView)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.et_sub_price)
    EditText etSubPrice;
    @BindView(R2.id.et_sub_amount)
    EditText etSubAmount;
    @BindView(R2.id.ll_sg_num)
    View ll_sg_num;
    @BindView(R2.id.btn_sub_mr)
    Button mSubMr;
    @BindView(R2.id.hVListView)
    ListView mHVListView;
    @BindView(R2.id.mStockFxgpView)
    StockFXGPInfoView mStockFxgpView;
    @BindView(R2.id.mTrendLayout)
    StockTrendLayout mTrendLayout;
    @BindView(R2.id.tv_sblb_name)
    TextView tv_sblb_name;
    @BindView(R2.id.theHightest2)
    AutofitTextView mTheHightest2;
    @BindView(R2.id.lowest2)
    AutofitTextView mLowest2;
    @BindView(R2.id.yesterday2)
    AutofitTextView mYesterday2;
    @BindView(R2.id.nowPrice2)
    AutofitTextView mNowPrice2;
    @BindView(R2.id.scroll_view)
    SigleLineHVScrollView scrollView;
    @BindView(R2.id.rl_stock)
    RelativeLayout rl_stock;
    @BindView(R2.id.tv_query_text)
    TextView tv_query_text;
    @BindView(R2.id.tv_stock_code)
    TextView tv_stock_code;
    @BindView(R2.id.tv_stock_name)
    TextView tv_stock_name;
    @BindView(R2.id.tv_money_text)
    TextView tvAvaiableMoneyText;
    /**
     * Last maximum amount returned to showMessage8, as a decimal string; the tv_money_all button
     * copies it into the amount field.
     */
    private String maxAmount = "";
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
    private Trade0600Presenter trade0600Presenter;
    private Trade0500Presenter trade0500Presenter;
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    /**
     * Read from the "trade_type" argument; it stays 0 when no arguments are set, which
     * updateTypeView treats like any value other than 900.
     */
    private int tradeType;
    /**
     * Read from the "list_id" argument and passed to loadConfig to choose which query list is
     * shown.
     */
    private int listId;
    private QlgSdkGetHqService hqService;
    private StockKeyValuePresenter keyValuePresenter;
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    private Trade0320Presenter trade0320Presenter;
    /**
     * Quote of the current stock: replaced by list clicks and by new-stock quote pushes, and given
     * code, name and market by StockChangeEvent.
     */
    private StockInfo stockInfo;
    private String shareholderAccount = "";//股东账号
    /**
     * Result of the last trade0600 stock query; its market and custody unit feed the max-amount
     * query and the order.
     */
    private TradeStockInfo tradeStockInfo;
    private QlMobileApp app;
    private List<TradeListBean> tradeListBeans;
    /**
     * Index into specialStockHolders of the chosen account, set by the account dialog and by
     * selectAccountById.
     */
    private int holderIndex;//股东账号索引
    /**
     * Either 224 or 225, overwritten by updateTypeView on every clearInput; it picks the tips text
     * and the order's tradeCategory.
     */
    private int entrustType = 224;//委托类别
    /**
     * The amount keyboard's ratio keys pass their label here, and the price/amount view turns it
     * into an amount.
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amountStr) {
            mPriceAmountView.setAmountByRatio(amountStr);
        }
    };
    /**
     * Confirming on either custom keyboard runs the same checks as the submit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateInput();
        }
    };
    /**
     * A fresh keyboard is built on each touch; mode 1 is price and mode 2 is amount, and only the
     * amount keyboard gets the ratio listener.
     */
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText view) {
            priceKeyboard = new KeyboardPriceUtil(context, view, 1, rootView,tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText view) {
            amountKeyboard = new KeyboardPriceUtil(context, view, 2, rootView,tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    /**
     * Only in mode 903 does a price edit re-query the maximum amount, since that query depends on
     * the price.
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String text) {
            if (tradeType == 903) {
                queryMaxAmount();
            }
        }
    };

    //列表item点击事件
    private SigleLineHVScrollView.OnItemClickListener itemClickListener = new SigleLineHVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (stockInfoList == null || stockInfoList.isEmpty()) {
                return;
            }
            clearInput();
            stockInfo = stockInfoList.get(i);
            tv_stock_code.setText(stockInfo.stockCode);
            tv_stock_name.setText(stockInfo.stockName);
            trade0600Presenter.queryStockInfo(stockInfo.stockCode);
            showSpannableDialog(GZGGTradeUtil.TRADE.buildTipsText(context, entrustType));
        }
    };

    /**
     * Builds a five-level price click listener whose callback would put the clicked price into the
     * price field.
     */
    public GZFXSBFragment() {
        new StockFiveView.FiveViewItemClickLiestener() {
            @Override
            public void onStockClick(String price) {
                mPriceAmountView.setTradePrice(price);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guzhuan_fxsb;
    }

    @Override
    protected void initViews() {
        app = QlMobileApp.getInstance();
        tradeStockInfo = new TradeStockInfo();
        stockInfo = new StockInfo();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter = new Trade0600Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0320Presenter = new Trade0320Presenter(this);
        keyValuePresenter.loadKeyValues("titles_股转_发行申报类别");
        bindListeners();
        readArguments();
        resetViews(); //重置视图
    }


    @OnClick({R2.id.btn_sub_mr, R2.id.tv_gdzh,R2.id.btn_sub_mr2,R2.id.tv_money_all, R2.id.rl_stock,R2.id.tv_sblb_name, R2.id.id_topview})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            validateInput();
        } else if (id == R.id.tv_gzdh) {
            // While the search fragment is open, the account dialog is not shown.
            if (searchFragment != null && searchFragment.searching) {
                return;
            }
            showAccountDialog();
        } else if (id == R.id.rl_stock) {
            showSearchCode(tv_stock_code.getText().toString());
        }else if (id==R.id.btn_sub_mr2){
            clearInput();
        }else if (id==R.id.tv_money_all){
            if (TextUtils.isEmpty(tv_stock_code.getText().toString())){
                maxAmount="";
                etSubAmount.setText("");
            }
            etSubAmount.setText(maxAmount);
        }else if (id==R.id.tv_sblb_name){
        }else if (id==R.id.id_topview){
            if (stockInfo==null || TextUtils.isEmpty(stockInfo.stockCode)){
                return;
            }
            hqService.openStockDetail(this.getContext(),stockInfo.market,stockInfo.stockName,stockInfo.stockCode,stockInfo.stockType);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        //是否为空
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.stockCode.length() < 6) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        int i = YaoyueTradeUtil.TRADE.checkCode(event.stockCode, event.market);
        if (i == 2) {
            ToastUtils.showToast(context, "请输入股转系统市场证券代码！");
            return;
        } else if (i == 0) {
            return;
        }
        // Input is cleared before the new code and name are written, or clearInput would blank
        // them again.
        clearInput();
        tv_stock_code.setText(event.stockCode);
        tv_stock_name.setText(event.stockName);
        trade0600Presenter.queryStockInfo(event.stockCode);
        stockInfo.stockCode = event.stockCode;
        stockInfo.stockName = event.stockName;
        stockInfo.market = event.market;
        showSpannableDialog(GZGGTradeUtil.TRADE.buildTipsText(context, entrustType));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearInput();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            hideKeyboards();
            reloadData();
            loadEntrustList();
        } else {
            popSearchCode();
            stopRequests();
            clearInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            reloadData();
            loadEntrustList();
        }
    }

    @Override
    public void showOrderResult(OrderAnserBean bean) {
        if (!TextUtils.isEmpty(bean.contractNo)) {
            showMessage("委托成功,合约编号：" + bean.contractNo);
            hideKeyboards();
            clearInput();
        }
    }

    /**
     * 加载查询配置
     */
    private void loadEntrustList() {
        // Starts the list chain: the config arrives in showConfig, which runs the entrust query,
        // whose rows arrive in showEntrustResult.
        entrustPresenter.loadConfig(listId);
    }

    /**
     * 注册各请求
     */
    private void reloadData() {
        // Each call is paired with an unregister in stopRequests.
        entrustPresenter.register();
        trade0500Presenter.register();
        trade0600Presenter.register();
        trade0320Presenter.register();
    }

    /**
     * 查询最大可委托数量
     */
    private void queryMaxAmount() {
        //获取输入框股票代码
        String code = tv_stock_code.getText().toString();
        double price = mPriceAmountView.getTradePrice();
        if (TextUtils.isEmpty(code) || price == 0)
            return;
        TradeStockInfo orderInfo = new TradeStockInfo();
        orderInfo.stockCode = code;
        orderInfo.price = String.valueOf(price);
        orderInfo.custodyUnit = tradeStockInfo.custodyUnit;//托管单元
        orderInfo.marketType = tradeStockInfo.market;//市场类别
        orderInfo.holderAccount = shareholderAccount;
        orderInfo.tradeType = String.valueOf(entrustType);
        if (orderInfo.marketType == 0) {
            orderInfo.marketType = TradeInfoUitls.getMarketTypeByCode(orderInfo.stockCode);
        }
        trade0500Presenter.submitStockTrade(orderInfo, tradeType);
    }

    /**
     * Current search child fragment; its searching flag blocks the account dialog while it is
     * open.
     */
    private QLSearchCodeFragment searchFragment;

    /**
     * Adds the search fragment over fl_content on the back stack so popSearchCode can remove it,
     * and marks it searching.
     */
    private void showSearchCode(String code) {
        hideKeyboards();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        searchFragment.searching = true;
    }


    /**
     * Resets the code, name, price/amount view, issue view, trend and limit prices. It leaves
     * stockInfo and maxAmount untouched, and ends with updateTypeView so the type label matches
     * tradeType.
     */
    private void clearInput() {
        tv_stock_code.setText("");
        tv_stock_name.setText("");
        mTvAvaiableMoney.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFxgpView.reset(tradeType);
        mTrendLayout.reset();
        mTheHightest2.setText("");
        mLowest2.setText("");
        mYesterday2.setText("");
        mNowPrice2.setText("");
        updateTypeView();
    }

    /**
     * Presets the price only when high equals low and is non-zero: high 1000 and low 1000 set the
     * price to 1000, while 0 and 0 leave it empty.
     */
    private void fillDefaultPrice() {
        if (stockInfo == null) {
            return;
        }
        long defPrice = stockInfo.highPrice;
        if (defPrice == stockInfo.lowPrice && defPrice != 0) {
            mPriceAmountView.setTradePrice(defPrice);
        }

    }

    //选择股东账号
    private void showAccountDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        // Building the labels calls getAccountLabel once per holder, which sets
        // shareholderAccount, so it is set back to the selected holder after the loop.
        for (int i = 0; i < app.stockAccountInfo.specialStockHolders.size(); i++) {
            sheetItems.add(new SheetItem(getAccountLabel(i)));
        }
        getAccountLabel(holderIndex);
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(sheetItems,
                new SingleChoiceIosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick2(int which, SheetItem item) {
                        // getAccountLabel also sets shareholderAccount to the chosen holder, so
                        // the order uses the picked account.
                        mTvGdzh.setText(getAccountLabel(which));
                        holderIndex = which;
                    }
                });
        dialog.show();
    }

    //确认交易
    private void showConfirmDialog() {
        // This local string shadows the stockInfo field and only formats "code(name)" for the
        // dialog.
        String stockInfo = tv_stock_code.getText().toString() + "(" + tv_stock_name.getText().toString() + ")";
        List<String> messages = new ArrayList<>();
        messages.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        messages.add("股东账号：" + shareholderAccount);
        messages.add("证券代码：" + stockInfo);
        messages.add("申报价格：" + mPriceAmountView.getTradePrice());
        messages.add("申报数量：" + mPriceAmountView.getTradeAmount());
        // The blank entry separates the order details from the question.
        messages.add("");
        messages.add("您是否确认以上委托?");
        final DialogUtils dialog = new DialogUtils(getContext(), "发行申报", "", messages, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            // The dialog's onConfirm callback only closes it; onCancel is the one that submits the
            // order.
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitEntrust();
            }
        });
    }


    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * If yaoyueInfo names an underlying code, that code's quote is requested on market 20 and the
     * issue view is filled later in showStockInfos; otherwise it is filled at once. The trend is
     * requested only while its layout is visible. stockInfo is replaced only for a new stock.
     */
    private void updateStockInfo(boolean isSameStock, StockInfo info) {
        if (!TextUtils.isEmpty(yaoyueInfo.underlyingCode)) {
            List<StockInfo> list = new ArrayList<>();
            StockInfo stockInfo = new StockInfo();
            stockInfo.market = 20;
            stockInfo.stockCode = yaoyueInfo.underlyingCode;
            list.add(stockInfo);
            List<Integer> params = new ArrayList<>();
            params.add(1);
            params.add(5);
            params.add(10);
            params.add(19);
            params.add(12);
            params.add(9);
            params.add(11);
            // Cancels any earlier type-36 request so only one list request is outstanding.
            hqService.cancelRequest(36);
            hqService.requestStockList(list, params, this);
        } else {
            mStockFxgpView.setStockData(yaoyueInfo, info, tradeType);
        }

        //更新分时图
        if (mTrendLayout.getVisibility() == View.VISIBLE) {
            TrendBean trendBean = new TrendBean();
            trendBean.stockCode = info.stockCode;
            trendBean.market = info.market;
            trendBean.period = 0;
            // Cancels the previous trend request so that only one trend request is outstanding.
            hqService.cancelRequest(33);
            hqService.requestTrend(trendBean, this);
        }
        if (isSameStock) {
            return;
        }
        stockInfo = info;
        L.debug("mPriceAmountView:" + mPriceAmountView);
        int high = info.highPrice;
        int low = (int) info.lowPrice;
        int open = info.openPrice;
        int now = (int) info.nowPrice;
        int preClose = (int) info.preClose;
        int avg = (int) info.avgPrice;
        String un = StockUtils.buildCompareItem(getContext(), high, info.preClose, info.decimal, info.decimal).name;
        String ln = StockUtils.buildCompareItem(getContext(), low, info.preClose, info.decimal, info.decimal).name;
        TextUtils.equals(StockUtils.buildCompareItem(getContext(), open, info.preClose, info.decimal, info.decimal).name, "----");
        TextUtils.equals(StockUtils.buildCompareItem(getContext(), avg, info.preClose, info.decimal, info.decimal).name, "----");
        TextUtils.equals(StockUtils.buildCompareItem(getContext(), now, info.preClose, info.decimal, info.decimal).name, "----");
        TextUtils.equals(StockUtils.buildCompareItem(getContext(), preClose, info.preClose, info.decimal, info.decimal).name, "----");
    }

    /**
     * Both buttons just close the tips dialog.
     */
    private void showSpannableDialog(SpannableStringBuilder spannableStringBuilder) {
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", null,null,spannableStringBuilder,true);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    //提交发行申报委托
    private void submitEntrust() {
        // Price and amount are taken as the raw text of the edit fields. tradeCategory is "6" for
        // entrust type 224 and "7" otherwise, and a zero market is derived from the code. The
        // result returns through showOrderResult.
        TradeStockInfo orderInfo = new TradeStockInfo();
        orderInfo.stockCode = tv_stock_code.getText().toString();
        orderInfo.holderAccount = shareholderAccount;
        orderInfo.market = tradeStockInfo.market;
        orderInfo.amount = etSubAmount.getText().toString();//申报数量
        orderInfo.price = etSubPrice.getText().toString();//申报价格
        orderInfo.tradeType = String.valueOf(entrustType);//委托类别
        if (entrustType == 224){
            orderInfo.tradeCategory = "6";
        }else {
            orderInfo.tradeCategory="7";
        }
        if (orderInfo.market == 0) {
            orderInfo.market = TradeInfoUitls.getMarketTypeByCode(orderInfo.stockCode);
        }
        trade0320Presenter.placeOrder(orderInfo, tradeType);
    }

    private void readArguments() {
        // With no arguments both values keep their defaults of 0.
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    /**
     * Cancels the trend (33) and single-stock (10) quote requests and unregisters each presenter;
     * the null checks skip any presenter not yet built by initViews.
     */
    private void stopRequests() {
        if (hqService != null) {
            hqService.cancelRequest(33);//取消分时轮询
            hqService.cancelRequest(10);//取消单股票推送
        }
        if (entrustPresenter != null) {
            entrustPresenter.unregister();
        }
        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0320Presenter != null) {
            trade0320Presenter.unregister();
        }
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        scrollView.setOnItemClickedListener(itemClickListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
    }

    /**
     * Keyboards are created on the first touch of a field, so either may still be null.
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
     * Checks run in order and stop at the first failure: a 5-character code such as "12345" shows
     * "证券代码不正确！" before price or amount are checked. Only a full pass opens the confirm dialog.
     */
    private void validateInput() {
        String codeStr = tv_stock_code.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            showMessage("请输入证券代码！");
            return;
        } else if (codeStr.length() != 6) {
            showMessage("证券代码不正确！");
            return;
        } else if (mPriceAmountView.getTradePrice() == 0) {
            showMessage("请输入申报价格！");
            return;
        } else if (mPriceAmountView.getTradeAmount() == 0) {
            showMessage("请输入申报数量！");
            return;
        }
        showConfirmDialog();
    }

    /**
     * Clears searching before popping, so the account dialog works again.
     */
    private void popSearchCode() {
        if (searchFragment != null) {
            searchFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * 初始化视图
     */
    private void resetViews() {
        // Sets up the initial layout: the position block and available-amount text are hidden and
        // the limit-price controls are off. The issue view is reset with no data, and the account
        // label comes from holderIndex, which also sets shareholderAccount.
        empty_content_view.setVisibility(View.GONE);
        mTvGdzh.setText(getAccountLabel(holderIndex));
        mPosition.setVisibility(View.GONE);
        mTvAvaiableAmount.setVisibility(View.GONE);
        mPriceAmountView.setDtZtVisible(false);
        mTvAvaiableMoney.setText("");
        mPriceAmountView.setViewType(tradeType);
        mStockFxgpView.setStockData(null, null, tradeType);
        updateTypeView();
    }

    /**
     * 设置申报类别
     */
    private void updateTypeView() {
        // Needs tradeListBeans from showKeyValues, with index 0 for mode 900 and index 1 for any
        // other mode, so that list must hold at least two entries outside mode 900.
        if (tradeType == 900) {
            tv_sblb_name.setText(tradeListBeans.get(0).date);
            entrustType=224;
            ll_sg_num.setVisibility(View.GONE);
            tv_query_text.setText("询价证券查询");
        } else {
            tv_sblb_name.setText(tradeListBeans.get(1).date);
            entrustType=225;
            ll_sg_num.setVisibility(View.VISIBLE);
            tv_query_text.setText("申购证券查询");
        }
    }


    /**
     * 返回股东账号的显示文本，并记录该股东账号。
     *
     * @param accountIdx 股东账号索引，从0开始。
     * @return 显示文本，索引越界时为空串
     */
    private String getAccountLabel(int accountIdx) {
        // For example, holderType "X" with holderCode "0001" gives "X:0001". An index past the end
        // returns "" and leaves shareholderAccount unchanged.
        int holdCount = app.stockAccountInfo.specialStockHolders.size();
        if (holdCount > accountIdx) {
            shareholderAccount = app.stockAccountInfo.specialStockHolders.get(accountIdx).holderCode;
            return app.stockAccountInfo.specialStockHolders.get(accountIdx).holderType + ":" + shareholderAccount;
        }
        return "";
    }

    private void selectAccountById(int marketId) {
        // Falls back to the first holder, then switches to the first holder whose market matches.
        // Since getAccountLabel writes shareholderAccount, the last label set decides the order
        // account.
        holderIndex = 0;
        mTvGdzh.setText(getAccountLabel(holderIndex));
        List<AccountInfo.StockHolderInfo> holderInfoList=app.stockAccountInfo.specialStockHolders;
        for (int i = 0; i < holderInfoList.size(); i++) {
            if (marketId == holderInfoList.get(i).market) {
                holderIndex = i;
                mTvGdzh.setText(getAccountLabel(holderIndex));
                break;
            }
        }
    }

    //出错时重新请求行情
    @Override
    public void onError2(String errorStr) {
        // Retries the quote using the market and code kept in stockInfo.
        requestStockInfo(stockInfo.market,stockInfo.stockCode);
    }


    /**
     * Issue details for the current code, fetched in requestStockInfo before each quote request;
     * updateStockInfo and showStockInfos read it.
     */
    private YaoyueInfo yaoyueInfo;

    @Override
    public void showStockInfo2(TradeStockInfo info) {
        // Keeps the result for the order and max-amount query, picks the holder matching its
        // market, then requests the quote on market 20. The name is filled only when the screen
        // has none, so a name from the list or event wins.
        this.tradeStockInfo = info;
        selectAccountById(info.market);
        requestStockInfo((byte) 20,stockInfo.stockCode);
        //股票名称
        if (TextUtils.isEmpty(tv_stock_name.getText().toString())) {
            tv_stock_name.setText(info.stockName);
            stockInfo.stockName = info.stockName;
        }
    }

    private void requestStockInfo(byte marketCode, String stockCode) {
        // yaoyueInfo is refreshed before the push is requested, so it matches the code by the time
        // showStock runs.
        yaoyueInfo = hqService.getYaoyueInfo(stockCode);
        hqService.cancelRequest(10);
        hqService.requestStockInfo(marketCode, stockCode, this, 10);
    }

    @Override
    public void showStock(boolean isSameStock, StockInfo result) {
        // Ignores null results and any push other than type 10. The max amount is refreshed before
        // the views update, and the limit-up, limit-down, current and previous-close prices are
        // formatted against the previous close.
        if (result == null) {
            return;
        }
        if (result.hqType != 10) {
            return;
        }
        refreshMaxAmountIfNeeded();
        updateStockInfo(isSameStock, result);
        //涨停，跌停，现价，昨收
        String ztprice= StockUtils.buildCompareItem(getContext(),result.limitUp,result.preClose,result.decimal,result.decimal).name;
        String dtprice=StockUtils.buildCompareItem(getContext(),result.limitDown,result.preClose,result.decimal,result.decimal).name;
        String nowPrice=StockUtils.buildCompareItem(getContext(),result.nowPrice,result.preClose,result.decimal,result.decimal).name;
        String qsPrice=StockUtils.buildCompareItem(getContext(),result.preClose,result.preClose,result.decimal,result.decimal).name;
        mTheHightest2.setText(""+ztprice);
        mLowest2.setText(""+dtprice);
        mNowPrice2.setText(""+nowPrice);
        mYesterday2.setText(""+qsPrice);
        fillDefaultPrice();
    }

    private void refreshMaxAmountIfNeeded() {
        // Mode 903 only; other modes never query the maximum amount.
        if (tradeType == 903) {
            queryMaxAmount();
        }
    }


    @Override
    public void showStockInfos(List<StockInfo> otherCodeinfo) {
        // Takes the underlying's name from the first result when there is one, then fills the
        // issue view with the current quote.
        if (otherCodeinfo != null && !otherCodeinfo.isEmpty()) {
            yaoyueInfo.underlyingName = otherCodeinfo.get(0).stockName;
        }
        mStockFxgpView.setStockData(yaoyueInfo, stockInfo, tradeType);
    }

    @Override
    public void onTrendData(TrendData trendData) {
        // Only type-33 trend data is drawn, using the current stockInfo.
        if (trendData == null) {
            return;
        }
        if (trendData.type != 33) {
            return;
        }
        mTrendLayout.updateTrend(trendData, stockInfo);
        mTrendLayout.setStockInfo(stockInfo);
    }

    @Override
    public void showError2(String error) {
        showMessage(error);
        clearInput();
        hideKeyboards();
    }

    @Override
    public void showMessage8(String msg) {
        // A numeric reply such as "1200" is shown as 1200. A non-numeric reply is shown as a toast
        // and the amount becomes "0".
        L.debug(TAG103, "showTrade0500Info:maxAmount" + msg);
        long maxAmount1;
        try {
            maxAmount1 = Long.parseLong(msg);
        } catch (Exception e) {
            maxAmount1 = 0;
            ToastUtils.showToast(context, msg);
        }
        maxAmount = String.valueOf(maxAmount1);
        mTvAvaiableMoney.setText(maxAmount);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showConfig(TradeQueryConfigBean data) {
        queryConfig = data;
        if (queryConfig != null) {
            scrollView.isWideMode = false;
            scrollView.setFree();
            scrollView.setScrollFiledNum(queryConfig.columnIndexes.size() - 1);
            //表头
            List headItems = new ArrayList<>();
            for (int i = 1; i < queryConfig.stockItems.size(); i++) {
                headItems.add(queryConfig.stockItems.get(i));
            }
            scrollView.setHeadGroupData(headItems);
            if (queryConfig.stockItems.size()>0) {
                scrollView.setFixHead(queryConfig.stockItems.get(0).name);
            }
            scrollView.setIsShowFixTextView(true);
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * @param queryData 查询结果数据
     */
    @Override
    public void showEntrustResult(MDBFNew queryData) {
        // stockInfoList is read right after loadStockData so its order matches the rows passed to
        // the table.
        List<List<StockItemData>> rows = GZGGTradeUtil.TRADE.loadStockData(queryData, queryConfig.columnIndexes);
        //证券数据条目集合
        stockInfoList = GZGGTradeUtil.TRADE.getStockInfos();
        scrollView.setData(rows);
        //判空处理
        if (rows.isEmpty()) {
            empty_content_view.setVisibility(View.VISIBLE);
        } else {
            empty_content_view.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Recreated when null so callers always get a request object.
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }

    @Override
    public void showKeyValues(List<TradeListBean> datas, String title) {
        // Holds the declaration type labels that updateTypeView reads by index.
        tradeListBeans = datas;
    }

    /**
     * Packs the mode and list id under the keys readArguments reads back in initViews.
     */
    public static GZFXSBFragment newInstance(int type, int tradeListId) {
        GZFXSBFragment fragment = new GZFXSBFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", type);
        args.putInt("list_id", tradeListId);
        fragment.setArguments(args);
        return fragment;
    }
}
