/*
 * A long press sets the repeating flag and posts a runnable to a main-thread handler. The runnable
 * calls the listener and reposts itself every REPEAT_INTERVAL ms. Lifting or cancelling the touch
 * clears the flag and removes the pending post.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An image button that, held down, repeats its action every 100 ms (zoom and move of the K-line)
 * until released.
 */
public class LongClickImageView extends ImageView {
    private static final long REPEAT_INTERVAL = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LongClickRepeatListener repeatListener;
    private boolean repeating = false;

    public interface LongClickRepeatListener {
        void onRepeat(View v);
    }

    /**
     * Each run checks the flag first, so a run already dequeued when the finger lifts does nothing
     * and ends the chain.
     */
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (repeating && repeatListener != null) {
                repeatListener.onRepeat(LongClickImageView.this);
                handler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public LongClickImageView(Context context) {
        super(context);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press is not consumed, and no repeat starts.
                if (repeatListener == null) {
                    return false;
                }
                repeating = true;
                // The first call comes at once. For example, holding 350 ms past the long press
                // gives calls at 0, 100, 200 and 300 ms, four in all.
                handler.post(repeat);
                return true;
            }
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener) {
        this.repeatListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // CANCEL matters as much as UP: a parent that takes over the gesture sends only CANCEL,
        // and the runnable would otherwise keep reposting.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            repeating = false;
            handler.removeCallbacks(repeat);
        }
        // The event still reaches ImageView, which is what detects the long press and clicks.
        return super.onTouchEvent(event);
    }
}
