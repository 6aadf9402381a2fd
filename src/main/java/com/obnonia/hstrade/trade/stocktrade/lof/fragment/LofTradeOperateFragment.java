/*
 * Entry screen for LOF fund orders, with the mode set by the tradeType argument: 149 subscribes by
 * amount (申购), 150 redeems shares (赎回) and 151 subscribes during the offering (认购) by price plus
 * amount or shares. A product code comes in from the search fragment through StockChangeEvent, or
 * from the entrust list through ListItemClickItem. Product details arrive in showStockInfo2, which
 * loads the fund outline and risk content, the available balance or shares, and a starting price.
 * The commit button validates the input and, for 149 and 151, walks the optional outline and risk
 * dialogs. It then shows a confirmation dialog whose accept path calls submitOrder, and
 * onOrderAnswer or showError2 ends the busy state. Presenters and the EventBus subscription are
 * registered in attachPresenters while the fragment is resumed and not hidden, and unregistered on
 * pause or hide.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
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
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LofTradeOperateFragment extends TradeBaseFragment implements ITrade0502View, ITrade0600View, ITrade0501View, ITrade0300View, ITrade0636View, IClickCallBack, IFundTradeClickCallBack, ITrade0149View, IHq10View, ITrade0500View {
    private static final String TAG = LofTradeOperateFragment.class.getSimpleName();

    @BindView(R2.id.mpb)
    ProgressBar mpb;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_pre_value)
    TextView mTvPreValue;
    @BindView(R2.id.tv_dynamic_value)
    TextView mTvDynamicValue;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.rl_sub_code)
    LinearLayout _rlsubcode;

    @BindView(R2.id.tradeAmountView)
    TradeAmountView tradeAmountView;
    @BindView(R2.id.ll_sz_aviable)
    LinearLayout llSzAviable;
    @BindView(R2.id.sz_avialbe)
    TextView szAvialbe;

    /**
     * Read from the "trade_type" argument in initViews; every switch in this class branches on
     * 149, 150 or 151, and any other value hits no case.
     */
    private int tradeType;
    private int listId;
    /**
     * True only when applyShareMode picked share entry (tradeType 151 with market 2); it switches
     * showMoneyInfo to the separate szAvialbe label and relabels the amount line in the 151
     * confirmation dialog.
     */
    private boolean isShareMode;

    private Trade0600Presenter trade0600Presenter;
    private Trade0502Presenter trade0502Presenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0300Presenter trade0300Presenter;
    private Trade0636Presenter trade0636Presenter;
    private Trade0149Presenter trade0149Presenter;
    private Trade0500Presenter trade0500Presenter;

    /**
     * The product being traded. It is replaced wholesale by showStockInfo2; showConfirmDialog and
     * submitOrder then overwrite its code, amount and price from the inputs just before
     * submission.
     */
    private TradeStockInfo selectedStock;
    /**
     * Holdings delivered by showStocks2; refreshAvailableAmount reads a matching entry's
     * currentShares from here.
     */
    private List<TradeStockInfo> stockList;

    /**
     * Taken from the app-wide account info in initViews, so it is the same list instance held
     * there.
     */
    private List<AccountInfo.StockHolderInfo> stockHolderList;
    /**
     * Cached position in stockHolderList used by findShareholderCode; it starts at 0 and only
     * moves when a main holder for another market is found.
     */
    private int holderIndex;

    private QlgSdkGetHqService hqService;
    private QLSearchCodeFragment searchCodeFragment;

    /**
     * Last quote accepted by showStock; it is kept only when the quote came back without error.
     */
    private StockInfo stockInfo;

    /**
     * Both values go into the arguments bundle under the keys that initViews reads back; without
     * arguments, tradeType and listId stay 0.
     */
    public static LofTradeOperateFragment newInstance(int tradeType, int listId) {
        LofTradeOperateFragment fragment = new LofTradeOperateFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_lof_trade_operate;
    }

    /**
     * All presenters are built here before the arguments are read, so attachPresenters and
     * detachPresenters can rely on them afterwards. tradeType must be set before setPriceEditHint
     * and setupViewByTradeType, which both depend on it.
     */
    @Override
    public void initViews() {
        selectedStock = new TradeStockInfo();
        stockList = new ArrayList<>();

        trade0600Presenter = new Trade0600Presenter(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        trade0636Presenter = new Trade0636Presenter(this);
        trade0149Presenter = new Trade0149Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);

        // The quote service is looked up through ARouter only once and then reused; showStockInfo2
        // and detachPresenters call it with request id 10.
        if (null == hqService) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        trade0501Presenter.eventType = 2;

        stockHolderList = QlMobileApp.getInstance().stockAccountInfo.stockHolders;

        Bundle arguments = getArguments();
        if (null != arguments) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");
        }

        tradeAmountView.setPriceEditHint(tradeType);
        setupViewByTradeType();
        showEntrustListFragment();
        setupAmountWatcher();
    }

    /**
     * Presenter error callback; it shows the text in a plain 提示 dialog and leaves the progress bar
     * and commit button as they are.
     */
    @Override
    public void onError2(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * Stores the holdings list and at once looks up the selected code in it, so the available
     * shares follow whichever arrives last: the stock or the list.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        stockList = stocks;
        refreshAvailableAmount();
    }

    /**
     * With no data, the price field falls back to "1.000", the same default showStock uses for
     * 151.
     */
    @Override
    public void showEmpty() {
        tradeAmountView.setPrice("1.000");
    }

    /**
     * Ignores the text it receives and goes straight to the confirmation dialog, so whichever
     * presenter answers here moves the flow from the fund checks to final confirmation.
     */
    @Override
    public void showMessage(String success) {
        showConfirmDialog();
    }

    /**
     * The code row opens the search fragment seeded with the current code; commit hides the
     * keyboard first, then validates.
     */
    @OnClick({R2.id.rl_sub_code, R2.id.btn_commit})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_sub_code) {
            showSearchCodeFragment(mTvCode.getText().toString());
        } else if (i == R.id.btn_commit) {
            hideSoftInput();
            checkInputAndConfirm();
        }
    }

    /**
     * Both the search fragment and this screen key events by trade type, so an event whose
     * changeValue differs from tradeType belongs to another tab and is dropped; an empty code is
     * also ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }

        L.log(TAG, " StockChangeEvent--->zqdm:" + event.stockCode + " market:" + event.market);
        String zqdm = event.stockCode;
        if (TextUtils.isEmpty(zqdm)) {
            return;
        }

        resetAmountUnit();
        mTvCode.setText(zqdm);
        mTvName.setText(event.stockName);

        // The presenter is registered here as well as in attachPresenters, before the query with
        // filter value 20 goes out.
        trade0600Presenter.register();
        int tradeMarket = TradeInfoUitls.getTradeMarketByCode(zqdm, event.market, event.flag);
        trade0600Presenter.queryWithFilter(zqdm, 20, tradeMarket, tradeType);
        // This clears the name set a few lines above along with the amount fields, so after a code
        // change only the new code stays on screen.
        clearNameAndAmount();
    }

    /**
     * Every show or hide wipes the code, name and amounts. The child fragments get the same hidden
     * state, and presenters follow visibility, so a hidden tab holds no registrations.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        clearStockInput();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        setFragmentsHidden(fragments, hidden);
        if (!hidden) {
            attachPresenters();
        } else {
            detachPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        detachPresenters();
    }

    /**
     * onResume only re-attaches while visible, because a hidden tab is attached later by
     * onHiddenChanged(false); this pairs with onPause always detaching.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            attachPresenters();
        }
    }

    /**
     * Callback from the fund outline dialog opened in checkFundOutlineThenConfirm. After closing
     * the outline it moves to the risk dialog when that is enabled and has content, otherwise to
     * confirmation. Reached with no outline dialog showing, it only shows the agreement tip.
     */
    @Override
    public void onCancel() {
        if (FundUtil.Companion.isOutlineDialogShowing()) {
            FundUtil.Companion.dismissOutlineDialog();
            if (QlMobileApp.getInstance().isShowFirstFloorRisk && !TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
                FundUtil.Companion.showRiskDialog(context, this);
            } else {
                showConfirmDialog();
            }
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onConfirm() {

    }

    /**
     * Callback from the risk dialog. It closes the dialog and submits the risk trade for the
     * selected stock through trade0149Presenter. If the risk dialog is not showing, it only shows
     * the agreement tip, as onCancel does.
     */
    @Override
    public void onBuyClick(int questType) {
        if (FundUtil.Companion.isRiskDialogShowing()) {
            FundUtil.Companion.dismissRiskDialog();
            FundUtil.Companion.submitRiskTrade(selectedStock.stockCode, selectedStock.questType, tradeType, trade0149Presenter, false, 2);
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onSellClick(int questType) {

    }

    private void showDialogMessage(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * Names get a smaller text size (13 instead of 15) when the code is longer than 8 characters.
     * The fund outline and risk content are reset and re-requested through trade0636Presenter for
     * every new product.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        selectedStock = stockInfo;
        mTvName.setText(stockInfo.stockName);
        if (!TextUtils.isEmpty(stockInfo.stockCode) && stockInfo.stockCode.length() > 8) {
            mTvName.setTextSize(13);
        } else
            mTvName.setTextSize(15);

        mTvPreValue.setText(stockInfo.preValue);
        mTvDynamicValue.setText(stockInfo.dynamicValue);

        FundUtil.Companion.resetContents();
        FundUtil.Companion.submitOutlineTrade(stockInfo.stockCode, tradeType, trade0636Presenter, false, stockInfo.questType, 2);

        // Only redemption (150) works in shares. It starts at "0" and takes currentShares from the
        // holdings list when the code is found there. The other types ask trade0502Presenter for
        // the default query instead.
        if (tradeType != 150) {
            trade0502Presenter.queryDefault();
        } else {
            tradeAmountView.setAvailableAmount("0");
            refreshAvailableAmount();
        }


        // The market derived from questType and code decides amount or share entry for 151;
        // showStock applies it again with the market from the quote.
        int market = TradeInfoUitls.getTradeMarket(stockInfo.questType, stockInfo.stockCode);
        applyShareMode(market);

        // Any pending quote request with id 10 is cancelled before the price is chosen. The order
        // is preset price, then reference price, then a fresh quote whose answer reaches
        // showStock. A value of "0" counts as absent, so "0" with a reference price of "1.050"
        // ends up as 1.050.
        hqService.cancelRequest(10);
        if (!TextUtils.isEmpty(stockInfo.presetPrice) && Double.valueOf(stockInfo.presetPrice) != 0) {
            tradeAmountView.setPrice(stockInfo.presetPrice);
        } else if (!TextUtils.isEmpty(stockInfo.referencePrice) && Double.valueOf(stockInfo.referencePrice) != 0) {
            tradeAmountView.setPrice(stockInfo.referencePrice);

        } else
            hqService.requestStockInfo(market, stockInfo.stockCode, this, 10);
    }


    /**
     * Clears the code, the name and everything in the amount view, which includes the price, the
     * amount and the available value.
     */
    private void clearStockInput() {
        mTvCode.setText("");
        mTvName.setText("");
        tradeAmountView.clear();
    }

    /**
     * 校验输入后提交委托
     */
    private void checkInputAndConfirm() {
        // Each type needs a code of exactly 6 characters and a non-zero amount, and 151 also needs
        // a non-zero price; "16100" fails with the code message. Type 150 skips the fund outline
        // and risk checks and goes straight to confirmation.
        String code = mTvCode.getText().toString();

        switch (tradeType) {
            case 149:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showDialogMessage("请输入正确的申购代码");
                } else if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showDialogMessage("请输入申购金额");
                } else {
                    checkFundOutlineThenConfirm();
                }
                break;
            case 150:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showDialogMessage("请输入正确的赎回代码");
                } else if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showDialogMessage("请输入赎回份额");
                } else {
                    showConfirmDialog();
                }
                break;
            case 151:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showDialogMessage("请输入正确的认购代码");
                } else if (TextUtils.isEmpty(tradeAmountView.getPrice()) || Double.parseDouble(tradeAmountView.getPrice()) == 0) {
                    showDialogMessage("请输入认购价格");
                } else if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showDialogMessage("请输入认购金额");
                } else {
                    checkFundOutlineThenConfirm();
                }
                break;
        }
    }


    /**
     * Each dialog is shown only when its flag is on and its content was loaded by showFundSummary.
     * The outline comes first, then the risk dialog, and their callbacks (onCancel, onBuyClick)
     * continue the chain; when neither applies, confirmation opens directly.
     */
    private void checkFundOutlineThenConfirm() {
        if (QlMobileApp.getInstance().isShowFundOutline && !TextUtils.isEmpty(FundUtil.Companion.getOutlineContent())) {
            FundUtil.Companion.showOutlineDialog(context, this);
        } else if (QlMobileApp.getInstance().isShowFirstFloorRisk && !TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
            FundUtil.Companion.showRiskDialog(context, this);
        } else {
            showConfirmDialog();
        }
    }


    /**
     * The available value is accepted only if it parses as a whole number. "1200" is shown as is,
     * while "12.5" or "" throws and leaves the field empty.
     */
    @Override
    public void showMessage8(String units) {
        try {
            Long.parseLong(units);
            tradeAmountView.setAvailableAmount(units);

        } catch (Exception e) {
            tradeAmountView.setAvailableAmount("");
        }
    }


    /**
     * Any SuitableEvent only hides the progress bar; the commit button is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        mpb.setVisibility(View.GONE);
    }

    /**
     * The position is compared with tradeType to filter events by tab, as in the StockChangeEvent
     * handler. Only the code and name fields are filled; selectedStock is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem itemClickItem) {
        int position = itemClickItem.getPosition();

        if (position != tradeType) {
            return;
        }

        Object object = itemClickItem.getData();
        if (object instanceof MDBFNew) {
            MDBFNew mdbfNew = (MDBFNew) object;

            TradeStockInfo stockInfo = HVSItemData.readStockInfoWithAccount(mdbfNew, itemClickItem.getSubPosition());
            clearStockInput();
            mTvCode.setText(stockInfo.stockCode);
            mTvName.setText(stockInfo.stockName);
        }
    }

    /**
     * Redemption ignores cash balances. An entry whose currency matches the stock's writes the
     * available amount and stops. When the stock currency is "0", a currency "1" entry is also
     * written but the loop goes on, so a later exact match overwrites it.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbf) {
        if (tradeType != 150) {
            for (int i = 0; i < moneyList.size(); i++) {
                MoneyInfoBean moneyInfo = moneyList.get(i);
                if (TextUtils.equals(selectedStock.currency, "0")
                        && TextUtils.equals(moneyInfo.currency, "1")) {
                    if (isShareMode) {
                        szAvialbe.setText(moneyInfo.available);
                    } else {

                        tradeAmountView.setAvailableAmount(moneyInfo.available);

                    }
                } else if (TextUtils.equals(selectedStock.currency, moneyInfo.currency)) {
                    if (isShareMode) {
                        szAvialbe.setText(moneyInfo.available);
                    } else {
                        tradeAmountView.setAvailableAmount(moneyInfo.available);
                    }
                    return;
                }
            }
        }
    }


    /**
     * Ends the busy state that showConfirmDialog's accept path set. It shows the entrust number
     * only when one came back, then clears the inputs in both cases.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);

        if (orderAnserBean.entrustNo != null)
            showDialogMessage("委托已发送，委托编号" + orderAnserBean.entrustNo);

        clearStockInput();
    }

    private void clearNameAndAmount() {
        mTvName.setText("");
        tradeAmountView.clear();
    }

    /**
     * The search fragment is stacked over fl_content with a back-stack entry, so the back key pops
     * it. Its searching flag is set after the commit, on the instance just created.
     */
    private void showSearchCodeFragment(String code) {
        hideSoftInput();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();
        searchCodeFragment.searching = true;
    }



    /**
     * The code and amount are copied into selectedStock before the dialog opens, so submitOrder
     * sends what was displayed. For 151, the amount line is labelled 份额 (shares) or 金额 (amount)
     * according to isShareMode.
     */
    private void showConfirmDialog() {
        List<String> items = new ArrayList<>();

        String title = "";
        selectedStock.stockCode = mTvCode.getText().toString();
        selectedStock.amount = tradeAmountView.getAmount();
        switch (tradeType) {
            case 149:
                items.add("委托类别：申购");
                items.add("产品代码：" + mTvCode.getText().toString());
                items.add("产品名称：" + mTvName.getText().toString());
                items.add("申购金额：" + tradeAmountView.getAmount());
                items.add("");
                title = " LOF申购";
                break;
            case 150:
                items.add("委托类别：赎回");
                items.add("产品代码：" + mTvCode.getText().toString());
                items.add("产品名称：" + mTvName.getText().toString());
                items.add("赎回份额：" + tradeAmountView.getAmount());
                items.add("");
                title = "LOF赎回";
                break;
            case 151:
                items.add("委托类别：LOF认购");
                items.add("基金代码：" + mTvCode.getText().toString());
                items.add("基金名称：" + mTvName.getText().toString());
                items.add("认购价格：" + tradeAmountView.getPrice());
                if (isShareMode) {
                    items.add("认购份额：" + tradeAmountView.getAmount());
                } else {
                    items.add("认购金额：" + tradeAmountView.getAmount());
                }
                items.add("");
                title = "LOF认购";
                break;
        }

        items.add("确认委托吗？");

        DialogUtils dialog = new DialogUtils(getContext(), title, "", items, false);
        dialog.show();
        // In this dialog, onCancel is the path that submits. It shows progress, disables the
        // commit button until onOrderAnswer or showError2, then calls submitOrder, while onConfirm
        // only closes the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrder();
            }
        });
    }



    /**
     * Failure path of the order flow; it restores the progress bar and commit button that
     * showConfirmDialog changed, then shows the error.
     */
    @Override
    public void showError2(String error) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showDialogMessage(error);
    }


    /**
     * Each presenter is null-checked, so this can run before initViews has created them. The
     * pending quote request with id 10 is cancelled too, so its answer does not reach showStock.
     */
    private void detachPresenters() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }

        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }

        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }

        if (trade0300Presenter != null) {
            trade0300Presenter.unregister();
        }

        if (trade0636Presenter != null) {
            trade0636Presenter.unregister();
        }

        if (trade0149Presenter != null) {
            trade0149Presenter.unregister();
        }

        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }

        if (hqService != null) {
            hqService.cancelRequest(10);
        }
    }

    /**
     * trade0500Presenter is not registered here; queryAvailableAmount registers it right before
     * each use.
     */
    private void attachPresenters() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        trade0600Presenter.register();
        trade0502Presenter.register();
        trade0501Presenter.register();
        trade0300Presenter.register();
        trade0636Presenter.register();
        trade0149Presenter.register();
    }

    /**
     * Saves the outline and risk content that checkFundOutlineThenConfirm and onCancel test for
     * emptiness before showing their dialogs.
     */
    @Override
    public void showFundSummary(FundSumarryInfoAddr fundSumarryInfo) {
        FundUtil.Companion.setOutlineContent(fundSumarryInfo.getOfTipUrl());
        FundUtil.Companion.setRiskContent(fundSumarryInfo.getSignFundRiskUrl());
    }

    /*重置单位*/
    private void resetAmountUnit() {
        // Called on every new code from search. It goes back to unit "100" and hides the
        // share-mode label, but isShareMode keeps its value until applyShareMode runs again.
        tradeAmountView.setAmountUnit("100");
        llSzAviable.setVisibility(View.GONE);
    }

    /**
     * Errors are ignored, so the fields keep their values. For 151 the price is the latest price,
     * else the previous close, else "1.000" when both are 0, formatted with the quote's decimals
     * for both precisions.
     */
    @Override
    public void showStock(boolean isError, StockInfo stockInfo) {

        if (!isError) {
            this.stockInfo = stockInfo;

            if (tradeType == 151) {

                String price = "1.000";

                if (this.stockInfo.latestPrice != 0) {
                    price = NumConverter.formatPrice((int) this.stockInfo.latestPrice, this.stockInfo.decimals, this.stockInfo.decimals);

                } else if (this.stockInfo.preClosePrice != 0) {

                    price = NumConverter.formatPrice((int) this.stockInfo.preClosePrice, this.stockInfo.decimals, this.stockInfo.decimals);
                }

                tradeAmountView.setPrice(price);
            }
            applyShareMode(stockInfo.market);

        }
    }

    /**
     * 查询可用金额
     * 当手动输入交易价格时直接查询
     * 价格清空时直接显示‘--’
     */
    private void setupAmountWatcher() {
        // Price edits trigger a query only for 151 when selectedStock.questType is 2. An empty
        // price shows "--" rather than querying, and amount edits do nothing.
        tradeAmountView.setEditTextWatcher(new TradeAmountView.IEditTextWatcher() {
            @Override
            public void onPriceChanged(String price) {
                if (tradeType == 151 && selectedStock.questType == 2) {
                    if (TextUtils.isEmpty(price)) {
                        tradeAmountView.setAvailableAmount("--");
                    } else {
                        queryAvailableAmount(price);
                    }
                }
            }

            @Override
            public void onAmountChanged(String amount) {
            }
        });
    }

    /**
     * 查询可用金额
     */
    private void queryAvailableAmount(String price) {
        // A fresh entrust object is built so the query does not touch selectedStock. A questType
        // of 0 is replaced by the type derived from the code, and the shareholder code is chosen
        // for that type.
        TradeStockInfo entrust = new TradeStockInfo();
        entrust.stockCode = selectedStock.stockCode;
        entrust.price = price;
        entrust.market = selectedStock.market;
        entrust.questType = selectedStock.questType;
        if (entrust.questType == 0) {
            entrust.questType = TradeInfoUitls.getMarketTypeByCode(entrust.stockCode);
        }
        entrust.holderCode = findShareholderCode(entrust.questType);

        trade0500Presenter.register();
        trade0500Presenter.submitStockTrade(entrust, tradeType);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // Only 151 sends the entered price; 149 and 150 always send "1". The order goes out
        // through trade0300Presenter with the current tradeType.
        if (tradeType == 151) {
            selectedStock.price = tradeAmountView.getPrice();
        } else
            selectedStock.price = "1";
        trade0300Presenter.resubmitStockOrder(selectedStock, tradeType);
    }

    /**
     * 跟据市场类别查询股东代码
     */
    private String findShareholderCode(int market) {
        // The cached holder is reused when its market matches. Otherwise the first main holder
        // (isMainHolder == 1) for the market is searched for and cached. With holders [A: market
        // 1, main; B: market 2, main], holderIndex 0 and market 2, the result is B and holderIndex
        // becomes 1. If no main holder matches, the old holderIndex is kept and its code returned.
        if (stockHolderList.get(holderIndex).market == market) {
            return stockHolderList.get(holderIndex).holderCode;
        } else {
            for (int i = 0; i < stockHolderList.size(); i++) {
                if (market == stockHolderList.get(i).market && stockHolderList.get(i).isMainHolder == 1) {
                    holderIndex = i;
                    break;

                }
            }

            return stockHolderList.get(holderIndex).holderCode;

        }

    }

    /**
     * 从持仓列表中取选中代码的可用数量
     */
    private void refreshAvailableAmount() {
        // Nothing happens unless both the list and a selected code are present. The first entry
        // with an equal code wins, and if none matches the available field keeps its last value.
        if (stockList != null && selectedStock != null && !TextUtils.isEmpty(selectedStock.stockCode)) {
            for (int i = 0; i < stockList.size(); i++) {
                if (selectedStock.stockCode.equals(stockList.get(i).stockCode)) {
                    tradeAmountView.setAvailableAmount(stockList.get(i).currentShares);
                    break;
                }
            }
        }
    }

    /**
     * replace rather than add, so calling this again swaps in a new entrust list instead of
     * stacking one.
     */
    private void showEntrustListFragment() {
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, StockListNewEntrustFragment.newInstance(tradeType, listId)).commit();
    }

    /**
     * 指定应用模式，区分金额与份额
     */
    private void applyShareMode(int market) {
        // Only 151 switches modes. Market 1 means amount entry in steps of "100" with the extra
        // label hidden; market 2 means share entry in steps of "1" with the label shown. Any other
        // market leaves the current mode as it is.
        if (tradeType == 151) {
            if (market == 1) {
                tradeAmountView.setAmountHint("认购金额");
                tradeAmountView.setAvailableText("可认金额");
                tradeAmountView.setAmountUnit("100");
                llSzAviable.setVisibility(View.GONE);
                tradeAmountView.setSzLof(false);
                isShareMode = false;

            } else if (market == 2) {
                tradeAmountView.setAmountHint("认购份额");
                tradeAmountView.setAvailableText("可认份额");
                llSzAviable.setVisibility(View.VISIBLE);
                tradeAmountView.setAmountUnit("1");
                tradeAmountView.setSzLof(true);
                isShareMode = true;

            }
        }
    }

    /**
     * Type 150 also recolours the button, amount view and code row. All types finish with amount
     * unit "100", which applyShareMode may change later for 151.
     */
    private void setupViewByTradeType() {
        switch (tradeType) {
            case 149:
                tradeAmountView.setAvailableText("可申金额");
                break;

            case 150:
                tradeAmountView.setAmountHint("赎回份额");
                mBtnCommit.setText("赎回");
                mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
                tradeAmountView.setAvailableText("可赎份额");
                tradeAmountView.setBScolor(150);
                _rlsubcode.setBackgroundResource(R.drawable.bg_rectangle_blue);
                break;

            case 151:
                tradeAmountView.setAmountHint("认购金额");
                tradeAmountView.setAvailableText("可认金额");
                mBtnCommit.setText("认购");
                break;

            default:
                break;
        }

        tradeAmountView.setAmountUnit("100");
    }


}
