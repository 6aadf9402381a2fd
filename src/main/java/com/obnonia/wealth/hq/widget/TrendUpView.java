package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The upper (price) pane of the trend chart. TrendGridChart draws its grid, reference line and
 * crosshair, and gives this pane alone the middle row line in the reference colour; the pane adds
 * no content of its own until the trend page feeds it data.
 */
public class TrendUpView extends TrendGridChart {

    public TrendUpView(Context context) {
        super(context);
    }

    public TrendUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawContent(Canvas canvas) {
    }
}
