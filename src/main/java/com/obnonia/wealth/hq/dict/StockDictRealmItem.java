/*
 * Stores one dictionary entry as a Realm row with the same six fields as StockDictItem, plus two
 * sort keys and the name's initials for search. Each accessor only reads or writes its field;
 * nothing here derives one field from another.
 */
package com.obnonia.wealth.hq.dict;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored dictionary entry (Realm); primaryKey is the code followed by the market. sortFlag / zqlbSortFlag order search results by market and type, mcIndex holds the pinyin initials of the name.
 */
public class StockDictRealmItem extends RealmObject {
    /**
     * Realm allows one row per key, and since the key joins code and market, writing an entry
     * again with the same code and market addresses the same row.
     */
    @PrimaryKey
    private String primaryKey;
    private int market;
    private String zqdm;
    private String zqmc;
    private int zqlb;
    private int fdFlag;
    private String cdr;
    /**
     * The sort keys are not computed from market or zqlb here; an entry stored without setting
     * them keeps Java's default 0.
     */
    private int sortFlag;
    private int zqlbSortFlag;
    /**
     * mcIndex is not derived from zqmc, so changing the name leaves the initials as they were
     * unless both are set together.
     */
    private String mcIndex;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public String getZqdm() {
        return zqdm;
    }

    public void setZqdm(String zqdm) {
        this.zqdm = zqdm;
    }

    public String getZqmc() {
        return zqmc;
    }

    public void setZqmc(String zqmc) {
        this.zqmc = zqmc;
    }

    public int getZqlb() {
        return zqlb;
    }

    public void setZqlb(int zqlb) {
        this.zqlb = zqlb;
    }

    public int getFdFlag() {
        return fdFlag;
    }

    public void setFdFlag(int fdFlag) {
        this.fdFlag = fdFlag;
    }

    public String getCdr() {
        return cdr;
    }

    public void setCdr(String cdr) {
        this.cdr = cdr;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    public int getZqlbSortFlag() {
        return zqlbSortFlag;
    }

    public void setZqlbSortFlag(int zqlbSortFlag) {
        this.zqlbSortFlag = zqlbSortFlag;
    }

    public String getMcIndex() {
        return mcIndex;
    }

    public void setMcIndex(String mcIndex) {
        this.mcIndex = mcIndex;
    }
}
