package com.obnonia.wealth.holdingstock;

/**
 * A holding or trade mark of a stock as the charts draw it (read from the Realm cache
 * HoldingStockItem): cost price, trade direction (0 sell, 1 buy, 3 subscription), amount, date and
 * the candle type it belongs to.
 */
public class HoldingStockResp {
    public long id;
    public int sortType;
    public String price = "";
    public int direction;
    public String amount = "";
    public String date = "";
    public String typeCode = "";
    public String extraE = "";
    public String extraV = "";
}
