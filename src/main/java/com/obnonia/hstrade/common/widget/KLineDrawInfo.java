/*
 * Mutable holder of a start index and an end index.
 */
package com.obnonia.hstrade.common.widget;

public class KLineDrawInfo {
    public int startIndex;
    public int endIndex;
}
