/*
 * An abstract layout that turns two-finger pinches into zoomIn and zoomOut calls, and
 * KLineMoveEvent bus events into moveForward and moveBackward calls. dispatchTouchEvent records
 * the distance between the fingers when the second pointer goes down and compares it on each
 * two-finger move. onInterceptTouchEvent takes gestures with exactly two pointers away from the
 * children. Subclasses must call registerEventBus to receive move events and unregisterEventBus to
 * stop them.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obnonia.wealth.hq.event.KLineMoveEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ZoomLinearLayout extends LinearLayout {
    private static final String TAG = ZoomLinearLayout.class.getSimpleName();

    /**
     * 记录手指间的距离
     */
    private double lastSpan = 0.0;


    public ZoomLinearLayout(Context context) {
        this(context, null);
    }

    public ZoomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerEventBus() {
        // Checking isRegistered first makes repeated register or unregister calls harmless;
        // EventBus throws if an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 计算两个手指间的距离
        int pointCount = ev.getPointerCount();
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == pointCount) {
            // Coordinates are cut to int before the difference is taken.
            double x = (int) ev.getX(0) - (int) ev.getX(1);
            double y = (int) ev.getY(0) - (int) ev.getY(1);
            lastSpan = Math.sqrt(x * x + y * y);
        } else if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == pointCount) {
            double x = (int) ev.getX(0) - (int) ev.getX(1);
            double y = (int) ev.getY(0) - (int) ev.getY(1);
            double curSpan = Math.sqrt(x * x + y * y);
            // Example: with lastSpan 100, a curSpan of 110 calls zoomIn and sets lastSpan to 110.
            // A curSpan of 105 does nothing and keeps 100, so slow drift adds up until it passes
            // 8.
            if (curSpan - lastSpan > 8) {
                // 放大
                QlgLog.debug(TAG, "放大");
                zoomIn();
                lastSpan = curSpan;
            } else if (lastSpan - curSpan > 8) {
                // 缩小
                QlgLog.debug(TAG, "缩小");
                zoomOut();
                lastSpan = curSpan;
            }
        }
        // The event always goes on to normal dispatch, so the children still receive it unless it
        // is intercepted.
        return super.dispatchTouchEvent(ev);
    }

    public abstract void zoomIn();
    public abstract void zoomOut();

    /**
     * 前移
     */
    public abstract void moveForward(float x);

    /**
     * 后移
     */
    public abstract void moveBackward(float x);

    /**
     * MAIN delivery lets subclasses update views in moveForward and moveBackward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KLineMoveEvent event) {
        if (event == null) {
            return;
        }
        if (event.forward) {
            moveForward(event.offset);
        } else {
            moveBackward(event.offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int index = ev.getPointerCount();
        // With exactly two pointers this layout intercepts, so a pinch does not reach the
        // children; any other pointer count uses the default.
        return index != 2 ? super.onInterceptTouchEvent(ev) : true;
    }
}
