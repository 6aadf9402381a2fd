package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1300View;

/**
 * Places a fund order and passes the reply or a message to its view.
 */
public class Trade1300Presenter extends BasePresenter {

    private static final String TAG = Trade1300Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1300View view;

    private OrderAnserBean orderAnswer;

    public Trade1300Presenter(ITrade1300View view) {
        this.view = view;
    }

    /**
     * Only sends the request; the outcome comes back later through onResponse.
     */
    public void sendFundOrder(FundBean fund) {
        StockTradeNetProcess.sendFundRequest0(app.mTradeStockNet, app.stockAccountInfo, fund);
    }

    @Override
    public void onResponse(int action, int paramInt1, int type, int paramInt2, Object paramObject) {
        // Handles only action 2, type 19, sub-code 0; any other reply returns here and the view is
        // not called.
        if (action != 2
                || type != 19) {
            return;
        }
        if (paramInt2 == 0) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + paramInt1 + "," + paramInt2 + "]");
            // 100: result page, 102: message text
            switch (paramInt1) {
                case 100:
                    // A result whose payload is not an MDBFNew is dropped, and the view gets
                    // nothing.
                    if (paramObject instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew) paramObject);
                        view.onOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    String s2 = (String) paramObject;
                    view.showMessage(s2);
                    break;
            }
        }
    }

    private void parseOrderAnswer(MDBFNew page) {
        // A new bean for each reply, so fields from an earlier answer never carry over.
        orderAnswer = new OrderAnserBean();
        orderAnswer.orderNo = page.getString(193);
        orderAnswer.errorInfo = page.getString(559);
    }
}
