package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq32 K-line request.
 */
public class KLineBean {
    public String stockCode;
    public int market;
    public int stockType;
    public byte cycle;
    public int count;

    public KLineBean build() {
        return this;
    }
}
