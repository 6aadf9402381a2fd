/*
 * Pages a list of fragments through FragmentStatePagerAdapter, which can drop off-screen fragments
 * and keep their saved state. The list is held by reference, not copied.
 */
package com.obnonia.hstrade.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager manager, List<Fragment> list) {
        super(manager);
        fragments = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
