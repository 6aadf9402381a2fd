/*
 * A GridView that measures its height to fit every row.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容高度测量
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The AT_MOST bound of Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold,
		// so the grid reports the height of all rows.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
