/*
 * Loads a list of stock code and name pairs and hands it to the view. requestData chooses the
 * network and the request from the action. onResponse accepts only action 5 / reqFunc 34 replies
 * from netType 2 or 6, rebuilds items from the reply and passes the list to showIpoItems. On
 * failure the message is only logged and the view gets no call.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade0522View;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Trade0522Presenter
 */
public class Trade0522Presenter extends BasePresenter {
    private static final String TAG = "Trade0522Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();

    private ITrade0522View view;
    private List<IPOItemBean> items;

    public Trade0522Presenter(ITrade0522View view) {
        this.view = view;
        this.items = new ArrayList<>();
    }

    /**
     * action 225 或 810 走融资融券通道，其余走普通交易通道
     */
    public void requestData(int currentAction) {
        // Actions 225 and 810 use the Rzrq network and account. Every other action uses the stock
        // ones.
        if (currentAction == 225 ||
                currentAction == 810) {
            RzrqTradeNetProcess.sendStatementQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
        } else {
            StockTradeNetProcess.sendAccountRequest534b(app.mTradeStockNet, app.stockAccountInfo);
        }
    }


    @Override
    public void onResponse(int netType, int state, int action, int reqFunc,
                           Object obj) {
        // state: 100 成功, 102 失败；只处理 netType 2 或 6, action=5, reqFunc=34
        if (netType != 2 && netType != 6) {
            return;
        }
        if (action != 5 || reqFunc != 34)
            return;

        L.info(TAG, "onEvent--->type:" + netType + "--->[" + state + ","
                + reqFunc + "]");

        switch (state) {
            case 100:
                if (!(obj instanceof MDBFNew)) {
                    return;
                }
                parseItems((MDBFNew) obj);
                // The same list instance is passed on every reply and cleared at the next parse. A
                // view that keeps the reference will see its contents change.
                view.showIpoItems(items);
                break;
            case 102:
                String errorMsg = (String) obj;
                L.info(TAG, "MSG_RET_ERROR：msg：" + errorMsg);
                // The view is not told of the failure and keeps its previous list.
                break;
        }
    }

    /**
     * @Description 返回数据解析
     */
    private void parseItems(MDBFNew mdbf) {
        // Clearing stops rows from the previous reply from building up.
        items.clear();
        int rows = mdbf.getRowCount();
        for (int i = 0; i < rows; i++) {
            // getString reads from the current row, so the row has to be selected before reading.
            mdbf.moveToRow(i);
            IPOItemBean item = new IPOItemBean();
            item.stockCode = mdbf.getString(183);
            item.stockName = mdbf.getString(184);
            items.add(item);
            // Each parsed row is logged with its name and code.
            QlgLog.log("request_0522:decodeData:" + item.stockName + "," + item.stockCode);
        }
    }
}
