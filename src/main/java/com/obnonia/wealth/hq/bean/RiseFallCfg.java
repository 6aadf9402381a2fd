/*
 * Plain holder of two byte colour codes, an int array of levels and a limit.
 */
package com.obnonia.wealth.hq.bean;

public class RiseFallCfg {
    public byte upColor;
    public byte downColor;
    public int[] levels;
    public int limit;
}
