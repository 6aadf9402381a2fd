/*
 * Converts stock list replies into TradeStockInfo entries for the view, and no request is sent
 * from this class. onResponse accepts result type 2 or 6 with qsid 9 and ackNo 20 and only logs
 * the error text for code 102. For code 100 it rebuilds stockInfoList from the rows and passes it
 * to showStockList.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0914View;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询股票列表后数据转换
 */

public class Trade0914Presenter extends BasePresenter {
    private static final String TAG = "Trade0914Presenter";

    private ITrade0914View view;

    /**
     * One list is reused for every reply. It is cleared and refilled, and the same instance goes
     * to the view each time, so a view that keeps the reference sees it change on the next reply.
     */
    private List<TradeStockInfo> stockInfoList;

    public Trade0914Presenter(ITrade0914View view) {
        QlMobileApp.getInstance();
        this.view = view;
        stockInfoList = new ArrayList<>();
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        if ((iResultType != 2 && iResultType != 6) || iQsid != 9 || ackNo != 20)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            case 102:
                // 其他错误
                String msg = (String) obj;
                L.error(TAG, "MSG_RET_ERROR:" + msg);
                break;

            case 100:
                if(obj instanceof MDBFNew){
                    parseStockList((MDBFNew) obj);
                    view.showStockList(stockInfoList);
                }
                break;
        }
    }

    /**
     * 解析股票列表
     */
    private void parseStockList(MDBFNew result) {
        stockInfoList.clear();
        int i = 0;
        int size = result.getRowCount();

        for (; i < size; i++) {
            result.moveToRow(i);
            TradeStockInfo tradeStockInfo = new TradeStockInfo();
            tradeStockInfo.stockName = result.getString(183);
            // Each row takes its name from field 183, its market from int field 22 and its
            // category from int field 1149. A reply with no rows leaves the list empty.
            tradeStockInfo.market = result.getInt(22);
            tradeStockInfo.stockCategory =  result.getInt(1149);
            stockInfoList.add(tradeStockInfo);
        }
    }

}
