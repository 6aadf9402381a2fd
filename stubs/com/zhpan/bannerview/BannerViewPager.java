// Stand-in for the unserved BannerViewPager library 2.x (com.zhpan.bannerview): only the members
// this app calls. b(boolean) keeps the one-letter name the app calls it by: nothing here or
// at its callers shows what it sets.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner with a row of indicator dots. Set up with the chained calls, then given its items
 * with {@link #create(List)}. {@code setAutoPlay(true)} turns automatic paging on (every
 * {@code setInterval(int)} ms), {@code setCanLoop(true)} lets it wrap from the last page to the
 * first; {@link #startLoop()} and {@link #stopLoop()} resume and pause it.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    /** Told which page was tapped. */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();

    private boolean autoPlay;
    private boolean canLoop;
    private boolean flagB;
    private int interval = 3000;
    private int pageSwitchDuration;
    private int dotGap;
    private int dotRadiusDp = 4;
    private int dotColor = 0xFF888888;
    private int dotCheckedColor = 0xFFFFFFFF;
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener clickListener;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (!playing || count < 2) {
                return;
            }
            int nextItem = viewPager.getCurrentItem() + 1;
            if (nextItem >= count) {
                if (!canLoop) {
                    return;
                }
                nextItem = 0;
            }
            viewPager.setCurrentItem(nextItem, true);
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paintDots(position);
            }
        });
    }

    /** Automatic paging on or off. */
    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Time between automatic page changes, in ms. */
    public BannerViewPager<T, VH> setInterval(int intervalMs) {
        this.interval = intervalMs;
        return this;
    }

    /** A setting this stand-in keeps but draws nothing for. */
    public BannerViewPager<T, VH> b(boolean value) {
        this.flagB = value;
        return this;
    }

    /** Whether automatic paging wraps from the last page to the first. */
    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Gap between indicator dots, in px. */
    public BannerViewPager<T, VH> setIndicatorGap(int gapPx) {
        this.dotGap = gapPx;
        return this;
    }

    /** Colours of the indicator dots: the others and the current page's. */
    public BannerViewPager<T, VH> setIndicatorColor(int color, int checkedColor) {
        this.dotColor = color;
        this.dotCheckedColor = checkedColor;
        return this;
    }

    /** Radius of the indicator dots, in dp. */
    public BannerViewPager<T, VH> setIndicatorRadius(int radiusDp) {
        this.dotRadiusDp = radiusDp;
        return this;
    }

    /** Duration of a page change, in ms (the pager's own scroll speed is used). */
    public BannerViewPager<T, VH> setScrollDuration(int durationMs) {
        this.pageSwitchDuration = durationMs;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> creator) {
        this.holderCreator = creator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Shows the items, one page each, and starts automatic paging if it is on. */
    public void create(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        viewPager.setAdapter(new Pages());
        buildDots();
        startLoop();
    }

    public List<T> getList() {
        return items;
    }

    /** Starts (or resumes) automatic paging. */
    public void startLoop() {
        stopLoop();
        if (autoPlay && items.size() > 1) {
            playing = true;
            handler.postDelayed(next, interval);
        }
    }

    /** Pauses automatic paging. */
    public void stopLoop() {
        playing = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (items.size() < 2) {
            return;
        }
        int size = dp(dotRadiusDp) * 2;
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : dotGap;
            indicator.addView(dot, lp);
        }
        paintDots(viewPager.getCurrentItem());
    }

    private void paintDots(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? dotCheckedColor : dotColor);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            VH holder = holderCreator.createViewHolder();
            View page = LayoutInflater.from(getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(page, items.get(position), position, items.size());
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPageClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
