package com.gallenor.base.utils;

import android.text.SpannableStringBuilder;

/** Builds styled text piece by piece: append the pieces, then create the text. */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanUtils append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
