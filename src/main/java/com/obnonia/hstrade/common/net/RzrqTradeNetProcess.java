/*
 * Stateless static helpers that turn account and request beans into field packages and hand them
 * to a TradeRzrqNet, one helper per request. Each helper first asks MakeMdbfPackage to build the
 * package and sometimes adds fields by numeric id. It then sends the package under a fixed main
 * and child command, or under a pair read from a request bean or the arguments. Most helpers go
 * through sendPacketNew with an MDBFNew; the login and plain requests, and the two string requests
 * when QlMobileApp's directConnect flag is off, use sendPacket with an MDBF under main command
 * 146. In all but the two entrust helpers a null net only skips the send, so the builder still
 * runs on every call.
 */
package com.obnonia.hstrade.common.net;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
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
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.gallenor.base.bean.StockItemData;

import java.util.HashMap;
import java.util.List;

public class RzrqTradeNetProcess {
    private static final String TAG = "RzrqTradeNetProcess";

    /**
     * Starts from the login package, adds the caller's type at field 54 and value at field 55, and
     * sends it in the MDBF format as main 146, child 1.
     */
    public static void sendLoginRequest(TradeRzrqNet net, TradeLoginBean loginBean, String value, int type) {
        MDBF packageData = MakeMdbfPackage.buildLoginPackage(loginBean);
        packageData.put(54, type);
        packageData.put(55, value);
        if (net != null) {
            net.sendPacket(146, 1, packageData);
        }
    }

    /**
     * Sent as main 1, child 9 with buildHashMapPackage. sendMapRequestRange takes the same kind of
     * map but builds with buildMapPackage and lets the caller pick the command.
     */
    public static void sendMapRequest(TradeRzrqNet net, AccountInfo account, HashMap<Integer, String> extraFields) {
        MDBFNew packageData = MakeMdbfPackage.buildHashMapPackage(account, extraFields);
        if (net != null) {
            net.sendPacketNew(1, 9, packageData);
        }
    }

    public static void sendAccountInfo66(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildSessionPackage(account);
        if (net != null) {
            net.sendPacketNew(1, 66, packageData);
        }
    }

    /**
     * Shares main 6, child 0 with sendStringIntRequest. Here both int arguments of
     * buildStringIntPackage are 0, so the two calls differ only in the string and the first int.
     */
    public static void sendStringQuery60(TradeRzrqNet net, AccountInfo account, String payload) {
        MDBFNew packageData = MakeMdbfPackage.buildStringIntPackage(account, payload, 0, 0);
        if (net != null) {
            net.sendPacketNew(6, 0, packageData);
        }
    }

    public static void sendTradeList(TradeRzrqNet net, AccountInfo account, List<TradeListBean> tradeItems) {
        MDBFNew packageData = MakeMdbfPackage.buildTradeListPackage(account, tradeItems);
        if (net != null) {
            net.sendPacketNew(1, 33, packageData);
        }
    }

    public static void sendQuery16(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildRevokePackage(account);
        if (net != null) {
            net.sendPacketNew(1, 6, packageData);
        }
    }

    public static void sendStockQuery91(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        MDBFNew packageData = MakeMdbfPackage.buildOrderExtPackage(account, orderData);
        if (net != null) {
            net.sendPacketNew(3, 91, packageData);
        }
    }

    /**
     * The command pair comes from the bean's funcMainId and funcChildId and is read only when net
     * is non-null. sendQuery reads the same pair but builds with buildLoggedQueryPackage.
     */
    public static void sendQueryRequest(TradeRzrqNet net, TradeQueryRequestBean queryRequest) {
        MDBFNew packageData = MakeMdbfPackage.buildBasicQueryPackage(queryRequest);
        if (net != null) {
            net.sendPacketNew(queryRequest.funcMainId, queryRequest.funcChildId, packageData);
        }
    }

    /**
     * Takes the same FxcpBean type as submitRiskAnswer but builds with the condition builder and
     * sends main 1, child 36. The answer goes out as child 40.
     */
    public static void sendFxcpRequest(TradeRzrqNet net, AccountInfo account, FxcpBean fxcpQuery) {
        MDBFNew packageData = MakeMdbfPackage.buildFxcpConditionPackage(account, fxcpQuery);
        if (net != null) {
            net.sendPacketNew(1, 36, packageData);
        }
    }

    public static void submitRiskProtocol(TradeRzrqNet net, AccountInfo account, RiskProtocalBean protocalData) {
        MDBFNew packageData = MakeMdbfPackage.buildRiskProtocalPackage(account, protocalData);
        if (net != null) {
            net.sendPacketNew(1, 53, packageData);
        }
    }
    public static void submitRiskAnswer(TradeRzrqNet net, AccountInfo account, FxcpBean fxcpData) {
        MDBFNew packageData = MakeMdbfPackage.buildFxcpPackage(account, fxcpData);
        if (net != null) {
            net.sendPacketNew(1, 40, packageData);
        }
    }

    public static void sendPasswordChange(TradeRzrqNet net, AccountInfo account, TradePwdBean passwordData) {
        MDBFNew packageData = MakeMdbfPackage.buildPasswordPackage(account, passwordData);
        if (net != null) {
            net.sendPacketNew(1, 16, packageData);
        }
    }

    /**
     * Shares main 3, child 1 with sendPrebuiltRequest; this helper builds the package from the two
     * lists.
     */
    public static void sendStockList(TradeRzrqNet net, AccountInfo account, List<StockItemData> stockCodes, List<Integer> marketCodes) {
        MDBFNew packageData = MakeMdbfPackage.buildStockListPackage(account, stockCodes, marketCodes);
        if (net != null) {
            net.sendPacketNew(3, 1, packageData);
        }
    }

    /**
     * appendAccountFieldsPackage works on the caller's own package, and that same object is then
     * sent as main 3, child 1. The caller's package is handed to the builder even when net is
     * null.
     */
    public static void sendPrebuiltRequest(TradeRzrqNet net, AccountInfo account, MDBFNew packageData) {
        MakeMdbfPackage.appendAccountFieldsPackage(account, packageData);
        if (net != null) {
            net.sendPacketNew(3, 1, packageData);
        }
    }

    /**
     * The flag given to buildOrderWithFlagPackage is always false here. sendStockCheck sends the
     * same main 3, child 0 from a different builder.
     */
    public static void sendStockQuery30(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        boolean results = false;
        MDBFNew packageData = MakeMdbfPackage.buildOrderWithFlagPackage(account, orderData, results);
        if (net != null) {
            net.sendPacketNew(3, 0, packageData);
        }
    }

    public static void queryProductRisk(TradeRzrqNet net, AccountInfo account, ProductRiskBean productRisk) {
        MDBFNew packageData = MakeMdbfPackage.buildProductRiskLimitPackage(account, productRisk);
        if (net != null) {
            net.sendPacketNew(1, 41, packageData);
        }
    }

    public static void sendCapitalQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildAccountInfoPackage(account);
        if (net != null) {
            net.sendPacketNew(5, 2, packageData);
        }
    }

    public static void sendBackgroundCapitalQuery(TradeRzrqNet net, AccountInfo account, String value) {
        // Builds with buildQueryBasicPackage, not with the buildAccountInfoPackage that
        // sendCapitalQuery uses.
        MDBFNew packageData = MakeMdbfPackage.buildQueryBasicPackage(account);
        // Same main 5, child 2 as sendCapitalQuery, but field 1587 is set to 99 and the packet
        // goes through postPacketNew.
        packageData.put(1587, 99);
        if (net != null) {
            net.postPacketNew(5, 2, packageData);
        }
    }

    public static void sendStockQuery61(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        MDBFNew packageData = MakeMdbfPackage.buildOrderQuickPackage(account, orderData);
        if (net != null) {
            net.sendPacketNew(6, 1, packageData);
        }
    }

    /**
     * orderData is dereferenced with no null check, so it must be non-null; filters may be null.
     */
    public static void sendSparseStockQuery(TradeRzrqNet net, AccountInfo account, SparseArray<String> filters, TradeStockInfo orderData){
        MDBFNew packageData = MakeMdbfPackage.buildSparseArrayPackage(account, filters);
        packageData.put(1687,orderData.stockFlag);
        packageData.put(1846,orderData.tradeType);
        // With filters present, field 1466 takes the value stored under key 1467, and
        // SparseArray.get returns null when that key is absent. With no filters, field 1466 is
        // "0".
        if(filters!=null)
        packageData.put(1466,filters.get(1467));
        else
        packageData.put(1466,"0");
        if (net != null) {
            net.sendPacketNew(7, 56, packageData);

        }
        // Logs every field value, looked up by its id, after the send attempt. This runs even when
        // net is null.
        for (int i = 0; i < packageData.getFieldCount(); i++) {
            L.log("我是" + packageData.getValue(packageData.getFieldId(i)));

        }

    }
    public static void sendHoldingQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildHeartbeatPackage(account);
        if (net != null) {
            net.sendPacketNew(5, 1, packageData);
        }
    }public static void sendHoldingQueryWithFlags(TradeRzrqNet net, AccountInfo account) {
        // Uses the same builder and command, main 5, child 1, as sendHoldingQuery, then adds
        // fields 1829 and 1830 as "0" and field 1587 as 51.
        MDBFNew packageData = MakeMdbfPackage.buildHeartbeatPackage(account);
        packageData.put(1829,"0");
        packageData.put(1830,"0");
        packageData.put(1587, 51);

        if (net != null) {
            net.sendPacketNew(5, 1, packageData);
        }
    }
    /**
     * request0800, 0801, 0803 and 0805 all send under main 8, with the child equal to the name's
     * last digit. Each one uses a different bank package builder.
     */
    public static void request0803(TradeRzrqNet net, AccountInfo account,BankBean bankInfo) {
        MDBFNew packageData = MakeMdbfPackage.buildBankTransferPackage(account, bankInfo);
        if (net != null) {
            net.sendPacketNew(8, 3, packageData);
        }
    }

    /**
     * Wraps one string with buildMdbfSinglePackage and sends it in the MDBF format as main 146,
     * child 253.
     */
    public static void sendPlainRequest(TradeRzrqNet net, String message) {
        MDBF packageData = MakeMdbfPackage.buildMdbfSinglePackage(message);

        if (net != null) {
            net.sendPacket(146, 253, packageData);
        }
    }

    public static void sendIntRequest(TradeRzrqNet net, AccountInfo account, int capitalQuery) {
        MDBFNew packageData = MakeMdbfPackage.buildIntPackage(account, capitalQuery);
        if (net != null) {
            net.sendPacketNew(5, 47, packageData);
        }
    }

    public static void request0800(TradeRzrqNet net, AccountInfo account, BankBean bankTransfer) {
        MDBFNew packageData = MakeMdbfPackage.buildBankSimplePackage(account, bankTransfer);
        if (net != null) {
            net.sendPacketNew(8, 0, packageData);
        }
    }

    /**
     * Uses the same basic builder as sendBackgroundCapitalQuery but adds no fields, and sends main
     * 1, child 32.
     */
    public static void sendAccountQuery32(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildQueryBasicPackage(account);
        if (net != null) {
            net.sendPacketNew(1, 32, packageData);
        }
    }

    public static void sendQuery17(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildMarketPackage(account);
        if (net != null) {
            net.sendPacketNew(1, 7, packageData);
        }
    }

    /**
     * QlMobileApp's directConnect flag picks the format. When it is set, an MDBFNew goes out as
     * main 2, child 7; otherwise an MDBF from buildLoginMdbfPackage goes out as main 146, child
     * 207.
     */
    public static void sendDualStringRequest(TradeRzrqNet net, AccountInfo account, String entrustNo, String code) {
        if (QlMobileApp.getInstance().directConnect) {
            MDBFNew altPackage = MakeMdbfPackage.buildPairAltPackage(account, entrustNo, code);
            if (net != null) {
                net.sendPacketNew(2, 7, altPackage);
            }
        } else {
            MDBF altPackage = MakeMdbfPackage.buildLoginMdbfPackage(account, entrustNo, code);
            if (net != null) {
                net.sendPacket(146, 207, altPackage);
            }
        }
    }

    /**
     * Splits the same way as sendDualStringRequest: main 2, child 5 when directConnect is set,
     * otherwise main 146, child 205, with all four strings packed by buildLoginMdbfFullPackage.
     */
    public static void sendQuadStringRequest(TradeRzrqNet net, AccountInfo account, String password, String newPassword, String confirmPassword, String fund) {
        if (QlMobileApp.getInstance().directConnect) {
            MDBFNew altPackage = MakeMdbfPackage.buildFourFieldAltPackage(account, password, newPassword, confirmPassword, fund);
            if (net != null) {
                net.sendPacketNew(2, 5, altPackage);
            }
        } else {
            MDBF altPackage = MakeMdbfPackage.buildLoginMdbfFullPackage(account, password, newPassword, confirmPassword, fund);
            if (net != null) {
                net.sendPacket(146, 205, altPackage);
            }
        }
    }

    /**
     * Adds three strings to the status package: fundCode at 0x196, fundName at the char literal
     * equal to 0xdb, and fundTradeCode at the char literal equal to 0x16. sendTripleRequest54 uses
     * the last two ids as well but puts its first string at 0xb7.
     */
    public static void sendTripleRequest73(TradeRzrqNet net, AccountInfo account, String fundCode, String fundName, String fundTradeCode) {
        MDBFNew packageData = MakeMdbfPackage.buildStatusPackage(account);
        packageData.put(0x196, fundCode);
        packageData.put('\u00db', fundName);
        packageData.put('\u0016', fundTradeCode);
        if (net != null) {
            net.sendPacketNew(1, 73, packageData);
        }
    }

    public static void sendStatementQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildCapitalPackage(account);
        if (net != null) {
            net.sendPacketNew(5, 34, packageData);
        }
    }

    public static void sendAccountRequest(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildFixedFieldPackage(account);
        if (net != null) {
            net.sendPacketNew(1, 5, packageData);
        }
    }

    public static void sendBalanceQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildDealListPackage(account);
        if (net != null) {
            net.sendPacketNew(5, 46, packageData);
        }
    }

    public static void sendAccountStatus(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildFundQueryPackage(account);
        if (net != null) {
            net.sendPacketNew(1, 48, packageData);
        }
    }

    public static void sendStockWithRemark(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData, String note) {
        MDBFNew packageData = MakeMdbfPackage.buildOrderWithCodePackage(account, orderData, note);
        if (net != null) {
            net.sendPacketNew(7, 21, packageData);
        }
    }

    /**
     * Goes through sendMdbfNewRequest (no suitability check) as main 3, child 0, the command
     * sendStockQuery30 also sends.
     */
    public static void sendStockCheck(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData, boolean flag) {
        // Builds with buildOrderSimplePackage, whereas sendStockQuery30 uses
        // buildOrderWithFlagPackage for the same command.
        MDBFNew packageData = MakeMdbfPackage.buildOrderSimplePackage(account, orderData);
        if (net != null) {
            net.sendMdbfNewRequest(3, 0, packageData);
        }
    }

    public static void sendRecordQueryByCode(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildStatusPackage(account);
        // Field 1587 gets 76 here. sendBackgroundCapitalQuery sets the same field to 99 and
        // sendHoldingQueryWithFlags sets it to 51.
        packageData.put(1587, 76);
        if (net != null) {
            net.sendPacketNew(7, 6, packageData);
        }
    }

    public static void sendOrderQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildPositionPackage(account);
        if (net != null) {
            net.sendPacketNew(5, 31, packageData);
        }
    }

    public static void sendVote(TradeRzrqNet net, AccountInfo account, VoteBean voteData) {
        MDBFNew packageData = MakeMdbfPackage.buildVotePackage(account, voteData);
        if (net != null) {
            net.sendPacketNew(7, 40, packageData);
        }
    }

    public static void sendQuery(TradeRzrqNet net, TradeQueryRequestBean queryData) {
        MDBFNew packageData = MakeMdbfPackage.buildLoggedQueryPackage(queryData);
        if (net != null) {
            net.sendPacketNew(queryData.funcMainId, queryData.funcChildId, packageData);
        }
    }

    public static void request0801(TradeRzrqNet net, AccountInfo account, BankBean bankTransfer) {
        MDBFNew packageData = MakeMdbfPackage.buildBankDetailPackage(account, bankTransfer);
        if (net != null) {
            net.sendPacketNew(8, 1, packageData);
        }
    }

    public static void sendStockOrderCheck(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        MDBFNew packageData = MakeMdbfPackage.buildOrderSubmitPackage(account, orderData);
        if (net != null) {
            net.sendPacketNew(5, 0, packageData);
        }
    }

    public static void sendRecordQuery(TradeRzrqNet net, AccountInfo account) {
        MDBFNew packageData = MakeMdbfPackage.buildCancelAllPackage(account);
        if (net != null) {
            net.sendPacketNew(7, 4, packageData);
        }
    }

    public static void sendTransferQuery(TradeRzrqNet net, AccountInfo account, String transferData) {
        MDBFNew packageData = MakeMdbfPackage.buildCreditPackage(account, transferData);
        if (net != null) {
            net.sendPacketNew(7, 19, packageData);
        }
    }

    public static void sendStockQuery20(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        MDBFNew packageData = MakeMdbfPackage.buildStockOrderPackage(account, orderData);
        if (net != null) {
            net.sendPacketNew(7, 20, packageData);
        }
    }

    /**
     * Sends under any caller-given main (family) and child (action), with the extra fields packed
     * by buildMapPackage.
     */
    public static void sendMapRequestRange(TradeRzrqNet net, AccountInfo account, HashMap<Integer, String> extraFields, int family, int action) {
        MDBFNew packageData = MakeMdbfPackage.buildMapPackage(account, extraFields);
        if (net != null) {
            net.sendPacketNew(family, action, packageData);
        }
    }

    public static void sendStockQuery51(TradeRzrqNet net, AccountInfo account, TradeStockInfo orderData) {
        MDBFNew packageData = MakeMdbfPackage.buildStockExtraPackage(account, orderData);
        if (net != null) {
            net.sendPacketNew(7, 51, packageData);
        }
    }

    public static void request0805(TradeRzrqNet net, AccountInfo account, BankBean bankTransfer) {
        MDBFNew packageData = MakeMdbfPackage.buildBankBalancePackage(account, bankTransfer);
        if (net != null) {
            net.sendPacketNew(8, 5, packageData);
        }
    }

    /**
     * Uses the same status package and the same last two field ids as sendTripleRequest73. Here
     * the first string goes to 0xb7 and the int stockAmount is sent as its decimal string, so 300
     * becomes "300". The command is main 6, child 54.
     */
    public static void sendTripleRequest54(TradeRzrqNet net, AccountInfo account, String fundCode, String fundName, int stockAmount) {
        MDBFNew packageData = MakeMdbfPackage.buildStatusPackage(account);
        packageData.put(0xb7, fundCode);
        packageData.put(0xdb, fundName);
        packageData.put('\u0016', String.valueOf(stockAmount));
        if (net != null) {
            net.sendPacketNew(6, 54, packageData);
        }
    }

    /**
     * savedQty is the first int given to buildStringIntPackage and the second stays 0. The command
     * is the same one that sendStringQuery60 uses.
     */
    public static void sendStringIntRequest(TradeRzrqNet net, AccountInfo account, String entrustNo, int savedQty) {
        MDBFNew packageData = MakeMdbfPackage.buildStringIntPackage(account, entrustNo, savedQty, 0);
        if (net != null) {
            net.sendPacketNew(6, 0, packageData);
        }
    }

    public static void sendIntStringRequest(TradeRzrqNet net, AccountInfo account, int savedDate, String flags) {
        MDBFNew packageData = MakeMdbfPackage.buildIntStringPackage(account, savedDate, flags);
        if (net != null) {
            net.sendPacketNew(6, 38, packageData);
        }
    }

    /**
     * Returns at once, building nothing, when net or mdbf is null. The caller's mdbf is only read:
     * fields 1864 and 559 are copied into a new four-string package together with the chosen
     * title, and that new package is sent as main 6, child 4.
     */
    public static void sendEntrustWithSuitable(TradeRzrqNet net, AccountInfo account, MDBFNew mdbf, int riskLevel, int matchedLevel) {
        if (net == null || mdbf == null) {
            return;
        }
        QlMobileApp app = QlMobileApp.getInstance();
        String stockTitle = mdbf.getValue(1864);
        String stockCode =  mdbf.getValue(559);
        String entrustTitle = "";

        // Takes the title of the first configured entry whose type passes
        // SuitableUtil.matchRiskCode with the two levels. If no entry matches, the title stays
        // empty. For example, with entries A then B that both match, only A's title is used.
        List<SuitableTradeBean> entrustList = app.configManager.parseSuitableTrades("适当性_EntrustFlag值");
        for (SuitableTradeBean flag : entrustList) {
            if (SuitableUtil.matchRiskCode(flag.type, riskLevel, matchedLevel)) {
                entrustTitle = flag.title;
                break;
            }
        }
        MDBFNew altPackage = MakeMdbfPackage.buildFourStringPackage(account, stockTitle, stockCode,entrustTitle);
        net.sendPacketNew(6, 4, altPackage);
    }

    /**
     * Unlike sendEntrustWithSuitable, this helper writes into the caller's own mdbf and sends it
     * as main 6, child 2, so the caller can see every added field afterwards. account and its
     * basicInfo are read without a check and must be non-null.
     */
    public static void sendEntrustWithFlag(TradeRzrqNet net, AccountInfo account, MDBFNew mdbf, int riskLevel, int matchedLevel) {
        if (net == null || mdbf == null) {
            return;
        }
        mdbf.put(148, account.basicInfo.accountId);
        mdbf.put(2, account.basicInfo.branchNo);
        // 按适当性配置写入第一个匹配的委托标志
        for (SuitableTradeBean flag : QlMobileApp.getInstance().configManager.parseSuitableTrades("适当性_EntrustFlag值")) {
            if (!SuitableUtil.matchRiskCode(flag.type, riskLevel, matchedLevel)) {
                continue;
            }
            // Both the matched title, at field 1140, and the name, at field 723, are written. With
            // no match neither field is set, and any value the caller put there stays.
            mdbf.put(1140, flag.title);
            mdbf.put(723, flag.name);
            L.log(TAG, "Request_0602:entrustFlag:" + flag.title);
            L.debug(TAG, "Request_0602:mian_child_0X:" + flag.name);
            break;
        }
        // Copies field 208 into field 1863 only when 208 is non-empty. TextUtils.isEmpty treats
        // null and "" alike, so a missing 208 leaves 1863 as it was.
        String fieldValue = mdbf.getValue(208);
        if (!TextUtils.isEmpty(fieldValue)) {
            mdbf.put(1863, fieldValue);
        }
        net.sendPacketNew(6, 2, mdbf);
    }

}
