package com.obnonia.wealth.common.widget.dslv;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Starts, follows and ends the drags of a DragSortListView. With drag init mode ON_DOWN (0) a
 * press on a row's drag handle starts the drag; the row under the finger on release is where the
 * dragged row goes. Sorting can be turned off. Remove mode 0 (the only one the screens set)
 * removes no row by dragging.
 */
public class DragSortController implements View.OnTouchListener {

    public static final int ON_DOWN = 0;

    private final DragSortListView listView;
    private int dragHandleId;
    private boolean sortEnabled = true;
    private int removeMode;
    private int dragInitMode = ON_DOWN;
    private int dragFrom = AdapterView.INVALID_POSITION;
    private int backgroundColor = Color.BLACK;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    public void setDragHandleId(int id) {
        this.dragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        this.sortEnabled = enabled;
    }

    public void setRemoveMode(int mode) {
        this.removeMode = mode;
    }

    public void setDragInitMode(int mode) {
        this.dragInitMode = mode;
    }

    /** The background of a row while it is dragged. */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!sortEnabled || !listView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = AdapterView.INVALID_POSITION;
                int position = listView.pointToPosition(x, y);
                if (dragInitMode == ON_DOWN && position != AdapterView.INVALID_POSITION && onHandle(position, x, y)) {
                    dragFrom = position;
                    listView.showDragging(position, true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragFrom == AdapterView.INVALID_POSITION) {
                    return false;
                }
                int from = dragFrom;
                dragFrom = AdapterView.INVALID_POSITION;
                listView.showDragging(from, false);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int to = listView.pointToPosition(x, y);
                    if (to == AdapterView.INVALID_POSITION) {
                        // Above the first or below the last row: the nearest end.
                        to = y < 0 ? listView.getFirstVisiblePosition() : listView.getLastVisiblePosition();
                    }
                    to = Math.max(Math.min(to, listView.getCount() - listView.getFooterViewsCount() - 1), listView.getHeaderViewsCount());
                    listView.drop(from - listView.getHeaderViewsCount(), to - listView.getHeaderViewsCount());
                }
                return true;
            default:
                return false;
        }
    }

    /** Whether (x, y) lies on the drag handle of the row at position; rows without one drag anywhere. */
    private boolean onHandle(int position, int x, int y) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = dragHandleId == 0 ? null : row.findViewById(dragHandleId);
        if (handle == null) {
            return true;
        }
        Rect rect = new Rect();
        handle.getHitRect(rect);
        int left = row.getLeft(), top = row.getTop();
        View parent = (View) handle.getParent();
        while (parent != null && parent != row) {
            left += parent.getLeft();
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        rect.offset(left, top);
        return rect.contains(x, y);
    }
}
