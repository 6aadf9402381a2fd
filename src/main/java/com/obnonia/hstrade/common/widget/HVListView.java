package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gallenor.trade.R;

/**
 * List whose rows scroll sideways together with a header row: a horizontal drag moves the header
 * (setHeadLinearLayout) and the R.id.ll_group part of every visible row by the same offset, within
 * the width set by setScrollWidth. Rows made later take the offset from getHeadScrollX.
 * touchState tells whether the current touch is a sideways drag; touchMode whether it was a click
 * or a long click, so row clicks can be ignored after a drag.
 */
public class HVListView extends ListView {

    public static final int TOUCH_STATE_NONE = 0;
    public static final int TOUCH_STATE_MOVE = 1;
    public static final int TOUCH_MODE_CLICK = 0;
    public static final int TOUCH_MODE_LONG_CLICK = 1;
    public static final int TOUCH_MODE_SCROLL = 2;

    public interface OnHVScrollListener {
        void onHVScroll(int scrollX);
    }

    public int touchState = TOUCH_STATE_NONE;
    public int touchMode = TOUCH_MODE_CLICK;

    private LinearLayout headLayout;
    private int scrollWidth;
    private float downX, downY, lastX;
    private final int touchSlop;
    private OnHVScrollListener hvScrollListener;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touchMode == TOUCH_MODE_CLICK) {
                touchMode = TOUCH_MODE_LONG_CLICK;
            }
        }
    };

    public HVListView(Context context) {
        this(context, null);
    }

    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadLinearLayout(LinearLayout headLayout) {
        this.headLayout = headLayout;
    }

    public void setScrollWidth(int scrollWidth) {
        this.scrollWidth = scrollWidth;
    }

    public void setOnHVScrollListener(OnHVScrollListener listener) {
        hvScrollListener = listener;
    }

    public int getHeadScrollX() {
        return headLayout == null ? 0 : headLayout.getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            begin(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                begin(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (touchState == TOUCH_STATE_NONE && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    touchState = TOUCH_STATE_MOVE;
                    touchMode = TOUCH_MODE_SCROLL;
                    removeCallbacks(longPress);
                }
                if (touchState == TOUCH_STATE_MOVE) {
                    scrollColumns((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (touchState == TOUCH_STATE_MOVE) {
                    // the drag is not a click: the list is told the touch was cancelled
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void begin(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_STATE_NONE;
        touchMode = TOUCH_MODE_CLICK;
        removeCallbacks(longPress);
        postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
    }

    private void scrollColumns(int dx) {
        if (headLayout == null) {
            return;
        }
        int max = Math.max(0, scrollWidth - headLayout.getWidth());
        int x = Math.max(0, Math.min(max, headLayout.getScrollX() + dx));
        headLayout.scrollTo(x, 0);
        for (int i = 0; i < getChildCount(); i++) {
            View group = getChildAt(i).findViewById(R.id.ll_group);
            if (group != null) {
                group.scrollTo(x, 0);
            }
        }
        if (hvScrollListener != null) {
            hvScrollListener.onHVScroll(x);
        }
    }
}
