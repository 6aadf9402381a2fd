/*
 * A list fragment for signing a contract on a selected row. Selecting a row builds a ProductBean
 * from it, lists the row's protocols in a dialog and can open the electronic contract activity.
 * When a WebviewFinshedEvent arrives whose state matches tradeType, the stored product is
 * submitted through presenter4. showOrderAnswer then reports the serial number and re-queries the
 * list. The order is: a row selection sets product, the contract page finishes, then the order is
 * submitted.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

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

public class DuojinSignContractFragment extends StockListBaseFragment implements ITrade6009View {

    /**
     * The product from the most recent row selection, read later by loadArguments when the finish
     * event arrives.
     */
    private ProductBean product = new ProductBean();

    /**
     * Created in initPresenters; it is registered only while the fragment is resumed and not
     * hidden.
     */
    private Trade6009Presenter presenter4 = null;


    /**
     * Registers presenter4 again before submitting, so the submit works even if a pause or hide
     * unregistered it.
     */
    private void loadArguments() {
        if (product == null) {
            return;
        }

        presenter4.register();
        presenter4.submitOrder(product);
    }

    private void showContractDialog(List<StockItemData> mStockListData, final int position) {
        //新建一个ProductBean对象，让其保存所选的一行的基本信息
        product = HVSItemData.decodeProductBean(mStockListData, queryConfig.columnIndexes);

        // Row position of mMdbfnew; key 558 holds the protocol list string, which is also passed to the
        // contract activity as "protocallist".
        SparseArray<String> sparseArray = HVSItemData.readSparseArray(QlMobileApp.getInstance().mMdbfnew, position);
        product.protocolList = sparseArray.get(558);

        //可能没有，判断一下
        List<ProtocalBean> contractlist = QlMobileApp.getInstance().configManager.parseProtocols(product.protocolList);
        // With no parsed protocols, no dialog is shown and the contract activity cannot be opened
        // for this row.
        if ((contractlist == null) || (contractlist.size() == 0)) {
            return;
        }

        // For protocols named A and B, the dialog lines are the tip string, "1、A", "2、B" and then
        // the line break plus the closing question.
        List<String> contarctDialog = new ArrayList<>();
        contarctDialog.add(context.getResources().getString(R.string.duojin_sign_contact_tip));
        for (int k = 0; k < contractlist.size(); k++) {
            contarctDialog.add((k + 1) + "、" + contractlist.get(k).protocolName);
        }

        contarctDialog.add("\r\n" + "请您确定是否要继续操作？");

        final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", contarctDialog, false);
        dialog.show();

        // onConfirm only closes the dialog; onCancel opens the contract activity for the product
        // captured above.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                openContractActivity(product);
            }
        });
    }

    private void openContractActivity(ProductBean info) {
        Bundle bundle = new Bundle();
        // The activity receives the raw protocol list string and tradeType; onEvent later matches
        // the event state against that same tradeType.
        Intent intent = new Intent(context, EectronicContractActivity.class);
        bundle.putString("protocallist", info.protocolList);
        bundle.putInt("tradeType",tradeType);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void initListIndex() {
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
        // greenrobot EventBus throws if an already registered subscriber registers again, so this
        // guard makes repeated initPresenters calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
         presenter4 = new Trade6009Presenter(this);
    }


    @Override
    protected void onItemSelected(List<StockItemData> mStockListData, int position) {
        showContractDialog(mStockListData, position);
    }

    @Override
    public void showOrderAnswer(OrderAnserBean orderAnserBean) {
        // An empty or null serial number gives the plain submitted message without the serial
        // suffix.
        showAlert(TextUtils.isEmpty(orderAnserBean.serialNo) ?
                "申请已提交" : "申请已提交,流水号:" + orderAnserBean.serialNo);
        // Uses the base class presenter, not presenter4, to refresh the list after the submission.
        presenter.requestQuery("trade_query_stock");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the register in initPresenters, which registers again if it runs later.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int state = event.getState();
        // Finish events carrying another trade type are ignored, so only this fragment's contract
        // flow triggers a submission.
        if (tradeType == state) {
            loadArguments();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // presenter4 is used without a null check, so initPresenters must have run before the
            // visibility changes.
            presenter4.register();
        } else {
            presenter4.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume and onHiddenChanged, this path tolerates presenter4 not being created
        // yet.
        if (presenter4 != null) {
            presenter4.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter4.register();
        }
    }

    /**
     * Puts tradeType and listId into the arguments bundle under "trade_type" and "list_id".
     */
    public static DuojinSignContractFragment newInstance(int tradeType, int listId) {
        Bundle args = new Bundle();
        DuojinSignContractFragment fragment = new DuojinSignContractFragment();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

}
