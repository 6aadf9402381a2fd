package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obnonia.wealth.hq.widget.SyncHVListView;

/**
 * The market ranking list (沪深, 沪深港通): a SyncHVListView whose rows can also be given as a
 * whole list, and cleared when the market changes.
 */
public class HVScrollView extends SyncHVListView {

    public HVScrollView(Context context) {
        super(context);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the rows of the previous market before the next one is asked for. */
    public void clearData() {
        resetList();
    }
}
