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
    public int gridCount;
    public int pointCount;
    public Bitmap cacheBitmap;
    public Paint paint;
    public Bitmap bufferBitmap;
}
