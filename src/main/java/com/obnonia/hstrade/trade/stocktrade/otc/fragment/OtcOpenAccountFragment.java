/*
 * Each time the fragment is resumed or shown it registers with EventBus and four presenters, then
 * requests data that fills productBean's lists and riskBean; hiding or pausing unregisters those
 * presenters. The user picks an issuer from a sheet, which sets selectedIssuerIndex, and commit
 * sends productBean, riskBean and that index to OtcOpenAccountPresenter. The accounts dialog opens
 * the contract screen for the chosen issuer. A WebviewFinshedEvent for this tradeType then sends
 * that issuer's number through Trade6000Presenter. A warning dialog can leave the page with
 * riskBean through a PageJumpEvent, and onOrderResult shows the serial number when one is
 * returned.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.activity.EectronicContractActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.event.PageJumpEvent;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0123Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.OtcOpenAccountPresenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6000Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6027Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6033Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOpenAccountView;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6000View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6027View;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6033View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场外基金开户fragment
 */
public class OtcOpenAccountFragment extends TradeBaseFragment implements ITrade6033View, ITrade6027View,
        ITrade0123View, IOpenAccountView, ITrade6000View {

    /**
     * openAccountPresenter is not among the presenters that loadPresenters registers or
     * pausePresenters unregisters.
     */
    private OtcOpenAccountPresenter openAccountPresenter;
    private Trade6033Presenter presenter6033;
    private Trade6027Presenter presenter6027;
    private Trade0123Presenter presenter0123;
    private Trade6000Presenter presenter6000;

    @BindView(R2.id.tv_fxjg)
    TextView mTvFxjg;
    @BindView(R2.id.tv_fxjg_name)
    TextView mTvFxjgName;

    /**
     * Created once in initViews and never replaced; the show callbacks refill its lists in place,
     * so the issuer sheet and the contract lookup read the latest data.
     */
    private ProductBean productBean;
    /**
     * Starts as an empty bean and is swapped out by showProductRisk; commit and the warning's page
     * jump use whichever bean is current.
     */
    private ProductRiskBean riskBean;
    /**
     * Read from the tradeType argument and 0 when no arguments were set; it selects the risk
     * query, goes to the contract screen and filters WebviewFinshedEvent.
     */
    private int tradeType;
    /**
     * This indexes both supplierNames and suppliers. It stays 0 until a product detail arrives
     * or the user picks an issuer.
     */
    private int selectedIssuerIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_otc_kh;
    }

    public static OtcOpenAccountFragment newInstance(int tradeType, int listId) {
        OtcOpenAccountFragment fragment = new OtcOpenAccountFragment();
        Bundle args = new Bundle();
        args.putInt("tradeType", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        readArguments();
        // Click handlers and presenter callbacks use these beans without null checks, so they must
        // exist before any of those can fire.
        productBean = new ProductBean();
        riskBean = new ProductRiskBean();
        openAccountPresenter = new OtcOpenAccountPresenter(this);
        presenter6033 = new Trade6033Presenter(this);
        presenter6027 = new Trade6027Presenter(this);
        presenter0123 = new Trade0123Presenter(this);
        presenter6000 = new Trade6000Presenter(this);
    }

    @OnClick({R2.id.tv_fxjg_name, R2.id.btn_commit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_fxjg_name) {
            showIssuerDialog();
        } else if (id == R.id.btn_commit) {
            commitOpenAccount();
        }
    }

    private void showAlert(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    private void commitOpenAccount() {
        // The index is sent as it stands: 0 if the user never opened the issuer sheet, even when
        // the issuer lists are empty.
        openAccountPresenter.requestOpenAccount(productBean, riskBean, selectedIssuerIndex);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("tradeType");
        }
    }

    /**
     * Called from both onResume and onHiddenChanged(false), each time followed by fresh data
     * requests.
     */
    private void loadPresenters() {
        presenter6033.register();
        presenter6027.register();
        presenter0123.register();
        presenter6000.register();
    }

    private void showIssuerDialog() {
        SingleChoiceIosDialog actionSheet = new SingleChoiceIosDialog(this.getContext());
        List<SheetItem> selectedItems = new ArrayList<>();
        // Items follow the order of supplierNames, and the chosen position is later used as an index
        // into suppliers, so both lists must share one order.
        for (String supplierName : productBean.supplierNames) {
            selectedItems.add(new SheetItem(supplierName));
        }
        actionSheet.initView();
        actionSheet.setTitle("发行机构");
        actionSheet.setItems(selectedItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvFxjgName.setText(item.title);
                selectedIssuerIndex = position;
            }
        });
        actionSheet.show();
    }

    private void  openContract() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EectronicContractActivity.class);
        bundle.putInt("tradeType", tradeType);
        // The size check leaves out the supplierId extra when the index is out of range, for
        // example index 0 with an empty suppliers list; the contract screen still opens with only
        // tradeType.
        if (productBean.suppliers.size() > selectedIssuerIndex) {
            bundle.putString("protocalListInfo", productBean.suppliers.get(selectedIssuerIndex).supplierId);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Each presenter is null-checked, so this does no harm if it runs before initViews has created
     * them.
     */
    private void pausePresenters() {
        if (presenter6033 != null) {
            presenter6033.unregister();
        }
        if (presenter6027 != null) {
            presenter6027.unregister();
        }
        if (presenter0123 != null) {
            presenter0123.unregister();
        }
        if (presenter6000 != null) {
            presenter6000.unregister();
        }
    }

    @Override
    public void onOrderResult(OrderAnserBean anserBean) {
        // Example: serialNo 123 gives 申请已提交,流水号:123, while a null bean or an empty serialNo gives
        // just 申请已提交.
        String msg = (anserBean != null && !TextUtils.isEmpty(anserBean.serialNo)) ? "申请已提交,流水号:" + anserBean.serialNo : "申请已提交";
        showAlert(msg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens in onResume and onHiddenChanged but is undone only here, so events
        // still arrive while the fragment is paused or hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int type = event.getState();
        // Acts only on events for this fragment's tradeType and only when the selected issuer has
        // a contract. The request carries just the issuer number.
        if (tradeType == type && productBean.suppliers.size() > selectedIssuerIndex) {
            ProductBean bean = new ProductBean();
            bean.productKey = productBean.suppliers.get(selectedIssuerIndex).supplierNo;
            presenter6000.request(bean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible repeats the onResume sequence; the isRegistered check matters because
        // EventBus rejects a second register of the same subscriber.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            loadPresenters();
            presenter6033.request();
            presenter6027.requestAll();
            presenter0123.queryProductRisk(tradeType);
        } else {
            pausePresenters();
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
        // A hidden fragment skips registration and loading here and waits for
        // onHiddenChanged(false) to do it.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            loadPresenters();
            presenter6033.request();
            presenter6027.requestAll();
            presenter0123.queryProductRisk(tradeType);
        }
    }

    @Override
    public void showWarning(String message) {
        // The warning's cancel action leaves the page through a PageJumpEvent that carries the
        // current riskBean, and confirm only closes the dialog.
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", message, null, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new PageJumpEvent(tradeType, riskBean));
            }
        });
    }

    @Override
    public void showProductDetail(ProductBean bean) {
        // The lists are cleared and refilled in place, so productBean stays the same object. If no
        // issuers arrive, the old label and index stay, and openContract and onEvent check the
        // index against suppliers.
        productBean.suppliers.clear();
        productBean.supplierNames.clear();
        productBean.suppliers.addAll(bean.suppliers);
        productBean.supplierNames.addAll(bean.supplierNames);
        if (productBean.supplierNames.size() > 0) {
            mTvFxjgName.setText(productBean.supplierNames.get(0));
            selectedIssuerIndex = 0;
        }
    }

    @Override
    public void showProduct(ProductBean bean) {
        // Only productList is refreshed; the issuer lists and the selected index are left as they
        // were.
        productBean.productList.clear();
        productBean.productList.addAll(bean.productList);
    }

    @Override
    public void showProductRisk(ProductRiskBean bean) {
        // The bean is kept by reference and replaces the empty one made in initViews.
        riskBean = bean;
    }

    @Override
    public void showToast(String msg) {
        showAlert(msg);
    }

    @Override
    public void showAccounts(String title, List<String> content) {
        // Confirm closes the dialog; the cancel action opens the contract screen for the issuer at
        // selectedIssuerIndex.
        final DialogUtils dialog = new DialogUtils(getContext(), title, "", content, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                openContract();
            }
        });
    }
}
