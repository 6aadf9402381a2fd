/*
 * Runs the private fund purchase, subscription and redemption form, chosen by the trade_type
 * argument (170, 172 or 516). When the user types a six-character code, Trade602fPresenter looks
 * up the product. Its reply in showProduct2 sets the current product. For 170 and 172 it also asks
 * for available funds and product risk; for 516 the available amount comes from the product or
 * from productList. Commit runs validation, then a confirmation dialog, then checkRisk for
 * 170/172, then Trade6004Presenter or Trade6005Presenter, and their answers clear the form.
 * Presenters are registered while the fragment is resumed and visible, and they are unregistered
 * on pause or hide; EventBus events matched by tradeType refill the code or reopen the
 * confirmation.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.privatefund;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私募产品申购(170)、认购(172)、赎回(516)
 */
public class PrivateFundOperateFragment extends TradeBaseFragment implements IStockKeyValueView, ITrade602fView, ITrade0502View, ITrade6001View, ITrade602bView, ITrade6004View, ITrade6005View {
    /**
     * The view fields below are assigned by PrivateFundOperateFragment_ViewBinding, and the three
     * views with click handlers route to onClick.
     */
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_pay_flag)
    TextView mTvPayFlag;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code_name)
    TextView mTvName;
    @BindView(R.id.trade_amount_view)
    TradeAmountView tradeAmountView;
    @BindView(R.id.tv_pay_text)
    TextView mTvPayText;

    private Trade602fPresenter trade602fPresenter;//查询产品代码信息
    private Trade0502Presenter trade0502Presenter;//查询资金
    private Trade6001Presenter trade6001Presenter;//风险测评接口
    private Trade602bPresenter trade602bPresenter;
    private Trade6004Presenter trade6004Presenter;//下单接口
    private Trade6005Presenter trade6005Presenter;//下单接口
    private StockKeyValuePresenter stockKeyValuePresenter;

    /**
     * Read from the trade_type argument and 0 when there are no arguments; with 0, no pay options
     * load, validation is skipped and submitOrder sends nothing.
     */
    private int tradeType;      //业务类型
    /**
     * Filled by showKeyValues; each entry's date is the text shown and its stockCode is the value
     * kept in selectedPayFlag.
     */
    private List<TradeListBean> payTypeList; //静态数据选项
    /**
     * Null until showKeyValues delivers a non-empty list; passed to both order presenters.
     */
    private String selectedPayFlag; //选中的支付方式
    /**
     * Used only to build the StockListFragment child.
     */
    private int listId;
    /**
     * Replaced by showProduct2 and by matching ListItemClickItem events; showConfirmDialog writes
     * code, amount and entrustType into it before any order is sent.
     */
    private ProductBean product; //选中的产品
    /**
     * Updated only by showProductRisk; read by checkRisk and showRiskPageDialog.
     */
    private ProductRiskBean productRisk; //产品风险
    /**
     * Set by showProductList and searched by code in updateAvailableAmount.
     */
    private List<ProductBean> productList; //产品列表

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_private_fund_operate;
    }

    @Override
    public void initViews() {
        // mEtCode must already be bound when initViews runs; codeTextWatcher is a field
        // initializer, so it is set by now.
        addCodeWatcher();

        payTypeList = new ArrayList<>();
        product = new ProductBean();
        productRisk = new ProductRiskBean();
        productList = new ArrayList<>();

        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade602fPresenter = new Trade602fPresenter(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade6001Presenter = new Trade6001Presenter(this);
        trade602bPresenter = new Trade602bPresenter(this);
        trade6004Presenter = new Trade6004Presenter(this);
        trade6005Presenter = new Trade6005Presenter(this);
        // Only the funds presenter is registered here; the others are registered by
        // startPresenters, and the detail presenter is also registered by the code watcher.
        trade0502Presenter.register();


        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
        // Must follow reading the bundle, because it switches on tradeType.
        setupViewsForType();

        showStockList();
        // The option title depends on type; 516 loads redemption flag options into the same
        // pay-flag selector.
        if (tradeType == 172 || tradeType == 170) {
            stockKeyValuePresenter.loadKeyValues("titles_" + "多金支付方式");
        } else if (tradeType == 516) {
            stockKeyValuePresenter.loadKeyValues("titles_" + "巨额赎回标志");
        }

    }

    @Override
    public void showKeyValues(List<TradeListBean> list, String parentName) {
        payTypeList = list;
        if (list.size() > 0) {
            mTvPayFlag.setText(list.get(0).date);
            selectedPayFlag = list.get(0).stockCode;
        }
    }


    @OnClick({R.id.tv_pay_flag, R.id.btn_commit, R.id.tv_code_name})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_pay_flag) {
            showPayFlagDialog();
        } else if (id == R.id.btn_commit) {
            //委托下单
            hideSoftInput();
            validateInputs();
        } else if (id == R.id.tv_code_name) {
            showSoftInputFor(mEtCode);
        }
    }

    /**
     * 校验输入
     */
    private void validateInputs() {
        // Each of 170, 172 and 516 needs a code of exactly six characters and a non-empty amount
        // that does not parse to zero, so "0.00" is rejected. The first failure shows its message
        // and stops; other types go straight to the confirmation dialog.
        switch (tradeType) {
            case 170:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage9("请输入正确的申购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage9("请输入申购金额");
                    return;
                }

                break;
            case 172:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage9("请输入正确的认购代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage9("请输入认购金额");
                    return;
                }
                break;
            case 516:
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 6) {
                    showMessage9("请输入正确的赎回代码");
                    return;
                }
                if (TextUtils.isEmpty(tradeAmountView.getAmount()) || Double.parseDouble(tradeAmountView.getAmount()) == 0) {
                    showMessage9("请输入赎回份额");
                    return;
                }
                break;
            default:
                break;
        }
        showConfirmDialog();
    }

    /**
     * 提交委托
     */
    private void submitOrder() {
        // 170 and 172 use Trade6004Presenter and 516 uses Trade6005Presenter, each with the
        // product prepared by showConfirmDialog; the order-answer callbacks clear the form
        // afterwards.
        if (tradeType == 170 || tradeType == 172) {
            trade6004Presenter.submitOrderWithCode(product, selectedPayFlag);
        } else if (tradeType == 516) {
            trade6005Presenter.submitOrderWithNote(product, selectedPayFlag);
        }
    }

    /**
     * 根据产品风险等级决定下单流程
     */
    private void checkRisk() {
        // Routing by level works as follows. Four levels offer a jump to an assessment or contract
        // page. RISK_WARNING submits only from its dialog's cancel callback. REJECTED and
        // NOT_QUALIFIED show the message without submitting. Any other level, or a null risk,
        // submits at once.
        if (productRisk != null) {
            if (productRisk.level == ProductRiskLevel.LEVEL_MISMATCH ||
                    productRisk.level == ProductRiskLevel.CONTRACT_UNSIGNED ||
                    productRisk.level == ProductRiskLevel.NOT_ASSESSED ||
                    productRisk.level == ProductRiskLevel.ASSESSMENT_EXPIRED) {
                showRiskPageDialog();
            } else if (productRisk.level == ProductRiskLevel.RISK_WARNING) {
                showRiskDialog(productRisk.message);
            } else if (productRisk.level == ProductRiskLevel.REJECTED || productRisk.level == ProductRiskLevel.NOT_QUALIFIED) {
                showMessage9(productRisk.message);
            } else {
                //其他情况直接下单
                submitOrder();
            }
        } else {
            submitOrder();
        }
    }

    /**
     * 下单风险提示弹框
     */
    private void showRiskDialog(String message) {
        DialogUtils dialog = new DialogUtils(getContext(), "风险提示", message, null, false);
        dialog.show();
        // Submission is wired to onCancel; onConfirm only dismisses the dialog.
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

    /**
     * 下单确认
     */
    private void showConfirmDialog() {
        List<String> infos = new ArrayList<>();
        String tipsTitle = "";
        // Copies the form into product before showing the summary, so the order carries the
        // uppercased code and the amount text as entered.
        product.code = mEtCode.getText().toString().toUpperCase();
        // companyCode is cleared only when the code field is empty; otherwise the current
        // product's value is kept.
        product.companyCode = TextUtils.isEmpty(mEtCode.getText().toString()) ? "" : product.companyCode;
        product.amount = tradeAmountView.getAmount();
        // entrustType is set to 020 for 172, 022 for 170 and 024 for 516; each summary lists type,
        // code, name and amount, followed by a blank line before the question.
        if (tradeType == 172) {
            product.entrustType = "020";
            tipsTitle = "认购";
            infos.add("委托类别：" + tipsTitle);
            infos.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
            infos.add("产品名称：" + mTvName.getText().toString());
            infos.add("认购金额：" + tradeAmountView.getAmount());
            infos.add("");
        } else if (tradeType == 170) {
            product.entrustType = "022";
            tipsTitle = "申购";
            infos.add("委托类别：" + tipsTitle);
            infos.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
            infos.add("产品名称：" + mTvName.getText().toString());
            infos.add("申购金额：" + tradeAmountView.getAmount());
            infos.add("");
        } else if (tradeType == 516) {
            product.entrustType = "024";
            tipsTitle = "赎回";
            infos.add("委托类别：" + tipsTitle);
            infos.add("产品代码：" + mEtCode.getText().toString().toUpperCase());
            infos.add("产品名称：" + mTvName.getText().toString());
            infos.add("赎回份额：" + tradeAmountView.getAmount());
            infos.add("");
        }

        infos.add("确认委托吗？");
        DialogUtils dialog = new DialogUtils(getContext(), tipsTitle, "", infos, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // onCancel continues the flow: 170 and 172 pass through checkRisk, and other types
                // submit directly.
                if (tradeType == 170 || tradeType == 172) {
                    checkRisk();
                } else {
                    submitOrder();
                }
            }
        });
    }


    private void showRiskPageDialog() {
        String othertips = "";
        // The follow-up line asks about assessment for not-assessed, expired or mismatched levels,
        // and about contract signing for the unsigned level.
        if (productRisk.level == ProductRiskLevel.NOT_ASSESSED || productRisk.level == ProductRiskLevel.ASSESSMENT_EXPIRED || productRisk.level == ProductRiskLevel.LEVEL_MISMATCH) {
            othertips = "您是否要转到风险评测菜单";
        } else if (productRisk.level == ProductRiskLevel.CONTRACT_UNSIGNED) {
            othertips = "您是否要转到电子合同页面签署";
        }

        List<String> tips = new ArrayList<>();
        tips.add(productRisk.message);
        tips.add("");
        tips.add(othertips);
        DialogUtils dialog = new DialogUtils(getContext(), "提示", "", tips, false);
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
                // Posts tradeType with the risk; a later WebviewFinshedEvent whose state equals
                // tradeType reopens the confirmation.
                EventBus.getDefault().post(new PageJumpEvent(tradeType, productRisk));
            }
        });
    }

    private void showPayFlagDialog() {
        SingleChoiceIosDialog sheet = new SingleChoiceIosDialog(getContext());
        // Items are built in payTypeList order, so the clicked index maps back to the same entry's
        // stockCode.
        String title = tradeType == 516 ? "赎回标志" : "多金支付方式";
        List<SheetItem> sheetItemList = new ArrayList<>();
        for (int i = 0; i < payTypeList.size(); i++) {
            sheetItemList.add(new SheetItem(payTypeList.get(i).date));
        }
        sheet.initView();
        sheet.setTitle(title);
        sheet.setItems(sheetItemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mTvPayFlag.setText(item.title);
                selectedPayFlag = payTypeList.get(which).stockCode;
            }
        });
        sheet.show();
    }

    @Override
    public void showProduct2(ProductBean producct) {
        product = producct;
        mTvName.setText(product.name);
        // Names longer than eight characters use size 13 instead of 15; for example, a
        // nine-character name gets 13.
        if (product.name.length() > 8) {
            mTvName.setTextSize(13);
        } else {
            mTvName.setTextSize(15);
        }

        // 170 and 172 ask for available cash and product risk, which come back through
        // showMoneyInfo and showProductRisk.
        if (tradeType != 516) {
            //查询资金可用
            trade0502Presenter.queryDefault();

            //查询风险类型
            trade6001Presenter.queryRisk(product);
        } else {
            // For 516 the product's own availableAmount is used; if it is empty, the view shows 0
            // and then productList is searched, which replaces the 0 when a code matches.
            if (!TextUtils.isEmpty(producct.availableAmount)) {
                tradeAmountView.setAvailableAmount(producct.availableAmount);
            } else {
                tradeAmountView.setAvailableAmount("0");
                updateAvailableAmount();
            }

        }
    }

    @Override
    public void showOrderAnswer2(OrderAnserBean orderAnswer2) {
        // An answer without entrustNo shows nothing, but the form is cleared either way.
        if (orderAnswer2.entrustNo != null) {
            showMessage9("委托已发送，委托编号" + orderAnswer2.entrustNo);
        }
        clearInputs();
    }

    @Override
    public void showProductRisk(ProductRiskBean productRiskBean) {
        // Only stores the risk; checkRisk consults it when the confirmation continues.
        productRisk = productRiskBean;
    }

    @Override
    public void showOrderAnswer(OrderAnserBean orderAnswer) {
        if (orderAnswer.entrustNo != null) {
            showMessage9("委托已发送，委托编号" + orderAnswer.entrustNo);
        }
        clearInputs();
    }

    @Override
    public void showProductList(List<ProductBean> productList) {
        // Stores the list and immediately retries matching the current product's code.
        this.productList = productList;
        updateAvailableAmount();
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyinfos, MDBFNew mdbf) {
        // Ignored for 516. Otherwise the first entry with currency "1" supplies the available
        // amount, and later entries are skipped.
        if (tradeType != 516) {
            for (int i = 0; i < moneyinfos.size(); i++) {
                if (moneyinfos.get(i).currency.equals("1")) {//可用资金
                    tradeAmountView.setAvailableAmount(moneyinfos.get(i).available);
                    return;
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Any presenter error both shows the message and clears the form.
        showMessage9(msg);
        clearInputs();
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Shows msg in a dialog titled 提示 through the inherited showDialog.
     */
    private void showMessage9(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the code does not start a lookup, since the watcher acts only at six
        // characters. Showing re-registers EventBus and all presenters; hiding unregisters
        // presenters only.
        clearInputs();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        setFragmentsHidden(fragments, hidden);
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
        // Pairs with onResume, which re-registers presenters only when the fragment is not hidden.
        stopPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            startPresenters();
        }

    }

    @Override
    public void onDetach() {
        // EventBus is unregistered only here, so matching events can still arrive while the
        // fragment is paused or hidden.
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static PrivateFundOperateFragment newInstance(int tradeType, int listId) {
        // The bundle keys must match those read in initViews.
        PrivateFundOperateFragment fragment = new PrivateFundOperateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int tradeTypeEvent = event.getPosition();
        // Only the fragment whose tradeType equals the event position reacts. A six-character
        // productCode then triggers the watcher, whose lookup replaces product again through
        // showProduct2.
        if (tradeType == tradeTypeEvent) {
            if (event.getData() instanceof ProductBean) {
                product = (ProductBean) event.getData();
                fillCodeFromProduct();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int tradeTypeEvent = event.getState();
        if (tradeType == tradeTypeEvent) {
            // Reopening the confirmation rebuilds product from the current form contents.
            showConfirmDialog();
        }
    }

    private void showStockList() {
        // replace keeps a single list child in rl_content even if this is called again.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    private void addCodeWatcher() {
        mEtCode.addTextChangedListener(codeTextWatcher);
    }

    private void updateAvailableAmount() {
        // Uses the first product with an equal code; with no match, the amount view keeps its
        // current value.
        if (productList == null) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            if (product.code.equals(productList.get(i).code)) {
                tradeAmountView.setAvailableAmount(productList.get(i).availableAmount);
                break;
            }
        }

    }

    private void startPresenters() {
        // Registers the six query and order presenters; StockKeyValuePresenter is not among them.
        trade602fPresenter.register();
        trade6001Presenter.register();
        trade0502Presenter.register();
        trade602bPresenter.register();
        trade6004Presenter.register();
        trade6005Presenter.register();
    }

    private void clearInputs() {
        mEtCode.setText("");
        mTvName.setText("");
        tradeAmountView.clear();
    }

    /**
     * Used by the watcher so that a new code does not keep the previous product's name and amount
     * on screen.
     */
    private void clearNameAndAmount() {
        mTvName.setText("");
        tradeAmountView.clear();
    }

    private void fillCodeFromProduct() {
        // An empty productCode leaves the field as it was; otherwise the cursor moves to the end
        // of the new text.
        if (!TextUtils.isEmpty(product.productCode)) {
            mEtCode.setText(product.productCode);
            mEtCode.setSelection(mEtCode.getText().toString().length());
        }
    }

    private void setupViewsForType() {
        // 170 keeps the layout's default texts; 516 also relabels the available amount and the
        // pay-flag label.
        switch (tradeType) {
            case 172:
                tradeAmountView.setAmountHint("认购金额");
                mBtnCommit.setText("认购");
                break;
            case 516:
                tradeAmountView.setAmountHint("赎回份额");
                mBtnCommit.setText("赎回");
                tradeAmountView.setAvailableText("赎回份额");
                mTvPayText.setText("巨额赎回标识");
                break;
            default:
                break;
        }
    }

    private void stopPresenters() {
        // The null checks let this run even if the presenters were never created.
        if (trade602fPresenter != null)
            trade602fPresenter.unregister();

        if (trade0502Presenter != null)
            trade0502Presenter.unregister();

        if (trade6001Presenter != null)
            trade6001Presenter.unregister();

        if (trade602bPresenter != null)
            trade602bPresenter.unregister();

        if (trade6004Presenter != null)
            trade6004Presenter.unregister();

        if (trade6005Presenter != null)
            trade6005Presenter.unregister();
    }

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only at exactly six characters and uppercases the code for the lookup. It
            // registers the detail presenter first, because stopPresenters may have unregistered
            // it and initViews does not register it.
            if (s.toString().length() == 6) {
                trade602fPresenter.register();
                trade602fPresenter.queryDetail(s.toString().toUpperCase());
                clearNameAndAmount();
            }
        }
    };
}
