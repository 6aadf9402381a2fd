/*
 * A white grid of seven columns that spans the parent's width, with left padding that centres the
 * columns.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * 日历的GridView
 */
class CalendarGridView extends GridView {
	private Context context;
	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(Color.parseColor("#ffffff"));
		// Integer division can leave up to six pixels unused; half of them go to the left padding.
		// For example, 1080 px gives columns of 154 px, 154 × 7 = 1078, and a padding of (1080 −
		// 1078) / 2 = 1.
		int width = context.getResources().getDisplayMetrics().widthPixels / 7;
		setPadding(
				(context.getResources().getDisplayMetrics().widthPixels - width * 7) / 2,
				0, 0, 0);
	}
}
