package com.obnonia.hstrade.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.obnonia.hstrade.common.widget.HVListView;

/**
 * The HVListView of the newer query lists (StickyHeadViewNew, NewSigleLineHVScrollView).
 */
public class HVListViewNew extends HVListView {

    public HVListViewNew(Context context) {
        super(context);
    }

    public HVListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
