/*
 * Turns trading actions into wire packages and hands them to a TradeStockNet socket. Each public
 * static method builds a package, usually through a MakeMdbfPackage builder and sometimes with
 * extra fields written here. It then sends the package under a main and sub function pair, but
 * only when the socket argument is non-null; the package is built even when it is not sent. Two
 * formats appear: MDBF packages go through sendPacket under main id 146, while MDBFNew packages go
 * through sendPacketNew, or postPacketNew in one case. The class reads shared state from the
 * QlMobileApp singleton: the directConnect flag, stockAccountInfo and the config manager's
 * suitability list. Some methods change objects the caller passed in, namely stockInfo.tradeType
 * or the caller's own MDBFNew.
 */
package com.obnonia.hstrade.common.net;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.login.SuitableTradeBean;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.login.TradeLoginBean;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.gallenor.base.bean.StockItemData;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no state apart from TAG, and no method here depends on another having run first, so the
 * order of requests is left to the callers.
 */
public class StockTradeNetProcess {
    /**
     * Log tag used only by the two trace lines in sendSomeFlagRequest.
     */
    private static final String TAG = "StockTradeNetProcess";

    /**
     * Uses the MDBF format: the login bean's package gets the attempt counter as an int in field
     * 54 and the request time as text in field 55. It then goes out through sendPacket on main
     * 146, sub 1 rather than through sendPacketNew. The builder runs before the socket check, so
     * loginBean is handed to it even when nothing is sent.
     */
    public static void sendLoginExtra(TradeStockNet sockNet, TradeLoginBean loginBean, String requestTime, int currentTry) {
        MDBF mdbf = MakeMdbfPackage.buildLoginPackage(loginBean);
        mdbf.putInt(54, currentTry);
        mdbf.putString(55, requestTime);
        if (sockNet != null)
            sockNet.sendPacket(146, 1, mdbf);
    }

    /**
     * The function pair is not fixed here but read from requestBean.funcMainId and funcChildId, so
     * one method serves any query the bean describes. Those two fields are read only when a socket
     * is present. sendQueryRequestAlt routes the same way but builds its body with
     * buildLoggedQueryPackage.
     */
    public static void sendQueryRequest(TradeStockNet sockNet, TradeQueryRequestBean requestBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildBasicQueryPackage(requestBean);
        if (sockNet != null)
            sockNet.sendPacketNew(requestBean.funcMainId, requestBean.funcChildId, mdbfNew);
    }

    /**
     * The bank requests 0800, 0801, 0803, 0805, 0806 and 0807 each take the same account and bank
     * bean and each send on main 8. They differ only in the builder used and the sub id.
     */
    public static void request0803(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankTransferPackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 3, mdbfNew);
    }

    public static void request0805(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankBalancePackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 5, mdbfNew);
    }

    public static void request0806(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankBindPackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 6, mdbfNew);
    }

    public static void request0807(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankTransferStatusPackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 7, mdbfNew);
    }

    /**
     * Requests that take only AccountInfo follow this pattern: one builder call, then the socket
     * check. A null sockNet still costs a package build but sends nothing.
     */
    public static void sendAccountRequest66(TradeStockNet sockNet, AccountInfo info) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildSessionPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 66, mdbfNew);
    }

    /**
     * Shares main 5, sub 1 with sendAccountRequestWithFlags, which starts from the same heartbeat
     * builder; this variant sends the builder's package with nothing added.
     */
    public static void sendAccountRequest51(TradeStockNet sockNet, AccountInfo info) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildHeartbeatPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 1, mdbfNew);
    }

    /**
     * Builds the same package as sendAccountRequest51 and sends it on the same pair. Before
     * sending, it sets fields 1829 and 1830 to the text "0" and field 1587 to the int 51. These
     * puts run after the builder, on the package it returned. sendRequest14 writes 99 into the
     * same field 1587.
     */
    public static void sendAccountRequestWithFlags(TradeStockNet sockNet, AccountInfo info) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildHeartbeatPackage(info);
        mdbfNew.putString(1829, "0");
        mdbfNew.putString(1830, "0");
        mdbfNew.putInt(1587, 51);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 1, mdbfNew);
    }

    public static void sendAccountRequest52(TradeStockNet sockNet, AccountInfo info) {
        // Account-info builder sent on main 5, sub 2, next to the heartbeat requests on sub 1.
        MDBFNew mdbfNew = MakeMdbfPackage.buildAccountInfoPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 2, mdbfNew);
    }

    /** [5,82] */
    public static void queryTrade0552(TradeStockNet sockNet, AccountInfo info) {
        // buildQueryBasicPackage is shared with sendAccountRequest32, which sends it on main 1,
        // sub 32. It is also shared with sendRequest14, which marks field 1587 and posts on main
        // 5, sub 31. Here the package goes out unchanged.
        MDBFNew mdbfNew = MakeMdbfPackage.buildQueryBasicPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 82, mdbfNew);
    }

    public static void sendAccountRequest17(TradeStockNet sockNet, AccountInfo info) {
        // Asset builder on main 5, sub 17; AccountInfo is the only input.
        MDBFNew mdbfNew = MakeMdbfPackage.buildAssetPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 17, mdbfNew);
    }

    public static void sendAccountRequest31(TradeStockNet sockNet, AccountInfo info) {
        // sendRequest14 targets the same main 5, sub 31, but builds from buildQueryBasicPackage
        // and uses postPacketNew; this method uses the position builder and sendPacketNew.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPositionPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 31, mdbfNew);
    }

    public static void sendRequest0905(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Main 9 also carries the GGT requests 0900, 0910 and 0911 and sendSparseListRequest. This
        // one builds from a TradeStockInfo rather than a GGTOderBean and uses sub 5.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockDetailPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 5, mdbfNew);
    }

    public static void sendRequest0915(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // The order-check builder's package goes out on main 9, sub 21.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderCheckPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 21, mdbfNew);
    }

    public static void sendAccountRequest534(TradeStockNet sockNet, AccountInfo info) {
        // sendAccountRequest534b has the same body: the same builder and the same main 5, sub 34.
        // A change made to one is not picked up by the other.
        MDBFNew mdbfNew = MakeMdbfPackage.buildDealListPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 34, mdbfNew);
    }

    public static void sendAccountRequest565(TradeStockNet sockNet, AccountInfo info) {
        // Password-check builder on main 5, sub 65; only the account info feeds it.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPasswordCheckPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 65, mdbfNew);
    }

    public static void sendAccountRequest552(TradeStockNet sockNet, AccountInfo info) {
        // Serial builder on main 5, sub 52; distinct from queryTrade0552, which uses sub 82.
        MDBFNew mdbfNew = MakeMdbfPackage.buildSerialPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 52, mdbfNew);
    }

    public static void sendAccountRequest5144(TradeStockNet sockNet, AccountInfo info) {
        // Cancel-all builder on main 5, sub 144; the pledge requests sit next to it on subs 145
        // and 146.
        MDBFNew mdbfNew = MakeMdbfPackage.buildCancelAllPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 144, mdbfNew);
    }

    public static void sendAccountRequest634(TradeStockNet sockNet, AccountInfo info) {
        // sendAccountRequest634 and 635 build the identical status package and differ only in the
        // sub id, 34 versus 35. buildStatusPackage is also the base that sendStockRequestWithCode,
        // sendRequest9639, sendRequest632, sendRequest54 and sendRequest73 add their own fields
        // to.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 34, mdbfNew);
    }

    public static void sendAccountRequest635(TradeStockNet sockNet, AccountInfo info) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 35, mdbfNew);
    }

    public static void sendAccountRequest2132(TradeStockNet sockNet, AccountInfo info) {
        // Main 21 is shared with sendAccountRequest2133 and sendFundRequest1, each using its own
        // builder.
        MDBFNew mdbfNew = MakeMdbfPackage.buildSettlePackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(21, 32, mdbfNew);
    }

    public static void sendAccountRequest2133(TradeStockNet sockNet, AccountInfo info) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildAuthPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(21, 33, mdbfNew);
    }

    public static void sendTrade602b(TradeStockNet sockNet, AccountInfo info) {
        // Delivery builder sent on main 96, sub 43. Main 96 carries the requests that take a
        // ProductBean as well as several string-keyed ones.
        MDBFNew mdbfNew = MakeMdbfPackage.buildDeliveryPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 43, mdbfNew);
    }

    public static void request6033(TradeStockNet sockNet, AccountInfo info) {
        // History builder on main 96, sub 51.
        MDBFNew mdbfNew = MakeMdbfPackage.buildHistoryPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 51, mdbfNew);
    }

    public static void request0801(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        // Bank detail builder on main 8, sub 1, with the same two inputs as the other main 8
        // requests.
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankDetailPackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 1, mdbfNew);
    }

    public static void sendStockListRequest(TradeStockNet sockNet, AccountInfo info, List<StockItemData> stocks, List<Integer> fields) {
        // buildStockListPackage is reused by sendProductListRequest13 (main 96, sub 13) and
        // sendStockListOrder (main 3, sub 1). The same stocks and field list therefore produce the
        // same body under three different pairs. sendBatchCancel uses a separate batch builder
        // instead.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockListPackage(info, stocks, fields);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 1, mdbfNew);
    }

    public static void submitRiskAnswer(TradeStockNet sockNet, AccountInfo info, FxcpBean fxcpBean) {
        // Main 1 holds a group of FxcpBean and risk exchanges: this one at sub 40, subs 34, 36 and
        // 37 for the other Fxcp requests, and subs 35 and 41 for the product risk queries.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFxcpPackage(info, fxcpBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 40, mdbfNew);
    }

    public static void queryAccountStatus(TradeStockNet sockNet, AccountInfo info) {
        // Builds with the fund-query builder and sends on main 1, sub 48.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundQueryPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 48, mdbfNew);
    }

    public static void sendFundRequest4(TradeStockNet sockNet, AccountInfo info, String markId) {
        // markId is the only input besides the account and goes to the exchange-rate builder; sent
        // on main 19, sub 4.
        MDBFNew mdbfNew = MakeMdbfPackage.buildExchangeRatePackage(info, markId);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 4, mdbfNew);
    }

    public static void sendFundRequest1(TradeStockNet sockNet, AccountInfo info, String fundCompany) {
        // Unlike sendFundRequest0, 2, 3 and 4, which all send on main 19, this one sends on main
        // 21, sub 1.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundCodePackage(info, fundCompany);
        if (sockNet != null)
            sockNet.sendPacketNew(21, 1, mdbfNew);
    }

    public static void sendRequest96Text(TradeStockNet sockNet, AccountInfo info, String fieldValue) {
        // Shares main 96, sub 39 with requestByType. The two differ in builder: this one takes a
        // single string, the other a string plus an int field key.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductCodePackage(info, fieldValue);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 39, mdbfNew);
    }

    public static void sendStockRequest391(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // buildOrderExtPackage also feeds sendStockRequest32b, which sends the same body on main
        // 3, sub 32 instead of sub 91.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderExtPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 91, mdbfNew);
    }

    public static void sendStockRequest50(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Order-submit builder sent on main 5, sub 0, not main 3 like most order requests here.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderSubmitPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 0, mdbfNew);
    }

    public static void sendStockRequest61(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Shares main 6, sub 1 with sendQueryByCode, which builds from a bare stock code instead
        // of a TradeStockInfo.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderQuickPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 1, mdbfNew);
    }

    public static void sendAccountRequest534b(TradeStockNet sockNet, AccountInfo info) {
        // Same builder and pair as sendAccountRequest534.
        MDBFNew mdbfNew = MakeMdbfPackage.buildDealListPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 34, mdbfNew);
    }

    public static void sendAccountRequest546(TradeStockNet sockNet, AccountInfo info) {
        // Revoke-detail builder on main 5, sub 46.
        MDBFNew mdbfNew = MakeMdbfPackage.buildRevokeDetailPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 46, mdbfNew);
    }

    public static void sendQueryRequestAlt(TradeStockNet sockNet, TradeQueryRequestBean requestBean) {
        // Routes like sendQueryRequest, taking the pair from the bean, but the body comes from
        // buildLoggedQueryPackage.
        MDBFNew mdbfNew = MakeMdbfPackage.buildLoggedQueryPackage(requestBean);
        if (sockNet != null)
            sockNet.sendPacketNew(requestBean.funcMainId, requestBean.funcChildId, mdbfNew);
    }

    public static void sendStockRequest31(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Main 3, sub 1 is also used by sendPreparedRequest and sendStockListOrder, each with its
        // own body.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderBatchPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 1, mdbfNew);
    }

    public static void sendFundRequest3(TradeStockNet sockNet, AccountInfo info, FundBean fundBean) {
        // Fund transfer builder on main 19, sub 3.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundTransferPackage(info, fundBean);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 3, mdbfNew);
    }

    public static void sendAccountRequest32(TradeStockNet sockNet, AccountInfo info) {
        // Same basic query package as queryTrade0552, sent on main 1, sub 32 instead.
        MDBFNew mdbfNew = MakeMdbfPackage.buildQueryBasicPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 32, mdbfNew);
    }

    public static void sendLofQuery(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Writes entrustType, as text, into stockInfo.tradeType before building. The builder
        // therefore sees the converted value, and the caller's object keeps it afterwards; for an
        // int entrustType of 1 the field becomes "1". The write happens before the socket check,
        // so stockInfo must be non-null even when nothing is sent. sendLofOrder does the same
        // write.
        stockInfo.tradeType = String.valueOf(stockInfo.entrustType);
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderDetailPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 24, mdbfNew);
    }

    public static void sendAccountRequest61(TradeStockNet sockNet, AccountInfo info) {
        // Revoke-list builder on main 1, sub 61; sendAccountRequest6 uses buildRevokePackage on
        // sub 6.
        MDBFNew mdbfNew = MakeMdbfPackage.buildRevokeListPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 61, mdbfNew);
    }

    public static void sendTrade6009(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product order builder on main 96, sub 9.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductOrderPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 9, mdbfNew);
    }

    public static void sendStockRequest32(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Four methods send on main 3, sub 32: this one, sendCancelOrder, sendStockRequest32b and
        // sendStockRequest32c. Each uses a different builder (full, history, ext and sync), so the
        // pair alone does not tell which body was sent.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderFullPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 32, mdbfNew);
    }

    public static void sendTrade602f(TradeStockNet sockNet, AccountInfo info, String fieldValue) {
        // Product-name builder on main 96, sub 47, fed by a single string.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductNamePackage(info, fieldValue);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 47, mdbfNew);
    }

    public static void request0800(TradeStockNet sockNet, AccountInfo info, BankBean bankBean) {
        // Simple bank builder on main 8, sub 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildBankSimplePackage(info, bankBean);
        if (sockNet != null)
            sockNet.sendPacketNew(8, 0, mdbfNew);
    }

    public static void sendFundRequest2(TradeStockNet sockNet, AccountInfo info, FundBean fundBean) {
        // Fund entrust builder on main 19, sub 2.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundEntrustPackage(info, fundBean);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 2, mdbfNew);
    }

    public static void sendFxcpRequest37(TradeStockNet sockNet, AccountInfo info, FxcpBean fxcpBean) {
        // Simple Fxcp builder on main 1, sub 37.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFxcpSimplePackage(info, fxcpBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 37, mdbfNew);
    }

    public static void sendTrade6004(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product entrust builder on main 96, sub 4.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductEntrustPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 4, mdbfNew);
    }

    public static void sendTrade6005(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product declare builder on main 96, sub 5.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductDeclarePackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 5, mdbfNew);
    }

    public static void request6007(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product quote builder on main 96, sub 7.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductQuotePackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 7, mdbfNew);
    }

    public static void sendRequest638(TradeStockNet sockNet, AccountInfo info, int serialNum, String fieldValue) {
        // serialNum and fieldValue both go to buildIntStringPackage; sent on main 6, sub 38.
        MDBFNew mdbfNew = MakeMdbfPackage.buildIntStringPackage(info, serialNum, fieldValue);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 38, mdbfNew);
    }

    public static void sendFxcpRequest36(TradeStockNet sockNet, AccountInfo info, FxcpBean fxcpBean) {
        // sendFxcpRequest36b shares main 1, sub 36 but builds with buildFxcpDetailPackage.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFxcpConditionPackage(info, fxcpBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 36, mdbfNew);
    }

    public static void sendRequest160(TradeStockNet sockNet, AccountInfo info, String fieldValue) {
        // Single-string stock builder on main 1, sub 60.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockPackage(info, fieldValue);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 60, mdbfNew);
    }

    public static void sendProductListRequest13(TradeStockNet sockNet, AccountInfo info, List<StockItemData> stocks, List<Integer> fields) {
        // Same body as sendStockListRequest, sent on main 96, sub 13.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockListPackage(info, stocks, fields);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 13, mdbfNew);
    }

    public static void sendRequest616(TradeStockNet sockNet, AccountInfo info, String markId) {
        // buildStringFieldPackage is shared with sendSuitableAnswer, which sends on main 1, sub 9
        // instead of main 6, sub 16.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStringFieldPackage(info, markId);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 16, mdbfNew);
    }

    public static void sendCancelOrder(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Despite its name, this builds with buildOrderHistoryPackage and sends on main 3, sub 32,
        // a pair shared with three other methods.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderHistoryPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 32, mdbfNew);
    }

    public static void request600e(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product submit builder on main 96, sub 14.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductSubmitPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 14, mdbfNew);
    }

    public static void sendStockRequest32b(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Same ext builder as sendStockRequest391, sent on main 3, sub 32.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderExtPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 32, mdbfNew);
    }

    public static void request6021(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product risk builder on main 96, sub 33.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductRiskPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 33, mdbfNew);
    }

    public static void sendStockRequest32c(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Sync builder on main 3, sub 32.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderSyncPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 32, mdbfNew);
    }

    public static void sendStockOrder(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo, boolean isSub) {
        // isSub goes straight to the builder. Main 3, sub 0 is shared with sendStockOrderByCode,
        // which calls the same builder with the flag fixed to false. It is also shared with
        // sendStockOrderSimple, which uses the cancel builder.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderWithFlagPackage(info, stockInfo, isSub);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 0, mdbfNew);
    }

    public static void sendVoteRequest132(TradeStockNet sockNet, AccountInfo info, VoteBean voteBean) {
        // Vote query on main 5, sub 132. The other vote requests go to main 3, sub 89 as a batch
        // and to main 1, sub 19 for a single bean.
        MDBFNew mdbfNew = MakeMdbfPackage.buildVoteQueryPackage(info, voteBean);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 132, mdbfNew);
    }

    public static void requestByType(TradeStockNet sockNet, AccountInfo info, String extra, int fieldKey) {
        // fieldKey and extra both go to the builder, and the result shares main 96, sub 39 with
        // sendRequest96Text.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStringIntConditionPackage(info, extra, fieldKey);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 39, mdbfNew);
    }

    public static void sendLofOrder(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Same tradeType write as sendLofQuery, then the ref builder on main 3, sub 20.
        stockInfo.tradeType = String.valueOf(stockInfo.entrustType);
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderRefPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 20, mdbfNew);
    }

    public static void sendStockOrderByCode(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo, int orderType) {
        // Builds and sends exactly as sendStockOrder does with isSub false.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderWithFlagPackage(info, stockInfo, false);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 0, mdbfNew);
    }

    public static void sendVoteSubmitRequest(TradeStockNet sockNet, AccountInfo info, List<VoteBean> beans) {
        // The whole list is packed into one package and sent on main 3, sub 89.
        MDBFNew mdbfNew = MakeMdbfPackage.buildVoteBatchPackage(info, beans);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 89, mdbfNew);
    }

    public static void sendTrade6003(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product detail builder on main 96, sub 3.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductDetailPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 3, mdbfNew);
    }

    public static void sendQueryByCode(TradeStockNet sockNet, AccountInfo info, String stockCode) {
        // stockCode goes to the cancel-by-code builder; sent on main 6, sub 1, the same pair as
        // sendStockRequest61.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockCodeCancelPackage(info, stockCode);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 1, mdbfNew);
    }

    public static void sendStockOrderSimple(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Order cancel builder sent on main 3, sub 0, alongside the two order methods above.
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderCancelPackage(info, stockInfo);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 0, mdbfNew);
    }

    public static void sendTrade6001(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product price builder on main 96, sub 1.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductPricePackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 1, mdbfNew);
    }

    /**
     * stockInfo is read before the socket check, so it must be non-null even when nothing will be
     * sent. The market is sent as text through String.valueOf; for an int, 20 becomes "20".
     */
    public static void sendStockRequestWithCode(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo) {
        // Begins from the shared status package and adds seven order fields on top, each read from
        // stockInfo, before sending on main 3, sub 19.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        mdbfNew.putString(190, stockInfo.holderAccount);
        mdbfNew.putString(22, stockInfo.amount);
        mdbfNew.putString(219, stockInfo.tradeTypeCode);
        mdbfNew.putString(183, stockInfo.yaoyueCode);
        mdbfNew.putString(360, stockInfo.price);
        mdbfNew.putString(185, String.valueOf(stockInfo.market));
        mdbfNew.putString(1187, stockInfo.stockProperty);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 19, mdbfNew);
    }

    public static void sendRequest14(TradeStockNet sockNet, AccountInfo info, String codeValue) {
        // Does not use the position builder that sendAccountRequest31 uses on the same pair.
        // Instead it takes the basic query package, marks field 1587 with the int 99 and hands it
        // to postPacketNew rather than sendPacketNew.
        MDBFNew mdbfNew = MakeMdbfPackage.buildQueryBasicPackage(info);
        mdbfNew.putInt(1587, 99);
        if (sockNet != null)
            sockNet.postPacketNew(5, 31, mdbfNew);
    }

    public static void sendFinanceRequest37(TradeStockNet sockNet, AccountInfo info, FinanceBean financeBean) {
        // Finance builder on main 20, sub 37; sendFinanceRequest33 uses the simpler finance
        // builder on sub 33.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFinancePackage(info, financeBean);
        if (sockNet != null)
            sockNet.sendPacketNew(20, 37, mdbfNew);
    }

    public static void sendRequest0910(TradeStockNet sockNet, AccountInfo info, GGTOderBean ggtOderBean) {
        // GGT query builder on main 9, sub 16.
        MDBFNew mdbfNew = MakeMdbfPackage.buildGgtQueryPackage(info, ggtOderBean);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 16, mdbfNew);
    }

    public static void sendPreparedRequest(TradeStockNet sockNet, AccountInfo info, MDBFNew mdbfNew) {
        // Takes a package the caller has already filled and adds the account fields to that same
        // object, so the caller's instance is changed. It is printed through
        // TradeInfoUitls.printMdbf before the socket check, so the print happens even when sockNet
        // is null.
        MakeMdbfPackage.appendAccountFieldsPackage(info, mdbfNew);
        TradeInfoUitls.printMdbf(mdbfNew);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 1, mdbfNew);
    }

    public static void queryProductRisk(TradeStockNet sockNet, AccountInfo info, ProductRiskBean riskBean) {
        // Product risk limit builder on main 1, sub 41.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductRiskLimitPackage(info, riskBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 41, mdbfNew);
    }

    public static void sendStockListOrder(TradeStockNet sockNet, AccountInfo info, List<StockItemData> stocks, List<Integer> fields) {
        // Same list body as sendStockListRequest, sent on main 3, sub 1.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockListPackage(info, stocks, fields);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 1, mdbfNew);
    }

    public static void sendBatchCancel(TradeStockNet sockNet, AccountInfo info, List<StockItemData> stocks, List<Integer> fields) {
        // Uses the batch form of the list builder and sends on main 3, sub 33.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStockListBatchPackage(info, stocks, fields);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 33, mdbfNew);
    }

    public static void sendRequest0911(TradeStockNet sockNet, AccountInfo info, GGTOderBean ggtOderBean) {
        // GGT order builder on main 9, sub 17.
        MDBFNew mdbfNew = MakeMdbfPackage.buildGgtOrderPackage(info, ggtOderBean);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 17, mdbfNew);
    }

    public static void sendAccountRequest47(TradeStockNet sockNet, AccountInfo info, int serialNum) {
        // serialNum is the only value beyond the account; sent on main 5, sub 47.
        MDBFNew mdbfNew = MakeMdbfPackage.buildIntPackage(info, serialNum);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 47, mdbfNew);
    }

    /**
     * Builds the order-price package, optionally sets field 142 from jumpType, and sends on main
     * 6, sub 18.
     */
    public static void sendQueryStockList(TradeStockNet sockNet, AccountInfo info, TradeStockInfo stockInfo, int jumpType) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildOrderPricePackage(info, stockInfo);
        // jumpType 157 or 200 gives "1", and 158 or 300 gives "2"; for example, 300 fails the
        // first test, matches the second and writes "2". Any other value leaves field 142 as the
        // builder left it.
        if (jumpType == 157 || jumpType == 200) {
            mdbfNew.putString(142, "1");
        } else if (jumpType == 158 || jumpType == 300) {
            mdbfNew.putString(142, "2");
        }
        if (sockNet != null)
            sockNet.sendPacketNew(6, 18, mdbfNew);
    }

    public static void sendAccountRequest7(TradeStockNet sockNet, AccountInfo info) {
        // Capital builder on main 1, sub 7; sendAccountRequest5 uses the capital detail builder on
        // sub 5.
        MDBFNew mdbfNew = MakeMdbfPackage.buildCapitalPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 7, mdbfNew);
    }

    public static void sendFundRequest0(TradeStockNet sockNet, AccountInfo info, FundBean fundBean) {
        // Fund detail builder on main 19, sub 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundDetailPackage(info, fundBean);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 0, mdbfNew);
    }

    public static void sendRequest519(TradeStockNet sockNet, AccountInfo info, String value1, String value2) {
        // Two strings to buildPairPackage on main 5, sub 19; sendPairRequest518 uses a two-field
        // builder on sub 18.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPairPackage(info, value1, value2);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 19, mdbfNew);
    }

    public static void sendFundAccountRequest(TradeStockNet sockNet, AccountInfo info, FundAccount fundAccount) {
        // Fund account builder on main 19, sub 7.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFundAccountPackage(info, fundAccount);
        if (sockNet != null)
            sockNet.sendPacketNew(19, 7, mdbfNew);
    }

    public static void sendRequest9639(TradeStockNet sockNet, AccountInfo info, String stockCode, int orderType) {
        // Adds the stock code as text in field 183 and orderType as an int in field 22, then sends
        // on main 6, sub 25. sendRequest632 writes those two fields the same way and adds 190.
        // sendRequest54 writes field 22 as text instead.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        mdbfNew.putString(183, stockCode);
        mdbfNew.putInt(22, orderType);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 25, mdbfNew);
    }

    public static void sendPasswordRequest(TradeStockNet sockNet, AccountInfo info, TradePwdBean pwdBean) {
        // Password builder on main 1, sub 16.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPasswordPackage(info, pwdBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 16, mdbfNew);
    }

    public static void sendFxcpRequest36b(TradeStockNet sockNet, AccountInfo info, FxcpBean fxcpBean) {
        // Shares main 1, sub 36 with sendFxcpRequest36, using the detail builder instead of the
        // condition builder.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFxcpDetailPackage(info, fxcpBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 36, mdbfNew);
    }

    public static void sendPledgeRequest146(TradeStockNet sockNet, AccountInfo info, PledgedBean pledgedBean) {
        // Pledge builder on main 5, sub 146; sendPledgeRequest145 uses buildPledgedPackage on sub
        // 145.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPledgePackage(info, pledgedBean);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 146, mdbfNew);
    }

    public static void sendFxcpRequest34(TradeStockNet sockNet, AccountInfo info, FxcpBean fxcpBean, int retryCount) {
        // retryCount is passed to the typed builder; sent on main 1, sub 34.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFxcpTypedPackage(info, fxcpBean, retryCount);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 34, mdbfNew);
    }

    public static void sendRequest4(TradeStockNet sockNet, AccountInfo info, String fieldValue) {
        // Single-field builder on main 1, sub 4.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFieldPackage(info, fieldValue);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 4, mdbfNew);
    }

    public static void sendTradeListRequest(TradeStockNet sockNet, AccountInfo info, List<TradeListBean> tradeListBeans) {
        // The whole list goes into one package on main 1, sub 33.
        MDBFNew mdbfNew = MakeMdbfPackage.buildTradeListPackage(info, tradeListBeans);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 33, mdbfNew);
    }

    public static void sendAccountRequest6(TradeStockNet sockNet, AccountInfo info) {
        // Revoke builder on main 1, sub 6.
        MDBFNew mdbfNew = MakeMdbfPackage.buildRevokePackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 6, mdbfNew);
    }

    public static void sendRequest0900(TradeStockNet sockNet, AccountInfo info, GGTOderBean ggtOderBean) {
        // Simple GGT order builder on main 9, sub 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildGgtOrderSimplePackage(info, ggtOderBean);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 0, mdbfNew);
    }

    /**
     * Unlike most methods here, this one returns at once when either sockNet or mdbfNew is null,
     * so nothing is built. The incoming package is only read: fields 1864 and 559 are copied out
     * and placed, with the matched flag, into a new four-string package sent on main 6, sub 4.
     */
    public static void sendEntrustFlagRequest64(TradeStockNet sockNet, AccountInfo info, MDBFNew mdbfNew, int riskCode1, int riskCode2) {
        if (sockNet == null || mdbfNew == null) {
            return;
        }

        QlMobileApp application = QlMobileApp.getInstance();
        String entrustFlag = mdbfNew.getString(1864);
        String checkCode = mdbfNew.getString(559);
        String flagValue = "";

        // Pick the configured suitability flag matching the given risk levels
        for (SuitableTradeBean entry : application.configManager.parseSuitableTrades("适当性_EntrustFlag值")) {
            // The list is walked in order and only the first entry matching both risk codes
            // counts. Later matches are ignored, and with no match flagValue stays empty and is
            // sent that way.
            if (SuitableUtil.matchRiskCode(entry.type, riskCode1, riskCode2)) {
                flagValue = entry.title;
                break;
            }
        }

        // The package sent is the one built here, not mdbfNew, so the caller's package is left as
        // it was.
        sockNet.sendPacketNew(6, 4, MakeMdbfPackage.buildFourStringPackage(info, entrustFlag, checkCode, flagValue));
    }


    public static void request6000(TradeStockNet sockNet, AccountInfo info, ProductBean productBean) {
        // Product code field builder on main 96, sub 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductCodeFieldPackage(info, productBean);
        if (sockNet != null)
            sockNet.sendPacketNew(96, 0, mdbfNew);
    }

    public static void sendSparseRequest(TradeStockNet sockNet, AccountInfo info, SparseArray<String> sparseValues) {
        // The SparseArray values go to one builder; sent on main 3, sub 53.
        MDBFNew mdbfNew = MakeMdbfPackage.buildSparseArrayPackage(info, sparseValues);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 53, mdbfNew);
    }

    public static void sendFinanceRequest33(TradeStockNet sockNet, AccountInfo info, FinanceBean financeBean) {
        // Simple finance builder on main 20, sub 33.
        MDBFNew mdbfNew = MakeMdbfPackage.buildFinanceSimplePackage(info, financeBean);
        if (sockNet != null)
            sockNet.sendPacketNew(20, 33, mdbfNew);
    }

    public static void sendRequest60Sub(TradeStockNet sockNet, int subType, AccountInfo info, String value1, int value2) {
        // subType is the second parameter here but the last argument to buildStringIntPackage.
        // sendRequest60 is the same call with subType 0, on the same main 6, sub 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStringIntPackage(info, value1, value2, subType);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 0, mdbfNew);
    }

    public static void sendRequest60(TradeStockNet sockNet, AccountInfo info, String value1, int value2) {
        // Same as sendRequest60Sub with subType 0.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStringIntPackage(info, value1, value2, 0);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 0, mdbfNew);
    }

    public static void sendPairRequest518(TradeStockNet sockNet, AccountInfo info, String credentials, String webToken) {
        // Two-field builder on main 5, sub 18.
        MDBFNew mdbfNew = MakeMdbfPackage.buildTwoFieldPackage(info, credentials, webToken);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 18, mdbfNew);
    }

    public static void sendStringRequest(TradeStockNet sockNet, String requestData) {
        // Uses the MDBF format, built from the raw string alone without account info, and sent
        // through sendPacket on main 146, sub 253.
        MDBF mdbf = MakeMdbfPackage.buildMdbfSinglePackage(requestData);
        if (sockNet != null) {
            sockNet.sendPacket(146, 253, mdbf);
        }
    }

    public static void queryProtocol(TradeStockNet sockNet, AccountInfo info, ProtocalBean protocolBean) {
        // Protocol builder on main 1, sub 67; submitRiskProtocol uses the risk protocol builder on
        // sub 53.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProtocalPackage(info, protocolBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 67, mdbfNew);
    }

    public static void submitRiskProtocol(TradeStockNet sockNet, AccountInfo info, RiskProtocalBean riskProtocalBean) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildRiskProtocalPackage(info, riskProtocalBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 53, mdbfNew);
    }

    public static void sendRiskRequest35(TradeStockNet sockNet, AccountInfo info, ProductRiskBean riskBean) {
        // Basic product risk builder on main 1, sub 35.
        MDBFNew mdbfNew = MakeMdbfPackage.buildProductRiskBasicPackage(info, riskBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 35, mdbfNew);
    }

    public static void sendSparseListRequest(TradeStockNet sockNet, AccountInfo info, SparseArray<String> sparseValues, List<Integer> additionalValues) {
        // The sparse values and the extra int list go to one builder; sent on main 9, sub 1.
        MDBFNew mdbfNew = MakeMdbfPackage.buildArrayListPackage(info, sparseValues, additionalValues);
        if (sockNet != null)
            sockNet.sendPacketNew(9, 1, mdbfNew);
    }

    public static void sendRequest632(TradeStockNet sockNet, AccountInfo info, String value1, int value2, String value3) {
        // Adds value1 to 183 as text, value2 to 22 as an int and value3 to 190, then sends on main
        // 6, sub 32.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        mdbfNew.putString(183, value1);
        mdbfNew.putInt(22, value2);
        mdbfNew.putString(190, value3);
        if (sockNet != null)
            sockNet.sendPacketNew(6, 32, mdbfNew);
    }

    public static void sendPledgeRequest145(TradeStockNet sockNet, AccountInfo info, PledgedBean pledgedBean) {
        // Pledged builder on main 5, sub 145.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPledgedPackage(info, pledgedBean);
        if (sockNet != null)
            sockNet.sendPacketNew(5, 145, mdbfNew);
    }

    public static void sendPledgeRequest92(TradeStockNet sockNet, AccountInfo info, PledgedBean pledgedBean, int retryCount) {
        // retryCount is passed to the typed pledged builder; sent on main 3, sub 92.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPledgedTypedPackage(info, pledgedBean, retryCount);
        if (sockNet != null)
            sockNet.sendPacketNew(3, 92, mdbfNew);
    }

    /**
     * The format follows the app-wide directConnect flag read at call time. When it is set, a
     * new-format package from buildPairDuplicatePackage goes on main 2, sub 7. Otherwise an MDBF
     * package from buildLoginPairPackage goes through sendPacket on main 146, sub 207. Both
     * builders receive the same info, credentials and webToken.
     */
    public static void sendDirectOrWebLogin(TradeStockNet sockNet, AccountInfo info, String credentials, String webToken) {
        MDBF mdbf;
        if (QlMobileApp.getInstance().directConnect) {
            MDBFNew mdbfNew = MakeMdbfPackage.buildPairDuplicatePackage(info, credentials, webToken);
            if (sockNet != null)
                sockNet.sendPacketNew(2, 7, mdbfNew);
        } else {
            mdbf = MakeMdbfPackage.buildLoginPairPackage(info, credentials, webToken);
            if (sockNet != null)
                sockNet.sendPacket(146, 207, mdbf);
        }
    }

    /**
     * Always takes the new-format path, whatever directConnect says, and builds with the stock
     * account info. Field 2073 carries the literal "GetWebSession". That field is all that separates this
     * request from the direct branch of sendDirectOrWebLogin on the same pair, 2, sub 7.
     */
    public static void sendWebSessionRequest(TradeStockNet sockNet, String credentials, String webToken) {
        // stockAccountInfo is read from the application singleton at call time. The request
        // therefore carries whichever account is stored there at that moment, not one passed by
        // the caller.
        MDBFNew mdbfNew = MakeMdbfPackage.buildPairDuplicatePackage(QlMobileApp.getInstance().stockAccountInfo, credentials, webToken);
        mdbfNew.putString(2073, "GetWebSession");
        if (sockNet != null)
            sockNet.sendPacketNew(2, 7, mdbfNew);
    }

    /**
     * Same switch on directConnect as sendDirectOrWebLogin, with four values passed in the same
     * order to either builder. The direct branch sends on main 2, sub 5; the other sends an MDBF
     * package on main 146, sub 205.
     */
    public static void sendDirectOrWebLoginExtended(TradeStockNet sockNet, AccountInfo info, String value1, String value2, String value3, String value4) {
        MDBF mdbf;
        if (QlMobileApp.getInstance().directConnect) {
            MDBFNew mdbfNew = MakeMdbfPackage.buildFourFieldPackage(info, value1, value2, value3, value4);
            if (sockNet != null)
                sockNet.sendPacketNew(2, 5, mdbfNew);
        } else {
            mdbf = MakeMdbfPackage.buildLoginFullPackage(info, value1, value2, value3, value4);
            if (sockNet != null)
                sockNet.sendPacket(146, 205, mdbf);
        }
    }

    public static void sendAccountRequest5(TradeStockNet sockNet, AccountInfo info) {
        // Capital detail builder on main 1, sub 5.
        MDBFNew mdbfNew = MakeMdbfPackage.buildCapitalDetailPackage(info);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 5, mdbfNew);
    }

    /**
     * Both the pair and the body come from the caller: mapValues go through buildMapPackage, and
     * requestType and subType become the main and sub ids. sendMapRequest is fixed to main 1, sub
     * 9 and uses buildHashMapPackage instead.
     */
    public static void sendMapRequestWithType(TradeStockNet sockNet, AccountInfo info, HashMap<Integer, String> mapValues, int requestType, int subType) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildMapPackage(info, mapValues);
        if (sockNet != null)
            sockNet.sendPacketNew(requestType, subType, mdbfNew);
    }

    public static void sendMapRequest(TradeStockNet sockNet, AccountInfo info, HashMap<Integer, String> mapValues) {
        MDBFNew mdbfNew = MakeMdbfPackage.buildHashMapPackage(info, mapValues);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 9, mdbfNew);
    }

    /** [1,9] the answer to a login suitability question: the button's code in field 1853. */
    public static void sendSuitableAnswer(TradeStockNet sockNet, AccountInfo info, String answer) {
        // Uses the same single-string builder as sendRequest616, but sends on main 1, sub 9. That
        // pair is also used by sendMapRequest, whose body is built from a map.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStringFieldPackage(info, answer);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 9, mdbfNew);
    }

    /**
     * Returns before touching anything when sockNet or mdbfNew is null. Otherwise it edits and
     * sends the caller's own package on main 6, sub 2, so every field written below stays in the
     * caller's object afterwards. Past the null check, info and its basicInfo must be non-null.
     */
    public static void sendSomeFlagRequest(TradeStockNet sockNet, AccountInfo info, MDBFNew mdbfNew, int riskCode1, int riskCode2) {
        if (sockNet == null || mdbfNew == null) {
            return;
        }

        // These two puts come after whatever the caller already placed in the package, so the
        // account id in 148 and the branch number in 2 are the values applied last.
        mdbfNew.putString(148, info.basicInfo.accountId);
        mdbfNew.putString(2, info.basicInfo.branchNo);

        // The first matching entry wins: its title goes to 1140 and its name to 723, both are
        // logged, and the loop breaks. With no match, this method writes neither field.
        for (SuitableTradeBean entry : QlMobileApp.getInstance().configManager.parseSuitableTrades("适当性_EntrustFlag值")) {
            if (!SuitableUtil.matchRiskCode(entry.type, riskCode1, riskCode2)) {
                continue;
            }
            mdbfNew.putString(1140, entry.title);
            mdbfNew.putString(723, entry.name);
            L.log(TAG, "Request_0602:entrustFlag:" + entry.title);
            L.log(TAG, "Request_0602:mian_child_0X:" + entry.name);
            break;
        }

        // Field 406 is copied into 1863 only when it holds text, so a null or empty 406 leaves
        // 1863 untouched. A remark of "A1" in 406 ends up in both 406 and 1863.
        String remark = mdbfNew.getString(406);
        if (!TextUtils.isEmpty(remark)) {
            mdbfNew.putString(1863, remark);
        }

        sockNet.sendPacketNew(6, 2, mdbfNew);
    }


    public static void sendVoteRequest19(TradeStockNet sockNet, AccountInfo info, VoteBean voteBean) {
        // Vote field builder on main 1, sub 19.
        MDBFNew mdbfNew = MakeMdbfPackage.buildVoteFieldPackage(info, voteBean);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 19, mdbfNew);
    }

    public static void sendRequest54(TradeStockNet sockNet, AccountInfo info, String value1, String value2, int value3) {
        // value3 is sent as text in field 22, so 100 becomes "100". sendRequest9639 and
        // sendRequest632 put that field as an int.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        mdbfNew.putString(183, value1);
        mdbfNew.putString(219, value2);
        mdbfNew.putString(22, String.valueOf(value3));
        if (sockNet != null)
            sockNet.sendPacketNew(6, 54, mdbfNew);
    }

    public static void sendRequest73(TradeStockNet sockNet, AccountInfo info, String value1, String value2, String value3) {
        // Writes value1 to 406 rather than 183 and passes value3 as text in 22 with no conversion.
        // It sends on main 1, sub 73, not main 6 like sendRequest54, sendRequest632 and
        // sendRequest9639.
        MDBFNew mdbfNew = MakeMdbfPackage.buildStatusPackage(info);
        mdbfNew.putString(406, value1);
        mdbfNew.putString(219, value2);
        mdbfNew.putString(22, value3);
        if (sockNet != null)
            sockNet.sendPacketNew(1, 73, mdbfNew);
    }
}
