package com.gallenor.base.resp;

/** Posted on the EventBus after the advisory login: whether it succeeded and whether the ad dialog should show. */
public class HSLoginSuccessEvent {
    private final boolean loginSuccess;
    private final boolean showAdDialog;

    public HSLoginSuccessEvent(boolean loginSuccess, boolean showAdDialog) {
        this.loginSuccess = loginSuccess;
        this.showAdDialog = showAdDialog;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public boolean isShowAdDialog() {
        return showAdDialog;
    }
}
