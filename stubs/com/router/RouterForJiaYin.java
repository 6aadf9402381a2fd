// Stand-in for the unserved partner router module (com.router): only the members this app calls.
package com.router;

import nwdstock.niwodai.com.router.RouterForObnonia;

/** Passes this app's usage events to the partner router set by {@link #setRouter}. */
public class RouterForJiaYin {

    private static final RouterForJiaYin INSTANCE = new RouterForJiaYin();

    private RouterForObnonia router;

    public static RouterForJiaYin getInstance() {
        return INSTANCE;
    }

    public void setRouter(RouterForObnonia router) {
        this.router = router;
    }

    public void sendEvent(String event) {
        sendEvent(event, null);
    }

    public void sendEvent(String event, String value) {
        if (router != null) {
            router.onEvent(event, value);
        }
    }

    public void reportEvent(String event) {
        sendEvent(event, null);
    }

    public void trackEvent(String event) {
        sendEvent(event, null);
    }
}
