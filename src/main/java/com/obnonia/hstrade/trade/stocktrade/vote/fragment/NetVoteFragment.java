/*
 * Shows a stock list through StockListBaseFragment and, when a row is selected, turns that row
 * into a VoteBean and opens NetVoteOperateActivity with it. newInstance stores the trade type, the
 * list id and a search number of 2 in the argument bundle, and initListIndex copies listId into
 * listIndex.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.vote.activity.NetVoteOperateActivity;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class NetVoteFragment extends StockListBaseFragment {

    public static NetVoteFragment newInstance(int type, int lId) {
        Bundle args = new Bundle();
        NetVoteFragment fragment = new NetVoteFragment();
        args.putInt("tradeType", type);
        args.putInt("list_id", lId);
        args.putInt("searchNuM", 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListIndex() {
        this.listIndex = listId;
    }


    @Override
    protected void initPresenters() {
    }

    @Override
    protected void onItemSelected(List<StockItemData> datas, int position) {
        openVoteOperate(datas);
    }


    private void openVoteOperate(List<StockItemData> datas) {
        // The row's cells are mapped to VoteBean fields through queryConfig.columnIndexes, so the
        // row must follow that column layout. The bean reaches the activity as the "voteBean"
        // extra.
        VoteBean voteBean = HVSItemData.decodeVoteBean(datas, queryConfig.columnIndexes);
        Intent intent = new Intent(context, NetVoteOperateActivity.class);
        intent.putExtra("voteBean", voteBean);
        startActivity(intent);
    }

}
