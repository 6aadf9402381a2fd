/*
 * Runs one fund order-entry tab: subscribe (132), redeem (133) or offer subscription (134), chosen
 * by the fund type in its arguments. A six-character code triggers a fund query. The reply fills
 * the name and price, plus an available figure: the currency "1" cash balance for 132 and 134, or
 * the fund's shares for 133. Submitting checks the code and amount, may show a fund outline (132
 * and 134), then builds currentFund from the views and asks for confirmation before the 1300
 * presenter sends it. Presenters and the EventBus registration follow visibility; sticky
 * PagerChangeInfoEvent posts share the chosen fund (action 1) or a sent order (action 3), and
 * action 2 from elsewhere refills the code here.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseLazyFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr;
import com.obnonia.hstrade.trade.stocktrade.fund.event.PagerChangeInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.event.QuietEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0636Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1300Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1304Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1501Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1520Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.utils.FundUtil;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1300View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1501View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1520View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements each presenter's view interface so every query reports back here; IClickCallBack lets
 * this fragment serve as the outline dialog's callback.
 */
public class FundTradeOperateFragment extends TradeBaseLazyFragment
        implements IStockKeyValueView, ITrade1304View, ITrade0502View, ITrade1300View,
        ITrade1501View, ITrade1520View, ITrade0636View, IClickCallBack {

    private static final String TAG = FundTradeOperateFragment.class.getSimpleName();
    /**
     * Given a blue background only for type 133 in setupViewsByType.
     */
    @BindView(R2.id.rl_sub_code)
    LinearLayout _rlsubcode;
    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade0502Presenter trade0502Presenter;
    private Trade1300Presenter trade1300Presenter;
    private Trade1304Presenter trade1304Presenter;
    private Trade1501Presenter trade1501Presenter;
    private Trade1520Presenter trade1520Presenter;
    private Trade0636Presenter trade0636Presenter;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.ll_repurchase_flag)
    LinearLayout mLlRepurchaseFlag;
    @BindView(R2.id.tv_code_name)
    TextView mTvName;
    @BindView(R2.id.tv_pre_price)
    TextView mTvPrePrice;
    @BindView(R2.id.tv_repurchase_flag)
    TextView mTvRepurchaseFlag;
    @BindView(R2.id.trade_amount_view)
    TradeAmountView tradeAmountView;
    /**
     * Records the position of the latest ListItemClickItem, stored before the type filter runs.
     */
    private int eventType = -1;
    /**
     * Field id to value for the last list record picked; showConfirmDialog reads ids 429 and 436
     * from it. It stays null until a record arrives.
     */
    private HashMap<Integer, String> fieldValueMap;
    /**
     * The fund the order is built from. showFund replaces it with each queried fund, and
     * showConfirmDialog overwrites its code, name and amount from the views.
     */
    private FundBean currentFund;
    /**
     * Read from the "fund_type" argument in initData, and 0 when there are no arguments. Every
     * event handler ignores events for another type.
     */
    private int fundType;
    private List<FundBean> fundList;
    /**
     * Large-redemption flag rows: each row's date is shown as the label, and its stockCode is sent
     * as largeRedeemFlag.
     */
    private List<TradeListBean> tradeList;
    /**
     * Index into tradeList chosen in the flag dialog; 0 picks the first row by default.
     */
    private int selectedIndex = 0;

    public FundTradeFragment fundTradeFragment;

    /**
     * The fund type travels in the arguments and is read in initData. The risk dialog is shown
     * through getParentFragment(), the FundTradeFragment that pages this one, since the plain field
     * is null in an instance the system recreates.
     */
    public static FundTradeOperateFragment newInstance(int fundType, FundTradeFragment fundTradeFragment) {
        FundTradeOperateFragment fragment = new FundTradeOperateFragment();
        fragment.fundTradeFragment = fundTradeFragment;
        Bundle args = new Bundle();
        args.putInt("fund_type", fundType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This fragment is the callback passed to showOutlineDialog. If the outline is still open,
     * closing it moves on to the order confirmation; otherwise the agreement tip is shown.
     */
    @Override
    public void onCancel() {
        if (FundUtil.Companion.isOutlineDialogShowing()) {
            FundUtil.Companion.dismissOutlineDialog();
            showConfirmDialog();
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onConfirm() {

    }

    /**
     * 绑定输入框监听器
     */
    private void bindCodeWatcher() {
        mEtCode.addTextChangedListener(codeTextWatcher);
    }

    /**
     * Clicks are debounced twice, by the binding's DebouncingOnClickListener and by
     * TradeUtils.isFrequentCall. Tapping the name label puts the cursor back in the code field.
     */
    @OnClick({R2.id.tv_repurchase_flag, R2.id.btn_commit, R2.id.tv_code_name})
    public void onClick(View v) {
        if (TradeUtils.isFrequentCall()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_repurchase_flag) {
            showRepurchaseFlagDialog();
        } else if (id == R.id.btn_commit) {
            hideKeyboard();
            submitOrder();
        } else if (id == R.id.tv_code_name) {
            showSoftInputFor(mEtCode);
        }
    }

    /**
     * Drops presenter and EventBus registrations whenever the page leaves view, so replies stop
     * reaching a page that is not shown.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        releasePresenters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_fund_trade_operate;
    }

    /**
     * The lazy first load.
     */
    @Override
    public void loadData() {
        if (!EventBus.getDefault().isRegistered(this)) {//注册eventbus
            EventBus.getDefault().register(this);
        }
        // initData must come first because it creates the presenters that registerPresenters
        // registers. The isRegistered guard is needed because EventBus throws when the same
        // subscriber registers twice.
        initData();
        registerPresenters();
        ((FundTradeFragment) getParentFragment()).showRiskDialog(fundType);
    }

    /**
     * Inputs are cleared on both hide and show. Showing re-registers and repeats the parent's risk
     * dialog for this type; hiding releases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearInputs();
        if (!hidden) {
            registerPresenters();
            ((FundTradeFragment) getParentFragment()).showRiskDialog(fundType);
        } else {
            releasePresenters();
        }
    }

    /**
     * Includes the order number when the reply has one. It then tells sibling pages an order went
     * out (action 3) and clears the form.
     */
    @Override
    public void onOrderResult(OrderAnserBean orderAnser) {
        String message = "";
        if (orderAnser.orderNo != null) {
            message = "委托已发送，委托编号" + orderAnser.orderNo;
        } else {
            message = "委托已发送";
        }
        showMessage12(message);
        postPagerChangeEvent();
        clearInputs();
    }

    /**
     * 发送页面切换事件
     */
    private void postPagerChangeEvent() {
        // Sticky, so EventBus hands the latest one to subscribers that register later. onEvent
        // here acts only on action 2, so this post does not refill this page.
        EventBus.getDefault().postSticky(new PagerChangeInfoEvent("", fundType, 3));
    }

    /**
     * Setting the code programmatically (list picks, action-2 events) also fires this watcher,
     * which is how those paths start a fund query. clearInputs' empty text never queries.
     */
    private TextWatcher codeTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Only an exact length of 6 queries: the sixth digit sends the query, while a fifth or
            // seventh does nothing. Name, price and amount are blanked so the old fund's values do
            // not show while the reply is pending.
            if (s.toString().length() == 6) {
                trade1304Presenter.queryFund(s.toString());
                // 先清空名称、价格和金额
                clearFundInfo();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }
    };

    /**
     * Pairs with refreshData, which registers again when the page is refreshed.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePresenters();
    }

    @Override
    public void refreshData() {
        registerPresenters();
    }

    /**
     * Kept so updateAvailableAmount can look up held shares by code for redemption.
     */
    @Override
    public void showFundList(List<FundBean> list) {
        this.fundList = list;
    }

    /**
     * Reply to the code query started by the text watcher.
     */
    @Override
    public void showFund(FundBean fundBean) {
        this.currentFund = fundBean;
        mTvName.setText(fundBean.fundName);
        mTvPrePrice.setText(fundBean.prePrice);
        // For every type except 133, the available figure comes from the cash query started by
        // queryDefault. For 133 it is this detail's units held. The outline is reset first so an
        // outline URL from the previous fund is not reused.
        if (fundType != 133) {
            FundUtil.Companion.resetContents();
            FundUtil.Companion.submitOutlineTrade(fundBean.fundCode, fundType, trade0636Presenter, false, 7, 2);
            trade0502Presenter.queryDefault();
        } else {
            updateAvailableAmount();
        }
        // Action 1 tells sibling pages of this type which fund is now selected.
        EventBus.getDefault().postSticky(new PagerChangeInfoEvent(fundBean, fundType, 1));
    }

    @Override
    public void showFundAccounts(List<FundAccount> l) {
        this.fundAccounts = l;
    }

    /**
     * Starts empty, so getFundAccountNo returns "" until showFundAccounts delivers the accounts
     * requested in initData.
     */
    private List<FundAccount> fundAccounts = new ArrayList<FundAccount>();

    /**
     * Uses the first entry whose currency is "1" and ignores the rest. Redemption (133) skips this
     * because its available figure is a share count.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyInfoBeans, MDBFNew newMDbf) {
        if (fundType != 133) {
            for (MoneyInfoBean bean : moneyInfoBeans) {
                if (TextUtils.equals(bean.currency, "1")) {
                    tradeAmountView.setAvailableAmount(bean.available);
                    break;
                }
            }
        }
    }

    /**
     * These rows become the redemption flag choices and the source of largeRedeemFlag.
     */
    @Override
    public void showKeyValues(List<TradeListBean> list, String data) {
        this.tradeList = list;
    }

    /**
     * Shows the message, then does the same reset and action-3 post as onOrderResult.
     */
    @Override
    public void showMessage(String message) {
        showMessage12(message);
        clearInputs();
        postPagerChangeEvent();
    }

    /**
     * Stores the outline URL that checkOutlineThenConfirm checks. An empty URL makes submission
     * skip the outline.
     */
    @Override
    public void showFundSummary(FundSumarryInfoAddr addr) {
        FundUtil.Companion.setOutlineContent(addr.getOfTipUrl());
    }

    /**
     * Type 134 receives a FundBean directly. Other types receive a result set plus a row index,
     * and the row's values are copied into fieldValueMap. Setting the code text then triggers the
     * fund query through the watcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ListItemClickItem event) {
        eventType = event.getPosition();
        if (fundType != eventType)
            return;
        if (fundType == 134) {
            if (event.getData() instanceof FundBean) {
                FundBean fundBean = (FundBean) event.getData();
                if (fundBean != null) {
                    L.debug(TAG, "fundBean.code:" + fundBean.fundCode + " :name:" + fundBean.fundName);
                    mEtCode.setText(fundBean.fundCode);
                    mEtCode.setSelection(mEtCode.getText().toString().length());
                    if (fundType == 133) {
                        tradeAmountView.setAvailableAmount(fundBean.availableShares);
                    }
                }
            }
        } else {
            if (event.getPosition() != fundType) {
                return;
            }
            Object object = event.getData();
            if (object instanceof MDBFNew) {
                MDBFNew mdbf = (MDBFNew) object;

                int index = event.getSubPosition();
                FundBean fundBean = HVSItemData.readFundBean(mdbf, index);
                if (fieldValueMap == null)
                    fieldValueMap = new HashMap<>();
                // getFieldValue takes only a field id, so the cursor must be moved to the picked
                // row first. The copy loop then overwrites same-id entries left by earlier picks.
                mdbf.moveToRecord(index);
                for (int i = 0; i < mdbf.getFieldCount(); i++) {
                    fieldValueMap.put(mdbf.getFieldId(i), mdbf.getFieldValue(mdbf.getFieldId(i)));
                }
                clearInputs();
                mEtCode.setText(fundBean.fundCode);
                mEtCode.setSelection(mEtCode.getText().toString().length());
                // Shows the row's shares right away. showFund may replace them once the query
                // answers.
                if (fundType == 133) {
                    tradeAmountView.setAvailableAmount(fundBean.availableShares);
                }
            }
        }
    }

    /**
     * Because the subscription is sticky, registering delivers the latest stored event at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final PagerChangeInfoEvent event) {
        if (fundType != event.getFundType())
            return;
        if (event.getAction() == 2) {//重新定位FundBean
            if (event.getData() instanceof FundBean) {
                FundBean fundBean = (FundBean) event.getData();
                if (fundBean != null) {
                    mEtCode.setText(fundBean.fundCode);
                    mEtCode.setSelection(mEtCode.getText().toString().length());
                }
            }
            // EventBus keeps one sticky event per class, so this also drops any action-1 or
            // action-3 post still held. That stops the refill from replaying on the next
            // registration.
            EventBus.getDefault().removeStickyEvent(PagerChangeInfoEvent.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QuietEvent event) {
    }

    /**
     * 提交交易
     */
    private void submitOrder() {
        String code = mEtCode.getText().toString();
        switch (fundType) {
            case 133:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showMessage12("请输入正确的赎回代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage12("请输入赎回份额");
                    return;
                }
                showConfirmDialog();
                break;
            case 134:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showMessage12("请输入正确的认购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage12("请输入认购金额");
                    return;
                }
                checkOutlineThenConfirm();
                break;
            case 132:
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showMessage12("请输入正确的申购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage12("请输入申购金额");
                    return;
                }
                checkOutlineThenConfirm();
                break;
        }
    }

    /**
     * Matches on the fund company code and returns the first match's account, or "" when nothing
     * matches, including before the accounts arrive.
     */
    private String getFundAccountNo() {
        for (FundAccount fundAccount : fundAccounts) {
            if (TextUtils.equals(fundAccount.companyCode, currentFund.companyCode)) {
                return fundAccount.accountNo;
            }
        }
        return "";
    }

    /**
     * Builds all presenters before reading the type, and asks for fund accounts right away. The
     * 133 flag rows are requested after setupViewsByType has shown the flag row.
     */
    private void initData() {
        bindCodeWatcher();
        ProductRiskBean productRiskBean = new ProductRiskBean();
        currentFund = new FundBean();

        tradeList = new ArrayList<>();
        fundList = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade1304Presenter = new Trade1304Presenter(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade1300Presenter = new Trade1300Presenter(this);
        trade1501Presenter = new Trade1501Presenter(this);
        trade1520Presenter = new Trade1520Presenter(this);
        trade0636Presenter = new Trade0636Presenter(this);
        trade1520Presenter.requestAccounts();

        Bundle bundle = getArguments();
        if (bundle != null) {
            fundType = bundle.getInt("fund_type");
        }
        setupViewsByType();
        if (fundType == 133) {
            stockKeyValuePresenter.loadKeyValues("titles_巨额赎回标志");
            // Shows the first flag as the default, matching selectedIndex 0.
            mTvRepurchaseFlag.setText(tradeList.get(0).date);
        }
    }

    private void updateAvailableAmount() {
        if (fundType == 133) {
            // The units held come with the typed fund's detail [19,4] (fundShare, 405), so a code
            // not held shows zero instead of the previous fund's shares.
            tradeAmountView.setAvailableAmount(currentFund.fundShare);

            // A held-fund entry with the typed code overrides the detail's share figure.
            for (FundBean bean : fundList) {
                if (TextUtils.equals(bean.fundCode, mEtCode.getText().toString())) {
                    tradeAmountView.setAvailableAmount(bean.availableShares);
                    break;
                }
            }
        }
    }

    /**
     * Runs on every load, refresh and show. The EventBus guard makes repeat calls harmless for the
     * bus.
     */
    private void registerPresenters() {
        trade0502Presenter.register();
        trade1501Presenter.register();
        trade1304Presenter.register();
        trade1300Presenter.register();
        trade1520Presenter.register();
        trade0636Presenter.register();
        if (!EventBus.getDefault().isRegistered(this)) {//注册eventbus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unlike clearFundInfo, this also empties the code, which the watcher sees as length 0 and
     * ignores.
     */
    private void clearInputs() {
        mEtCode.setText("");
        mTvName.setText("");
        mTvPrePrice.setText("");
        tradeAmountView.clear();
    }

    /**
     * Keeps the code so the query that just started is not disturbed.
     */
    private void clearFundInfo() {
        mTvName.setText("");
        mTvPrePrice.setText("");
        tradeAmountView.clear();
    }

    /**
     * 显示确认交易信息对话框
     */
    private void showConfirmDialog() {
        // Copies the current view values into currentFund, so the order matches what the
        // confirmation shows.
        if (currentFund == null) {
            return;
        }
        List<String> contentList = new ArrayList<>();
        String title = "";
        currentFund.market = 7;
        currentFund.fundCode = mEtCode.getText().toString();
        currentFund.name = mTvName.getText().toString();
        currentFund.amount = (tradeAmountView.getAmount());
        currentFund.fundAccountNo = getFundAccountNo();
        // If no row has been picked (null map) or a value is not an integer, the exception is
        // swallowed and the field keeps its previous value.
        try {
            Integer shareholderType = Integer.parseInt(fieldValueMap.get(429));
            currentFund.shareholderType = shareholderType;
        } catch (Exception ex) {

        }
        try {
            Integer stkbdType = Integer.parseInt(fieldValueMap.get(436));
            currentFund.stkbdType = stkbdType;
        } catch (Exception ex) {

        }
        // Sets the business type (10 subscribe, 12 offer subscription, 11 redeem) and the order
        // flag for the two buying types. The matching dialog lines end with a blank spacer.
        switch (fundType) {
            case 132:
                title = "申购";
                currentFund.orderFlag = "-1";
                currentFund.businessType = "10";
                contentList.add("委托类别：申购");
                contentList.add("基金代码：" + mEtCode.getText().toString());
                contentList.add("基金名称：" + mTvName.getText().toString());
                contentList.add("申购金额：" + tradeAmountView.getAmount());
                contentList.add("");
                break;

            case 134:
                title = "认购";
                currentFund.orderFlag = "-1";
                currentFund.businessType = "12";
                contentList.add("委托类别：认购");
                contentList.add("基金代码：" + mEtCode.getText().toString());
                contentList.add("基金名称：" + mTvName.getText().toString());
                contentList.add("认购金额：" + tradeAmountView.getAmount());
                contentList.add("");
                break;

            case 133:
                title = "赎回";
                currentFund.businessType = "11";
                // Checks the index so an empty flag list leaves largeRedeemFlag unset instead of
                // throwing.
                if (tradeList.size() > selectedIndex) {
                    currentFund.largeRedeemFlag = tradeList.get(selectedIndex).stockCode;
                }
                contentList.add("委托类别：赎回");
                contentList.add("基金代码：" + mEtCode.getText().toString());
                contentList.add("基金名称：" + mTvName.getText().toString());
                contentList.add("赎回份额：" + tradeAmountView.getAmount());
                contentList.add("");
                break;
        }
        contentList.add("确认委托吗？");
        DialogUtils dialog = new DialogUtils(getContext(), title, "", contentList, false);
        dialog.show();
        // The order is sent from the callback's onCancel. onConfirm only dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {

                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                refreshFundDetail();
            }
        });
    }

    /**
     * 发送基金委托请求
     */
    private void refreshFundDetail() {
        trade1300Presenter.register();
        trade1300Presenter.sendFundOrder(currentFund);
    }

    /**
     * 判断是否拉取概要：开关允许且概要地址不为空时先展示概要，否则直接弹出确认框
     */
    private void checkOutlineThenConfirm() {
        if (app.isShowFundOutline) {
            String url = FundUtil.Companion.getOutlineContent();
            if (TextUtils.isEmpty(url)) {
                showConfirmDialog();
                return;
            }
            FundUtil.Companion.showOutlineDialog(context, this);
        } else {
            showConfirmDialog();
        }

    }

    /**
     * 显示赎回标志（巨额赎回）对话框
     */
    private void showRepurchaseFlagDialog() {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        for (int i = 0; i < tradeList.size(); i++) {
            list.add(new SheetItem(tradeList.get(i).date));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("赎回标志");
        singleChoiceIosDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvRepurchaseFlag.setText(item.title);
                selectedIndex = position;
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     * Null checks cover onPause or onInvisible running before loadData has created the presenters.
     */
    private void releasePresenters() {
        if (trade1304Presenter != null) {
            trade1304Presenter.unregister();
        }
        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }
        if (trade1501Presenter != null) {
            trade1501Presenter.unregister();
        }
        if (trade1300Presenter != null) {
            trade1300Presenter.unregister();
        }
        if (trade1520Presenter != null) {
            trade1520Presenter.unregister();
        }
        if (trade0636Presenter != null) {
            trade0636Presenter.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Type 133 gets blue styling, redemption labels and the visible flag row. Type 134 only
     * changes labels, and 132 keeps the layout defaults.
     */
    private void setupViewsByType() {
        switch (fundType) {
            case 133:
                tradeAmountView.setAmountHint("赎回份额");
                mBtnCommit.setText("赎回");
                mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
                mTvRepurchaseFlag.setBackgroundResource(R.drawable.btn_blue_full);
                tradeAmountView.setAvailableText("赎回份额");
                tradeAmountView.setBScolor(133);
                _rlsubcode.setBackgroundResource(R.drawable.bg_rectangle_blue);
                mLlRepurchaseFlag.setVisibility(View.VISIBLE);
                break;
            case 134:
                tradeAmountView.setAmountHint("认购金额");
                mBtnCommit.setText("认购");
                break;
            default:
                break;
        }
    }

    /**
     * Every prompt here goes through a dialog with the title "提示".
     */
    private void showMessage12(String message) {
        showDialog(getContext(), "提示", message);
    }


}
