/*
 * Shows an order list in which choosing a row opens a confirmation, and from there sends a cancel
 * through Trade0335Presenter. The list, its query presenter, listId and listIndex come from
 * StockListBaseFragment. This class only sets listIndex, creates the cancel presenter and ties its
 * registration to pause, resume and visibility. onLoadComplete shows a toast and runs the list
 * query again.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0335Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0335View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class PledgeCancleFragment extends StockListBaseFragment implements  ITrade0335View {


    /**
     * Created in initPresenters; onResume and onHiddenChanged call it without a null check, so that
     * must run first.
     */
    private Trade0335Presenter trade0335Presenter = null;
    @Override
    public void onLoadComplete() {
        showToast(getContext(), "委托撤单已发送");

        // Re-runs the list query with the fixed key "trade_query_stock".
        presenter.requestQuery("trade_query_stock");
    }

    @Override
    protected void initListIndex(){
        // The list position comes straight from the list_id argument.
        listIndex = listId;
    }

    @Override
    protected  void initPresenters(){

        trade0335Presenter = new Trade0335Presenter(this);
    }

    @Override
    protected void onItemSelected(List<StockItemData> data, int selected) {//选中了委托
        showCancelConfirm(data,selected);
    }
    /**
     * 显示撤单确认框
     */
    private void showCancelConfirm(List<StockItemData> data, int position) {
        // Row fields come from the app-wide mMdbfnew buffer, read at the tapped position.
        QlMobileApp app = QlMobileApp.getInstance();
        SparseArray<String> selectOrder = HVSItemData
                .readSparseArray(app.mMdbfnew, position);
        List<String> info = new ArrayList<>();
        info.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        // The fields keyed 190 and 193 fill the holder and contract lines; a missing key shows as
        // "null" through string concatenation.
        info.add("股东账号：" + selectOrder.get(190));
        info.add("合同编号：" + selectOrder.get(193));
        // A blank line separates the details from the question.
        info.add("");
        info.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(this.getContext(), "委托撤单", "",info,false);
        dialog.show();
        // Confirm only dismisses; cancel is the callback that sends the withdrawal.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                cancelOrder( selectOrder);
            }
        });
    }
    @Override
    public void onHiddenChanged(boolean changed) {
        super.onHiddenChanged(changed);
        // changed is true when hidden: showing registers and hiding unregisters.
        if (!changed) {
            trade0335Presenter.register();
        } else {
            trade0335Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check lets pause run even if initPresenters never did.
        if (trade0335Presenter != null) {
            trade0335Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trade0335Presenter.register();
    }

    /**
     * 生成一个实例
     */
    public static PledgeCancleFragment newInstance(int listType, int listId) {
        // Same argument keys as PledgeAddFragment.
        PledgeCancleFragment stockCancelFragment = new PledgeCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", listType);
        bundle.putInt("list_id", listId);
        stockCancelFragment.setArguments(bundle);
        return stockCancelFragment;
    }


    /**
     * 撤单
     */
    private void cancelOrder(SparseArray<String> selectOrder) {
        // The whole row, as read in showCancelConfirm, is passed on to build the request.
        trade0335Presenter.requestPledge(selectOrder);
    }

}
