/*
 * Shows a tabbed set of function pages for one 融资融券 entry, stacked over RzrqTradeChildFragment's
 * content. initViews reads the caption, clicked function name and start position from the
 * arguments. initTabs then builds up to five or six tabs from the configured trade list, creates
 * one page fragment per tab and adds the page at fromPosition. Tab clicks swap pages by hide/show
 * in the child fragment manager, tracked by currentIndex. The back button, the back key and type-3
 * DisconnectEvents with codes 202 or 206 all go through closeToMain, which pops this fragment and
 * restores the main-view flag and the title bar.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.RefreshMoneyEvent;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITradeTypeBaseView;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RzrqTradeTypeBaseFragment extends TradeBaseFragment
        implements ITradeTypeBaseView, View.OnClickListener {

    private QlMobileApp mApp;
    /**
     * Pages in tab order; ids and fragments are appended together in initTabs, so a tab position
     * from the title bar indexes this list directly.
     */
    private List<Fragment> fragments;

    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    /**
     * Index into fragments, not into the config list, and 0 when the argument is absent.
     */
    public int fromPosition;//获取条目的位置

    /**
     * currentIndex is the page shown now. selectedIndex is the last clicked tab, or, after
     * initTabs, the config index whose name matched clickFuncName.
     */
    private int currentIndex = 0;
    private int selectedIndex = 0;

    /**
     * Later matches override earlier ones, and a name matching none keeps itself. Example: "直接还款"
     * gives "融资负债偿还"; a name containing both "担保品买入" and "直接还券" ends as "融券负债偿还"; null or empty
     * gives "融资融券".
     */
    private String resolveTitle(String name) {
        String titile = TextUtils.isEmpty(name) ? "融资融券" : name;
        if (TextUtils.isEmpty(name)) {
            return titile;
        }
        if (name.contains("担保品买入") || name.contains("担保品卖出")) {
            titile = "融资融券交易";
        }
        if (name.contains("直接还款") || name.contains("卖券还款")) {
            titile = "融资负债偿还";
        }
        if (name.contains("直接还券") || name.contains("买券还券")) {
            titile = "融券负债偿还";
        }
        if (name.contains("信用买入") || name.contains("信用卖出")) {
            titile = "融资融券交易";
        }
        return titile;
    }

    public static RzrqTradeTypeBaseFragment newInstance(String FunNameCaption, String clickFuncName, int fromPosition) {
        RzrqTradeTypeBaseFragment tradeTypeBasesFragment = new RzrqTradeTypeBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("funN", FunNameCaption);//title
        bundle.putString("clickFuncName", clickFuncName); // 功能名
        // The key, leading space included, must match the string initViews reads back.
        bundle.putInt(" fromPosition", fromPosition);
        tradeTypeBasesFragment.setArguments(bundle);
        return tradeTypeBasesFragment;
    }

    private void initBackKeyListener() {
        // Key events reach an OnKeyListener only on the focused view; this runs on every resume,
        // so the root view takes focus back each time.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press close once instead of twice (down and
                // up).
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeToMain();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_type;

    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDetach, so unlike the parent fragment it also
        // receives events while paused or hidden.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApp = QlMobileApp.getInstance();
        iv_back.setVisibility(View.VISIBLE);
        initClickListeners();

        Bundle bundle = getArguments();
        if (bundle != null) {
            String funcName = bundle.getString("funN");

            // With no caption no tabs or page are built and fromPosition stays at its default 0.
            if (TextUtils.isEmpty(funcName)) {
                return;
            }
            fromPosition = bundle.getInt(" fromPosition");

            initTabs(funcName, bundle.getString("clickFuncName"));
        }
    }

    /**
     * 设置返回按钮和标签栏的点击监听
     */
    private void initClickListeners() {
        iv_back.setOnClickListener(this);
        mTitleBar.setOnItemClickListener(tabClickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            closeToMain();
        }
    }

    private void closeToMain() {
        EventBus.getDefault().post(new RefreshMoneyEvent(2));
        // Popping inclusively by name removes this fragment and any entries added after it.
        // getFragmentManager is RzrqTradeChildFragment's child manager, because switchRzrqFragment
        // added this fragment there.
        getFragmentManager().popBackStack(RzrqTradeTypeBaseFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (!mApp.isShowRzrqMainView) {
            mApp.isShowRzrqMainView = true;
        }
        // 显示标题栏
        Intent intent = new Intent("trade_title_modify_list");
        intent.putExtra("show", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int type = event.getType();
        int errorCode = event.getCode();
        // Only type 3 matters here. For 202 and 206 this page closes without a dialog of its own;
        // the parent, when not hidden, shows the dialog and logs out.
        switch (type) {
            case 3:
                switch (errorCode) {
                    case 108:
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    case 202:
                        closeToMain();
                        break;
                    case 206:
                        // 返回界面
                        closeToMain();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void initTabs(String funcName, String clickFuncName) {
        tv_title.setText(resolveTitle(clickFuncName));
        fragments = new ArrayList<Fragment>();
        List<String> ids = new ArrayList<String>();
        List<TradeListBean> tradeListBeanList = mApp.configManager.parseTradeLists(funcName);
        // With a single config item the tab bar is hidden, but the tab and page are still built
        // below.
        if (tradeListBeanList.size() == 1) {
            mTitleBar.setVisibility(View.GONE);
        }

        // Six tabs with isCYBGG, otherwise five. Indexes past the end of tradeListBeanList are
        // skipped.
        int tabsCount;
        if (mApp.isCYBGG) {
            tabsCount = 6;
            mTitleBar.setMaxTabNum(tabsCount);

        } else {
            tabsCount = 5;
            mTitleBar.setMaxTabNum(tabsCount);
        }
        for (int i = 0; i < tabsCount; ++i) {
            int tabPosition = i;
            if (!mApp.isCYBGG) {
                // Without isCYBGG the loop slot is mapped through TradeUtil's key id list, so tab
                // order can differ from config order.
                tabPosition = TradeUtil.Companion.getKeyIds().get(i);
            }
            // Example: with 3 config items, any slot mapping to index 3 or more is dropped, so
            // fragments can hold fewer pages than tabsCount.
            if (tabPosition >= tradeListBeanList.size()) {
                continue;
            }
            TradeListBean resBean = tradeListBeanList.get(tabPosition);
            // Compares against the config item's date field, which also supplies the tab label
            // below.
            if (resBean.date.equals(clickFuncName)) {
                selectedIndex = tabPosition;
            }
            ids.add(resBean.date);
            fragments.add(FragmentSelectUtils.selectPageFragment(resBean.stockCode, resBean.status));
        }
        mTitleBar.buildTabsWide(ids);
        
        // Returns before any page is added when fromPosition is past the page count.
        if (fromPosition + 1 > fragments.size()) {
            return;
        }
        // 默认选中进入时的位置
        mTitleBar.setCurPosition(fromPosition);
        
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.rl_content, fragments.get(fromPosition));
        // Unlike commit, this does not throw if the host state has already been saved.
        ft.commitAllowingStateLoss();
        currentIndex = fromPosition;

    }

    private NewHScrollTitleBar.OnItemClickListener tabClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectedIndex = position;
            // A click on the tab already shown, or past the last page, leaves currentIndex
            // unchanged.
            if (selectedIndex == currentIndex) {
                return;
            }
            if (selectedIndex + 1 > fragments.size()) {
                return;
            }
            // Example: showing page 0 and clicking tab 2 of 3 hides page 0 and adds page 2 the
            // first time; later visits only show it again.
            switchTab(fragments.get(currentIndex), fragments.get(selectedIndex));
            currentIndex = selectedIndex;
        }
    };

    private void switchTab(Fragment fromFragment, Fragment toFragment) {
        if (fromFragment != toFragment) {
            // 开启事务
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Pages are added lazily on first visit and afterwards only hidden or shown, so each
            // keeps its state.
            if (!toFragment.isAdded()) {
                // 先隐藏当前 Fragment，再添加 Fragment
                transaction.hide(fromFragment).add(R.id.rl_content, toFragment).commit();
            } else {
                // 先隐藏当前 Fragment，再显示需要显示的 Fragment
                transaction.hide(fromFragment).show(toFragment).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the view exists, because it calls getView.
        initBackKeyListener();
    }
}
