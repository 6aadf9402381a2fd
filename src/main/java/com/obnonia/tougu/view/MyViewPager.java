/*
 * A banner that pages through ViewPagerInfo items in a ViewPager, shows the current item's title
 * and a row of dot indicators, and advances on its own on a timer. setData builds one page per
 * item. In cycle mode it also puts a copy of the last item before the first and a copy of the
 * first after the last, so n items give n + 2 pages, and the page listener maps a landing on
 * either copy back to the matching real page. Auto paging is a loop in which autoScrollRunnable
 * sends MSG_SCROLL or MSG_WAIT and each handled message reposts the runnable after delay.
 * Detaching clears the loop and attaching restarts it.
 */
package com.obnonia.tougu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.ViewPagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  banner顶部轮播图
 */

public class MyViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Only sends a message, while the handler does the paging and reposts this runnable, so once
     * autoScroll is false a run sends nothing and the loop ends.
     */
    final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            /**
             * 距上次滚动超过间隔则翻页，否则继续等待
             */
            if (context != null && autoScroll) {
                // This gives 500 ms of slack: with delay 4000 and the last scroll 3600 ms ago,
                // 3600 > 3500 so it pages, but at 3000 ms ago it waits a further full delay.
                if (System.currentTimeMillis() - lastScrollTime > delay - 500) {
                    handler.sendEmptyMessage(MSG_SCROLL);
                } else {
                    handler.sendEmptyMessage(MSG_WAIT);
                }
            }
        }
    };
    private static final String TAG = MyViewPager.class.getSimpleName();
    private Context context;
    private ViewPager viewPager;
    private TextView titleView;
    private LinearLayout indicatorLayout;
    private ViewPagerAdapter adapter;
    private int selectedIndicatorRes;
    private int unselectedIndicatorRes;

    /**
     * Source data, where item i sits on page i + 1 in cycle mode and on page i otherwise.
     */
    private List<ViewPagerInfo> items;
    private ImageCycleViewListener listener;
    /**
     * Message codes the runnable sends and the handler compares against.
     */
    private int MSG_SCROLL = 100;
    private int MSG_WAIT = 101;

    private List<View> views = new ArrayList<View>();

    /**
     * 放圆点的View的list
     */

    private ImageView[] indicators;
    /**
     * True while the user drags, and during that time the handler skips the advance but still
     * reschedules.
     */
    private boolean userScrolling = false;
    /**
     * 是否循环，默认 true
     */

    private boolean cycle = true;
    private boolean autoScroll = true;
    /**
     * Milliseconds, used both as the repost delay and, minus 500, as the scroll threshold.
     */
    private int delay = 4000;
    /**
     * Pager index of the shown page, and in cycle mode the real pages are 1 to n.
     */
    private int currentPosition = 0;
    /**
     * Time of the last auto advance or settled swipe, and starting at 0 makes the first check page
     * at once.
     */
    private long lastScrollTime = 0;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Created in initView, so it exists before setWheel or onAttachedToWindow use it.
     */
    private Handler handler;

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_cycle_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.cycle_view_pager);
        titleView = (TextView) findViewById(R.id.cycle_title);
        indicatorLayout = (LinearLayout) findViewById(R.id.cycle_indicator);

        // A Handler built without a Looper binds to the looper of the thread that creates the
        // view.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SCROLL && views.size() > 0) {
                    if (!userScrolling) {
                        // The next page wraps by modulo: with 3 items in cycle mode (5 pages),
                        // page 3 goes to 4, the copy of item 0, and the idle state then jumps to
                        // page 1.
                        int position = (currentPosition + 1) % views.size();
                        viewPager.setCurrentItem(position, true);
                    }
                    // The time is stamped and the runnable reposted even when the advance was
                    // skipped for a drag.
                    lastScrollTime = System.currentTimeMillis();
                    // Removing pending runs before posting keeps repeated messages from stacking
                    // extra runs.
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, delay);
                } else if (msg.what == MSG_WAIT && views.size() > 0) {
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, delay);
                }
            }
        };
    }

    /**
     * index is an item index, not a page index, and every dot is reset before the selected one is
     * marked.
     */
    private void setIndicator(int index) {
        String text = items.get(index).getTitle();
        setText(titleView, text);
        try {
            for (int i = 0; i < indicators.length; i++) {
                indicators[i].setBackgroundResource(unselectedIndicatorRes);
            }
            // Guards against an index past the end of the dot array.
            if (indicators.length > index) {
                indicators[index].setBackgroundResource(selectedIndicatorRes);
            }

        } catch (Exception e) {
            // Any exception while setting backgrounds is logged, and the dots are left as they
            // are.
            Log.i(TAG, "指示器路径不正确");
        }
    }

    /**
     * The int is shown as its decimal text, so 5 becomes "5" and is not looked up as a string
     * resource.
     */
    public static void setText(TextView textView, int resId) {
        if (textView != null) {
            setText(textView, resId + "");
        }
    }

    public static void setText(TextView textView, String text) {
        // A null text leaves the view's current text unchanged.
        if (text != null && textView != null) {
            textView.setText(text);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // size is the last page index. With 3 items in cycle mode, pages 0 to 4 give size 4.
        // Landing on page 0 maps to page 3 and dot 2, page 4 maps to page 1 and dot 0, and page 2
        // stays page 2 with dot 1.
        int size = views.size() - 1;
        currentPosition = position;
        if (cycle) {
            if (position == 0) {
                currentPosition = size - 1;
            } else if (position == size) {
                currentPosition = 1;
            }
            position = currentPosition - 1;
        }
        setIndicator(position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On idle, the pager jumps without animation to currentPosition, leaving a padding copy
        // for its real page. The settling state falls through and clears userScrolling.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Returning here keeps userScrolling true for the whole drag.
            userScrolling = true;
            return;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 将currentPosition纠正，使显示正确
            lastScrollTime = System.currentTimeMillis();
            // Stamping lastScrollTime just before this also delays the next auto advance after a
            // swipe.
            viewPager.setCurrentItem(currentPosition, false);
        }
        userScrolling = false;
    }

    /**
     * Serves the prebuilt views list directly, and instantiateItem adds the stored view itself
     * rather than making a new one.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = views.get(position);

            // Clicks are wired only if a listener exists when the page is instantiated, and the
            // handler reads currentPosition at click time, not the captured position.
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In cycle mode item i sits on page i + 1, otherwise on page i.
                        listener.onItemClick(items.get(cycle ? currentPosition - 1 : currentPosition), currentPosition, v);
                    }
                });
            }
            container.addView(view);
            return view;
        }

    }

    /**
     * banner点击监听
     */
    public interface ImageCycleViewListener {

        public void onItemClick(ViewPagerInfo info, int position, View imageView);
    }

    /**
     * Call this before setData, because the page list is built from it there and the page listener
     * reads it on each selection.
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paging stopped at detach starts again once the banner is back on screen.
        if (autoScroll && views.size() > 0) {
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending run and message, which stops the auto paging loop until the view is
        // attached again.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(List<ViewPagerInfo> items, ImageCycleViewListener listener) {
        setData(items, listener, 0);
    }

    private View createPageView(Context context, int url) {
        return null;
    }

    /**
     * Rebuilds the pages and dots from items and starts auto paging, while a null or empty list
     * hides the banner and leaves the earlier pages in place.
     */
    public void setData(List<ViewPagerInfo> items, ImageCycleViewListener listener, int defaultPosition) {
        // 数据为空，或者数据为0个都处理成gone了
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        views.clear();

        // 将最后一个ImageView添加进来；
        this.items = items;
        if (cycle) {
            // This front copy of the last item is what a swipe back from item 0 shows.
            views.add(createPageView(context, this.items.get(this.items.size() - 1).getUrl()));
        }

        // 将所有的Image添加进来
        for (int i = 0; i < items.size(); i++) {
            views.add(createPageView(context, this.items.get(i).getUrl()));
        }

        // 将第一个ImageView添加进来；
        if (cycle) {
            // End copy of the first item, reached by paging forward from the last item.
            views.add(createPageView(context, this.items.get(0).getUrl()));
        }

        // 数据为空，或者数据为0个都处理成gone了
        if (views == null || views.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // 设置图片点击监听
        this.listener = listener;

        // One dot per item, so n pages without cycle and n + 2 - 2 with it, and 3 items give 3
        // dots either way.
        int indicatorSize = views.size();
        indicators = new ImageView[indicatorSize];

        if (cycle) {
            indicatorSize = views.size() - 2;
            indicators = new ImageView[indicatorSize];
        }
        // 设置指示器
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(context);
            //设置指示器图标间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(10, 0, 10, 0);
            indicators[i].setLayoutParams(layoutParams);

            indicatorLayout.addView(indicators[i]);
        }

        adapter = new ViewPagerAdapter();

        // Shows item 0's title and dot before the adapter is set.
        setIndicator(0);

        // 设置缓存数据页，左右两边各3页
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // Out-of-range values fall back to 0, and the value is then shifted by one in cycle mode
        // so item 0 opens on page 1 rather than on the front copy.
        if (defaultPosition < 0 || defaultPosition >= views.size()) {
            defaultPosition = 0;
        }
        // 设置当前页
        defaultPosition = cycle ? defaultPosition + 1 : defaultPosition;
        viewPager.setCurrentItem(defaultPosition);

        // Starts auto paging each time data is set.
        setWheel(true);
    }

    /**
     * Takes effect from the next repost onward.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Drawable ids used by setIndicator, and they should be set before setData, which marks the
     * first dot.
     */
    public void setIndicators(int selectedIndicator, int unselectedIndicator) {
        selectedIndicatorRes = selectedIndicator;
        unselectedIndicatorRes = unselectedIndicator;
    }

    /**
     * Posting here starts the loop, and each handled message removes pending runs before posting
     * the next.
     */
    public void setWheel(boolean autoScroll) {
        // False does not cancel a pending run, so that run sees the flag, sends nothing and ends
        // the loop.
        this.autoScroll = autoScroll;
        if (autoScroll) {
            handler.postDelayed(autoScrollRunnable, delay);
        }
    }

}
