// Stand-in for the interface the Realm annotation processor generates for
// com.obnonia.wealth.holdingstock.HoldingStockItem: one getter and setter per stored field.
package io.realm;

public interface com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String value);
    int realmGet$holdType();
    void realmSet$holdType(int value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$price();
    void realmSet$price(String value);
    String realmGet$extraZ();
    void realmSet$extraZ(String value);
    String realmGet$extraV();
    void realmSet$extraV(String value);
    String realmGet$extraE();
    void realmSet$extraE(String value);
    String realmGet$hsCode();
    void realmSet$hsCode(String value);
    String realmGet$stockName();
    void realmSet$stockName(String value);
    String realmGet$hsMarket();
    void realmSet$hsMarket(String value);
    String realmGet$sortType();
    void realmSet$sortType(String value);
    int realmGet$sort();
    void realmSet$sort(int value);
}
