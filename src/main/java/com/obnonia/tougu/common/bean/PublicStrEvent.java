/*
 * Immutable carrier of one boolean; it is set only in the constructor, and no setter exists.
 */
package com.obnonia.tougu.common.bean;

public class PublicStrEvent {
    private boolean publicStr;

    public PublicStrEvent(boolean publicStr) {
        this.publicStr = publicStr;
    }

    public boolean getPublicStr() {
        return publicStr;
    }

}
