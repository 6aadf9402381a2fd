package com.obnonia.wealth.hq.bean;

/**
 * A tick (成交明细) of Hq14.
 */
public class QQDetailResponse {
    public int time;
    public long price;
    public long volume;
    public int direction;
}
