package com.obnonia.wealth.hq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnonia.wealth.hq.fragment.HKFragment;
import com.obnonia.wealth.hq.fragment.HSFragment;
import com.obnonia.wealth.hq.fragment.HSGTFragment;
import com.obnonia.wealth.hq.fragment.HSGTListLoader;
import com.obnonia.wealth.hq.fragment.HqCategoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the quotes tab, one per HqControlBar tab id: 0 沪深 (HSFragment), 10 港股
 * (HKFragment), 12 沪深港通 (HSGTFragment, board and header market "0", 沪股通, its list fed by an
 * HSGTListLoader); other ids get the category page. Each page is made once, so getItem returns
 * the page the pager shows.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, List<Integer> tabIds) {
        super(fm);
        for (Integer id : tabIds) {
            pages.add(create(id == null ? -1 : id));
        }
    }

    private static Fragment create(int tabId) {
        switch (tabId) {
            case 0:
                return new HSFragment();
            case 10:
                return new HKFragment();
            case 12:
                HSGTFragment hsgt = HSGTFragment.newInstance("0", "0");
                hsgt.setOnLoadDataListener(new HSGTListLoader("0"));
                return hsgt;
            default:
                return new HqCategoryFragment();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
