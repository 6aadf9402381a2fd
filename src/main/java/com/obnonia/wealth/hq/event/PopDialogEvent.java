package com.obnonia.wealth.hq.event;

/**
 * A message from the quote server for the top screen: type 1 = the account logged in elsewhere
 * (dialog with re-login), other types are shown as a toast.
 */
public class PopDialogEvent {
    public int type;
    public String message;

    public PopDialogEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
