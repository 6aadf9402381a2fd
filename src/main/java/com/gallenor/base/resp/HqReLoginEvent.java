/*
 * Event carrying a public, mutable reason string that is set at construction.
 */
package com.gallenor.base.resp;

public class HqReLoginEvent {
    public String reason;

    public HqReLoginEvent(String reason) {
        this.reason = reason;
    }
}
