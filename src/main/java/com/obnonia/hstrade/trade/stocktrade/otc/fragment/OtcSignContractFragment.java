/*
 * Lists OTC products and walks the user through signing the contracts for a chosen one. Selecting
 * a row decodes it into currentProduct, reads its protocol list from the raw record and shows a
 * dialog naming each protocol, from which the contract screen can be opened. When a
 * WebviewFinshedEvent carrying this fragment's tradeType arrives, the stored product is submitted
 * through Trade6009Presenter, and showOrderAnswer reports the result and re-queries the list.
 * EventBus registration lives from initPresenters to onDetach, while presenter9 is registered and
 * unregistered with visibility, pause and resume.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.activity.EectronicContractActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6009Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6009View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcSignContractFragment extends StockListBaseFragment implements ITrade6009View {

    /**
     * Overwritten on each row selection and read later, when the web-view event arrives, as the
     * product to submit.
     */
    private ProductBean currentProduct = new ProductBean();
    /**
     * Stays null until initPresenters runs; only onPause checks for null, the other callers expect
     * it to be set.
     */
    private Trade6009Presenter presenter9 = null;

    public static OtcSignContractFragment newInstance(int param1, int param2) {
        OtcSignContractFragment fragment = new OtcSignContractFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", param1);
        args.putInt("list_id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListIndex() {
        // The list index used by the base class is simply the list id passed to newInstance.
        this.listIndex = this.listId;
    }

    @Override
    protected void initPresenters() {
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter9 = new Trade6009Presenter(this);
    }

    @Override
    protected void onItemSelected(List<StockItemData> data, int position) {
        showContractDialog(data, position);
    }

    /**
     * 弹出确认合同提示
     */
    private void showContractDialog(List<StockItemData> data, int position) {
        // Columns are decoded with the configured indexes, while the protocol string comes from
        // entry 558 of the raw record at the same position.
        currentProduct = HVSItemData.decodeProductBean(data, queryConfig.columnIndexes);
        SparseArray spa = HVSItemData.readSparseArray(QlMobileApp.getInstance().mMdbfnew, position);
        currentProduct.protocolList = (String) spa.get(558);
        List<ProtocalBean> protocalList = QlMobileApp.getInstance().configManager.parseProtocols(currentProduct.protocolList);
        // With no parsed protocols no dialog is shown and the selection has no effect.
        if (protocalList == null || protocalList.size() == 0) {
            return;
        }
        // Lines are the tip, one numbered line per protocol such as "1、name", and a closing
        // question; two protocols give four lines.
        List<String> strings = new ArrayList<>();
        strings.add(context.getResources().getString(R.string.duojin_sign_contact_tip));
        for (int i = 0; i < protocalList.size(); i++) {
            strings.add((i + 1) + "" + "、" + protocalList.get(i).protocolName);
        }
        strings.add("\r\n请您确定是否要继续操作？");
        DialogUtils dialogUtils = new DialogUtils(getContext(), "提示", "", strings, false);
        dialogUtils.show();
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                openContractActivity(currentProduct);
            }
        });
    }

    /**
     * 进入合同界面
     */
    private void openContractActivity(ProductBean data) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EectronicContractActivity.class);
        // onEvent submits only when an event's state equals this same tradeType, so that value
        // links the contract screen back to this fragment.
        bundle.putString("protocallist", data.protocolList);
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showOrderAnswer(OrderAnserBean orderAnswerBean) {
        String showMsg = "申请已提交";
        // The serial number is shown only when non-empty; the stock query that follows refreshes
        // the list after submission.
        if (!TextUtils.isEmpty(orderAnswerBean.serialNo))
            showMsg = "申请已提交,流水号:" + orderAnswerBean.serialNo;
        showAlert(showMsg);
        presenter.requestQuery("trade_query_stock");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This pairs with the registration in initPresenters, so events stop once the fragment
        // leaves its activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WebviewFinshedEvent event) {
        final int state = event.getState();
        // Events for other trade types are ignored, so several such fragments can share the bus.
        if (tradeType == state) {
            loadArguments();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visible fragments listen for presenter answers; hidden ones stop.
        if (!hidden) {
            presenter9.register();
        } else {
            presenter9.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter9 != null)
            presenter9.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onHiddenChanged so a hidden fragment is not registered on resume.
        if (!isHidden())
            presenter9.register();
    }

    /**
     * 提交当前产品的签约申请
     */
    private void loadArguments() {
        if (currentProduct == null) {
            return;
        }
        // Opening the contract screen pauses this fragment and onPause unregisters the presenter,
        // so it is registered again before the order is sent.
        presenter9.register();
        presenter9.submitOrder(currentProduct);
    }
}
