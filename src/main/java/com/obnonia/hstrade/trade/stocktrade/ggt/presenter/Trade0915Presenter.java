/*
 * Queries stock information and collects the notice codes of rows that carry an advice code.
 * queryStock clears both lists and sends a 0915 request. onResponse accepts result type 2 or 6
 * with qsid 9 and ackNo 21 and logs the error text for code 102. For code 100 it parses the rows
 * into stockInfos and stockCodes, then passes both to showStockInfo.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0915View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Trade0915Presenter extends BasePresenter {
    private static final String TAG = "Trade0915Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade0915View view;

    private List<TradeStockInfo> stockInfos;
    private List<String> stockCodes;

    public Trade0915Presenter(ITrade0915View view) {
        this.view = view;
        stockInfos = new ArrayList<>();
        stockCodes = new ArrayList<>();
    }

    /**
     * 查询股票信息
     */
    public void queryStock(TradeStockInfo bean) {
        // The lists are cleared here and not in the parser, so queryStock must run before each
        // expected reply. A second reply without it appends to the earlier rows.
        stockInfos.clear();
        stockCodes.clear();
        StockTradeNetProcess.sendRequest0915(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        if ((iResultType != 2 && iResultType != 6) || iQsid != 9 || ackNo != 21)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            case 102:
                // 其他错误
                String msg = (String) obj;
                L.error(TAG, "MSG_RET_ERROR:" + msg);
                break;

            case 100:
                if (obj instanceof MDBFNew) {
                    parseStockInfos((MDBFNew) obj);
                    // Codes and infos are passed together. Codes holds only entries with a motion,
                    // so it can be shorter than infos.
                    view.showStockInfo(stockCodes, stockInfos);
                }
                break;
        }
    }

    /**
     * 解析港股资料,并去重收集有议案编号的公告编号
     */
    private void parseStockInfos(MDBFNew result) {
        int i = 0;
        int size = result.getRowCount();
        for (; i < size; i++) {
            result.moveToRow(i);
            TradeStockInfo tradeStockInfo = new TradeStockInfo();
            tradeStockInfo.stockName = result.getString(183);
            tradeStockInfo.noticeCode = result.getString(137);
            tradeStockInfo.adviceCode = result.getString(1151);
            stockInfos.add(tradeStockInfo);

            // TextUtils.isEmpty treats null and "" alike, so a row with either adviceCode stays in
            // stockInfos but adds no code.
            if (!TextUtils.isEmpty(tradeStockInfo.adviceCode))
                stockCodes.add(tradeStockInfo.noticeCode);
        }

        // Deduplicating through a HashSet also drops row order: notice codes A, B, A from three
        // qualifying rows leave two codes in unspecified order.
        HashSet<String> set = new HashSet<>(stockCodes);
        stockCodes.clear();
        stockCodes.addAll(set);

    }

}
