package com.gallenor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/** Icons beside a TextView's text (sort arrows, flags), given as drawable ids; 0 is no icon. */
public class DrawableUtils {

    /** Sets the left, top, right and bottom icons of textView at their own size. */
    public static void setDrawables(Context context, TextView textView, int left, int top, int right, int bottom) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(load(context, left), load(context, top),
                load(context, right), load(context, bottom));
    }

    /** Sets one icon right of the text (the sort state of a column header). */
    public static void setDrawable(Context context, TextView textView, int right) {
        setDrawables(context, textView, 0, 0, right, 0);
    }

    private static Drawable load(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
