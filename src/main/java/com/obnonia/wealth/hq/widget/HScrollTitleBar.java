/*
 * Builds one TextView per title inside a horizontal LinearLayout and keeps the index of the
 * highlighted tab in selected. setTitles rebuilds the row and recolours it. A tap runs select,
 * which recolours every tab and scrolls the tapped one to the middle, and only then calls the
 * listener. The listener can be set before or after the titles, because each click handler reads
 * the field when it fires.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of market tabs that scrolls sideways. The selected tab is drawn in the up colour; a tap
 * selects it, brings it into view and tells the listener its position.
 */
public class HScrollTitleBar extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The scroll view's single child; every tab goes in here, since a HorizontalScrollView holds
     * only one direct child.
     */
    private final LinearLayout tabs;
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Kept across setTitles calls and reset to 0 only when the new list is too short, e.g.
     * selected 4 with three new titles becomes 0.
     */
    private int selected = 0;
    private OnItemClickListener listener;

    public HScrollTitleBar(Context context) {
        this(context, null);
    }

    public HScrollTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitles(List<String> titles) {
        tabs.removeAllViews();
        tabViews.clear();
        // 14 dp in pixels, e.g. 42 px at density 3; the tabs get half of it above and below.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        // A null list leaves the bar empty but still resets the colours.
        for (int i = 0; titles != null && i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            tabs.addView(tab);
            tabViews.add(tab);
        }
        if (selected >= tabViews.size()) {
            selected = 0;
        }
        refreshColors();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        refreshColors();
        View tab = tabViews.get(position);
        // Centres the tab: in a 1080 px bar, a 200 px tab at left 1500 scrolls to 1500 - (1080 -
        // 200) / 2 = 1060; tabs near the start clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    private void refreshColors() {
        SkinManager skin = SkinManager.getInstance();
        for (int i = 0; i < tabViews.size(); i++) {
            // The skin colours are read again on every call, so recolouring after a skin change
            // picks up the new ones.
            tabViews.get(i).setTextColor(skin.getColor(i == selected ? R.color.qlColorUp : R.color.qlColorTextmain));
        }
    }
}
