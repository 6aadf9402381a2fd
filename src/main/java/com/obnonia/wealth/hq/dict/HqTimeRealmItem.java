/*
 * Stores one stock's trading sessions as a Realm row: key, code and market name the stock,
 * tradeDate the day, and three begin/end pairs the sessions. Each accessor only reads or writes
 * its field with no check or conversion, so the key stays in step with code and market only if the
 * caller sets all three.
 */
package com.obnonia.wealth.hq.dict;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored trading sessions of a stock (Realm, times as "HHmm"); primaryKey is the market followed by the code.
 */
public class HqTimeRealmItem extends RealmObject {
    /**
     * Realm allows one row per primaryKey value, so the same code in two markets gives two rows
     * only because the market is part of the key.
     */
    @PrimaryKey
    private String primaryKey;
    private String code;
    private int market;
    private String tradeDate;
    /**
     * Times are kept as text: in the four-digit HHmm form, string order matches time order, e.g.
     * "0930" sorts before "1300", but a dropped leading zero ("930") would sort after it.
     */
    private String beginTime1;
    private String endTime1;
    private String beginTime2;
    private String endTime2;
    private String beginTime3;
    private String endTime3;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getBeginTime1() {
        return beginTime1;
    }

    public void setBeginTime1(String beginTime1) {
        this.beginTime1 = beginTime1;
    }

    public String getEndTime1() {
        return endTime1;
    }

    public void setEndTime1(String endTime1) {
        this.endTime1 = endTime1;
    }

    public String getBeginTime2() {
        return beginTime2;
    }

    public void setBeginTime2(String beginTime2) {
        this.beginTime2 = beginTime2;
    }

    public String getEndTime2() {
        return endTime2;
    }

    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    public String getBeginTime3() {
        return beginTime3;
    }

    public void setBeginTime3(String beginTime3) {
        this.beginTime3 = beginTime3;
    }

    public String getEndTime3() {
        return endTime3;
    }

    public void setEndTime3(String endTime3) {
        this.endTime3 = endTime3;
    }
}
