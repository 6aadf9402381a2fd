/*
 * Sizes a grid RecyclerView to its content when a dimension is wrap_content or unconstrained. For
 * each adapter item, onMeasure has measureItem fill the shared measuredSize array. Each row adds
 * once to the scroll axis, and the first item sets the cross axis. The two hooks then receive the
 * final sizes, and setMeasuredDimension applies them.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gallenor.base.logger.QlgLog;

/**
 * 允许RecyclerView的高度随自己的item数撑开的GridLayoutManager
 */
public class FullGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "FullGridLayoutManager";

    /**
     * Width at index 0 and height at index 1, margins included, reused for every item; if a
     * measurement throws, the previous values stay.
     */
    private int[] measuredSize = new int[2];

    /**
     * This is the signature RecyclerView uses for a layout manager named in XML, so span count and
     * orientation come from those attributes.
     */
    public FullGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                // Only items 0, span, 2*span… start a new column, so each column adds one item
                // width.
                if (i % span == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // With span 3, 7 items and a row height of 50, rows start at i = 0, 3 and 6,
                // giving a height of 150.
                if (i % span == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED take the summed content size,
        // even above an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY: // 具体的值和match_parent
                break;
            case View.MeasureSpec.AT_MOST:// wrap_content
            case View.MeasureSpec.UNSPECIFIED:// 父容器不对view有限制
                widthSize = width;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                heightSize = height;
        }
        // Subclasses overriding these hooks see the final sizes, height first, before they are
        // applied.
        onMeasuredHeight(heightSize);
        onMeasuredWidth(widthSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void onMeasuredHeight(int heightSize) {

    }

    public void onMeasuredWidth(int widthSize) {

    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                             int heightSpec, int[] measureArray) {
        if (position < getItemCount()) {
            try {
                // 始终以第一个item的尺寸为准
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are counted so the sums match the space each item occupies in
                    // layout.
                    int width = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    int height = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    measureArray[0] = width;
                    measureArray[1] = height;
                    // Returns the measuring view to the recycler's pool for reuse by the layout
                    // pass.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // A ClassCastException from foreign layout params, or a recycler error, is logged
                // and swallowed, leaving measuredSize unchanged.
                QlgLog.d(TAG, e.toString());
            }
        }
    }


}
