/*
 * Shows a list of rows, inherited from StockListBaseFragmentNew, and turns a tapped row into a
 * cancel confirmation dialog built from that row's fields. From the dialog, requestCancel hands
 * the row and the list's column indexes to trade0901Presenter.queryEntrust. When the cancel is
 * reported back through onCancelSent or onDataRefreshed, an alert is shown and the base presenter
 * re-queries "trade_query_stock" so the list refreshes. Both presenters are registered while the
 * fragment is resumed or visible, and unregistered on pause or when hidden.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import android.os.Bundle;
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
import java.util.List;

public class GGTCancleFragment extends StockListBaseFragmentNew implements ITrade1301View, ITrade0901View {

    private final static String TAG = GGTCancleFragment.class.getSimpleName();
    /**
     * Both stay null until initPresenters creates them, each with this fragment as its view.
     */
    private Trade1301Presenter trade1301Presenter = null;
    private Trade0901Presenter trade0901Presenter = null;

    public GGTCancleFragment() {
    }

    private void requestCancel(SparseArray<String> array) {
        // register comes before queryEntrust, and the row and queryConfig.columnIndexes are passed
        // along unchanged.
        trade0901Presenter.register();
        trade0901Presenter.queryEntrust(array, queryConfig.columnIndexes);

    }

    /**
     * array is final because the dialog callback below uses it when the cancel is sent.
     */
    private void showCancelConfirm(final SparseArray<String> array) {
        final FundBean bean = HVSItemData.decodeFundBeanSparse(array);
        TradeStockInfo info = HVSItemData.decodeRzrqStockInfo(array, 100182);
        List list = new ArrayList();
        // the decoders keep the row's fields under their numbers (220 side, 190 holder, 193 entrust
        // no); the quantity is the row's 22, as the list's columns name it
        list.add(String.format("操作类别：%s撤单", info.field220));
        list.add(String.format("资金账号：%s", bean.account));
        list.add(String.format("股东账号：%s", info.field190));
        list.add(String.format("委托编号：%s", info.field193));
        list.add(String.format("证券代码：%s", info.stockCode));
        list.add(String.format("证券名称：%s", info.stockName));
        // Stays empty if the quantity is null or not a whole number, such as "100.5". The amount
        // is then shown without the Chinese-numeral form.
        String se = "";
        try {
            // For "300" this wraps the Chinese numeral form of 300 in parentheses; a value past
            // int range, such as "3000000000", also throws and leaves se empty.
            se = String.format("(%s)", NumberToCN.toChinese(BigDecimal.valueOf(Integer.valueOf(array.get(22)))));
        } catch (Exception e) {
            QlgLog.log(TAG, e.getMessage());
        }
        // A missing quantity prints as "null" here, because %s formats a null String that way.
        list.add(String.format("委托数量：%s%s", array.get(22), se));
        list.add("");
        list.add("确认撤单吗?");


        final DialogUtils dialog = new DialogUtils(getContext(),
                "委托撤单", "", list, false);
        dialog.show();
        // requestCancel is reached only from onCancel; onConfirm just dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                requestCancel(array);
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCancelSent() {
        showAlert("委托撤单已发送");
        // Re-querying refreshes the list after the cancel goes out; onDataRefreshed does the same
        // with a different alert.
        presenter.queryTrades("trade_query_stock");
    }

    @Override
    protected void initListIndex() {
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
        trade1301Presenter = new Trade1301Presenter(this);
        trade0901Presenter = new Trade0901Presenter(this);
    }

    @Override
    public void onDataRefreshed() {
        showAlert("撤单已发送了！");
        presenter.queryTrades("trade_query_stock");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not by itself run onPause or onResume, so registration
        // follows the hidden flag as well.
        if (!hidden) {
            trade1301Presenter.register();
            trade0901Presenter.register();

        } else {
            trade1301Presenter.unregister();
            trade0901Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover a pause before initPresenters has run; onResume has no such checks
        // and needs both presenters already set.
        if (null != trade1301Presenter) {
            trade1301Presenter.unregister();
        }
        if (null != trade0901Presenter) {
            trade0901Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trade1301Presenter.register();
        trade0901Presenter.register();
    }

    /**
     * trade_type and list_id go into the arguments Bundle, which Android restores when it
     * recreates the fragment.
     */
    public static GGTCancleFragment newInstance(int tradeType, int listId) {
        GGTCancleFragment fragment = new GGTCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onItemSelected(SparseArray<String> array) {
        showCancelConfirm(array);
    }
}
