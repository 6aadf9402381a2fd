/*
 * init reads the tab entries once, when the view is built, and adds one equal-width TextView per
 * entry; the view in tabs and the id in tabIds share an index. A tap only reports its index to the
 * listener. The highlight moves only when the owner calls setTab, so a listener that ignores the
 * tap leaves the old tab highlighted. getTabId and getFragmentListIDs give the ids that pair tabs
 * with pages.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub tabs of the quotes page. The quote config's [hqtab] section lists them (num, c1..cN =
 * "title,tabId"); without it the tabs are 沪深 (0), 港股 (10), 美股 (11) and 沪深港通 (12). The
 * tab id says which page a tab shows (ViewPagerAdapter) and which rights it needs (10 HK, 11 US).
 */
public class HqControlBar extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Integer> tabIds = new ArrayList<>();
    /**
     * -1 until setTab first runs, so before that a tap on any tab is reported.
     */
    private int current = -1;
    private OnTabSelectListener listener;

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public HqControlBar(Context context) {
        super(context);
        init(context);
    }

    public HqControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        List<String> entries = new ArrayList<>();
        MIniFile cfg = QlgHqApp.getInstance().getHqConfigFile();
        // A missing config file counts as no entries and leads to the default tabs.
        int num = cfg == null ? 0 : cfg.readInt("hqtab", "num", 0);
        for (int i = 1; i <= num; i++) {
            String entry = cfg.readString("hqtab", "c" + i, "");
            // Blank entries are skipped, so with num 4 and an empty c2 there are three tabs, and
            // positions after the gap move down by one.
            if (!TextUtils.isEmpty(entry)) {
                entries.add(entry);
            }
        }
        if (entries.isEmpty()) {
            entries.add("沪深,0");
            entries.add("港股,10");
            entries.add("美股,11");
            entries.add("沪深港通,12");
        }
        for (int i = 0; i < entries.size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(STD.getField(entries.get(i), 1, ','));
            tab.setGravity(Gravity.CENTER);
            // The selector colours a tab by its selected state, which setTab sets.
            tab.setTextColor(getResources().getColorStateList(R.color.toolbar_text_color_selector));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab is not reported.
                    if (index != current && listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            addView(tab, lp);
            tabs.add(tab);
            // Field 2 of the entry is the tab id, kept at the same index as the tab's view.
            tabIds.add(STD.getFieldInt(entries.get(i), 2, ','));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTab(int index) {
        // An index out of range changes nothing, and current keeps its value.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // Clears the old tab first, so at most one tab stays selected.
        if (current >= 0) {
            tabs.get(current).setSelected(false);
        }
        tabs.get(index).setSelected(true);
        current = index;
    }

    public int getTabId(int index) {
        return index >= 0 && index < tabIds.size() ? tabIds.get(index) : -1;
    }

    public List<Integer> getFragmentListIDs() {
        // Returns the list itself, not a copy, so a caller's changes alter what getTabId returns.
        return tabIds;
    }
}
