/*
 * Fetches the security records of the margin account and gives them to the view as a list of
 * TradeStockInfo. requestRzrqAccount sends the query over the app's margin network. The reply
 * arrives in onResponseWithCount, which handles only the matching type codes and request id 76. It
 * parses each record into the reused stockInfos list and passes that list to the view.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0706View;

import java.util.ArrayList;
import java.util.List;

public class Trade0706Presenter extends BasePresenter {
    private QlMobileApp app;
    private ITrade0706View view;
    /**
     * Reused across replies: parseStockInfos clears and refills this list, and the view receives
     * this same instance.
     */
    private List<TradeStockInfo> stockInfos;

    public Trade0706Presenter(ITrade0706View view) {
        this.app = QlMobileApp.getInstance();
        this.view = view;
        this.stockInfos = new ArrayList<>();
    }

    @Override
    public void onResponse(int netWorkType, int resultCode, int mainType, int childType, Object data) {

    }

    @Override
    public void onResponseWithCount(int netWorkType, int resultCode, int mainType, int childType, Object data, int requestId) {
        // A reply that fails any of these four checks (network type 6, main type 7, child type 6,
        // request id 76) is ignored.
        if (netWorkType == 6 && mainType == 7 && childType == 6 && requestId == 76) {
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseStockInfos((MDBFNew) data);
                        if (view != null) {
                            view.showStocks(stockInfos);
                        }
                    }
                    break;
                case 102:
                    String reason = (String) data;
                    break;
            }
        }
    }

    /**
     * 请求融资融券账户查询
     */
    public void requestRzrqAccount() {
        RzrqTradeNetProcess.sendRecordQueryByCode(app.mTradeRzrqNet, app.rzrqAccountInfo);
    }

    /**
     * 解析融资融券证券信息
     *
     * @param mdbfNew
     */
    private void parseStockInfos(MDBFNew mdbfNew) {
        // Clearing first makes each reply replace the earlier records instead of adding to them.
        // With a record count of 0 the view gets an empty list.
        stockInfos.clear();
        int count = mdbfNew.getRecordCount();
        for (int i = 0; i < count; i++) {
            mdbfNew.moveToRecord(i);
            TradeStockInfo stockInfo = new TradeStockInfo();
            stockInfo.stockCode = mdbfNew.getString(183);
            stockInfo.tradeFlag = mdbfNew.getString(190);
            stockInfo.maxAmount = mdbfNew.getString(184);
            stockInfo.underlyingCode = mdbfNew.getString(1452);
            stockInfo.marketType = mdbfNew.getInt(22);
            stockInfos.add(stockInfo);
        }
    }

}
