/*
 * Queries the proposals for one meeting and stock and turns each reply row into a VoteBean for the
 * view. queryVote ignores a bean that lacks a meeting code or a stock code; otherwise it clears
 * the shared list, shows loading and sends the request. onResponse acts only on type 2, stock type
 * 5, event 132. On result 100 it hides loading, fills the list and shows it. On result 102 it
 * hides loading and toasts the message if it is non-empty.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0584View;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p>
 * 投票个股查询：0584
 */
public class Trade0584Presenter extends BasePresenter {
    private static final String TAG132 = Trade0584Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0584View view;
    /**
     * The presenter owns this single list and passes the same instance to the view after every
     * query, so clearing it also empties what the view holds.
     */
    private List<VoteBean> voteList;

    public Trade0584Presenter(ITrade0584View view) {
        this.view = view;
        voteList = new ArrayList<>();
    }

    public void queryVote(VoteBean bean) {
        // When either code is empty, no loading indicator is shown and no request is sent, so the
        // view gets no callback.
        if (TextUtils.isEmpty(bean.meetingCode) || TextUtils.isEmpty(bean.stockCode))
            return;
        voteList.clear();
        view.showLoading();
        StockTradeNetProcess.sendVoteRequest132(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(final int type, final int result, final int stockType, final int event, Object object) {
        if (type == 2 && stockType == 5 && event == 132) {
            L.log(TAG132, "onEvent--->type:" + type + "--->[" + result + "," + event + "]");
            switch (result) {
                case 100:
                    if (object instanceof MDBFNew) {
                        view.hideLoading();
                        parseVoteList((MDBFNew) object);
                        view.showVoteList(voteList);
                    }
                    break;
                case 102:
                    String msg = (String) object;
                    L.log(TAG132, "MSG_RET_ERROR：msg：" + msg);
                    view.hideLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(app.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    private void parseVoteList(MDBFNew mdbf) {
        int size = mdbf.getRowCount();
        VoteBean vote;
        // Each row is selected with moveToRow before its fields are read. Beans are appended to
        // existing entries, which is why queryVote clears the list before sending.
        for (int i = 0; i < size; i++) {
            mdbf.moveToRow(i);
            vote = new VoteBean();
            vote.proposalNo = mdbf.getString(1159);
            vote.proposalName = mdbf.getString(1160);
            vote.proposalDesc = mdbf.getString(1161);
            vote.stockCode = mdbf.getString(183);
            vote.meetingCode = mdbf.getString(1162);
            vote.meetingName = mdbf.getString(1163);
            vote.voteType = mdbf.getString(1426);
            vote.electCount = mdbf.getString(1164);
            vote.market = mdbf.getInt(22);
            voteList.add(vote);
        }
    }
}
