package com.gallenor.base.resp;

/** Posted on the EventBus when a page enters or leaves full screen; fromBackKey when the back key asks to leave it. */
public class FullScreenEvent {
    public boolean fullScreen;
    public boolean fromBackKey;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public FullScreenEvent(boolean fullScreen, boolean fromBackKey) {
        this.fullScreen = fullScreen;
        this.fromBackKey = fromBackKey;
    }
}
