/*
 * Lists orders and, when a row is tapped, shows a withdrawal confirmation dialog built from that
 * row, with an option to hand the row to a second presenter. The inherited presenter runs the list
 * query. presenter2 sends the withdrawal request and is registered only while the fragment is
 * resumed and not hidden. When the request completes, a tip is shown and the list is queried again
 * with the trade_query_rzrq key.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.text.TextUtils;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0301Presenter;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0301View;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class RzrqCancleFragment extends RzrqListBaseFragment implements ITrade0301View {

    /**
     * Created in initPresenters. It is registered and unregistered below as the fragment's
     * visibility and lifecycle change.
     */
    private Trade0301Presenter presenter2 = null;
    @Override
    protected void initCurrentListId() {
        // This override only records the list id.
        currentListId = listId;
    }

    @Override
    protected void initPresenters() {
        presenter2 = new Trade0301Presenter(this);
    }

    @Override
    protected void onItemClicked(final List<StockItemData> stockItmes, int position) {
        // The position is ignored, because the row's item list alone carries the order's data.
        showCancelConfirm(stockItmes);
    }

    @Override
    public void onComplete() {
        showTipDialog("委托撤单已发送");
        // Queries the list again so the order's new status is shown after the withdrawal request
        // is sent.
        presenter.requestQuery("trade_query_rzrq");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            presenter2.register();
        }else {
            presenter2.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against onPause running before initPresenters has created presenter2.
        if(presenter2!=null){
            presenter2.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden stays unregistered until onHiddenChanged reports it
        // visible.
        if(!isHidden()){
            presenter2.register();
        }
    }

    private void queryOrders(List<StockItemData> sourceStockItems) {
        // Sends the whole row together with the same column indexes used to decode it for the
        // dialog.
        presenter2.sendStockItems(sourceStockItems, queryConfig.columnIndexes, 120015);
    }

    @Override
    public void showError2(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    private void showCancelConfirm(final List<StockItemData> sourceStockItems) {
        // Maps the row's items to named fields through the configured column indexes.
        TradeStockInfo data = HVSItemData.decodeRzrqInfo(sourceStockItems, queryConfig.columnIndexes, 100020);
        List<String> message = new ArrayList<>();
        message.add("资金账号：" + data.fundAccount);
        message.add("股东账号：" + data.shareholderAccount);
        message.add("委托状态：" + data.orderStatus);
        message.add("证券代码：" + data.stockCode);
        // Type 211 lists collateral transfer-in details. Any other type shows only the price and
        // quantity, labelled with the decoded trade name.
        if (tradeType == 211){
            message.add("担保品转入数量：" + data.amount);
            message.add("过户类别：" + data.transferType);
            // Only closeFlag "1" reads as closed out. Any other value, including null, reads as
            // not closed.
            message.add("平仓标志：" + (TextUtils.equals("1",data.closeFlag)?"平仓":"未平仓"));
            message.add("委托编号：" + data.orderNo);
            message.add("实际日期：" + data.actualDate);
            message.add("发生时间：" + data.occurTime);
        } else {
            message.add(data.tradeName + "价格：" + data.price);
            message.add(data.tradeName + "数量：" + data.amount);
        }
        // The empty entry puts a blank line before the closing question.
        message.add("");
        message.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(getContext(), "委托撤单", "", message, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                queryOrders(sourceStockItems);
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

}
