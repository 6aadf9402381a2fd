/*
 * Looks up trading data for one security and shows the first matching row as a single
 * TradeStockInfo. Each query method sets filterType from the code prefix, a caller-given market,
 * or a derived market, and then sends the request over the stock or credit connection. onResponse
 * handles replies whose user1 is 2 or 6, with slaveId 6 and function 0. Successes go through
 * fillResult, and the result is shown with showStockInfo2. Errors go to onError2. filterType and
 * filterFlag persist between queries and decide which reply row fillResult takes.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.YaoyueTradeUtil;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0600View;

public class Trade0600Presenter extends BasePresenter {
    private ITrade0600View view;
    private QlMobileApp app;
    private static final String logTag = Trade0600Presenter.class.getSimpleName();
    private TradeStockInfo resultInfo;
    /**
     * A value of 0 accepts every market. A non-zero value makes fillResult accept only rows whose
     * market field equals it.
     */
    private int filterType = 0;
    /**
     * Set only by queryWithFilter. Other queries keep whatever value it last had.
     */
    private int filterFlag = 0;

    public Trade0600Presenter(ITrade0600View mView) {
        this.app = QlMobileApp.getInstance();
        this.view = mView;
    }

    @Override
    public void onResponse(int user1, int masterId, int slaveId, int function, Object msgContent) {
        if ((user1 == 2 ||
                user1 == 6) &&
                slaveId == 6 && function == 0) {
            L.debug(logTag, "onEvent--->type:" + user1 + "--->[" + masterId + "," + (function) + "]");
            switch (masterId) {
                case 100:
                    //成功
                    if (msgContent instanceof MDBFNew) {
                        MDBFNew info = (MDBFNew) msgContent;
                        fillResult(info);
                        view.showStockInfo2(resultInfo);
                    }
                    break;
                case 102:
                    //错误
                    String errStr = (String) msgContent;
                    // The error text is passed to the view as is, then logged.
                    view.onError2(errStr);
                    L.error(logTag, "msg:" + errStr);
                    break;
                default:
                    break;
            }

        }
    }

    /*
    * 代码以 204 开头为 1，以 131 开头为 2，其他为 0；代码为空时保持不变
    * */
    private void classifyByPrefix(String item) {
        // With a null or empty code, filterType keeps the value from an earlier query. For
        // example, "204001" sets 1, "131810" sets 2 and "600000" sets 0.
        if (!TextUtils.isEmpty(item)) {
            if (item.startsWith("204")) {
                filterType = 1;
            } else if (item.startsWith("131")) {
                filterType = 2;
            } else {
                filterType = 0;
            }
        }
    }

    /**
     * A fresh TradeStockInfo is created on every reply, so a reply with no accepted row leaves it
     * with default values, and onResponse still shows it.
     */
    private void fillResult(MDBFNew info) {
        resultInfo = new TradeStockInfo();
        int len = info.getRowCount();
        for (int i = 0; i < len; i++) {
            info.setCurrentRow(i);
            int iMarket = info.getInt(22);
            // Example: with filterType 1, a row whose market field is 2 is skipped.
            if (filterType != 0) {
                if (filterType != iMarket) {
                    continue;
                }
            }
            int type = info.getInt(299);
            // The 20/21 type check applies only when filterFlag is set and the reply has more than
            // one row. A single-row reply is accepted whatever its type.
            if (filterFlag != 0 && len > 1) {
                if (type == 20 || type == 21) {
                    resultInfo.stockType = type;
                } else {
                    continue;
                }
            } else {
                resultInfo.stockType = type;
            }
            //判断是否为要约交易
            String strCode = info.getString(183);
            String strName = info.getString(184);

            // The yaoyue fields are set only for a six-character code in a market YaoyueTradeUtil accepts. Otherwise
            // they keep their defaults.
            if (YaoyueTradeUtil.TRADE.checkCode(strCode, iMarket) == 1) {
                resultInfo.yaoyueCode = strCode;
                resultInfo.yaoyueName = strName;
            }

            resultInfo.stockCode = strCode;
            resultInfo.stockName = strName;
            // market and marketType both take the market field that was already read into iMarket
            // for the filter.
            resultInfo.market = resultInfo.marketType = info.getInt(22);
            resultInfo.moneyType = info.getString(200);
            resultInfo.buyPrice = info.getString(343);
            resultInfo.sellPrice = info.getString(379);

            resultInfo.limitDownPrice = info.getString(323);
            resultInfo.changeRate = info.getString(333);
            resultInfo.ratio = info.getString(312);
            resultInfo.openPrice = info.getString(307);
            resultInfo.buyVolume = info.getString(348);
            resultInfo.sellVolume = info.getString(349);
            resultInfo.tradeFlag=info.getString(350);

            return;//只处理第一条符合条件的结果。
        }

    }


    /**
     * Stores flag and type for the reply filter. The request is sent with the given market, with
     * accountType in the code position, and with type.
     */
    public void queryWithFilter(String accountType, int flag, int type, int market) {
        filterFlag = flag;
        filterType = type;
        StockTradeNetProcess.sendRequest60Sub(app.mTradeStockNet, market, app.stockAccountInfo, accountType, type);
    }

    /**
     * The market filter comes from the code prefix, and the request goes out with market 0.
     */
    public void queryStockInfo(String stockCode) {
        classifyByPrefix(stockCode);
        StockTradeNetProcess.sendRequest60Sub(app.mTradeStockNet, 0, app.stockAccountInfo, stockCode, filterType);
    }

    public void queryStockInfoWithType(String stockCode, int marketType) {
        // The caller's market type becomes the reply filter and is also sent with the request.
        filterType = marketType;
        StockTradeNetProcess.sendRequest60(app.mTradeStockNet, app.stockAccountInfo, stockCode, marketType);
    }

    public void queryByCodeAndAccount(String code, String namespace) {
        // The prefix filter is applied to the reply on both channels, but only the stock request
        // carries filterType.
        classifyByPrefix(code);
        if ("trade_query_rzrq".equals(namespace)) {
            //信用交易
            RzrqTradeNetProcess.sendStringQuery60(app.mTradeRzrqNet, app.rzrqAccountInfo, code);
        } else {
            //股票交易
            StockTradeNetProcess.sendRequest60Sub(app.mTradeStockNet, 0, app.stockAccountInfo, code, filterType);
        }
    }

    public void queryByCodeAndAccountType(String code, String namespace, int type) {
        // type is used as the reply filter and is sent on both channels.
        filterType = type;
        if ("trade_query_rzrq".equals(namespace)) {
            //信用交易
            RzrqTradeNetProcess.sendStringIntRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, code, type);
        } else {
            //股票交易
            StockTradeNetProcess.sendRequest60(app.mTradeStockNet, app.stockAccountInfo, code, type);
        }
    }


    public void queryByMarket(String code, int trade_stock_market, int marketType, String namespace) {
        // The market is derived from the code and the two given values. The result is used both as
        // the reply filter and as the request parameter.
        int iMarketType = TradeInfoUitls.getTradeMarketByCode(code, trade_stock_market, marketType);
        filterType = iMarketType;
        if ("trade_query_rzrq".equals(namespace)) {
            //信用交易
            RzrqTradeNetProcess.sendStringIntRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, code, iMarketType);
        } else {
            //股票交易
            StockTradeNetProcess.sendRequest60(app.mTradeStockNet, app.stockAccountInfo, code, iMarketType);
        }
    }

}
