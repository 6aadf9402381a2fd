/*
 * Runs the Hong Kong market tab, whose contents come from the "港股" section of the quote config
 * file. The file is read on a background thread, and each numbered entry c1..cN adds an index
 * header, a leading-sectors header, the ranking list setup or an IPO calendar header to the
 * expandable list, in config order. Visibility changes start or stop the header views and update
 * the delay tip, and a reconnect UpdateUiEvent refreshes everything only while the tab is visible.
 */
package com.obnonia.wealth.hq.fragment;

import android.view.View;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.widget.HKIpoInfoView;
import com.obnonia.wealth.hq.widget.HKTipView;
import com.obnonia.wealth.hq.widget.HotPlateView;
import com.obnonia.wealth.hq.widget.IndexHkHeadView;
import com.obnonia.wealth.hq.widget.RankExpangListView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.router.RouterForJiaYin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HKFragment extends BaseLazyFragment {
    private static final String TAG = HKFragment.class.getSimpleName();
    private IndexHkHeadView indexHeadView;
    private HotPlateView hotPlateView;
    private HKIpoInfoView ipoInfoView;//新股数据
    @BindView(R2.id.hq_rank_exlistview)
    RankExpangListView mRankExListView;
    @BindView(R2.id.tip_yanshi)
    HKTipView tipYanshi;
    /**
     * Set true on entry and false on leave; the bus stays registered until onDetach, so this flag
     * keeps reconnect events from refreshing a hidden tab.
     */
    private boolean isUserVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_rank;
    }

    @Override
    public void initViews() {
        QlgLog.d(TAG, "onFirstUserVisible", new Object[0]);
        RouterForJiaYin.getInstance().sendEvent("event_entry_tab_hk");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshTip();
        isUserVisible = true;

        // The config is loaded by doInBackground, and onResult builds the views, since they must
        // be created on the UI thread.
        new RxJavaUtils<MIniFile>().execute(new RxScheduler<MIniFile>() {
            @Override
            public MIniFile doInBackground() {
                return QlgHqApp.getInstance().getHqConfigFile();
            }

            @Override
            public void onResult(MIniFile config) {
                // With a count of 0 or a missing key, no headers are added and the ranking is
                // never configured.
                int count = config.getInt("港股", "num", 0);
                for (int i = 0; i < count; i++) {
                    String headStr = config.getString("港股", "c" + (i + 1), "");
                    // Substrings are tested in a fixed order and only the first match applies;
                    // entries matching none are ignored, and headers appear in the order of their
                    // config entries.
                    if (headStr.contains("港股指数头部")) {
                        indexHeadView = new IndexHkHeadView(context);
                        indexHeadView.setData(headStr);
                        indexHeadView.refresh();
                        mRankExListView.addHeaderView(indexHeadView);
                    } else if (headStr.contains("港股领涨板块")) {
                        hotPlateView = new HotPlateView(context);
                        hotPlateView.setConfig(headStr);
                        hotPlateView.refresh();
                        mRankExListView.addHeaderView(hotPlateView);
                    } else if (headStr.contains("港股排行")) {
                        //排行榜
                        mRankExListView.loadConfig(headStr);
                        mRankExListView.refreshData();
                    } else if (headStr.contains("港股新股日历")) {
                        //新股信息
                        initIpoView();
                        ipoInfoView.requestIpoInfo();
                    }
                }
            }
        });
    }

    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        RouterForJiaYin.getInstance().sendEvent("event_exit_tab_hk");
        isUserVisible = false;
        if (indexHeadView != null)
            indexHeadView.stop();//取消指数头部推送请求
        if (hotPlateView != null)
            hotPlateView.stop(); //取消领涨板块请求

        // Every view is null-checked because each one exists only if the config named it.
        if (mRankExListView != null)
            mRankExListView.resumePresenters();
    }

    @Override
    public void onUserVisible() {
        QlgLog.d(TAG, "onUserVisible", new Object[0]);
        RouterForJiaYin.getInstance().sendEvent("event_entry_tab_hk");
        refreshTip();
        isUserVisible = true;
        refreshViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering happens only on detach, not on leaving the tab, so reconnect events still
        // arrive while the tab is hidden.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /*
    刷新指数头部,排行榜事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.d(TAG, "网络重连", new Object[0]);
        if (isUserVisible) {
            refreshViews();
        }
    }

    private void initIpoView() {
        ipoInfoView = new HKIpoInfoView(context);
        mRankExListView.addHeaderView(ipoInfoView);
    }

    private void refreshTip() {
        if (tipYanshi == null) {
            return;
        }
        // The delay tip is shown only when quotes are delayed and the user lacks Hong Kong trade
        // permission; having that permission always hides it.
        if (QlgHqApp.getInstance().isHkDelayed && !HqPermAuth.hasHkTradePermission()) {
            tipYanshi.setVisibility(View.VISIBLE);
        } else {
            tipYanshi.setVisibility(View.GONE);
        }
    }

    /**
     * Headers are only refreshed, not re-added, so calling this again does not duplicate views.
     */
    private void refreshViews() {
        if (indexHeadView != null)
            indexHeadView.refresh();
        if (hotPlateView != null)
            hotPlateView.refresh();
        if (mRankExListView != null)
            mRankExListView.refreshData();
        if (ipoInfoView != null)
            ipoInfoView.requestIpoInfo();
    }
}
