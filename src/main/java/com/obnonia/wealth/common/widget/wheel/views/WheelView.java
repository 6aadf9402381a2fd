/*
 * Draws a vertical picker from an AbstractWheelTextAdapter, with fixed 40dp rows and the current
 * item centred between two grey lines. Touch moves build up in dragOffset, which onDraw adds to
 * every row's position. On release the offset is rounded to whole rows, reset to zero and applied
 * through setCurrentItem, which clamps the index and calls each changing listener. The wheel
 * registers an observer on its adapter so a change there redraws it, and it caches item views by
 * row slot to hand back to the adapter for reuse.
 */
package com.obnonia.wealth.common.widget.wheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obnonia.wealth.common.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: visibleItems rows of the adapter's item views, the current item in the
 * middle between two lines. Dragging moves the items; on release the wheel settles on the item
 * nearest the middle and tells the changing listeners.
 */
public class WheelView extends View {

    private static final int ITEM_HEIGHT_DP = 40;

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Item views by row slot, where slot 0 is the topmost drawn row; each is handed back to the
     * adapter as convertView, and the list is cleared when the adapter changes since those views
     * came from the old one.
     */
    private final List<View> itemCache = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels the items are dragged from their resting place, positive downward; zero when not
     * dragging.
     */
    private float dragOffset;
    private float lastY;
    private boolean scrolling;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        itemCache.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (held within the items) and tells the listeners when the item changes. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items there is nothing to clamp to, so the call changes nothing
        // and does not redraw.
        if (count == 0) {
            return;
        }
        // Clamped into 0..count-1, so a drag past either end stops on the first or last item.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** A drag starts moving the items. */
    protected void onScrollingStarted() {
    }

    /** A drag ended and the wheel settled on its current item. */
    protected void onScrollingFinished() {
    }

    private int itemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for visibleItems rows plus padding, limited by the parent's spec; the width
        // is the default size the spec allows.
        int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int h = itemHeight();
        int width = getWidth();
        // Top of the current item's row: with a 600px view and 120px rows, (600-120)/2 = 240, plus
        // the drag offset.
        float centerTop = (getHeight() - h) / 2f + dragOffset;
        // One row more than half on each side: with visibleItems 5, half is 3 and rows
        // currentItem-3 to currentItem+3 (7 rows) are drawn, so a row is already drawn when a drag
        // brings it into view.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
            View cached = slot < itemCache.size() ? itemCache.get(slot) : null;
            View item = adapter.getItem(i, cached, null);
            if (item == null) {
                continue;
            }
            // Only a newly created view is stored; a reused one is already in its slot.
            if (cached == null) {
                while (itemCache.size() <= slot) {
                    itemCache.add(null);
                }
                itemCache.set(slot, item);
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            canvas.save();
            canvas.translate(0, centerTop + (i - currentItem) * h);
            item.draw(canvas);
            canvas.restore();
        }
        float top = (getHeight() - h) / 2f;
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + h, width, top + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    onScrollingStarted();
                }
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up moves to later items: with 120px rows, a drag of -130px gives
                // round(130/120) = 1 step, while a drag of +50px gives round(-0.42) = 0, so the
                // wheel stays on the same item.
                int steps = Math.round(-dragOffset / itemHeight());
                dragOffset = 0;
                setCurrentItem(currentItem + steps);
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    onScrollingFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
