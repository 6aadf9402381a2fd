// Stand-in for the unserved Tencent GDT ad-action SDK: only the members this app calls.
package com.qq.gdt.action;

/** The channel an install came through. */
public enum ChannelType {
    CHANNEL_TENCENT
}
