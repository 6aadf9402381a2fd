package com.obnonia.wealth.common.widget.dslv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place. Its controller (the float view manager,
 * also its touch listener) follows the finger; on release the drop listener is told the row's
 * old and new position, and the owner moves the item in its data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DragSortController floatViewManager;
    private DropListener dropListener;
    private boolean dragEnabled = true;
    private Drawable rowBackground;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(DragSortController manager) {
        this.floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** Marks the dragged row while it moves, on the float view manager's background colour. */
    void showDragging(int position, boolean dragging) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            row.setAlpha(dragging ? 0.5f : 1f);
            if (dragging && floatViewManager != null) {
                rowBackground = row.getBackground();
                row.setBackgroundColor(floatViewManager.getBackgroundColor());
            } else if (!dragging && floatViewManager != null) {
                row.setBackground(rowBackground);
                rowBackground = null;
            }
        }
    }

    /** Ends a drag: a row moved to another place is reported to the drop listener. */
    void drop(int from, int to) {
        if (dropListener != null && from >= 0 && to >= 0 && from != to) {
            dropListener.drop(from, to);
        }
    }
}
