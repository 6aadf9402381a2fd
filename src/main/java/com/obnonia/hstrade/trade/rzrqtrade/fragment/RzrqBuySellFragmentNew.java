/*
 * Runs a margin-trading order screen. The user picks a security, and the screen fetches its trade
 * info and a live quote, fills in price limits and a five-level order book, and estimates the
 * largest quantity that can be ordered. An order then passes through validation and confirmation
 * before it is placed. Securities arrive as EventBus events filtered by tradeType, and
 * showStockInfo2 or onError2 then call requestQuote, whose answer in showStock loads the list of
 * market-order strategies. Submission runs validateOrder, then showConfirmOrderDialog, then
 * queryCheck, then queryStockPrice. Registration with EventBus and the presenters follows
 * onResume, onPause and onHiddenChanged, and tradeType, stockInfo, tradeStockInfo and
 * protectPriceMode are shared by all of these steps.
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
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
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
import com.obnonia.hstrade.trade.login.StockCodeFromPositionEvent;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0626View;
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
 * 融资融券买卖界面
 */

public class RzrqBuySellFragmentNew extends TradeBaseKCBFragment implements IHq10View,
        ITrade0500View, ITrade0300View, IStockKeyValueView, ITrade0600View, ITrade0626View {

    private static final String TAG = RzrqBuySellFragmentNew.class.getSimpleName();
    /**
     * Order type code read from the arguments. It filters every incoming event and picks the
     * colours, the button text and the default price level, and type 201 runs a list query before
     * submitting.
     */
    private int tradeType;
    /**
     * Only passed on to the entrust-list child fragment.
     */
    private int listId;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mRlCode;
    @BindView(R2.id.rl_sub_jgls)
    LinearLayout mLlCommit;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.tv_gzdh)
    TextView mTv_gzdh;
    @BindView(R2.id.mPb)
    ProgressBar mpb;
    @BindView(R2.id.tv_sjwt)
    TextView mTvSjwt;
    @BindView(R2.id.tv_sub_code)
    TextView mTvCode;
    @BindView(R2.id.tv_sub_name)
    TextView mTvCodeName;
    @BindView(R2.id.priceAmountView)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.mSubscribeFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.Rl_sjwt_select)
    RelativeLayout rlSjwtSelect;
    @BindView(R2.id.iv_sjwt_select)
    ImageView ivSjwtSelect;
    /**
     * Both keyboards are rebuilt on every touch of their field, so each stays null until its field
     * is first touched; hideKeyboards checks for that.
     */
    private KeyboardPriceUtil priceKeyboard, amountKeyboard;
    /**
     * Index into app.rzrqAccountInfo.stockHolders that is sent with estimates and orders.
     * selectAccount sets it from the security's market, or the account dialog sets it directly.
     */
    private int selectedAccountIndex;
    /**
     * Holder code shown in the confirmation dialog. It is updated as a side effect of
     * getAccountLabel and by the account dialog.
     */
    private String shareholderAccount;
    private QLSearchCodeFragment searchFragment;
    /**
     * Market-order strategies from showKeyValues. Each item's date is the label shown to the user,
     * and its stockCode becomes entrustCode.
     */
    private List<TradeListBean> entrustTypes;
    /**
     * Strategy code sent with estimates and orders. It defaults to the first loaded strategy.
     */
    private String entrustCode;
    private StockKeyValuePresenter keyValuePresenter;
    private Trade0500Presenter maxAmountPresenter;
    private Trade0300Presenter stockInfoPresenter;
    private Trade0600Presenter quotePresenter;
    private Trade0626Presenter orderPresenter;
    /**
     * Trade-side info of the current security, set by showStockInfo2. onError2 replaces it with an
     * empty instance.
     */
    private TradeStockInfo tradeStockInfo;
    /**
     * Quote of the current security. Events write its code and market first, and a successful
     * showStock later replaces the whole object.
     */
    private StockInfo stockInfo;
    QlMobileApp app;
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * True when a market-order strategy is used instead of a limit price. It switches the
     * validation, where an order-book tap goes, and the lines of the confirmation dialog.
     */
    private boolean protectPriceMode = false;

    /**
     * Opens the strategy chooser only in market-order mode; in limit mode the tap does nothing.
     */
    private final TradePriceAmountView.sjwtTextClickedListener sjwtClickListener = new TradePriceAmountView.sjwtTextClickedListener() {
        @Override
        public void onSjwtClicked() {
            if (protectPriceMode)
                showPriceTypeDialog();
        }
    };

    private QlgSdkGetHqService hqService;

    /**
     * The argument keys match the ones readArguments reads. A fragment built without this factory
     * keeps tradeType and listId at 0.
     */
    public static RzrqBuySellFragmentNew newInstance(int type, int listId) {
        RzrqBuySellFragmentNew fragment = new RzrqBuySellFragmentNew();
        Bundle data = new Bundle();
        data.putInt("trade_type", type);
        data.putInt("list_id", listId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_rzrq_buy_sell;
    }

    @Override
    public void initViews() {
        // kcbTradeUtil and the presenters must exist before bindListeners and any event handler
        // runs, because the callbacks use them directly.
        kcbTradeUtil = new KCBTradeUtil(mPriceAmountView);
        mTvSjwt.setVisibility(View.GONE);
        tradeStockInfo = new TradeStockInfo();
        stockInfo = new StockInfo();
        entrustTypes = new ArrayList<>();
        // The quote service is fetched through ARouter only once. requestQuote calls it without a
        // null check.
        if (hqService == null)
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        keyValuePresenter = new StockKeyValuePresenter(this);
        maxAmountPresenter = new Trade0500Presenter(this);
        stockInfoPresenter = new Trade0300Presenter(this);
        quotePresenter = new Trade0600Presenter(this);
        orderPresenter = new Trade0626Presenter(this);
        app = QlMobileApp.getInstance();
        // Keeps a reference to the shared holder list. selectAccount and the account dialog read
        // the same list through app.
        stockHolders = app.rzrqAccountInfo.stockHolders;

        // readArguments must run first, because applyTradeTypeStyle and replaceEntrustFragment
        // both use tradeType.
        readArguments();
        applyTradeTypeStyle();
        bindListeners();
        replaceEntrustFragment();

        // The first holder is shown until selectAccount or the account dialog picks another. With
        // no holders, the label keeps its layout text.
        if (app.rzrqAccountInfo.stockHolders.size() > 0) {
            mTv_gzdh.setText(app.rzrqAccountInfo.stockHolders.get(0).holderType + ":" +
                    app.rzrqAccountInfo.stockHolders.get(0).holderCode);
        }
        // Types 204, 201 and 209 get red text. Any other type gets blue text plus blue-gray
        // backgrounds on the strategy and account labels.
        if (tradeType == 204 ||
                tradeType == 201 ||
                tradeType == 209) {
            mTvSjwt.setTextColor(getResources().getColor(R.color.qlColorTextRed));
        } else {
            mTvSjwt.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
            mTvSjwt.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
            mTv_gzdh.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
        }
    }

    private void readArguments() {
        // If there are no arguments, tradeType and listId both stay 0.
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    private void replaceEntrustFragment() {
        // Uses replace rather than add, so running this again still leaves a single list fragment
        // in rl_content.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content,
                StockListNewEntrustFragment.newInstance(tradeType, listId)).commit();
    }

    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mPriceAmountView.setSjwtTextClickedListener(sjwtClickListener);
    }

    private final TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText priceEdit) {
            // Mode 1 marks the price keyboard and mode 2 the amount keyboard. The system keyboard
            // is disabled before this one is shown.
            priceKeyboard = new KeyboardPriceUtil(getActivity(), priceEdit, 1, rootView,tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText amountEdit) {
            amountKeyboard = new KeyboardPriceUtil(getActivity(), amountEdit, 2, rootView,tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();
            amountKeyboard.setOnConfirmClickListener(confirmClickListener);
            // Only the amount keyboard has ratio buttons. The value of a pressed ratio goes to
            // setAmountByRatio.
            amountKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    private final TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            // Re-estimates only for a six-character code, so a price change with no security or a
            // short code sends no request.
            if (!TextUtils.isEmpty(mTvCode.getText().toString()) &&
                    mTvCode.getText().toString().length() == 6) {
                refreshEstimate();
            }
        }
    };

    private final KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String value) {
            mPriceAmountView.setAmountByRatio(value);
        }
    };

    private final KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            // The keyboard's confirm key runs the same validation as the submit button, but it
            // does not hide the keyboards first.
            validateOrder();
        }
    };
    private final StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String price) {
            // A tapped order-book price fills the protect-price field in market-order mode and the
            // limit price otherwise.
            if (protectPriceMode) {
                mPriceAmountView.setProtectPrice(price);
            } else
                mPriceAmountView.setTradePrice(price);
        }
    };

    private void registerEvents() {
        // The isRegistered check stops a second call from onResume or onHiddenChanged from
        // registering twice, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenters are registered on every call without a guard; unregisterEvents undoes
        // each of them.
        maxAmountPresenter.register();
        quotePresenter.register();
        stockInfoPresenter.register();
        orderPresenter.register();
    }

    private void refreshEstimate() {
        String stockCode = this.mTvCode.getText().toString();
        // Asks maxAmountPresenter for the maximum quantity, using the current mode and strategy
        // code. It needs a code and a nonzero price, and the answer arrives in showMessage8.
        if (!TextUtils.isEmpty(stockCode) && mPriceAmountView.getTradePrice() != 0)
            RZRQTradeUtil.submitRzrqOrder(stockCode, mPriceAmountView, tradeStockInfo, stockInfo, stockHolders, selectedAccountIndex, tradeType, null, maxAmountPresenter, protectPriceMode, entrustCode);
    }

    private void resetInput() {
        this.mTvCode.setText("");
        this.mTvCodeName.setText("");
        // Zeroes both the local maximum and the static RZRQTradeUtil.tradeMaxAmount, so that
        // validateOrder for type 205 cannot pick up the previous security's limit.
        lastRequestTime = 0;
        RZRQTradeUtil.tradeMaxAmount = 0;
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
        mPriceAmountView.setProtectPriceVisible(false);
        mPriceAmountView.setProtectPrice(0L);
    }

    private void selectAccount(int type) {
        // Starts at index 0, so a market with no match falls back to the first holder. The loop
        // then takes the first holder whose market equals type; for example, holders with markets
        // [2, 1] and type 1 give index 1.
        selectedAccountIndex = 0;
        mTv_gzdh.setText(getAccountLabel(selectedAccountIndex));
        for (int i = 0; i < app.rzrqAccountInfo.stockHolders.size(); i++) {
            // 对比市场类型
            if (type == app.rzrqAccountInfo.stockHolders.get(i).market) {
                selectedAccountIndex = i;
                mTv_gzdh.setText(getAccountLabel(selectedAccountIndex));
                break;
            }
        }
    }

    private void fillStockInfo() {
        // Keeps a name already set by the event that picked the security, and uses the quote's
        // name only when the field is empty.
        if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mTvCodeName.setText(stockInfo.stockName);
        }
        mPriceAmountView.setPriceDots(stockInfo);
        // Type 201 starts from the first sell level and other types from the first buy level. A
        // zero falls back to the last price, and then to the previous close; for example, an empty
        // first buy level with a nonzero last price gives the last price.
        if (tradeType == 201) {
            mPriceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        } else
            mPriceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.lastPrice);
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            mPriceAmountView.setTradePrice(stockInfo.preClosePrice);
        }
        mPriceAmountView.setPriceDT(stockInfo.limitDownPrice, getContext());
        mPriceAmountView.setPriceZT(stockInfo.limitUpPrice, getContext());
        // The current price comes from the trade info, not from the quote.
        mPriceAmountView.setPriceNow(tradeStockInfo.priceNow);

    }

    private void showSearchCodeFragment(String code) {
        hideKeyboards();
        // The search page is added over fl_content and put on the back stack, so popChildFragment
        // removes it when this fragment is hidden.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * 取消 re-enables the submit button that showConfirmOrderDialog disabled. 确定 continues
     * with the submission despite the message.
     */
    private void showConfirmDialog(String showText) {
        DialogUtils dialog = new DialogUtils(getContext(), "提示", showText, null, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            // DialogUtils answers 确定 (its OK button) with onCancel, 取消 with onConfirm
            @Override
            public void onConfirm() {
                mBtnCommit.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Shows progress and goes on to queryStockPrice. The submit button stays disabled
                // from showConfirmOrderDialog until onOrderAnswer or showError2 enables it again.
                mpb.setVisibility(View.VISIBLE);
                queryStockPrice();
            }
        });

    }

    private void showPriceTypeDialog() {
        // No dialog opens until showKeyValues has delivered at least one strategy.
        if (entrustTypes == null || entrustTypes.size() == 0)
            return;
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < entrustTypes.size(); i++) {
            items.add(new SheetItem(entrustTypes.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("市价委托");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mPriceAmountView.setSjwtType(item.title);
                // The picked row's index is the same position in entrustTypes, which gives its
                // strategy code.
                entrustCode = entrustTypes.get(which).stockCode;
            }
        });
        dialog.show();
    }

    private void toggleProtectPrice() {
        // Flips market-order mode and updates the checkbox image and the field layout. Sell types
        // also hide the current price when the mode turns on. Restricted KCB securities show or
        // zero the protect price. The method ends with refreshEstimate, so the maximum follows the
        // new mode.
        protectPriceMode = !protectPriceMode;
        ivSjwtSelect.setImageResource(protectPriceMode ? R.mipmap.icon_select : R.mipmap.icon_unselected);
        mPriceAmountView.setPirceType(protectPriceMode);
        if (protectPriceMode && RZRQTradeUtil.isRzrqSellType(tradeType)) {
            mPriceAmountView.setPriceNowVisible(false);
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            mPriceAmountView.setProtectPriceVisible(protectPriceMode);
            if (protectPriceMode)
                kcbTradeUtil.applyProtectPrice(tradeType, stockInfo);
            else
                mPriceAmountView.setProtectPrice(0L);
        }
        refreshEstimate();
    }

    private void queryCheck() {
        // Only type 201 waits on queryRzrqList before the order goes out. Every other type places
        // the order at once.
        if (tradeType == 201) {
            orderPresenter.queryRzrqList(tradeStockInfo.market, mTvCode.getText().toString());
        } else {
            queryStockPrice();
        }
    }

    private void queryStockPrice() {
        // Places the order with the current code, name, price view, account index, mode and
        // strategy code through stockInfoPresenter.
        RZRQTradeUtil.submitRzrqOrderBySubType(this.mTvCode.getText().toString(),
                this.mTvCodeName.getText().toString(), mPriceAmountView, stockInfo, tradeStockInfo,
                stockHolders, selectedAccountIndex, tradeType, stockInfoPresenter, protectPriceMode, entrustCode);

    }

    private void validateOrder() {
        // The checks run in order and stop at the first failure with an alert: a code must be
        // present, it must be six characters, then the price is checked, then the quantity, then
        // the KCB volume check runs.
        String stockCode = this.mTvCode.getText().toString();
        if (TextUtils.isEmpty(stockCode)) {
            showAlert("请输入股票代码！");
            return;
        }

        if (stockCode.length() != 6) {
            showAlert("股票代码不正确！");
            return;
        }
        String protectPrice = "";
        // A limit price is required unless this is a market order on a restricted KCB security.
        // That case needs a protect price instead.
        if (!protectPriceMode || !KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            if (mPriceAmountView.getTradePrice() == 0) {
                showAlert("请输入价格！");
                return;
            }
        } else {
            protectPrice = mPriceAmountView.getProtectPrice();
            if (TextUtils.isEmpty(protectPrice)) {
                showAlert("请输入保护限价!");
                return;
            } else {
                // Non-numeric text gets the same range alert. Both bounds
                // are inclusive, so 0.01 and 9999.99 pass and 0.009 fails.
                double price;
                try {
                    price = Double.parseDouble(protectPrice);
                } catch (NumberFormatException e) {
                    showAlert("您输入的保护限价必须在(0.01-9999.99)之间！");
                    return;
                }
                if (price < 0.01 || price > 9999.99) {
                    showAlert("您输入的保护限价必须在(0.01-9999.99)之间！");
                    return;
                }
            }
        }

        int amount = mPriceAmountView.getTradeAmount();
        if (amount == 0) {
            showAlert("请输入数量！");
            return;
        }
        // For restricted KCB securities, checkSellVolume can stop the order. Type 205 first copies
        // RZRQTradeUtil.tradeMaxAmount into lastRequestTime when no estimate has set it yet.
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            if (tradeType == 205 && lastRequestTime == 0) {
                lastRequestTime = RZRQTradeUtil.tradeMaxAmount;
            }
            boolean isEnough = checkSellVolume(stockCode, tradeType, amount, lastRequestTime, protectPriceMode);
            // A true result ends validation without showing the confirmation dialog.
            if (isEnough) return;
        }
        showConfirmOrderDialog();
    }

    private void hideKeyboards() {
        if (priceKeyboard != null)
            priceKeyboard.hideKeyboard();
        if (amountKeyboard != null) {
            amountKeyboard.hideKeyboard();
        }
    }

    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.tv_gzdh, R2.id.Rl_sjwt_select})
    public void onClick(View v) {
        // Dispatches the four bound views. Only the submit button hides the keyboards before
        // validating.
        int i = v.getId();
        if (i == R.id.rl_sub_code) {
            String code = this.mTvCode.getText().toString();
            showSearchCodeFragment(code);

        } else if (i == R.id.btn_sub_mr) {
            hideKeyboards();
            validateOrder();

        } else if (i == R.id.Rl_sjwt_select) {
            toggleProtectPrice();

        } else if (i == R.id.tv_gzdh) {
            showAccountDialog();

        }
    }

    private void popChildFragment() {
        FragmentManager manager = getChildFragmentManager();
        // Removes the top back-stack entry, such as an open search page.
        manager.popBackStack();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem item) {
        // Items for other trade types are ignored, and so is row data that is not an MDBFNew.
        if (item.getPosition() != tradeType) return;
        if (item.getData() instanceof MDBFNew) {
            // The local variable shadows the stockInfo field; the field gets its code and a
            // derived market separately below.
            TradeStockInfo stockInfo = HVSItemData.readStockInfoWithAccount((MDBFNew) item.getData(),
                    item.getSubPosition());
            resetInput();
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            quotePresenter.queryByCodeAndAccountType(stockInfo.stockCode, "trade_query_rzrq", stockInfo.market);
            // stockInfo keeps the code and a market derived from the row's market and code.
            // showStockInfo2 and onError2 later request the quote with them.
            this.stockInfo.stockCode = stockInfo.stockCode;
            this.stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.market, stockInfo.stockCode);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments follow this fragment's visibility. Showing it registers the listeners.
        // Hiding it closes any pushed page, stops events and quote requests, and clears the input.
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);
        if (!hidden) {
            registerEvents();
        } else {
            popChildFragment();
            unregisterEvents();
            resetInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterEvents();
        // Removing the sticky position event means it is not delivered again when this fragment
        // registers on the next resume.
        EventBus.getDefault().removeStickyEvent(StockCodeFromPositionEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not registered here; onHiddenChanged registers it when it is shown.
        if (!isHidden()) {
            registerEvents();
        }
    }

    private void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the quote request that requestQuote made under id 10.
        if (hqService != null)
            hqService.cancelRequest(10);
        if (maxAmountPresenter != null)
            maxAmountPresenter.unregister();
        if (stockInfoPresenter != null)
            stockInfoPresenter.unregister();
        if (quotePresenter != null)
            quotePresenter.unregister();
        if (orderPresenter != null)
            orderPresenter.unregister();
    }

    private void showAccountDialog() {
        SingleChoiceIosDialog dialogSheet = new SingleChoiceIosDialog(this.getContext());
        List<SheetItem> items = new ArrayList<>();
        // Rows list the holders in stockHolders order, so the picked index maps straight to a
        // holder.
        for (int i = 0; i < app.rzrqAccountInfo.stockHolders.size(); i++) {
            items.add(new SheetItem(app.rzrqAccountInfo.stockHolders.get(i).holderType + ":" +
                    app.rzrqAccountInfo.stockHolders.get(i).holderCode));
        }
        dialogSheet.initView();
        dialogSheet.setTitle("选择账户");
        dialogSheet.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mTv_gzdh.setText(item.title);
                selectedAccountIndex = which;
                shareholderAccount = app.rzrqAccountInfo.stockHolders.get(which).holderCode;
            }
        });

        dialogSheet.show();
    }

    private String getAccountLabel(int index) {
        // An index out of range returns an empty label and leaves shareholderAccount unchanged.
        if (app.rzrqAccountInfo.stockHolders.size() > index) {
            shareholderAccount = app.rzrqAccountInfo.stockHolders.get(index).holderCode;
            return app.rzrqAccountInfo.stockHolders.get(index).holderType + ":" +
                    shareholderAccount;
        }
        return "";
    }

    private void showConfirmOrderDialog() {
        // Lists the fund account, holder, security, type and quantity. In market-order mode it
        // then adds the strategy, plus the protect price for restricted KCB securities; in limit
        // mode it adds the limit price.
        String orderText = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> contentItems = new ArrayList<>();
        contentItems.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        contentItems.add("股东账号：" + shareholderAccount);
        contentItems.add(orderText + "证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        contentItems.add("交易类型：" + orderText);
        contentItems.add(orderText + "数量：" + mPriceAmountView.getTradeAmount());
        if (protectPriceMode) {
            contentItems.add("委托策略：" + mPriceAmountView.getSjwtType());
            if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
                contentItems.add("保护限价：" + mPriceAmountView.getProtectPrice());
            }
        } else {
            contentItems.add(orderText + "价格：" + mPriceAmountView.getTradePrice());
        }
        // An empty line separates the order details from the closing line.
        contentItems.add("");
        SpannableStringBuilder spanLabel = null;
        // Limit orders on restricted KCB securities end with a styled label, built with 1 for buy
        // types and 0 for types 204 and 209. All other orders end with a plain confirmation
        // question.
        if (!protectPriceMode && KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            boolean isBuy = tradeType != 204 && tradeType != 209;
            spanLabel = KCBTradeUtil.buildSpannableLabel(context, isBuy ? 1 : 0);
        } else {
            contentItems.add("您是否确认以上" + orderText + "委托？");
        }
        DialogUtils dialog = new DialogUtils(getContext(), orderText, "", contentItems, spanLabel,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            // DialogUtils answers its OK button with onCancel (as on the stock buy page), so that
            // branch places the order and onConfirm, its other button, only closes the dialog.
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                queryCheck();
            }
        });
    }

    @Override
    public void showError2(String msg) {
        // Restores the form after a failure: the progress bar goes off, submit is enabled again,
        // the message is shown and the input is cleared.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showAlert(msg);
        resetInput();
        hideKeyboards();
    }

    private void showAlert(String tip) {
        showDialog(getContext(), "提示", tip);
    }

    @Override
    public void onError2(String msg) {
        // Even without trade info, the quote is still requested and tradeStockInfo is emptied. The
        // holder is then chosen from a market worked out from the code.
        requestQuote(stockInfo.market, stockInfo.stockCode);
        tradeStockInfo = new TradeStockInfo();
        String zqdm = stockInfo.stockCode;
        int market = stockInfo.market;
        if (TextUtils.isEmpty(zqdm)) {
            zqdm = mTvCode.getText().toString();
        }
        // A market of zero is treated as unknown and derived from the code alone.
        if (market == 0)
            market = TradeInfoUitls.getTradeMarket(0, zqdm);
        int stockAccount = TradeInfoUitls.getTradeMarketByCode(zqdm, market, stockInfo.stockType);
        selectAccount(stockAccount);
    }

    @Override
    public void onRequestError(String msg) {
        // An empty message lets the order go ahead at once. A non-empty message is shown first,
        // and pressing OK in showConfirmDialog continues the same way.
        if (TextUtils.isEmpty(msg)) {
            queryStockPrice();
        } else {
            mpb.setVisibility(View.GONE);
            showConfirmDialog(msg);
        }
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        this.tradeStockInfo = stockInfo;
        // The quote uses the code and market saved by the triggering event, while the account
        // follows the market in the returned trade info.
        requestQuote(this.stockInfo.market, this.stockInfo.stockCode);
        selectAccount(stockInfo.market);//选中账户序列号

    }

    private void requestQuote(byte market, String code) {
        // Cancels any earlier id-10 request so that only the latest security's answer can fill the
        // form. The price view is reset while the new answer is pending.
        hqService.cancelRequest(10);
        mPriceAmountView.resetWithType(tradeType);
        hqService.requestStockInfo(market, code, this, 10);
    }

    @Override
    public void showStock(boolean isError, StockInfo stockInfo) {
        // Answers with any other request id are ignored.
        if (stockInfo.requestId != 10) return;
        if (!isError) {
            // On success the quote replaces the stockInfo field. Restricted KCB securities load
            // the KCB strategy list and apply the protect-price state, market 1 loads the 上海 list,
            // and any other market loads the 深证 list.
            this.stockInfo = stockInfo;
            kcbMode = stockInfo.kcbMode;
            fillStockInfo();
            kcbTradeUtil.applyAmountUnit(stockInfo, 100);
            mPriceAmountView.setProtectPriceVisible(false);
            if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
                keyValuePresenter.loadKeyValues("titles_市价委托_上海_科创板");
                mPriceAmountView.setProtectPriceVisible(protectPriceMode);
                if (protectPriceMode)
                    kcbTradeUtil.applyProtectPrice(tradeType, stockInfo);
                else
                    mPriceAmountView.setProtectPrice(0L);
            } else if (stockInfo.market == 1) {
                keyValuePresenter.loadKeyValues("titles_市价委托_上海");
            } else {
                keyValuePresenter.loadKeyValues("titles_市价委托_深证");
            }
        }
        // The order book is drawn even after an error, from the parameter rather than the field,
        // but only once a security name is shown.
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            KCBTradeUtil.showFiveView(stockInfo, kcbMode, mStockFiveView);
        }

    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showMessage8(String msg) {
        // The message should hold the maximum quantity; "1500" gives 1500. A parse failure sets
        // the maximum to 0 and shows the text as a toast. Either way, the view's maximum is
        // updated.
        L.log(TAG, "showTrade0500Info:maxAmount" + msg);
        try {
            lastRequestTime = Long.parseLong(msg);
        } catch (Exception e) {
            lastRequestTime = 0;
            ToastUtils.showToast(context, msg);
        }
        mPriceAmountView.setTradeMaxAmount(String.valueOf(lastRequestTime), tradeType, KCBTradeUtil.isSpecialStock(mTvCode.getText().toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Events for other trade types and empty codes are ignored. A zero market is derived from
        // the code and written back into the event before the query goes out.
        if (event.changeValue != tradeType) return;
        L.log(TAG, " StockChangeEvent--->zqdm:"
                + event.stockCode + " market:" + event.market + event.stockName);
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getTradeMarket(0, event.stockCode);
        }
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        quotePresenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_rzrq");
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
        // The event's flag is stored as stockType, so the KCB checks can use it before any quote
        // arrives.
        stockInfo.stockType = event.flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockCodeFromPositionEvent positionEvent) {
        // Ignores positions for other trade types. It clears the form before loading the chosen
        // position's security, the same way as a list-row click.
        if (tradeType != positionEvent.getTradeType()) return;
        resetInput();
        mTvCode.setText(positionEvent.getCode());
        mTvCodeName.setText(positionEvent.getName());
        quotePresenter.queryByCodeAndAccountType(positionEvent.getCode(), "trade_query_rzrq", positionEvent.getMarket());
        stockInfo.stockCode = positionEvent.getCode();
        stockInfo.market = (byte) TradeInfoUitls.getTradeMarket(positionEvent.getMarket(), positionEvent.getCode());
    }

    @Override
    public void showKeyValues(List<TradeListBean> data, String key) {
        // An empty list keeps the previous strategy label and code. A non-empty list selects its
        // first entry and re-estimates with it.
        entrustTypes = data;
        if (data.size() > 0) {
            mPriceAmountView.setSjwtType(data.get(0).date);
            entrustCode = entrustTypes.get(0).stockCode;
            refreshEstimate();
        }
    }

    @Override
    public void onOrderAnswer(OrderAnserBean result) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        // The entrust list is refreshed on every answer. Only a non-empty contract number shows
        // the success alert and clears the form.
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
        if (!TextUtils.isEmpty(result.contractNo)) {
            showAlert("委托成功,合约编号：" + result.contractNo);
            hideKeyboards();
            resetInput();
        }
    }

    private void applyTradeTypeStyle() {
        // Types 202, 205, 207 and 230 use blue styling. Type 205 also hides the market-order
        // toggle, so protectPriceMode can never turn on there.
        if (tradeType == 202 || tradeType == 205 ||
                tradeType == 207 || tradeType == 230) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mLlCommit.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mPriceAmountView.setViewType(tradeType);
            if (tradeType == 205) {
                rlSjwtSelect.setVisibility(View.GONE);
            }
        }
        // Every type starts with a zero maximum and a current price of 0.00 until a quote and an
        // estimate arrive.
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        mPriceAmountView.setPriceNow("0.00");
    }
}
