/*
 * Receives loading-state callbacks and the parsed proposal list from a vote query.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.view;

import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;

import java.util.List;

public interface ITrade0584View {
    void showLoading();
    void hideLoading();
    void showVoteList(List<VoteBean> voteList);
}
