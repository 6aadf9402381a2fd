package com.obnonia.tougu.common.utils;

import android.view.View;

/**
 * Told when a CountDownText or CountDownButton reaches zero; v is the view that counted.
 */
public interface OnCountdownEndListener {
    void onCountdownEnd(View v);
}
