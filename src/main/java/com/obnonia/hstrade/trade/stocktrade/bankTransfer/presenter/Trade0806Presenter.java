/*
 * Submits a BankBean prepared by the caller as the 0806 request and reports the reply to an
 * ITrade0806View. The request always goes over the stock connection with the stock account info.
 * onResponse accepts module 8 replies with request id 6. On code 100 it fills a new OrderAnserBean
 * from fields 918 and 919 and passes it to showTransferResult. On code 102 it passes the reply's
 * text to showTransferMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0806View;

public class Trade0806Presenter extends BasePresenter {
    private static final String logTag = "Trade0806Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0806View view;
    private OrderAnserBean orderAnswer;

    /**
     * The view is called without a null check when replies arrive, so it must not be null.
     */
    public Trade0806Presenter(ITrade0806View view) {
        this.view = view;
    }

    /**
     * 转账
     */
    public void submitBankRequest(BankBean info, int businessModel) {
        StockTradeNetProcess.request0806(app.mTradeStockNet, app.stockAccountInfo, info);
    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 6
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        if (resultCode == 100) {
            if (obj instanceof MDBFNew) {
                parseOrderAnswer((MDBFNew) obj);
                view.showTransferResult(orderAnswer);
            }
        } else if (resultCode == 102) {
            // Code 102 is expected to carry a String; another type makes the cast throw.
            String errorMsg = (String) obj;
            view.showTransferMessage(errorMsg);
        }

    }

    /**
     * 解析结果
     *
     * @param netData
     */
    private void parseOrderAnswer(MDBFNew netData) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.successAmount = netData.getString(918);
        orderAnswer.successCount = netData.getString(919);
    }

}
