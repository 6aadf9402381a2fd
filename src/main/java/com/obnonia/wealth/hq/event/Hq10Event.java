package com.obnonia.wealth.hq.event;

import com.gallenor.base.bean.StockInfo;

/**
 * The detail page's latest Hq10 snapshot, passed on to its tabs (K-line, HK queue, broker info,
 * dish popup). partial marks a snapshot that carries only the changed fields; isPush one the
 * server pushed.
 */
public class Hq10Event {
    public StockInfo stockInfo;
    public boolean partial;
    public boolean isPush;

    public Hq10Event(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
