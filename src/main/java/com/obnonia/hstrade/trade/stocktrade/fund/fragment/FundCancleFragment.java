/*
 * Shows a list of orders through StockListBaseFragment and cancels one on request. Selecting a row
 * decodes it into a FundBean and opens a confirmation that lists its account, order and fund
 * fields. Confirming sends the row to Trade1301Presenter, which answers through onCancelSent or
 * showError2. presenter6 is registered in onResume and when the page is shown, and unregistered in
 * onPause and when it is hidden.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1301Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1301View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金委托撤单
 */

public class FundCancleFragment extends StockListBaseFragment implements ITrade1301View {

    /**
     * Created in initPresenters. onResume, onHiddenChanged and submitCancel use it unchecked, so
     * that hook must run before them.
     */
    private Trade1301Presenter presenter6 = null;

    /**
     * Alerts, then reloads the list with the key trade_query_stock through the inherited
     * presenter.
     */
    @Override
    public void onCancelSent() {
        showAlert("委托撤单已发送");
        presenter.requestQuery("trade_query_stock");
    }

    /**
     * Uses listId unchanged as the list index.
     */
    @Override
    protected void initListIndex() {
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
        presenter6 = new Trade1301Presenter(this);
    }

    /**
     * Any row opens the cancel confirmation; the position is not used.
     */
    @Override
    protected void onItemSelected(List<StockItemData> items, int position) {
        showCancelDialog(items);
    }

    /**
     * Uses presenter6 without a null check, so initPresenters must already have run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter6.register();
        } else {
            presenter6.unregister();
        }
    }

    /**
     * The null check covers a pause that happens before initPresenters.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter6 != null) {
            presenter6.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter6.register();
    }

    /**
     * Registers again before sending, so the reply reaches this view even after an unregister.
     */
    private void submitCancel(List<StockItemData> items) {
        presenter6.register();
        presenter6.sendStockList(items, queryConfig.columnIndexes);
    }

    /**
     * Decodes the selected row once for display; the raw items are kept and passed to
     * submitCancel.
     */
    private void showCancelDialog(final List<StockItemData> items) {
        // Row values are mapped by queryConfig.columnIndexes; the same indexes go with the cancel request.
        FundBean bean = HVSItemData.decodeFundBean(items, queryConfig.columnIndexes);
        List<String> contents = new ArrayList<>();
        contents.add("资金账号：" + bean.account);
        contents.add("基金账号：" + bean.field209);
        contents.add("委托编号：" + bean.field193);
        contents.add("委托状态：" + bean.orderStatus);
        contents.add("委托类别：" + bean.field220);
        contents.add("基金代码：" + bean.fundCode);
        contents.add("基金名称：" + bean.fundName);
        contents.add("");
        contents.add("确认撤单吗?");

        final DialogUtils dialog = new DialogUtils(getContext(),"委托撤单","",contents,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                submitCancel(items);
            }
        });


    }


    /**
     * Arguments carry fund_type and list_id for the base fragment to read.
     */
    public static FundCancleFragment newInstance(int fundType, int listId) {
        FundCancleFragment fragment = new FundCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError2(String error) {
        showDialog(getContext(), "提示", error);
    }
}
