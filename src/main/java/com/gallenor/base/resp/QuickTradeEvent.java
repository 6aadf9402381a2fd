package com.gallenor.base.resp;

/** Posted on the EventBus by the quick-order window and the quote pages: type 1 or 2 as they post it. */
public class QuickTradeEvent {
    public int type;

    public QuickTradeEvent(int type) {
        this.type = type;
    }
}
