/*
 * Supplies 42 day cells, six weeks, for one month's grid, starting on the Sunday one to seven days
 * before the 1st. The constructor builds the dates once from the given Calendar and moves that
 * Calendar while doing so. getView builds a new cell for every call, with the day number and a
 * CalendarUtil label. Today is styled gray, and dates listed in marked get a style chosen by their
 * position in that list.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历的GridViewAdapter
 */
class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's Calendar, and buildDays then mutates it:
	 * afterwards it points 42 days past the first cell.
	 */
	private Calendar calendar = Calendar.getInstance(); // 本月
	private Calendar selected = Calendar.getInstance();// 选择的日历
	private ArrayList<Date> days;
	private Calendar today = Calendar.getInstance(); // 今日
	/**
	 * Holds "yyyy-MM-dd" strings and may be null; an entry's index, from 0 to 2, decides the
	 * cell's colour and label.
	 */
	private List<String> marked;

	private Context context;

    public CalendarGridViewAdapter(Context context, Calendar monthCalendar,
                                   List<String> displayOnly) {
		this.calendar = monthCalendar;
		this.context = context;
		days = buildDays();
		marked = displayOnly;
	}
	
	/**
	 * Compares only the year, month and day of month, read through the Date getters in the default
	 * time zone, so the time of day is ignored.
	 */
	private Boolean isSameDay(Date date1,Date date2){
		if (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate()) {
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Collects 42 consecutive dates from the rewound start; each getTime call snapshots the
	 * current day before the Calendar advances.
	 */
	private ArrayList<Date> buildDays() {
		rewindToWeekStart();
		ArrayList<Date> days = new ArrayList<Date>();
		for (int i = 1; i <= 42; i++) {
			days.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = new LinearLayout(context);
		// The layout and the number TextView share this id, e.g. position 3 gives 0x00ff0003.
		int id = 0x00ff0000 + position;
		linearLayout.setId(id);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		Date date = (Date) getItem(position);
		linearLayout.setTag(date);
		Calendar thisMonth = Calendar.getInstance();
		thisMonth.setTime(date); // 通过getItem()方法得到每个item的日期

		TextView textView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText(String.valueOf(date.getDate()));
		textView.setId(id);
		linearLayout.addView(textView, params);

		TextView labelView = new TextView(context);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labelView.setGravity(Gravity.CENTER_HORIZONTAL);
		labelView.setTextSize(9);
		CalendarUtil dw = new CalendarUtil(thisMonth);
		labelView.setText(dw.toString());
		linearLayout.addView(labelView, labelParams);

		linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		// Today is styled first, so a matching marked entry below overrides both its colour and
		// its label.
		if (isSameDay(today.getTime(), date)) { // 今日
			linearLayout.setBackgroundColor(context.getResources().getColor(R.color.qlColorGray));
			labelView.setText("借出");
		}

		if (CalendarUtil.checkDates(date, today.getTime())
				&& !isSameDay(selected.getTime(), date)) {
			if (isSameDay(today.getTime(), date)) {
			}
		}

        if (marked != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            int index = 0;
            // index follows the list position, whether or not the entry matches; entries at index
            // 3 or later never change the cell, and if a date appears more than once the last
            // matching style wins.
            for (String day : marked) {
                String dayChange = df.format(date);
                if (dayChange.equals(day)) {
                    if (index == 0) {
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.qlColorGray));
                        labelView.setText("借出");
                    }
                    if (index == 1) {
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.qlColorBlueBG));
                        labelView.setText("可用");
                    }
                    if (index == 2) {
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.qlColorRedBGNew));
                        labelView.setText("可取");
                    }

                }
                index++;
            }
        }

		return linearLayout;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so dayOfWeek − 2 counts back to Monday,
	 * and Sunday wraps to 6. The extra −1 day lands on the Sunday. For example, a Wednesday 1st
	 * (4) steps back 2 days to Monday, then 1 day to Sunday. A Sunday 1st steps back 6 and then 1,
	 * which is 7 days earlier.
	 */
	private void rewindToWeekStart() {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int daysFromStartOfWeek = dayOfWeek - 2;
		if (daysFromStartOfWeek < 0) {
			daysFromStartOfWeek = 6;
		}
		calendar.add(Calendar.DAY_OF_WEEK, -daysFromStartOfWeek);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * Stores the caller's Calendar reference as it is; it neither rebuilds the days nor redraws
	 * the grid.
	 */
	public void setSelected(Calendar calendar) {
		selected = calendar;
	}
}
