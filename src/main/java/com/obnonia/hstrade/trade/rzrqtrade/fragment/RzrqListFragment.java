/*
 * Concrete list screen whose current list id is simply the list id from its arguments, and whose
 * row clicks are turned into EventBus posts.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   :  融资融券列表
 * </pre>
 */
public class RzrqListFragment extends RzrqListBaseFragment {

    private static QlMobileApp app = QlMobileApp.getInstance();

    public static RzrqListFragment newInstance(int requestCode, int listId) {
        Bundle args = new Bundle();
        RzrqListFragment fragment = new RzrqListFragment();
        args.putInt("list_id", listId);
        args.putInt("trade_type", requestCode);
        // Each new instance clears the app-wide mMdbfnew, which the trade type 213 branch of
        // onItemClicked reads rows from by position.
        app.mMdbfnew = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected void initCurrentListId() {
        currentListId = listId;
    }

    @Override
    protected void onItemClicked(List<StockItemData> datas, int position) {
        // Type 213 reads the clicked row from app.mMdbfnew and posts it only if field 183 is
        // non-empty. Other types decode the row with the config's column indexes, derive a missing
        // market type from the stock code, and post a ListItemClickItem only when a stock code is
        // present.
        if (tradeType == 213) {
            SparseArray<String> record = HVSItemData.readSparseArray(app.mMdbfnew, position);
            if (!TextUtils.isEmpty(record.get(183))) {
                EventBus.getDefault().post(record);
            }
        } else {
            TradeStockInfo tradeStockInfo = HVSItemData.decodeRzrqInfo(datas, queryConfig.columnIndexes, listId);
            if (tradeStockInfo.marketType == 0)
                tradeStockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(tradeStockInfo.stockCode);
            if (!TextUtils.isEmpty(tradeStockInfo.stockCode)) {
                EventBus.getDefault().post(new ListItemClickItem(tradeStockInfo, tradeType));
            }

        }
    }
}
