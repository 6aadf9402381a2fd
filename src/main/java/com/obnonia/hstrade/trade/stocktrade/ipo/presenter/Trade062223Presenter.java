/*
 * Queries IPO record or detail lists on the stock trading network and shows the parsed rows.
 * queryRecords and queryDetails send two different requests. onResponse accepts action 6 replies
 * with reqFunc 34 or 35 from netType 2 or 6, and parses both the same way into one shared items
 * list for showIpoItemsList. This presenter has no Rzrq path, and on failure it only logs.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade062223View;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Trade062223Presenter
 */
public class Trade062223Presenter  extends BasePresenter {
    private static final String TAG = "Trade062223Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade062223View view;
    private List<IPOItemBean> items;

    public Trade062223Presenter(ITrade062223View view) {
        this.view = view;
        this.items = new ArrayList<>();
    }


    @Override
    public void onResponse(int netType, int state, int action, int reqFunc,
                           Object obj) {
        // state: 100 成功, 102 失败；只处理 netType 2 或 6, action=6, reqFunc=34 或 35
        if (netType != 2 && netType != 6) {
            return;
        }
        // Both reqFunc values go through the same parser, so the list alone does not say which
        // query it answers.
        if (action != 6 || (reqFunc != 35 && reqFunc != 34))
            return;

        L.info(TAG, "onEvent--->type:" + netType + "--->[" + state + ","
                + reqFunc + "]");

        switch (state) {
            case 100:
                if (!(obj instanceof MDBFNew)) {
                    return;
                }
                parseItems((MDBFNew) obj);
                // The same list instance is passed each time and is cleared on the next successful
                // reply.
                view.showIpoItemsList(items);
                break;
            case 102:
                String errorMsg = (String) obj;
                L.info(TAG, "MSG_RET_ERROR：msg：" + errorMsg);
                break;

        }
    }

    /**
     * Always uses the stock network and account. No action value is checked.
     */
    public void queryRecords() {
        StockTradeNetProcess.sendAccountRequest634(app.mTradeStockNet, app.stockAccountInfo);
    }

    public void queryDetails() {
        StockTradeNetProcess.sendAccountRequest635(app.mTradeStockNet, app.stockAccountInfo);
    }


    /**
     * @Description 返回数据解析
     */
    private void parseItems(MDBFNew mdbf) {
        // Clearing drops the previous reply's rows, whichever of the two queries produced them.
        items.clear();
        int rows = mdbf.getRowCount();
        for (int i = 0; i < rows; i++) {
            // The reads below take their values from the row selected here.
            mdbf.moveToRow(i);
            IPOItemBean item = new IPOItemBean();
            item.stockCode = mdbf.getString(183);
            item.stockName = mdbf.getString(184);
            item.startDate = mdbf.getString(229);
            item.endDate = mdbf.getString(230);
            item.minAmount = mdbf.getString(2115);
            item.maxAmount = mdbf.getString(2116);
            item.minPrice = mdbf.getString(2119);
            item.maxPrice = mdbf.getString(1488);

            // Every row is added without filtering, in reply order.
            items.add(item);

        }
    }

}
