/*
 * Hosts two tabbed child screens, both GzXjSgIpoFragment instances built with 903 and 900, and
 * swaps between them in the rl_content container when a title bar tab is tapped. initViews wires
 * the click listener and then builds the tabs, adding only the first child. The second child is
 * added on its first selection and is only shown or hidden after that. currentIndex tracks the
 * visible child and must stay in step with the fragments list.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITradeTypeBaseView;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class GzIpoTypeFragment extends TradeBaseFragment implements ITradeTypeBaseView, View.OnClickListener {
    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    private List<Fragment> fragments;
    private int currentIndex = 0, selectedIndex = 0;
    /**
     * A tap on the tab already showing is ignored. Otherwise the current child is hidden and the
     * tapped one is shown or added, then recorded as current; for example, tapping index 1 while
     * on 0 adds the second child and sets currentIndex to 1.
     */
    private NewHScrollTitleBar.OnItemClickListener itemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            selectedIndex = index;
            if (selectedIndex == currentIndex) {
                return;
            }
            switchFragment(fragments.get(currentIndex), fragments.get(selectedIndex));
            currentIndex = selectedIndex;

        }

        private void switchFragment(Fragment fragmentFrom, Fragment fragmentTo) {
            if (fragmentFrom != fragmentTo) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (!fragmentTo.isAdded()) {
                    ft.hide(fragmentFrom).add(R.id.rl_content, fragmentTo).commit();
                } else {
                    ft.hide(fragmentFrom).show(fragmentTo).commit();
                }
            }
        }
    };

    public GzIpoTypeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_gz_ipo_type;
    }

    @Override
    protected void initViews() {
        QlMobileApp.getInstance();
        initTabListener();
        initTabs();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("新股申购");
        titleList.add("新股询价");
        fragments.add(GzXjSgIpoFragment.newInstance(903));
        fragments.add(GzXjSgIpoFragment.newInstance(900));
        mTitleBar.setTabs(titleList, false);
        selectedIndex = 0;
        mTitleBar.setCurPosition(selectedIndex);
        // Only the first child is attached here; commitAllowingStateLoss lets this commit go
        // through even if the fragment state has already been saved.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.rl_content, fragments.get(selectedIndex));
        ft.commitAllowingStateLoss();
        currentIndex = selectedIndex;
    }

    private void initTabListener() {
        mTitleBar.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab colours are refreshed each time this fragment becomes visible again.
        if (!hidden) {
            mTitleBar.refreshTabColors();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
