/*
 * Plain data holder with three byte fields, a flag and an int.
 */
package com.obnonia.wealth.hq.bean;

public class Hq04Bean {
    public byte category;
    public byte subtype;
    public byte status;
    public boolean enabled;
    public int value;
}
