package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Drawing context passed to indicator strategies. Fields are read directly and default to zero or
 * null.
 */
public class CanvasParams {
    public int width;
    public int height;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int gridCount;
    public int pointCount;
    public Bitmap cacheBitmap;
    public Paint paint;
    public Bitmap bufferBitmap;
    /** Colours of rising and falling values. */
    public int riseColor;
    public int fallColor;
    /** Marks drawn at the top and at the bottom of a signal column. */
    public Bitmap topMarkBitmap;
    public Bitmap bottomMarkBitmap;
}
