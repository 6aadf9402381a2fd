/*
 * A ViewPager whose swipe paging can be turned off. When disabled, it neither intercepts nor
 * handles touches, so child views still get them.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class ForbiddenSlideViewpager extends ViewPager {

    /**
     * Swiping is enabled until setSlideEnabled(false) is called.
     */
    private boolean slideEnabled = true;

    public ForbiddenSlideViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbiddenSlideViewpager(Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Not intercepting leaves the touch stream with the child views, so a swipe never starts
        // paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false means the pager does not consume the gesture or scroll its pages.
        return false;
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }
}
