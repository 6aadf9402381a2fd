package com.obnonia.tougu.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that counts down in whole seconds, shown as prefix + seconds left + suffix, e.g.
 * "跳过 5 s". At zero it shows the end text and tells the OnCountdownEndListener. The count
 * can be paused and resumed with the screen.
 */
public class CountDownText extends TextView {
    private static final long TICK = 1000;

    private long count = 60 * TICK;
    private long remaining;
    private boolean running;
    private String prefix = "";
    private String suffix = "";
    private String endText = "";
    private OnCountdownEndListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= TICK;
            if (remaining <= 0) {
                onCountdownFinished();
            } else {
                showRemaining();
                postDelayed(this, TICK);
            }
        }
    };

    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Length of the count in milliseconds (60 s unless set). */
    public void setCount(long millis) {
        count = millis;
    }

    public void setTimerText(String prefix, String suffix, String endText) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.endText = endText;
        if (running) {
            showRemaining();
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    /** Starts the count from the full length, also when a count is under way. */
    public void startCountdown() {
        removeCallbacks(tick);
        remaining = count;
        running = true;
        showRemaining();
        postDelayed(tick, TICK);
    }

    public void pauseCountdown() {
        removeCallbacks(tick);
    }

    /** Goes on with a paused count; does nothing when no count is under way. */
    public void resumeCountdown() {
        if (running) {
            removeCallbacks(tick);
            postDelayed(tick, TICK);
        }
    }

    protected void onCountdownFinished() {
        running = false;
        setText(endText);
        if (listener != null) {
            listener.onCountdownEnd(this);
        }
    }

    private void showRemaining() {
        setText(prefix + (remaining + TICK - 1) / TICK + suffix);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
