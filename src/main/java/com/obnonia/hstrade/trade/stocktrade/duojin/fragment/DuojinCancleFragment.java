/*
 * Shows a list through StockListBaseFragment and cancels selected orders after confirmation.
 * Selecting an item decodes the account, order number, orgCode and product code from the rows with
 * queryConfig.columnIndexes, shows them in a dialog, and from there passes the rows to
 * Trade600dPresenter.submitBatch. When showDone is called, the base fragment's presenter re-runs
 * the trade_query_stock query so the list refreshes. presenter3 is registered while visible and
 * resumed and unregistered on hide or pause.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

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

public class DuojinCancleFragment extends StockListBaseFragment implements ITrade600dView {
    /**
     * Created in initPresenters; onResume and onHiddenChanged use it without a null check, so it
     * must exist by then.
     */
    private Trade600dPresenter presenter3 = null;
    public static DuojinCancleFragment newInstance(int tradeType, int listId) {
        DuojinCancleFragment subFragment = new DuojinCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Override
    protected void initListIndex(){
        // listIndex simply mirrors listId.
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
        presenter3 = new Trade600dPresenter(this);
    }

    @Override
    protected void onItemSelected(List<StockItemData> dataList, int position) {
        // position is not used; the whole dataList is decoded for the summary and later submitted.
        showCancelConfirm(dataList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter3.register();
        } else {
            presenter3.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter3 != null) {
            presenter3.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter3.register();
    }

    @Override
    public void showDone() {
        // Shows "order cancellation sent", then immediately re-queries so cancelled entries
        // disappear from the list.
        showAlert("委托撤单已发送");
        //刷新查询列表数据
        presenter.requestQuery("trade_query_stock");
    }

    private void submitCancel(List<StockItemData> list) {
        // All rows in list go out in one batch call.
        presenter3.submitBatch(list,queryConfig.columnIndexes);
    }

    private void showCancelConfirm(List<StockItemData> list) {
        // Fields are decoded with the same columnIndexes that submitBatch later uses for the same
        // rows.
        ProductBean bean = HVSItemData.decodeProductBean(list, queryConfig.columnIndexes);
        List lines = new ArrayList<>();
        lines.add("资金账号：" + bean.account);
        lines.add("委托编号：" + bean.field193);
        lines.add("机构代码：" + bean.orgCode);
        lines.add("产品代码：" + bean.productCode);
        lines.add("");
        lines.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(getContext(), "委托撤单", "", lines, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitCancel(list);
            }
        });
    }

}
