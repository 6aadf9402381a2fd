/*
 * Sizes a linear RecyclerView to its content when a dimension is wrap_content or unconstrained.
 * For each item, onMeasure has measureItem write a size, margins included, into measuredSize. It
 * then adds every item along the orientation axis and takes the cross-axis size from the first
 * item. Unlike the grid version, every item counts as its own row, and no hooks run before
 * setMeasuredDimension.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gallenor.base.logger.QlgLog;

/**
 * 允许RecyclerView的高度随自己的item数撑开的LinearLayoutManager
 */
public class FullLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "FullLinearLayoutManager";

    /**
     * Shared scratch array holding width then height, overwritten by each measureItem call.
     */
    private int[] measuredSize = new int[2];

    public FullLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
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
        // The item count is read on every iteration, so it reflects the adapter at each check.
        for (int i = 0; i < getItemCount(); i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Every item adds a full row. Four items measuring 80 plus 10 of margin give a
                // height of 360.
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED take the summed content, which
        // may exceed an AT_MOST bound.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                widthSize = width;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

                heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measureArray) {
        // There is no position check here, so any index still measures the view at position 0.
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
                int width = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                int height = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                measureArray[0] = width;
                measureArray[1] = height;
                // Recycling the view after measuring keeps it available to the normal layout pass.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Failures are logged at debug level. The loop then reuses the last values in
            // measuredSize.
            QlgLog.d(TAG, e.toString());
        }
    }
}
