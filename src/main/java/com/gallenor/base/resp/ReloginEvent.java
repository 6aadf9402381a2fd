/*
 * Event with a public, mutable needRelogin flag; the constructor overrides its false default.
 */
package com.gallenor.base.resp;

public class ReloginEvent {

    public boolean needRelogin = false;

    public ReloginEvent(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }
}
