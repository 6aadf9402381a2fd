/*
 * Builds a vertical layout whose header collapses before the content list scrolls. The layout
 * scrolls itself between 0 and the header's height, then hands the gesture to the bottom list.
 * onFinishInflate finds the header, the indicator strip and the bottom SigleLineHVScrollView by
 * id, and onMeasure sizes the bottom view to fill the height under the indicator.
 * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent share lastY, headerScrolled and
 * dispatchedToChild. scrollTo clamps every position and recomputes headerScrolled, and flings run
 * through the OverScroller and computeScroll.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.gallenor.trade.R;

/**
 * StickNavLayout  粘性布局
 */

public class StickNavLayout extends LinearLayout {

	/**
	 * Content height in pixels, set by setContentHeight; scrollTo compares it with viewHeight to
	 * cap the scroll.
	 */
	int contentHeight = 0;
    int touchSlop,minFlingVelocity,maxFlingVelocity;
    LinearLayout topView;
    LinearLayout indicatorView;
    SigleLineHVScrollView bottomView;
    int headerHeight;
    int lastY;
    VelocityTracker velocityTracker;
    OverScroller scroller;
    int viewHeight = 0;
    boolean headerScrolled = false;  //顶部是否已完全收起
    /**
     * Set once a pull-down on the collapsed header has been re-dispatched, so dispatchTouchEvent
     * does this once per gesture; onTouchEvent clears it when the header collapses again.
     */
    boolean dispatchedToChild = false;
    /**
     * When true, the next scrollTo skips all clamping, then resets this flag and marks the header
     * as not collapsed.
     */
    boolean skipClamp = false;
    Context context;

    public StickNavLayout(Context context) {
        this(context,null);
    }
    public StickNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
    }
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    @Override
    public void computeScroll() {
        super.computeScroll();

        // While a fling runs, each frame passes the scroller's current Y through scrollTo, so the
        // fling is clamped like a drag; invalidate schedules the next frame.
        if (scroller.computeScrollOffset()) {
            //如果返回true，说明动画还没有结束
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
    /**
     * 处理事件冲突,下滑时没有滑动到顶部时，手指滑动过快先滑动scrollview的处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int y = (int) ev.getY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastY;
                final SigleLineHVScrollView scrollView = bottomView;
                View child = scrollView.getChildViewAt(scrollView.getFirstVisiblePosition());
                // The header is collapsed, the finger moves down and the list's first child sits
                // at the very top, so the list cannot scroll further; the gesture is restarted so
                // this layout can intercept it and expand the header.
                if (headerScrolled && dy > 0 && child !=null && scrollView.getFirstVisiblePosition() == 0
                        && child.getTop() == 0 && !dispatchedToChild) {
                    dispatchedToChild = true;
                    ev.setAction(MotionEvent.ACTION_CANCEL);//如果不取消父类的处理事件，不能滑动 问题
                    // The copy is taken after the action became CANCEL. It is turned into a DOWN
                    // so a fresh gesture starts at the same point, and it is recycled after use.
                    MotionEvent downEvent = MotionEvent.obtain(ev);
                    dispatchTouchEvent(ev);
                    downEvent.setAction(MotionEvent.ACTION_DOWN);
                    boolean handled = dispatchTouchEvent(downEvent);
                    downEvent.recycle();
                    return handled;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    public int getState(){
        int ret = -1;
        if (getScrollY() == 0) {
            ret = 1;
        }
        if (getScrollY() < headerHeight) {
            ret = 2;
        }
        // 3 means the scroll has reached headerHeight. The checks run in order and each later
        // match overwrites ret.
        if (getScrollY() >= headerHeight) {
            ret = 3;
        }
        return ret;
    }
    /**
     * 按行数设置内容高度，每行 50dp
     * @param heightPixel 行数
     */
    public void setContentHeight(int heightPixel) {
        // Example: 10 rows at density 2.0 gives 10 × 100 = 1000 px.
        this.contentHeight = heightPixel * dpToPx(context,50);
    }
    @Override
	protected void onFinishInflate() {
        super.onFinishInflate();
        // If an id is missing, the field stays null and onMeasure or the touch code throws on
        // first use.
        topView = (LinearLayout) findViewById(R.id.id_topview);
        indicatorView = (LinearLayout) findViewById(R.id.id_indicatorview);
        bottomView = (SigleLineHVScrollView) findViewById(R.id.id_bottomview);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within touchSlop are left to the children, and lastY advances only once
                // the slop is exceeded.
                if (Math.abs(y - lastY) > touchSlop) {
                    final SigleLineHVScrollView scrollView = bottomView;
                    View child = scrollView.getChildViewAt(scrollView.getFirstVisiblePosition());
                    // Intercepts while the header is still visible, or when it is collapsed and
                    // the user pulls down with the list's first child flush at the top; returning
                    // true routes the rest of the gesture to onTouchEvent.
                    if (!headerScrolled || (headerScrolled && y - lastY > 0
                                && child != null && scrollView.getFirstVisiblePosition() == 0
                                && child.getTop() == 0)) {

                        ensureVelocityTracker();
                        velocityTracker.addMovement(ev);
                        lastY = y;
                        return true;
                    }
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure because scrollTo and fling use headerHeight as the fully
        // collapsed offset.
        headerHeight = topView.getMeasuredHeight();
        // Once the header has scrolled off, the indicator plus the bottom view exactly fill this
        // layout's height.
        bottomView.getLayoutParams().height = getMeasuredHeight() - indicatorView.getMeasuredHeight();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        headerHeight = topView.getMeasuredHeight();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is recorded, DOWN included, so the tracker holds the whole gesture when UP
        // computes the velocity.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastY;
                // A finger moving up gives a negative dy and a positive scroll, which collapses
                // the header; scrollTo clamps the result.
                scrollBy(0, -dy);
                if (getScrollY() == headerHeight && y - lastY < 0) { //顶部已完全收起且继续上滑时,重新分发事件交给子视图
                    // The same event object is re-sent as a DOWN so the child starts its own
                    // gesture, and dispatchedToChild is cleared so a later pull-down can restart
                    // again.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                    dispatchedToChild = false;
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A unit of 1000 gives pixels per second, capped at maxFlingVelocity; swipes no
                // faster than minFlingVelocity end without a fling.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();

                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity);
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (skipClamp) {
            super.scrollTo(x, y);
            skipClamp = false;
            headerScrolled = false;
            return;
        }
        // Clamps in order: no negative scroll, then the content limits, and last never beyond
        // headerHeight. Example: headerHeight 300 and y 450 ends at 300.
        if (y < 0) {
            y = 0;
        }
        if (contentHeight < viewHeight) {
            y = 0;
        }
        //当不足一屏时防止滑出
        if (y > contentHeight - viewHeight && contentHeight - viewHeight > 0) {
            y = contentHeight - viewHeight;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Recomputed after every clamped scroll, so it is true exactly when the scroll offset
        // equals headerHeight.
        headerScrolled = getScrollY() == headerHeight;
    }

    private void fling(int velocityY) {
        // The velocity is negated because an upward swipe has a negative Y velocity but must
        // increase scrollY; the 0..headerHeight range keeps the fling within the header. Example:
        // -3000 px/s flings toward the collapsed offset.
        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, headerHeight);
        invalidate();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 根据屏幕密度将 dp 转换为 px
     */
    public static int dpToPx(Context context,final float dip) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 → 5, where a plain cast would give 4.
        return (int)(dip * scale+ 0.5f);
    }
}
