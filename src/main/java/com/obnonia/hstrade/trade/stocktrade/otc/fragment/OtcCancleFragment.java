/*
 * Shows rows from the base fragment's query and lets the user cancel one entrust. Picking a row
 * opens a confirmation dialog built from the decoded ProductBean. The dialog's cancel callback
 * submits the row through Trade600dPresenter. The presenter is registered while the fragment is
 * resumed or shown and unregistered when it is paused or hidden. When the presenter reports done,
 * the fragment shows an alert and re-runs the stock query so the list reflects the cancellation.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade600dPresenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade600dView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class OtcCancleFragment extends StockListBaseFragment implements ITrade600dView {

    private Trade600dPresenter cancelPresenter = null;

    @Override
    protected void initListIndex(){

        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
        // onResume and onHiddenChanged use cancelPresenter without a null check, so they depend on
        // this having run first.
        cancelPresenter = new Trade600dPresenter(this);
    }

    @Override
    protected void onItemSelected(List<StockItemData> data, int position) {
        showCancelDialog(data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            cancelPresenter.register();
        } else {
            cancelPresenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This null check lets a pause that happens before initPresenters pass without error.
        if (cancelPresenter != null) {
            cancelPresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cancelPresenter.register();
    }

    @Override
    public void showDone() {
        showAlert("委托撤单已发送");
        // Re-querying after the cancel is sent reloads the list the user picks from.
        presenter.requestQuery("trade_query_stock");
    }

    private void submitCancel(List<StockItemData> data) {
        cancelPresenter.submitBatch(data, queryConfig.columnIndexes);
    }


    private void showCancelDialog(final List<StockItemData> data) {
        // The dialog uses the same columnIndexes as submitCancel, so the row shown is read with the
        // same layout as the row that gets submitted.
        ProductBean bean = HVSItemData.decodeProductBean(data, queryConfig.columnIndexes);
        List<String> contents = new ArrayList<>();
        contents.add("资金账号：" + bean.account);
        contents.add("委托编号：" + bean.field193);
        contents.add("机构代码：" + bean.orgCode);
        contents.add("产品代码：" + bean.productCode);
        contents.add("");
        contents.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(getContext(), "委托撤单", "", contents, false);
        dialog.show();
        // The cancel callback submits the cancellation and the confirm callback only dismisses the
        // dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                submitCancel(data);
            }
        });
    }

    /**
     * The trade type is stored under the key trade_type, while OtcOpenAccountFragment stores it
     * under tradeType.
     */
    public static OtcCancleFragment newInstance(int tradeType, int listId) {
        OtcCancleFragment fragment = new OtcCancleFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }
}
