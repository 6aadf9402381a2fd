/*
 * Shows an order list whose rows can be cancelled: selecting rows opens a confirmation dialog
 * built from the selection, and confirming sends a batch cancel through Trade0321Presenter. Which
 * list is shown comes from the trade_type2 argument written by newInstance. presenter7 is created
 * in initPresenters and registered or unregistered as the fragment is shown, hidden, resumed or
 * paused. After a batch succeeds, the base presenter runs the stock query again.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0321Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0321View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GzzrcdFragment extends StockListBaseFragment implements ITrade0321View {

	/**
	 * This is static and set by newInstance, which also stores the value in the arguments. Each
	 * instance reads its own value from the arguments and falls back to this one, or 0, only when
	 * none is stored there.
	 */
	private static int tradeType2 = 0;
	/**
	 * Created by initPresenters; onPause checks it for null, while onResume and onHiddenChanged
	 * call it directly.
	 */
	private Trade0321Presenter presenter7 = null;

    /**
     * Reads no arguments: it moves the app-wide quick order flag from 1 to 2 and leaves any other
     * value as it is.
     */
    private void loadArguments() {
		if(QlMobileApp.getInstance().isQuickOrder == 1){
			QlMobileApp.getInstance().setIsQuickOrder(2);
		}
    }

    /**
     * Alerts the user, resets the request state, then queries again through the base class's
     * presenter under the trade_query_stock key, not through presenter7.
     */
    @Override
    public void showBatchSuccess() {
        showAlert("委托撤单已发送");
        resetRequest();
        presenter.requestQuery("trade_query_stock");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_query;
    }

    @Override
    protected void initListIndex() {
        Bundle args = getArguments();
        // Example: newInstance(1, 5) stores 5, so listId and listIndex both become 5; with no
        // arguments, the static value from the most recent newInstance call is used.
        listId = args != null ? args.getInt("trade_type2", tradeType2) : tradeType2;
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {
    	presenter7 = new Trade0321Presenter(this);
    }

    /**
     * checkState is ignored, so any selection opens the cancel dialog for the given items.
     */
    @Override
    protected void onItemSelected(final List<StockItemData> items, int checkState) {
        showCancelDialog(items);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters only when this fragment is actually subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
        	presenter7.register();
        } else {
        	presenter7.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter7 != null) {
        	presenter7.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration and the quick order flag change happen only while visible; a hidden
        // fragment registers later through onHiddenChanged(false), which leaves the flag alone.
        if (!isHidden()) {
        	presenter7.register();
			loadArguments();
        }
    }

    private void showCancelDialog(final List<StockItemData> items) {
        TradeStockInfo stock = HVSItemData.decodeStockInfoWithMarket(items, queryConfig.columnIndexes, 100020);
        final List<String> info = new ArrayList<>();
        // the decoder keeps the row's fields under their numbers (190, 193, 360); status 221 and
        // quantity 22 are read from the row as the list's columns name them
        List<Integer> ids = queryConfig.columnIndexes;
        info.add("资金账号：" + stock.account);
        info.add("股东账号：" + stock.field190);
        info.add("委托编号：" + stock.field193);
        // indexOf returns -1 when the list has no column 221 (or 22 below), and items.get(-1) then
        // throws IndexOutOfBoundsException before the dialog is shown.
        info.add("委托状态：" + items.get(ids.indexOf(221)).name);
        info.add("证券代码：" + stock.stockCode);
        info.add("证券名称：" + stock.stockName);
        info.add("委托价格：" + stock.field360);
        info.add("委托数量：" + items.get(ids.indexOf(22)).name);
        // The blank entry separates the order details from the closing question.
        info.add("");
        info.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(getContext(), "委托撤单", "", info, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            // DialogUtils answers its OK button with onCancel, the other with onConfirm
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                cancelOrder(items);
            }
        });
    }

    public static GzzrcdFragment newInstance(int tradeType, int tradetype) {
        GzzrcdFragment fragment = new GzzrcdFragment();
        Bundle args = new Bundle();
		args.putInt("trade_type", tradeType);
		tradeType2 = tradetype;
		args.putInt("trade_type2", tradetype);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 撤单
     */
    private void cancelOrder(final List<StockItemData> items) {
    	// Sends all passed items together with the list's column ids, so the presenter can pick
    	// each field by its column.
    	presenter7.batchCancel(items, queryConfig.columnIndexes);
    }
}
