/*
 * Sends an order request for one stock and turns the reply into an OrderAnserBean for the view.
 * submitOrder picks the network and account from the action. The reply arrives later through
 * onResponse, which filters on netType, action and reqFunc before it parses anything. One
 * OrderAnserBean is created in the constructor and reused for every reply, so the view gets the
 * same object each time with its fields overwritten.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade035bView;

/**
 * @ClassName: Trade035bPresenter
 */
public class Trade035bPresenter extends BasePresenter {
    private static final String TAG = "Trade035bPresenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private OrderAnserBean orderAnswer;
    private ITrade035bView view;


    public Trade035bPresenter(ITrade035bView view) {
        this.view = view;
        this.orderAnswer = new OrderAnserBean();
    }

    /**
     * @Description 委托请求，action 124 走融资融券通道，其余走普通交易通道
     */
    public void submitOrder(TradeStockInfo stockInfo, int currentAction) {
        // Both branches send the same stockInfo. Only the network object, the account and the
        // request helper change.
        if (currentAction == 124) {
            RzrqTradeNetProcess.sendStockQuery91(app.mTradeRzrqNet,
                    app.rzrqAccountInfo, stockInfo);
        } else {
            StockTradeNetProcess.sendStockRequest391(app.mTradeStockNet,
                    app.stockAccountInfo, stockInfo);
        }
    }


    @Override
    public void onResponse(int netType, int state, int action, int reqFunc,
                           Object obj) {
        // state: 100 成功, 102 失败；只处理 netType 2 或 6, action=3, reqFunc=91
        if (netType != 2 && netType != 6) {
            return;
        }
        // Replies for other requests on the same networks are ignored here, so a single presenter
        // can share the event stream.
        if (action != 3 || reqFunc != 91)
            return;

        L.info(TAG, "onEvent--->type:" + netType + "--->[" + state + ","
                + reqFunc + "]");

        // Any state other than 100 or 102 is ignored without a log.
        switch (state) {
            case 100:
                if (!(obj instanceof MDBFNew)) {
                    return;
                }
                parseResult((MDBFNew) obj);
                // The view is called only after parseResult has updated orderAnswer in place.
                view.onOrderResult(orderAnswer);
                break;
            case 102:
                String errorMsg = (String) obj;
                L.info(TAG, "MSG_RET_ERROR：msg：" + errorMsg);
                view.showError(errorMsg);
                break;

        }
    }

    /**
     * @Description 委托返回解析
     */
    private void parseResult(MDBFNew mdbf) {
        // Only field 559 is read. Any other field of orderAnswer keeps whatever it held before.
        orderAnswer.orderCode = mdbf.getString(559);
    }

}
