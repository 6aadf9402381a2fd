/*
 * Runs a single buy or sell order screen, chosen by the trade type in its arguments. The code
 * treats 801 as buy and 802 as sell. A stock enters through a StockChangeEvent, a position event
 * or a tap on an entrust row. The fragment then clears its inputs, sends a 0600 stock query, picks
 * a shareholder account in selectAccountByType and requests a type-10 quote, which feeds the
 * five-level view and a type-33 trend request. Submitting runs validateAndCommit, then a tips or
 * confirm dialog, then (for a buy) the 0601 warning and 0626 steps before the 0300 order, whose
 * answer re-queries the entrust list. Presenters are registered while the screen is resumed and
 * visible, and unregistered when it pauses or is hidden.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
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
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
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
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 科创板买入，卖出界面
 */

public class KCBBuySellFragment extends TradeBaseKCBFragment implements ITradeQueryNewEntrustView, IHq0448View, IHq10View, ITrade0500View, ITrade0300View, IHq33View, ITrade0600View, ITrade0501ViewNew, ITrade0601View, ITrade0626View {
    private static final String TAG = KCBBuySellFragment.class.getSimpleName();
    @BindView(R2.id.mStickyHeadView)
    StickyHeadNewEntrustView mStickyHeadView;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    @BindView(R2.id.ll_main)
    ListView mHVListView;
    @BindView(R2.id.mPriceAmountView)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.mpb)
    ProgressBar mpb;
    @BindView(R2.id.mStockFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.mTrendLayout)
    StockTrendLayout mTrendLayout;
    // 查询缓存数据
    private MDBFNew mdbfData;
    // 页面类型，买入、卖出
    private int tradeType;
    // 列表类型
    private int listId;

    /**
     * Source of stockAccountInfo, which supplies the shareholder list and the fund account id
     * shown in the order confirm dialog.
     */
    private QlMobileApp app;

    // 查询配置数据
    private TradeQueryConfigBean tradeQueryConfig;
    // 数字键盘-----价格
    private KeyboardPriceUtil priceKeyboard;
    // 数字键盘-----数量
    private KeyboardPriceUtil amountKeyboard;
    // 账户列表信息
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Index into stockHolders of the chosen shareholder account. It starts at 0 and is read by
     * formatAccountLabel, refreshHolderInfo and both order submissions.
     */
    private int accountIndex;
    // 点击委托条目后待选中的股东账户
    private boolean pendingAccountSelect;
    /**
     * Holder code taken from a tapped entrust row. selectAccountByType matches it against
     * stockHolders on the next 0600 reply, then sets it to "".
     */
    private String pendingAccountCode;
    // 股票搜索
    private QLSearchCodeFragment searchFragment;
    // 委托信息查询Presenter
    private BuySellQueryNewEntrustPresenter entrustPresenter;
    /**
     * Market data service, fetched once through ARouter in initViews. Requests are issued and
     * cancelled by the ids 10, 33 and 48.
     */
    private QlgSdkGetHqService hqService;
    /**
     * Handed to kcbTradeUtil.submitOrder0500 from refreshPrice, which runs on every price edit and
     * on position events.
     */
    private Trade0500Presenter trade0500Presenter;
    //交易
    private Trade0300Presenter trade0300Presenter;

    // 获取股票信息
    private Trade0600Presenter trade0600Presenter;
    /**
     * Gets eventType 2 in initViews and is handed to KCBTradeUtil.setTradeType each time
     * initKcbUtil runs.
     */
    private Trade0501PresenterNew trade0501Presenter;
    /**
     * Used only on the buy path in dispatchCommit. Its replies arrive in showWarnInfo or
     * onWarnInfoError.
     */
    private Trade0601Presenter trade0601Presenter;
    /**
     * Sent from sendWarnConfirm after any warning has been handled. An empty error in
     * onRequestError then submits the order.
     */
    private Trade0626Presenter trade0626Presenter;

    /**
     * Quote-side stock data. The code, market and stockType fields are set by hand as soon as a
     * stock is chosen. applyStockInfo replaces the whole object when a non-X3 quote arrives.
     * stockType 22 turns on the extra volume check and the special confirm label.
     */
    private StockInfo stockInfo;

    /**
     * Latest 0600 reply. onError2 resets it to an empty object, and sendWarnConfirm reads its
     * market.
     */
    private TradeStockInfo tradeStockInfo;
    /**
     * Filled by showStockList and handed to updateMaxAmount. The same list object is kept and
     * refilled in place.
     */
    private List<TradeStockInfo> tradeStockInfoList;

    //查询
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();

    /**
     * The confirm key of either number keyboard runs the same validation as the order button, but
     * without hiding the keyboards first.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            validateAndCommit();
        }
    };
    //金额点击事件
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {
            mPriceAmountView.setAmountByRatio(amount);
        }
    };
    //價格、數量輸入框触摸监听
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            amountKeyboard = new KeyboardPriceUtil(context, editText, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };
    //價格修改监听
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.log(TAG, "editPriceChanged:" + price);
            refreshPrice();
        }
    };
    //委托条目点击事件
    private StickyHeadNewEntrustView.OnItemClickListener entrustItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are read by list position from mdbfData, the merged cache built in
            // showEntrustResult.
            TradeStockInfo stockInfo = HVSItemData.readStockInfoWithAccount(mdbfData, position);
            //清空页内股票代码及相关数据
            clearStockInput();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            //查询股票信息
            trade0600Presenter.queryByCodeAndAccountType(stockInfo.stockCode, "trade_query_stock", stockInfo.market);
            //封装stockInfo相关参数
            KCBBuySellFragment.this.stockInfo.stockCode = stockInfo.stockCode;
            // The trade market is derived from the row's market and the stock code together.
            KCBBuySellFragment.this.stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.market, stockInfo.stockCode);
            refreshHolderInfo();
            //股东账户在0600返回后再更新
            pendingAccountSelect = true;
            pendingAccountCode = stockInfo.holderAccount;
        }
    };
    //五档委托买入点击事件
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String stockPrice) {
            mPriceAmountView.setTradePrice(stockPrice);
        }
    };

    /**
     * Writes the list's page size, page number and start date into the shared request returned by
     * getQueryRequest, then asks the presenter to query. Nothing is queried if the presenter is
     * null.
     */
    private StickyHeadNewEntrustView.OnRefreshListener entrustRefreshListener = new StickyHeadNewEntrustView.OnRefreshListener() {
        @Override
        public void onRefresh(int pageSize, int pageNo, String startDate) {
            queryRequest = getQueryRequest();
            queryRequest.pageSize = pageSize;
            queryRequest.pageNo = pageNo;
            queryRequest.startDate = startDate;
            if (entrustPresenter != null)
                entrustPresenter.queryEntrust("trade_query_stock");
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_trade_kcb_buy_sell;
    }

    /**
     * Order matters here. The presenters and state objects are built first. readArguments then
     * sets tradeType and listId, which initTradeTypeViews, bindListeners and loadEntrustData all
     * read. stockHolders must be taken from the app before formatAccountLabel runs. kcbTradeUtil
     * is not declared in this class and is assigned here before any listener can use it.
     */
    @Override
    public void initViews() {
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        tradeQueryConfig = new TradeQueryConfigBean();
        mdbfData = new MDBFNew();
        tradeStockInfoList = new ArrayList<>();
        if (hqService == null) hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);

        entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0501Presenter = new Trade0501PresenterNew(this);
        trade0601Presenter = new Trade0601Presenter(this);
        trade0626Presenter = new Trade0626Presenter(this);
        // eventType is set before the presenter is registered in startPresenters.
        trade0501Presenter.eventType = 2;

        app = QlMobileApp.getInstance();

        stockHolders = app.stockAccountInfo.stockHolders;

        readArguments();
        initTradeTypeViews();
        bindListeners();
        startPresenters();
        loadEntrustData();

        mTvGdzh.setText(formatAccountLabel(accountIndex));

        // The sell screen gets a different background on the account label.
        if (tradeType == 802) {
            mTvGdzh.setBackgroundResource(R.drawable.bg_rectangle_red_grays);
        }


    }

    /**
     * A single handler serves the code row, the order button, the top quote area and the account
     * label.
     */
    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.id_topview, R2.id.tv_gzdh})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_sub_code) {//打开股票搜索
            openStockSearch(mTvCode.getText().toString());

        } else if (v.getId() == R.id.btn_sub_mr) {//点击下单按钮
            //隐藏可能存在的键盘
            hideKeyboards();
            //校验输入
            validateAndCommit();
        } else if (v.getId() == R.id.id_topview) {//mHq10StockInfo
            L.log(TAG, "onClick:mHq10StockInfo");
            //交给行情服务处理当前股票
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode))
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
        } else if (v.getId() == R.id.tv_gzdh) {//dialog 选择 账户类型
            //股票搜索界面存在则不响应点击事件
            if (searchFragment != null && searchFragment.searching) return;
            showAccountPicker();
        }

    }


    //显示搜索Fragment
    private void openStockSearch(String code) {
        //先关闭键盘
        hideKeyboards();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        ft.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        searchFragment.searching = true;
    }

    //关闭搜索Fragment
    private void closeSearch() {
        if (searchFragment != null) {
            searchFragment.searching = false;
        }
        getChildFragmentManager().popBackStack();
    }

    //显示弹出框
    private void showConfirmDialog(String msg) {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", msg, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                //重新激活下单按钮
                mBtnCommit.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                //显示加载提示图标
                mpb.setVisibility(View.VISIBLE);
                //仍然要下单
                submitEntrust();
            }
        });
    }

    /**
     * With no arguments, tradeType and listId stay 0, so neither the 801 nor the 802 branches in
     * this class apply.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }

    }

    private void bindListeners() {

        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        //添加數據编辑框触摸监听
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        //委托界面点击监听
        mStickyHeadView.setOnItemClickedListener(entrustItemClickListener);
        //委托刷新监听
        mStickyHeadView.setOnRefreshListener(entrustRefreshListener);
        //五档委托监听
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);

    }

    //刷新当前股东账户的最大可操作数量
    private void refreshHolderInfo() {
        String code = mTvCode.getText().toString();
        kcbTradeUtil.updateMaxAmount(code, tradeType, tradeStockInfoList, stockHolders, accountIndex);
    }

    /**
     * The header config comes back in showConfig, and that method starts the first entrust query.
     */
    private void loadEntrustData() {
        //查询表头
        entrustPresenter.loadConfig(listId);
    }

    //重置查询状态
    private void resetQueryState() {
        //重置缓存数据
        mdbfData = new MDBFNew();
        mStickyHeadView.setFree();
        //查询委托信息
        if (entrustPresenter != null) {
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
        //重置科创板交易工具类
        initKcbUtil();

    }

    //激活Presenters
    private void startPresenters() {
        if (entrustPresenter != null) entrustPresenter.register();
        if (trade0500Presenter != null) trade0500Presenter.register();
        if (trade0300Presenter != null) trade0300Presenter.register();
        if (trade0600Presenter != null) trade0600Presenter.register();
        if (trade0501Presenter != null) trade0501Presenter.register();
        if (trade0601Presenter != null) trade0601Presenter.register();
        if (trade0626Presenter != null) trade0626Presenter.register();

    }

    /**
     * Passes the current code, both stock infos, the chosen account and the trade type to
     * kcbTradeUtil along with the 0500 presenter.
     */
    private void refreshPrice() {
        String code = mTvCode.getText().toString();
        kcbTradeUtil.submitOrder0500(code, stockInfo, tradeStockInfo, stockHolders, accountIndex, tradeType, trade0500Presenter, null, 0);

    }

    //初始化科创板交易工具类
    private void initKcbUtil() {
        KCBTradeUtil.setTradeType(tradeType, trade0501Presenter);
    }

    //清空输入的信息
    private void clearStockInput() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        lastRequestTime = 0;
        //重置最大可操作数量
        kcbTradeUtil.maxVolume = 0;
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        queryRequest = null;

    }

    //显示账户选择[可操作的账户]
    private void showAccountPicker() {
        SingleChoiceIosDialog choiceIos = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        final List<Integer> holderIndexes = new ArrayList<>();
        for (int i = 0; i < stockHolders.size(); i++) {
            if (kcbMarkets.contains(stockHolders.get(i).holderType)) {
                continue;
            }
            // The label has the form holderType:holderCode, the same text that showOrderConfirm
            // later splits.
            list.add(new SheetItem(formatAccountLabel(i)));
            holderIndexes.add(i);
        }

        choiceIos.initView();
        choiceIos.setTitle("选择账户");
        choiceIos.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItemBean) {
                //更新账户信息
                mTvGdzh.setText(sheetItemBean.title);
                //记录选中的账户序号
                accountIndex = holderIndexes.get(which);
                //刷新可操作数量
                refreshHolderInfo();

            }
        });
        choiceIos.show();
    }

    //显示科创板提示弹出框
    private void showTipsDialog() {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", getString(R.string.kcb_tips), null, false);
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

    //显示提交订单确认框
    private void showOrderConfirm() {

        List<String> content = new ArrayList<>();
        content.add("资金账户：" + app.stockAccountInfo.basicInfo.accountId);
        String gdzh = mTvGdzh.getText().toString().trim();
        content.add("股东账户：" + STD.getField(gdzh, 2, ':'));
        if (tradeType == 801) content.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        else
            content.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        if (tradeType == 801) {
            content.add("交易类型：" + "买入");
            content.add("买入价格：" + mPriceAmountView.getTradePrice());
            content.add("买入数量：" + mPriceAmountView.getTradeAmount());
        } else {
            content.add("交易类型：" + "卖出");
            content.add("卖出价格：" + mPriceAmountView.getTradePrice());
            content.add("卖出数量：" + mPriceAmountView.getTradeAmount());
        }
        // The empty string adds a blank line before the closing text or label.
        content.add("");

        SpannableStringBuilder modeTips = null;
        // For stockType 22 the closing question is replaced by a styled label from
        // buildSpannableLabel. Its order type is 0 for buy and 1 otherwise.
        if (stockInfo.stockType == 22) {
            int orderType = tradeType == 801 ? 0 : 1;
            modeTips = KCBTradeUtil.buildSpannableLabel(context, orderType);
        } else {
            content.add("你是否确认以上委托?");
        }
        String title = tradeType == 801 ? "买入" : "卖出";
        DialogUtils dialog = new DialogUtils(getContext(), title, "", content, modeTips, false);
        dialog.show();
        // Going ahead shows progress and disables the order button, so a second tap cannot send a
        // duplicate order while dispatchCommit runs.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                //显示加载动画
                mpb.setVisibility(View.VISIBLE);
                //禁用下单按钮
                mBtnCommit.setEnabled(false);
                dispatchCommit();
            }
        });


    }

    //隐藏数字键盘
    private void hideKeyboards() {
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) priceKeyboard.hideKeyboard();
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible())
            amountKeyboard.hideKeyboard();
    }

    //弹出提示对话框
    private void showTipDialog(String message) {
        showDialog(getContext(), "提示", message);
    }

    //显示股票预警信息提示框
    private void showWarnConfirm(TradeStockWarnInfo warnInfo) {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", warnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                //仍然要买入
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                sendWarnConfirm();
            }
        });

    }

    //显示股票风险信息提示框
    private void showRiskDialog(TradeStockWarnInfo warnInfo) {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", warnInfo.warnMessage, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.GONE);
                mBtnCommit.setEnabled(true);
                //打开股票展示页面
                openStockShowActivity();
            }
        });

    }

    /**
     * The bundle keys must match those read in readArguments.
     */
    public static KCBBuySellFragment newInstance(int tradeType, int listId) {
        KCBBuySellFragment fragment = new KCBBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When isX3 is true, the current stockInfo is kept, but the amount unit of 100 and the display
     * refresh still come from newData. The five-level view refreshes only when a stock name is
     * shown. A type-33 trend is requested only while the trend layout is visible.
     */
    private void applyStockInfo(boolean isX3, StockInfo newData) {
        if (!isX3) {
            stockInfo = newData;
            setStockName(stockInfo);
        }
        kcbTradeUtil.applyAmountUnit(newData, 100);
        //刷新界面信息
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(newData, kcbMode, mStockFiveView);
            if (mTrendLayout.getVisibility() == View.VISIBLE) {
                TrendBean trendBean = new TrendBean();
                trendBean.code = newData.stockCode;
                trendBean.market = newData.market;
                trendBean.flag = 0;
                hqService.requestTrend(trendBean, (IHq33View) this);
            }
        }
    }

    //设置股票名称和价格数量控件的股票信息
    private void setStockName(StockInfo info) {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(info.stockName);
        }
        mPriceAmountView.setStockInfo(info, tradeType);
    }

    //显示如选择股东账户
    private String formatAccountLabel(int i) {
        return stockHolders.size() > i ? stockHolders.get(i).holderType + ":" + stockHolders.get(i).holderCode : "";
    }

    // 提交委托订单
    private void submitEntrust() {
        String code = mTvCode.getText().toString();
        String codeName = mTvCodeName.getText().toString();
        kcbTradeUtil.submitOrder0300(code, codeName, stockInfo, tradeStockInfo, stockHolders, accountIndex, tradeType, trade0300Presenter, null, 0);

    }

    // 发送0626请求
    private void sendWarnConfirm() {
        trade0626Presenter.queryStockList(tradeStockInfo.market, mTvCode.getText().toString());
    }

    //买入时先查询股票预警信息，卖出直接下单
    private void dispatchCommit() {
        if (tradeType == 801) {
            trade0601Presenter.
                    submitStockWarn(mTvCode.getText().toString(),
                            TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        } else {
            submitEntrust();
        }
    }


    //校验委托输入
    private void validateAndCommit() {
        //输入的证券代码
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请输入股票代码！");
            return;
        }
        //证券代码规范校验
        if (code.length() != 6) {
            showTipDialog("股票代码不正确！");
            return;
        }
        //校验股票委托价格
        if (mPriceAmountView.getTradePrice() == 0) {
            if (tradeType == 801) showTipDialog("请输入您买入证券的价格！");
            else showTipDialog("请输入您卖出证券的价格！");
            return;
        }

        // 委托数量校验
        int amount = mPriceAmountView.getTradeAmount();
        if (amount == 0) {
            if (tradeType == 801) showTipDialog("请输入您买入证券的数量！");
            else showTipDialog("请输入您卖出证券的数量！");
            return;
        }

        //科创板股票需校验委托数量
        if (stockInfo.stockType == 22) {
            if (kcbTradeUtil.isSpecialOrderType(tradeType) && lastRequestTime == 0) {
                lastRequestTime = kcbTradeUtil.maxVolume;
            }
            boolean hasError = checkTradeVolume(code, tradeType, amount, lastRequestTime);
            if (hasError) {
                return;
            }
        }

        //非科创板股票先弹出提示框
        if (stockInfo.stockType != 22) {
            showTipsDialog();
        } else {
            showOrderConfirm();
        }

    }

    /**
     * Starts the activity from getContext() and passes the trade type under "tradeType".
     */
    private void openStockShowActivity() {
        Intent intent = new Intent(getContext(), StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Cancels the type-10 quote and type-33 trend requests before unregistering every presenter,
     * so no reply reaches a paused screen.
     */
    private void pausePresenters() {
        if (hqService != null) {
            //取消行情请求
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }

        if (entrustPresenter != null) entrustPresenter.unregister();
        if (trade0500Presenter != null) trade0500Presenter.unregister();
        if (trade0300Presenter != null) trade0300Presenter.unregister();
        if (trade0600Presenter != null) trade0600Presenter.unregister();
        if (trade0501Presenter != null) trade0501Presenter.unregister();
        if (trade0601Presenter != null) trade0601Presenter.unregister();
        if (trade0626Presenter != null) trade0626Presenter.unregister();
    }

    //按买卖类型初始化界面
    private void initTradeTypeViews() {
        mTrendLayout = (StockTrendLayout) rootView.findViewById(R.id.mTrendLayout);
        if (tradeType == 802) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mBtnCommit.setText("卖出");
            mPriceAmountView.setViewType(tradeType);
        }
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
    }

    /**
     * EventBus registration happens in onResume, so it is checked before unregistering. The sticky
     * position event is dropped so it is not delivered again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        //退出时需要取消订阅EventBus
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    //接收股票改变的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) return;
        L.log(TAG, " StockChangeEvent--->zqdm:" + event.stockCode + " market:" + (int) event.market);

        if (TextUtils.isEmpty(event.stockCode)) return;
        //若没有传递市场代码，则重新计算市场代码
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getTradeMarket(0, event.stockCode);
        }

        //清空页内股票代码及相关数据
        clearStockInput();
        //填入证券代码和名称
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // 发送0600查询股票、股东等相关信息
        trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_stock");
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
        stockInfo.stockType = event.flag;

    }

    //接收从持仓选择股票的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent events) {
        if (tradeType != events.getTradeType()) return;
        clearStockInput();
        events.getCode();
        mTvCode.setText(events.getCode());
        mTvCodeName.setText(events.getName());
        refreshPrice();
        refreshHolderInfo();
        trade0600Presenter.queryStockInfoWithType(events.getCode(), events.getMarket());
        stockInfo.stockCode = events.getCode();
        stockInfo.market = (byte) TradeInfoUitls.getMarketByCode(events.getCode());
        requestQuote(stockInfo.market, stockInfo.stockCode);
    }


    /**
     * Input is cleared on every change. Showing the screen hides keyboards, registers presenters
     * and reloads the header config, which re-queries entrusts. Hiding it closes any search and
     * unregisters presenters. The list is freed in both cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearStockInput();
        if (!hidden) {
            hideKeyboards();
            startPresenters();
            loadEntrustData();
        } else {
            closeSearch();
            pausePresenters();
            clearStockInput();
        }
        mStickyHeadView.setFree();
    }

    /**
     * Presenters stop here, but the EventBus subscription stays until onDetach.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePresenters();
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    /**
     * Registers EventBus and the presenters and re-applies the KCB trade type, but only when the
     * fragment is not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            startPresenters();
            initKcbUtil();
        }

    }

    //根据处理返回结果中的账户市场判断自动选择相应账户
    private void selectAccountByType(int accountType) {
        if (pendingAccountSelect) {
            //点击委托条目后，选择该条目对应的账户
            pendingAccountSelect = false;
            //找到指定账号
            for (int i = 0; i < stockHolders.size(); i++) {
                if (TextUtils.equals(stockHolders.get(i).holderCode, pendingAccountCode)) {
                    accountIndex = i;
                    mTvGdzh.setText(formatAccountLabel(accountIndex));
                    break;
                }
            }
            //清空
            pendingAccountCode = "";
        } else {
            //当市场与当前账号不同时, 选择该市场的第一个主账号
            if (!stockHolders.isEmpty() && stockHolders.get(accountIndex).market != accountType) {
                for (int i = 0; i < stockHolders.size(); i++) {
                    if (accountType == stockHolders.get(i).market
                            && stockHolders.get(i).isMainHolder == 1) {
                        accountIndex = i;
                        mTvGdzh.setText(formatAccountLabel(accountIndex));
                        break;
                    }
                }
            }
        }

        refreshHolderInfo();
    }

    //股票信息查询失败时按代码推算市场
    @Override
    public void onError2(String err) {
        tradeStockInfo = new TradeStockInfo();
        String code = mTvCode.getText().toString();
        int market = TradeInfoUitls.getMarketTypeByCode(code);
        selectAccountByType(market);
        requestQuote((byte) market, code);
    }


    /**
     * A failed warning query does not block the order, which carries on to the 0626 step.
     */
    @Override
    public void onWarnInfoError(String err) {
        //继续发送0626请求
        sendWarnConfirm();
    }


    /**
     * Only type-33 trend replies are handled. They go to kcbTradeUtil.loadTrend together with the
     * service and this fragment as the listener.
     */
    @Override
    public void onTrendData(TrendData data) {
        if (data != null) {
            if (data.requestType != 33) return;
            // 分发走势图数据
            if (mTrendLayout != null) {


                kcbTradeUtil.loadTrend(stockInfo, data, hqService, this, kcbMode, mTrendLayout);
            }
        }
    }

    /**
     * Cancels the type-48 request, then merges its data into the trend layout.
     */
    @Override
    public void showTrend(TrendData data) {
        hqService.cancelRequest(48);
        kcbTradeUtil.mergeTrendData(data, stockInfo, mTrendLayout);
    }

    /**
     * On failure, the type-48 request is cancelled and trendType is switched to 266. The trend is
     * then redrawn from the data kcbTradeUtil already holds.
     */
    @Override
    public void showTrendError(String err) {
        QlgLog.log(TAG, err);
        hqService.cancelRequest(48);

        //切换走势类型后重新显示
        stockInfo.trendType = 266;
        kcbTradeUtil.showTrend(stockInfo, kcbTradeUtil.trendData, mTrendLayout);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Restores the progress bar and order button, shows the error and clears the form, so the
     * stock has to be chosen again.
     */
    @Override
    public void showError2(String err) {
        //隐藏加载提示图标
        mpb.setVisibility(View.GONE);
        //重新激活下单按钮
        mBtnCommit.setEnabled(true);
        showTipDialog(err);
        clearStockInput();
        //尝试关闭可能的键盘
        hideKeyboards();

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Null replies and replies whose requestType is not 10 are dropped. kcbMode is stored first
     * because applyStockInfo reads it.
     */
    @Override
    public void showStock(boolean isX3, StockInfo newData) {
        if (newData == null || newData.requestType != 10) return;
        kcbMode = newData.kcbMode;
        applyStockInfo(isX3, newData);
    }

    /**
     * Replaces the contents in place, so the reference held elsewhere sees the new list.
     */
    @Override
    public void showStockList(List<TradeStockInfo> infoList) {
        tradeStockInfoList.clear();
        tradeStockInfoList.addAll(infoList);
    }

    /**
     * Merges the page into mdbfData so that row clicks can be looked up by position, and passes
     * the raw page to the list view.
     */
    @Override
    public void showEntrustResult(MDBFNew result) {
        TradeInfoUitls.mergeMdbf(result, mdbfData);
        mStickyHeadView.onDataReceived(result);
    }

    /**
     * Cancels any pending type-10 quote first, so only one quote request is live.
     */
    private void requestQuote(byte market, String code) {
        //先取消再重新请求十档行情
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, code, this, 10);
    }

    /**
     * The parameter hides the field, so this.stockInfo is the quote-side object. The account is
     * chosen before the quote is requested. The quote market falls back to the code when
     * stockInfo.market is 0.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        //保存返回的股票信息
        tradeStockInfo = stockInfo;
        //根据市场类型选择相应账号
        selectAccountByType(stockInfo.market);
        requestQuote((byte) (this.stockInfo.market == 0 ? TradeInfoUitls.getMarketTypeByCode(this.stockInfo.stockCode) : this.stockInfo.market), this.stockInfo.stockCode);
    }

    /**
     * warnType 2 shows the risk dialog and warnType 0 shows the warning confirm. Any other type,
     * or an empty or missing message, goes straight to 0626.
     */
    @Override
    public void showWarnInfo(TradeStockWarnInfo warnInfo) {
        if (warnInfo != null && !TextUtils.isEmpty(warnInfo.warnMessage)) {
            //显示风险信息的提示框
            if (warnInfo.warnType == 2) {
                showRiskDialog(warnInfo);
            } else if (warnInfo.warnType == 0) {
                //弹出提示框
                showWarnConfirm(warnInfo);

            } else { //无需提示,继续发送
                sendWarnConfirm();
            }
        } else { //无预警信息,继续发送
            sendWarnConfirm();
        }
    }


    /**
     * An empty error means success and submits the order. Otherwise progress is hidden and the
     * order button stays disabled until the confirm dialog's confirm callback runs.
     */
    @Override
    public void onRequestError(String err) {
        if (TextUtils.isEmpty(err))//成功
            submitEntrust();
        else {
            //隐藏加载提示图标
            mpb.setVisibility(View.GONE);

            showConfirmDialog(err);

        }


    }

    /**
     * Every answer restores the button and re-queries the entrust list. Only a non-empty entrust
     * number shows the success tip and clears the form.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean answerBean) {
        //隐藏加载提示图标
        mpb.setVisibility(View.GONE);
        //重新激活下单按钮
        mBtnCommit.setEnabled(true);
        resetQueryState();

        //弹出成功提示框
        if (!TextUtils.isEmpty(answerBean.entrustNo)) {
            showTipDialog("委托成功,合约编号：" + answerBean.entrustNo);

            //尝试关闭可能的键盘
            hideKeyboards();
            //下单成功时需要清除页面信息
            clearStockInput();

        }

    }

    /**
     * A numeric reply becomes the max amount; for example "1500" shows 1500. A non-numeric reply
     * sets it to 0 and is shown as a toast. The value is shown with a flag from isSpecialStock for
     * the current code.
     */
    @Override
    public void showMessage8(String ex) {
        try {
            lastRequestTime = Long.parseLong(ex);

        } catch (Exception e) {
            lastRequestTime = 0;
            ToastUtils.showToast(context, ex);

        }
        L.log(TAG, "showTrade0500Info:maxAmount" + lastRequestTime);
        //设置可操作数量
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));


    }

    /**
     * A null config is ignored. Otherwise the list and header are set up from the config, the
     * cache is reset, and the first entrust query is sent with a fresh request.
     */
    @Override
    public void showConfig(TradeQueryConfigBean config) {
        tradeQueryConfig = config;
        if (tradeQueryConfig != null) {
            //设置listView
            mStickyHeadView.setListView(mHVListView);
            //初始化股票表头列表
            mStickyHeadView.setListType(config.marketName, config.columnIndexes);
            //设置表头信息
            List<StockItemData> label = new ArrayList<>();
            label.addAll(tradeQueryConfig.stockItems);
            mStickyHeadView.setHeadGroupData(label);
            mStickyHeadView.loading = false;
            mdbfData = new MDBFNew();
            //发送委托查询
            queryRequest = null;
            entrustPresenter.queryEntrust("trade_query_stock");
        }
    }

    /**
     * Builds the request on demand, which is how setting queryRequest to null elsewhere leads to a
     * fresh request.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }


}
