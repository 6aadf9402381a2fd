/*
 * Drives an order-entry screen whose behaviour is chosen by an integer trade type and a list id
 * read from the fragment arguments. initType sets the labels and the visible contact rows for that
 * type, and initTabList embeds a StockListFragment. The fragment implements one view interface per
 * presenter it creates, so results come back through the show* callbacks. Those callbacks fill the
 * shared productBean, productList and stockList. For buy-labelled types the available amount comes
 * from a price-based request; for sell-labelled types it is matched from the holdings in
 * stockList. Presenters are registered in onResume and when the fragment is shown, and
 * unregistered in onPause and when it is hidden, so callbacks only arrive while the screen is
 * visible.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeOnlyPriceView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade602bPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade602fPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602bView;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602fView;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.OtcTransferPresenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6007Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade600ePresenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6021Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6027Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOtcTransferView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6007View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade600eView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6021View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6027View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each presenter is constructed with this fragment as its view, so all request results come back
 * here through the interface methods below.
 */
public class OtcTransferOperateFragment extends TradeBaseFragment implements ITrade6021View,
        ITrade602fView, ITrade602bView, ITrade600eView, ITrade0502View, ITrade6027View, IOtcTransferView, ITrade6007View {

    @BindView(R2.id.ll_contact_name)
    LinearLayout mLlContactName;
    @BindView(R2.id.ll_contact_phone)
    LinearLayout mLlContactPhone;
    @BindView(R2.id.ll_contact_code)
    LinearLayout mLlContactCode;
    @BindView(R2.id.trade_amount_view)
    TradeAmountView mAmountView;
    @BindView(R2.id.trade_price_view)
    TradeOnlyPriceView mPriceView;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.et_contact_name)
    EditText mEtContactName;
    @BindView(R2.id.et_contact_phone)
    EditText mEtContactPhone;
    @BindView(R2.id.et_contact_code)
    EditText mEtContactCode;
    @BindView(R2.id.tv_stock_code)
    TextView mTvCode;
    @BindView(R2.id.tv_stock_name)
    TextView mTvCodeName;

    /**
     * Candidate products returned by showProducts; the code picker dialog lists their codes.
     */
    private List<ProductBean> productList;
    /**
     * Holdings from showProductList; checkStockHasByCode reads the sellable amount from here for
     * sell-labelled types.
     */
    private List<ProductBean> stockList;
    /**
     * Accumulates the current selection across callbacks: name, code, market and amount from
     * showProduct2, account from showProduct, money from showMoneyInfo, and price and trade type
     * code from getEntrustPrice. submitTrade copies only its market.
     */
    private ProductBean productBean;

    /**
     * Stays 0 when no arguments are set; no switch case matches 0, so the screen keeps its default
     * labels.
     */
    private int tradeType;
    private int listId;
    private Trade6021Presenter trade6021Presenter;
    private Trade602fPresenter trade602fPresenter;
    private Trade602bPresenter trade602bPresenter;
    private Trade600ePresenter trade600ePresenter;
    private Trade0502Presenter trade0502Presenter;
    private Trade6027Presenter trade6027Presenter;
    private Trade6007Presenter trade6007Presenter;
    /**
     * This presenter only handles the commit click and is outside the register and unregister
     * cycle below.
     */
    private OtcTransferPresenter otcTransferPresenter;



    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_otc_transfer;
    }

    @Override
    protected void initViews() {

        // Must run first, because initType and initTabList both read tradeType and listId.
        readArguments();
        initType();
        initPriceView();
        initTabList();

        // Created after the views are configured but before any presenter can call back and write
        // into them.
        productBean = new ProductBean();
        productList = new ArrayList<>();
        stockList = new ArrayList<>();

        otcTransferPresenter = new OtcTransferPresenter(this, tradeType);
        trade6021Presenter = new Trade6021Presenter(this);
        trade602fPresenter = new Trade602fPresenter(this);
        trade602bPresenter = new Trade602bPresenter(this);
        trade600ePresenter = new Trade600ePresenter(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade6027Presenter = new Trade6027Presenter(this);
        trade6007Presenter = new Trade6007Presenter(this);

        // Only the sell-labelled types load the product list at start; showProducts then
        // auto-selects the first product.
        switch (tradeType) {
            case 509:
            case 511:
            case 513:
            case 515:

                trade602bPresenter.reloadProducts();
                break;
            default:
                break;
        }

    }

    private void initPriceView(){
        mPriceView.setPriceViewWatcher(priceViewWatcher);
    }

    private void initTabList(){
        // replace puts the list in rl_content, so running this again swaps the child rather than
        // stacking another one.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * An empty code is ignored. Otherwise the label is set before the queries, because
     * checkStockHasByCode later compares holdings against this text.
     */
    private void onItemProductClick(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        mTvCode.setText(stockCode);
        trade602fPresenter.queryDetail(stockCode);
        trade6027Presenter.request(stockCode);
    }

    @OnClick({R2.id.tv_stock_code, R2.id.btn_commit})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_stock_code){
            showStockCodeDialog();
        }else if (viewId == R.id.btn_commit){
            // Commit does not submit directly; the presenter can answer through
            // showTransferDialog, whose onCancel path calls submitTrade.
            otcTransferPresenter.submitEntrust();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The hidden state is passed to the child list fragment as well.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        setFragmentsHidden(fragments, hidden);

        // On show, callbacks are re-registered and the 6021 request is repeated; on hide, inputs
        // are cleared before unregistering.
        if (!hidden){
            initPresenter();
            trade6021Presenter.request(tradeType);
        }else {
            clearInputView();
            removePresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so no presenter writes into the views while paused; onResume registers them
        // again.
        removePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initPresenter();
        // Each resume re-runs both queries, so values refresh after returning from another screen.
        trade0502Presenter.queryDefault();
        trade6021Presenter.request(tradeType);
    }

    @Override
    public void onOrderSuccess(OrderAnserBean orderAnserBean) {
        // For example, an entrustNo of "A1" yields "委托已发送,委托编号:A1"; a null bean or an empty number
        // leaves only the first part.
        String message = "委托已发送";
        if (orderAnserBean != null && !TextUtils.isEmpty(orderAnserBean.entrustNo)) {
            message = message + ",委托编号:" + orderAnserBean.entrustNo;
        }
        showTipDialog(message);
        clearInputView();
    }

    @Override
    public void showMessage15(String amount) {

        // Only the buy-labelled types take this amount; sell-labelled types get theirs from
        // stockList in checkStockHasByCode.
        switch (tradeType){
            case 508:
            case 510:
            case 512:
            case 514:

                mAmountView.setAvailableAmount(amount);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String message) {
        // Unlike showMessage, an error also wipes the price, amount and contact inputs.
        showTipDialog(message);
        clearInputView();
    }

    @Override
    public void showMessage(String message) {
        showTipDialog(message);
    }

    @Override
    public void showProduct(ProductBean productBean) {
        // The account is filled only when exactly one account exists; with zero or several, the
        // previous value stays.
        if (productBean != null && productBean.accounts != null && productBean.accounts.size() == 1){
            this.productBean.account = productBean.accounts.get(0).accountNo;
        }
    }

    @Override
    public void showProduct2(ProductBean productBean) {
        // Fields are copied into the existing bean instead of replacing it, so the account and
        // availableMoney set by other callbacks survive.
        this.productBean.name = productBean.name;
        this.productBean.code = productBean.code;
        this.productBean.market = productBean.market;
        this.productBean.availableAmount = productBean.availableAmount;
        mTvCodeName.setText(productBean.name);
        // Resets the shown amount to "0" before recomputing it: from holdings for sell types, or
        // by a price request for buy types.
        mAmountView.setAvailableAmount("0");
        checkStockHasByCode();
        getEntrustPrice();
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew mdbf) {
        // The first entry with currency "1" wins; if none matches, availableMoney keeps its old
        // value.
        for (MoneyInfoBean bean : list) {
            if (TextUtils.equals(bean.currency, "1")) {
                this.productBean.availableMoney = bean.available;
                break;
            }
        }
    }

    @Override
    public void showProducts(List<ProductBean> productList) {
        // Contents are replaced in place, so the list field keeps its identity. An empty result
        // leaves the current selection untouched.
        this.productList.clear();
        this.productList.addAll(productList);
        if (this.productList.size() > 0){
            onItemProductClick(this.productList.get(0).code);
        }
    }

    @Override
    public void showProductList(List<ProductBean> productList) {
        stockList.clear();
        stockList.addAll(productList);
        // New holdings may now contain the code already shown, so the sellable amount is matched
        // again.
        checkStockHasByCode();
    }

    public static OtcTransferOperateFragment newInstance(int tradeType, int listId) {
        Bundle args = new Bundle();
        // These keys must match the ones read in readArguments.
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        OtcTransferOperateFragment fragment = new OtcTransferOperateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示警告信息
     */
    private void showTipDialog(String message) {
        showDialog(getContext(), "提示", message);
    }

    private void initType(){
        // Default button text; only 508 and 509 change it. Those two show the name and phone rows,
        // and 512 and 513 show the agreement code row, matching the fields getProduct reads.
        mBtnCommit.setText("下单");
        switch (tradeType) {
            case 508:
                mLlContactName.setVisibility(View.VISIBLE);
                mLlContactPhone.setVisibility(View.VISIBLE);
                mPriceView.setPriceHint("买入价格");
                mAmountView.setAmountHint("买入数量");
                mAmountView.setAvailableText("可买数量");
                mBtnCommit.setText("申报");
                break;
            case 510:
            case 514:
                mPriceView.setPriceHint("买入价格");
                mAmountView.setAmountHint("买入数量");
                mAmountView.setAvailableText("可买数量");

                break;
            case 509:
                mLlContactName.setVisibility(View.VISIBLE);
                mLlContactPhone.setVisibility(View.VISIBLE);
                mPriceView.setPriceHint("卖出价格");
                mAmountView.setAmountHint("卖出数量");
                mAmountView.setAvailableText("可卖数量");
                mBtnCommit.setText("申报");
                break;

            case 511:
            case 515:
                mPriceView.setPriceHint("卖出价格");
                mAmountView.setAmountHint("卖出数量");
                mAmountView.setAvailableText("可卖数量");

                break;
            case 512:
                mPriceView.setPriceHint("买入价格");
                mAmountView.setAmountHint("买入数量");
                mAmountView.setAvailableText("可买数量");
                mLlContactCode.setVisibility(View.VISIBLE);
                break;

            case 513:
                mPriceView.setPriceHint("卖出价格");
                mAmountView.setAmountHint("卖出数量");
                mAmountView.setAvailableText("可卖数量");
                mLlContactCode.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 选择产品代码
     */
    private void showStockCodeDialog() {
        // Items come from productList at the moment of the click; an empty list yields a dialog
        // with no items.
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> itemList = new ArrayList<>();
        for (ProductBean bean : productList){
            itemList.add(new SheetItem(bean.code));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("产品代码");
        singleChoiceIosDialog.setItems(itemList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                onItemProductClick(item.title);
            }
        });
        singleChoiceIosDialog.show();
    }

    private void initPresenter(){
        // Presenters are created in initViews before this can run, so no null checks are made
        // here.
        trade6021Presenter.register();
        trade602fPresenter.register();
        trade602bPresenter.register();
        trade600ePresenter.register();
        trade0502Presenter.register();
        trade6027Presenter.register();
        trade6007Presenter.register();
    }
    private void removePresenter(){
        // Each presenter is checked for null so this can run even if initViews has not created it.
        if (trade6021Presenter != null){
            trade6021Presenter.unregister();
        }
        if (trade602fPresenter != null){
            trade602fPresenter.unregister();
        }
        if (trade602bPresenter != null){
            trade602bPresenter.unregister();
        }
        if (trade600ePresenter != null){
            trade600ePresenter.unregister();
        }
        if (trade0502Presenter != null){
            trade0502Presenter.unregister();
        }
        if (trade6027Presenter != null){
            trade6027Presenter.unregister();
        }
        if (trade6007Presenter != null){
            trade6007Presenter.unregister();
        }
    }

    /**
     * 委托价格监听
     */
    private TradeOnlyPriceView.IPriceViewWatcher priceViewWatcher = new TradeOnlyPriceView.IPriceViewWatcher() {


        @Override
        public void onPriceChanged() {
            getEntrustPrice();
        }


    };

    /**
     * 按委托价格查询可买数量
     */
    private void getEntrustPrice() {
        // The price is read from the view at call time. Sell-labelled types match no case and send
        // nothing.
        switch (tradeType) {
            case 508:
            case 510:
            case 512:
            case 514:
                productBean.tradeTypeCode = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeType));
                productBean.price = mPriceView.getPrice();
                trade600ePresenter.request(productBean);

        }
    }

    /**
     * 按所选产品代码从持仓中设置可卖数量
     */
    private void checkStockHasByCode() {
        switch (tradeType) {
            case 509:
            case 511:
            case 513:
            case 515:
                // Compares the displayed code text; the first matching holding sets the amount.
                // With no match, the amount stays as set before, such as the "0" from
                // showProduct2.
                for (ProductBean bean : stockList) {
                    if (TextUtils.equals(mTvCode.getText().toString(), bean.code)) {
                        mAmountView.setAvailableAmount(bean.availableAmount);
                        return;
                    }
                }
                break;
        }
    }

    private void clearInputView() {
        // The selected code and name labels are kept; only user inputs are reset.
        mPriceView.clear();
        mAmountView.clear();
        mEtContactName.setText("");
        mEtContactPhone.setText("");
        mEtContactCode.setText("");
    }

    @Override
    public void showTransferDialog(String title, List<String> hints) {
        // onConfirm only dismisses the dialog; the onCancel callback is the path that sends the
        // order through submitTrade.
        DialogUtils dialog = new DialogUtils(getContext(), title, "", hints, false);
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

    private void submitTrade() {
        // A new bean is built from the inputs. Market is copied from productBean because
        // getProduct does not set it.
        ProductBean productBean1 = getProduct();
        productBean1.tradeTypeCode = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeType));
        productBean1.market = productBean.market;
        trade6007Presenter.request(productBean1);
    }

    @Override
    public ProductBean getProduct() {
        // Also exposed through a view interface, so a presenter can read the current inputs.
        // Contact fields are set only for 508 and 509, and the agreement number only for 512 and
        // 513; other types leave them unset.
        ProductBean bean = new ProductBean();
        bean.productCode = mTvCode.getText().toString();
        bean.productName = mTvCodeName.getText().toString();
        bean.price = mPriceView.getPrice();
        bean.quantity = mAmountView.getAmount();
        switch (tradeType) {
            case 508:
            case 509:
                bean.contactName = mEtContactName.getText().toString();
                bean.contactPhone = mEtContactPhone.getText().toString();
                break;
            case 512:
            case 513:
                bean.agreementNo = mEtContactCode.getText().toString();
                break;
        }
        return bean;
    }
}
