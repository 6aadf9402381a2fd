/*
 * Hosts the 国债逆回购 page: a header with back and introduction buttons, the available balance, a
 * position total, and three tabs holding ReversePositionFragment, ReverseCommitFragment and
 * ReverseClearFragment. initViews builds the tabs, adding only the first child, then creates and
 * registers three presenters and fires their first queries once. Replies arrive through
 * showMoneyInfo, which fills mTvAvaiable, and through showQueriedStocks and showStocks2, which
 * both write a summed total into mPosition. Tab taps go through mItemClickListener to
 * switchFragment, which hides the current child and adds or shows the chosen one. The lifecycle
 * callbacks only register and unregister the presenters and never re-query.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0541Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0541View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.base.router.QlgWebOpenService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReverseMineFragment extends TradeBaseFragment implements ITrade0502View, ITrade0501View, ITrade0541View {
    private Trade0502Presenter mPositionPresenter;
    private Trade0541Presenter mValuePresenter;
    private Trade0501Presenter mMoneyPresenter;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.introduce)
    TextView tv_introduce;
    @BindView(R2.id.titleBar2)
    NewHScrollTitleBar mTitleBar;
    @BindView(R2.id.tv_avaiable)
    TextView mTvAvaiable;
    @BindView(R2.id.position)
    TextView mPosition;

    /**
     * Child fragments indexed by tab position (0 未到期, 1 待成交, 2 已结清), matching the titles passed to
     * mTitleBar.
     */
    protected List<Fragment> mFragments;
    /**
     * Index of the child currently shown; it is updated only after switchFragment has run.
     */
    private int mCurrentIndex = 0;
    private int mSelectedIndex = 0;
    /**
     * Out-of-range taps and taps on the current tab return early. Otherwise the shown child is
     * hidden, the tapped one is shown and mCurrentIndex is moved, so the next tap hides the right
     * fragment. Example: from tab 0, tapping 2 hides ReversePositionFragment and adds
     * ReverseClearFragment.
     */
    private NewHScrollTitleBar.OnItemClickListener mItemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position > mFragments.size() - 1) {
                return;
            }
            mSelectedIndex = position;
            if (mSelectedIndex == mCurrentIndex) {
                return;
            }

            Fragment hideFragment = mFragments.get(mCurrentIndex);
            Fragment showFragment = mFragments.get(mSelectedIndex);
            switchFragment(hideFragment, showFragment);
            mCurrentIndex = mSelectedIndex;
        }
    };

    /**
     * Titles and fragments are filled in the same loop, so each title's index matches its
     * fragment's index.
     */
    private void initTabs() {
        List<String> tabs = new ArrayList<>();
        mFragments = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                tabs.add("未到期");
                mFragments.add(new ReversePositionFragment());
            }
            if (i == 1) {
                tabs.add("待成交");
                mFragments.add(new ReverseCommitFragment());
            }
            if (i == 2) {
                tabs.add("已结清");
                mFragments.add(new ReverseClearFragment());
            }
        }
        mTitleBar.buildTabs(tabs);

        // Only the child at mSelectedIndex, which is 0 at this point, is added now; switchFragment
        // adds the others on first selection. Children go into rl_content2 through the activity's
        // fragment manager, and commitAllowingStateLoss does not throw if state has already been
        // saved.
        if (mFragments.size() > 0) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rl_content2, mFragments.get(mSelectedIndex));
            transaction.commitAllowingStateLoss();
        }
        if (mFragments.size() == 1) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reverse_mine;
    }

    @Override
    protected void initViews() {
        // Tabs are built before mItemClickListener is attached and before any presenter exists.
        iv_back.setVisibility(View.VISIBLE);
        tv_introduce.setVisibility(View.VISIBLE);
        tv_title.setText("国债逆回购");

        initTabs();
        mTitleBar.setOnItemClickListener(mItemClickListener);

        // Each presenter is registered before its first query; these are the only queries this
        // class issues.
        mPositionPresenter = new Trade0502Presenter(this);
        mPositionPresenter.register();
        mPositionPresenter.queryDefault();

        mMoneyPresenter = new Trade0501Presenter(this);
        mValuePresenter = new Trade0541Presenter(this);
        mMoneyPresenter.register();
        mValuePresenter.register();

        mMoneyPresenter.queryHoldings(160);
        mValuePresenter.requestStocks();
    }

    @Override
    public void showQueriedStocks(List<TradeStockInfo> stocks) {
        // Folds each item's amount into mValue through NumConverter.add, starting from "0". showStocks2
        // also writes mPosition, so whichever result arrives last is what is displayed.
        List<TradeStockInfo> hasSign = new ArrayList<>();
        String mValue = "0";
        // An empty reply writes "0", so an earlier total is not left on screen.
        if (stocks.size() == 0) {
            mPosition.setText("0");
        } else {
            for (int i = 0; i < stocks.size(); i++) {
                String runningTotal = mValue + "";
                // Each step passes the next amount and the running total to NumConverter.add with
                // 2 as its third argument. For example, amounts a, b and c produce add(c, add(b,
                // add(a, "0"))).
                mValue = "" + NumConverter.add(stocks.get(i).amount + "", runningTotal, 2);
            }
            mPosition.setText(mValue + "");
        }
    }

    /**
     * Keeps only rows whose stockCode starts with 204 or 1318, gives known codes a term label,
     * sorts them by term days, and sums holdingAmount into mPosition the same way
     * showQueriedStocks sums amount. Unlike ReverseCommitFragment, this filter reads stockCode.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        List<TradeStockInfo> hasSign = new ArrayList<>();
        String mValue = "0";
        if (stocks.size() != 0) {
            if (stocks != null) {

                for (int i = 0; i < stocks.size(); i++) {
                    // 过滤非逆回购产品
                    if (stocks.get(i).stockCode.startsWith("204") || stocks.get(i).stockCode.startsWith("1318")) {
                        // A row that passes the prefix test but matches none of these codes keeps
                        // its incoming termName.
                        if (TextUtils.equals(stocks.get(i).stockCode, "204001") || TextUtils.equals(stocks.get(i).stockCode, "131810"))
                            stocks.get(i).termName = "1天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204002") || TextUtils.equals(stocks.get(i).stockCode, "131811"))
                            stocks.get(i).termName = "2天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204003") || TextUtils.equals(stocks.get(i).stockCode, "131800"))
                            stocks.get(i).termName = "3天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204004") || TextUtils.equals(stocks.get(i).stockCode, "131809"))
                            stocks.get(i).termName = "4天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204007") || TextUtils.equals(stocks.get(i).stockCode, "131801"))
                            stocks.get(i).termName = "7天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204014") || TextUtils.equals(stocks.get(i).stockCode, "131802"))
                            stocks.get(i).termName = "14天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204028") || TextUtils.equals(stocks.get(i).stockCode, "131803"))
                            stocks.get(i).termName = "28天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204091") || TextUtils.equals(stocks.get(i).stockCode, "131805"))
                            stocks.get(i).termName = "91天期";
                        if (TextUtils.equals(stocks.get(i).stockCode, "204182") || TextUtils.equals(stocks.get(i).stockCode, "131806"))
                            stocks.get(i).termName = "182天期";

                        hasSign.add(stocks.get(i));
                    }
                }

                // Every kept row needs a termName with digits before 天; for example, "28天期" gives
                // 28. Equal terms compare as 0 and keep their relative order, because
                // Collections.sort is stable.
                Collections.sort(hasSign, new Comparator<TradeStockInfo>() {
                    @Override
                    public int compare(TradeStockInfo stockItem, TradeStockInfo stockItem2) {
                        // 按期限天数升序排列
                        int termDays = Integer.parseInt(stockItem.termName.split("天")[0]);
                        int otherTermDays = Integer.parseInt(stockItem2.termName.split("天")[0]);
                        if (termDays == otherTermDays) {
                            return 0;
                        } else if (termDays > otherTermDays) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // With no matching rows the total shows "0" rather than the previous value.
                if (hasSign.size() == 0) {
                    mPosition.setText("0");
                } else {
                    for (int i = 0; i < hasSign.size(); i++) {
                        String runningTotal = mValue + "";
                        mValue = "" + NumConverter.add(hasSign.get(i).holdingAmount + "", runningTotal, 2);
                    }
                    mPosition.setText(mValue + "");
                }

            }
        } else {
            mPosition.setText("0");
        }
    }

    @Override
    public void onQueryStart() {

    }

    @Override
    public void showError2(String message) {
        // Its 未到期 tab (ReversePositionFragment), opened and queried with this page, shows the same reply.
    }

    /**
     * Back finishes the hosting activity. The introduction button opens a web page through the
     * QlgWebOpenService obtained from ARouter, passing the page title and a fixed route.
     */
    @OnClick({R2.id.iv_back, R2.id.introduce})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.introduce) {
            ARouter.getInstance().navigation(QlgWebOpenService.class).openWeb(context, "国债逆回购", "#/nhg", false);
        }
    }


    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment from, Fragment to) {
        hideSoftInput();
        if (from != to) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            //先判断是否被add过
            if (!to.isAdded()) {
                //隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.rl_content2, to).commit();
            } else {
                //隐藏当前的,显示下一个
                transaction.hide(from).show(to).commit();
            }

        }
    }

    /**
     * Showing re-registers all three presenters and hiding unregisters them. Neither path
     * re-queries, so the displayed values stay as last received.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPositionPresenter.register();
            mMoneyPresenter.register();
            mValuePresenter.register();
        } else {
            mPositionPresenter.unregister();
            mMoneyPresenter.unregister();
            mValuePresenter.unregister();
        }
    }

    /**
     * The three presenters are assigned together in initViews, so checking mPositionPresenter
     * covers all of them.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mPositionPresenter != null) {
            mPositionPresenter.unregister();
            mMoneyPresenter.unregister();
            mValuePresenter.unregister();
        }
    }

    /**
     * Registers again only while this page is visible; a hidden page waits for onHiddenChanged to
     * show it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            mPositionPresenter.register();
            mMoneyPresenter.register();
            mValuePresenter.register();
        }
    }

    /**
     * infos must hold at least one entry, since an empty list makes get(0) throw. Only the first
     * entry's balance is shown.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> infos, MDBFNew mdbf) {
        String available = infos.get(0).balance;
        mTvAvaiable.setText(available);
    }
}
