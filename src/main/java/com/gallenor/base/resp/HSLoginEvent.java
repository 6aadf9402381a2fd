/*
 * Event class whose only method, isLoggedIn, throws NullPointerException when called.
 */
package com.gallenor.base.resp;

public class HSLoginEvent {
    public boolean isLoggedIn() {
        throw null;
    }
}
