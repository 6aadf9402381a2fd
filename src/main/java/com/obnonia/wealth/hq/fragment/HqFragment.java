/*
 * Hosts the quote tabs: a ViewPager whose pages come from HqControlBar's fragment id list, kept in
 * step with the bar in both directions. Entering tab type 11 or 10 runs a permission check. When
 * that check returns true, the pager goes back to currentPosition, which changes only when a page
 * is accepted. A sticky BackPreEvent selects a page, and hiding or showing this fragment is passed
 * on to the current child's lazy visibility hooks.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.adapter.ViewPagerAdapter;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.widget.HqControlBar;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.widget.ViewPagerFixed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情
 */
public class HqFragment extends BaseFragment {

    private static final String logTag = HqFragment.class.getSimpleName();

    @BindView(R.id.mViewPager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.mHqCtrlBar)
    HqControlBar mHqCtrlBar;

    private ViewPagerAdapter pagerAdapter;
    /**
     * Last accepted page; restoreCurrentTab returns here, and onHiddenChanged forwards visibility
     * to the page at this index.
     */
    private int currentPosition = 0;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * A true return from either permission call rejects the page: the pager is sent back and
         * currentPosition stays as it was.
         */
        @Override
        public void onPageSelected(int position) {
            QlgLog.debug(logTag, "onPageSelected--->position:" + position);
            int tabType = mHqCtrlBar.getTabId(position);
            if (tabType == 11) {
                QlStatService.trackEvent(context, "openus", "openus");
                // 权限不足
                boolean b = HqPermAuth.guideToUsPage(context);
                if (b) {
                    restoreCurrentTab();
                    return;
                }
            } else if (tabType == 10) {
                // 判断权限
                boolean b = HqPermAuth.enterHkPage(context);
                // When entry is allowed, the delay notice shows only if the HK trade permission is
                // missing and tips are enabled.
                if (b) {
                    restoreCurrentTab();
                    return;
                } else if (!HqPermAuth.hasHkTradePermission() && delayTipEnabled) {
                    showToast("当前港股行情是延迟15分钟数据");
                }
            }
            currentPosition = position;
            // Keeps the control bar in step when the page changes by swiping.
            mHqCtrlBar.setTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    // listener
    private HqControlBar.OnTabSelectListener tabSelectListener = new HqControlBar.OnTabSelectListener() {
        // The tab id is used as the pager index, and the resulting onPageSelected runs the
        // permission checks.
        @Override
        public void onTabSelected(int id) {
            QlgLog.debug(logTag, "onTabSelected--->tabId:" + id);
            mViewPager.setCurrentItem(id);
        }
    };

    // 权限跳转恢复tab
    private void restoreCurrentTab() {
        // 切换过程中提示恢复
        delayTipEnabled = false;
        // ViewPager calls onPageSelected inside setCurrentItem, which is why tips are switched off
        // just before; afterwards they are set back from isTipYanshi.
        mViewPager.setCurrentItem(currentPosition);
        delayTipEnabled = !QlgHqApp.getInstance().isTipYanshi;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_hq;
    }

    @Override
    protected void initViews() {
        mHqCtrlBar.setOnTabSelectListener(tabSelectListener);
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mHqCtrlBar.getFragmentListIDs());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to 5 pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);
        PageChangeListener pageChangeListener = new PageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // The bar starts on tab 0 to match the pager's first page.
        mHqCtrlBar.setTab(0);
        delayTipEnabled = !QlgHqApp.getInstance().isTipYanshi;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.bottom_bar_investment_search)
    public void onClick() {
        startActivity(new Intent(getActivity(), QLSearchCodeActivity.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BackPreEvent mBackPreEvent) {
        // An index of -1 means there is no page to select. Because the event is sticky, one posted
        // before initViews registers is still delivered.
        int index = mBackPreEvent.getIndex();
        if(index == -1){
            return;
        }
        QlgLog.debug(logTag, "BackPreEvent--->index:" + index);
        // setCurrentItem on the page already shown fires no onPageSelected, so currentPosition is
        // set here instead.
        if (mViewPager.getCurrentItem() == index) {
            currentPosition = index;
        }
        mViewPager.setCurrentItem(index);
    }

    /**
     * When false, entering the HK tab shows no delay notice; restoreCurrentTab clears it for the
     * length of a restore.
     */
    private boolean delayTipEnabled = true;

    /**
     * Forwards this fragment's own show and hide to the page at currentPosition when it is a
     * BaseLazyFragment, calling onUserVisible or onLeaveVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment != null && fragment instanceof BaseLazyFragment) {
                if (!hidden) {
                    ((BaseLazyFragment) fragment).onUserVisible();
                } else {
                    ((BaseLazyFragment) fragment).onLeaveVisible();
                }
            }
        }
    }

}
