/*
 * Drives a fund split-or-merge order screen. A child stock list and a six-character code field
 * both feed the shared stockInfo. showStockInfo2 fills the name and showResult fills the split and
 * merge available amounts. Pressing commit validates the input, then steps through an optional
 * outline dialog, an optional risk dialog and a confirmation dialog before lofSplitPresenter
 * submits stockInfo. Presenters and the EventBus subscription are registered while the fragment is
 * resumed and visible, and released on pause or hide. The operation type list comes from a
 * key-value lookup and sets isMergeMode, which decides the labels, the available amount shown and
 * the action submitted.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0149Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0636Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.utils.FundUtil;
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundTradeClickCallBack;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0149View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View;
import com.obnonia.hstrade.trade.stocktrade.lof.presenter.Trade0314Presenter;
import com.obnonia.hstrade.trade.stocktrade.lof.presenter.Trade0318Presenter;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0314View;
import com.obnonia.hstrade.trade.stocktrade.lof.view.ITrade0318View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * After-hours fund split or merge order screen. isMergeMode selects the action. The available
 * amount comes from stockInfo.availableAmount when splitting and from stockInfo.balanceQuantity when merging.
 */
public class LofSplitMergeFragment extends TradeBaseFragment
        implements ITrade0600View, ITrade0314View, ITrade0318View,
        IStockKeyValueView, ITrade0636View, IClickCallBack, IFundTradeClickCallBack, ITrade0149View {

    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code_name)
    TextView mTvName;

    @BindView(R.id.trade_amount_view)
    TradeAmountView tradeAmountView;

    @BindView(R.id.tv_cfhb_type)
    TextView mTvCfhbType;
    /**
     * Shown, with the commit button disabled, while an order is in flight; showOrderResult and
     * showErrorMessage undo both.
     */
    @BindView(R.id.pb)
    ProgressBar mpb;

    /**
     * All presenters are created in initViews with this fragment as their view; every one except
     * keyValuePresenter is registered and unregistered as the fragment's visibility changes.
     */
    private Trade0600Presenter commitPresenter; // 查名称
    private Trade0314Presenter lofSplitPresenter; // 拆分
    private Trade0318Presenter fundTradePresenter;
    private StockKeyValuePresenter keyValuePresenter;// LOF类型
    private Trade0636Presenter fundInfoPresenter; //--大纲信息查询
    private Trade0149Presenter fundRiskPresenter; //--风险认证

    /**
     * Operation types from the key-value lookup; each bean's date field serves as the display
     * title in the type dialog and in the type label.
     */
    private List<TradeListBean> tradeListItems; // 列表
    /**
     * Used only as an argument to StockListFragment.
     */
    private int listId;
    /**
     * Serves as the position filter for EventBus events in onEvent, the lookup argument in the
     * code watcher, and the trade type passed to StockListFragment and FundUtil.
     */
    private int tradeType;

    /**
     * Shared order state: replaced wholesale by onEvent and showStockInfo2, filled in by
     * showResult and showConfirmDialog, and read by the submit and risk calls, so it must hold the
     * code and amount before submitOrder runs.
     */
    private TradeStockInfo stockInfo;
    /**
     * Set by the type dialog and showKeyValues; read by the labels, by the available amount shown
     * and by every submit call.
     */
    private boolean isMergeMode = false;


    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the text becomes exactly six characters: typing 16001 does nothing,
            // and the sixth digit starts the lookup. The empty text written by clearAllInputs is
            // ignored. The old name and amount are cleared so values for the previous code do not
            // stay on screen while the lookup runs.
            if (s.toString().length() == 6) {
                commitPresenter.register();
                commitPresenter.queryWithFilter(s.toString(), 20, 0, tradeType);
                clearNameAndAmount();
            }
        }
    };

    /**
     * Sends stockInfo as last filled by showConfirmDialog, together with the current mode.
     */
    private void submitOrder() {
        lofSplitPresenter.submitOrder(stockInfo, isMergeMode);
    }

    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    private void checkInputAndConfirm() {
        // The rules apply in order. First, the code must be exactly six characters. Next, the
        // amount must be non-empty and must not parse to zero: 0.00 is rejected, 100 passes. Only
        // then do the fund dialogs run. Amount text that is not a number makes Double.parseDouble
        // throw NumberFormatException.
        if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
            showAlert("请输入正确的基金代码");
        } else if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
            if (isMergeMode) {
                showAlert("请输入合并数量");
            } else {
                showAlert("请输入拆分数量");
            }
        } else {
            checkFundRiskThenConfirm();
        }
    }




    private void showStockListFragment() {
        // Places the child list in rl_content, built with the same tradeType and listId as this
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId)).commit();

    }

    private void bindCodeWatcher() {
        mEtCode.addTextChangedListener(codeTextWatcher);
    }

    private void registerAndLoad() {
        // EventBus throws if a subscriber registers twice, so the call is guarded; this method
        // runs from both onResume and onHiddenChanged.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commitPresenter.register();
        lofSplitPresenter.register();
        fundTradePresenter.register();
        fundInfoPresenter.register();
        fundRiskPresenter.register();
    }



    private void clearAllInputs() {
        mEtCode.setText("");
        mTvName.setText("");
        tradeAmountView.clear();
    }

    private void clearNameAndAmount() {
        mTvName.setText("");
        tradeAmountView.clear();
    }

    private void fillStockCode() {
        // Does nothing for an empty code. setText fires codeTextWatcher, so a six-character code
        // starts the lookup. The cursor is then moved to the end.
        if (!TextUtils.isEmpty(stockInfo.stockCode)) {
            mEtCode.setText(stockInfo.stockCode);
            mEtCode.setSelection(mEtCode.getText().toString().length());
        }
    }

    private void showConfirmDialog() {
        List<String> contents = new ArrayList<>();
        // Copies the typed code and amount into stockInfo before the dialog shows, because
        // submitOrder sends stockInfo rather than reading the views.
        stockInfo.stockCode = mEtCode.getText().toString();
        stockInfo.amount = tradeAmountView.getAmount();//暂存,以后要读取,等待被拆分或合并数量

        // The dialog lines differ only in the action name and the amount label.
        if (isMergeMode) {
            contents.add("委托类别：基金盘后合并");
            contents.add("基金代码：" + mEtCode.getText().toString());
            contents.add("基金名称：" + mTvName.getText().toString());
            contents.add("合并份额：" + tradeAmountView.getAmount());
        } else {
            contents.add("委托类别：基金盘后拆分");
            contents.add("基金代码：" + mEtCode.getText().toString());
            contents.add("基金名称：" + mTvName.getText().toString());
            contents.add("拆分份额：" + tradeAmountView.getAmount());
        }
        contents.add("确认委托吗？");

        final DialogUtils dialog = new DialogUtils(getContext(), "基金盘后拆分合并", "", contents, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The submit path runs from onCancel: progress is shown and commit is disabled
                // against repeated sends before submitting, while onConfirm only dismisses the
                // dialog.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrder();
            }
        });
    }

    private void showOperationTypeDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        // One sheet item per tradeListItems entry, titled by its date field; an empty list gives
        // an empty sheet.
        for (int i = 0; i < tradeListItems.size(); i++) {
            items.add(new SheetItem(tradeListItems.get(i).date));
        }

        dialog.initView();
        dialog.setTitle("操作类别");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {

            @Override
            public void onItemClick2(int id, SheetItem item) {
                mTvCfhbType.setText(item.title);
                // Only the exact title 基金合并 selects merge; any other title selects split. The
                // available amount falls back to "0" when the matching stockInfo field is empty:
                // merge with an empty balanceQuantity shows 0.
                if (item.title.equals("基金合并")) {
                    isMergeMode = true;
                    tradeAmountView.setAvailableAmount(TextUtils.isEmpty(stockInfo.balanceQuantity) ? "0" : stockInfo.balanceQuantity);
                } else {
                    isMergeMode = false;
                    tradeAmountView.setAvailableAmount(TextUtils.isEmpty(stockInfo.availableAmount) ? "0" : stockInfo.availableAmount);
                }
                updateTypeUi();
            }
        });
        dialog.show();
    }



    private void checkFundRiskThenConfirm() {
        // Order of steps: the outline dialog if the app enables it and its content is non-empty,
        // otherwise the risk dialog under the same kind of check, otherwise straight to
        // confirmation. The content is set in showFundSummary and reset in showStockInfo2, so it
        // reflects the last code looked up.
        if (QlMobileApp.getInstance().isShowFundOutline &&
                !TextUtils.isEmpty(FundUtil.Companion.getOutlineContent())) {
            FundUtil.Companion.showOutlineDialog(context, (IClickCallBack) this);
        } else if (QlMobileApp.getInstance().isShowFirstFloorRisk &&
                !TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
            FundUtil.Companion.showRiskDialog(context, this);
        } else {
            showConfirmDialog();
        }
    }


    private void unregisterAndRelease() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The null checks let this run on pause or hide even before initViews has created the
        // presenters.
        if (commitPresenter != null) {
            commitPresenter.unregister();
        }
        if (lofSplitPresenter != null) {
            lofSplitPresenter.unregister();
        }
        if (fundTradePresenter != null) {
            fundTradePresenter.unregister();
        }
        if (fundInfoPresenter != null) {
            fundInfoPresenter.unregister();
        }
        if (fundRiskPresenter != null) {
            fundRiskPresenter.unregister();
        }
    }

    private void updateTypeUi() {

        // The labels follow isMergeMode, so call this after any mode change.
        tradeAmountView.setAvailableText("可用数量");
        if (isMergeMode) {
            tradeAmountView.setAmountHint("合并份额");
            mBtnCommit.setText("合并");
        } else {
            tradeAmountView.setAmountHint("拆分份额");
            mBtnCommit.setText("拆分");
        }
    }

    ///----------响应事件
    @Override
    public void showOrderResult(OrderAnserBean orderAnserBean) {
        // Recovery from the in-flight state set before submitOrder. The success alert appears only
        // when an entrust number is present, and the inputs are cleared in every case.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        if (orderAnserBean.entrustNo != null) {// 委托提示
            showAlert("委托已发送，委托编号" + orderAnserBean.entrustNo);
        }
        clearAllInputs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_lof_cfhb;
    }

    @Override
    public void initViews() {
        bindCodeWatcher();
        stockInfo = new TradeStockInfo();
        tradeListItems = new ArrayList<>();
        keyValuePresenter = new StockKeyValuePresenter(this);
        commitPresenter = new Trade0600Presenter(this);
        lofSplitPresenter = new Trade0314Presenter(this);
        fundTradePresenter = new Trade0318Presenter(this);
        fundInfoPresenter = new Trade0636Presenter(this);
        fundRiskPresenter = new Trade0149Presenter(this);
        // Missing arguments leave tradeType and listId at 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
        // The labels start in split mode until showKeyValues or the type dialog selects merge.
        updateTypeUi();
        showStockListFragment();
        // Requests the operation types stored under this key.
        keyValuePresenter.loadKeyValues("titles_基金合并拆分操作类别");
    }

    @Override
    public void showMessage(String message) {
        // Ignores the message text and opens the confirmation dialog.
        showConfirmDialog();
    }

    @OnClick({R.id.btn_commit, R.id.tv_code_name, R.id.ll_trade_cfhb})
    public void onClick(View v) {
        // Commit hides the keyboard and validates; tapping the name label focuses the code field
        // with the keyboard; the type row opens the operation type dialog.
        switch (v.getId()) {
            case R.id.btn_commit:
                hideSoftInput();
                checkInputAndConfirm();
                break;
            case R.id.tv_code_name:
                showSoftInputFor(mEtCode);
                break;
            case R.id.ll_trade_cfhb:
                showOperationTypeDialog();
                break;
            default:
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int position = event.getPosition();
        // Events for other lists are ignored: only a position equal to tradeType is taken, and
        // only TradeStockInfo data replaces stockInfo.
        if (tradeType == position) {
            Object object = event.getData();
            if (object instanceof TradeStockInfo) {
                stockInfo = (TradeStockInfo) object;
                fillStockCode();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nested child fragments, such as the stock list, are hidden or shown along with this one;
        // registration then follows visibility.
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);//有内部嵌套fragment
        if (!hidden) {
            registerAndLoad();
        } else {
            unregisterAndRelease();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterAndRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume, so registration waits for onHiddenChanged(false).
        if (!isHidden()) {
            registerAndLoad();
        }
    }

    /**
     * -----------dialog的回调事件
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // When the outline dialog is answered, it is dismissed and the flow moves on to the risk
        // dialog or to confirmation, using the same checks as checkFundRiskThenConfirm. Any other
        // cancel shows the agreement tip.
        if (FundUtil.Companion.isOutlineDialogShowing()) {
            FundUtil.Companion.dismissOutlineDialog();
            if (QlMobileApp.getInstance().isShowFirstFloorRisk
                    && !TextUtils.isEmpty(FundUtil.Companion.getRiskContent())) {
                FundUtil.Companion.showRiskDialog(context, this);
            } else  {
                showConfirmDialog();
            }
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onBuyClick(int position) {
        // Proceeds only from the risk dialog: it is dismissed and the risk step is submitted
        // through fundRiskPresenter with the code, quest type and mode. Otherwise the agreement
        // tip is shown.
        if (FundUtil.Companion.isRiskDialogShowing()) {
            FundUtil.Companion.dismissRiskDialog();
            FundUtil.Companion.submitRiskTrade(stockInfo.stockCode, stockInfo.questType, tradeType,
                    fundRiskPresenter, isMergeMode, 2);
        } else {
            FundUtil.Companion.showAgreementTip(context);
        }
    }

    @Override
    public void onSellClick(int position) {

    }

    @Override
    public void showResult(String splitAvailable, String mergeAvailable) {
        // Empty values become "0". For example, ("", "500") in merge mode stores 0 and 500 and
        // shows 500.
        stockInfo.availableAmount = TextUtils.isEmpty(splitAvailable) ? "0" : splitAvailable;
        stockInfo.balanceQuantity = TextUtils.isEmpty(mergeAvailable) ? "0" : mergeAvailable;

        //刷新ui, 通过委托类别判断
        tradeAmountView.setAvailableAmount(isMergeMode ? stockInfo.balanceQuantity : stockInfo.availableAmount);
    }

    /**
     * 响应事件
     */
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockModel) {
        stockInfo = tradeStockModel;
        mTvName.setText(tradeStockModel.stockName);
        // Codes longer than eight characters get a smaller name text size, 13 instead of 15.
        if (tradeStockModel.stockCode.length() > 8) {
            mTvName.setTextSize(13);
        } else {
            mTvName.setTextSize(15);
        }
        // Clears the outline and risk content of the previous code before requesting new content,
        // so the dialog steps never use stale values.
        FundUtil.Companion.resetContents();
        FundUtil.Companion.submitOutlineTrade(tradeStockModel.stockCode, tradeType, fundInfoPresenter, isMergeMode, tradeStockModel.questType, 2);
        // Also sends stockInfo with the current mode to fundTradePresenter.
        fundTradePresenter.submitOrder(stockInfo, isMergeMode);
    }

    @Override
    public void onError2(String message)
    {

    }

    @Override
    public void showKeyValues(List<TradeListBean> beans, String key) {
        tradeListItems = beans;
        // Takes the first bean's date as the type label, and an empty list keeps the old label.
        // Only a 基金合并 label switches to merge; any other label leaves isMergeMode unchanged.
        if (beans.size() > 0) {
            mTvCfhbType.setText(beans.get(0).date);
        }
        String type = mTvCfhbType.getText().toString();
        if (type.equals("基金合并")) {
            isMergeMode = true;
        }
        updateTypeUi();
    }

    public static LofSplitMergeFragment newInstance(int type, int id) {
        LofSplitMergeFragment fragment = new LofSplitMergeFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initViews.
        bundle.putInt("trade_type", type);
        bundle.putInt("list_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    //tips
    @Override
    public void showErrorMessage(String message) {
        // Same recovery as showOrderResult: hide progress, re-enable commit, alert, clear the
        // inputs.
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showAlert(message);
        clearAllInputs();
    }

    /**
     * 大纲回调
     */

    @Override
    public void showFundSummary(FundSumarryInfoAddr address) {
        //获取回调结果
        FundUtil.Companion companion = FundUtil.Companion;
        // The stored outline and risk content decide which dialogs checkFundRiskThenConfirm shows.
        companion.setOutlineContent(address.getOfTipUrl());
        companion.setRiskContent(address.getSignFundRiskUrl());
    }
}
