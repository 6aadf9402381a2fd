package com.obnonia.wealth.hq.chart.indic;

/**
 * How one indicator line is drawn: its colour (colorValue keeps the colour resource or raw
 * value it came from) and its stroke width.
 */
public class LINE_INFO {
    public int color;
    public int colorValue;
    public float lineWidth;
    public float width;
}
