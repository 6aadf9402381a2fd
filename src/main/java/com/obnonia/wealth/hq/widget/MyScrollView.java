/*
 * Extends ScrollView only to pass each onScrollChanged on to one listener, after the base class
 * has handled it, with the new and old scroll positions.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll position change to its listener.
 */
public class MyScrollView extends ScrollView {

    /**
     * Holds at most one listener; a later set replaces it, and null stops the callbacks.
     */
    private onScrollListener listener;

    public interface onScrollListener {
        void onScroll(int newX, int newY, int oldX, int oldY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(onScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class's handling runs first, and the listener is told afterwards.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }
}
