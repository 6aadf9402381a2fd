/*
 * Runs the screen for moving stock between an ordinary and a credit account. It loads the transfer
 * directions as key values, builds a child list fragment for each direction whose label matches
 * one of two fixed strings, and swaps the visible child when the user picks a direction. A stock
 * comes from the search child fragment or from a list-click event; either path fills the code and
 * name, subscribes quote request 10, queries stock info, and recomputes the maximum amount from
 * the normalStocks or creditStocks lists the presenters deliver. tradeTypeCode, taken from the
 * chosen direction, selects the password behaviour, the list the maximum is read from, and the
 * code sent with the order. Submitting runs checkInputAndConfirm, then showConfirmDialog, then
 * submitOrder. Presenters and EventBus are registered only while the fragment is visible and are
 * released on pause or hide.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.GDAccount;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0142Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0715Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0723Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0715View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0723View;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0142View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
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

/**
 * 功能描述：担保品划转
 */
public class RzrqDbphzDtFragment extends TradeBaseFragment
        implements IHq10View, IStockKeyValueView,
        ITrade0723View, ITrade0501View, ITrade0715View, ITrade0600View, ITrade0142View {

    //价格、数量 键盘
    private KeyboardPriceUtil priceKeyboard;
    /**
     * Neither keyboard exists until its field is first touched, and each touch replaces it with a
     * new instance, so hideKeyboards checks both for null.
     */
    private KeyboardPriceUtil amountKeyboard;

    /**
     * setupInitialView sets this row to GONE, so the direction dialog is opened through the
     * price-amount view's sjwt text listener instead.
     */
    @BindView(R2.id.Rl_sjwt_select)
    RelativeLayout rlSjwtSelect;

    private StockKeyValuePresenter stockKeyValuePresenter;
    private QlgSdkGetHqService hqService;
    private Trade0723Presenter trade0723Presenter;

    //查询股票代码Fragment
    private QLSearchCodeFragment searchCodeFragment;

    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.et_pwd)
    EditText mEtPwd;

    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;

    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;

    private Trade0501Presenter trade0501Presenter;
    private Trade0715Presenter trade0715Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade0142Presenter trade0142Presenter;

    /**
     * stockInfo holds the latest live (non-history) quote from showStock. tradeStockInfo holds the
     * trade0600 query result, and submitOrder reads its market.
     */
    private StockInfo stockInfo;
    private TradeStockInfo tradeStockInfo;

    /**
     * For each entry, date holds the direction label shown to the user and stockCode holds the
     * direction code copied into tradeTypeCode.
     */
    private List<TradeListBean> transferTypes;
    private List<TradeStockInfo> normalStocks; //普通可过户
    private List<TradeStockInfo> creditStocks; //两融可划转

    /**
     * Stays null until showKeyValues delivers at least one direction. While it is null,
     * updateMaxAmount leaves the maximum at "0" and checkInputAndConfirm does not ask for a
     * password.
     */
    private String tradeTypeCode;
    /**
     * Read from the arguments. Both EventBus handlers compare against it, so only events for this
     * page act, and 201 switches the default price to the sell side.
     */
    private int tradeType;

    private QlMobileApp app;
    /**
     * Starts as an empty list so submitOrder can loop before showAccounts arrives. If no account
     * matches the market, gdAccount is left unset.
     */
    private List<GDAccount> gdAccounts = new ArrayList<>();
    /**
     * Indexed by the dialog position. selectedIndex is the last position picked and currentIndex
     * is the child currently shown.
     */
    private List<Fragment> listFragments;
    private int selectedIndex = 0;
    private int currentIndex = 0;

    private TradePriceAmountView.sjwtTextClickedListener sjwtTextClickedListener = new TradePriceAmountView.sjwtTextClickedListener() {
        @Override
        public void onSjwtClicked() {
            // Opens the direction picker, which returns at once while transferTypes is empty.
            showTransferTypeDialog();
        }
    };
    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText view) {
            // Mode 1 is passed for the price field and mode 2 for the amount field. The system
            // keyboard is disabled so only this one appears.
            priceKeyboard = new KeyboardPriceUtil(getActivity(), view, 1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            // Confirm on the custom keyboard runs the same validation as the commit button.
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText view) {
            amountKeyboard = new KeyboardPriceUtil(getActivity(), view, 2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }


    };

    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            checkInputAndConfirm();
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {

        @Override
        public void onAmountClick(String amount) {
            // Passes the ratio key's text to the view, which derives the amount from the current
            // maximum.
            mPriceAmountView.setAmountByRatio(amount);
        }
    };

    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // Tapping a row of the five-level view copies that row's price into the price field.
            mPriceAmountView.setTradePrice(price);
        }
    };

    /**
     * 静态方法，以交易类型构造Fragment
     */
    public static RzrqDbphzDtFragment newInstance(int tradeType) {
        RzrqDbphzDtFragment fragment = new RzrqDbphzDtFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "trade_type", which readTradeType reads back in initViews.
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {

        return R.layout.ql_fragment_rzrq_dbphz;
    }

    @Override
    public void initViews() {
        app = QlMobileApp.getInstance();
        // Must come before setupInitialView and the presenters' use of the field, because both
        // depend on tradeType.
        readTradeType();
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        normalStocks = new ArrayList<>();
        creditStocks = new ArrayList<>();
        transferTypes = new ArrayList<>();
        if (hqService == null) {
            // The quote service is looked up through ARouter only once and then reused for every
            // subscription.
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter = new Trade0600Presenter(this);
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade0723Presenter = new Trade0723Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        trade0715Presenter = new Trade0715Presenter(this);
        trade0142Presenter = new Trade0142Presenter(this);
        trade0501Presenter.eventType = 6;
        // The answer arrives in showKeyValues, which sets the default direction and creates the
        // child list fragments.
        stockKeyValuePresenter.loadKeyValues("titles_划转方向");
        // The account list arrives in showAccounts and is used to pick the shareholder account in
        // submitOrder.
        trade0142Presenter.reloadAccounts("trade_query_rzrq");
        //初始化各字段
        setupInitialView();
        //绑定点击事件
        bindPriceListeners();
    }

    //点击事件
    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.Rl_sjwt_select})
    public void onClick(View view) {
        int vId = view.getId();
        // The code row opens the search page with the current code as its keyword. The commit
        // button hides the keyboards before validating.
        if (vId == R.id.rl_sub_code) {
            showSearchCodeFragment(mTvCode.getText().toString());
        } else if (vId == R.id.btn_sub_mr) {
            hideKeyboards();
            checkInputAndConfirm();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters here as well, which covers a fragment detached while still visible and
        // therefore never paused through a hide.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到股票代码改变时的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent stockChange) {
        // Ignores events from other trade types and events with no code. A market of 0 means none
        // was given, so it is derived from the code.
        if (stockChange.changeValue != tradeType) return;
        if (TextUtils.isEmpty(stockChange.stockCode)) return;
        if (stockChange.market == 0)
            stockChange.market = (byte) TradeInfoUitls.getMarketByCode(stockChange.stockCode);

        mTvCode.setText(stockChange.stockCode);
        mTvCodeName.setText(stockChange.stockName);

        subscribeStock(stockChange.market, stockChange.stockCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Passes the hidden state to the nested list fragments so they follow this fragment's
        // visibility.
        setFragmentsHidden(fragments,hidden);

        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            resumePresenters();
        } else {
            pausePresenters();
            // Pops the top entry of the child back stack. Here only showSearchCodeFragment adds
            // entries, so this closes an open search page.
            popSearchCodeFragment();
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
        // A hidden instance neither registers nor resumes; onHiddenChanged does both once shown.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            resumePresenters();
        }


    }

    private void fillStockInfo(TradeStockInfo stockInfo) {
        mTvCode.setText(stockInfo.stockCode);
        mTvCodeName.setText(stockInfo.stockName);
    }

    private void selectTransferType(int position) {
        // selectedIndex is stored even when no switch happens. With two children, position 2 gives
        // 3 > 2, so the method returns without switching.
        selectedIndex = position;
        if (selectedIndex == currentIndex) {
            return;
        } else if (selectedIndex + 1 > listFragments.size()) {
            return;
        }

        switchChildFragment(listFragments.get(currentIndex), listFragments.get(selectedIndex));
        currentIndex = selectedIndex;
    }

    private void applyPasswordMode(String transferCode) {
        // Code "1" clears the field, masks its input and enables it. Code "2" disables it and
        // shows a notice instead. Any other code leaves the field as it is.
        if ("1".equals(transferCode)) {
            mEtPwd.setText("");
            mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtPwd.setEnabled(true);
        } else if ("2".equals(transferCode)) {
            mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtPwd.setText("信用到普通不需要输入密码");
            mEtPwd.setEnabled(false);
        }
    }

    @Override
    public void showStocks2(List<TradeStockInfo> stockList) {
        // Each list refreshes the maximum because either one may be the active source, depending
        // on tradeTypeCode.
        this.creditStocks = stockList;
        updateMaxAmount();
    }

    @Override
    public void showStockList(List<TradeStockInfo> stockList) {
        this.normalStocks = stockList;
        updateMaxAmount();
    }

    @Override
    public void showAccounts(List<GDAccount> accountLst) {
        gdAccounts = accountLst;
    }

    @Override
    public void onOrderResult(OrderAnserBean orderResponse) {
        // The success message needs a contract number, but the inputs are cleared either way.
        if (!TextUtils.isEmpty(orderResponse.contractNo)) {
            showMessage3("划转成功，合同号为：" + orderResponse.contractNo);
        }
        clearInputs();
    }

    /**
     * 订阅五档行情
     */
    private void subscribeStock(int market, String stockCode) {
        // Cancels the previous id-10 request so only one subscription is live. showStock drops any
        // answer with another id.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stockCode, this, 10);
        // The answer arrives in showStockInfo2 and replaces tradeStockInfo.
        trade0600Presenter.queryStockInfo(stockCode);
    }

    @Override
    public void showStock(boolean history, StockInfo stockInfo) {
        // History snapshots update only the five-level view, and only once a name is shown. They
        // never replace stockInfo or the default price.
        if (stockInfo.requestId != 10) return;
        if (!history) {
            this.stockInfo = stockInfo;
            updateStockDisplay();
        }
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
    }

    /**
     * 收到从股票代码列表来的点击信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem itemClickEvent) {
        int fromPage = itemClickEvent.getPosition();
        if (tradeType != fromPage) {
            return;
        }
        Object data = itemClickEvent.getData();
        if (data instanceof TradeStockInfo) {
            TradeStockInfo stockData = (TradeStockInfo) data;
            // Clears first so the old stock's price, amount and five-level view do not carry over.
            // The maximum is recomputed after the new code is set, so the lookup uses it.
            clearInputs();
            fillStockInfo(stockData);
            //根据股票代码搜索对应的价格信息、订阅
            int market = TradeInfoUitls.getMarketByCode(stockData.stockCode);
            subscribeStock(market, stockData.stockCode);
            //更新最大数量
            updateMaxAmount();

        }
    }

    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        // The password is cleared only under code "1". Under "2", the notice text put there by
        // applyPasswordMode stays.
        if ("1".equals(tradeTypeCode)) {
            mEtPwd.setText("");
        }
    }


    private void updateMaxAmount() {
        // Starts at "0" so a code missing from the list shows 0. The loop has no break, so the
        // last matching entry wins. An availableAmount of "1500.00" parses to 1500.0, is cast to
        // 1500, and is shown as "1500". A non-numeric amount makes parseFloat throw
        // NumberFormatException.
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        if ("1".equals(tradeTypeCode)) {
            if (normalStocks != null && normalStocks.size() > 0) {
                for (int index = 0; index < normalStocks.size(); index++) {
                    if (normalStocks.get(index).stockCode.equals(mTvCode.getText().toString())) {
                        int max = (int) Float.parseFloat(normalStocks.get(index).availableAmount);
                        mPriceAmountView.setTradeMaxAmount(max + "", tradeType);
                    }
                }
            }
        }
        if ("2".equals(tradeTypeCode)) {
            if (creditStocks != null && creditStocks.size() > 0) {
                for (int index = 0; index < creditStocks.size(); index++) {
                    if (creditStocks.get(index).stockCode.equals(mTvCode.getText().toString())) {
                        int max = (int) Float.parseFloat(creditStocks.get(index).availableAmount);
                        mPriceAmountView.setTradeMaxAmount(max + "", tradeType);
                    }

                }
            }
        }
    }

    private void updateStockDisplay() {
        // Only fills the name when it is empty, so a name already set by an event or a list click
        // is kept.
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(stockInfo.stockName);
        }
        //设置小数位
        mPriceAmountView.setPriceDots(stockInfo);
        // Type 201 defaults to the first sell price and others to the first buy price. If that
        // leaves the price at 0, the current price is used instead.
        if (tradeType == 201) {
            mPriceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        } else {
            mPriceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.nowPrice);
        }

        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice, getContext());
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice, getContext());
        mPriceAmountView.setPriceNow((int) stockInfo.nowPrice, getContext());

    }

    private void showTransferTypeDialog() {

        // No dialog appears until the directions have loaded.
        if (transferTypes == null || transferTypes.size() == 0) {
            return;
        }

        SingleChoiceIosDialog singleChoiceDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();

        for (int i = 0; i < transferTypes.size(); i++) {
            list.add(new SheetItem(transferTypes.get(i).date));
        }
        singleChoiceDialog.initView();
        singleChoiceDialog.setTitle("划转方向");
        singleChoiceDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mPriceAmountView.setSjwtType(item.title);
                // The code is read by dialog position, so transferTypes must still be the list the
                // dialog was built from.
                tradeTypeCode = transferTypes.get(which).stockCode;
                selectTransferType(which);
                applyPasswordMode(tradeTypeCode);
                // The maximum is refreshed only for a 6-character code, the same length
                // checkInputAndConfirm requires.
                if (!TextUtils.isEmpty(mTvCode.getText().toString()) && mTvCode.getText().toString().length() == 6) {
                    updateMaxAmount();
                }
            }
        });
        singleChoiceDialog.show();
    }

    private void setupInitialView() {
        mPriceAmountView.setPirceType(218);

        rlSjwtSelect.setVisibility(View.GONE);

        // The button text is the order-type name for this tradeType.
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        //默认显示
        mEtPwd.setVisibility(View.VISIBLE);

    }

    private void bindPriceListeners() {
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mPriceAmountView.setSjwtTextClickedListener(sjwtTextClickedListener);
    }

    private void readTradeType() {
        Bundle args = getArguments();
        // Without arguments, tradeType keeps its default value of 0.
        if (args != null) {
            tradeType = args.getInt("trade_type");
        }
    }

    /**
     * 确认框，确认提交订单
     */
    private void showConfirmDialog() {
        String orderTypeName = TradeInfoUitls.getOrderTypeName(tradeType);

        List<String> lines = new ArrayList<>();
        // Uses the account id from the app-wide credit account info, so that info must be loaded
        // before confirmation.
        lines.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        lines.add("证券代码：" + mTvCode.getText().toString());
        lines.add("证券名称：" + mTvCodeName.getText().toString());
        lines.add("划转数量：" + mPriceAmountView.getTradeAmount());
        lines.add("过户类别：" + mPriceAmountView.getSjwtType());
        lines.add("");
        lines.add("您是否确认以上" + orderTypeName + "委托？");

        DialogUtils dialog = new DialogUtils(getContext(), orderTypeName, "", lines, false);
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

    private void submitOrder() {
        TradeStockInfo orderInfo = new TradeStockInfo();
        orderInfo.stockCode = mTvCode.getText().toString();
        // The market comes from the last trade0600 result. If that is 0 (for example, not yet
        // answered), it is looked up from the code.
        orderInfo.market = tradeStockInfo.market;
        //如果未输入的stock的market，重新查找
        if (orderInfo.market == 0) {
            orderInfo.market = TradeInfoUitls.getMarketTypeByCode(orderInfo.stockCode);
        }
        // Takes the first shareholder account whose gdType equals the market.
        for (GDAccount gdAccount : gdAccounts) {
            if (gdAccount.gdType == orderInfo.market) {
                orderInfo.gdAccount = gdAccount.gdName;
                break;
            }
        }
        //输入的数量
        orderInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        orderInfo.password = mEtPwd.getText().toString();
        //提交
        trade0715Presenter.submitOrderWithCode(orderInfo, tradeTypeCode);
    }

    private void hideKeyboards() {
        if (priceKeyboard != null) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null) {
            amountKeyboard.hideKeyboard();
        }
    }

    private void checkInputAndConfirm() {
        // Checks run in order: code present, code exactly 6 characters, amount not 0, then
        // password under code "1". The first failure shows a message and stops.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showMessage3("请输入证券代码！");
            return;
        } else if (mTvCode.getText().toString().length() != 6) {
            showMessage3("证券代码不正确！");
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            showMessage3("请输入过户数量！");
            return;
        }
        if ("1".equals(tradeTypeCode)) {
            if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                showMessage3("请输入交易密码，即普通账号密码！");
                return;
            }
        }

        //提交前展示确认
        showConfirmDialog();
    }

    /**
     * 显示证券代码查询页面
     */
    private void showSearchCodeFragment(String keyWord) {
        hideKeyboards();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each call creates a new search page in fl_content with a back-stack entry, so Back or
        // popSearchCodeFragment removes it. A pick made there returns as a ListItemClickItem
        // event.
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(keyWord, tradeType);
        transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
    }

    private void popSearchCodeFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.popBackStack();
    }

    private void resumePresenters() {
        // Called from onResume and onHiddenChanged only while the fragment is visible, so
        // presenter callbacks are not delivered to a hidden screen.
        trade0723Presenter.register();
        trade0501Presenter.register();
        trade0600Presenter.register();
        trade0715Presenter.register();
        trade0142Presenter.register();
    }

    /**
     * 对presenter进行一些注销
     */
    private void pausePresenters() {
        // The null checks cover the case where these fields have not been created yet.
        if (hqService != null) {
            hqService.cancelRequest(10);
        }
        if (trade0723Presenter != null) {
            trade0723Presenter.unregister();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }
        if (trade0715Presenter != null) {
            trade0715Presenter.unregister();
        }
        if (trade0142Presenter != null) {
            trade0142Presenter.unregister();
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> dateList, String key) {
        transferTypes = dateList;
        // The first direction becomes the default label and code. Child fragments are created only
        // when at least one direction exists.
        if (transferTypes.size() > 0) {
            mPriceAmountView.setSjwtType(transferTypes.get(0).date);
            tradeTypeCode = transferTypes.get(0).stockCode;
            addTransferFragments();
        }
    }
    private void addTransferFragments() {
        listFragments = new ArrayList<>();
        for (int index = 0; index < transferTypes.size(); index++) {
            // Labels are compared exactly. A direction with any other label gets no child
            // fragment, so listFragments can be shorter than transferTypes.
            if (transferTypes.get(index).date.equals("普通 —> 信用")) {
                listFragments.add(RzrqListFragment.newInstance(tradeType, 120017));
            } else if (transferTypes.get(index).date.equals("信用 —> 普通")) {
                listFragments.add(RzrqListFragment.newInstance(tradeType, 100021));
            }
        }
        // With no matching labels the size is 0, so 0 + 1 > 0 and nothing is added.
        // commitAllowingStateLoss lets the commit go through even if the answer arrives after
        // state was saved.
        if (selectedIndex + 1 > listFragments.size()) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rl_content, listFragments.get(selectedIndex));
        transaction.commitAllowingStateLoss();
        currentIndex = selectedIndex;
    }

    private void switchChildFragment(Fragment currentFragment, Fragment targetFragment) {
        // Passing the same instance does nothing. The target is added the first time and shown
        // after that, and the previous child is hidden rather than removed.
        if (currentFragment != targetFragment) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.rl_content, targetFragment).commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
        }
    }

    @Override
    public void onError2(String errMessage) {

    }

    @Override
    public void showMessage(String msg) {
        // Unlike showMessage3, this also clears the inputs and hides the keyboards after showing
        // the message.
        showMessage3(msg);
        clearInputs();
        hideKeyboards();
    }

    private void showMessage3(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        // Only stored. submitOrder reads its market field.
        tradeStockInfo = stockInfo;
    }

    @Override
    public void showEmpty() {

    }
}
