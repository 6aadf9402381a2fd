package com.gallenor.base.resp;

/** Posted on the EventBus when a trade login changes: type 0, 2 or 3 as the trade screens post it. */
public class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
