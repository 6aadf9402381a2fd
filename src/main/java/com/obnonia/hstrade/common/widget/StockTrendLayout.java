/*
 * A TrendLayout that hides its popup info panel and landscape switch when built. It intercepts
 * every touch event, so child views never receive touches and this layout handles them itself.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @describe 趋势图组合控件
 */
public class StockTrendLayout extends TrendLayout {


    public StockTrendLayout(Context context) {

        super(context);
        clearPopText();
    }

    private void clearPopText() {
        mLlPopInfo.setVisibility(View.GONE);
        setSwtichLandVisibility(false);
    }

    public StockTrendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPopText();
    }

    /**
     * Always returning true sends the whole gesture to this layout's own `onTouchEvent`.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return true;
    }
}
