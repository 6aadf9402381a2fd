/*
 * Lists orders and lets the user cancel one. Tapping a row opens a confirmation dialog built from
 * that row's fields, and the dialog callback sends the cancel request through Trade0901Presenter.
 * Both presenters are registered on resume and whenever the fragment is shown, and unregistered on
 * pause and whenever it is hidden. When onCancelSent or onDataRefreshed is called, an alert
 * appears and the list is queried again through the base presenter. A non-empty message passed to
 * showError2 is shown as an alert.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.NumberToCN;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragmentNew;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1301Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1301View;
import com.obnonia.hstrade.trade.stocktrade.sgt.presenter.Trade0901Presenter;
import com.obnonia.hstrade.trade.stocktrade.sgt.view.ITrade0901View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.logger.QlgLog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SGTCancleFragment extends StockListBaseFragmentNew implements ITrade1301View, ITrade0901View {
    private static final String TAG = SGTCancleFragment.class.getSimpleName();
    /**
     * Both presenters are created in initPresenters. onResume and onHiddenChanged assume that has
     * already happened, while onPause checks each one for null.
     */
    private Trade0901Presenter trade0901Presenter = null;
    private Trade1301Presenter trade1301Presenter = null;

    /**
     * The presenter is registered again before the request is sent, so the response still arrives
     * even if a pause or hide unregistered it while the dialog was open. The row is sent together
     * with the list's column indexes.
     */
    private void cancelOrder(SparseArray<String> sparseArray) {
        this.trade0901Presenter.register();
        this.trade0901Presenter.queryEntrust(sparseArray, this.queryConfig.columnIndexes);
    }

    private void showCancelDialog(final SparseArray<String> sparseArray) {
        // The same row is decoded twice: once as a FundBean to get the account, and once as a
        // TradeStockInfo to get the order fields.
        final FundBean fund = HVSItemData.decodeFundBeanSparse(sparseArray);
        ArrayList lines = new ArrayList();
        // The row's quantity (22) must be an integer string for the amount to be spelled out
        // below. The decoders keep the row's fields under their numbers (220, 190, 193).
        final TradeStockInfo order = HVSItemData.decodeRzrqStockInfo(sparseArray, 100220);
        lines.add("操作类别：" + order.field220 + "撤单");
        lines.add("资金账号：" + fund.account);
        StringBuilder sb = new StringBuilder();
        sb.append("股东账号：");
        sb.append(order.field190);
        lines.add(sb.toString());
        lines.add("委托编号：" + order.field193);
        lines.add("证券代码：" + order.stockCode);
        lines.add("证券名称：" + order.stockName);
        String amountInWords = "";
        // A null or non-numeric quantity throws here, and the exception is only logged; the
        // quantity is then shown without its spelled-out form. For example, "500" is shown as 500
        // followed by its Chinese spelling in brackets.
        try {
            amountInWords = String.format("(%s)", NumberToCN.toChinese(BigDecimal.valueOf(Integer.valueOf(sparseArray.get(22)).intValue())));
        } catch (Exception e) {
            QlgLog.log(TAG, e.getMessage(), new Object[0]);
        }
        lines.add("委托数量：" + sparseArray.get(22) + amountInWords);
        lines.add("");
        lines.add("确认撤单吗?");
        final DialogUtils dialogUtils = new DialogUtils(getContext(), "委托撤单", "", lines, false);
        dialogUtils.show();
        // onCancel sends the cancel request for this row, while onConfirm only dismisses the
        // dialog and sends nothing.
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                SGTCancleFragment.this.cancelOrder(sparseArray);
            }

            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onCancelSent() {
        showAlert("委托撤单已发送");
        // The list is queried again so that the cancelled order's new state is shown.
        this.presenter.queryTrades("trade_query_stock");
    }

    @Override
    protected void initListIndex() {
        this.listIndex = this.listId;
    }

    @Override
    protected void initPresenters() {
        this.trade1301Presenter = new Trade1301Presenter(this);
        this.trade0901Presenter = new Trade0901Presenter(this);
    }

    @Override
    public void onDataRefreshed() {
        showAlert("撤单已发送了！");
        this.presenter.queryTrades("trade_query_stock");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both presenters follow the fragment's visibility. Neither is null-checked here, so
        // initPresenters must already have run.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.trade1301Presenter.register();
        } else {
            this.trade1301Presenter.unregister();
        }
        if (!hidden) {
            this.trade0901Presenter.register();
        } else {
            this.trade0901Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.trade1301Presenter != null) {
            this.trade1301Presenter.unregister();
        }
        if (this.trade0901Presenter != null) {
            this.trade0901Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trade1301Presenter.register();
        this.trade0901Presenter.register();
    }

    /**
     * i is stored as trade_type and i2 as list_id in the arguments bundle, which Android keeps
     * when the fragment is recreated.
     */
    public static SGTCancleFragment newInstance(int i, int i2) {
        SGTCancleFragment sGTCancleFragment = new SGTCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", i);
        bundle.putInt("list_id", i2);
        sGTCancleFragment.setArguments(bundle);
        return sGTCancleFragment;
    }

    @Override
    protected void onItemSelected(SparseArray<String> sparseArray) {
        showCancelDialog(sparseArray);
    }

    @Override
    public void showError2(String msg) {
        // A null or empty message is ignored rather than shown as a blank alert.
        if (!TextUtils.isEmpty(msg)) {
            showAlert(msg);
        }
    }
}
