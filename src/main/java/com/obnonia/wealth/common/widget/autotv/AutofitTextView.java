/*
 * Fits one line of text to the view's width. It measures the text with a copy of the view's paint,
 * starting from the size the view had when built, and steps down 1 px at a time until the text
 * fits or the minimum is reached. It refits when the text, the width or the minimum changes.
 */
package com.obnonia.wealth.common.widget.autotv;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its text size (down to the minimum, in sp) until the text fits the
 * view's width; prices and volumes in narrow columns use it.
 */
public class AutofitTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        // The ceiling is the text size at construction, from XML or the theme, and is not read
        // again later.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    public void setMinTextSize(int sp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        refit(getWidth());
    }

    private void refit(int width) {
        // Before layout getWidth() is 0, so nothing happens until onSizeChanged gives a real
        // width.
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // Trial sizes go on the copy, so only the final size touches the view.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText() == null ? "" : getText().toString();
        // For example, text 120 px wide at 40 px with 100 px available ends near 33 px. At the
        // minimum the loop stops even if the text still overflows.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size is already in pixels; the default sp unit would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width affects the fit, so a change in height alone is skipped.
        if (w != oldw) {
            refit(w);
        }
    }
}
