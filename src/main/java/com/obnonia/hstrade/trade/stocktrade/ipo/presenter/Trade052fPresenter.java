/*
 * Loads IPO items for a given ipoType and passes on only those whose date is today and whose
 * status is not "2". requestItems selects the network from the action and forwards ipoType.
 * onResponse accepts only action 5 / reqFunc 47 replies from netType 2 or 6. It parses the reply
 * and calls showIpoItemsAtPosition with the list and the netType the reply came on. Filtering
 * happens during parsing, so items never holds rejected rows. On failure the message is only
 * logged.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.gallenor.base.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Trade052fPresenter
 */
public class Trade052fPresenter extends BasePresenter {
    private static final String TAG = "Trade052fPresenter";
    private ITrade052fView view;
    private QlMobileApp app = QlMobileApp.getInstance();
    private List<IPOItemBean> items;

    public Trade052fPresenter(ITrade052fView view) {
        this.view = view;
        this.items = new ArrayList<>();
    }

    /**
     * action 225 或 810 走融资融券通道，其余走普通交易通道
     *
     * @param currentAction
     * @param ipoType
     */
    public void requestItems(int currentAction, int ipoType) {
        if (currentAction == 225 ||
                currentAction == 810) {
            // ipoType is forwarded unchanged on either path. Actions 225 and 810 use the Rzrq
            // network and account.
            RzrqTradeNetProcess.sendIntRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, ipoType);
        } else {
            StockTradeNetProcess.sendAccountRequest47(app.mTradeStockNet, app.stockAccountInfo, ipoType);
        }
    }


    @Override
    public void onResponse(int netType, int state, int action, int reqFunc,
                           Object obj) {
        // state: 100 成功, 102 失败；只处理 netType 2 或 6, action=5, reqFunc=47
        if (netType != 2 && netType != 6) {
            return;
        }
        if (action != 5 || reqFunc != 47)
            return;

        L.info(TAG, "onEvent--->type:" + netType + "--->[" + state + ","
                + reqFunc + "]");

        switch (state) {
            case 100:
                if (!(obj instanceof MDBFNew)) {
                    return;
                }
                parseItems((MDBFNew) obj);
                // The second argument is the netType of this reply, which is 2 or 6 after the
                // checks above.
                view.showIpoItemsAtPosition(items, netType);
                break;
            case 102:
                String errorMsg = (String) obj;
                L.info(TAG, "MSG_RET_ERROR：msg：" + errorMsg);
                break;

        }
    }

    /**
     * @Description 返回数据解析
     */
    private void parseItems(MDBFNew mdbf) {
        // Cleared so that only rows from this reply that pass the filter remain.
        items.clear();
        //获取当前日期
        String time = DateUtils.getCurrentDate();
        int rows = mdbf.getRowCount();
        for (int i = 0; i < rows; i++) {
            mdbf.moveToRow(i);
            IPOItemBean item = new IPOItemBean();
            item.stockCode = mdbf.getString(183);
            item.stockName = mdbf.getString(184);
            item.issueQuantity = mdbf.getInt(299);
            item.price = mdbf.getString(1509);

            item.winningRate = mdbf.getString(360);
            // displayRate starts as the same string as winningRate.
            item.displayRate = item.winningRate;
            item.market = mdbf.getString(22);
            item.status = mdbf.getString(1924);

            item.entrustPrice = mdbf.getString(350);
            item.maxEntrustAmount = mdbf.getString(2116);
            item.unit = mdbf.getString(2115);
            item.payDate = mdbf.getString(1516);
            //日期为空时取备用字段
            if (TextUtils.isEmpty(item.payDate)) {
                item.payDate = mdbf.getString(1675);
            }
            //只保留状态不为 "2" 且日期为当天的项目
            if (!TextUtils.equals("2", item.status) &&
                    TextUtils.equals(item.payDate, time)) {
                items.add(item);
            }
        }
    }
}
