/*
 * Submits a BankBean prepared by the caller as the 0807 request over the stock connection and
 * reports the reply to an ITrade0807View. onResponse accepts module 8 replies with request id 7.
 * On code 100 it builds a new OrderAnserBean holding field 391 as transferResult and passes it to
 * showOrderAnswer. On code 102 it passes the error text to showNotice.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0807View;

public class Trade0807Presenter extends BasePresenter {
    private static final String logTag = "Trade0807Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0807View view;
    private OrderAnserBean orderAnswer;

    /**
     * The view is used without a null check when replies arrive, so it must not be null.
     */
    public Trade0807Presenter(ITrade0807View view) {
        this.view = view;
    }

    /**
     * 转账
     */
    public void submitBankRequest(BankBean info, int businessModel) {
        StockTradeNetProcess.request0807(app.mTradeStockNet, app.stockAccountInfo, info);
    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 7
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        if (resultCode == 100) {
            if (obj instanceof MDBFNew) {
                parseOrderAnswer((MDBFNew) obj);
                view.showOrderAnswer(orderAnswer);
            }
        } else if (resultCode == 102) {
            // Code 102 must carry a String; any other payload makes this cast throw.
            String errorMsg = (String) obj;
            view.showNotice(errorMsg);
        }

    }

    /**
     * 解析结果
     *
     * @param netData
     */
    private void parseOrderAnswer(MDBFNew netData) {
        // Each successful reply replaces orderAnswer with a new bean, so a bean already handed to
        // the view keeps its value.
        orderAnswer = new OrderAnserBean();
        orderAnswer.transferResult = netData.getString(391);
    }

}
