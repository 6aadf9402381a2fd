/*
 * Adapts the base wheel to this package's listener types: changing listeners are wrapped so they
 * receive this WheelView, and scrolling listeners are kept here and called from the base class's
 * scroll start and finish hooks.
 */
package com.obnonia.hstrade.common.widget.wheel.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade screens' wheel: the quotes module's WheelView, with this package's listener types and
 * the scrolling listeners told when a drag starts and ends.
 */
public class WheelView extends com.obnonia.wealth.common.widget.wheel.views.WheelView {
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // The lambda passes this rather than the base's wheel argument, so listeners get the
        // subclass type.
        super.addChangingListener((wheel, oldValue, newValue) -> listener.onChanged(this, oldValue, newValue));
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onScrollingStarted() {
        // Iterating a copy lets a listener add listeners during the callback without disturbing
        // this loop.
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollingFinished() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }
}
