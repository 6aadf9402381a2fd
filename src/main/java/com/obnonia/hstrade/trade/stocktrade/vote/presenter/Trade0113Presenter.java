/*
 * Sends one vote request over the app-wide trade connection with the current stock account info,
 * then handles the reply in onResponse, which only reacts when type is 2, stock type is 1 and
 * event is 19. On result 100 the reply table's entrust number is read and handed to the view. On
 * result 102 the payload is taken as an error string, logged and shown. No request state is kept,
 * so the reply is matched only by those three codes.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0113View;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p>
 * 投票申报
 */
public class Trade0113Presenter extends BasePresenter {
    private static final String TAG130 = Trade0113Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0113View view;

    public Trade0113Presenter(ITrade0113View view) {
        this.view = view;
        List<VoteBean> voteList = new ArrayList<>();

    }

    public void sendVote(VoteBean bean) {

        StockTradeNetProcess.sendVoteRequest19(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(final int type, final int result, final int stockType, final int event, Object object) {
        if (type == 2 && stockType == 1 && event == 19) {
            L.log(TAG130, "onEvent--->type:" + type + "--->[" + result + "," + event + "]");
            switch (result) {
                case 100:
                    if (object instanceof MDBFNew) {
                        view.showEntrustNo(parseEntrustNo((MDBFNew) object));
                    }
                    break;
                case 102:
                    String msg = (String) object;
                    L.log(TAG130, "MSG_RET_ERROR：msg：" + msg);
                    view.showError(msg);
                    break;

            }
        }
    }

    /**
     * Returns the string stored under field id 193 of the reply; it is logged with a trailing
     * label before being returned.
     */
    private String parseEntrustNo(MDBFNew mdbf) {
        String entrustNo = mdbf.getString(193);
        L.log(TAG130, entrustNo + "entrustNo");
        return entrustNo;
    }
}
