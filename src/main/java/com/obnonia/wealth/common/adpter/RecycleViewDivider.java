/*
 * getItemOffsets reserves dividerHeight pixels to the right of or below each item except the
 * adapter's last, and onDraw paints a rectangle into that gap for each attached child except the
 * last one on screen. The rectangle spans the parent's height or width inside its padding. The
 * colour is resolved once, in the constructor, so a later skin change does not recolour an
 * existing divider.
 */
package com.obnonia.wealth.common.adpter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * A divider between the items of a RecyclerView: a line of dividerHeight pixels in the skin's
 * colour for colorRes, after each item but the last. HORIZONTAL lists get vertical lines between
 * items, VERTICAL lists horizontal ones.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int colorRes) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // colorRes is a resource id; the paint stores the colour that the current skin gives for
        // it.
        paint.setColor(SkinManager.getInstance().getColor(colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count, so only the true last item gets an
        // empty rect; e.g. with 10 items, position 9.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only the first childCount - 1 attached children get a line; with one child or none, the
        // loop does not run.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts just past the child's right margin, inside the gap that
                // getItemOffsets reserved.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                // The line starts just below the child's bottom margin and is dividerHeight pixels
                // tall.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            }
        }
    }
}
