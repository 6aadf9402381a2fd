/*
 * Realm model for one cached holding-stock row. HoldingStockCacheManager.saveHoldStocks writes
 * these rows, and its queries filter on holdType, hsMarket and hsCode and order by sort. Fields
 * are read and written only through the realmGet$/realmSet$ pairs of the generated proxy
 * interface.
 */
package com.obnonia.wealth.holdingstock;

import io.realm.RealmObject;
import io.realm.com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class HoldingStockItem extends RealmObject implements com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface {
    /**
     * Built at save time from sort index, type, market and code.
     */
    public String key;

    /**
     * Group number; the manager queries groups 1, 2 and 3.
     */
    public int holdType;

    /**
     * Text of the "l" entry; queryHoldByType parses it as a long when non-empty.
     */
    public String id;

    public String price;
    public String extraZ;
    /**
     * Text of the "v" entry, and the value queryHoldType1 hands to its callback.
     */
    public String extraV;
    public String extraE;

    public String hsCode;
    /**
     * saveHoldStocks does not set this field.
     */
    public String stockName;
    /**
     * Market number kept as text; toSelfStockInfos parses it back to a byte.
     */
    public String hsMarket;
    /**
     * Text of the "t" entry; queryHoldByType parses it as an int when non-empty.
     */
    public String sortType;
    /**
     * Zero-based position within the list passed to saveHoldStocks.
     */
    public int sort;

    /**
     * For a Realm proxy subclass, the object context is injected here; plain instances built in
     * saveHoldStocks skip this step.
     */
    public HoldingStockItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$sortType() {
        return sortType;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$extraZ(String s) {
        this.extraZ = s;
    }

    @Override
    public void realmSet$extraV(String s) {
        this.extraV = s;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public String realmGet$key() {
        return key;
    }


    @Override
    public int realmGet$holdType() {
        return holdType;
    }

    @Override
    public void realmSet$holdType(int holdType) {
        this.holdType = holdType;
    }

    @Override
    public void realmSet$hsMarket(String s) {
        this.hsMarket = s;
    }

    @Override
    public void realmSet$hsCode(String s) {
        this.hsCode = s;
    }

    @Override
    public void realmSet$stockName(String s) {
        this.stockName = s;
    }

    @Override
    public void realmSet$price(String s) {
        this.price = s;
    }

    @Override
    public void realmSet$sortType(String s) {
        this.sortType = s;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$extraZ() {
        return extraZ;
    }

    @Override
    public String realmGet$extraV() {
        return extraV;
    }

    @Override
    public String realmGet$stockName() {
        return stockName;
    }

    @Override
    public String realmGet$hsMarket() {
        return hsMarket;
    }

    @Override
    public String realmGet$hsCode() {
        return hsCode;
    }

    @Override
    public void realmSet$extraE(String s) {
        this.extraE = s;
    }

    @Override
    public String realmGet$extraE() {
        return extraE;
    }
}
