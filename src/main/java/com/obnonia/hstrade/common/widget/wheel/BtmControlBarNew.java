/*
 * Builds a two-tab horizontal bar in code, each tab an equal-width TextView, and creates one
 * fragment per tab at construction, so TITLES and the fragment list must stay in the same order.
 * Selection lives in mCurrentTab plus the selected flag and red color of one tab. A user tap goes
 * through setTab and then the listener, while a direct setTab call changes only the look and
 * notifies no one.
 */
package com.obnonia.hstrade.common.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.trade.stocktrade.activity.fragment.ReverseMineFragment;
import com.obnonia.hstrade.trade.stocktrade.activity.fragment.ReversehqFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the treasury reverse repo screen (ReverseActivity): 国债逆回购 (the Shanghai and
 * Shenzhen rates) and 我的 (holdings, pending orders, settled). Tab i shows fragment i of
 * getFragmentList(); a tap on another tab selects it and tells the listener.
 */
public class BtmControlBarNew extends LinearLayout {

    /**
     * Index i here must match index i of the fragments added in init.
     */
    private static final String[] TITLES = {"国债逆回购", "我的"};
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#E03C3C");

    private final List<TextView> mTabViews = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * -1 means no tab is selected yet.
     */
    private int mCurrentTab = -1;
    private OnTabSelectListener mTabSelectListener;

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public BtmControlBarNew(Context context) {
        super(context);
        init(context);
    }

    public BtmControlBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BtmControlBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Each bar instance makes its own fragment pair, in TITLES order: rates first, then
        // holdings.
        mFragments.add(new ReversehqFragment());
        mFragments.add(new ReverseMineFragment());
        for (int i = 0; i < TITLES.length; i++) {
            LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Width 0 with weight 1 splits the bar equally between the two tabs.
            params.weight = 1;
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(TITLES[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(COLOR_NORMAL);
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already selected does nothing, so the listener is not told
                    // twice for the same tab.
                    if (position == mCurrentTab) {
                        return;
                    }
                    setTab(position);
                    // The listener is read at tap time, so one set after construction still gets
                    // the call.
                    if (mTabSelectListener != null) {
                        mTabSelectListener.onTabSelect(position);
                    }
                }
            });
            addView(textView, params);
            mTabViews.add(textView);
        }
    }

    /**
     * Returns the live list: index i is the fragment of tab i.
     */
    public List<Fragment> getFragmentList() {
        return mFragments;
    }

    public void setTab(int index) {
        // On the first call nothing is selected yet, so only the new tab is styled; index must be
        // 0 or 1, since List.get throws for anything else.
        if (mCurrentTab != -1) {
            mTabViews.get(mCurrentTab).setSelected(false);
            mTabViews.get(mCurrentTab).setTextColor(COLOR_NORMAL);
        }
        mTabViews.get(index).setSelected(true);
        mTabViews.get(index).setTextColor(COLOR_SELECTED);
        mCurrentTab = index;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mTabSelectListener = listener;
    }
}
