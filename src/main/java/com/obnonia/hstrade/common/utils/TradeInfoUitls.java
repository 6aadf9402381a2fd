/*
 * Trading helpers with three jobs: copying or merging MDBFNew record sets, finding the market of a
 * security code, and turning order-type numbers into display names or trade-type codes. The
 * MDBFNew helpers rely on a cursor: moveToRecord selects the record that getString and setString
 * act on, and field key 0 is always skipped. Market lookup first uses MarketBean lists taken from
 * the app's TradeConfigManager. The "trade_hq_market" list is cached in QlMobileApp.marketBeans
 * the first time it is needed. When no configured entry matches, the code falls back to the prefix
 * tables declared below.
 */
package com.obnonia.hstrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.MarketBean;
import com.gallenor.base.constant.HQMarket;

import java.util.List;

public class TradeInfoUitls {

    private static final String TAG = "TradeInfoUitls";
    /**
     * Used only by isCreditCode. Note that "131" also appears in the Shenzhen table, which
     * matchMarketByCode uses.
     */
    private static final String[] creditCodePrefixes = {"201", "202", "203", "204", "131"};
    /**
     * Fallback tables for matchMarketByCode. They are tried in the order Shanghai, Shenzhen,
     * other, so a code that matches more than one table gets the first match.
     */
    private static final String[] shMarketPrefixes = {"60", "51", "50", "01", "5020", "505", "7", "688", "689", "588"};

    private static final String[] szMarketPrefixes = {"30", "00", "10", "18", "150", "131", "159"};
    private static final String[] otherMarketPrefixes = {"43", "42", "40", "82", "83", "84", "87"};

    /**
     * 将MDBFNew中指定的一条记录copy到另一个MDBFNew中
     */
    public static void copyRecordAt(MDBFNew target, MDBFNew mdbfNew, int index) {
        // Does nothing when the source is null or empty. The destination is not checked and must
        // already have fields that addString can fill.
        if (target == null || target.getRecordCount() == 0) {
            return;
        }
        // Moves the source cursor to the requested record, then appends each field value to the
        // destination, trimmed and under the same key.
        target.moveToRecord(index);
        for (int j = 0; j < target.getFieldCount(); j++) {
            int result_column = target.getFieldKey(j);
            String result_value = target.getString(result_column);
            if (result_column == 0) {
                continue;
            }
            mdbfNew.addString(result_column, result_value.trim());
        }
    }

    /**
     * Logs one line per record, each made of "[key:..,value:..]-" pairs for every field, including
     * key 0.
     */
    public static void printMdbf(MDBFNew mdbfNew) {
        if (mdbfNew == null) {
            return;
        }
        for (int i = 0; i < mdbfNew.getRecordCount(); i++) {
            mdbfNew.moveToRecord(i);
            String infoStr = new String();
            for (int j = 0; j < mdbfNew.getFieldCount(); j++) {
                int key = mdbfNew.getFieldKey(j);
                String value = mdbfNew.getString(key);

                infoStr = infoStr + "[" + "key:" + key + ",value:" + value + "]" + "-";
            }
            L.log("print_MDBFNew:" + infoStr);
        }
    }

    /**
     * 根据负载的MDBFNew进行copy
     * 这两个MDBFNew的结构无所谓，里面记录的数据结构是一致的
     */
    public static void copyMdbf(MDBFNew target, MDBFNew mdbfNew) {
        if (target == null || target.getRecordCount() == 0) {
            return;
        }
        // An empty destination gets its fields from the keys of the source's first record: each
        // positive key becomes a field with type byte 0 and width 1024. A non-empty destination
        // instead gets a fresh record after its existing ones.
        boolean needClearDestMDBF = mdbfNew.getRecordCount() == 0;
        if (needClearDestMDBF) {
            // 目标为空时先按源的第一条记录建立字段
            target.moveToRecord(0);
            for (int i = 0; i < target.getFieldCount(); i++) {
                int dest_result_column = target.getFieldKey(i);
                if (dest_result_column > 0) {
                    mdbfNew.addField(dest_result_column, (byte) 0, 1024);
                }
            }
        } else {
            mdbfNew.addRecord();
        }

        for (int i = 0; i < target.getRecordCount(); i++) {
            target.moveToRecord(i);
            for (int j = 0; j < target.getFieldCount(); j++) {
                int result_column = target.getFieldKey(j);
                String result_value = target.getString(result_column);

                if (result_column == 0) {
                    continue;
                }
                mdbfNew.setString(result_column, result_value.trim());
            }

            // A new record is added only between source records, so no empty record is left after
            // the last one. For example, 3 source records copied into a non-empty destination run
            // add, set, add, set, add, set, giving exactly 3 new records.
            if (i != target.getRecordCount() - 1) {
                mdbfNew.addRecord();
            }
        }
    }


    /**
     * 根据负载的MDBFNew进行merge data，已存在的记录（字段183与字段22相同）会被覆盖
     * 这两个MDBFNew的结构无所谓，里面记录的数据结构是一致的
     */
    public static void mergeMdbf(MDBFNew target, MDBFNew mdbfNew) {
        if (target == null || target.getRecordCount() == 0) {
            return;
        }
        // An empty destination is given fields exactly as in copyMdbf, but without adding a record
        // at this point.
        boolean needClearDestMDBF = mdbfNew.getRecordCount() == 0;
        if (needClearDestMDBF) {
            target.moveToRecord(0);
            for (int i = 0; i < target.getFieldCount(); i++) {
                int dest_result_column = target.getFieldKey(i);
                if (dest_result_column != 0) {
                    mdbfNew.addField(dest_result_column, (byte) 0, 1024);
                }
            }
        }
        for (int i = 0; i < target.getRecordCount(); i++) {
            target.moveToRecord(i);
            // A record is identified by the string in field 183 together with the int in field 22.
            // Both must match a destination record for it to be overwritten.
            String stockName = target.getString(183);
            int marketType = target.getInt(22);
            // findRecordIndex moves the destination cursor while it scans, so the cursor has to be
            // set again below before any writing.
            int mergeResult = findRecordIndex(stockName, marketType, mdbfNew);
            if (mergeResult != -1) {
                // On a match, the matched destination record is overwritten in place. For example,
                // a destination holding code X on market 1, merged with a source holding X on
                // market 1 and Y on market 2, ends with X updated and Y appended.
                mdbfNew.moveToRecord(mergeResult);

            } else if (i != 0 || !needClearDestMDBF) {
                // New records are appended for every unmatched source record, except the first
                // record of an empty destination, which fills the record created with its fields.
                mdbfNew.addRecord();
            }
            // Every non-zero field of the source record is written, trimmed, into whichever
            // destination record is current: the matched one, the new one, or the first one.
            for (int j = 0; j < target.getFieldCount(); j++) {
                int result_column = target.getFieldKey(j);
                String result_value = target.getString(result_column);
                if (result_column == 0) {
                    continue;
                }
                mdbfNew.setString(result_column, result_value.trim());
            }
        }
    }

    private static int findRecordIndex(String stockCode, int marketType, MDBFNew mdbfNew) {
        // An empty code never matches, so source records with no code are always appended. Apart
        // from that, the first match in record order is returned, and -1 means no match.
        if (!TextUtils.isEmpty(stockCode)) {
            for (int i = 0; i < mdbfNew.getRecordCount(); i++) {
                mdbfNew.moveToRecord(i);
                String currentStockCode = mdbfNew.getString(183);
                int standardMarket = mdbfNew.getInt(22);
                if (TextUtils.equals(stockCode, currentStockCode)&& marketType == standardMarket) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static boolean isCreditCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // True as soon as one prefix matches. For example, "204001" starts with "204" and gives
        // true; an empty or null code gives false.
        for (String str : creditCodePrefixes) {
            if (code.startsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the holder code of the shareholder account on that market; falls back to the first
     * account's holder code when no market matches, and to "" when the list is empty.
     */
    public static String getAccountName(int accounttype) {
        int infoSize = QlMobileApp.getInstance().stockAccountInfo.stockHolders.size();
        // A linear scan over the app-wide stock holder list; when several holders have the same
        // market, the first one wins.
        for (int i = 0; i < infoSize; i++) {
            if (accounttype == QlMobileApp.getInstance().stockAccountInfo.stockHolders.get(i).market) {
                return QlMobileApp.getInstance().stockAccountInfo.stockHolders.get(i).holderCode;
            }
        }

        return infoSize > 0 ? QlMobileApp.getInstance().stockAccountInfo.stockHolders.get(0).holderCode : "";
    }

    public static int getMarketTypeByCodeAndType(String code, int stype) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        // Five-character codes get trade market 11 when stype is 113 or 114, and 13 otherwise. All
        // other codes go to prefix matching in trade-market mode, and an empty code gives 0.
        if (code.length() == 5) {
            if (stype == 113 || stype == 114) {
                return 11;
            } else {
                return 13;
            }
        }
        return matchMarketByCode(code, 1);
    }

    @Deprecated
    public static int getMarketTypeByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        // Same as getMarketTypeByCodeAndType, except that five-character codes always give 11.
        if (code.length() == 5) {
            return 11;
        }
        return matchMarketByCode(code, 1);
    }

    @Deprecated
    public static int getMarketByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        // Five-character codes give quote market 3. Other codes are resolved in quote-market mode
        // (matchType 0).
        if (code.length() == 5) {
            return 3;
        }
        return matchMarketByCode(code, 0);
    }

    /**
     * matchType为0时返回行情市场，否则返回交易市场
     */
    private static int matchMarketByCode(String code, int matchType) {
        TradeConfigManager configManager = QlMobileApp.getInstance().configManager;
        if(configManager!=null){
            // The configured list is parsed again on every call. The first entry whose name is a
            // prefix of the code wins, unless that name is 5 characters long. No configured match,
            // or a null configManager, leads to the fixed tables below.
            List<MarketBean> marketBeans  =   configManager.parseMarketListNum("行情交易市场判断");
            for (MarketBean marketBean : marketBeans) {
                if (code.startsWith(marketBean.marketName)&&marketBean.marketName.length()!=5) {
                    L.debug(TAG,"matchStr:"+marketBean.marketName+":hqMarket:"+marketBean.marketId+":tradeMarket:"+marketBean.marketType);
                    if (matchType == 0) {
                        return marketBean.marketId;
                    } else {
                        return marketBean.marketType;
                    }
                }
            }
        }
        // The hard-coded fallback returns 1 for Shanghai prefixes, 2 for Shenzhen and 20 for the
        // other table. For these three, quote mode and trade mode give the same result.
        if (TradeUtil.Companion.startsWithAny(code, shMarketPrefixes)) {
            return 1;
        } else if (TradeUtil.Companion.startsWithAny(code, szMarketPrefixes)) {
            return 2;
        } else if (TradeUtil.Companion.startsWithAny(code, otherMarketPrefixes)) {
            return 20;
        } else if (TradeUtil.Companion.startsWithAny(code, new String[]{"20"})) {
            boolean isSH = TradeUtil.Companion.startsWithAny(code, new String[]{"204"});
            if (matchType == 0) {
                return isSH ? 1 : 2;
            } else {
                if (isSH) {
                    return 1;
                } else {
                    return 4;
                }
            }
        }

        // 0 means the market could not be found from the code.
        return 0;
    }

    /**
     * Maps a trade market (exchangeType) to a quote market id. Zero, or a value with no configured
     * entry, falls back to working the market out from the code.
     */
    public static int getTradeMarket(int exchangeType, String code) {
        List<MarketBean> marketBeans = QlMobileApp.getInstance().marketBeans;
        if (exchangeType == 0) {
            return getMarketByCode(code);
        }
        // The list is parsed and cached on the app object the first time it is needed. Later
        // calls, and getTradeMarketByCode, reuse the cached list.
        if (marketBeans == null) {
            TradeConfigManager configManager = QlMobileApp.getInstance().configManager;
            QlMobileApp.getInstance().marketBeans = configManager.parseMarketList("trade_hq_market");
            marketBeans = QlMobileApp.getInstance().marketBeans;
        }
        // Returns the marketId of the first configured entry whose marketType equals exchangeType.
        for (MarketBean marketBean : marketBeans) {
            if (marketBean.marketType == exchangeType) {
                return marketBean.marketId;
            }
        }
        return getMarketByCode(code);
    }

    public static int getTradeMarketByCode(String stockcode, int exchangetype, int saletype) {
        // Special securities short-circuit to 21 before any list lookup.
        if (HQMarket.isSpecialSecurity(exchangetype, saletype))
            return 21;
        List<MarketBean> marketBeans = QlMobileApp.getInstance().marketBeans;
        if (marketBeans == null) {
            TradeConfigManager configManager = QlMobileApp.getInstance().configManager;
            QlMobileApp.getInstance().marketBeans = configManager.parseMarketList("trade_hq_market");
            marketBeans = QlMobileApp.getInstance().marketBeans;
        }
        for (MarketBean marketBean : marketBeans) {
            // Works in the opposite direction to getTradeMarket: it matches on marketId and
            // returns marketType. Entries that do not use prefix mode match when marketStatus
            // equals saletype.
            if (marketBean.marketId == exchangetype) {
                // 1000 表示按代码前缀匹配，"-1" 匹配所有代码
                if (marketBean.marketStatus == 1000) {
                    if (!TextUtils.isEmpty(marketBean.marketName) && (marketBean.marketName.equals("-1") || stockcode.startsWith(marketBean.marketName))) {
                        return marketBean.marketType;
                    }
                } else {
                    if (marketBean.marketStatus == saletype) {
                        return marketBean.marketType;
                    }
                }
            }
        }
        // With no configured match, falls back to the code-only rule, where five-character codes
        // give 11.
        return getMarketTypeByCode(stockcode);

    }

    public static String getOrderTypeName(int orderType) {
        String orderTypeStr ;
        // Several order types share one name, for example 201 and 229. Any type not listed gets
        // the generic "委托" label.
        switch (orderType) {
            case 201:
            case 229:
                orderTypeStr = "担保品买入";
                break;
            case 202:
            case 230:
                orderTypeStr = "担保品卖出";
                break;
            case 212:
                orderTypeStr = "合约优先级设置";
                break;
            case 213:
                orderTypeStr = "合约展期";
                break;
            case 217:
                orderTypeStr = "客户投票";
                break;
            case 218:
            case 210:
                orderTypeStr = "担保品划转";
                break;
            case 237:
            case 206:
                orderTypeStr = "直接还款";
                break;
            case 803:
            case 514:
                orderTypeStr = "买入";
                break;
            case 804:
            case 515:
                orderTypeStr = "卖出";
                break;
            case 139:
                orderTypeStr = "市价委托买入";
                break;
            case 140:
                orderTypeStr = "市价委托卖出";
                break;
            case 141:
                orderTypeStr = "行权";
                break;
            case 142:
                orderTypeStr = "转股回售";
                break;
            case 204:
                orderTypeStr = "融资买入";
                break;
            case 205:
                orderTypeStr = "融券卖出";
                break;
            case 207:
                orderTypeStr = "卖券还款";
                break;
            case 208:
                orderTypeStr = "直接还券";
                break;
            case 209:
                orderTypeStr = "买券还券";
                break;
            case 501:
                orderTypeStr = "初始交易";
                break;
            case 502:
                orderTypeStr = "补充质押";
                break;
            case 503:
                orderTypeStr = "购回交易";
                break;
            case 508:
                orderTypeStr = "意向买入";
                break;
            case 509:
                orderTypeStr = "意向卖出";
                break;
            case 510:
                orderTypeStr = "定价买入";
                break;
            case 511:
                orderTypeStr = "定价卖出";
                break;
            case 512:
                orderTypeStr = "确认买入";
                break;
            case 513:
                orderTypeStr = "确认卖出";
                break;
            default:
                orderTypeStr = "委托";
                break;
        }
        return orderTypeStr;
    }

    public static int getTradeTypeCode(int orderType) {
        // The first group of order types all map to 1 and the second group to 2. Some different
        // inputs share an output, such as 237 and 206 both giving 52, and 208 and 501 both giving
        // 53. Any type not listed gives 0.
        switch (orderType) {
            case 113:
            case 229:
            case 191:
            case 801:
            case 803:
            case 901:
            case 139:
            case 159:
            case 301:
                return 1;
            case 114:
            case 230:
            case 182:
            case 400:
            case 802:
            case 804:
            case 902:
            case 140:
            case 302:
                return 2;
            case 100:
                return 133;
            case 237:
                return 52;
            case 508:
                return 1055;
            case 509:
                return 1056;
            case 510:
                return 1057;
            case 511:
                return 1058;
            case 512:
                return 1059;
            case 513:
                return 1060;
            case 514:
                return 1001;
            case 515:
                return 1002;
            case 807:
            case 1102:
                return 216;
            case 808:
            case 1103:
                return 217;
            case 1573:
                return 80;
            case 1574:
                return 81;
            case 111111:
                return 9;
            case 141:
                return 39;
            case 142:
                return 64;
            case 149:
                return 171;
            case 150:
                return 172;
            case 151:
                return 173;
            case 156:
                return 132;
            case 157:
            case 158:
                return 134;
            case 200:
            case 300:
                return 135;
            case 201:
                return 186;
            case 202:
                return 187;
            case 204: //融资买入
                return 48;
            case 205: //融券卖出
                return 49;
            case 206: //直接还款
                return 52;
            case 207: //卖券还款
                return 51;
            case 208: //直接还券
                return 53;
            case 209: //买券还券
                return 50;
            case 501: //初始交易
                return 53;
            case 502: //补充质押
                return 54;
            case 503: //购回交易
                return 84;
            default:
                return 0;
        }
    }
}
