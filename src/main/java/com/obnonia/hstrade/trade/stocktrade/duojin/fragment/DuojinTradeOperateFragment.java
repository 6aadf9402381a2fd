/*
 * Runs one fund-order screen whose trade_type argument selects the branch: by their labels, 170
 * (申购) and 172 (认购) take an amount paid by a chosen payment method, and 171 (赎回) takes a number of
 * shares to redeem. A six-character product code, typed in or picked from the child
 * StockListFragment, triggers a product query whose callback fills in the name and available
 * amount. The commit button checks the input, sends 170/172 through an optional
 * electronic-contract page, then shows a confirmation dialog. For 170/172, confirming starts a
 * risk query whose result either submits the order or opens a contract, evaluation, risk or sign
 * dialog, while 171 submits straight away. The mutable product and riskBean fields carry state
 * across these callbacks, and the presenters are registered only while the fragment is resumed and
 * visible.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.EectronicContractActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.constant.ProductRiskLevel;
import com.obnonia.hstrade.trade.stocktrade.common.event.PageJumpEvent;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6001Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6004Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6005Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade602bPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade602fPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6001View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6004View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6005View;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602bView;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602fView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter field reports back through one of these view interfaces, so the callbacks below
 * arrive from the presenters and not from the UI.
 */
public class DuojinTradeOperateFragment extends TradeBaseFragment implements
        IStockKeyValueView,
        ITrade0502View,
        ITrade602fView,
        ITrade6001View,
        ITrade602bView,
        ITrade6004View,
        ITrade6005View {

    private static final String TAG = DuojinTradeOperateFragment.class.getSimpleName();

    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvName;
    @BindView(R2.id.tradeAmountView)
    TradeAmountView tradeAmountView;
    @BindView(R2.id.tv_pay_flag)
    TextView mTvPayFlag;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.ll_pay_flag)
    LinearLayout mLlPayFlag;
    @BindView(R2.id.pb)
    ProgressBar mpb;

    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade602fPresenter productInfoPresenter;
    private Trade0502Presenter riskPresenter;
    private Trade6001Presenter orderSubmitPresenter;
    private Trade602bPresenter tradeQueryPresenter;
    private Trade6004Presenter fundPayPresenter;
    private Trade6005Presenter redeemPresenter;

    /**
     * Read from the "trade_type" argument and stays 0 without arguments; with any value other than
     * 170, 171 or 172, no type-specific check or label runs and commit goes straight to a confirm
     * dialog with an empty title.
     */
    private int tradeType;
    private int listId;
    /**
     * Holds the current product, replaced by showProduct2 and by list clicks; showConfirmDialog
     * writes code, orgCode, amount and entrustType into this same object, which submitOrder later
     * sends.
     */
    private ProductBean product;
    /**
     * Set by showProductRisk and read by checkRiskThenSubmit, submitOrder and the risk dialogs;
     * until the first risk answer it is an empty bean from initViews.
     */
    private ProductRiskBean riskBean;
    /**
     * Payment methods from showKeyValues; each entry's display label is read from its date field
     * and its code from its stockCode field.
     */
    private List<TradeListBean> payFlagList;
    private List<ProductBean> productList;

    /**
     * Stays null until the payment-method list arrives or the user picks one; every 170/172 order
     * passes it on unchanged.
     */
    private String payFlagCode;

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the sixth character starts a query: typing "abc12" does nothing, and "abc123"
            // queries "ABC123". The empty string that clearInputs sets has length 0, so clearing
            // never starts a query.
            if (s.toString().length() == 6) {
                productInfoPresenter.register();
                productInfoPresenter.queryDetail(s.toString().toUpperCase());
                // Clears the name and amount left over from the previous code; showProduct2 and
                // the money or product-list callbacks fill them in again.
                refreshNameAndAmount();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_otc_trade_operate;
    }

    @Override
    public void initViews() {
        // The watcher is bound before the presenters exist; this works only because no text
        // changes until the view is shown.
        bindCodeWatcher();
        payFlagList = new ArrayList<>();
        product = new ProductBean();
        riskBean = new ProductRiskBean();
        productList = new ArrayList<>();
        // presenter
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        productInfoPresenter = new Trade602fPresenter(this);
        riskPresenter = new Trade0502Presenter(this);
        orderSubmitPresenter = new Trade6001Presenter(this);
        tradeQueryPresenter = new Trade602bPresenter(this);
        fundPayPresenter = new Trade6004Presenter(this);
        redeemPresenter = new Trade6005Presenter(this);
        // Only the risk presenter is registered this early; the others wait for onResume or
        // onHiddenChanged.
        riskPresenter.register();
        // type
        Bundle bundle = getArguments();
        // tradeType and listId must be read before updateViewForType and showStockList, since both
        // depend on them.
        if (null != bundle) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
        // update view
        updateViewForType();
        // load data
        showStockList();

        // 请求支付方式列表
        if(tradeType == 172 || tradeType == 170) {
            // Only the two amount-based types load payment methods, matching updateViewForType
            // hiding the payment row for 171.
            stockKeyValuePresenter.loadKeyValues("titles_多金支付方式");
        }
    }

    @OnClick({R2.id.tv_pay_flag, R2.id.btn_commit, R2.id.tv_code_name})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_flag) {
            showPayFlagDialog();
        } else if (id == R.id.btn_commit) {
            hideSoftInput();
            checkInputAndConfirm();
        } else if (id == R.id.tv_code_name) {
            // Tapping the product name moves focus and the keyboard to the code field.
            showSoftInputFor(mEtCode);
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> dataList, String tag) {
        payFlagList = dataList;
        // Preselects the first method as the default; an empty list leaves the label and
        // payFlagCode as they were.
        if (payFlagList.size() > 0) {
            mTvPayFlag.setText(payFlagList.get(0).date);
            payFlagCode = payFlagList.get(0).stockCode;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // EventBus is unregistered only here, so the subscription survives pause and hide; both
        // onEvent handlers therefore filter events by tradeType.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips registration here; onHiddenChanged registers it when it is
        // shown.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // register presenters
            productInfoPresenter.register();
            orderSubmitPresenter.register();
            riskPresenter.register();
            tradeQueryPresenter.register();
            fundPayPresenter.register();
            redeemPresenter.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != productInfoPresenter) {
            productInfoPresenter.unregister();
        }
        if (null != riskPresenter) {
            riskPresenter.unregister();
        }
        if (null != orderSubmitPresenter) {
            orderSubmitPresenter.unregister();
        }
        if (null != tradeQueryPresenter) {
            tradeQueryPresenter.unregister();
        }

        if (null != fundPayPresenter) {
            fundPayPresenter.unregister();
        }
        if (null != redeemPresenter) {
            redeemPresenter.unregister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears inputs on every show and hide, so switching between trade tabs never leaves a
        // half-filled order.
        clearInputs();
        // Passes the hidden state down to child fragments such as the stock list.
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // register presenters
            productInfoPresenter.register();
            orderSubmitPresenter.register();
            riskPresenter.register();
            tradeQueryPresenter.register();
            fundPayPresenter.register();
            redeemPresenter.register();
        } else {
            // unregister presenters
            productInfoPresenter.unregister();
            riskPresenter.unregister();
            orderSubmitPresenter.unregister();
            tradeQueryPresenter.unregister();
            fundPayPresenter.unregister();
            redeemPresenter.unregister();
        }
    }

    @Override
    public void showProduct2(ProductBean product) {
        this.product = product;
        mTvName.setText(product.name);

        // Long names use a smaller font: a 10-character name is set at 13, and an 8-character name
        // at 15.
        if (product.name.length() > 8) {
            mTvName.setTextSize(13);
        } else {
            mTvName.setTextSize(15);
        }
        // For 170/172, the available amount comes from the money query answered in showMoneyInfo.
        // For 171 it comes from the product's own availableAmount, or, when that is empty, from
        // "0" and then a lookup of the code in productList.
        if (tradeType != 171) {
            riskPresenter.queryDefault();
        } else {
            if (!TextUtils.isEmpty(product.availableAmount)) {
                tradeAmountView.setAvailableAmount(product.availableAmount);
            } else {
                tradeAmountView.setAvailableAmount("0");
                updateAvailableAmount();
            }
        }
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbf) {
        if (tradeType != 171) {
            for (int i = 0; i < moneyList.size(); i++) {
                // Takes the first entry whose currency is "1"; if none matches, the amount view is
                // left unchanged.
                if (moneyList.get(i).currency.equals("1")) {
                    tradeAmountView.setAvailableAmount(moneyList.get(i).available);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int btnId = event.getPosition();
        // Events whose position differs from this fragment's trade type are ignored, so instances
        // for other types do not react to this click.
        if (tradeType == btnId) {
            Object item = event.getData();
            if (item instanceof ProductBean) {
                product = (ProductBean) item;
                // Setting a six-character code fires codeWatcher, which queries the product detail
                // just as typing would.
                fillCodeFromProduct();
            }
        }
    }

    @Override
    public void showProductList(List<ProductBean> productBeans) {
        productList = productBeans;
        // Refreshes the available amount in case the list arrives after the product was chosen.
        updateAvailableAmount();
    }

    @Override
    public void showProductRisk(ProductRiskBean bean) {
        // Re-enables the button that the confirm dialog disabled; checkRiskThenSubmit disables it
        // again whenever it goes on to submit.
        mBtnCommit.setEnabled(true);
        riskBean = bean;
        checkRiskThenSubmit();
    }

    @Override
    public void showOrderAnswer(OrderAnserBean bean) {
        // Both order answers end the same way: the button is enabled, the progress bar hidden, and
        // the result shown with inputs cleared.
        mBtnCommit.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showOrderResult(bean);
    }

    @Override
    public void showOrderAnswer2(OrderAnserBean bean) {
        mBtnCommit.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showOrderResult(bean);
    }

    @Override
    public void showError(String err) {
        // Unlike showMessage, an error also hides the progress bar and clears the inputs.
        mBtnCommit.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showAlert(err);
        clearInputs();
    }

    @Override
    public void showMessage(String text) {
        mBtnCommit.setEnabled(true);
        showAlert(text);
    }

    private void showOrderResult(OrderAnserBean bean) {
        // With orderNo "A1" the alert reads "委托已发送，委托编号A1"; a null bean or empty orderNo gives
        // just "委托已发送".
        showAlert(bean != null && !TextUtils.isEmpty(bean.orderNo)
                ? "委托已发送，委托编号" + bean.orderNo
                : "委托已发送");
        clearInputs();
    }

    private void showStockList() {
        // replace, not add, so each call leaves only one list fragment in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    private void bindCodeWatcher() {
        mEtCode.addTextChangedListener(codeWatcher);
    }

    private void updateAvailableAmount() {
        // Matches product.code against each listed product and copies the first match's
        // availableAmount; with no match the amount view keeps its value.
        if (productList == null) return;
        for (int i = 0; i < productList.size(); i++) {
            if (TextUtils.equals(product.code, productList.get(i).code)) {
                tradeAmountView.setAvailableAmount(productList.get(i).availableAmount);
                break;
            }
        }
    }

    private void clearInputs() {
        mEtCode.setText("");
        mTvName.setText("");
        tradeAmountView.clear();
    }

    private void refreshNameAndAmount() {
        mTvName.setText("");
        tradeAmountView.clear();
    }

    private void fillCodeFromProduct() {
        if (!TextUtils.isEmpty(product.productCode)) {
            mEtCode.setText(product.productCode);
            // Puts the cursor after the filled code so further typing appends.
            mEtCode.setSelection(mEtCode.getText().toString().length());
        }
    }

    private void checkInputAndConfirm() {
        // Each type needs a code of exactly six characters and a nonzero amount: "0.00" parses to
        // 0 and is rejected, as is an empty amount. Other types are not checked.
        switch (tradeType) {
            case 170:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showAlert("请输入正确的申购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showAlert("请输入申购金额");
                    return;
                }
                break;
            case 172:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showAlert("请输入正确的认购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showAlert("请输入认购金额");
                    return;
                }
                break;
            case 171:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showAlert("请输入正确的赎回代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showAlert("请输入赎回份额");
                    return;
                }
                break;
        }
        // 170/172 may first show the contract page; 171 and any other type go straight to
        // confirmation.
        if (tradeType == 170 || tradeType == 172) {
            openContractPage();
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        String title = "";
        List<String> msgs = new ArrayList<>();
        // The product is filled from the inputs at confirm time, so edits made after the product
        // query still reach the order.
        product.code = mEtCode.getText().toString().toUpperCase();
        // orgCode is kept unless the code field is empty, which validation already rules out for
        // the three known types.
        product.orgCode = TextUtils.isEmpty(mEtCode.getText().toString()) ? "" : product.orgCode;
        product.amount = tradeAmountView.getAmount();
        // Each type sets its own entrust type and the title and amount label of the summary lines;
        // the empty string adds a blank line before the question.
        switch (tradeType) {
            case 170:
                product.entrustType = "022";
                title = "申购";
                msgs.add("委托类别：" + "申购");
                msgs.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                msgs.add("产品名称：" + mTvName.getText().toString());
                msgs.add("申购金额：" + tradeAmountView.getAmount());
                msgs.add("");
                break;
            case 172:
                product.entrustType = "020";
                title = "认购";
                msgs.add("委托类别：" + "认购");
                msgs.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                msgs.add("产品名称：" + mTvName.getText().toString());
                msgs.add("认购金额：" + tradeAmountView.getAmount());
                msgs.add("");
                break;
            case 171:
                product.entrustType = "024";
                title = "赎回";
                msgs.add("委托类别：" + "赎回");
                msgs.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                msgs.add("产品名称：" + mTvName.getText().toString());
                msgs.add("赎回份额：" + tradeAmountView.getAmount());
                msgs.add("");
                break;
        }
        msgs.add("确认委托吗？");
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", msgs, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                // Only dismisses; the order path lives in onCancel.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // For 170 and 172 this only starts the risk query. The order itself is sent from
                // checkRiskThenSubmit or the risk and sign dialogs, never straight from here.
                if (tradeType == 170 || tradeType == 172) {
                    // The button stays disabled until showProductRisk or an error callback enables
                    // it again.
                    mBtnCommit.setEnabled(false);
                    orderSubmitPresenter.queryRisk(product);
                } else {
                    // Redemption needs no risk check and submits at once with the progress bar
                    // shown.
                    mBtnCommit.setEnabled(false);
                    mpb.setVisibility(View.VISIBLE);
                    submitOrder();
                }
            }
        });
    }

    private void submitOrder() {
        if (tradeType == 170 || tradeType == 172) {
            // The risk-confirm flag is set to "1" only when both signFlag and disclosureFlag are
            // 1, and cleared otherwise.
            if (null != riskBean && riskBean.signFlag == 1 && riskBean.disclosureFlag == 1) {
                product.riskConfirmFlag = "1";
            } else {
                product.riskConfirmFlag = "";
            }
            // payFlagCode goes with the order even if still null because no payment method was
            // loaded.
            fundPayPresenter.submitOrderWithCode(product, payFlagCode);
        } else if (tradeType == 171) {
            redeemPresenter.submitOrder(product);
        }
    }

    private void checkRiskThenSubmit() {
        // Levels needing contract or evaluation action open a jump dialog, a mismatch opens a risk
        // warning, and hard failures only show the message. Any other level, like a null riskBean,
        // submits the order.
        if (riskBean != null) {
            if (riskBean.level == ProductRiskLevel.EVALUATION_INVALID
                    || riskBean.level == ProductRiskLevel.CONTRACT_UNSIGNED
                    || riskBean.level == ProductRiskLevel.EVALUATION_MISSING
                    || riskBean.level == ProductRiskLevel.EVALUATION_EXPIRED) {
                showContractDialog();
            } else if (riskBean.level == ProductRiskLevel.EVALUATION_REQUIRED) {
                showRiskJumpDialog();
            } else if (riskBean.level == ProductRiskLevel.RISK_MISMATCH) {
                showRiskDialog(riskBean.message);
            } else if (riskBean.level == ProductRiskLevel.QUALIFICATION_FAILED
                    || riskBean.level == ProductRiskLevel.INVESTOR_TYPE_FAILED
                    || riskBean.level == ProductRiskLevel.TRADE_FORBIDDEN) {
                showAlert(riskBean.message);
            } else {
                mBtnCommit.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                submitOrder();
            }
        } else { // 无风险信息，直接下单
            mBtnCommit.setEnabled(false);
            mpb.setVisibility(View.VISIBLE);
            submitOrder();
        }
    }

    private void showContractDialog() {
        int level = riskBean.level;
        // Evaluation-related levels ask to go to risk evaluation and CONTRACT_UNSIGNED asks to
        // sign the contract. Any other level gets an empty line, although checkRiskThenSubmit only
        // routes these four levels here.
        String jumpText = level != ProductRiskLevel.EVALUATION_INVALID
                && level != ProductRiskLevel.EVALUATION_MISSING
                && level != ProductRiskLevel.EVALUATION_EXPIRED
                ? level == ProductRiskLevel.CONTRACT_UNSIGNED
                ? "您是否要转到电子合同页面签署" : ""
                : "您是否要转到风险评测菜单";
        final List<String> msgs = new ArrayList<>();
        msgs.add(riskBean.message);
        msgs.add("");
        msgs.add(jumpText);
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", msgs, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The event carries the trade type and risk info; switching to the contract or
                // evaluation page is left to its subscriber.
                PageJumpEvent event = new PageJumpEvent(tradeType, riskBean);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void showRiskJumpDialog() {
        // Same as showContractDialog but always points to risk evaluation.
        final List<String> msgs = new ArrayList<>();
        msgs.add(riskBean.message);
        msgs.add("");
        msgs.add("您是否要转到风险评测菜单");
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", msgs, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                PageJumpEvent event = new PageJumpEvent(tradeType, riskBean);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void showRiskDialog(String msg) {
        // The message goes in the dialog body with no line list.
        final DialogUtils dialog = new DialogUtils(getContext(), "风险提示", msg, null, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // With signFlag 1 the user must first go through the sign dialog; otherwise the
                // order is sent straight from here.
                if (riskBean != null && riskBean.signFlag == 1) {
                    showSignDialog();
                } else {
                    mBtnCommit.setEnabled(false);
                    mpb.setVisibility(View.VISIBLE);
                    submitOrder();
                }
            }
        });
    }
    private void showSignDialog() {
        // Fills the fields read by SuitableUtil from riskBean; with a null riskBean the document
        // is built from an empty MDBFNew.
        MDBFNew mdbf = new MDBFNew();
        if (riskBean != null){
            mdbf.setField(1857, riskBean.matchInfo);
            mdbf.setField(564, riskBean.matchCode);
            mdbf.setField(1862, riskBean.matchResult);
        }
        String buildContent = SuitableUtil.buildSignRiskDocument(QlMobileApp.getInstance(), mdbf,96, 4, 20);
        String cacheName = "";
        // The title depends on whether the stored "risk_sign_text_name" contains "Match"; with
        // nothing stored the default "" gives the second title.
        if(QLSpUtils.getInstance().getString("risk_sign_text_name", "").contains("Match")) {
            cacheName = "适当性确认书 ";
        } else {
            cacheName = "不适当确认书";
        }
        final DialogUtils dialog = new DialogUtils(getContext(), cacheName, buildContent, null, false);
        dialog.show();
        dialog.setMessageGravity("left|center");
        dialog.setCancelText("不签署");
        dialog.setOkText("签署");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                // Choosing to sign submits the order; submitOrder derives riskConfirmFlag from
                // riskBean, not from this choice.
                mBtnCommit.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                submitOrder();
            }
        });
    }
    private void showPayFlagDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        // Items keep payFlagList order, so a click position indexes back into payFlagList for its
        // code.
        for (int i = 0; i < payFlagList.size(); i++) {
            sheetItems.add(new SheetItem(payFlagList.get(i).date));
        }
        dialog.initView();
        dialog.setTitle("支付方式");
        dialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvPayFlag.setText(item.title);
                payFlagCode = payFlagList.get(position).stockCode;
            }
        });
        dialog.show();
    }

    private void openContractPage() {
        // Stops with an alert when there is no product to read contract info from.
        if (product == null) {
            showAlert("未获取到产品的机构代码");
            return;
        }
        // Products with contractFlag 0 or no protocol list skip the contract page and go straight
        // to confirmation.
        if (product.contractFlag == 0 || TextUtils.isEmpty(product.protocalListInfo)) {
            showConfirmDialog();
            return;
        }
        L.info(TAG, "trunToWebPager:protocalListInfo:" + product.protocalListInfo);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EectronicContractActivity.class);//创建Intent对象
        bundle.putInt("tradeType", tradeType);
        bundle.putString("protocalListInfo", product.protocalListInfo);
        intent.putExtras(bundle);
        // The order continues only when a WebviewFinshedEvent comes back from this page.
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int funcId = event.getState();
        // Only the instance whose trade type matches the event's state shows the confirm dialog.
        if (tradeType == funcId) {
            showConfirmDialog();
        }
    }

    /**
     * The argument keys must match the ones initViews reads.
     */
    public static DuojinTradeOperateFragment newInstance(int tradeType, int listId) {
        DuojinTradeOperateFragment fragment = new DuojinTradeOperateFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id",listId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    private void updateViewForType() {
        // Type 170 keeps the layout's default labels and payment row; 171 relabels for shares and
        // hides the payment row.
        switch (tradeType) {
            case 171:
                tradeAmountView.setAmountHint("赎回份额");
                mBtnCommit.setText("赎回");
                tradeAmountView.setAvailableText("赎回份额");
                mLlPayFlag.setVisibility(View.GONE);
                break;
            case 172:
                tradeAmountView.setAmountHint("认购金额");
                mBtnCommit.setText("认购");
                break;
        }
    }
}
