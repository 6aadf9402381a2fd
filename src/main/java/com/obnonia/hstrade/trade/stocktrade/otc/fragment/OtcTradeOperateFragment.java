/*
 * Runs one over-the-counter product order screen whose mode comes from the trade_type argument:
 * 186 is subscription (认购), 187 is purchase (申购) and 188 is redemption (赎回). A six-character code,
 * typed in or filled in from a row clicked in the embedded StockListFragment, starts a product
 * detail query. The product arrives through showProduct2, which then asks for the risk result and
 * available funds, or shows held shares for redemption. Commit runs the input checks, then a
 * confirmation dialog, then a risk check for 186 and 187, then an order through the 6004 or 6005
 * presenter. The answer callbacks report the order number and reset the form. Presenters are
 * registered while the fragment is visible and resumed, and EventBus events reach this instance
 * only when their value equals tradeType.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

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

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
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
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申购、赎回、认购
 */

public class OtcTradeOperateFragment extends TradeBaseFragment implements
        ITrade0502View, IStockKeyValueView, ITrade602fView,
                         ITrade6001View, ITrade602bView, ITrade6004View,ITrade6005View {


    /**
     * Row for choosing the pay method; configureByType hides it for redemption (188), where no pay
     * code is sent.
     */
    @BindView(R2.id.ll_pay_flag)
    LinearLayout mLlPayFlag;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.tv_pay_flag)
    TextView mTvPayFlag;
    /**
     * Product code entry; codeWatcher queries product details whenever its text becomes exactly
     * six characters long.
     */
    @BindView(R2.id.et_code)
    EditText mEtCode;

    @BindView(R2.id.tv_code_name)
    TextView mTvName;

    /**
     * Holds the entered amount and the displayed available amount or shares; clearNameAndAmount
     * empties both.
     */
    @BindView(R2.id.trade_amount_view)
    TradeAmountView tradeAmountView;

    /**
     * Mode key read from the arguments (186, 187 or 188) and also the value incoming events must
     * equal; without arguments it stays 0 and no mode-specific branch runs.
     */
    private int tradeType;
    /**
     * Only passed on to StockListFragment.
     */
    private int listId;

    // presenter
    private StockKeyValuePresenter keyValuePresenter;
    private Trade6001Presenter trade6001Presenter;
    private Trade0502Presenter trade0502Presenter;
    private Trade602fPresenter trade602fPresenter;
    private Trade602bPresenter trade602bPresenter;
    private Trade6004Presenter trade6004Presenter;
    private Trade6005Presenter trade6005Presenter;

    // data bean
    private List<TradeListBean> tradeList;
    /**
     * Product being ordered, replaced by showProduct2 or a list click; confirmOrder writes the
     * code, amount and entrust type into it before submission.
     */
    private ProductBean selectedProduct;
    /**
     * Holdings used to look up the available amount of selectedProduct by code; replaced wholesale
     * by showProductList.
     */
    private List<ProductBean> productList;
    /**
     * Latest risk answer; it starts as an empty bean so that checkRiskThenSubmit has a level to
     * read before any answer arrives.
     */
    private ProductRiskBean riskBean;

    /**
     * stockCode of the chosen pay-method entry, sent only with 186 and 187 orders; it stays null
     * until showKeyValues gets a non-empty list or the user picks an entry.
     */
    private String payCode;

    public OtcTradeOperateFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_otc_trade_operate;
    }

    @Override
    public void initViews() {
        bindCodeWatcher();

        tradeList = new ArrayList<>();
        selectedProduct = new ProductBean();
        riskBean = new ProductRiskBean();
        productList = new ArrayList<>();

        keyValuePresenter = new StockKeyValuePresenter(this);
        trade602fPresenter = new Trade602fPresenter(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade6001Presenter = new Trade6001Presenter(this);
        trade602bPresenter = new Trade602bPresenter(this);
        trade6004Presenter = new Trade6004Presenter(this);
        trade6005Presenter = new Trade6005Presenter(this);

        // Only the 0502 presenter is registered here; the others are first registered by
        // startPresenters from onResume or onHiddenChanged.
        trade0502Presenter.register();

        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }

        // Must come after the arguments are read, because it switches on tradeType.
        configureByType();
        showStockList();

        // Pay-method options are loaded only for the two modes that keep the pay row visible.
        if (tradeType == 186 || tradeType == 187) {
            keyValuePresenter.loadKeyValues("titles_多金支付方式");
        }

    }

    /**
     * Product detail answer: it stores the product, shows its name, then either starts the default
     * and risk queries or, for redemption, shows the product's own available shares.
     */
    @Override
    public void showProduct2(ProductBean productBean) {
        selectedProduct = productBean;

        mTvName.setText(productBean.name);

        // Names longer than eight characters get the smaller size, so a nine-character name is
        // drawn at 13 and an eight-character one at 15.
        if (productBean.name.length()>8){
            mTvName.setTextSize(13);
        }else {
            mTvName.setTextSize(15);
        }

        // For 186 and 187 the available funds come later through showMoneyInfo, and the risk level
        // comes through showProductRisk.
        if (tradeType != 188) {
            trade0502Presenter.queryDefault();
            trade6001Presenter.queryRisk(productBean);
        } else {
            if (!TextUtils.isEmpty(productBean.availableAmount)) {
                tradeAmountView.setAvailableAmount(productBean.availableAmount);
            } else {
                // With no amount on the product, the field shows "0" and the holdings list is
                // searched by code; if no holding matches, "0" remains.
                tradeAmountView.setAvailableAmount("0");
                updateAvailableAmount();
            }
        }
    }

    @Override
    public void showOrderAnswer2(OrderAnserBean askBean) {
        showOrderResult(askBean);
    }

    @Override
    public void showOrderAnswer(OrderAnserBean askBean) {
        showOrderResult(askBean);
    }

    /**
     * One handler for three views, told apart by view id; commit hides the keyboard first so the
     * dialogs are not covered.
     */
    @OnClick({R2.id.tv_pay_flag, R2.id.btn_commit, R2.id.tv_code_name})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_flag) {
            showPayFlagDialog();
        } else if (id == R.id.btn_commit) {
            hideSoftInput();
            checkInputAndConfirm();
        } else if (id == R.id.tv_code_name) {
            showSoftInputFor(mEtCode);
        }
    }

    /**
     * Re-runs confirmOrder with the current form contents when the event's state equals this
     * fragment's tradeType, so instances for other modes ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int tradeType = event.getState();
        if (this.tradeType == tradeType) {
            confirmOrder();
        }
    }

    /**
     * The event's position is compared with tradeType, not with a row index, and only ProductBean
     * data is taken; filling the code then triggers the detail query through codeWatcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem item) {
        int position = item.getPosition();
        if (this.tradeType == position) {
            Object data = item.getData();
            if (data instanceof ProductBean) {
                selectedProduct = (ProductBean) data;
                fillCodeFromProduct();
            }
        }
    }

    /**
     * The bus is unregistered only here; pausing or hiding stops the presenters but leaves the bus
     * subscription in place.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Every visibility change clears the code, name and amounts, and passes the hidden state on to
     * the child list fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        resetForm();

        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);

        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            startPresenters();
        } else {
            stopPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        stopPresenters();
    }

    /**
     * A hidden fragment stays unsubscribed on resume; onHiddenChanged registers it when it is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isHidden()) {
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startPresenters();
    }

    /**
     * Holdings arrive here; the available amount is looked up again for the product already
     * selected.
     */
    @Override
    public void showProductList(List<ProductBean> beanList) {
        productList = beanList;

        updateAvailableAmount();
    }

    /**
     * Ignored for redemption, which shows shares instead; otherwise the first entry whose currency
     * is "1" supplies the available amount, and later entries are not read.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew revOut) {
        if (this.tradeType != 188) {
            for (MoneyInfoBean item : list) {
                if (TextUtils.equals(item.currency, "1")) {
                    tradeAmountView.setAvailableAmount(item.available);
                    return;
                }
            }
        }
    }

    /**
     * The first entry becomes the default pay method: its date field is the label shown and its
     * stockCode is the code sent. An empty list leaves the previous label and payCode unchanged.
     */
    @Override
    public void showKeyValues(List<TradeListBean> beans, String flag) {
        this.tradeList = beans;
        if (beans.size() > 0) {
            mTvPayFlag.setText(beans.get(0).date);
            payCode = beans.get(0).stockCode;
        }
    }

    @Override
    public void showProductRisk(ProductRiskBean bean) {
        riskBean = bean;
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Errors also clear the form, so a failed query leaves no stale name or amount behind.
     */
    @Override
    public void showError(String errorMsg) {
        showMessage14(errorMsg);
        resetForm();
    }

    /**
     * Packs the mode and list id into arguments, which initViews reads back under the same keys.
     */
    public static OtcTradeOperateFragment newInstance(int tradeType, int listId) {
        OtcTradeOperateFragment fragment = new OtcTradeOperateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null checks let this run from onPause or onHiddenChanged even when initViews has not created
     * the presenters.
     */
    private void stopPresenters() {
        if (trade602fPresenter != null) {
            trade602fPresenter.unregister();
        }

        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }

        if (trade6001Presenter != null) {
            trade6001Presenter.unregister();
        }

        if (trade602bPresenter != null) {
            trade602bPresenter.unregister();
        }

        if (trade6004Presenter != null) {
            trade6004Presenter.unregister();
        }

        if (trade6005Presenter != null) {
            trade6005Presenter.unregister();
        }
    }

    /**
     * No null checks: this relies on initViews having created every presenter first.
     */
    private void startPresenters() {
        trade602fPresenter.register();
        trade6001Presenter.register();
        trade0502Presenter.register();
        trade602bPresenter.register();
        trade6004Presenter.register();
        trade6005Presenter.register();
    }

    /**
     * For 186 and 187, the product's risk level is copied from the risk answer before it is sent
     * with the pay code. Redemption is sent without a pay code, and any other mode sends nothing.
     */
    private void submitTrade() {
        if (tradeType == 186 || tradeType == 187) {
            selectedProduct.riskLevel = riskBean.riskType;
            trade6004Presenter.submitOrderWithCode(selectedProduct,payCode);
        } else if (tradeType == 188) {
            trade6005Presenter.submitOrder(selectedProduct);
        }
    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            // Only exactly six characters start a query, so typing "abc12" does nothing and
            // "abc123" queries "ABC123". The name and amount are cleared at once, so values from
            // the previous product do not stay on screen while the answer is pending.
            if (code.length() == 6) {
                trade602fPresenter.queryDetail(code.toUpperCase());
                clearNameAndAmount();
            }
        }
    };

    /**
     * The first holding whose code equals the selected product's code sets the available amount;
     * with no match the displayed value is left unchanged.
     */
    private void updateAvailableAmount() {
        if (productList == null) return;

        for (ProductBean item : productList) {
            if (TextUtils.equals(selectedProduct.code, item.code)) {
                tradeAmountView.setAvailableAmount(item.availableAmount);
                break;
            }
        }
    }

    /**
     * Mode 187 has no case, so it keeps the layout's default hint, button text and pay row.
     */
    private void configureByType() {
        switch (tradeType) {
            case 186:
                tradeAmountView.setAmountHint("认购金额");
                mBtnCommit.setText("认购");
                break;
            case 188:
                tradeAmountView.setAmountHint("赎回份额");
                mBtnCommit.setText("赎回");
                tradeAmountView.setAvailableText("赎回份额");
                mLlPayFlag.setVisibility(View.GONE);
                break;
        }
    }

    private void bindCodeWatcher() {
        mEtCode.addTextChangedListener(codeWatcher);
    }

    /**
     * Replaces whatever is in rl_content, giving one list fragment per mode and list id.
     */
    private void showStockList() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    /**
     * 重置表单
     */
    private void resetForm() {
        // Clearing the code fires codeWatcher, but the empty text is shorter than six characters,
        // so no query starts.
        mEtCode.setText("");

        clearNameAndAmount();
    }

    private void clearNameAndAmount() {
        mTvName.setText("");

        tradeAmountView.clear();
    }

    private void fillCodeFromProduct() {
        // An empty productCode leaves the current entry alone; otherwise the cursor is moved to
        // the end of the filled-in code.
        if (!TextUtils.isEmpty(selectedProduct.productCode)) {
            mEtCode.setText(selectedProduct.productCode);
            mEtCode.setSelection(mEtCode.getText().toString().length());
        }
    }

    /**
     * Shows a warning for a product that may still be traded: the onCancel callback submits the
     * order, while onConfirm only closes the dialog.
     */
    private void showRiskWarning(String msg) {
        final DialogUtils dialog = new DialogUtils(getContext(), "风险提示", msg, null, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitTrade();
            }
        });
    }

    /**
     * For the evaluation levels and the unsigned-contract level, a prompt is chosen; any other
     * level leaves the prompt empty.
     */
    private void showRiskDialog() {
        int level = riskBean.level;
        String msg = "";
        if (level == ProductRiskLevel.EVALUATION_MISMATCH || level == ProductRiskLevel.NO_EVALUATION
                || level == ProductRiskLevel.EVALUATION_EXPIRED) {
            msg = "您是否要转到风险评测菜单";
        } else if (level == ProductRiskLevel.CONTRACT_UNSIGNED) {
            msg = "您是否要转到电子合同页面签署";
        }

        // The dialog body is the server's risk message, a blank line, then the prompt.
        List<String> details = new ArrayList<>();
        details.add(riskBean.message);
        details.add("");
        details.add(msg);
        final DialogUtils dialog = new DialogUtils(getContext(),
                "提示", "", details, false);
        dialog.show();
        dialog.setOkText("确定");
        dialog.setCancelText("取消");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // The jump request carries tradeType, so the matching WebviewFinshedEvent can later
            // reopen this order's confirmation.
            @Override
            public void onCancel() {
                EventBus.getDefault().post(new PageJumpEvent(
                        tradeType, riskBean));
            }
        });
    }

    /**
     * Copies the uppercased code and the amount into selectedProduct and sets the entrust type for
     * the mode. It then lists the order details for confirmation; with an unknown mode the title
     * is empty and only the closing question is shown.
     */
    private void confirmOrder() {
        List<String> details = new ArrayList<>();

        selectedProduct.code = mEtCode.getText().toString().toUpperCase();
        selectedProduct.payFlag = mEtCode.getText().toString().isEmpty() ? "" : selectedProduct.payFlag;
        selectedProduct.amount = tradeAmountView.getAmount();

        String title = "";
        switch (tradeType) {
            case 186:
                selectedProduct.entrustType = "020";
                title = "认购";
                details.add("委托类别：认购");
                details.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                details.add("产品名称：" + mTvName.getText().toString());
                details.add("认购金额：" + tradeAmountView.getAmount());
                details.add("");
                break;
            case 188:
                selectedProduct.entrustType = "024";
                title = "赎回";
                details.add("委托类别：赎回" );
                details.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                details.add("产品名称：" + mTvName.getText().toString());
                details.add("赎回份额：" + tradeAmountView.getAmount());
                details.add("");
                break;
            case 187:
                selectedProduct.entrustType = "022";
                title = "申购";
                details.add("委托类别：申购" );
                details.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
                details.add("产品名称：" + mTvName.getText().toString());
                details.add("申购金额：" + tradeAmountView.getAmount());
                details.add("");
                break;
        }
        // Closing question, always the last line, after the blank separator that each mode adds.
        details.add("确认委托吗？");

        final DialogUtils dialog = new DialogUtils(getContext(), title, "", details, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // Here the onCancel callback continues the order: subscription and purchase go through
            // the risk check first, and redemption is submitted directly.
            @Override
            public void onCancel() {
                if (tradeType == 187 || tradeType == 186) {
                    checkRiskThenSubmit();
                } else {
                    submitTrade();
                }
            }
        });
    }

    /**
     * A missing answer or empty order number still reports the order as sent, just without a
     * number; the form is cleared in both cases.
     */
    private void showOrderResult(OrderAnserBean askBean) {
        String msg = "";

        if (askBean == null || TextUtils.isEmpty(askBean.orderNo)) {
            msg = "委托已发送";
        } else {
            msg = "委托已发送，委托编号" + askBean.orderNo;
        }

        showMessage14(msg);

        resetForm();
    }

    /**
     * The evaluation and contract levels offer a jump to another page. RISK_WARNING asks before
     * submitting, and the rejected, forbidden and not-allowed levels only show the message. Any
     * other level, or no risk answer at all, submits directly.
     */
    private void checkRiskThenSubmit() {
        if (riskBean == null) {
            submitTrade();

        } else {
            int level = riskBean.level;
            if (level == ProductRiskLevel.EVALUATION_MISMATCH || level == ProductRiskLevel.CONTRACT_UNSIGNED
                    || level == ProductRiskLevel.NO_EVALUATION || level == ProductRiskLevel.EVALUATION_EXPIRED) {
                showRiskDialog();
            } else if (level == ProductRiskLevel.RISK_WARNING) {
                showRiskWarning(riskBean.message);
            } else if (level == ProductRiskLevel.REJECTED || level == ProductRiskLevel.FORBIDDEN
                    || level == ProductRiskLevel.NOT_ALLOWED) {
                showMessage14(riskBean.message);
            } else {
                submitTrade();
            }
        }
    }

    /**
     * For each of the three modes, the code must be exactly six characters and the amount
     * non-empty and non-zero; "0" and "0.00" both parse to 0 and are refused. Any other mode goes
     * straight to confirmation.
     */
    private void checkInputAndConfirm() {

        switch (tradeType) {
            case 187:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage14("请输入正确的申购代码");
                    return;
                }

                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage14("请输入申购金额");
                    return;
                }
                break;
            case 186:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage14("请输入正确的认购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage14("请输入认购金额");
                    return;
                }
                break;
            case 188:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage14("请输入正确的赎回代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage14("请输入赎回份额");
                    return;
                }
                break;

        }
        confirmOrder();
    }

    /**
     * Every user message goes through this two-field dialog with a fixed title.
     */
    private void showMessage14(String msg) {
        showDialog(getContext(),"提示",msg);
    }

    /**
     * Items are built in tradeList order, so the chosen index also picks the tradeList entry that
     * supplies payCode.
     */
    private void showPayFlagDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> itemList = new ArrayList<>();
        for (TradeListBean bean : tradeList) {
            itemList.add(new SheetItem(bean.date));
        }
        dialog.initView();
        dialog.setTitle("支付方式");
        dialog.setItems(itemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvPayFlag.setText(sheetItem.title);
                payCode = tradeList.get(which).stockCode;
            }
        });
        dialog.show();
    }
}
