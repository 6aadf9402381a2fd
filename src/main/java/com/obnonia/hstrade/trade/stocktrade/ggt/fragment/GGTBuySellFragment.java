/*
 * Runs one order page that acts as the sell form when tradeType is 114 and as the buy form
 * otherwise, taking tradeType and listId from its arguments. A stock code arrives from a tapped
 * holdings row, a StockChangeEvent or the search child fragment; the page then asks
 * stockQueryPresenter about the stock, and its showStockInfo2 answer starts a request-10 quote
 * through hqService whose reply fills price, the five-level view and, if shown, the trend. A price
 * change with a five-character code asks maxAmountPresenter for the maximum amount, and a submit
 * passes input checks and a confirmation dialog before orderPresenter sends it. Presenters are
 * registered in onResume and when the page is shown, and unregistered, with quote requests
 * cancelled, in onPause and when hidden.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 港股通-买入/卖出
 */

public class GGTBuySellFragment extends TradeBaseFragment implements IHq10View, IHq33View, ITrade0905View, IStockKeyValueView,
        ITrade0900View, ITrade0600View, ITrade0907View, ITradeQueryViewNew {
    /**
     * 114 selects the sell styling, entrust list and messages, 301 makes fillStockInfo use
     * alternatePrices, and every other value takes the buy path.
     */
    private int tradeType;
    /**
     * Passed to queryPresenter.loadConfig in setupViews to choose the holdings list configuration.
     */
    private int listId;
    private static final String LOG_TAG = GGTBuySellFragment.class.getSimpleName();
    /**
     * Looked up through ARouter once in initViews; request id 10 carries the stock quote and 33
     * the trend, and both are cancelled by those ids.
     */
    private QlgSdkGetHqService hqService;
    @BindView(2131427337)
    StickyHeadViewNew mStickyHeadView;
    @BindView(2131427571)
    HVListViewNew mHVListView;
    @BindView(2131427766)
    ProgressBar mpb;
    @BindView(R.id.id_sub_code2)
    TextView mTvCode;
    @BindView(R.id.sub_code2_name)
    TextView mTvCodeName;
    @BindView(R.id.tv_gzdh2)
    TextView mTv_gzdh2;
    @BindView(R.id.tv_wt_type)
    TextView mTvWtType;
    @BindView(R.id.tv_effect_type)
    TextView mTvEffectType;
    @BindView(R.id.tradepriceamountview)
    TradePriceAmountView mPriceAmountView;
    @BindView(R.id.stock_five)
    StockFiveView mStockFiveView;
    @BindView(R.id.iv_switch_land)
    ImageView mIvSwitchLand;
    @BindView(R.id.sub_layout_trend)
    StockTrendLayout mTrendLayout;
    @BindView(R.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(2131427498)
    View empty_content_view;
    private KeyboardPriceUtil priceKeyboard;  //价格输入键盘
    private KeyboardPriceUtil amountKeyboard;   //数量输入键盘
    /**
     * Loads the buy or sell entrust type list and the valid type list; answers come back in
     * showKeyValues keyed by the query name.
     */
    private StockKeyValuePresenter keyValuePresenter = null;
    /**
     * Kept so closeSearchCode can reset its searching flag before popping it.
     */
    private QLSearchCodeFragment searchFragment;
    private BuySellQueryPresenterNew queryPresenter;
    private Trade0905Presenter maxAmountPresenter;//获取最大可委托数量
    private Trade0600Presenter stockQueryPresenter;
    private Trade0900Presenter orderPresenter;
    private Trade0907Presenter auxPresenter;

    /**
     * Quote for the current code: initViews creates an empty one, row taps and events set code and
     * market, and handleStockInfo replaces it with each non-cached quote. Quote subscriptions, the
     * detail link and the trend view read it.
     */
    private StockInfo stockInfo;
    /**
     * Raw records in the same order as the holdings rows, so a tapped row position indexes
     * straight into this list; showResults replaces it with each answer.
     */
    private List<SparseArray<String>> stockRows;

    private QlMobileApp app;

    private TradeQueryConfigBean queryConfig;
    private List<TradeListBean> entrustTypes;
    private List<TradeListBean> validTypes;

    private String entrustTypeCode;   //委托类别标识符
    /**
     * Sent with the order only while mTvEffectType is visible; submitOrder blanks it otherwise.
     */
    private String validTypeCode;

    /**
     * Handed out by getQueryRequest, which recreates it if it has become null.
     */
    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();

    /**
     * The keyboards' confirm key runs the same checks as the submit button, but without hiding the
     * keyboards first.
     */
    private KeyboardPriceUtil.OnConfirmClickListener confirmListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkInputAndConfirm();
        }
    };


    /**
     * 数量键盘按比例输入监听
     */
    private KeyboardPriceUtil.OnAmountClickListener amountListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amountString) {
            mPriceAmountView.setAmountByRatio(amountString);
        }
    };


    /**
     * Replaces the system keyboard with custom ones: the price keyboard is built with mode 1 and
     * the amount keyboard with mode 2, and only the amount keyboard gets the ratio listener.
     */
    private TradePriceAmountView.editTouchedListener touchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText priceEdit) {
            // A new keyboard is built on each touch and replaces the field, so hideKeyboards only
            // hides the most recent one.
            priceKeyboard = new KeyboardPriceUtil(getActivity(), priceEdit,
                    1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmListener);
        }

        @Override
        public void onAmountTouched(EditText amountEdit) {
            amountKeyboard = new KeyboardPriceUtil(getActivity(), amountEdit, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmListener);
            amountKeyboard.setOnAmountClickListener(amountListener);
        }
    };


    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String newPrice) {
            // Only a code of exactly five characters triggers the maximum amount query, e.g.
            // "1234" is skipped and "12345" goes on to checkAndQueryPrice.
            if (TextUtils.isEmpty(mTvCode.getText().toString()) || mTvCode.getText().toString().length() != 5) {
                return;
            }
            checkAndQueryPrice();
        }
    };

    private StickyHeadViewNew.OnItemClickListener headerItemClickListener = new StickyHeadViewNew.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is valid here because showResults stores the records and the rows from
            // the same answer.
            SparseArray<String> sliderData = stockRows.get(position);
            TradeStockInfo stock = HVSItemData.decodeStockInfoSparse(sliderData);
            // Clears the previous code, name, price, amount, five-level and trend before the new
            // code is written in.
            clearInputs();
            mTvCode.setText(stock.stockCode);
            mTvCodeName.setText(stock.stockName);
            checkAndQueryPrice();
            // The answer arrives in showStockInfo2, which sets the amount unit and subscribes the
            // quote for the stockInfo fields set just below.
            stockQueryPresenter.queryByCodeAndAccountType(stock.stockCode, "trade_query_stock", stock.marketType);
            // These fields must match the new row, because showStockInfo2, onError2 and the detail
            // link read stockInfo rather than the text views.
            stockInfo.stockCode = stock.stockCode;
            stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stock.marketType, stock.stockCode);
        }
    };

    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // Tapping a level of the five-level quote copies that price into the price field.
            mPriceAmountView.setTradePrice(price);
        }
    };


    /**
     * 提交委托
     */

    private void submitOrder() {
        // Builds the order from the text shown on screen, so it sends exactly what the
        // confirmation dialog listed.
        GGTOderBean order = new GGTOderBean();
        order.stockCode = mTvCode.getText().toString();
        order.stockName = mTvCodeName.getText().toString();
        order.price = String.valueOf(mPriceAmountView.getTradePrice());
        order.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        order.entrustTypeCode = entrustTypeCode;
        order.entrustType = mTvWtType.getText().toString();

        order.validTypeCode = validTypeCode;
        order.validType = mTvEffectType.getText().toString();
        // The valid type applies only while its field is visible; showEntrustTypeDialog shows it
        // only for 竞价限价盘, so other entrust types send an empty code and name.
        if (mTvEffectType.getVisibility() == View.GONE) {
            order.validTypeCode = "";
            order.validType = "";
        }
        // Market is fixed to 11, the same value checkAndQueryPrice uses.
        order.marketType = 11;
        // The result comes back in showOrderResult on success or showError2 on failure, both of
        // which re-enable the submit button.
        orderPresenter.submitOrder(tradeType, order);
    }


    /*
     * 查询股票代码
     */
    private void showSearchCode(String code) {
        // Keyboards are hidden first so they do not sit over the search page.
        hideKeyboards();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        // Added to the back stack so closeSearchCode's popBackStack removes it again.
        ft.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
        searchFragment.searching = true;  //股票代码切换标志设为true
    }


    /**
     * 提交前做相关检查
     */
    private void checkInputAndConfirm() {
        // Checks run in a fixed order, code present, code length five, price nonzero, amount
        // nonzero, holder account text present, and the first failure shows one tip and stops,
        // e.g. code "1234" only shows "股票代码不正确！".
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showTip("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 5) {
            showTip("股票代码不正确！");
            return;
        }
        float price = mPriceAmountView.getTradePrice();
        // Buy and sell run the same checks and differ only in the wording of the tip.
        if (tradeType == 114) {
            if (price == 0) {
                showTip("请输入您卖出证券的价格！");
                return;
            }
        } else {
            if (price == 0) {
                showTip("请输入您买入证券的价格！");
                return;
            }
        }

        float amount = mPriceAmountView.getTradeAmount();
        if (tradeType == 114) {
            if (amount == 0) {
                showTip("请输入您卖出证券的数量！");
                return;
            }
        } else {
            if (amount == 0) {
                showTip("请输入您买入证券的数量！");
                return;
            }
        }

        // initViews writes this text only when the holder list is non-empty, so an empty list
        // leaves whatever the layout holds.
        if (TextUtils.isEmpty(mTv_gzdh2.getText().toString())) {
            showTip("股东账号为空，无法交易！");
            return;
        }

        showConfirmDialog();
    }

    /**
     * Either keyboard is null until its field is first touched, and only the latest instance of
     * each is hidden.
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
     * The flag is reset before popping; popBackStack runs even if no search fragment was added.
     */
    private void closeSearchCode() {
        if (searchFragment != null) {
            searchFragment.searching = false;   //关闭时给股票代码切换标志为false
        }
        getChildFragmentManager().popBackStack();
    }

    /**
     * Without arguments both values stay 0, which takes the buy path.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(touchedListener);
        mStickyHeadView.setOnItemClickedListener(headerItemClickListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    /**
     * Called after an order answer to refresh the holdings rows; the null check covers calls
     * before initViews.
     */
    private void refreshStockQuery() {
        if (queryPresenter != null) {
            queryPresenter.queryTrades("trade_query_stock");
        }
    }

    /**
     * Registers the five presenters that cancelRequests unregisters; keyValuePresenter is not
     * among them. It assumes initViews has already created them.
     */
    private void reloadData() {
        queryPresenter.register();
        maxAmountPresenter.register();
        stockQueryPresenter.register();
        orderPresenter.register();
        auxPresenter.register();
    }

    /**
     * Skips the query when the code is empty or the price is 0; the answer arrives in showMessage
     * as the maximum amount.
     */
    private void checkAndQueryPrice() {
        if (TextUtils.isEmpty(mTvCode.getText().toString()))
            return;
        if (mPriceAmountView.getTradePrice() == 0)
            return;
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = mTvCode.getText().toString();
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo.market = 11;
        // The price type follows the entrust type text: 竞价限价盘 sends "0", 增强限价盘 sends "1", and any
        // other text, such as 零股盘 or the prompt text, sends "2".
        if (mTvWtType.getText().equals("竞价限价盘")) {
            stockInfo.priceType = "0";

        } else if (mTvWtType.getText().equals("增强限价盘")) {
            stockInfo.priceType = "1";

        } else {
            stockInfo.priceType = "2";
        }
        maxAmountPresenter.submitTrade(stockInfo, tradeType);
    }

    /**
     * Used before loading a new code, after a successful order, after an error and when the page
     * is hidden.
     */
    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mTrendLayout.reset();
        mPriceAmountView.set_VOL_UNIT("");
    }

    /**
     * A name already set from a row or event is kept; the quote name only fills an empty field.
     */
    private void fillStockInfo() {
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(stockInfo.stockName);
        }
        mPriceAmountView.setPriceDots(stockInfo);
        // The price falls back step by step: first price for the trade type, then prevClose, then
        // openPrice, e.g. currentPrices[0] = 0 and prevClose = 3.2 gives 3.2.
        if (tradeType == 301) {
            mPriceAmountView.setTradePrice(stockInfo.alternatePrices[0]);
        } else {
            mPriceAmountView.setTradePrice(stockInfo.currentPrices[0]);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.prevClose);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.openPrice);
        }
        // Sets the lower and upper price limits from the quote.
        mPriceAmountView.setPriceDT(stockInfo.dtPrice, getContext());
        mPriceAmountView.setPriceZT(stockInfo.ztPrice, getContext());
    }

    /**
     * Builds the confirmation lines from the values on screen: account, entrust type, valid type,
     * holder account, stock, price and amount, then a blank line and the question.
     */
    private void showConfirmDialog() {
        final List<String> orderInfo = new ArrayList<>();

        orderInfo.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        orderInfo.add("交易盘别：" + mTvWtType.getText().toString());

        // The valid type line is left out for 增强限价盘 and 零股盘, the types for which it is not shown.
        if (!mTvWtType.getText().toString().equals("增强限价盘") &&
                !mTvWtType.getText().toString().equals("零股盘")) {
            orderInfo.add("有效类型：" + mTvEffectType.getText().toString());
        }

        orderInfo.add("股东账号：" + mTv_gzdh2.getText().toString());

        mTvCodeName.getText().toString().replace('　',  ' ').trim();
        if (tradeType == 114) {
            orderInfo.add("卖出证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString().trim() + ")");
        } else {
            orderInfo.add("买入证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString().trim() + ")");
        }
        orderInfo.add("委托价格：" + mPriceAmountView.getTradePrice());
        orderInfo.add("委托数量：" + mPriceAmountView.getTradeAmount());
        orderInfo.add("");
        orderInfo.add("你是否确认以上委托");
        // Only tradeType 114 gets the 卖出 title. Every other type shows 买入.
        String title = tradeType == 114 ? "卖出" : "买入";
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", orderInfo, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The button stays disabled and the progress bar visible until showOrderResult or
                // showError2 restores them, which blocks a second submit meanwhile.
                mBtnCommit.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                submitOrder();
            }
        });
    }


    /**
     * 委托类别弹出框
     */

    private void showEntrustTypeDialog() {
        // With no list loaded yet, or an empty one, the tap does nothing.
        if (entrustTypes == null || entrustTypes.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < entrustTypes.size(); i++) {
            // Each item shows the entry's date field as text, and the tapped index picks the
            // matching stockCode as the code.
            items.add(new SheetItem(entrustTypes.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("委托类别");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTvWtType.setText(sheetItem.title);
                entrustTypeCode = entrustTypes.get(position).stockCode;
                // Picking an entrust type also decides whether the valid type is shown, sent with
                // the order and listed in the confirmation.
                mTvEffectType.setVisibility(sheetItem.title.equals("竞价限价盘") ? View.VISIBLE : View.GONE);
            }
        });
        dialog.show();
    }

    /**
     * 有效类型弹出框
     */

    private void showValidTypeDialog() {
        if (validTypes == null || validTypes.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < validTypes.size(); i++) {
            items.add(new SheetItem(validTypes.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("有效类型");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTvEffectType.setText(sheetItem.title);
                // The index matches validTypes because the items were built from it in order.
                validTypeCode = validTypes.get(position).stockCode;
            }
        });
        dialog.show();
    }

    /**
     * 取消请求
     */
    private void cancelRequests() {
        // Null checks cover calls before initViews has created the service and presenters.
        if (hqService != null) {
            hqService.cancelRequest(10);
            hqService.cancelRequest(33);
        }
        if (queryPresenter != null) {
            queryPresenter.unregister();
        }
        if (maxAmountPresenter != null) {
            maxAmountPresenter.unregister();
        }
        if (orderPresenter != null) {
            orderPresenter.unregister();
        }
        if (stockQueryPresenter != null) {
            stockQueryPresenter.unregister();
        }
        if (auxPresenter != null) {
            auxPresenter.unregister();
        }
    }


    /**
     * Needs tradeType already read and the presenters created, which the call order in initViews
     * provides.
     */
    private void setupViews() {
        if (mIvSwitchLand != null) {
            mIvSwitchLand.setVisibility(View.GONE);
        }

        if (tradeType == 114) {           //卖出界面
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);  //按钮设置为蓝色
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);  //股票代码框蓝色底纹
            mBtnCommit.setText("卖出");
            // Sell and buy load different entrust type lists; showKeyValues treats both answers
            // the same way.
            keyValuePresenter.loadKeyValues("titles_港股通委托类别_卖");
        } else {
            keyValuePresenter.loadKeyValues("titles_港股通委托类别_买");
        }
        mPriceAmountView.setViewType(tradeType);  //初始化委托栏
        // Maximum amount starts at "0" until showMessage delivers a real value.
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        // The config answer reaches showConfig, which sets up the list and then requests the
        // holdings rows.
        queryPresenter.loadConfig(listId);
    }

    @Override
    public void showMessage(String maxAmount) {
        L.log(LOG_TAG, "showTrade0905Info:maxAmount" + maxAmount);
        mPriceAmountView.setTradeMaxAmount(maxAmount, tradeType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_buy_sell;
    }

    @Override
    public void initViews() {
        stockInfo = new StockInfo();
        MDBFNew stockMarketData = new MDBFNew();
        stockRows = new ArrayList<>();
        TradeStockInfo orderRequest = new TradeStockInfo();

        queryConfig = new TradeQueryConfigBean();
        entrustTypes = new ArrayList<>();
        validTypes = new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        // Each presenter gets this fragment as its view, so answers come back through the
        // interface methods below.
        queryPresenter = new BuySellQueryPresenterNew(this);
        keyValuePresenter = new StockKeyValuePresenter(this);
        maxAmountPresenter = new Trade0905Presenter(this);
        stockQueryPresenter = new Trade0600Presenter(this);
        auxPresenter = new Trade0907Presenter(this);
        orderPresenter = new Trade0900Presenter(this);
        app = QlMobileApp.getInstance();

        // Arguments must be read before setupViews, since tradeType chooses the styling and the
        // entrust list.
        readArguments();
        setupViews();
        bindListeners();
        // Shows the first holder whose holderType is 沪港通 as "type:code" and stops; each earlier
        // non-matching holder sets the fallback "证券账号", e.g. [other, 沪港通] ends with the 沪港通 entry
        // shown.
        List<AccountInfo.StockHolderInfo> infoStockHolders = app.stockAccountInfo.stockHolders;
        for (int i = 0; i < infoStockHolders.size(); i++) {
            if (TextUtils.equals(infoStockHolders.get(i).holderType, "沪港通")) {
                mTv_gzdh2.setText(app.stockAccountInfo.stockHolders.get(i).holderType + ":" + app.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            } else {
                mTv_gzdh2.setText("证券账号");
            }
        }

        if (tradeType == 114) {
            mTv_gzdh2.setBackgroundResource(R.drawable.bg_rectangle_red_grays);

        }
        if (tradeType == 114) {          //初始化蓝色委托类别按钮
            mTvWtType.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvWtType.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
            mTvEffectType.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTvEffectType.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
        }
        // The valid type list is the same for buy and sell.
        keyValuePresenter.loadKeyValues("titles_港股通有效类型");
        mPriceAmountView.set_VOL_UNIT("--");

    }


    @OnClick({R.id.rl_sub_code, R.id.btn_sub_mr, 2131427577, R.id.tv_wt_type, R.id.tv_effect_type, R.id.tv_gzdh2})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());
        } else if (id == R.id.btn_sub_mr) {
            hideKeyboards();
            checkInputAndConfirm();
        } else if (id == R.id.id_topview) {
            L.log(LOG_TAG, "onClick:mStockInfo");
            // The detail page opens only once a code has been set from a row or event.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
                hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.flag);
            }
        } else if (id == R.id.tv_wt_type) {         //交易盘别
            showEntrustTypeDialog();
        } else if (id == R.id.tv_effect_type) {                    // 有效类型
            showValidTypeDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters on detach; onResume registers again whenever the page resumes while shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Only events whose changeValue equals this page's tradeType are handled, so the buy and
        // sell pages each react to their own.
        if (event.changeValue != tradeType)
            return;
        L.log(LOG_TAG, "StockChangeEvent--->zqdm:" + event.stockCode + " market:" + event.market + "zqmc:" + event.stockName);
        if (TextUtils.isEmpty(event.stockCode))
            return;
        clearInputs();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // The answer arrives in showStockInfo2, which then subscribes the quote using the
        // stockInfo fields set below.
        stockQueryPresenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_stock");
        stockInfo.market = event.market;
        stockInfo.stockCode = event.stockCode;
        stockInfo.flag = event.flag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page re-registers the presenters and refreshes the holdings; hiding it
        // closes the search, cancels requests and clears the inputs.
        if (!hidden) {
            hideKeyboards();
            reloadData();
            queryPresenter.queryTrades("trade_query_stock");
        } else {
            closeSearchCode();
            cancelRequests();
            clearInputs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which registers again only if the page is not hidden, matching
        // onHiddenChanged.
        cancelRequests();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            reloadData();
        }
    }

    @Override
    public void showOrderResult(OrderAnserBean result) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        refreshStockQuery();
        // Success is judged by a non-empty contractNo; without one only the button, progress and
        // holdings refresh happen and the inputs stay.
        if (!TextUtils.isEmpty(result.contractNo)) {
            showTip("委托成功,合约编号：" + result.contractNo);
            hideKeyboards();
            clearInputs();
        }
    }

    @Override
    public void onError2(String errMsg) {
        TradeStockInfo stockInfo = new TradeStockInfo();
        // Resubscribes the quote for the current code after this error callback.
        subscribeQuote(this.stockInfo.market, this.stockInfo.stockCode);
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }
        return queryRequest;
    }


    /**
     * Stores the trade type and list id under the keys readArguments reads back.
     */
    public static GGTBuySellFragment newInstance(int tradeType, int listId) {
        GGTBuySellFragment fragment = new GGTBuySellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void handleStockInfo(boolean isCache, StockInfo stockInfo) {
        // Quotes for codes not exactly five characters long are ignored.
        if (stockInfo.stockCode.length() != 5) {
            return;
        }
        // Cached quotes do not replace stockInfo or the price; only fresh quotes fill the fields
        // and query the maximum amount.
        if (!isCache) {
            this.stockInfo = stockInfo;
            fillStockInfo();
            checkAndQueryPrice();
        }
        // The five-level data and trend are updated only once a name is shown.
        if (TextUtils.isEmpty(mTvCodeName.getText().toString()))
            return;
        mStockFiveView.updateFiveData(stockInfo);
        // The trend is requested only while its layout is visible, and request 33 is cancelled
        // first so only one trend subscription stays open.
        if (mTrendLayout.getVisibility() == View.VISIBLE) {   //显示分时走势时订阅
            TrendBean trend = new TrendBean();
            trend.stockCode = stockInfo.stockCode;
            trend.market = stockInfo.market;
            trend.offset = 0;
            hqService.cancelRequest(33);
            hqService.requestTrend(trend, GGTBuySellFragment.this);
        }
    }

    private void subscribeQuote(byte market, String stockCode) {
        // Cancelling request 10 first leaves a single quote subscription, and the id 10 matches
        // the filter in showStock.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(17, stockCode, GGTBuySellFragment.this, 10);
    }


    @Override
    public void showStock(boolean isCache, StockInfo stockInfo) {
        // A null quote is ignored.
        if (stockInfo == null)
            return;
        // Only the quotes of function 10 update the page.
        if (stockInfo.requestType != 10)
            return;
        handleStockInfo(isCache, stockInfo);
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        // Subscribes using the code and market already stored in stockInfo by the row tap or
        // event.
        subscribeQuote(this.stockInfo.market, this.stockInfo.stockCode);

        // The amount unit goes to the view both as label text and as the amount unit.
        mPriceAmountView.set_VOL_UNIT(String.valueOf(stockInfo.amountUnit));
        mPriceAmountView.setAmountUnit(stockInfo.amountUnit);
    }

    private void showTip(String str) {        //提示框
        showDialog(getContext(), "提示", str);
    }

    @Override
    public void onTrendData(TrendData trendData) {
        if (trendData != null) {
            // Only type 33 data updates the trend view.
            if (trendData.type == 33) {
                mTrendLayout.updateTrend(trendData, stockInfo);
                mTrendLayout.setStockInfo(stockInfo);
            }
        }

    }

    @Override
    public void showError2(String msg) {
        // Restores the button and progress bar, shows the message, and clears the inputs and
        // keyboards.
        mBtnCommit.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showTip(msg);
        clearInputs();
        hideKeyboards();
    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;
        if (queryConfig == null || config == null)
            return;
        // The list is set up without sorting and with the fixed column shown before the rows are
        // requested.
        mStickyHeadView.setListView(mHVListView, config);
        mStickyHeadView.setIsSupportSort(false);
        mStickyHeadView.setIsShowFixTextView(true);
        queryPresenter.queryTrades("trade_query_stock");
    }

    @Override
    public void showResults(List<List<StockItemData>> results, List<SparseArray<String>> recordSets) {
        stockRows = recordSets;
        // Rows are appended to the header view, and an empty answer swaps the list for the empty
        // view.
        mStickyHeadView.appendData(results);
        if (results.isEmpty()) {
            mHVListView.setVisibility(View.GONE);
            empty_content_view.setVisibility(View.VISIBLE);
        } else {
            mHVListView.setVisibility(View.VISIBLE);
            empty_content_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> keyValues, String queryType) {    //加载委托类别和有效类型
        // Buy and sell entrust lists are handled alike: the first entry becomes the default text
        // and code, and an empty list shows a prompt with an empty code.
        if (queryType.equals("titles_港股通委托类别_买")) {
            entrustTypes = keyValues;
            mTvWtType.setText(keyValues.size() > 0 ? keyValues.get(0).date : "请选择委托类别");
            entrustTypeCode = keyValues.size() > 0 ? keyValues.get(0).stockCode : "";
        } else if (queryType.equals("titles_港股通委托类别_卖")) {
            entrustTypes = keyValues;
            mTvWtType.setText(keyValues.size() > 0 ? keyValues.get(0).date : "请选择委托类别");
            entrustTypeCode = keyValues.size() > 0 ? keyValues.get(0).stockCode : "";  //委托类别标识符
        } else if (queryType.equals("titles_港股通有效类型")) {
            // The valid type list follows the same first-entry rule.
            validTypes = keyValues;
            mTvEffectType.setText(keyValues.size() > 0 ? keyValues.get(0).date : "请选择有效类型");
            validTypeCode = keyValues.size() > 0 ? keyValues.get(0).stockCode : "";
        }
    }

    /**
     * Nothing on this page reacts to the order list, loading or empty callbacks.
     */
    @Override
    public void showOrders(List<GGTOderBean> result) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmpty() {

    }
}
