/*
 * A ScrollView that reports every scroll offset change to an optional listener. It also passes
 * zero as the overscroll limits, so content cannot be dragged past its ends.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ExtendScrollview extends ScrollView {
	private ScrollViewListener scrollListener = null;

	public ExtendScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendScrollview(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The parent runs first, then the listener gets the new and old horizontal and vertical
		// offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, l, t, oldl, oldt);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
		// Both maximum overscroll distances are forced to 0 while all other arguments pass through
		// unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, 0, 0, isTouchEvent);
	}

	/**
	 * Passing null stops scroll reports.
	 */
	public void setScrollViewListener(ScrollViewListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollViewListener {
		void onScrolled(View scrollView, int l, int t, int oldl, int oldt);
	}
}
