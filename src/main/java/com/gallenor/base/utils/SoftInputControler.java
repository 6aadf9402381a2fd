package com.gallenor.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the system soft keyboard opens and closes, from the height the window keeps
 * visible: more than a quarter of the screen hidden counts as the keyboard being shown. Add
 * getGlobalLayoutListener() to the decor view's ViewTreeObserver.
 */
public class SoftInputControler {

    public interface SoftInputListener {
        void onSoftInputShow();

        void onSoftInputHide();
    }

    private final Activity activity;
    private final SoftInputListener listener;
    private boolean shown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public SoftInputControler(Activity activity, SoftInputListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return layoutListener;
    }

    public boolean isShown() {
        return shown;
    }

    private void check() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        if (screenHeight <= 0) {
            return;
        }
        boolean nowShown = screenHeight - visible.bottom > screenHeight / 4;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (listener == null) {
            return;
        }
        if (nowShown) {
            listener.onSoftInputShow();
        } else {
            listener.onSoftInputHide();
        }
    }
}
