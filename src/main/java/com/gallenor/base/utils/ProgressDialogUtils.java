/*
 * Builds its whole layout in code: a dark, translucent vertical box holding a spinner and, when
 * text is given, a white label under it.
 */
package com.gallenor.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "working" dialog: a spinner and a line of text, not cancelable by touching outside. */
public class ProgressDialogUtils extends Dialog {

    public ProgressDialogUtils(Context context, String text) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 16);
        box.setPadding(pad, pad, pad, pad);
        // ARGB 0xCC000000 is black at about 80% opacity.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        // Null or empty text leaves out the label, so only the spinner shows.
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            // Half the box padding separates the label from the spinner.
            label.setPadding(0, pad / 2, 0, 0);
            box.addView(label);
        }
        setContentView(box);
        setCanceledOnTouchOutside(false);
        // getWindow() may be null; a transparent window background leaves only the dark box
        // visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
