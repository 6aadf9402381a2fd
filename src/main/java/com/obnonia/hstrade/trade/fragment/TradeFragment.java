/*
 * Builds its child fragments from the menu config on each initViews, after first removing the ones
 * built before. Only the fragment at currentIndex is added to rl_content. Left and right title
 * taps swap between fragments 0 and 1 and recolor both titles by skin. The refresh icon posts a
 * RefreshMoneyEvent, and hide and show changes are passed on to every child. When quick order is
 * on and the screen comes back into view, it returns to the first tab.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.HScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeCfgBean;
import com.obnonia.hstrade.trade.event.RefreshMoneyEvent;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqTradeChildFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockTradeBaseFragment;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the trade tabs from the trade config as child fragments in rl_content. The left title
 * shows fragment 0 and the right title shows fragment 1. It is the main screen's trade tab
 * (FragmentUtils), so the margin home (RzrqTradeChildFragment) is reached from its right title.
 */
@Route(path = "/trade/main")
public class TradeFragment extends com.obnonia.hstrade.base.TradeBaseFragment {

    private static final String TAG = TradeFragment.class.getSimpleName();

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.reflash_money)
    ImageView mReflash_money;

    /**
     * Rebuilt by initTabs with at most one entry per config entry, in the map's iteration order.
     */
    private List<Fragment> fragments;
    /**
     * Index of the fragment shown before the last switch. Only the unattached title-bar listener
     * and showFirstTabForQuickOrder use it; the left and right title taps leave it unchanged.
     */
    private int lastIndex = 0;
    /**
     * Index of the fragment now shown. Only 0 is added at first; showFirstTabForQuickOrder may set it
     * back to 0.
     */
    private int currentIndex = 0;

    public TradeFragment() {
        // The listener is created here but not attached to any title bar.
        new HScrollTitleBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                currentIndex = position;
                // Tapping the tab that is already shown does nothing. Otherwise it switches from
                // the fragment at lastIndex to the tapped one.
                if (currentIndex == lastIndex) {
                    return;
                }
                switchFragment(fragments.get(lastIndex), fragments.get(currentIndex));
                lastIndex = currentIndex;
            }
        };
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_trade_for_new_tittle;
    }

    /**
     * Both are set by initTabs from the app singleton and its config manager.
     */
    private QlMobileApp app;
    private TradeCfgBean tradeCfg;

    /**
     * Switches from tab 1 back to tab 0 only when isQuickOrder is 1 and tab 1 is showing.
     * lastIndex is set to 1 first so the switch leaves fragment 1. The title highlight is not
     * updated here.
     */
    private void showFirstTabForQuickOrder() {
        if (QlMobileApp.getInstance().isQuickOrder==1){
            // size > 1 ensures that both get(1) and get(0) exist before switching.
            if (currentIndex==1&&fragments.size()>currentIndex){
                currentIndex=0;
                lastIndex=1;
                switchFragment(fragments.get(lastIndex), fragments.get(currentIndex));
                lastIndex = currentIndex;
            }
        }

    }

    private void initTabs() {
        app = QlMobileApp.getInstance();
        // If loadMenuConfig returns null, no fragments are built and the size check below returns
        // before anything is added.
        tradeCfg = app.configManager.loadMenuConfig();
        List<String> tabList = new ArrayList<>();
        fragments = new ArrayList<>();
        com.obnonia.hstrade.base.TradeBaseFragment fragment=null;
        if (tradeCfg!=null){
            for (Map.Entry<String, String> entry : tradeCfg.configMap.entrySet()) {
                tabList.add(entry.getKey());
                Bundle bundle = new Bundle();
                // Only these two keys create a fragment. Any other key adds the fragment made for
                // the previous entry again, or nothing if no earlier entry matched.
                if (entry.getKey().equals("融资融券")){
                    fragment= RzrqTradeChildFragment.newInstance("融资融券",entry.getValue());
                }else if (entry.getKey().equals("股票交易")){
                    fragment= StockTradeBaseFragment.newInstance("股票交易",entry.getValue());
                }
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
        }

        // Needs more fragments than currentIndex. For example, with currentIndex 1 and one
        // configured tab, it returns without adding anything.
        if (currentIndex + 1 > fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rl_content, fragments.get(currentIndex));
        // Allowing state loss lets the first tab be added even after the fragment's state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes every fragment built by the previous initTabs in one transaction. On the first call
     * fragments is null and nothing happens. Unlike initTabs, it uses commit, which throws if the
     * state was already saved.
     */
    private void removeFragments() {
        if (null != fragments) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
    }

    @Override
    protected void initViews() {
        // This must run before initTabs, which replaces the list these removals read.
        removeFragments();
        initTabs();
        // The left title starts selected, in red on the default skin and in qlColorBlank
        // otherwise. The right title's color is not set here.
        tv_left.setSelected(true);
        if (SkinManager.getInstance().isDefaultSkin()) {
            tv_left.setTextColor(getResources().getColor(R.color.qlColorTextRed));
        } else {
            tv_left.setTextColor(getResources().getColor(R.color.qlColorBlank));
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least two fragments, or get(1) throws. It switches from 1 to 0 without
                // checking which tab is showing.
                switchFragment(fragments.get(1), fragments.get(0));
                currentIndex = 0;
                if (SkinManager.getInstance().isDefaultSkin()) {
                    tv_left.setTextColor(getResources().getColor(R.color.qlColorTextRed));
                    tv_right.setSelected(false);
                    tv_left.setSelected(true);
                    tv_right.setTextColor(getResources().getColor(R.color.qlColorTextLightWhite));
                } else {
                    tv_left.setTextColor(getResources().getColor(R.color.qlColorBlank));
                    tv_right.setSelected(false);
                    tv_left.setSelected(true);
                    tv_right.setTextColor(getResources().getColor(R.color.qlColorTextLightWhite));
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(fragments.get(0), fragments.get(1));
                // showFirstTabForQuickOrder reads this value to decide whether to go back to tab
                // 0.
                currentIndex = 1;
                if (SkinManager.getInstance().isDefaultSkin()) {
                    tv_right.setTextColor(getResources().getColor(R.color.qlColorTextRed));
                    tv_right.setSelected(true);
                    tv_left.setSelected(false);
                    tv_left.setTextColor(getResources().getColor(R.color.qlColorTextLightWhite));
                } else {
                    tv_right.setTextColor(getResources().getColor(R.color.qlColorBlank));
                    tv_right.setSelected(true);
                    tv_left.setSelected(false);
                    tv_left.setTextColor(getResources().getColor(R.color.qlColorTextLightWhite));
                }

            }
        });
        mReflash_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to the default bus; any subscriber to RefreshMoneyEvent gets the value 1.
                EventBus.getDefault().post(new RefreshMoneyEvent(1));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hiddenChanged) {
        super.onHiddenChanged(hiddenChanged);

        // Runs only when the fragment becomes visible, not when it is hidden.
        if (!isHidden()){
            showFirstTabForQuickOrder();
        }

        // This local list shadows the field. It holds the children the child fragment manager
        // knows, not the list built by initTabs.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (null == fragments) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // Every child gets the same flag, whether or not it is the tab being shown.
                fragment.onHiddenChanged(hiddenChanged);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * When both fragments are StockTradeBaseFragment or RzrqTradeChildFragment, replace empties
     * rl_content and adds the target. Otherwise the source is hidden and the target is added once
     * or shown. initTabs builds only these two types, so switches between its fragments always
     * take the replace branch.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            L.log(TAG,"to.isAdded():"+to.isAdded());
            if (isTradeFragment(from) && isTradeFragment(to)) {
                transaction.replace(R.id.rl_content, to).commitAllowingStateLoss();
            } else {
                if (!to.isAdded()) {
                    transaction.hide(from).add(R.id.rl_content, to).commit();
                } else {
                    transaction.hide(from).show(to).commit();
                }
            }
        }
    }

    /**
     * Matches the two types that initTabs creates from the config keys.
     */
    private boolean isTradeFragment(Fragment fragment) {
        return fragment instanceof StockTradeBaseFragment ||
                fragment instanceof RzrqTradeChildFragment;
    }

}
