/*
 * Hosts a three-page ViewPager of RzrqPositionBzFragment pages, one per entry of accountTypes,
 * with a row of dot indicators below it, and places a StockListNewEntrustFragment in rl_content.
 * initViews reads the arguments, builds the pages, builds the dots, then adds the entrust list.
 * The page listener keeps currentPage and the dots in step as the user swipes. onResume moves the
 * app-wide quick-order flag from 1 to 2 while the fragment is visible.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class RzrqPositionFragment extends TradeBaseFragment {
	/**
	 * Each entry becomes one page and one dot, in this order; initViewPager reads indexes 0 to 2,
	 * so the array needs at least three entries.
	 */
	private String[] accountTypes={"rmb_account", "hk_account", "us_account"};
	@BindView(R2.id.viewpager)
	ViewPager mViewPager;
	@BindView(R2.id.viewGroup)
	LinearLayout mLlDotGroup;//小白点父布局

	private List<Fragment> fragmentList;

	private ImageView dotView;// 小白点view
	private ImageView[] dots;
	private int currentPage = 0;

	private int tradeType;
	private int listId;

	/**
	 * Only a flag of exactly 1 is moved to 2; any other value is left as it is.
	 */
	private void advanceQuickOrderState() {
		if (QlMobileApp.getInstance().isQuickOrder == 1) {
			QlMobileApp.getInstance().setIsQuickOrder(2);
		}
	}

	/**
	 * Without arguments tradeType and listId stay 0, and a missing key also reads as 0.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			tradeType = bundle.getInt("trade_type");
			listId = bundle.getInt("list_id");
		}
	}

	private void initViewPager() {
		fragmentList = new ArrayList<>();
		for(int i=0;i<3;i++){
			fragmentList.add(RzrqPositionBzFragment.newInstance(accountTypes[i]));
		}


		mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragmentList));
		// A limit of 3 is at least the page count, so every page is kept alive while swiping
		// instead of being recreated.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setCurrentItem(currentPage);
		mViewPager.addOnPageChangeListener(new PageChangeListener());
	}

	private void initDots() {
		dots = new ImageView[accountTypes.length];
		for (int i = 0; i < dots.length; i++) {
			// Size and right margin are raw pixel values, so dot size and spacing vary with screen
			// density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.setMargins(0, 0, 15, 0);
			dotView = new ImageView(getContext());
			dotView.setLayoutParams(params);

			dots[i] = dotView;

			if (i == currentPage) {
				dots[i].setBackgroundResource(R.mipmap.label_circle_select);
			} else {
				dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
			}

			mLlDotGroup.addView(dots[i]);//添加到父控件中
		}
	}

	/**
	 * replace swaps out whatever is already in rl_content, so running initViews again does not
	 * stack lists.
	 */
	private void showEntrustList() {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.rl_content,
						StockListNewEntrustFragment.newInstance(tradeType,listId)).commit();
	}

	@Override
	public int getLayoutId() {
		return R.layout.ql_fragment_stock_position;
	}

	@Override
	public void initViews() {
		readArguments();
		initViewPager();
		initDots();
		showEntrustList();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			advanceQuickOrderState();
		}
	}

	/**
	 * The keys must match those read back in readArguments.
	 */
	public static RzrqPositionFragment newInstance(int tradeType, int listId) {
		RzrqPositionFragment fragment = new RzrqPositionFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("trade_type", tradeType);
		bundle.putInt("list_id", listId);
		fragment.setArguments(bundle);
		return fragment;
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Example: swiping to page 2 sets currentPage to 2, gives dots[2] the selected image and
		 * resets dots[0] and dots[1] to the normal image; dots has one slot per accountTypes
		 * entry, matching the pages built in initViewPager.
		 */
		@Override
		public void onPageSelected(int position) {
			L.log("onPageSelected--->position:" + position);
			currentPage = position;
			for (int i = 0; i < dots.length; i++) {
				if (i == currentPage) {
					dots[i].setBackgroundResource(R.mipmap.label_circle_select);
				} else {
					dots[i].setBackgroundResource(R.mipmap.label_circle_normal);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
