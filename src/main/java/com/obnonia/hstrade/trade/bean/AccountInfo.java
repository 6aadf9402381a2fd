/*
 * Holds what the trade login returns: basic customer fields, stock holder lists and an OF account
 * block. parseLoginInfo reads the first record of an MDBF reply into basicInfo and a fresh
 * ofAccountInfo, and it copies every field into fieldMap keyed by its id as text. parseAccounts
 * and parseLoginInfoNew rebuild stockHolders from each record, and the latter also fills
 * specialStockHolders. getHolderCode and getMainHolderCode then look up a holder code by market
 * id. The two update overloads route an MDBF to parseLoginInfo and an MDBFNew to
 * parseLoginInfoNew.
 */
package com.obnonia.hstrade.trade.bean;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountInfo {
    public BasicInfo basicInfo = new BasicInfo();
    public List<StockHolderInfo> stockHolders = new ArrayList<StockHolderInfo>();
    /**
     * 特A
     */
    public List<StockHolderInfo> specialStockHolders = new ArrayList<StockHolderInfo>();
    public OFAccountInfo ofAccountInfo = new OFAccountInfo();
    public class BasicInfo {
        /**
         * 资金账号
         */
        public String accountId;

        public String branchNo;

        public String customerName;

        public int field34;

        public int field35;

        public String field50;

        public String password;
        
        public String field21;
        
        public String lastLoginDate;
        
        public String lastLoginTime;
        
        public String lastLoginIp;
        
        public String lastLoginMac;
        
        public String field86;
        
        public String field51;
        
        public String field52;
        
        public HashMap<String, String> fieldMap;

        public String token;

        public String suitableUrl;

        public String shareholderCode;
    }

    /**
     * Holder types that parseLoginInfoNew drops from stockHolders when the app's qsdm is 96.
     */
    public ArrayList hkTongMarkets = TradeUtils.toStringList(new String[]{"沪港通", "深港通"});

    public class OFAccountInfo {
        public String accountCode = new String();

        public String branchCode =new String();

        public String field28 = new String();

        public String field29 = new String();

        public String field30 = new String();

        public String field31 = new String();

        public String field32 = new String();

        public String field33 = new String();

    }


    public void parseLoginInfo(MDBF mdbf) {
        mdbf.moveToFirst();

        // accountId is kept from an earlier call when field 1 comes back empty, and
        // ofAccountInfo.accountCode copies whichever value results.
        if (!TextUtils.isEmpty(mdbf.getString(1))) {
            basicInfo.accountId = mdbf.getString(1);
        }
        basicInfo.branchNo = mdbf.getString(23);
        basicInfo.customerName = mdbf.getString(4);
        basicInfo.field34 = mdbf.getInt(34);
        basicInfo.field35 = mdbf.getInt(35);
        basicInfo.field50 = mdbf.getString(50);
        basicInfo.field21 = mdbf.getString(21);
        basicInfo.lastLoginDate = mdbf.getString(56);
        basicInfo.lastLoginMac = mdbf.getString(59);
        basicInfo.lastLoginTime = mdbf.getString(57);
        basicInfo.lastLoginIp = mdbf.getString(58);
        basicInfo.field86 = mdbf.getString(86);
        // The map is created once and reused, so ids from earlier replies stay until the same id
        // overwrites them.
        if (basicInfo.fieldMap == null){
            basicInfo.fieldMap = new HashMap<String, String>();
        }
        // getFieldId maps a position to a field id, and the value is then read by that id; every
        // id present gets a key, with empty values stored as an empty string.
        for (int i = 0 ; i < mdbf.getFieldCount(); ++i){
            int fieldId = mdbf.getFieldId(i);
            String value = mdbf.getString(fieldId);
            if (value.length() > 0){
                basicInfo.fieldMap.put(String.valueOf(fieldId),value);
            }else {
                basicInfo.fieldMap.put(String.valueOf(fieldId),"");
            }


        }
        // A new object replaces the old one, so no OF field carries over from a previous reply.
        OFAccountInfo ofAccountInfo = new OFAccountInfo();
        ofAccountInfo.accountCode = basicInfo.accountId;
        ofAccountInfo.branchCode = mdbf.getString(23);
        ofAccountInfo.field28 = mdbf.getString(28);
        ofAccountInfo.field29 = mdbf.getString(29);
        ofAccountInfo.field30 = mdbf.getString(30);
        ofAccountInfo.field31 = mdbf.getString(31);
        ofAccountInfo.field32 = mdbf.getString(32);
        ofAccountInfo.field33 = mdbf.getString(33);

        this.ofAccountInfo = ofAccountInfo;

    }
    /**
     * 股东编码
     */
    public class StockHolderInfo {
        public String holderCode;

        public int market;

        public String holderType;

        /**
         *         // 主股东标志(0 表示非主股东，1 表示主股东)
         */
        public int isMainHolder;

        public String name;

    }

    /**
     * Fills only holderCode (field 5) and market (field 7); holderType stays null and isMainHolder
     * stays 0 for these holders.
     */
    public void parseAccounts(MDBF mdbf) {
        stockHolders.clear();
        int count = mdbf.getRecordCount();
        L.debug("TAG"," ----- num = " + count);
        for (int i = 0; i < count; ++i) {
            mdbf.moveToRecord(i);
            StockHolderInfo holder = new StockHolderInfo();
            holder.holderCode = mdbf.getString(5);
            holder.market = mdbf.getInt(7);
            mdbf.getInt(6);
            L.debug("股东:", "" + holder.holderCode);
            stockHolders.add(holder);
        }
    }
    /**
     * Example: holders A (market 1, flag 0), B (market 1, flag 1) and C (market 2, flag 1). For
     * market 1 the last flagged holder, B, wins. A market with only flag-0 holders gives the last
     * of them. For market 3 nothing matches, so it falls back to the last flagged holder of any
     * market, C. With none at all, it returns an empty string.
     */
    public String getMainHolderCode(int marketId){
        String mainHorderCode = "";
        String firstHorderCode = "";
        for (StockHolderInfo cur: stockHolders){
            if (marketId == cur.market && cur.isMainHolder == 1){
                mainHorderCode = cur.holderCode;
            }
            if (marketId == cur.market && cur.isMainHolder == 0){
                firstHorderCode = cur.holderCode;
            }
        }
        if(TextUtils.isEmpty(mainHorderCode)){
            mainHorderCode = firstHorderCode;
        }
        if (TextUtils.isEmpty(mainHorderCode)){
            for (StockHolderInfo cur: stockHolders){
                if (cur.isMainHolder == 1){
                    mainHorderCode = cur.holderCode;
                }

            }
            
        }
        return mainHorderCode;
    }

    public void parseLoginInfoNew(MDBFNew mdbf){
        // Both lists are cleared first, so each call replaces rather than appends.
        stockHolders.clear();
        specialStockHolders.clear();
        int count = mdbf.getRecordCount();
        L.debug("TAG"," SetStockHolderInfoNew:num = " + count);
        for (int i = 0; i < count; ++i) {
            mdbf.moveToRecord(i);
            StockHolderInfo holder = new StockHolderInfo();
            holder.holderCode = mdbf.getString(190);

            holder.market = mdbf.getInt(22);

            holder.holderType = mdbf.getString(24);

            holder.isMainHolder = mdbf.getInt(202);
            mdbf.getString(203);

            // With qsdm 96, holders whose type is in hkTongMarkets are skipped and
            // specialStockHolders stays empty. Otherwise every holder is kept, and those whose
            // trimmed type is 特A or 特转A are also listed as special.
            if (QlMobileApp.getInstance().qsdm == 96){
                if(!hkTongMarkets.contains(holder.holderType)){
                    stockHolders.add(holder);
                }
            }else {
                stockHolders.add(holder);
                if (TextUtils.equals(holder.holderType.trim(), "特A") || TextUtils.equals(holder.holderType.trim(),"特转A")){
                    specialStockHolders.add(holder);
                }
            }



        }
    }
    /**
     * Returns the first holder for the market regardless of isMainHolder, or an empty string when
     * none matches.
     */
    public String getHolderCode(int marketId){
        String holderCode = "";

        for (StockHolderInfo cur: stockHolders){
            if (marketId == cur.market){
               return cur.holderCode;
            }
        }

        return holderCode;
    }
    public StockHolderInfo stockHolder = new StockHolderInfo();

    /**
     * Login info of a direct-connect reply, its fields renamed through 登录信息字段对照表.
     */
    public void update(MDBF mdbf) {
        parseLoginInfo(mdbf);
    }

    /**
     * Account info (1/48) of a refresh: the holder list.
     */
    public void update(MDBFNew mdbf) {
        // Leaves basicInfo and ofAccountInfo unchanged; only the holder lists are rebuilt.
        parseLoginInfoNew(mdbf);
    }
}
