/*
 * Builds a position screen from three parts: a ViewPager with one child page for each entry in
 * accountTypes, a row of dot indicators that follows the selected page, and a child list fragment
 * placed into rl_content. initViews reads the arguments first, because tradeType, listId and
 * isTougu are later passed to that list fragment. It builds the pager before the dots, and the
 * dots are drawn from currentPage. The presenter is registered when the list is shown or the
 * fragment becomes visible again, and unregistered when the fragment is hidden or its view is
 * destroyed.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.TGQueryActivity;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易-持仓-Fragment
 *
 * <p>
 * 1. 展示各个币种的持仓，分页采用ViewPager，页面为Fragment
 * 2. 同时展示持仓列表
 */

@Route(path = "/tradestock/position")
public class StockPositionFragment     extends TradeBaseFragment implements ITrade0502View {


    /**
     * The order of this array fixes the page order: index 0 is both the first ViewPager page and
     * the first dot. Its length sizes the pages list, the dots array and the offscreen page limit.
     */
    private final String[] accountTypes = {
                                            "rmb_account",
                                            "hk_account",
                                            "us_account"
    };  // 资金账号类型

    /**
     * Read from the arguments and only forwarded to the list fragment.
     */
    private int tradeType;
    /**
     * When true, setupDots shows llHold; the value is also forwarded to the list fragment.
     */
    private boolean isTougu;
    private int listId;

    /**
     * Indexed like pages, so dots[i] marks page i; currentDot only holds the dot being built
     * inside setupDots.
     */
    private ImageView[] dots ; //点
    private ImageView currentDot; //当前ImageView
    /**
     * Starts at 0, is updated on each page selection, and decides which dot gets the selected
     * image.
     */
    private int currentPage = 0; //当前页索引


    @BindView(R2.id.viewpager) ViewPager mViewPager;
    @BindView(R2.id.viewGroup) LinearLayout mLlDotGroup;
    @BindView(R2.id.ll_hold) RelativeLayout llHold;


    private Trade0502Presenter presenter;
    private List<Fragment> pages;


    /**
     * readArguments reads the values back under these same keys, so a key renamed here but not
     * there leaves the field at 0.
     */
    public static StockPositionFragment newInstance(int tradeType, int listId) {
        StockPositionFragment fragment = new StockPositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_stock_position;
    }

    @Override
    public void initViews() {
        readArguments();
        /** 初始化P层 */
        presenter = new Trade0502Presenter(this);

        /** 初始化页面viewPager */

        setupViewPager();

        /** 当前位置指示 dots */
        setupDots();

        /** 初始化持仓列表 */
        showPositionList();
    }

    /** 快速下单状态为1时改为2 */
    private void  advanceQuickOrderState() {
        // Only the value 1 is moved to 2, and any other value is left alone, so repeated resumes
        // change it at most once.
        if (QlMobileApp.getInstance().isQuickOrder == 1) {
            QlMobileApp.getInstance().setIsQuickOrder(2);
        }
    }


    /**
     * With no arguments the fields keep their defaults; a missing key also reads as 0 or false
     * from the Bundle.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
            isTougu = bundle.getBoolean("is_tougu");
        }
    }



    private void setupViewPager() {
        pages = new ArrayList<>();
        for (int i = 0; i < accountTypes.length; i++) {
            pages.add(StockPositionBzFragment.newInstance(accountTypes[i]));
        }  // end of for

        // Uses the child fragment manager so the pages live inside this fragment's lifecycle.
        TabFragmentAdapter viewPagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count (3) keeps every account page alive while the user
        // swipes, instead of recreating it.
        mViewPager.setOffscreenPageLimit(accountTypes.length);
        mViewPager.setCurrentItem(currentPage);
        //滑动监听
        mViewPager.addOnPageChangeListener(new PageChangeListener());
    }  // end of setupViewPager


    private void setupDots() {
        dots = new ImageView[accountTypes.length];

        for (int i = 0; i < dots.length; i++) {
            // The sizes are in pixels: a 15x15 dot with a 15-pixel gap on its right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(0, 0, 15, 0);
            currentDot = new ImageView(getContext());
            currentDot.setLayoutParams(params);
            dots[i] = currentDot;

            // With currentPage 0, dot 0 gets the selected image and dots 1 and 2 get the normal
            // one.
            if (i == currentPage) {
                dots[i].setBackgroundResource(R.mipmap.label_circle_select);

            } else {
                dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
            }  // end of if /else

            mLlDotGroup.addView(dots[i]);
        }  // end of for

        if (isTougu) {
            llHold.setVisibility(View.VISIBLE);
        }
    }



    /** 展示持仓列表 */
    private void showPositionList() {
        // The presenter is registered before the list fragment is placed.
        presenter.register();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps a single list fragment in rl_content rather than stacking new ones.
        transaction.replace(R.id.rl_content, StockListNewEntrustFragment.newInstanceTougu(tradeType, listId, isTougu)).commit();
    }

    /**
     * 监听滑动
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            L.log("onPageSelected--->position:" + position);
            currentPage = position;
            // Every dot is repainted. For example, selecting position 2 marks dot 2 and resets
            // dots 0 and 1.
            for (int i = 0; i < dots.length; i++) {
                if (i == currentPage) {
                    dots[i].setBackgroundResource(R.mipmap.label_circle_select);
                } else {
                    dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
                }  // end of if /else
            }  // end of for
        }  //end of onPageSelected
    }

    /**
     * 显示资金账号信息
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> items, MDBFNew mdbf) {

    }

    @OnClick(R2.id.more)
    public void onClick() {
        Intent intent = new Intent(context, TGQueryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against the case where initViews never created the presenter.
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the fragment registers and queries again, then swaps in a fresh
        // list fragment so the list reloads.
        if (!hidden) {
            presenter.register();
            presenter.queryDefault();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.rl_content, StockListNewEntrustFragment.newInstanceTougu(tradeType, listId, isTougu)).commit();

        } else {
            if (presenter != null){
                presenter.unregister();
            }
            // Child fragments are not told about a parent's hide, so the hidden state is forwarded
            // to each non-null child by hand.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null) {
                return;
            }
            for (Fragment f : fragments) {
                if (f != null) {
                    f.onHiddenChanged(hidden);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so the quick-order state only advances
        // when it is shown.
        if (!isHidden()) {
            advanceQuickOrderState();
        }
    }
}
