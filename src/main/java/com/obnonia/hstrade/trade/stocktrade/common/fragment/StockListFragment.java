/*
 * A concrete stock list fragment whose list index equals the list id it was created with. When a
 * row is selected, it decodes the row into a bean chosen by trade type and posts it on EventBus as
 * a ListItemClickItem.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockListFragment extends StockListBaseFragment {




    /**
     * Stores the trade type and list id under the keys the base class reads when it starts.
     */
    public static StockListFragment newInstance(int tradeType, int listId) {
        StockListFragment fragment = new StockListFragment();
        Bundle b = new Bundle();
        b.putInt("trade_type", tradeType);
        b.putInt("list_id", listId);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    protected void initPresenters() {

    }

    @Override
    protected void initListIndex() {
        listIndex = listId;
    }


    /**
     * Decoding uses queryConfig.columnIndexes, so a row can only be handled once the config has
     * arrived. Trade types 132–134, 136 and 137 decode fund beans; 170–172, 520 and 186–188 decode
     * product beans; 122 decodes full stock info; any other type decodes basic stock info. A null
     * result posts nothing.
     */
    @Override
    protected void onItemSelected(List<StockItemData> data, int whichItem) {
        Object item = null;
        switch (tradeType) {
            case 133:
            case 134:
            case 132:
            case 136:
            case 137:
                item = HVSItemData.decodeFundBean(data, queryConfig.columnIndexes);
                break;
            case 172:
            case 171:
            case 170:
            case 520:
                item = HVSItemData.decodeProductBean(data, queryConfig.columnIndexes);
                break;
            case 186:
            case 188:
            case 187:
                item = HVSItemData.decodeProductBean(data, queryConfig.columnIndexes);
                break;
            case 122:
                item = HVSItemData.decodeStockInfo(data, queryConfig.columnIndexes);
                break;
            default:
                item = HVSItemData.decodeStockInfoBasic(data, queryConfig.columnIndexes);
                break;
        }
        if (item != null) {
            EventBus.getDefault().post(new ListItemClickItem(item, tradeType));
        }
    }
}
