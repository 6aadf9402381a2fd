/*
 * Draws a tab strip as equal-width TextViews in a horizontal LinearLayout and paints the underline
 * itself in onDraw. The text colours and the line are independent: setSelected recolours the tabs
 * while setIndicatorPosition only moves the line, so callers keep them in step by calling both.
 * setTitles replaces all tabs and resets both to the first tab.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs with a line under the current one: setTitles makes the tabs, a tap reports
 * the tab's index, setSelected marks one and setIndicatorPosition moves the line (index plus
 * offset in tab widths).
 */
public class StockSubIndicator extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#FF5A5A");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener listener;
    private int tabCount;
    private float position;

    public StockSubIndicator(Context context) {
        this(context, null);
    }

    public StockSubIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the underline would never be
        // painted.
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        // Kept for onDraw, which divides the width by it.
        tabCount = titles.length;
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelected(0);
        setIndicatorPosition(0, 0.0F);
    }

    public void setSelected(int index) {
        // Every child is cast to TextView, which holds because setTitles adds only TextViews. An
        // index out of range leaves all tabs in the normal colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setIndicatorPosition(int index, float offset) {
        // A fractional position lets the line slide between tabs; index 1 with offset 0.5 gives
        // 1.5.
        position = index + offset;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs yet there is nothing to divide by.
        if (tabCount == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / tabCount;
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        // With 4 tabs on 400px, each tab is 100px wide. Position 1.5 draws the line from 150px to
        // 250px, 2dp tall along the bottom edge.
        float left = position * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }
}
