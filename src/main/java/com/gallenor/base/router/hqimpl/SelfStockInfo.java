/*
 * Serializable entry of a self-selected stock list: name, code, a one-byte market and a selection
 * flag, as taken by QlgSdkGetHqService.requestStockList.
 */
package com.gallenor.base.router.hqimpl;

import java.io.Serializable;

public class SelfStockInfo implements Serializable {
    public boolean selected=false;
    public String name;//证券名称
    public String code;//证券代码
    public byte market;//市场

    public SelfStockInfo() {
    }

    public String toString() {
        return "[name:" + this.name

                + " market:" + this.market
                + " zqdm:" + this.code
                + "]";
    }

    public SelfStockInfo(String name, int market, String code) {
        this.name = name;
        // The cast keeps only the low eight bits, so market 200 is stored as -56.
        this.market = (byte) market;
        this.code = code;
    }

}
