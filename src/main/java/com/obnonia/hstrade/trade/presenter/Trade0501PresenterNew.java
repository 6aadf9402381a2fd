/*
 * Requests the account's holdings and converts the reply into TradeStockInfo rows for a list view.
 * queryHoldings chooses between the margin and the stock trade connection and stores the matching
 * code in eventType. Replies arrive through onResponseWithCount, which only handles those matching
 * eventType, slaveId 5, function 1 and a count of 51. A successful table clears and refills the
 * shared stockInfos list, which is then shown through showStockList. When a listener is set, it
 * also receives the rows as maps from field id to non-empty value. The plain onResponse callback
 * does nothing.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0501ViewNew;
import com.gallenor.base.router.hqimpl.QL_IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Trade0501PresenterNew extends BasePresenter {
    private ITrade0501ViewNew view;
    private QlMobileApp app;
    private static final String logTag = Trade0501PresenterNew.class.getSimpleName();
    /**
     * Holds 6 after a margin query and 2 after a stock query. It is the value that user1 must
     * equal for a reply to be handled.
     */
    public int eventType;
    /**
     * Reused across replies. showStockList receives this same object each time, so the next
     * successful reply rewrites what the view holds.
     */
    private List<TradeStockInfo> stockInfos;
    private QL_IBaseView listener;

    public Trade0501PresenterNew(ITrade0501ViewNew mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
        stockInfos = new ArrayList<>();

    }

    /**
     * Intentionally left empty. This presenter reacts only to the callback variant that also
     * carries a count.
     */
    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {

    }

    @Override
    public void onResponseWithCount(int user1, int masterId, int slaveId, int function, Object msgContent, int count) {
        if (user1 == eventType && slaveId == 5 && function == 1) {
            // The reply count must be 51 in addition to the other checks. Any other count is
            // ignored, even when user1, slaveId and function all match.
            switch (count) {
                case 51:
                    // A masterId of 100 delivers an MDBFNew table. A masterId of 102 delivers the
                    // error as a String.
                    switch (masterId) {
                        case 100:
                            //成功
                            if (msgContent instanceof MDBFNew) {
                                MDBFNew info = (MDBFNew) msgContent;
                                // Filling has to happen before showStockList, because the view is
                                // handed this same list.
                                fillStockInfos(info);
                                if (view != null) {
                                    view.showStockList(stockInfos);
                                }
                                if (null != listener) {
                                    listener.onResult(toSuitableMaps(info));
                                }
                            }
                            break;
                        case 102:
                            //错误
                            String errStr = (String) msgContent;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Each row becomes a HashMap from Integer field id to its string value, and empty values are
     * skipped. An all-empty row still contributes an empty map, which keeps the list index aligned
     * with the row index.
     */
    private List toSuitableMaps(MDBFNew info) {
        List maps = new ArrayList();

        for (int line = 0; line < info.getRowCount(); line++) {
            // setCurrentRow selects the row that the following getString calls read from.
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
     * The list is cleared and then refilled with one TradeStockInfo per table row, in row order.
     */
    private void fillStockInfos(MDBFNew info) {
        stockInfos.clear();
        int count = info.getRowCount();
        for (int i = 0; i < count; i++) {
            info.setCurrentRow(i);
            TradeStockInfo stockInfo = new TradeStockInfo();
            stockInfo.exchangeName = info.getString(212);
            stockInfo.stockCode = info.getString(183);
            // holder account and sellable quantity, under the names the sell pages read
            // (StockTradeUtil.updateGzMaxAmount)
            stockInfo.holderAccount = info.getString(190);
            stockInfo.chineseName = info.getString(210);
            stockInfo.stockName = info.getString(184);

            stockInfo.holdingAmount = info.getString(185);
            stockInfo.maxAmount = info.getString(360);
            stockInfo.ratio = info.getString(192);
            // Plain text concatenation: "3.2" gives "3.2%", and an empty value gives "%".
            stockInfo.ratioText = info.getString(192)+"%";
            stockInfo.marketStr = info.getString(22);
            stockInfo.lastPrice = info.getString(287);
            stockInfo.currency = info.getString(198);

            // An empty cost price is kept as "". Any other value is parsed and shown with three
            // decimals, so "10" becomes "10.000". Non-numeric text throws NumberFormatException.
            if (info.getString(285).length() == 0) {
                stockInfo.costPrice = "";
            } else {
                stockInfo.costPrice = String.format("%.3f", Double.parseDouble(info.getString(285)));
            }

            stockInfo.currentPrice = info.getString(287);
            // A missing market string yields 0. Otherwise it is parsed, for example "2" gives 2.
            stockInfo.market = TextUtils.isEmpty(stockInfo.marketStr) ? 0 : Integer.parseInt(stockInfo.marketStr);

            L.debug(logTag, info.getString(22));
            stockInfos.add(stockInfo);

        }
    }

    /*
     * @param type :融资融券6，其他为股票交易
     * */
    public void queryHoldings(int type) {
        // Both branches store the code that onResponseWithCount later compares with user1, so only
        // the channel just queried is handled.
        if (type == 6) {
            //融资融券
            eventType = 6;
            RzrqTradeNetProcess.sendHoldingQueryWithFlags(app.mTradeRzrqNet, app.rzrqAccountInfo);
        } else {
            //股票交易
            eventType = 2;
            StockTradeNetProcess.sendAccountRequestWithFlags(app.mTradeStockNet, app.stockAccountInfo);
        }

    }

}
