/*
 * Shows one stock's detail screen: a pager whose first two pages are the trend and K-line charts,
 * with a third page chosen by market, under a header that shows the name, code, tags and latest
 * price. onResume and the arrow buttons go through setStock. setStock rebuilds the pager only when
 * the market changes, refreshes the header and asks Hq10Presenter for the quote. The presenter
 * answers through showStock, which keeps the quote in hq10Info, fills in the header and posts it
 * as a sticky Hq10Event. A Timer repeats the last request while the screen is not paused and the
 * last accepted answer is over 20 s old. EventBus events handled in the onEvent methods switch
 * pages, toggle the header or close the screen.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.obnonia.wealth.hq.cdr.CdrItem;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlEntryEnum;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.MoreClickEvent;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.event.TrendScrollEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.fragment.BuySellQueueFragment;
import com.obnonia.wealth.hq.fragment.ComponentStockFragment;
import com.obnonia.wealth.hq.fragment.GzDetailFragment;
import com.obnonia.wealth.hq.fragment.HKBrokerInfoFragment;
import com.obnonia.wealth.hq.fragment.KLineFragment;
import com.obnonia.wealth.hq.fragment.QLNewKLineFragment;
import com.obnonia.wealth.hq.fragment.QlgTrendFragment;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.option.activity.TxbjActivity;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.OrderButtonManager;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.UsTradeStateUtils;
import com.obnonia.wealth.hq.yaoyue.YaoyueSqlManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.QuickTradeEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.QuickTradeService;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.widget.ViewPagerFixed;
import com.router.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLTrendKLineActivity extends BaseActivity implements IHq10View {
    private static final String TAG = QLTrendKLineActivity.class.getSimpleName();

    /**
     * Matches the tag format the support library's FragmentPagerAdapter gives each page it adds,
     * with the position appended. buildFragments uses it to find pages the FragmentManager
     * restored, so it can reuse them instead of adding duplicates.
     */
    private static final String FRAGMENT_TAG_PREFIX = "android:switcher:" + R.id.viewpager + ":";

    @BindView(R.id.tv_zqmc)
    TextView mTvZqmc;
    @BindView(R.id.tv_zqdm)
    TextView mTvZqdm;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_qi)
    TextView tvQi;
    @BindView(R.id.iv_fund)
    ImageView ivFund;
    @BindView(R.id.iv_dot_trend)
    ImageView ivDotTrend;
    @BindView(R.id.iv_dot_kline)
    ImageView ivDotKLine;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_kcb_tag)
    ImageView iv_kcb_tag;
    @BindView(R.id.iv_rzrq_tag)
    ImageView iv_rzrq_tag;
    @BindView(R.id.tv_cdr_tag)
    ImageView tv_cdr_tag;
    @BindView(R.id.iv_cx)
    ImageView ivCx;
    @BindView(R.id.iv_jing)
    ImageView ivJing;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_quick_order)
    TextView mTvQuickOrder;

    /**
     * Created and attached in initViews before the timer starts, because the timer task reads it.
     */
    private Hq10Presenter hq10Presenter = null;
    /**
     * The stock on screen. It is null until the first setStock and is nulled again by onNewIntent.
     * While it is null, setupViewPager always rebuilds the pager.
     */
    private StockBase currentStock = null;
    /**
     * Pager index: 0 is the trend page and 1 the K-line page. A rebuilt pager opens on this index,
     * and TrendScrollEvent is ignored while it is 1.
     */
    private int currentPage = 0;

    /**
     * The last request, saved so the timer can repeat it. requestPageId stays 0 and requestCode
     * empty until the first request, so the timer has nothing to repeat before then.
     */
    private int requestMarket;
    private String requestCode;
    private int requestPageId;

    /**
     * Set in onPause and cleared in onResume on the main thread, and read by the timer task on the
     * Timer thread.
     */
    private boolean isPaused;

    /**
     * The last accepted quote. It is null until the first answer, and clickQuickOrder does nothing
     * until then.
     */
    private StockInfo hq10Info;
    private boolean hq10Partial;
    /**
     * Becomes 2 when a QuickTradeEvent of type 2 closes the screen. onDestroy then posts a
     * QuickTradeEvent of type 1.
     */
    private int quickTradeStatus = 0;

    private Timer refreshTimer = null;
    private TimerTask refreshTask = null;
    /**
     * The stock picked in onResume: the app's selected stock first, otherwise the switch manager's
     * current stock.
     */
    StockBase resumeStock;
    /**
     * Time of the last accepted answer. It starts at Long.MAX_VALUE, so now minus it is negative
     * (about 1.7e12 - 9.22e18, roughly -9.22e18) and never over 20000. As a result the timer does
     * not resend anything before the first answer arrives.
     */
    private long lastRequestTime = Long.MAX_VALUE;

    /**
     * Both are nulled so a later startRefreshTimer builds a fresh Timer and task. The only caller
     * is onDestroy.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Posted sticky, so a subscriber that registers after the quote arrives still receives the
     * latest one together with its partial flag.
     */
    private void postHq10Event() {
        Hq10Event event = new Hq10Event(hq10Info);
        event.partial = hq10Partial;
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }

    /**
     * First run after 20 s, then every 20 s, on the Timer thread rather than the main thread. Call
     * it again only after stopRefreshTimer(), because scheduling the same TimerTask twice throws
     * IllegalStateException.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // hashCode() here is the TimerTask's own, because the call sits inside the
                    // anonymous class.
                    QlgLog.debug(TAG, "run hashcode:" + hashCode(), new Object[0]);
                    if (isPaused) {
                        return;
                    }
                    // Both checks fail until notifyStockChanged has made a first request.
                    if (!TextUtils.isEmpty(requestCode) && requestPageId != 0) {
                        // Example: an answer lands 5 s after the timer starts. The tick at 20 s
                        // sees 15 s and skips; the tick at 40 s sees 35 s and sends. If answers
                        // keep arriving promptly, the request goes out on every second tick, about
                        // every 40 s.
                        if (System.currentTimeMillis() - lastRequestTime > 1000 * 20) {//超过20s，如果基本面还没有回来，就再次请求
                            QlgLog.debug(TAG, "run request_hq_10 requestZqdm:" + requestCode, new Object[0]);
                            hq10Presenter.requestHq10(requestMarket, requestCode, requestPageId);
                        }
                    }
                }
            };
        }
        refreshTimer.schedule(refreshTask, 1000 * 20, 1000 * 20);
    }

    @OnClick(R.id.iv_arrow_left)
    public void clickArrowLeft() {
        // onResume takes app.getSelectedStock() before the switch manager, so clearing it stops a
        // later resume from returning to the previously selected stock. setStock ignores a null
        // neighbour.
        app.clearSelectedStock();
        QLTrendKLineActivity.this.setStock(StockSwitchDataManager.getInstance().getPrevious());
    }

    @OnClick(R.id.iv_arrow_right)
    public void clicArrowRight() {
        // Same as clickArrowLeft, moving to the next stock in the switch list.
        app.clearSelectedStock();
        QLTrendKLineActivity.this.setStock(StockSwitchDataManager.getInstance().getNext());
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    /**
     * tvQi is shown only when TMenuManager supports the current stock. Without a selected menu the
     * click does nothing.
     */
    @OnClick(R.id.tv_qi)
    public void clickQi() {
        TypeTmenu typeTmenu = TMenuManager.getInstance().getSelectedMenu();
        if (typeTmenu == null) {
            return;
        }

        Intent intent = new Intent(this.context, TxbjActivity.class);
        intent.putExtra("sub_index", typeTmenu);
        startActivity(intent);
    }

    @OnClick(R.id.iv_search)
    public void clickSearch() {
        startActivity(new Intent(context, QLSearchCodeActivity.class));
    }

    /** 闪电下单: the quick order of the trade module, on this page's stock with its quote. */
    @OnClick(R.id.tv_quick_order)
    public void clickQuickOrder() {
        // The trade module is given hq10Info, so nothing opens before the first quote is accepted.
        if (hq10Info == null) {
            return;
        }
        // ARouter resolves the QuickTradeService implementation; bindView then hands it the order
        // button.
        QuickTradeService quickTradeService = ARouter.getInstance().navigation(QuickTradeService.class);
        quickTradeService.openQuickTrade(this, context, hq10Info);
        quickTradeService.bindView(mTvQuickOrder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_stock_detail;
    }

    @Override
    protected void initViews() {
        // The presenter is attached first; the first timer tick comes 20 s later.
        hq10Presenter = new Hq10Presenter(this);
        hq10Presenter.attach();
        startRefreshTimer();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = this.getResources().getConfiguration().orientation;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hq10Presenter != null) {
            hq10Presenter.detach();
        }
        // Only set by onEvent(QuickTradeEvent) with type 2.
        if (quickTradeStatus == 2) {
            QuickTradeEvent requestEvent = new QuickTradeEvent(1);
            EventBus.getDefault().post(requestEvent);
        }
        if (app != null) {
            // Clears the selection so the next detail screen does not reuse this one's stock.
            app.clearSelectedStock();
        }
        // Timer.cancel ends the Timer's background thread, so no request is sent after the screen
        // is gone.
        stopRefreshTimer();
    }

    /**
     * Logged as a network reconnect. It repeats the quote request for the current stock without
     * rebuilding the pager or header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.debug(TAG, "网络重连");
        // For a market-16 stock with no logged-in user id, the screen closes and a sticky
        // BackPreEvent(0) is posted instead of re-requesting.
        if (null != currentStock && currentStock.market == 16 && TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            EventBus.getDefault().postSticky(new BackPreEvent(0));
            finish();
            return;
        }
        QlgHqApp.getInstance().setReady(false);
        // notifyStockChanged ignores a null stock, so a reconnect before the first setStock only
        // clears the ready flag.
        notifyStockChanged(currentStock);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QlgLog.debug(TAG, "---onNewIntent---");
        // Forces the setStock in the following onResume to rebuild the pager, because
        // setupViewPager rebuilds whenever currentStock is null.
        currentStock = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Sends the current code, or an empty string when no stock has been set.
        RouterForJiaYin.getInstance().sendEvent("event_exitStockDetail", currentStock == null ? "" : currentStock.stockCode);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        StockSwitchDataManager manager = StockSwitchDataManager.getInstance();
        manager.setSocial(isSocial());
        // The arrows are hidden when the switch list holds a single stock; this method never makes
        // them visible again.
        if (manager.getSwitchData().stockBaseList.size() == 1) {
            mIvArrowLeft.setVisibility(View.GONE);
            mIvArrowRight.setVisibility(View.GONE);
        }

        StockInfo s = app.getSelectedStock();
        if (s != null) {
            resumeStock = s;
        } else {
            resumeStock = manager.getCurrentStock();
        }
        // This is a one-shot request for the K-line page: the flag is cleared here. currentPage =
        // 1 only takes effect if setStock rebuilds the pager, which happens when currentStock is
        // null or the market changes.
        if (manager.isJumpToKLine()) {
            KLineMenuManager.getInstance().setCycleIndex(1);
            HmzlUtils.applyEntryMenus(manager.getHmzlEntry());
            currentPage = 1;
            manager.setJumpToKLine(false);
        }
        // Runs on every resume, so each return to the screen re-requests the quote for
        // resumeStock.
        setStock(resumeStock);

        RouterForJiaYin.getInstance().sendEvent("event_entryStockDetail", currentStock == null ? "" : currentStock.stockCode);
    }

    /**
     * This same list is the one handed to TabFragmentAdapter. buildFragments clears and refills
     * it, and setStock and onEvent(MoreClickEvent) read index 1 from it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index 0 is always the trend page and index 1 the K-line page. Callers read fragments.get(1),
     * so the list always holds at least two entries.
     */
    private List<Fragment> buildFragments(StockBase stockBase) {
        fragments.clear();
        // A page restored under its pager tag is reused; otherwise a trend page is created with
        // the current scroll state.
        Fragment trendFragment = (QlgTrendFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + "0");
        if (trendFragment == null) {
            trendFragment = QlgTrendFragment.newInstance(isSocial(), isTrendScrolled);
        }
        fragments.add(trendFragment);
        // The K-line page type follows the base config value switch/isNewHqFragment: 1 with a
        // non-null stock gives QLNewKLineFragment, anything else gives KLineFragment.
        if (QlgHqApp.getInstance().getBaseConfig().getInt("switch", "isNewHqFragment", 0) == 1 && stockBase != null) {
            Fragment kLineFragment = (QLNewKLineFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + "1");
            if (kLineFragment == null) {
                kLineFragment = new QLNewKLineFragment();
            }
            fragments.add(kLineFragment);
        } else {
            Fragment kLineFragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + "1");
            if (kLineFragment == null) {
                kLineFragment = new KLineFragment();
            }
            fragments.add(kLineFragment);
        }
        // The F10 page by stock type (TabFragmentAdapter), the reason the pager is rebuilt on a
        // change of market: a plate / index page's constituents, an HK share's broker queue, an
        // A share's order queue, a NEEQ share's panel.
        if (stockBase != null) {
            // A restored third page is reused only if it is of the type the new stock needs;
            // otherwise a new one is created.
            Fragment f10 = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + "2");
            // isSocial() is checked before the market, so when it is true the constituents page is
            // used for every market. For markets other than 1, 2, 3 and 20 the pager has only two
            // pages.
            if (isSocial()) {
                fragments.add(f10 instanceof ComponentStockFragment ? f10 : ComponentStockFragment.newInstance());
            } else if (stockBase.market == 3) {
                fragments.add(f10 instanceof HKBrokerInfoFragment ? f10 : new HKBrokerInfoFragment());
            } else if (stockBase.market == 1 || stockBase.market == 2) {
                fragments.add(f10 instanceof BuySellQueueFragment ? f10 : new BuySellQueueFragment());
            } else if (stockBase.market == 20) {
                fragments.add(f10 instanceof GzDetailFragment ? f10 : new GzDetailFragment());
            }
        }
        return fragments;
    }

    private void setupViewPager(StockBase stockBase) {
        // Runs before setStock assigns currentStock, so it compares the old market with the new
        // one. For example, going from market 1 to market 3 rebuilds the pager with
        // HKBrokerInfoFragment, while going from market 1 to market 2 keeps the existing pages.
        if (currentStock == null || currentStock.market != stockBase.market) {
            TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),
                    buildFragments(stockBase));
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(pageChangeListener);
            mViewPager.setCurrentItem(currentPage);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 2 and above set the trend dot grey and the K-line dot red, and leave the
            // header as it is.
            currentPage = position;
            if (position == 0) {
                ivDotTrend.setImageResource(R.drawable.bg_dot_red);
                ivDotKLine.setImageResource(R.drawable.bg_dot_gray);
            } else {
                ivDotTrend.setImageResource(R.drawable.bg_dot_gray);
                ivDotKLine.setImageResource(R.drawable.bg_dot_red);
            }

            if (position == 1) {//K线显示基本信息
                llCode.setVisibility(View.VISIBLE);
                tvNewPrice.setVisibility(View.GONE);
            } else if (position == 0) {//分时/秒线显示基本信息
                // On the trend page the header follows the last TrendScrollEvent: when scrolled it
                // shows the price instead of the code block.
                llCode.setVisibility(isTrendScrolled ? View.GONE : View.VISIBLE);
                tvNewPrice.setVisibility(isTrendScrolled ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Called by setStock and by the reconnect handler. A null stock is ignored.
     */
    private void notifyStockChanged(StockBase stock) {
        if (stock == null) {
            return;
        }
        // When stockType is still 0 this event is not posted here; showStock posts it once the
        // quote supplies the type.
        StockChangeEvent event = new StockChangeEvent(stock.stockCode, stock.market, stock.stockName);
        event.stockType = stock.stockType;
        event.isSocial = isSocial();
        //同步stocktypemask
        if (event.stockType != 0) {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
        }
        // The page id is 101 when isSocial() is true, else 102. The request is saved so
        // the timer can repeat it.
        hq10Presenter.requestHq10(stock.market, stock.stockCode, isSocial() ? 101 : 102);
        requestMarket = stock.market;
        requestCode = stock.stockCode;
        requestPageId = !isSocial() ? 102 : 101;
    }

    /**
     * Builds the name suffix zqmc and the tag icons. The dictionary entry is read only for market
     * 1. The suffix branches are skipped when the name already contains "-".
     */
    private void updateTags(StockBase stock) {
        HltItem dictHltItem = null;
        if (stock.market == 1) {
            dictHltItem = SqlStockDictManager.getInstance().getHltItem(stock.stockCode, stock.market);
        }
        HltItem hltItem = null;

        String zqmc = "";
        CdrItem cdrItem = KcbOrCybHqUtil.getCdrItem(stock.stockCode, stock.market);
        if (QlgHqApp.getInstance().enableUw && HqStockTypeUtil.isMarket1Type22Enabled(stock.market, stock.stockType) && (TextUtils.isEmpty(stock.stockName) || !stock.stockName.contains("-"))) {
                hltItem = KcbSqlManager.getInstance().queryItem(stock.stockCode);
                zqmc = KcbOrCybHqUtil.getKcbSuffix(hltItem);
        } else if (HqStockTypeUtil.isMarket2ExtraType(stock.market,stock.stockType) && (TextUtils.isEmpty(stock.stockName) || !stock.stockName.contains("-"))) {
            hltItem = CybSqlManager.getInstance().queryItem(stock.stockCode);
            String resultZqmc = KcbOrCybHqUtil.getCybSuffix(stock.market,stock.stockType,hltItem);
            zqmc = resultZqmc;
        } else if (HqStockTypeUtil.isMarket1Type5(stock.market, stock.stockType)) {
            hltItem = dictHltItem;
        } else if(HqStockTypeUtil.isMarket20Enabled(stock.market, stock.stockType) && (TextUtils.isEmpty(stock.stockName) || !stock.stockName.contains("-"))
                && KcbOrCybHqUtil.needWSuffix(YaoyueSqlManager.Companion.getInstance().getItem(stock.stockCode))){
            zqmc = "-W";

        }
        // hltItem stays null unless one of the branches above filled it, and the tag helpers
        // receive that null.
        ivFund.setVisibility(KcbOrCybHqUtil.showFundTag(stock.market, stock.stockType, hltItem) ? View.VISIBLE : View.GONE);
        //科创板图标显示
        iv_kcb_tag.setVisibility(KcbOrCybHqUtil.showKcbTag(stock.market, stock.stockType, hltItem) ? View.VISIBLE : View.GONE);
        // The margin tag changes only for a StockInfo, such as the quote from showStock, and only
        // when app.enableRzrq is on; otherwise it keeps its last visibility.
        if (stock instanceof StockInfo) {
            if (app.enableRzrq) {
                //融资标的 需要根据 融资数据更新来
                iv_rzrq_tag.setVisibility(HqStockTypeUtil.isSpecialMarketStock((StockInfo) stock) ? View.VISIBLE : View.GONE);
            }
        }

        boolean isCdr = KcbOrCybHqUtil.isCdr(cdrItem) || KcbOrCybHqUtil.isHltCdr(dictHltItem);
        tv_cdr_tag.setVisibility(isCdr ? View.VISIBLE : View.GONE);
        // For a CDR whose name does not end in "D": name "XYZ" with an empty suffix gives "XYZ-D";
        // a suffix of "-W" gives "XYZ-WD"; name "XYZ-W" with an empty suffix takes the else branch
        // and gives "XYZ-WD".
        if (isCdr) {
            if (!stock.stockName.trim().endsWith("D")) {
                if (zqmc.length() == 0 && !stock.stockName.contains("-")) {
                    zqmc = "-D";
                } else {
                    zqmc += "D";
                }
            }
        }
        // An empty name shows an empty label and the suffix is dropped.
        mTvZqmc.setText(!TextUtils.isEmpty(stock.stockName) ? stock.stockName.trim() + zqmc : "");
        //CDR图标显示
        ivCx.setVisibility(KcbOrCybHqUtil.showCxTag(cdrItem) ? View.VISIBLE : View.GONE);
        ivJing.setVisibility(KcbOrCybHqUtil.showJingTag(stock) ? View.VISIBLE : View.GONE);
    }

    public void setStock(StockBase stock) {
        // Stocks with a missing or empty code are ignored, which also covers the arrows returning
        // null.
        if (stock == null || TextUtils.isEmpty(stock.stockCode)) {
            return;
        }
        QlgLog.debug(TAG, "StockChangeEvent--->zqmc:" + stock.stockName + "  zqdm:" + stock.stockCode + " market:" + stock.market);
        // Must run before currentStock is replaced, because setupViewPager compares against the
        // previous stock's market.
        setupViewPager(stock);
        currentStock = stock;
        StockSwitchDataManager manager = StockSwitchDataManager.getInstance();
        manager.setSocial(isSocial());
        // An entry of type HMZLJ asks the K-line page to open with hmzl_open. The entry is then
        // reset to NONE, so only the first setStock after that entry passes the flag.
        if (manager.getHmzlEntry() == HmzlEntryEnum.HMZLJ) {
            Bundle data = new Bundle();
            data.putBoolean("hmzl_open", true);
            fragments.get(1).setArguments(data);
        }
        manager.setHmzlEntry(HmzlEntryEnum.NONE);

        updateTags(stock);

        // For market 16 the code is written by showStock instead, prefixed with the US market name
        // from the quote.
        if (stock.market != 16) {
            mTvZqdm.setText(TextUtils.isEmpty(stock.stockCode) ? "" : stock.stockCode.trim());
        }
        // Clears the price text until the new stock's quote arrives.
        updatePrice(null, true);

        notifyStockChanged(stock);

        // The same visibility rule is applied again on each TmenuEvent.
        boolean isTraderxbj = TMenuManager.getInstance().supportsTxbj(stock);
        tvQi.setVisibility(isTraderxbj ? View.VISIBLE : View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickTradeEvent event) {
        // Only type 2 is handled here; onDestroy answers it with a QuickTradeEvent of type 1.
        if (event.type == 2) {
            quickTradeStatus = 2;
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        boolean isTraderxbj = TMenuManager.getInstance().supportsTxbj(currentStock);
        tvQi.setVisibility(isTraderxbj ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreClickEvent moreClickEvent) {
        // A request for page 1 with a menu passes the menu value to the K-line page as its
        // arguments before the switch. The page index is passed to setCurrentItem as given.
        if (moreClickEvent.page == 1 && moreClickEvent.menu != null) {
            Bundle data = new Bundle();
            data.putSerializable("menuValue", moreClickEvent.menu.value);
            Fragment fragment = fragments.get(1);
            if (fragment != null) {
                fragment.setArguments(data);
            }
        }
        mViewPager.setCurrentItem(moreClickEvent.page);
    }

    private boolean isTrendScrolled;

    /**
     * Ignored while the K-line page is showing, so that page keeps its code header. The value is
     * kept for onPageSelected when returning to page 0, and for the next trend page built in
     * buildFragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrendScrollEvent event) {
        if (currentPage == 1) {
            return;
        }
        isTrendScrolled = event.scrolled;
        llCode.setVisibility(isTrendScrolled ? View.GONE : View.VISIBLE);
        tvNewPrice.setVisibility(isTrendScrolled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStock(boolean partial, StockInfo hq10Info) {
        if (hq10Info == null) {
            return;
        }

        // Answers for the other page id are dropped without updating lastRequestTime, so they do
        // not hold back the timer's repeat request.
        if (isSocial() && hq10Info.pageId != 101) {
            return;
        }
        if (!isSocial() && hq10Info.pageId != 102) {
            return;
        }

        QlgLog.debug(TAG, "showHq10Info--->pageId:" + hq10Info.pageId + hq10Info.toString());
        this.hq10Info = hq10Info;
        // Updated for partial answers as well, so any accepted answer postpones the timer's next
        // request.
        lastRequestTime = System.currentTimeMillis();
        this.hq10Partial = partial;

        // Only a full answer updates the header code, tags and stock type; a partial answer
        // refreshes only the price, the order button and the sticky event.
        if (!partial) {
            if (hq10Info.market == 16) {
                String usMarketName = UsTradeStateUtils.getUsMarketName(hq10Info.usMarket);
                QlgLog.debug(TAG, "usMarketName:" + usMarketName + ":usMarket:" + hq10Info.usMarket);
                mTvZqdm.setText(usMarketName + ":" + hq10Info.stockCode.trim());
            }
            if (!TextUtils.isEmpty(hq10Info.stockName)) {
                updateTags(hq10Info);
            }

            // An unknown stockType (0) is filled from the response on currentStock, which is also
            // resumeStock unless the arrows switched stocks, and the StockChangeEvent skipped in
            // notifyStockChanged is sent now.
            if (currentStock.stockType == 0) {
                currentStock.stockType = hq10Info.stockType;
                StockChangeEvent event = new StockChangeEvent(currentStock.stockCode, currentStock.market, currentStock.stockName);
                event.stockType = hq10Info.stockType;
                event.isSocial = isSocial();
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
            }
        }
        // Also clears nothing on a partial answer: the price is always taken from the newest
        // accepted quote.
        updatePrice(hq10Info, false);
        // The quick-order button follows the market and type of each accepted quote.
        mTvQuickOrder.setVisibility(OrderButtonManager.isQuickOrderAvailable(hq10Info.market, hq10Info.stockType)
                ? View.VISIBLE : View.GONE);

        postHq10Event();
    }

    /**
     * With reset true the price text is cleared and sinfo is not read, so null is accepted.
     * Otherwise sinfo must be non-null.
     */
    private void updatePrice(StockInfo sinfo, boolean reset) {
        if (reset) {
            tvNewPrice.setText("");
            return;
        }
        int priceBit = StockUtils.resolveDecimals(sinfo);
        long nowPrice = sinfo.nowPrice;
        long nowzdf = sinfo.zdf;
        String formatNowPrice = formatValue(nowPrice, sinfo.xsw, priceBit);
        // The change is always formatted with 2 and 2 and followed by "%". A zero change becomes
        // "--%" because formatValue maps 0 to "--".
        String formatNowzdf = formatValue(nowzdf, 2, 2) + "%";
        tvNewPrice.setText(formatNowPrice + " " + formatNowzdf);
    }

    private String formatValue(long value, int xsw, int priceBit) {
        // Zero is shown as "--" instead of being passed to NumConverter.
        return value == 0 ? "--" : NumConverter.format(value, xsw, priceBit);
    }

    /**
     * Nothing changes when there is no data, so the header keeps whatever it last showed.
     */
    @Override
    public void showEmpty() {

    }
    /**
     * Always false here. Being protected, a subclass can override it, which changes the page id
     * (101 or 102), the third pager page and the isSocial flag on events.
     */
    protected boolean isSocial() {
        return false;
    }

}
