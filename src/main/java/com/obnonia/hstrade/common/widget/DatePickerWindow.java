/*
 * A bottom popup with year, month and day wheels for picking a date from 1970 up to today. Each
 * wheel stores an index: year is index + 1970, month and day are index + 1. The constructor
 * records today's date and builds the wheels around the given date. onScrollingFinished narrows
 * the month and day ranges after the year or month wheel stops, keeping the latest choice at
 * today. onChanged keeps each adapter's index in step with its wheel, and the select button
 * reports the date to the listener and closes the popup.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.hstrade.common.widget.wheel.adapters.NumericWheelAdapter;
import com.obnonia.hstrade.common.widget.wheel.views.OnWheelChangedListener;
import com.obnonia.hstrade.common.widget.wheel.views.OnWheelScrollListener;
import com.obnonia.hstrade.common.widget.wheel.views.WheelView;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.Calendar;

public class DatePickerWindow extends PopupWindow implements View.OnClickListener, OnWheelScrollListener,OnWheelChangedListener{

	private WheelView yearWheel, monthWheel, dayWheel;

	private DateAdapter yearAdapter;
	private DateAdapter dayAdapter;
	private DateAdapter monthAdapter;

	private Context context;

	private OnSelectDateListener dateSelectListener;

	/**
	 * Today's date, with the month converted to 1 to 12.
	 */
	private int currentYear,currentMonth,currentDay;

	/**
	 * The initial selection: an absolute year, and a month and day counted from 1.
	 */
	private int selectedYear,selectedMonth,selectedDay;
	
	public DatePickerWindow(Context context,int year,int month,int day,OnSelectDateListener dateSelectListener) {
		this.context = context;
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
		this.dateSelectListener = dateSelectListener;


		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the month wheel's values.
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		// The content view must be built after the today fields are set, because the month and day
		// ranges depend on them.
		setContentView(createContentView());

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// An opaque grey background behind the wheels.
		this.setBackgroundDrawable(new ColorDrawable(0xff888888));
        this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.update();
	}
	
	
	private View createContentView() {
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ql_view_date_picker, null);
		v.findViewById(R.id.btn_select).setOnClickListener(this);
		yearWheel = (WheelView) v.findViewById(R.id.wh_year);
		// The year wheel covers 1970 to currentYear, so a year 5 after 1970 sits at index 5.
		yearAdapter = new DateAdapter(context,selectedYear-1970, 16, 20, 1970, currentYear);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setVisibleItems(3);
		yearWheel.setCurrentItem(selectedYear-1970);
		yearWheel.addScrollingListener(this);
		yearWheel.addChangingListener(this);
		
		monthWheel = (WheelView) v.findViewById(R.id.wh_month);
		// The month range ends at 12 for past years and at the current month for this year; "%02d"
		// shows 3 as 03.
		monthAdapter = new DateAdapter(context,selectedMonth-1, 16, 20, 1, getMaxMonth(selectedYear,currentYear), "%02d");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setVisibleItems(3);
		monthWheel.setCurrentItem(selectedMonth-1);
		monthWheel.addChangingListener(this);
		monthWheel.addScrollingListener(this);
		dayWheel = (WheelView) v.findViewById(R.id.wh_day);
		// getMaxDay caps the day range at today's day when the selected month is the current one.
		dayAdapter = new DateAdapter(context,selectedDay-1, 16, 20, 1, getMaxDay(selectedYear,selectedMonth,currentYear,currentMonth), "%02d");
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setVisibleItems(3);
		dayWheel.setCurrentItem(selectedDay-1);
		// The day wheel gets only a change listener, because a finished day scroll never affects
		// the other wheels.
		dayWheel.addChangingListener(this);
		
		return v;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Values are read once at the start; the branches below use these even after moving a
		// wheel.
		int year = yearWheel.getCurrentItem() + 1970;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		if(wheel==yearWheel){
			if(year<currentYear){
				
				// For a past year all 12 months become available and the month position is kept.
				monthAdapter.setMaxValue(12);
                monthAdapter.setMinValue(1);
                monthAdapter.notifyDataChanged();
				monthWheel.setCurrentItem(monthWheel.getCurrentItem());
				monthAdapter.setCurrentIndex(monthWheel.getCurrentItem());
			}
			else if(year==currentYear){
				
				// For the current year months stop at today's month, and a later month is pulled
				// back: with today in month 5 and the wheel on 9, it moves to index 4.
				monthAdapter.setMaxValue(currentMonth);
                monthAdapter.setMinValue(1);
                monthAdapter.notifyDataChanged();
				if(month>currentMonth){
					monthWheel.setCurrentItem(currentMonth-1);
					monthAdapter.setCurrentIndex(currentMonth-1);
				}else{
					monthWheel.setCurrentItem(monthWheel.getCurrentItem());
					monthAdapter.setCurrentIndex(monthWheel.getCurrentItem());
				}
			}
			
			// The day range is recomputed for the chosen year and month, and a day beyond the new
			// maximum is moved to the last allowed day.
			dayAdapter.setMaxValue(getMaxDay(year,month,currentYear,currentMonth));
            dayAdapter.setMinValue(1);
            dayAdapter.notifyDataChanged();
			if(day>getMaxDay(year,month,currentYear,currentMonth)){
				dayWheel.setCurrentItem(getMaxDay(year,month,currentYear,currentMonth)-1);
				dayAdapter.setCurrentIndex(getMaxDay(year,month,currentYear,currentMonth)-1);
			}else{
				dayWheel.setCurrentItem(dayWheel.getCurrentItem());
				dayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
			}
		}else if(wheel==monthWheel){
			// A month before the current one, or any month of a past year, offers its full length,
			// for example 29 for month 2 of a leap year.
			if(year<currentYear || month<currentMonth){
				
				dayAdapter.setMaxValue(getDaysInMonth(year,month));
                dayAdapter.setMinValue(1);
                dayAdapter.notifyDataChanged();
				if(day>getMaxDay(year,month,currentYear,currentMonth)){
					dayWheel.setCurrentItem(getMaxDay(year,month,currentYear,currentMonth)-1);
					dayAdapter.setCurrentIndex(getMaxDay(year,month,currentYear,currentMonth)-1);
				}else{
					dayWheel.setCurrentItem(dayWheel.getCurrentItem());
					dayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
				}
			}else if(month==currentMonth){
				
				// The current month of the current year stops at today's day.
				dayAdapter.setMaxValue(getMaxDay(year,month,currentYear,currentMonth));
                dayAdapter.setMinValue(1);
                dayAdapter.notifyDataChanged();
				if(day>getMaxDay(year,month,currentYear,currentMonth)){
					dayWheel.setCurrentItem(getMaxDay(year,month,currentYear,currentMonth)-1);
					dayAdapter.setCurrentIndex(getMaxDay(year,month,currentYear,currentMonth)-1);
				}else{
					dayWheel.setCurrentItem(dayWheel.getCurrentItem());
					dayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
		
				}
			}
		}
		
		
		
	}

	@Override
	public void onClick(View v) {
		// Wheel indexes are turned back into a real year, month and day before reporting.
		if (v.getId() == R.id.btn_select) {
			if (dateSelectListener != null) {
				dateSelectListener.onDateSelected(
						yearWheel.getCurrentItem() + 1970,
						monthWheel.getCurrentItem() + 1,
						dayWheel.getCurrentItem() + 1);
			}
		}
		// Every click routed here closes the popup, whether or not a listener is set.
		this.dismiss();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Keeps the matching adapter's current index equal to the wheel's new position.
		if (wheel == yearWheel) {
			yearAdapter.setCurrentIndex(newValue);
		} else if (wheel == monthWheel) {
			monthAdapter.setCurrentIndex(newValue);
		}
		if (wheel == dayWheel) {
			dayAdapter.setCurrentIndex(newValue);
		}

	}
	
	/**
	 * 显示选择日期，已显示时关闭
	 * @param v
	 */
	public void show(View v) {
		// Calling show while the popup is open closes it. On API level 21 only, the popup is
		// lifted by the navigation bar height.
		if (!this.isShowing()) {
    		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
    		{
    			this.showAtLocation(v, Gravity.BOTTOM, 0, DensityUtils.getNavigationBarHeight(context));
    		}else{
                this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    		}
        } else {
            this.dismiss();
        }
	}
	
	/**
	 * 计算月份的天数
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDaysInMonth(int year, int month) { 
		// The day is set to 1 before rolling, so a day carried over from today, such as 31, cannot
		// push the calendar into the next month. Rolling day 1 back by one wraps within the same
		// month to its last day.
		Calendar cal = Calendar.getInstance();                          
		cal.set(Calendar.YEAR, year);                                    
		cal.set(Calendar.MONTH, month-1);                               
		cal.set(Calendar.DAY_OF_MONTH, 1);                                     
		cal.roll(Calendar.DAY_OF_MONTH, -1);                        
		return cal.get(Calendar.DAY_OF_MONTH);
             
		}
	
	
	/**
	 * 获取最大可选天数
	 * 
	 * @param selectedYear
	 * @param selectedMonth
	 * @param currentYear
	 * @param currentMonth
	 * @return
	 */
	private int getMaxDay(int selectedYear, int selectedMonth,int currentYear,int currentMonth) {
		// Both calendars start from the current time and differ only in year and month. If the
		// selected month is not at least a day before the current month (same month gives a
		// difference of 0), the cap is today's day; otherwise it is the full month length.
		Calendar cldTo = Calendar.getInstance();                         
		cldTo.set(Calendar.YEAR, selectedYear);                                    
		cldTo.set(Calendar.MONTH, selectedMonth-1);    
		long date1 = cldTo.getTimeInMillis();

		Calendar cldFrom = Calendar.getInstance(); 
		cldFrom.set(Calendar.YEAR, currentYear);                                    
		cldFrom.set(Calendar.MONTH, currentMonth-1);
		long date2 = cldFrom.getTimeInMillis();
		long day = (date2-date1);
		if(day< 24 * 60 * 60 * 1000){
			return currentDay;
		}else{
			return getDaysInMonth(selectedYear,selectedMonth);  
		}
		
	}
	
	
	/**
	 * 获取最大可选月份
	 * 
	 * @param year
	 * @param currentYear
	 * @return
	 */
	private int getMaxMonth(int year,int currentYear) {
		// Past years allow all 12 months; the current year allows months up to the current one.
		if(year<currentYear){
			return 12;
		}else{
			return currentMonth;  
		}
		
	}
	/**
	 * 选择日期的回调
	 */
	public interface OnSelectDateListener {
		void onDateSelected(int year, int month, int date);
	}

	/**
	 * Binds NumericWheelAdapter to the shared date item layout and its text view. The first
	 * constructor passes a null format and is used for the year wheel.
	 */
	private class DateAdapter extends NumericWheelAdapter {
		public DateAdapter(Context context, int index, int size,
				int emptyItemResource, int minValue, int maxValue) {
			super(context, R.layout.ql_item_date_picker_textview, R.id.tvContent, index, size,
					emptyItemResource, minValue, maxValue, null);
		}

		public DateAdapter(Context context, int index, int size,
				int emptyItemResource, int minValue, int maxValue, String format) {
			super(context, R.layout.ql_item_date_picker_textview, R.id.tvContent, index, size,
					emptyItemResource, minValue, maxValue, format);
		}
	}
}
