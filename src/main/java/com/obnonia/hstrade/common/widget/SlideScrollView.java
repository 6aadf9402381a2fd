/*
 * A ScrollView that leaves horizontal drags to its children. It intercepts a touch stream only
 * when ScrollView's own logic would intercept it and the gesture detector reports a scroll whose
 * vertical step is larger than its horizontal one.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SlideScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public SlideScrollView(Context context){
        super(context);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public SlideScrollView(Context context,AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector sees only the events that ScrollView already
        // wants to intercept, and both checks must pass before the event is taken.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    // 只在纵向滑动距离大于横向时才拦截
    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
