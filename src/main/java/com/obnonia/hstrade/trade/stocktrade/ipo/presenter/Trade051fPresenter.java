/*
 * Requests a list of IPO quota rows and sums their amounts by amount type for the view.
 * requestData picks the network and the request from the action. onResponse accepts only action 5
 * / reqFunc 31 replies from netType 2 or 6, rebuilds items from the reply, recomputes three totals
 * and passes them to the view as strings. items and the totals are reset on every successful
 * parse, so they reflect only the latest reply. On failure the message is only logged and the view
 * gets no call.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade051fView;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Trade051fPresenter
 */
public class Trade051fPresenter extends BasePresenter {
    private static final String TAG = "Trade051fPresenter";
    private QlMobileApp app = QlMobileApp.getInstance();

    private ITrade051fView view;
    /**
     * Rebuilt from scratch on each successful reply. The list only exists to feed the summing
     * loop.
     */
    private List<IPOItemBean> items;

    /**
     * Totals for amountType 1, 2 and 3. Rows of any other type are counted in none of them.
     */
    private long typeOneAmount;
    private long typeTwoAmount;
    private long typeThreeAmount;

    public Trade051fPresenter(ITrade051fView view) {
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
            RzrqTradeNetProcess.sendOrderQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
        } else {
            StockTradeNetProcess.sendAccountRequest31(app.mTradeStockNet, app.stockAccountInfo);
        }
    }


    @Override
    public void onResponse(int netType, int state, int action, int reqFunc,
                           Object obj) {
        // state: 100 成功, 102 失败；只处理 netType 2 或 6, action=5, reqFunc=31
        if (netType != 2 && netType != 6) {
            return;
        }
        if (action != 5 || reqFunc != 31)
            return;

        L.info(TAG, "onEvent--->type:" + netType + "--->[" + state + ","
                + reqFunc + "]");

        switch (state) {
            case 100:
                if (!(obj instanceof MDBFNew)) {
                    return;
                }
                parseItems((MDBFNew) obj);
                // The totals go out as decimal strings, for example 5000 becomes "5000".
                view.onQueryResult(String.valueOf(typeOneAmount), String.valueOf(typeTwoAmount),
                        String.valueOf(typeThreeAmount));
                break;
            case 102:
                String errorMsg = (String) obj;
                L.info(TAG, "MSG_RET_ERROR：msg：" + errorMsg);
                // On failure the view is not called, so it still holds whatever totals it last
                // received.
                break;

        }
    }

    /**
     * @Description 解析返回数据，并按类型 1/2/3 汇总额度
     */
    private void parseItems(MDBFNew mdbf) {
        // Clearing first keeps rows from an earlier reply from being counted twice.
        items.clear();
        int rows = mdbf.getRowCount();
        for (int i = 0; i < rows; i++) {
            // The reads below take their values from the current row, so the cursor has to be
            // moved first.
            mdbf.moveToRow(i);
            IPOItemBean item = new IPOItemBean();
            item.targetAmount = mdbf.getString(187);
            item.orderType = mdbf.getInt(22);
            mdbf.getString(2076);
            item.amountType = mdbf.getInt(142);
            mdbf.getString(427);
            items.add(item);
        }
        // Worked example: rows (type 1, "3000"), (type 1, "2000"), (type 2, "abc") and (type 4,
        // "100") give typeOne 5000 and typeTwo 0, with "abc" logged. typeThree stays 0 and the
        // type 4 row is skipped.
        typeOneAmount = 0;
        typeTwoAmount = 0;
        typeThreeAmount = 0;
        for (IPOItemBean item : items) {
            int type = item.amountType;
            if (type == 1) {
                try {
                    typeOneAmount += Long.parseLong(item.targetAmount);
                } catch (NumberFormatException e) {
                    typeOneAmount += 0;
                    QlgLog.logWithTag(TAG, "NumberFormatException:tragetAmount" + item.targetAmount);
                }
            } else if (type == 2) {
                try {
                    typeTwoAmount += Long.parseLong(item.targetAmount);
                } catch (NumberFormatException e) {
                    typeTwoAmount += 0;
                    QlgLog.logWithTag(TAG, "NumberFormatException:tragetAmount" + item.targetAmount);
                }
            } else if (type == 3) {
                try {
                    typeThreeAmount += Long.parseLong(item.targetAmount);
                } catch (NumberFormatException e) {
                    typeThreeAmount += 0;
                    QlgLog.logWithTag(TAG, "NumberFormatException:tragetAmount" + item.targetAmount);
                }
            }
        }
    }
}
