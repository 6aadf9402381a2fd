package com.obnonia.wealth.hq.dict;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored trading sessions of a stock (Realm); primaryKey is the market followed by the code.
 */
public class HqTimeRealmItem extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String code;
    private int market;
    private String tradeDate;
    private int beginTime1;
    private int endTime1;
    private int beginTime2;
    private int endTime2;
    private int beginTime3;
    private int endTime3;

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

    public int getBeginTime1() {
        return beginTime1;
    }

    public void setBeginTime1(int beginTime1) {
        this.beginTime1 = beginTime1;
    }

    public int getEndTime1() {
        return endTime1;
    }

    public void setEndTime1(int endTime1) {
        this.endTime1 = endTime1;
    }

    public int getBeginTime2() {
        return beginTime2;
    }

    public void setBeginTime2(int beginTime2) {
        this.beginTime2 = beginTime2;
    }

    public int getEndTime2() {
        return endTime2;
    }

    public void setEndTime2(int endTime2) {
        this.endTime2 = endTime2;
    }

    public int getBeginTime3() {
        return beginTime3;
    }

    public void setBeginTime3(int beginTime3) {
        this.beginTime3 = beginTime3;
    }

    public int getEndTime3() {
        return endTime3;
    }

    public void setEndTime3(int endTime3) {
        this.endTime3 = endTime3;
    }
}
