/*
 * Queries the account's funds and shows one MoneyInfoBean per currency row of the reply.
 * queryMoneyInfo picks the credit or stock trade connection from a namespace string and records
 * the matching code in eventType. onResponse handles replies whose user1 equals that code, with
 * slaveId 5 and function 2. A successful table is turned into the moneyInfos list and shown
 * together with the raw table. When a listener is set, it also receives the rows as maps of field
 * id to non-empty value. Error replies are logged.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.base.router.hqimpl.QL_IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Trade0502Presenter extends BasePresenter {
    private ITrade0502View view;
    private QlMobileApp app;
    private static final String logTag = Trade0502Presenter.class.getSimpleName();
    /**
     * Set by queryMoneyInfo: 6 for the credit channel and 2 for stock trading. Only replies whose
     * user1 equals it are processed.
     */
    private int eventType;
    /**
     * A single list, cleared both when a query is sent and when a reply is parsed, and passed by
     * reference to the view.
     */
    private List<MoneyInfoBean> moneyInfos;
    private QL_IBaseView listener;

    public Trade0502Presenter(ITrade0502View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
        moneyInfos = new ArrayList<>();
    }

    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        if (user1 == eventType && slaveId == 5 && function == 2) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            switch (masterId) {
                case 100:
                    //成功
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        fillMoneyInfos(info);
                        if (view != null) {
                            // The view receives both the parsed list and the original table, so it
                            // can read fields that fillMoneyInfos does not copy.
                            view.showMoneyInfo(moneyInfos, info);
                        }
                        if (null != listener) {
                            listener.onResult(toSuitableMaps(info));
                        }
                    }

                    break;
                case 102:
                    //错误
                    String errStr = (String) msgContent;
                    // For masterId 102 the content is the error text, which is only written to the
                    // debug log here.
                    L.debug(logTag, "MSG_RET_ERROR：msg：" + errStr);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * One HashMap per row, from Integer field id to string, skipping empty values. Empty rows
     * still add an empty map, so the list stays aligned with the table rows.
     */
    private List toSuitableMaps(MDBFNew info) {
        List maps = new ArrayList();

        for (int line = 0; line < info.getRowCount(); line++) {
            info.setCurrentRow(line);
            HashMap newMap = new HashMap();
            for (int i = 0; i < info.getFieldCount(); i++) {
                int id = info.getFieldId(i);
                String val = info.getString(id);
                if (val.length() > 0) {
                    L.debug(logTag, "suitable:" + id + ":" + val);
                    newMap.put(new Integer(id), val);
                }
            }
            maps.add(newMap);
        }

        return maps;
    }

    /**
     * Only the exact namespace "trade_query_rzrq" selects the credit connection. Any other value,
     * including null or "", sends the stock request, because equals is called on the literal.
     */
    public void queryMoneyInfo(String namespace) {
        moneyInfos.clear();
        if ("trade_query_rzrq".equals(namespace)) {
            //信用交易
            eventType = 6;
            RzrqTradeNetProcess.sendCapitalQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
        } else {
            //股票交易
            eventType = 2;
            StockTradeNetProcess.sendAccountRequest52(app.mTradeStockNet, app.stockAccountInfo);
        }
    }

    public void queryDefault() {
        //股票交易
        eventType = 2;
        // The empty namespace always takes the stock branch, which sets eventType to 2 again.
        queryMoneyInfo("");
    }

    /**
     * Copies currency, balance and available funds from each row into a new MoneyInfoBean. The
     * list is cleared first, so it mirrors only the latest reply.
     */
    private void fillMoneyInfos(MDBFNew info) {
        moneyInfos.clear();
        int count = info.getRowCount();
        for (int i = 0; i < count; i++) {
            info.setCurrentRow(i);
            MoneyInfoBean moneyInfo = new MoneyInfoBean();
            moneyInfo.currency = info.getString(200);
            moneyInfo.balance = info.getString(212);
            moneyInfo.available = info.getString(216);
            info.getString(198);

            moneyInfos.add(moneyInfo);
        }
    }


}
