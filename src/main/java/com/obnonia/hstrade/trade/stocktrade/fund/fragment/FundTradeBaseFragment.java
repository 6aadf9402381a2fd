/*
 * Serves as an abstract base for fund trade screens. It shows a ViewPager of pages supplied by the
 * subclass, with a dot indicator, and a list fragment in rl_content built from the fund_type and
 * list_id arguments. initViews has to run initViewPager, initDots and initContent in that order.
 * Becoming visible again returns the pager to its first page, and the dots follow every page
 * change.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public abstract class FundTradeBaseFragment extends TradeBaseFragment {
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.viewGroup)
    LinearLayout mLlDotGroup;

    //tab页面
    protected List<Fragment> fragments;
    //当前界面
    private int currentPage = 0;
    //小圆点
    private ImageView[] dotViews;
    /**
     * A scratch reference used only inside initDots. After the loop it points at the last dot.
     */
    private ImageView dotView;
    /**
     * Both values are read from the arguments and passed to the content list. If the bundle is
     * missing, or lacks a key, they stay 0.
     */
    protected int fundType;
    protected int listId;
    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_fund_trade;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            fundType = bundle.getInt("fund_type");
            listId = bundle.getInt("list_id");
        }
        // The order matters. initViewPager creates fragments and has the subclass fill it, and
        // initDots sizes the dots from that list.
        initViewPager();
        initDots();
        initContent();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, setCurrentItem(0) fires onPageSelected if the page
        // actually changes, and that repaints the dots.
        setFragmentsHidden(getChildFragmentManager().getFragments(),hidden);
        if (!hidden) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 载入页码
     */
    private void initDots() {
        dotViews = new ImageView[fragments.size()];
        for (int i = 0; i < dotViews.length; i++) {
            // The size and margin are raw pixels. With three pages, three 15-pixel dots are added
            // and dot 0 is marked selected.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(0, 0, 15, 0);
            dotView = new ImageView(getContext());
            dotView.setLayoutParams(layoutParams);
            dotViews[i] = dotView;
            if (i == currentPage) {
                dotViews[i].setBackgroundResource(R.mipmap.label_circle_select);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.label_circle_normal);
            }
            mLlDotGroup.addView(dotViews[i]);
        }
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        addPageFragments();
        // The adapter gets the same list that addPageFragments filled, so subclasses must add
        // their pages to fragments there.
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive instead of rebuilding the ones
        // off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(new PageChangeListener());

    }

    /**
     * 初始数据
     */
    public abstract void addPageFragments();
/**
 * 内容
 */
    private void initContent() {
        // replace swaps out any fragment already in rl_content instead of stacking a second list
        // on top.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, StockListNewEntrustFragment.newInstance(fundType, listId))
                .commit();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            L.debug("onPageSelected--->position:" + position);
            // currentPage is updated and then every dot is repainted, so exactly one dot is marked
            // selected.
            currentPage = position;
            for (int i = 0; i < dotViews.length; i++) {
                if (i == currentPage) {
                    dotViews[i].setBackgroundResource(R.mipmap.label_circle_select);
                } else {
                    dotViews[i].setBackgroundResource(R.mipmap.label_circle_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
