/*
 * Fills in a batch of votes and submits them in one request, then passes the reply on to the view.
 * submitVoteList edits every bean in place with the holder code for the chosen position, the
 * market, its list index and its voteValue before sending the whole list. onResponse reacts only
 * when type is 2, stock type is 3 and event is 89. Result 100 passes the raw reply table to the
 * view, and result 102 shows the payload as error text.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0359View;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p>
 * 投票预见确认申报：0359
 */
public class Trade0359Presenter extends BasePresenter {
    private static final String TAG131 = Trade0359Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0359View view;

    public Trade0359Presenter(ITrade0359View view) {
        this.view = view;
        List<VoteBean> voteList = new ArrayList<>();
    }

    /**
     * position serves both as the index into the account's main holder codes and as the market
     * value, so the two numberings must match.
     */
    public void submitVoteList(List<VoteBean> voteList, int position) {
        int m = voteList.size();
        for (int i = 0; i < m; i++) {
            voteList.get(i).account = app.stockAccountInfo.getMainHolderCode(position);
            voteList.get(i).market = position;
            // index is the zero-based list position as text; for example, the third bean gets "2".
            voteList.get(i).index = String.valueOf(i);
            // Beans whose vote type matches neither of the two branches keep whatever voteValue
            // they already had.
            if (voteList.get(i).voteType.equals("普通投票")) {
                voteList.get(i).voteValue = voteList.get(i).choice;
            } else if (voteList.get(i).voteType.equals("累计投票")) {
                // proposal numbers containing ".00" keep their current vote value
                if (!voteList.get(i).proposalNo.contains(".00")) {
                    voteList.get(i).voteValue = voteList.get(i).amount;
                }
            }
        }
        StockTradeNetProcess.sendVoteSubmitRequest(app.mTradeStockNet, app.stockAccountInfo, voteList);
    }

    @Override
    public void onResponse(final int type, final int result, final int stockType, final int event, Object object) {
        if (type == 2 && stockType == 3 && event == 89) {
            L.log(TAG131, "onEvent--->type:" + type + "--->[" + result + "," + event + "]");
            switch (result) {
                case 100:
                    if (object instanceof MDBFNew) {
                        view.showResult((MDBFNew) object);
                    }
                    break;
                case 102:
                    String msg = (String) object;
                    L.log(TAG131, "MSG_RET_ERROR：msg：" + msg);
                    view.showError(msg);
                    break;

            }
        }
    }
}
