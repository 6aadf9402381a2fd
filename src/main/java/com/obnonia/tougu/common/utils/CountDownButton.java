package com.obnonia.tougu.common.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button for "get verification code": a CountDownText in button style that stays disabled while
 * it counts, so the code cannot be asked for again before the count ends.
 */
public class CountDownButton extends CountDownText {

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
    }

    @Override
    public void startCountdown() {
        setEnabled(false);
        super.startCountdown();
    }

    @Override
    protected void onCountdownFinished() {
        setEnabled(true);
        super.onCountdownFinished();
    }
}
