/*
 * Runs a screen for transferring a security position between two kinds of account. The user
 * chooses a code by search, by tapping a child list row or through a StockChangeEvent. That choice
 * triggers a position query and then a quote request, and the replies fill the price view and cap
 * the amount. A transfer direction list is loaded from key values, and it both labels the order
 * and selects which child list page is shown and which cached position list limits the amount.
 * Presenters are registered on resume or show and unregistered on pause or hide, while EventBus
 * registration lasts until detach.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0715Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0723Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0715View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0723View;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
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
※ 融资融券 - 担保品划转
 */

public class RzrqDbphzFragment extends TradeBaseFragment implements IHq10View, IStockKeyValueView,
        ITrade0723View, ITrade0501View, ITrade0715View, ITrade0600View{
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.tv_gzdh)
    TextView mTv_gzdh;
    @BindView(R2.id.tpav_order)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.stockFiveView)
    StockFiveView mStockFiveView;
    @BindView(R2.id.pb)
    ProgressBar mpb;

    /**
     * Quote service looked up through ARouter in initViews; every request and cancel made here
     * uses the tag 10, which showStock checks so that replies to other requests are dropped.
     */
    private QlgSdkGetHqService hqService;
    private StockKeyValuePresenter keyValuePresenter;
    private Trade0723Presenter trade0723Presenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0715Presenter trade0715Presenter;
    private Trade0600Presenter trade0600Presenter;
    private KeyboardPriceUtil priceKeyboard, altPriceKeyboard;

    private QlMobileApp app;
    private List<Fragment> listFragments;
    /**
     * pageIndex is the direction page last asked for, shownPageIndex the one currently in
     * rl_content; both index listFragments, and switchPage compares them to skip a switch to the
     * page already shown.
     */
    private int pageIndex = 0, shownPageIndex = 0;
    private String shareholderAccount;
    private TradeStockInfo lastTradeStockInfo;
    private StockInfo currentStock;
    /**
     * holdingStocks is filled by showStockList and secondaryStocks by showStocks2; updateMaxAmount
     * reads the first for direction "1" and the second for direction "2", and onHiddenChanged
     * clears both.
     */
    private List<TradeStockInfo> holdingStocks, secondaryStocks;
    private List<TradeListBean> tradeDirections;
    /**
     * The stockCode field of the chosen direction entry; it is sent with the order and tells
     * updateMaxAmount which position list to use.
     */
    private String tradeDirectionValue;
    private int tradeType;
    /**
     * Latest search child, read by onClick to block the account picker while it is searching.
     */
    private QLSearchCodeFragment searchFragment;
    /**
     * Argument key shared by newInstance and readTradeType.
     */
    private static final String TRADE_TYPE = "trade_type";

    @BindView(R2.id.rl_sjwt_select) RelativeLayout rlSjwtSelect;
    /**
     * Position of the chosen account in app.rzrqAccountInfo.stockHolders, set by the account
     * picker and by selectAccountByType.
     */
    private int selectedAccountIndex;
    /**
     * initTradeViews hides the direction row, so tapping the direction text inside the
     * price/amount view is how the direction picker opens.
     */
    private TradePriceAmountView.sjwtTextClickedListener entrustTextClickListener =
            new TradePriceAmountView.sjwtTextClickedListener() {
        @Override
        public void onSjwtClicked() {
            showDirectionPicker();
        }
    };
    private TradePriceAmountView.editTouchedListener editTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // A new keyboard is built on every touch. The field remembers the last one so
            // hideKeyboards can hide it.
            priceKeyboard = new KeyboardPriceUtil(getActivity(),editText,1,rootView,tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();
            priceKeyboard.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            // The amount keyboard (mode 2) also gets the ratio listener, whose key text goes to
            // setAmountByRatio.
            altPriceKeyboard = new KeyboardPriceUtil(getActivity(),editText,2,rootView,tradeType);
            altPriceKeyboard.disableSystemKeyboard();
            altPriceKeyboard.showKeyboard();
            altPriceKeyboard.setOnConfirmClickListener(confirmClickListener);
            altPriceKeyboard.setOnAmountClickListener(amountClickListener);
        }
    };

    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            // Confirm on either keyboard runs the same validation as the commit button.
            checkInputAndConfirm();
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String s) {
            mPriceAmountView.setAmountByRatio(s);
        }
    };
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        @Override
        public void onStockClick(String content) {
            // Tapping a five-level quote row copies that price into the price field.
            mPriceAmountView.setTradePrice(content);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_rzrq_dbphz;
    }

    @Override
    public void initViews() {
        // Lists are created before the presenters so that callbacks arriving after loadKeyValues
        // find them non-null; the first shareholder account is the default until the picker or a
        // stock lookup picks another.
        app = QlMobileApp.getInstance();
        readTradeType();
        currentStock = new StockInfo();
        holdingStocks = new ArrayList<>();
        secondaryStocks = new ArrayList<>();
        tradeDirections = new ArrayList<>();
        if(hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0723Presenter = new Trade0723Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        trade0501Presenter.eventType = 6;
        trade0715Presenter = new Trade0715Presenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        // The reply arrives in showKeyValues, which fills tradeDirections and builds the child
        // pages.
        keyValuePresenter.loadKeyValues("titles_"+"划转方向");
        // With no shareholder accounts, shareholderAccount stays null and the account label stays
        // empty.
        if (app.rzrqAccountInfo.stockHolders.size() > 0) {
            shareholderAccount = app.rzrqAccountInfo.stockHolders.get(0).holderCode;
            mTv_gzdh.setText(app.rzrqAccountInfo.stockHolders.get(0).holderType + ":" + shareholderAccount);
        }
        initTradeViews();
        bindInputListeners();
    }

    @OnClick({R2.id.rl_sub_code,R2.id.btn_sub_mr,R2.id.rl_sjwt_select,R2.id.tv_gzdh})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sub_code) {
            openCodeSearch(mTvCode.getText().toString());
        } else if (id == R.id.btn_sub_mr) {
            // 委托按钮被点击
            hideKeyboards();
            checkInputAndConfirm();
        } else if (id == R.id.tv_gzdh) {
            // The account picker is ignored while the search child reports a search in progress.
            if (searchFragment != null && searchFragment.searching) {
                return;
            }
            showAccountPicker();
        }
    }

    /**
     * Builds the order from the code text, the market of currentStock and the amount, with
     * tradeDirectionValue as the direction; onOrderResult and showMessage both hide the progress
     * bar and re-enable the button disabled before this call.
     */
    private void submitTrade() {
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = mTvCode.getText().toString();
        info.market = currentStock.market;
        info.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        trade0715Presenter.submitOrderWithCode(info, tradeDirectionValue);
    }

    /**
     * The search child is added over fl_content on the back stack, so popSearchFragment, called
     * when this fragment is hidden, removes it.
     */
    private void openCodeSearch(String s) {
        hideKeyboards();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = QLSearchCodeFragment.newInstanceForTrade(s, tradeType);
        transaction.add(R.id.fl_content, searchFragment)
                .addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Checks stop at the first failure: empty code, then a code not exactly six characters (e.g.
     * "60000"), then a zero amount; only input passing all three reaches the confirmation dialog.
     */
    private void checkInputAndConfirm() {
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showDialogMessage("请输入证券代码！");
        } else if (mTvCode.getText().toString().length() != 6) {
            showDialogMessage("证券代码不正确！");
        } else if (mPriceAmountView.getTradeAmount() == 0) {
            showDialogMessage("请输入过户数量！");
        } else {
            showOrderConfirm();
        }
    }

    /**
     * Either keyboard stays null until its field has been touched once.
     */
    private void hideKeyboards() {
        if (priceKeyboard != null) {
            priceKeyboard.hideKeyboard();
        }
        if (altPriceKeyboard != null) {
            altPriceKeyboard.hideKeyboard();
        }
    }

    private void popSearchFragment() {
        getChildFragmentManager().popBackStack();
    }
    /**
     * Without arguments tradeType stays 0.
     */
    private void readTradeType() {
        Bundle b = getArguments();
        if (b != null) {
            tradeType = b.getInt(TRADE_TYPE);
        }
    }

    /**
     * A list page is created only for a direction whose label matches one of the two recognised
     * texts, and other labels get none. Only the page at pageIndex (0 on first load) is added. For
     * example, with no recognised labels the list is empty, 0 + 1 > 0 holds, and nothing is shown.
     */
    private void setupPageFragments() {
        listFragments = new ArrayList<>();
        for (int i = 0; i < tradeDirections.size(); i++){
            if(tradeDirections.get(i).date.equals("普通 —> 信用"))
            listFragments.add(RzrqListFragment.newInstance(tradeType,120017));
            else if(tradeDirections.get(i).date.equals("信用 —> 普通"))
            listFragments.add(RzrqListFragment.newInstance(tradeType,120025));
        }

        if (pageIndex + 1 > listFragments.size()) {
            return;
        }
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.add(R.id.rl_content, listFragments.get(pageIndex));
        trans.commitAllowingStateLoss();
        shownPageIndex = pageIndex;
    }

    private void bindInputListeners() {
        mPriceAmountView.setEditTouchedListener(editTouchListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
        mPriceAmountView.setSjwtTextClickedListener(entrustTextClickListener);
    }

    /**
     * The cap is reset to "0" first, so it stays 0 unless the code text matches a cached position
     * for the current direction. The loops do not break, so the last match wins. For example,
     * direction "1" with holdingStocks holding code 123456 at currentShares "500" caps the amount
     * at 500.
     */
    private void updateMaxAmount() {
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
        if ("1".equals(tradeDirectionValue)) {
            if (holdingStocks != null && holdingStocks.size() > 0) {
                for (int i=0; i<holdingStocks.size(); i++) {
                    if (holdingStocks.get(i).stockCode.equals(
                            mTvCode.getText().toString())) {
                        mPriceAmountView.setTradeMaxAmount(
                                holdingStocks.get(i).currentShares, tradeType);
                    }
                }
            }
        }
        if ("2".equals(tradeDirectionValue)) {
            if (secondaryStocks != null && secondaryStocks.size() > 0) {
                for (int i=0; i<secondaryStocks.size(); i++) {
                    if (secondaryStocks.get(i).stockCode.equals(
                            mTvCode.getText().toString())) {
                        mPriceAmountView.setTradeMaxAmount(
                                secondaryStocks.get(i).currentShares, tradeType);
                    }
                }
            }
        }
    }


    /**
     * Called from onResume and when shown; cancelPresenterRequests undoes it on pause or hide.
     */
    private void registerPresenters() {
        trade0723Presenter.register();
        trade0501Presenter.register();
        trade0715Presenter.register();
        trade0600Presenter.register();
    }
    /**
     * Resets the code, name, price/amount and five-level views; the direction, the account and the
     * cached position lists are kept.
     */
    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mPriceAmountView.resetWithType(tradeType);
        mStockFiveView.reset();
    }

    /**
     * The name is set only if none is shown yet. Price is the first sell price when tradeType is
     * 201, else the first buy price, falling back to the last price when that yields 0; limit
     * prices follow.
     */
    private void fillStockQuote() {
        if(TextUtils.isEmpty(mTvCodeName.getText().toString()))
            mTvCodeName.setText(currentStock.stockName);
        mPriceAmountView.setPriceDots(currentStock);
        if(tradeType==201){
            mPriceAmountView.setTradePrice(currentStock.sellPrices[0]);
        }else{
            mPriceAmountView.setTradePrice(currentStock.buyPrices[0]);
        }
        if(mPriceAmountView.getTradePrice()==0){
            mPriceAmountView.setTradePrice(currentStock.nowPrice);
        }
        mPriceAmountView.setPriceDT(currentStock.downLimitPrice, getContext());
        mPriceAmountView.setPriceZT(currentStock.upLimitPrice, getContext());
        mPriceAmountView.setPriceNow((int)currentStock.nowPrice, getContext());
    }

    /**
     * Lists every shareholder account; choosing one updates the label, selectedAccountIndex and
     * shareholderAccount.
     */
    private void showAccountPicker() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for(int i=0;i<app.rzrqAccountInfo.stockHolders.size();i++)
            sheetItems.add(new SheetItem(accountLabel(i)));
        accountLabel(selectedAccountIndex);
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position,SheetItem sheetItem) {
                mTv_gzdh.setText(sheetItem.title);
                selectedAccountIndex = position;
                shareholderAccount = app.rzrqAccountInfo.stockHolders.get(position).holderCode;
            }
        });
        dialog.show();
    }

    /**
     * The dialog summarises fund account, shareholder account, code, name, amount and direction
     * label. One of its callbacks only dismisses. The other shows the progress bar, disables the
     * commit button and calls submitTrade.
     */
    private void showOrderConfirm() {

        final String orderTypeName = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> contentLines = new ArrayList<>();
        contentLines.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        contentLines.add("股东账号：" + shareholderAccount);
        contentLines.add("证券代码：" + mTvCode.getText().toString());
        contentLines.add("证券名称：" + mTvCodeName.getText().toString());
        contentLines.add("划转数量：" + mPriceAmountView.getTradeAmount());
        contentLines.add("过户类别：" + mPriceAmountView.getSjwtType());
        contentLines.add("");
        contentLines.add("您是否确认以上" + orderTypeName + "委托？");

        final DialogUtils dialog = new DialogUtils(getContext(),orderTypeName,"",contentLines,false);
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
                submitTrade();
            }
        });
    }

    /**
     * Does nothing until showKeyValues has supplied directions. A choice sets the direction label
     * and value and switches the child page to the same position. When a six-character code is
     * present, it also recomputes the cap.
     */
    private void showDirectionPicker() {
        if (tradeDirections == null || tradeDirections.size() == 0) {
            return;
        }
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for(int i=0;i<tradeDirections.size();i++)
                sheetItems.add(new SheetItem(tradeDirections.get(i).date));
        dialog.initView();
        dialog.setTitle("划转方向");
        dialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mPriceAmountView.setSjwtType(sheetItem.title);
                tradeDirectionValue = tradeDirections.get(position).stockCode;
                switchPage(position);
                if (!TextUtils.isEmpty(mTvCode.getText().toString()) &&
                        mTvCode.getText().toString().length() == 6) {
                    updateMaxAmount();
                }
            }
        });
        dialog.show();
    }

    /**
     * Null checks cover a pause or hide that comes before initViews has created these objects.
     * EventBus stays registered here; only onDetach unregisters it.
     */
    private void cancelPresenterRequests() {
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
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
    }

    /**
     * The direction row is hidden, the button shows the order-type name and the amount cap starts
     * at 0.
     */
    private void initTradeViews() {
        mPriceAmountView.setPirceType(210);
        rlSjwtSelect.setVisibility(View.GONE);
        mBtnCommit.setText(TradeInfoUitls.getOrderTypeName(tradeType));
        mPriceAmountView.setTradeMaxAmount("0", tradeType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume, so in that case registration waits for
        // onHiddenChanged(false).
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelPresenterRequests();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cached position lists are cleared on both transitions, so amount limits come only
        // from data reloaded after showing.
        secondaryStocks.clear();
        holdingStocks.clear();
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
        } else {
            popSearchFragment();
            cancelPresenterRequests();
        }
        // Child pages follow this fragment's visibility; shown, they ask their lists again, which
        // the presenters registered above listen for.
        List<Fragment> frags = getChildFragmentManager().getFragments();
        setFragmentsHidden(frags, hidden);
    }

    /**
     * Empty values leave tradeDirections empty, so no pages are built and the direction picker
     * stays closed.
     */
    @Override
    public void showKeyValues(List<TradeListBean> values, String titleName) {
        tradeDirections = values;
        if (values.size() > 0) {
            mPriceAmountView.setSjwtType(values.get(0).date);
            tradeDirectionValue = tradeDirections.get(0).stockCode;
            setupPageFragments();
        }
    }
    /**
     * pageIndex is stored even when nothing switches. Example with two pages: shown 0, picked 1,
     * so 1 + 1 = 2 is not above 2, page 0 is hidden, page 1 is shown and shownPageIndex becomes 1.
     * Picking 2 with two pages changes nothing on screen.
     */
    private void switchPage(int pageIndex) {
        this.pageIndex = pageIndex;
        if (this.pageIndex == shownPageIndex) {
            return;
        }

        int index = this.pageIndex + 1;
        if (index > listFragments.size()) {
            return;
        }
        switchFragment(listFragments.get(shownPageIndex),
                listFragments.get(this.pageIndex));
        shownPageIndex = this.pageIndex;
    }
    /**
     * A page is added to rl_content on its first visit and only shown after that, so each page
     * keeps its state between switches.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.rl_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Replies with another request type are ignored. When isHsl is false, the reply becomes
     * currentStock and refreshes price and cap. The five-level view updates only once a name is
     * shown.
     */
    @Override
    public void showStock(boolean isHsl, StockInfo stockInfo) {
        if (stockInfo.requestType != 10) {
            return;
        }
        if (!isHsl) {
            currentStock = stockInfo;
            fillStockQuote();
            updateMaxAmount();
        }
        if (!TextUtils.isEmpty(mTvCodeName.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
    }

    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        secondaryStocks.addAll(stocks);
        updateMaxAmount();
    }

    @Override
    public void showStockList(List<TradeStockInfo> stocks) {
        holdingStocks.addAll(stocks);
        updateMaxAmount();
    }

    /**
     * A success message appears only when a contract number came back. Either way,
     * RefreshListEvent is posted with tradeType and the inputs are cleared.
     */
    @Override
    public void onOrderResult(OrderAnserBean result) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
        if (!TextUtils.isEmpty(result.contractNo)) {
            showDialogMessage("划转成功，合同号为：" + result.contractNo);
        }
        clearInputs();
    }

    /**
     * The quote is still requested, and the account is chosen from the market derived from the
     * code text.
     */
    @Override
    public void onError2(String s) {
        requestQuote(currentStock.market, currentStock.code);
        selectAccountByType(TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
    }

    /**
     * Resets progress and button as onOrderResult does, then shows the message, clears the inputs
     * and hides both keyboards.
     */
    @Override
    public void showMessage(String message) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showDialogMessage(message);
        clearInputs();
        hideKeyboards();
    }

    /**
     * A non-zero market in the reply picks the account; 0 falls back to the market derived from
     * the code text.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stocks) {
        lastTradeStockInfo = stocks;
        requestQuote(currentStock.market, currentStock.code);
        if (lastTradeStockInfo.market != 0) {
            selectAccountByType(lastTradeStockInfo.market);
        } else {
            selectAccountByType(
                    TradeInfoUitls.getMarketTypeByCode(mTvCode.getText().toString()));
        }
    }

    // Cancels any pending quote request before issuing a new one with the same request type
    private void requestQuote(byte marketType, String stockCode) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(marketType, stockCode, this, 10);
    }

    @Override
    public void showEmpty() {
    }

    /**
     * The label is holderType, a colon, then holderCode.
     */
    private String accountLabel(int index) {
        if (app.rzrqAccountInfo.stockHolders.size() > index) {
            // Side effect: this also overwrites shareholderAccount with the account at index, so
            // the picker sets it back to the selected account after building its list. An index
            // past the end returns "" and leaves the field untouched.
            shareholderAccount = app.rzrqAccountInfo.stockHolders.get(index).holderCode;
            return app.rzrqAccountInfo.stockHolders.get(index).holderType + ":" + shareholderAccount;
        }
        return "";
    }

    /**
     * Falls back to index 0, then takes the first account whose market equals type. For example,
     * markets [1, 2] with type 2 give index 1. Through accountLabel this also sets
     * shareholderAccount, and with no accounts the label is empty.
     */
    private void selectAccountByType(int type) {
        selectedAccountIndex = 0;
        mTv_gzdh.setText(accountLabel(selectedAccountIndex));
        for (int i=0; i< app.rzrqAccountInfo.stockHolders.size(); i++) {
            if (type == app.rzrqAccountInfo.stockHolders.get(i).market) {
                selectedAccountIndex = i;
                mTv_gzdh.setText(accountLabel(selectedAccountIndex));
                break;
            }
        }
    }

    private void showDialogMessage(String message) {
        showDialog(getContext(),"提示",message);
    }

    /**
     * tradeType ties the instance to its events: both subscribers drop events for any other trade
     * type.
     */
    public static RzrqDbphzFragment newInstance(int tradeType) {
        RzrqDbphzFragment fragment = new RzrqDbphzFragment();
        Bundle args = new Bundle();
        args.putInt(TRADE_TYPE, tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The switch has only a default branch, so every position goes through the check against
     * tradeType. A TradeStockInfo payload replaces the inputs and queries the position. It also
     * sets currentStock's code and market, which later quote requests read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem clickItem) {
        final int position = clickItem.getPosition();
        switch (position) {

            default:
                if (tradeType != position) {
                    break;
                }
                Object data = clickItem.getData();
                if (data instanceof TradeStockInfo) {
                    TradeStockInfo stockInfo = (TradeStockInfo) data;
                    clearInputs();
                    mTvCode.setText(stockInfo.stockCode);
                    mTvCodeName.setText(stockInfo.stockName);
                    trade0600Presenter.queryByCodeAndAccountType(stockInfo.stockCode, "trade_query_rzrq", stockInfo.market);
                    currentStock.code = stockInfo.stockCode;
                    currentStock.market = (byte) TradeInfoUitls.getTradeMarket(stockInfo.market, currentStock.code);
                    updateMaxAmount();
                }
                break;
        }
    }

    /**
     * Ignored for another trade type or an empty code. A market of 0 is derived from the code
     * before the query. currentStock gets the code and market so that later quote requests use
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte)TradeInfoUitls.getTradeMarket(0, event.stockCode);
        }
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        trade0600Presenter.queryByMarket(event.stockCode, event.market, event.flag, "trade_query_rzrq");

        currentStock.code = event.stockCode;
        currentStock.market = event.market;
    }

}
