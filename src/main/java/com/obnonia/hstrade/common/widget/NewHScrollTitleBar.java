/*
 * Builds a horizontally scrolling row of text tabs, tracks one selected tab and reports taps to a
 * listener. Construction inflates a layout into this view, reads styled attributes and registers
 * with EventBus. One of the build methods then creates a vertical cell per name, holding a
 * TextView and, when enabled, an underline, with thin dividers between cells. Taps and
 * setCurPosition share curPosition and lastPosition to recolor the old and new tab and swap their
 * underlines, and for tabs other than the first and last they scroll so the previous tab sits at
 * the left edge. A matching EventBus event reapplies tab colors from the current skin.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 水平可以滚动的TitleBar
 */
public class NewHScrollTitleBar extends HorizontalScrollView {

    /**
     * Needed by each build method to create views and read the screen width.
     */
    private Context context;
    /**
     * Container found in the inflated layout that receives every tab cell and divider in order;
     * because dividers sit between cells, a child's index here differs from its tab position.
     */
    private LinearLayout groupLayout;
    /**
     * How many tabs share the screen width before the row has to scroll; setMaxTabNum can raise it
     * but never lower it.
     */
    private int maxTabNum = 4;
    /**
     * Index of the selected tab; the build methods index tabViews and underlines with it, so it
     * must be below the number of tabs built.
     */
    private int curPosition = 0;
    /**
     * Width of each tab in pixels, set by the build methods and reused as the scroll step; zero
     * until a build runs with names.
     */
    private int tabWidth;
    /**
     * Read from attributes and used for both underlines and dividers.
     */
    private int underlineColor;
    /**
     * Previously selected tab, whose color and underline are reset on the next selection change.
     */
    private int lastPosition = 0;
    private int selectedTextColor;
    /**
     * Defaults to true when the attribute is absent; every build method checks it before adding
     * dividers.
     */
    private boolean dividerVisible;
    /**
     * Overwritten by underlineEnabled at the start of each build, so the attribute value only
     * lasts until the first build call; selection code checks it before touching underlines, and
     * underlines stays empty if it was false at build time.
     */
    private boolean underlineVisible;
    /**
     * Tab TextViews in position order; each view's id equals its position here.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * One underline per tab when underlines were on at build time, kept parallel to tabViews.
     */
    private ArrayList<View> underlines = new ArrayList<>();
    /**
     * Copied into underlineVisible by the build methods, so it must be set before building;
     * setTabs sets it and builds in one call.
     */
    public boolean underlineEnabled = true;

    public NewHScrollTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run after the context is stored, since readAttributes inflates and reads attributes
        // with it.
        readAttributes(attrs);
    }

    /**
     * Being sticky, the most recent matching event already posted is delivered again on
     * registration, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(ResponseEvent event){
        // Only command 2 with sub-command 1 recolors the tabs; other responses are ignored.
        if (event.getSubCmd() == 1 && event.getCmd() == 2) {
            refreshTabColors();
        }

    }
    /**
     * Selects a tab from code without calling the click listener. Example with tabWidth 270 and 6
     * tabs: position 3 scrolls to 540, leaving tab 2 at the left edge; positions 0 and 5 do not
     * scroll.
     */
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        if (this.curPosition >=  1 && this.curPosition < tabViews.size() - 1) {
            smoothScrollTo(tabWidth * (this.curPosition - 1), 0);
        }
        // Returns when the position did not change, still recording it, so nothing is recolored.
        if (this.curPosition == 0 && lastPosition == 0 || this.curPosition == lastPosition) {
            lastPosition = this.curPosition;
            return;
        }
        tabViews.get(this.curPosition).setTextColor(selectedTextColor);
        // The old tab takes the skin's main text color, read from SkinManager at each change.
        tabViews.get(lastPosition).setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        if (underlineVisible) {
            underlines.get(this.curPosition).setVisibility(VISIBLE);
            underlines.get(lastPosition).setVisibility(GONE);
        }
        // Recorded last so the next change knows which tab to reset.
        lastPosition = this.curPosition;
    }

    /**
     * Only values above the current one (starting at 4) are accepted; call it before building,
     * since tabWidth is computed there.
     */
    public void setMaxTabNum(int maxTabNum) {
        if (maxTabNum > this.maxTabNum) {
            this.maxTabNum = maxTabNum;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shared by every tab TextView; the tapped view's id is its tab position as assigned during
     * building.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            curPosition = id;
            // Tapping the already selected tab does nothing and does not notify the listener.
            if (curPosition == lastPosition) {
                return;
            }
            TextView clickTab = tabViews.get(curPosition);
            // Same scrolling rule as setCurPosition: the first and last tabs leave the scroll
            // position unchanged.
            if (curPosition >= 1 && curPosition < tabViews.size() - 1) {
                smoothScrollTo(tabWidth * (curPosition - 1), 0);
            }

            clickTab.setTextColor(selectedTextColor);
            tabViews.get(lastPosition).setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            if (underlineVisible) {
                underlines.get(curPosition).setVisibility(VISIBLE);
                underlines.get(lastPosition).setVisibility(GONE);
            }
            // Updated before notifying, so a listener that calls setCurPosition with the same id
            // returns without recoloring.
            lastPosition = curPosition;
            // The listener receives the position after the visuals have already changed.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(id);
            }

        }
    };

    /**
     * Like buildTabsSimple, except that with six or more names any label of five or more
     * characters is widened by 30 pixels.
     */
    public void buildTabsWide(List<String> names) {
        // Copied before the empty check, so even a null or empty list updates underlineVisible.
        underlineVisible = underlineEnabled;
        if (names == null || names.isEmpty()) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int size = names.size();

        // Fewer names than maxTabNum share the full width; otherwise exactly maxTabNum tabs fit on
        // screen and the rest scroll. Example: on a 1080 px screen, 3 names give 360 each, and 6
        // names with maxTabNum 4 give 270 each.
        if (names.size() < maxTabNum) {
            tabWidth = screenWidth / size;
        } else {
            tabWidth = screenWidth / maxTabNum;
        }

        int index = 0;
        for (String str : names) {
            int defaultWidth = tabWidth;
            // Example: with 6 names at 270 px, a five-character label becomes 300 px wide while
            // shorter ones stay 270; the scroll step still uses 270.
            if (size >= 6 && str.length() >= 5) {
                defaultWidth += 30;
            }
            LinearLayout ll_content = new LinearLayout(context);
            ll_content.setOrientation(LinearLayout.VERTICAL);
            TextView tabTv = new TextView(context);
            FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(
                    defaultWidth,
                    DensityUtils.dip2px(context, 35));
            tabTv.setLayoutParams(tParams);
            // This id is the tab position that the click listener reads back.
            tabTv.setId(index);
            tabTv.setText(str);
            tabTv.setTextSize(14);
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            tabTv.setOnClickListener(tabClickListener);
            ll_content.addView(tabTv);
            tabViews.add(tabTv);

            // The underline starts hidden and fills the cell's width at 3dp tall.
            if (underlineVisible) {
                View underline = new View(context);
                LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 3));
                uParams.gravity = Gravity.CENTER_HORIZONTAL;
                underline.setBackgroundColor(underlineColor);
                underline.setVisibility(GONE);
                ll_content.addView(underline, uParams);
                underlines.add(underline);
            }

            groupLayout.addView(ll_content);
            // A divider follows each cell except the last, so n tabs get n-1 dividers.
            if (dividerVisible && index < size - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(underlineColor);
                LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 0.5f),
                        DensityUtils.dip2px(context, 20));
                dParams.gravity = Gravity.CENTER_VERTICAL;
                groupLayout.addView(divider, dParams);
            }

            // Views are appended to groupLayout and to both lists and nothing is removed, so a
            // second build adds to the existing tabs while ids restart at 0.
            index++;
        }
        // Marks the initially selected tab; requires curPosition below the tab count, and a
        // non-empty underlines list when underlineVisible is set.
        tabViews.get(curPosition).setTextColor(selectedTextColor);
        if (underlineVisible) {
            underlines.get(curPosition).setVisibility(VISIBLE);
        }
    }
    /**
     * Besides reading attributes, this inflates the layout into this view and registers with
     * EventBus, so every instance is registered from construction until it leaves its window.
     */
    private void readAttributes(AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // Inflating with attachToRoot true returns this scroll view itself, so ll_group is looked
        // up inside it.
        View layout = LayoutInflater.from(context).inflate(R.layout.ql_view_hscroll_titlebar_new, this, true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HScrollTitleBar);
        groupLayout = (LinearLayout) layout.findViewById(R.id.ll_group);
        dividerVisible = attributes.getBoolean(R.styleable.HScrollTitleBar_divider_visible, true);
        underlineVisible = attributes.getBoolean(R.styleable.HScrollTitleBar_underline_visible, false);
        underlineColor = attributes.getInteger(R.styleable.HScrollTitleBar_underline_color, 0);
        attributes.getColor(R.styleable.HScrollTitleBar_textColor, 0);
        selectedTextColor = attributes.getColor(R.styleable.HScrollTitleBar_textColorSelected, 0);
        // The TypedArray must be recycled after the last read.
        attributes.recycle();
        // Registers during construction, before the view is attached to any window.
        registerEventBus();
    }
    /**
     * EventBus注册
     */
    public void registerEventBus() {
        // Guarded because both the constructor and onAttachedToWindow call this, and EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, so a view reattached to a window receives events again.
        registerEventBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops delivery while detached; registration resumes on the next attach.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Gives every tab the same tabWidth, with no per-label adjustment.
     */
    public void buildTabsSimple(List<String> names) {
        underlineVisible = underlineEnabled;
        if (names == null || names.isEmpty()) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int size = names.size();

        if (names.size() < maxTabNum) {
            tabWidth = screenWidth / size;
        } else {
            tabWidth = screenWidth / maxTabNum;
        }

        int index = 0;
        for (String str : names) {
            LinearLayout ll_content = new LinearLayout(context);
            ll_content.setOrientation(LinearLayout.VERTICAL);
            TextView tabTv = new TextView(context);
            FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(
                    tabWidth,
                    DensityUtils.dip2px(context, 35));
            tabTv.setLayoutParams(tParams);
            tabTv.setId(index);
            tabTv.setText(str);
            tabTv.setTextSize(14);
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            tabTv.setOnClickListener(tabClickListener);
            ll_content.addView(tabTv);
            tabViews.add(tabTv);

            if (underlineVisible) {
                View underline = new View(context);
                LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 3));
                uParams.gravity = Gravity.CENTER_HORIZONTAL;
                underline.setBackgroundColor(underlineColor);
                underline.setVisibility(GONE);
                ll_content.addView(underline, uParams);
                underlines.add(underline);
            }

            groupLayout.addView(ll_content);
            if (dividerVisible && index < size - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(underlineColor);
                LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 0.5f),
                        DensityUtils.dip2px(context, 20));
                dParams.gravity = Gravity.CENTER_VERTICAL;
                groupLayout.addView(divider, dParams);
            }

            index++;
        }
        tabViews.get(curPosition).setTextColor(selectedTextColor);
        if (underlineVisible) {
            underlines.get(curPosition).setVisibility(VISIBLE);
        }
    }
    /**
     * Resets every tab to the skin's main text color, then gives curPosition the selected color;
     * underlines are left as they are.
     */
    public void refreshTabColors() {
        for(int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        }
        tabViews.get(curPosition).setTextColor(selectedTextColor);
    }
    /**
     * Sets underlineEnabled and builds with buildTabs in one call.
     */
    public void setTabs(List<String> names,boolean underlineEnabled) {
        this.underlineEnabled=underlineEnabled;
        buildTabs(names);
    }
    /**
     * With exactly two names every tab gets the same width; otherwise labels longer than seven
     * characters size to their own text.
     */
    public void buildTabs(List<String> names) {
        underlineVisible = underlineEnabled;
        if (names == null || names.isEmpty()) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int size = names.size();

        if (names.size() < maxTabNum) {
            tabWidth = screenWidth / size;
        } else {
            tabWidth = screenWidth / maxTabNum;
        }

            int index = 0;
            // Two names never take the long-label path below, whatever their length.
            if (names.size() == 2) {
                for (String str : names) {
                    LinearLayout ll_content = new LinearLayout(context);
                    ll_content.setOrientation(LinearLayout.VERTICAL);
                    TextView tabTv = new TextView(context);
                    FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(
                            tabWidth,
                            DensityUtils.dip2px(context, 35));
                    tabTv.setLayoutParams(tParams);
                    tabTv.setId(index);
                    tabTv.setText(str);
                    tabTv.setTextSize(14);
                    tabTv.setGravity(Gravity.CENTER);
                    tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                    tabTv.setOnClickListener(tabClickListener);
                    ll_content.addView(tabTv);
                    tabViews.add(tabTv);

                    if (underlineVisible) {
                        View underline = new View(context);
                        LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 3));
                        uParams.gravity = Gravity.CENTER_HORIZONTAL;
                        underline.setBackgroundColor(underlineColor);
                        underline.setVisibility(GONE);
                        ll_content.addView(underline, uParams);
                        underlines.add(underline);
                    }

                    groupLayout.addView(ll_content);
                    if (dividerVisible && index < size - 1) {
                        View divider = new View(context);
                        divider.setBackgroundColor(underlineColor);
                        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 0.5f),
                                DensityUtils.dip2px(context, 20));
                        dParams.gravity = Gravity.CENTER_VERTICAL;
                        groupLayout.addView(divider, dParams);
                    }

                    index++;
                }
            } else {
                for (String str : names) {
                    LinearLayout ll_content = new LinearLayout(context);
                    ll_content.setOrientation(LinearLayout.VERTICAL);
                    TextView tabTv = new TextView(context);
                    FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(
                            tabWidth,
                            DensityUtils.dip2px(context, 35));
                    tabTv.setLayoutParams(tParams);
                    tabTv.setId(index);
                    tabTv.setText(str);
                    tabTv.setTextSize(14);
                    // Example: a nine-character label swaps the fixed width for WRAP_CONTENT with
                    // 15 px padding on each side, so that cell is as wide as its text and the
                    // cells after it shift; tabWidth, and so the scroll step, stays the same.
                    if (str.length() > 7) {
                        tParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                DensityUtils.dip2px(context, 35));
                        tabTv.setLayoutParams(tParams);
                        tabTv.setId(index);
                        tabTv.setText(str);
                        tabTv.setTextSize(14);
                        tabTv.setGravity(Gravity.CENTER);
                        tabTv.setPadding(15, 0, 15, 0);
                    }
                    tabTv.setGravity(Gravity.CENTER);
                    tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                    tabTv.setOnClickListener(tabClickListener);
                    ll_content.addView(tabTv);
                    tabViews.add(tabTv);

                    if (underlineVisible) {
                        View underline = new View(context);
                        LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 3));
                        uParams.gravity = Gravity.CENTER_HORIZONTAL;
                        underline.setBackgroundColor(underlineColor);
                        underline.setVisibility(GONE);
                        ll_content.addView(underline, uParams);
                        underlines.add(underline);
                    }

                    groupLayout.addView(ll_content);
                    if (dividerVisible && index < size - 1) {
                        View divider = new View(context);
                        divider.setBackgroundColor(underlineColor);
                        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 0.5f),
                                DensityUtils.dip2px(context, 20));
                        dParams.gravity = Gravity.CENTER_VERTICAL;
                        groupLayout.addView(divider, dParams);
                    }

                    index++;
                }
            }
        // Same final selection marking as the other build methods.
        tabViews.get(curPosition).setTextColor(selectedTextColor);
        if (underlineVisible) {
            underlines.get(curPosition).setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the tapped tab's position, which is also its TextView id.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
