// Stand-in for the unserved qlindex indicator library (com.internet.obnonia.qlindex): only the
// members this app reads and writes.
package com.internet.obnonia.qlindex;

/**
 * One computed indicator: {@code data[line][bar]} for every bar of the input, the window of bars
 * on screen ({@code startIndex}, {@code drawCount}) and the value range of that window. Bars
 * before an indicator has enough history hold 0.
 */
public class qlHJJTInfo {

    /** The indicator's lines, each with one value per bar. */
    public double[][] data;
    /** Number of lines in {@link #data}. */
    public int lineCount;
    /** Number of bars in the input. */
    public int totalCount;
    /** First bar on screen. */
    public int startIndex;
    /** Number of bars on screen. */
    public int drawCount;
    /** Largest and smallest value of all lines over the bars on screen. */
    public double maxValue;
    public double minValue;
    /** Data version the caller stamps on the result to know when to compute again. */
    public long dataVersion;
}
