/*
 * Immutable event that pairs a target page id with an untyped payload, which receivers must cast
 * themselves.
 */
package com.obnonia.hstrade.trade.stocktrade.common.event;

public class PageJumpEvent {
    private int pageId;
    private Object data;
    public PageJumpEvent(int pageId, Object data) {
        this.pageId = pageId;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getPageId() {
        return pageId;
    }

}
