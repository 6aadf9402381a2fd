/*
 * A concrete entrust list fragment whose list index equals its list id. It can be created with or
 * without the tougu flag. A tapped entrust is copied out as a one-record MDBFNew and posted on
 * EventBus together with the trade type and position.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.event.ListItemClickItem;

import org.greenrobot.eventbus.EventBus;

public class StockListNewEntrustFragment extends StockListBaseNewEntrustFragment {


    public static StockListNewEntrustFragment newInstance(int tradeType, int listId) {
        StockListNewEntrustFragment fragment = new StockListNewEntrustFragment();
        Bundle b = new Bundle();
        b.putInt("trade_type",tradeType);
        b.putInt("list_id",listId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Adds the is_tougu flag, which the base class passes to the list view with each result. The
     * plain factory leaves it false.
     */
    public static StockListNewEntrustFragment newInstanceTougu(int tradeType, int listId, boolean  isTougu) {
        StockListNewEntrustFragment fragment = new StockListNewEntrustFragment();
        Bundle b = new Bundle();
        b.putInt("trade_type",tradeType);
        b.putInt("list_id",listId);
        b.putBoolean("is_tougu", isTougu);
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
     * Copies only the record at the tapped position into a new object, so listeners get that one
     * record and not the whole shared result.
     */
    @Override
    protected void postEntrustClick(MDBFNew result, int position) {
        MDBFNew item = new MDBFNew();
        TradeInfoUitls.copyRecordAt(result, item, position);
        EventBus.getDefault().post(new ListItemClickItem(item, tradeType, position));
    }


}
