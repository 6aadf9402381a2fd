package com.obnonia.hstrade.common.widget.autotv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trade screens' name for the one-line text that shrinks until it fits: the quotes module's
 * AutofitTextView.
 */
public class AutofitTextView extends com.obnonia.wealth.common.widget.autotv.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
