/*
 * Shows a swipeable month calendar. It stacks a title bar, a seven-column weekday header, a
 * ViewFlipper holding grids for the previous, shown and next months, and a thin strip below. The
 * constructor builds everything through initView, which fixes currentCalendar before any grid
 * exists. A horizontal fling flips the ViewFlipper and moves month, year and currentCalendar by
 * one month; when the slide animation ends, refreshGrids rebuilds all three grids and the title
 * around the new month. A tap on the shown grid reads the Date tagged on the touched cell, passes
 * it to all three adapters and reports it to the listener.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gallenor.trade.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends LinearLayout implements View.OnTouchListener,
        Animation.AnimationListener, GestureDetector.OnGestureListener {
    /**
     * Receives onDateSelected after a tap on a dated cell; while null, a tap only updates the
     * adapters' selection.
     */
    private OnCalendarViewListener listener;

    /**
     * Built in initView with this view as its listener; onTouch feeds it every touch on the three
     * grids.
     */
    private GestureDetector gestureDetector = null;

    private Context context;

    /**
     * Built in initView to slide one screen width in 400 ms; onFling sets an In/Out pair on the
     * flipper before each flip.
     */
    private Animation slideInRight;
    private Animation slideInLeft;
    private Animation slideOutLeft;
    private Animation slideOutRight;

    /**
     * Holds the three month grids in the order current, next, previous, so showNext reveals the
     * next month and showPrevious wraps round to the last child, the previous month.
     */
    private ViewFlipper flipper;

    private GridView prevGrid;
    private CalendarGridViewAdapter prevAdapter;

    private GridView currentGrid;
    private CalendarGridViewAdapter currentAdapter;

    private GridView nextGrid;
    private CalendarGridViewAdapter nextAdapter;

    /**
     * initCalendar moves this back to the start of the week, but not past the first of the month.
     * After any swipe it holds the first day of the shown month.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Date of the last tapped cell, reused for every tap and passed to each adapter in
     * onSingleTapUp.
     */
    private Calendar selectedCalendar = Calendar.getInstance();


    private LinearLayout rootLayout;
    private TextView titleView;
    /**
     * Kept as a field so setDialog can replace its click handler after construction.
     */
    private ImageButton nextButton;

    /**
     * Tracks the shown month (0-11) and year apart from currentCalendar. That calendar may be
     * moved back within its month, and these keep the month it was read from.
     */
    private int month = 0;
    private int year = 0;

    /**
     * Display width in pixels, read first in initView because the animations and the week header
     * both depend on it.
     */
    private int screenWidth;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Saves month and year, then steps currentCalendar back to the Monday of its week. DAY_OF_WEEK
     * runs from Sunday=1 to Saturday=7, so day counts the days since Monday. Wednesday the 10th
     * gives 4-2=2 and lands on Monday the 8th. Thursday the 2nd gives 3, capped at 2-1=1, and
     * lands on the 1st.
     */
    private void initCalendar() {
        month = currentCalendar.get(Calendar.MONTH);
        year = currentCalendar.get(Calendar.YEAR);

        int day = currentCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        // Sunday gives -1, which is read as 6, the number of days back to the previous Monday.
        day = day < 0 ? 6 : day;
        day = Math.min(day, currentCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        currentCalendar.add(Calendar.DAY_OF_WEEK, -day);

    }

    /**
     * Rebuilds the three grids from scratch around currentCalendar, each with a fresh adapter and
     * all sharing markDates. Old children are removed before the new ones are added as current,
     * next, previous, so the current month is the first child. Needs flipper and titleView to
     * exist, which is why initView calls it only after initTitleBar and after creating the
     * flipper.
     */
    private void refreshGrids() {

        // Three separate Calendar objects, so moving one a month back or forward leaves the others
        // on the current month.
        Calendar prevCalendar = Calendar.getInstance();
        Calendar currCalendar = Calendar.getInstance();
        Calendar nextCalendar = Calendar.getInstance();

        Date date = currentCalendar.getTime();
        date.setMonth(date.getMonth());
        prevCalendar.setTime(date);
        currCalendar.setTime(date);
        nextCalendar.setTime(date);

        // previous grid
        prevGrid = new CalendarGridView(context);
        // Calendar.add rolls the year, so a January date gives December of the year before.
        prevCalendar.add(Calendar.MONTH, -1);
        prevAdapter = new CalendarGridViewAdapter(context, prevCalendar, markDates);
        prevGrid.setAdapter(prevAdapter);
        prevGrid.setId(55);

        // current grid
        currentGrid = new CalendarGridView(context);
        currentAdapter = new CalendarGridViewAdapter(context, currCalendar, markDates);
        currentGrid.setAdapter(currentAdapter);
        currentGrid.setId(55);

        // next grid
        nextGrid = new CalendarGridView(context);
        nextCalendar.add(Calendar.MONTH, 1);
        nextAdapter = new CalendarGridViewAdapter(context, nextCalendar, markDates);
        nextGrid.setAdapter(nextAdapter);
        nextGrid.setId(55);

        // All three grids route their touches to onTouch and from there to the gesture detector.
        currentGrid.setOnTouchListener(this);
        prevGrid.setOnTouchListener(this);
        nextGrid.setOnTouchListener(this);

        if (flipper.getChildCount() != 0) {
            flipper.removeAllViews();
        }
        flipper.addView(currentGrid);
        flipper.addView(nextGrid);
        flipper.addView(prevGrid);

        // The title is year + 年 + two-digit month + 月; YEAR 2024 with MONTH 8 gives 2024年09月.
        String month = NumberHelper.formatTwoDigits(currentCalendar.get(Calendar.MONTH) + 1);
        String title = "";
        if (TextUtils.equals(month, "13")) {
            title = (currentCalendar.get(Calendar.YEAR) + 1) + "年" + "1" + "月";
        } else {
            title = currentCalendar.get(Calendar.YEAR) + "年"
                    + NumberHelper.formatTwoDigits(currentCalendar.get(Calendar.MONTH) + 1)
                    + "月";
        }
        titleView.setText(title);
    }

    /**
     * Builds a 40 dp white bar in rootLayout. It holds a centered single-line title and two 25x22
     * dp arrow buttons pinned left and right with 20 px margins. Each button gets a
     * StateListDrawable: a mipmap image when not pressed, and an image read by decodeClassResource
     * while pressed. The title text set here is replaced by refreshGrids.
     */
    private void initTitleBar() {
        RelativeLayout titleBarLayout = new RelativeLayout(context);
        titleBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(context, 40));
        titleBarLayout.setLayoutParams(layoutParams);
        rootLayout.addView(titleBarLayout);


        titleView = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(mLayoutParams);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        // Focus in touch mode, marquee ellipsizing and an unlimited repeat (-1) let a title wider
        // than the bar scroll instead of being cut.
        titleView.setFocusableInTouchMode(true);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setHorizontallyScrolling(true);
        titleView.setText("2014年9月");
        titleView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        titleBarLayout.addView(titleView);

        ImageButton prevButton = new ImageButton(context);
        StateListDrawable sltListDrawable = new StateListDrawable();

        Drawable bitmapD = context.getResources().getDrawable(R.mipmap.back_normal);
        BitmapDrawable bitmapD01 = new BitmapDrawable(
                context.getResources(),
                decodeClassResource("image/left_arrow_pre.png"));
        // The -state_pressed entry matches any state without pressed; the state_pressed entry
        // matches only while the button is held.
        sltListDrawable.addState(new int[]{-android.R.attr.state_pressed}, bitmapD);
        sltListDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapD01);
        prevButton.setBackgroundDrawable(sltListDrawable);
        RelativeLayout.LayoutParams prevLayoutParams = new RelativeLayout.LayoutParams(
                ViewUtil.dpToPx(context, 25), ViewUtil.dpToPx(context, 22));
        prevLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        prevLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        prevLayoutParams.setMargins(20, 0, 0, 0);
        prevButton.setLayoutParams(prevLayoutParams);
        prevButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        titleBarLayout.addView(prevButton);

        nextButton = new ImageButton(context);
        StateListDrawable sltListDrawableNext = new StateListDrawable();

        BitmapDrawable bitmapDN01 = new BitmapDrawable(context.getResources(),
                decodeClassResource("image/right_arrow_pre.png"));
        Drawable bitmapDN = context.getResources().getDrawable(R.mipmap.dialog_close);

        sltListDrawableNext.addState(new int[]{-android.R.attr.state_pressed}, bitmapDN);
        sltListDrawableNext.addState(new int[]{android.R.attr.state_pressed}, bitmapDN01);
        nextButton.setBackgroundDrawable(sltListDrawableNext);
        RelativeLayout.LayoutParams nextLayoutParams = new RelativeLayout.LayoutParams(
                ViewUtil.dpToPx(context, 25), ViewUtil.dpToPx(context, 22));
        nextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        nextLayoutParams.setMargins(0, 0, 20, 0);
        nextButton.setLayoutParams(nextLayoutParams);
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        titleBarLayout.addView(nextButton);
    }

    /**
     * Decodes a bitmap from a class-path resource resolved relative to this class's package.
     * Returns null when the resource is absent or BitmapFactory cannot decode it. The stream is
     * closed in finally whatever the decode does, and a failure to close is ignored.
     */
    private static Bitmap decodeClassResource(String name) {
        InputStream in = CalendarView.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Adds a seven-column grid of weekday labels from WeekGridAdapter. The left padding is half
     * the pixels lost when the width is split into seven whole columns: a 1080 px screen gives 154
     * px per column, 1078 in all, so the padding is (1080-1078)/2 = 1.
     */
    private void initWeekHeader() {
        GridView weekHeader = new GridView(context);
        weekHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        weekHeader.setNumColumns(7);
        weekHeader.setGravity(Gravity.CENTER_VERTICAL);
        weekHeader.setVerticalSpacing(1);
        weekHeader.setHorizontalSpacing(1);
        weekHeader.setBackgroundColor(Color.argb(255, 227, 238, 244));
        weekHeader.setPadding((screenWidth - (screenWidth / 7) * 7) / 2, 0, 0, 0);
        weekHeader.setAdapter(new WeekGridAdapter(context));
        rootLayout.addView(weekHeader);
    }

    /**
     * Advances the tracked month, wrapping December (11) to January (0) of the next year, and
     * points currentCalendar at the 1st of that month. The day is set to 1 before the month
     * because a lenient Calendar on 31 January moved to February would roll into March. onFling
     * calls this right after showNext, before onAnimationEnd rebuilds the grids.
     */
    private void setNextViewItem() {
        month++;
        if (month == 12) {
            month = 0;
            year++;
        }
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.MONTH, month);
        currentCalendar.set(Calendar.YEAR, year);
    }

    /**
     * Mirrors setNextViewItem: January (0) wraps to December (11) of the year before, and the day
     * is again fixed to 1 first.
     */
    private void setPrevViewItem() {
        month--;
        if (month == -1) {
            month = 11;
            year--;
        }
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.MONTH, month);
        currentCalendar.set(Calendar.YEAR, year);
    }

    /**
     * Builds the whole view in an order that matters. initCalendar sets the month before any grid
     * exists, and the title bar and flipper are created before refreshGrids, which writes to both.
     * rootLayout stacks the title bar, week header, flipper and a 3 px divider vertically.
     */
    protected void initView() {

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Each animation moves a full screen width along X only. All four report to
        // onAnimationEnd, so both the in and the out animation of a swipe trigger refreshGrids.
        slideInRight = new TranslateAnimation(screenWidth, 0.0f, 0.0f, 0.0f);
        slideInRight.setDuration(400);
        slideInRight.setAnimationListener(this);
        slideOutLeft = new TranslateAnimation(0.0f, -screenWidth, 0.0f, 0.0f);
        slideOutLeft.setDuration(400);
        slideOutLeft.setAnimationListener(this);
        slideInLeft = new TranslateAnimation(-screenWidth, 0.0f, 0.0f, 0.0f);
        slideInLeft.setDuration(400);
        slideInLeft.setAnimationListener(this);
        slideOutRight = new TranslateAnimation(0.0f, screenWidth, 0.0f, 0.0f);
        slideOutRight.setDuration(400);
        slideOutRight.setAnimationListener(this);

        gestureDetector = new GestureDetector(context, this);

        initCalendar();

        setOrientation(LinearLayout.HORIZONTAL);

        rootLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        addView(rootLayout);


        initTitleBar();

        initWeekHeader();

        flipper = new ViewFlipper(context);
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlayoutParams.addRule(RelativeLayout.BELOW, 66);
        rootLayout.addView(flipper, rlayoutParams);

        refreshGrids();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.argb(255, 227, 238, 244));
        LayoutParams ms = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
        rootLayout.addView(linearLayout, ms);
    }

    /**
     * Rebuilds the grids after a slide, so the months on either side are again built around the
     * month now shown.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        refreshGrids();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Turns a mostly horizontal fling into a month change and returns true only then. More than
     * 250 px of vertical drift rejects the fling. A leftward move over 120 px with distanceX
     * (GestureDetector passes the horizontal velocity here) above 200 in size shows the next
     * month; a matching rightward move shows the previous one. For example, a fling from x=600 to
     * x=420 moves 180 px left, so the next month slides in from the right.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
                           float distanceY) {

        try {
            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                return false;
            }

            if (e1.getX() - e2.getX() > 120 && Math.abs(distanceX) > 200) {
                this.flipper.setInAnimation(slideInRight);
                this.flipper.setOutAnimation(slideOutLeft);
                this.flipper.showNext();
                setNextViewItem();
                return true;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(distanceX) > 200) {
                this.flipper.setInAnimation(slideInLeft);
                this.flipper.setOutAnimation(slideOutRight);
                this.flipper.showPrevious();
                setPrevViewItem();
                return true;
            }

        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Maps the tap to a grid position, then finds the cell view whose id is that position plus
     * 0xFF0000 and reads the Date in its tag. A missing view or tag ends the tap with false. The
     * date is passed to all three adapters, each then redrawn, and reported to the listener. The
     * method returns false even after a selection.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int k = currentGrid.pointToPosition((int) e.getX(), (int) e.getY());

        LinearLayout itemLayout = (LinearLayout) currentGrid.findViewById((k + (0x0000FF << 16)));
        if ((itemLayout == null) || (itemLayout.getTag() == null)) {
            return false;
        }
        Date date = (Date) itemLayout.getTag();
        selectedCalendar.setTime(date);
        currentAdapter.setSelected(selectedCalendar);
        currentAdapter.notifyDataSetChanged();
        prevAdapter.setSelected(selectedCalendar);
        prevAdapter.notifyDataSetChanged();
        nextAdapter.setSelected(selectedCalendar);
        nextAdapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onDateSelected(this, date);
        }
        return false;
    }

    /**
     * Hands every touch on the grids to the gesture detector and returns its result as the
     * consumed flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Date strings to mark. The list is final, so it is only cleared and refilled, never replaced,
     * and every adapter refreshGrids builds receives this same object.
     */
    private final List<String> markDates;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Must be created before initView, which passes this list to each grid adapter through
        // refreshGrids.
        markDates = new ArrayList<String>();

        initView();
    }

    /**
     * Refills the shared list in place, so adapters that refreshGrids creates later also receive
     * the new dates. It then asks the three current adapters to redraw. The constructor builds
     * those adapters, so this can be called as soon as the view exists.
     */
    public void setMarkDates(List<String> dates) {
        markDates.clear();
        markDates.addAll(dates);
        currentAdapter.notifyDataSetChanged();
        prevAdapter.notifyDataSetChanged();
        nextAdapter.notifyDataSetChanged();
    }

    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the right-hand title button so that it dismisses the given dialog; DateDialog calls
     * this from onCreate.
     */
    public void setDialog(final DateDialog dateDialog){
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                 dateDialog.dismiss();
            }
        });
    }
    /**
     * Callback fired from onSingleTapUp with the Date read from the tapped cell.
     */
    public interface OnCalendarViewListener {
        void onDateSelected(CalendarView calendarView, Date date);
    }

}
