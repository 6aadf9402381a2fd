/*
 * Draws a K-line chart and quote header for the stock named by the latest sticky StockChangeEvent.
 * Candles come through Hq32Presenter and ex-rights items through Hq16Presenter. Stocks that pass
 * isMarket1Type22Enabled also get a status line in a second header, built from Hq46Presenter and
 * then Hq45Presenter results. Live quotes from Hq10Event are copied into currentStockInfo, which
 * candle merging, adjustment and the header all read. Pre- or back-adjusted series are computed by
 * the KLineDataManager singleton, and isPreAdjusted is kept in step with group 2 of the
 * KLineMenuManager selection. Presenters and the EventBus subscription are started on becoming
 * visible and stopped on leaving.
 */
package com.obnonia.wealth.hq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.StringUtils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.CybStatusUtil;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.FSMenuView;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.Hq45Bean;
import com.obnonia.wealth.hq.bean.Hq46Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.QlStatSercviceUtils;
import com.obnonia.wealth.hq.chart.hmzl.HmzlManager;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlTipEvent;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlUnlockEvent;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.chart.jcxf.JcxfTipEvent;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.event.HaiShunIndexChangeEvent;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.Hq16Presenter;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.Hq45Presenter;
import com.obnonia.wealth.hq.presenter.Hq46Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.SelfEditDialog;
import com.obnonia.wealth.hq.utils.TrendKLineBtmBarUtils;
import com.obnonia.wealth.hq.utils.WarningUtils;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.view.IHq45View;
import com.obnonia.wealth.hq.view.IHq46View;
import com.obnonia.wealth.hq.widget.NewIndexTips;
import com.obnonia.wealth.hq.widget.QLNewKLineLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;
import com.obnonia.wealth.hq.widget.StockDishPoupWindow;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.JiManager;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.base.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLNewKLineFragment extends BaseLazyFragment implements IHq32View, IHq16View, FSMenuView.OnClickEarlyWarningListener, IHq45View, IHq46View {
    private static final String TAG = QLNewKLineFragment.class.getSimpleName();
    private Hq32Presenter hq32Presenter = null;
    private Hq46Presenter hq46Presenter = null;
    private Hq45Presenter hq45Presenter = null;
    /**
     * Local period code used for adjustment, header and support checks; onPeriodSelected maps "日K"
     * to 1, but the request's cycle is read from KLineMenuManager instead.
     */
    private byte kLinePeriod = 1;
    /**
     * True while the chart reports that a single candle's info is shown; live quote events then
     * leave the headers alone so the candle's values stay on screen.
     */
    private boolean isShowingKLineInfo = false;
    @BindView(R.id.ll_kline)
    QLNewKLineLayout mKLineLayout;
    @BindView(R.id.layoutFs)
    FSMenuView layout_fs;
    @BindView(R.id.divider_line)
    View dividerLine;
    /**
     * Long-lived quote object that Hq10Event fills field by field; merging, adjustment and the
     * chart's price line all read this same instance, unlike stockInfo, which is swapped for each
     * event's object.
     */
    private StockInfo currentStockInfo = new StockInfo();
    private Hq16Presenter hq16Presenter = null;
    /**
     * Selects the onKLineDataLoaded path: true requests ex-rights data through Hq16 before
     * adjusting, false adjusts at once with the held cqData.
     */
    private boolean useNewDataManager = false;
    @BindView(R.id.qlg_stock_head_view)
    QlgStockHeadView qlgStockHeadView;
    @BindView(R.id.ql_stock_kchead_view)
    QlgStockKCBHeadView qlgKCBStockHeadView;
    /**
     * Starts at -1 so the first StockChangeEvent is not mistaken for the stock already shown.
     */
    private int stockType = -1;
    /**
     * Ex-rights items reused across loads; onCqDataLoaded clears it before each fill, and
     * setPreAdjusted hands it to KLineDataManager.
     */
    private CqData cqData = new CqData();
    private SoftReference<Activity> activityRef = null;
    @BindView(R.id.ic_down)
    ImageView ivArrowShow;
    @BindView(R.id.divider)
    View divider;
    private StockInfo stockInfo;
    private int market;
    private String stockCode;
    /**
     * One-shot timer that dismisses the new-index popup; created at most once per fragment and
     * cancelled in onDestroy.
     */
    private Timer indexTipTimer;
    private GuideTipView guideTipView;
    /**
     * Last menu order chosen, or -1 if none; HmzlUnlockEvent replays it through handleMenuEvent.
     */
    private int currentMenuId = -1;
    private boolean loginStateChanged = false;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; message
     * 1, posted by refreshStockViews, starts the guide-tip chain.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showKLineIndexTip();
                    break;
            }
        }
    };
    /**
     * Period of the last request sent; onUserVisible compares it with the menu's cycle to choose
     * between a fresh request and a plain refresh.
     */
    private byte lastKLinePeriod;
    private Hq45Bean hq45Bean;
    private Hq46Bean hq46Bean;
    /**
     * Set by onHq45Loaded; when true, updateKcbHeadStatus takes the Hq45 status ahead of any Hq46
     * status.
     */
    private boolean cybFlagFromHq45;
    /**
     * True when the Hq46 result is judged invalid; the status line then shows "----" whatever Hq45
     * returns.
     */
    private boolean kcbFlagFromHq46;
    /**
     * Mirrors menu group 2 (13 pre-adjusted, 14 unadjusted); handleMenuEvent reads it to pick
     * which cached adjusted series to draw.
     */
    private boolean isPreAdjusted = true;
    private OnKLineListener klineListener = new OnKLineListener() {

        @Override
        public void onKLineInfoShown(boolean isShow, StockInfo info) {
            QlgLog.debug(TAG, "onShowKLineInfo--->isShow:" + isShow + " now:" + currentStockInfo.nowPrice, new Object[0]);
            QLNewKLineFragment.this.isShowingKLineInfo = isShow;
            if (isShow) {
                info.tradeTime = currentStockInfo.tradeTime;
                info.market = currentStockInfo.market;
                info.stockType = currentStockInfo.stockType;
                info.stockCode = currentStockInfo.stockCode;
                setStockHeadInfo(info, true);
                updateKcbHeadInfo(info, true);
            } else {
                showStockHead(currentStockInfo);
                updateKcbHeadInfo(stockInfo, false);
            }
        }

        @Override
        public void onDialogRequest(String title, String content) {
            QLNewKLineFragment.this.showDialog(context, title, content, true);
        }

        @Override
        public void onIndexSelected(int index) {
        }
    };

    /**
     * Returns early for stocks that take no self-select button; otherwise the label follows
     * isSelfCode, and the icon follows that label and whether the default skin is active.
     */
    private void updateSelfButton() {
        if (!TrendKLineBtmBarUtils.showSelfButton(market, stockCode)) return;
        layout_fs.setSelfText(SelfCodeManagerBase.getInstance().isSelfCode(market, stockCode) ? "设自选" : "加自选");//设置自选按钮显示
        // Compares against the label just set instead of querying the watch list a second time.
        if (TextUtils.equals(layout_fs.getSelfText(), "设自选")) {
            DrawableUtils.setDrawables(context, layout_fs.getSelfTextView(), 0, SkinManager.getInstance().isDefaultSkin() ? R.mipmap.self_set : R.mipmap.self_set_black, 0, 0);
        } else {
            DrawableUtils.setDrawables(context, layout_fs.getSelfTextView(), 0, SkinManager.getInstance().isDefaultSkin() ? R.mipmap.self_add : R.mipmap.self_add_black, 0, 0);
        }
    }

    /**
     * Pushes the current market, type and code into the menu bar and chart, then starts the tip
     * chain 200 ms later unless a guide tip is already on screen.
     */
    private void refreshStockViews() {
        layout_fs.setStockInfo(stockInfo);
        refreshKLineMenu();
        layout_fs.setTimeMenuText();
        layout_fs.setMarketType(market, stockType);
        layout_fs.setStockCode(market, stockCode);
        updateSelfButton();
        if (guideTipView == null || !guideTipView.isTipShowing()) {
            refreshHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * The menu must be loaded for this market, type and code before its capital selection and
     * indicator name are read.
     */
    private void refreshKLineMenu() {
        KLineMenuManager.getInstance().load(market, stockType, stockCode);
        //更新选择的菜单id
        currentMenuId = KLineMenuManager.getInstance().getCapitalSelection();
        updateIndexMenuText();
        mKLineLayout.setMarket(market);
        mKLineLayout.setAllIndic();
    }

    /**
     * First of three chained guide tips (index, then menu, then signal). Each is shown only when
     * shouldShowTip accepts the stored value for its key. Closing a tip saves that value and moves
     * to the next one, and a tip that is skipped passes straight on.
     */
    private void showKLineIndexTip() {
        String tipValue = GuideTipUtil.getTipContent("tip_kline_index");
        if (GuideTipUtil.shouldShowTip("tip_kline_index", tipValue)) {
            GuideTipView.Builder builder = new GuideTipView.Builder(this);
            builder.setLayoutId(R.layout.ql_view_tip_kline_index);
            builder.setRootViewId(R.id.rll);
            builder.setTipKey("tip_kline_index");
            builder.setAnchorView(mKLineLayout);
            builder.setCancelable(false);
            // The close listener hides the tip that guideTipView points to, which is this one
            // because the field is set right after build.
            builder.setOnCloseListener(() -> {
                guideTipView.hide();
                GuideTipUtil.saveTipValue("tip_kline_index", tipValue);//保存该引导提示
                showHmMenuTip(); //显示黑马战法提示
            });
            guideTipView = builder.build();
            guideTipView.showTip();
        } else {
            showHmMenuTip();
        }
    }

    private void showHmMenuTip() {
        // Needs a stock that isQuickTradable and an active K-line feature in JiManager; otherwise
        // the chain moves to the last tip.
        if (null == stockInfo) return;
        if (!HQmenuAuthManager.isQuickTradable(stockInfo.market, stockInfo.stockType)) return;
        String tipValue = GuideTipUtil.getTipContent("tip_hm_menu");
        if (JiManager.getInstance().isKLineActive() && GuideTipUtil.shouldShowTip("tip_hm_menu", tipValue)) {
            GuideTipView.Builder builder = new GuideTipView.Builder(this);
            builder.setLayoutId(R.layout.ql_view_tip_hmmenu);
            builder.setRootViewId(R.id.rll);
            builder.setTipKey("tip_hm_menu");
            builder.setAnchorView(mKLineLayout);
            builder.setCancelable(false);
            builder.setOnCloseListener(() -> {
                guideTipView.hide();
                GuideTipUtil.saveTipValue("tip_hm_menu", tipValue);//保存该引导提示
                showHmJiTip();
            });
            guideTipView = builder.build();
            guideTipView.showTip();
        } else {
            showHmJiTip();
        }
    }

    private void showHmJiTip() {
        // Last link of the chain; its close listener saves the value and starts nothing further.
        // handleMenuEvent also calls it directly for one group of menu orders.
        if (null == stockInfo) return;
        if (!HQmenuAuthManager.isQuickTradable(stockInfo.market, stockInfo.stockType)) return;
        String tipValue = GuideTipUtil.getTipContent("tip_hm_ji");
        if (JiManager.getInstance().isKLineActive() && GuideTipUtil.shouldShowTip("tip_hm_ji", tipValue)) {
            GuideTipView.Builder builder = new GuideTipView.Builder(this);
            builder.setLayoutId(R.layout.ql_view_tip_hm_ji);
            builder.setRootViewId(R.id.rll);
            builder.setTipKey("tip_hm_ji");
            builder.setAnchorView(mKLineLayout);
            builder.setCancelable(false);
            builder.setOnCloseListener(() -> {
                guideTipView.hide();
                GuideTipUtil.saveTipValue("tip_hm_ji", tipValue);//保存该引导提示
            });
            guideTipView = builder.build();
            guideTipView.showTip();
        }
    }

    private void requestKLineData() {
        // The presenter is created lazily here because a StockChangeEvent can arrive before
        // initViews has created it; it is then also handed to the chart as its request handle.
        if (hq32Presenter == null) {
            hq32Presenter = new Hq32Presenter(this);
            if (mKLineLayout != null) {
                mKLineLayout.setReqHandle(hq32Presenter);
            }
        }
        // Recorded before sending so that onUserVisible can tell whether the period changed while
        // the fragment was hidden.
        lastKLinePeriod = kLinePeriod;
        KLineBean klineReq = KLineDataManager.getInstance().createRequest(buildKLineRequest());
        hq32Presenter.requestKLine(klineReq);
    }

    public KLineBean buildKLineRequest() {
        // Cycle comes from KLineMenuManager, type falls back to 0 without a quote, and count is
        // the number of candles the chart can show; build() is called last, after every field is
        // set.
        KLineBean req = new KLineBean();
        req.stockCode = stockCode;
        req.market = (byte) market;
        req.cycle = (byte) KLineMenuManager.getInstance().getCycle();
        req.stockType = currentStockInfo != null ? (byte) currentStockInfo.stockType : 0;
        req.count = mKLineLayout.getShowKlineNum();
        req.build();
        return req;
    }

    @Override
    public void showKLine() {
        mKLineLayout.setKLineData(klineData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_qlnewkline;
    }

    @Override
    public void initViews() {
        QlgLog.debug(TAG, "onFirstUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (hq32Presenter == null) {
            hq32Presenter = new Hq32Presenter(this);
            addPresenter(hq32Presenter);
            mKLineLayout.setReqHandle(hq32Presenter);
        }
        hq32Presenter.start();
        hq16Presenter = new Hq16Presenter(this);
        addPresenter(hq16Presenter);
        hq16Presenter.start();
        mKLineLayout.setOnKLineListener(klineListener);
        layout_fs.setOnWarningListener(this);
        showNewIndexTips();
        mKLineLayout.onShow();
        // The "hmzl_open" argument is used once; clearing the arguments stops a later call from
        // opening it again.
        if (getArguments() != null) {
            boolean isHmzlOpen = getArguments().getBoolean("hmzl_open");
            if (isHmzlOpen) {
                mKLineLayout.openHmzl(true);
            }
            setArguments(null);
        }
    }

    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        QlgLog.debug(TAG, "onUserInvisible", new Object[0]);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (hq32Presenter != null) {
            hq32Presenter.stop();
        }
        if (hq16Presenter != null) {
            hq16Presenter.stop();
        }
        if (hq45Presenter != null) {
            hq45Presenter.stop();
        }
        if (hq46Presenter != null) {
            hq46Presenter.stop();
        }
    }

    @Override
    public void onUserVisible() {
        QlgLog.debug(TAG, "onUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (hq32Presenter == null) {
            hq32Presenter = new Hq32Presenter(this);
            addPresenter(hq32Presenter);
        }
        hq32Presenter.start();
        if (hq16Presenter == null) {
            hq16Presenter = new Hq16Presenter(this);
            addPresenter(hq16Presenter);
        }
        hq16Presenter.start();
        if (hq46Presenter == null) {
            hq46Presenter = new Hq46Presenter(this);
            addPresenter(hq46Presenter);
        }
        hq46Presenter.start();
        if (hq45Presenter == null) {
            hq45Presenter = new Hq45Presenter(this);
            addPresenter(hq45Presenter);
        }
        hq45Presenter.start();
        kLinePeriod = (byte) KLineMenuManager.getInstance().getCycle();
        updateSelfButton();
        // If the menu's cycle changed while hidden, indicators are reset and data is fetched
        // again; otherwise the chart only redraws what it has.
        if (lastKLinePeriod != kLinePeriod) {
            mKLineLayout.setAllIndic();
            requestKLineData();
            layout_fs.setTimeMenuText();
        } else {
            mKLineLayout.refresh();
        }
        // A "menuValue" argument is replayed once through handleMenuEvent directly, so it is not
        // counted in stats and does not update currentMenuId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            KMenuBean menu = (KMenuBean) bundle.getSerializable("menuValue");
            if (menu != null) {
                handleMenuEvent(new MenuEvent(menu.getTitle(), menu.getOrder(), menu));
            }
            setArguments(null);
        }
        mKLineLayout.onShow();
        updateIndexMenuText();
    }

    /**
     * A blank name leaves the previous menu text in place.
     */
    private void updateIndexMenuText() {
        String indicatorName = KLineMenuManager.getInstance().getIndicatorName();
        if (!StringUtils.isBlank(indicatorName))
            layout_fs.setIndexMenuText(indicatorName);//设置k线指标分类名称
    }

    private void showNewIndexTips() {
        //首次进入该页面，弹出该提示
        if (!QLSpUtils.getInstance().getBoolean("screen_new_index")) {
            //查看是否需要弹出此窗口
            List<KMenuBean> list = KLineMenuManager.getInstance().getMenuGroups().get("战法");
            if (list == null || list.size() == 0) return;
            activityRef = new SoftReference(getActivity());
            final NewIndexTips indexTips = new NewIndexTips(context);
            indexTips.showAt(layout_fs);
            if (indexTipTimer == null) {
                indexTipTimer = new Timer();
                // Timer is created once per fragment; the popup is dismissed after 3000 ms unless
                // the activity is gone or finishing.
                indexTipTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the preference write
                        // and the dismiss are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QLSpUtils.getInstance().putBoolean("screen_new_index", true);
                                if (activityRef != null && activityRef.get() != null) {
                                    if (!activityRef.get().isFinishing()) {
                                        if (indexTips != null) {
                                            indexTips.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3 * 1000);
            }
        }

    }

    @Override
    public void onHq46Loaded(Hq46Bean hq46Bean, boolean fromCache) {
        if (!HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType))
            return;
        this.hq46Bean = hq46Bean;
        kcbFlagFromHq46 = CybStatusUtil.isHq46Invalid(hq46Bean);
        if (kcbFlagFromHq46) {
            qlgKCBStockHeadView.setStatusText("----");
            return;
        }
        if (!fromCache) {//只有没有读取缓存时去实时读取
            if (hq45Presenter == null) {
                hq45Presenter = new Hq45Presenter(this);
                addPresenter(hq45Presenter);
                hq45Presenter.start();
            }
            hq45Presenter.request();
        } else {
            updateKcbHeadStatus();
        }
    }

    /**
     * 46请求数据
     */
    private void requestHq46Data() {
        if (stockInfo != null && HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType)) {
            if (hq46Presenter == null) {
                hq46Presenter = new Hq46Presenter(this);
                addPresenter(hq46Presenter);
                hq46Presenter.start();
            }
            hq46Presenter.request(stockInfo.stockCode, stockInfo.market);
        }
    }

    @Override
    public void onHq45Loaded(Hq45Bean hq45Bean, boolean fromCache) {
        if (hq45Bean == null || !HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType))
            //如果不是科创板个股,不执行显示
            return;
        this.hq45Bean = hq45Bean;
        cybFlagFromHq45 = CybStatusUtil.hasHq45Status(hq45Bean, stockInfo.stockType);
        updateKcbHeadStatus();
    }

    /**
     * Order of precedence: invalid Hq46 gives "----"; a flagged Hq45 status comes next; then an
     * Hq46 status if one exists; otherwise the Hq45 status is used anyway.
     */
    private void updateKcbHeadStatus() {
        if (kcbFlagFromHq46) {
            qlgKCBStockHeadView.setStatusText("----");
            return;
        }
        String getMode="";
        if (cybFlagFromHq45) {
            getMode = CybStatusUtil.getHq45Status(hq45Bean, stockInfo.stockType);
        } else {
            //46覆盖标志
            if (CybStatusUtil.hasHq46Status(hq46Bean)) {
                getMode = CybStatusUtil.getHq46Status(hq46Bean);
            }else {
                getMode = CybStatusUtil.getHq45Status(hq45Bean, stockInfo.stockType);
            }
        }
        qlgKCBStockHeadView.setStatusText(getMode);
    }

    @Override
    public void onClickEarlyWarning() {
        WarningUtils.showWarning(context, stockInfo);
    }

    @OnClick({R.id.qlg_stock_head_view, R.id.ql_stock_kchead_view, R.id.ic_down})
    public void showStockInfo() {
        StockDishPoupWindow stockDishPoupWindow = new StockDishPoupWindow(context, stockInfo, this);
        stockDishPoupWindow.togglePopup(dividerLine);
        ivArrowShow.setVisibility(stockDishPoupWindow.isShowing() ? View.INVISIBLE : View.VISIBLE);
        stockDishPoupWindow.setOnDismissListener(() -> ivArrowShow.setVisibility(View.VISIBLE));
    }

    @Override
    public void onSelfClick() {
        if (NetUtils.isNetworkAvailable(context)) {
            SelfEditDialog selfDialog = SelfEditDialog.newInstance();
            selfDialog.setStock(market, stockCode);
            selfDialog.showAt(context, getActivity().getWindow().getDecorView());
            selfDialog.setOnFinishListener(new SelfEditDialog.OnSelfOperFinishListener() {
                @Override
                public void onFinish() {
                    updateSelfButton();
                }
            });
        } else {
            ToastUtils.showRes(context, R.string.txt_no_network);
        }
    }

    /**
     * For any menu other than 15, 16, 26 or 27, an active pre-adjust mode is switched to menu 14
     * in group 2. Example: indicator 5 with isPreAdjusted true gives false and selection 14, while
     * 15 leaves it unchanged. Only the flag and menu state change here; nothing is recomputed.
     */
    private void resetAdjustModeIfNeeded(int currentMenu) {
        if (currentMenu != 15 && currentMenu != 16 && currentMenu != 26 && currentMenu != 27) {
            if (isPreAdjusted) {
                isPreAdjusted = false;
                KLineMenuManager.getInstance().setSelectionAndApply(2, 14);
            }

        }
    }

    /**
     * 当前周期不支持该指标时弹出提示并返回false
     */

    private boolean checkPeriodSupported(int order) {
        // Period 1 accepts every indicator. On other periods, orders 15, 16 and 24 are refused
        // with a toast, and so is any order listed by isTypeList.
        if (kLinePeriod == 1) {
            return true;
        }
        // Label type 1 is used for order 24 and type 3 for 15 and 16; the label is looked up only
        // to build the toast.
        int menuTipType = 3;
        if (order == 15 || order == 16 || order == 24) {
            switch (order) {
                case 24:
                    menuTipType = 1;
                    break;
                case 15:
                    menuTipType = 3;
                    break;
                case 16:
                    menuTipType = 3;
            }
            String indexName = KLineMenuManager.getInstance().getLabel(order, menuTipType);
            ToastUtils.showText(context, "该周期不支持" + indexName);
            return false;
        }
        if (HQmenuAuthManager.isTypeList(order)) {
            int indicGroup = HQmenuAuthManager.getMenuGroup(order);
            String indexName = KLineMenuManager.getInstance().getLabel(order, indicGroup);
            ToastUtils.showText(context, "该周期不支持" + indexName);
            return false;
        }

        return true;
    }

    /**
     * 刷新科创板头部
     */
    private void updateKcbHeadInfo(StockInfo stockInfo, boolean valid) {
        // Acts only for enabled stock types on period 1; valid selects the candle's quote,
        // otherwise the live quote is shown.
        if (HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType) && kLinePeriod == 1) {
            if (valid)
                qlgKCBStockHeadView.updateKLineQuote(stockInfo);
            else qlgKCBStockHeadView.updateQuote(stockInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Hq10Event event) {
        if (event != null && event.stockInfo != null) {
            this.stockInfo = event.stockInfo;//更新k线数据源
            QlgLog.debug(TAG, "kline onEvent--->now:" + event.stockInfo.nowPrice, new Object[0]);
            currentStockInfo.stockCode = event.stockInfo.stockCode;
            currentStockInfo.stockName = event.stockInfo.stockName;
            currentStockInfo.nowPrice = event.stockInfo.nowPrice;
            currentStockInfo.openPrice = event.stockInfo.openPrice;
            currentStockInfo.lowPrice = event.stockInfo.lowPrice;
            currentStockInfo.preClosePrice = event.stockInfo.preClosePrice;
            currentStockInfo.buyPrices = event.stockInfo.buyPrices;
            currentStockInfo.sellPrices = event.stockInfo.sellPrices;
            currentStockInfo.highPrice = event.stockInfo.highPrice;
            currentStockInfo.limitUpPrice = event.stockInfo.limitUpPrice;
            currentStockInfo.limitDownPrice = event.stockInfo.limitDownPrice;
            currentStockInfo.averagePrice = event.stockInfo.averagePrice;
            currentStockInfo.dealPrice = event.stockInfo.dealPrice;

            currentStockInfo.totalVolume = event.stockInfo.totalVolume;

            currentStockInfo.tradeTime = event.stockInfo.tradeTime;

            //市场
            currentStockInfo.market = event.stockInfo.market;

            //股票类型
            currentStockInfo.stockType = event.stockInfo.stockType;

            currentStockInfo.tradeStatus = event.stockInfo.tradeStatus;
            // the chart's value lines (MA, indicators) print prices in the quote's decimals
            currentStockInfo.setDecimals(event.stockInfo.decimalDigits);
            currentStockInfo.setVolumeUnit(event.stockInfo.volumeUnit);
            // Gives the chart the latest price and time before the headers are touched.
            mKLineLayout.setPriceTime(currentStockInfo);
            if (!isShowingKLineInfo) {
                showStockHead(event.stockInfo);
            }
            // The second header is shown for enabled types on period 1 only; on other periods its
            // visibility is left as onPeriodSelected or StockChangeEvent set it, and other types
            // hide it.
            if (HqStockTypeUtil.isMarket1Type22Enabled(event.stockInfo.market, event.stockInfo.stockType)) {
                if (kLinePeriod == 1) {
                    qlgKCBStockHeadView.setVisibility(View.VISIBLE);
                    qlgKCBStockHeadView.setStockType(event.stockInfo.market, event.stockInfo.stockType);
                    if (!isShowingKLineInfo) {
                        qlgKCBStockHeadView.updateQuote(event.stockInfo);
                    }

                }
            } else qlgKCBStockHeadView.setVisibility(View.GONE);
            QlgLog.debug(TAG, "kline-hq10--->cur now:" + currentStockInfo.nowPrice, new Object[0]);
        }
    }

    private void showStockHead(StockInfo stockInfo) {
        setStockHeadInfo(stockInfo, false);
    }

    @Override
    public void onCqDataLoaded(CqData data) {
        cqData.clearItems();
        if (data == null || data.getItemCount() == 0) {
            KLineDataManager.getInstance().calcPreAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            KLineDataManager.getInstance().calcBackAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            mKLineLayout.setKLineData(klineData);
        } else {
            QlgLog.debug(TAG, "show16Result--->size:" + data.getItemCount(), new Object[0]);
            cqData.setData(data, market);
            if (cqData.getItemCount() == 0) {
                KLineDataManager.getInstance().calcPreAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
                KLineDataManager.getInstance().calcBackAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
                mKLineLayout.setKLineData(klineData);
            } else {
                isPreAdjusted = KLineMenuManager.getInstance().getSelection(2) == 13;
                setPreAdjusted(isPreAdjusted);
            }
        }
    }

    /**
     * Latest converted candles; a full load replaces the list, and a realtime tick replaces its
     * last candle.
     */
    private KLineData klineData;

    @Override
    public void onKLineDataLoaded(boolean fromLoadMore, KLineData data) {
        if (fromLoadMore) {
            if (data != null && data.list.size() == 1 && this.klineData != null && this.klineData.list.size() > 0) {
                // The tick is merged with the live quote, and the merged series' last candle is
                // used if there is one, otherwise the raw tick.
                KLineDataManager.getInstance().mergeRealtime(data, currentStockInfo);
                KLineData kLineData = KLineDataManager.getInstance().getMergedData();
                KLineInfo addKLineInfo = data.list.get(0);
                KLineInfo lastKlineInfo = this.klineData.list.get(this.klineData.list.size() - 1);
                if (kLineData != null && kLineData.list != null && kLineData.list.size() > 0) {
                    addKLineInfo = kLineData.list.get(kLineData.list.size() - 1);
                }
                // Same time means the tick updates the current candle: it replaces the last entry
                // and inherits its limitDown. Example: limitDown 10.00 and close 10.50 give
                // turnover 0.50, and sequence is 0.50*10000 = 5000 divided by 10.00 through
                // NumConverter.divide.
                if (addKLineInfo.time == lastKlineInfo.time) {
                    this.klineData.list.remove(this.klineData.list.size() - 1);//移除klineData末尾位置的数据
                    addKLineInfo.limitDown = lastKlineInfo.limitDown;
                    //变化量
                    addKLineInfo.turnover = addKLineInfo.close - addKLineInfo.limitDown;
                    //涨跌幅
                    addKLineInfo.sequence = NumConverter.divide(addKLineInfo.turnover * 10000, addKLineInfo.limitDown);
                    this.klineData.list.add(addKLineInfo);

                    // Without ex-rights items the raw list is drawn. Otherwise the series cached
                    // by KLineDataManager for the current group 2 mode is drawn, and nothing is
                    // drawn if that cache is null.
                    if (useNewDataManager) {
                        if (cqData == null || cqData.getItemCount() == 0) {
                            mKLineLayout.setKLineData(this.klineData);
                            return;
                        }
                        isPreAdjusted = KLineMenuManager.getInstance().getSelection(2) == 13;
                        if (isPreAdjusted) {
                            KLineData preAdjustData = KLineDataManager.getInstance().getPreAdjustData();
                            if (preAdjustData == null) {
                                return;
                            }
                            mKLineLayout.setKLineData(preAdjustData);
                        } else {
                            KLineData backAdjustData = KLineDataManager.getInstance().getBackAdjustData();
                            if (backAdjustData == null) {
                                return;
                            }
                            mKLineLayout.setKLineData(backAdjustData);
                        }

                    } else {
                        mKLineLayout.setKLineData(this.klineData);
                    }
                } else {
                    // A tick for a new time cannot be merged into the last candle, so the whole
                    // series is requested again.
                    requestKLineData();//否则重新请求k线数据
                }


            }
            return;
        } else {
            // The config switch picks plain conversion or conversion merged with the live quote
            // and period.
            int useNewKLineDataManager = QlgHqApp.getInstance().getBaseConfig().readInt("switch", "useNewKLineDataManager", 0);
            if (useNewKLineDataManager == 0)
                klineData = KLineDataManager.getInstance().convert(data);
            else
                klineData = KLineDataManager.getInstance().convertWithQuote(data, currentStockInfo, kLinePeriod);
            QlgLog.debug(TAG, "showHq32Info  size:" + klineData.list.size(), new Object[0]);
            mKLineLayout.updateQuote(currentStockInfo);
            // Only the day period updates the trade date and redraws the main header from the live
            // quote.
            if (kLinePeriod == 1) {
                qlgStockHeadView.setTradeDate(klineData);
                showStockHead(currentStockInfo);
            }
        }
        // The new data manager path fetches cq data starting from the first candle's date; an
        // empty list is drawn as is. The chart is redrawn later from onCqDataLoaded.
        if (useNewDataManager) {
            if (klineData.list.isEmpty()) {
                mKLineLayout.setKLineData(klineData);
                return;
            }
            Hq16Bean hq16Bean = new Hq16Bean();
            hq16Bean.market = (byte) market;
            hq16Bean.stockCode = stockCode;
            // The first candle's time, cast to int, becomes the start date of the ex-rights
            // request.
            hq16Bean.date = (int) klineData.list.get(0).time;
            hq16Presenter.requestCqData(hq16Bean);
        } else {
            // Both adjustments are computed at once against the held cqData so that later menu
            // switches can draw from the cache; the raw series is drawn now.
            KLineDataManager.getInstance().setCqData(cqData);
            KLineDataManager.getInstance().calcPreAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            KLineDataManager.getInstance().calcBackAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            mKLineLayout.setKLineData(klineData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StockChangeEvent event) {
        QlgLog.debug(TAG, "kline StockChangeEvent--->zqdm:" + event.stockCode + " market:" + event.market, new Object[0]);
        // Compares the login manager with the app's cached flag before syncing it; a login change
        // forces a full reload even for the same stock.
        loginStateChanged = LoginManager.getInstance().isLoggedIn() != app.isLogin();
        app.setLogin(LoginManager.getInstance().isLoggedIn());
        /**
         * 如果当前选中的是同一种股票，不需要处理
         */
        if (TextUtils.equals(stockCode, event.stockCode) && market == event.market && stockType == event.stockType && !loginStateChanged) {
            return;
        }
        this.stockCode = event.stockCode;
        this.market = event.market;
        this.stockType = event.stockType;
        /**
         * 当前股票信息为null或已切换股票时重新创建
         */
        if (stockInfo == null || !TextUtils.equals(stockCode, stockInfo.stockCode)) {
            stockInfo = new StockInfo();
        }
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = (byte) event.market;
        stockInfo.stockName = event.stockName;
        stockInfo.stockType = (byte) event.stockType;
        /**
         * 旧开关下只有周期为1时才更新权限标志
         */
        int newConfig = QlgHqApp.getInstance().getBaseConfig().readInt("switch", "useNewKLineDataManager", 0);
        // Under the old switch, periods other than 1 leave useNewDataManager as it was.
        if (newConfig == 0) {//旧开关
            if (1 == kLinePeriod)//如果选择了日K线,那么依照股票类型处理
                useNewDataManager = HqPermAuth.isSupportedMarketType(event.market, event.stockType);
        } else {//新开关
            useNewDataManager = HqPermAuth.isSupportedMarketType(event.market, event.stockType);
        }

        // Read before the second-header check below, which depends on period 1.
        kLinePeriod = (byte) KLineMenuManager.getInstance().getCycle();

        //科创板刷新
        if (HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType) && kLinePeriod == 1) {
            qlgKCBStockHeadView.setVisibility(View.VISIBLE);
            qlgKCBStockHeadView.setStockType(stockInfo.market, stockInfo.stockType);//刷新科创板头部
        } else {
            qlgKCBStockHeadView.setVisibility(View.GONE);
        }
        mKLineLayout.setStockInfo(stockInfo);
        refreshStockViews();
        requestKLineData();
        //刷新46
        requestHq46Data();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        QlStatSercviceUtils.onMenuClick(context, event.getMenu().getOrder());
        currentMenuId = event.getMenu().getOrder();
        handleMenuEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JcxfTipEvent event) {
        if (event == null) return;
        JcxfUtils.showTryoutDaysDialog(context, event.indic);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Checks run in order: adviser level, then permission (login page if logged out, promo page
     * otherwise), extra checks for order 14, the old switch's day-only rule for 13, and period
     * support. Menu state is applied before the indicator switch. Cases that find no cached series
     * return early and skip the final refresh and name update.
     */
    private void handleMenuEvent(MenuEvent event) {
        boolean isAllow = HQmenuAuthManager.isPermittedAction(event.getOrder(), market, stockType, stockCode);
        if (!HQmenuAuthManager.isTouguLevelOk(event.getOrder())) {
            showDialog(context, "提示", "权限不足", true);
            return;
        }
        if (!isAllow) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                PageUtils.openLoginPage(context);
            } else {
                PageUtils.openTradingPromo(context, event.getOrder(), market, stockType);
            }
            return;
        }
        if (event.getOrder() == 14) { // 除权
            if (!HQmenuAuthManager.isKLineTypeAllowed()) { //权限检测
                String indicName = KLineMenuManager.getInstance().getLabel(KLineMenuManager.getInstance().getIndicatorSelection(), 3);
                ToastUtils.showText(Utils.getContext(), indicName + "不支持除权");
                return;
            }
            if (!HQmenuAuthManager.isKLineNotType42(false)) {
                String subIndicName = KLineMenuManager.getInstance().getLabel(KLineMenuManager.getInstance().getCapitalSelection(), 5);
                ToastUtils.showText(Utils.getContext(), subIndicName + "不支持除权");
                return;
            }
        }
        int newConfig = QlgHqApp.getInstance().getBaseConfig().readInt("switch", "useNewKLineDataManager", 0);
        //判断旧开关的前复权按钮是否可点击
        if (newConfig == 0 && event.getOrder() == 13 && kLinePeriod != 1) {
            ToastUtils.showText(context, "该周期不支持前复权");
            return;
        }
        if (!checkPeriodSupported(event.getOrder())) { //当前周期不支持的指标
            return;
        }

        // Menu state is updated before the switch, so calls such as setAllIndic and
        // getIndicatorSelection see the new choice.
        KLineMenuManager.getInstance().onMenuClicked(event.getMenu(), market);
        //菜单点击后设置指标类型
        switch (event.getOrder()) {
            // Resets indicators and recomputes the current adjustment mode from the held candles.
            case 0:
                mKLineLayout.setAllIndic();
                setPreAdjusted(isPreAdjusted);
                break;
            case 35:
            case 36:
            case 34:
            case 23:
                // Redraws from the series already cached for the current mode without recomputing.
                mKLineLayout.setAllIndic();
                if (isPreAdjusted) {
                    KLineData preAdjustData = KLineDataManager.getInstance().getPreAdjustData();
                    if (preAdjustData == null) {
                        return;
                    }
                    mKLineLayout.setKLineData(preAdjustData);
                } else {
                    KLineData backAdjustData = KLineDataManager.getInstance().getBackAdjustData();
                    if (backAdjustData == null) {
                        return;
                    }
                    mKLineLayout.setKLineData(backAdjustData);
                }
                break;

            case 1:
            case 18:
            case 20:
                // On periods other than 1 with pre-adjust on, the indicator is set and the mode
                // switches to unadjusted, which recomputes and redraws; otherwise the indicator is
                // only shown.
                if (isPreAdjusted && kLinePeriod != 1) {
                    mKLineLayout.setMidIndic(event.getOrder());
                    setPreAdjusted(false);

                } else {
                    mKLineLayout.showMidIndic(event.getOrder());
                }


                break;

            case 6: //上方指标
            case 12:
            case 17:
            case 43:
            case 44://牛熊线
                if (isPreAdjusted && kLinePeriod != 1) {
                    mKLineLayout.setUpIndic(event.getOrder());
                    setPreAdjusted(false);

                } else {
                    mKLineLayout.showUpIndic(event.getOrder());
                }


                break;

            case 10:
            case 5:
            case 7:
            case 11:
            case 21:
            case 22:
            case 39:
            case 37:
            case 9:
            case 38:
                // Same rule for bottom indicators, except that the whole indicator set is reset
                // instead of just one being set.
                if (isPreAdjusted && kLinePeriod != 1) {
                    mKLineLayout.setAllIndic();
                    setPreAdjusted(false);
                } else {
                    mKLineLayout.showBottomIndic(event.getOrder());
                }
                break;
            case 3:
            case 4:
            case 8:
            case 19:
                if (isPreAdjusted && kLinePeriod != 1) {
                    mKLineLayout.setAllIndic();
                    setPreAdjusted(false);
                } else {
                    mKLineLayout.showBottomIndic(event.getOrder());
                }
                break;


            case 28:
                // Without hasPermRange, order 28 falls through to case 30 and is shown as a mid
                // indicator.
                if (HQmenuAuthManager.hasPermRange()) {
                    mKLineLayout.showBottomIndic(event.getOrder());
                    break;
                }
            case 30:
                mKLineLayout.showMidIndic(event.getOrder());
                break;
            case 29:
            case 31:
            case 32:
                mKLineLayout.showBottomIndic(event.getOrder());
                break;
            case 33:
                mKLineLayout.showUpIndic(event.getOrder());
                break;
            case 24:
            case 25:
                // The toast names the current indicator selection; the chart is then reset and
                // forced into pre-adjusted mode.
                int indicatorSelection = KLineMenuManager.getInstance().getIndicatorSelection();
                String indicatorName = KLineMenuManager.getInstance().getLabel(indicatorSelection, 3);
                ToastUtils.showText(context, indicatorName + getString(R.string.qfq_tips));
                mKLineLayout.setAllIndic();
                //改变前复权状态 执行刷新
                setPreAdjusted(true);//进行复权设置
                break;
            case 13: //前复权
                setPreAdjusted(true);//进行复权设置
                break;
            case 14:
                setPreAdjusted(false);
                break;

            case 15:
            case 16:
            case 26:
            case 27:
                // Forces pre-adjusted mode, with a toast naming the order's type 3 label.
                showPeriodTipAndRefresh(event.getOrder(), 3);
                break;

            case 49://黑马战法
            case 50:
            case 51:
            case 52:
            case 53:
            case 45:
            case 46:
            case 47:
            case 48:
            case 56:
            case 54:
            case 57:
                // Type 0 suppresses the toast; indicators are reset after the mode refresh.
                showHmJiTip();//黑马系列指标增加引导提示
                showPeriodTipAndRefresh(event.getOrder(), 0);
                mKLineLayout.resetIndic();
                break;

            case 40:
            case 41:
            case 42:
                // All three orders share order 41's label in the toast.
                showPeriodTipAndRefresh(41, 3);
                break;
            default:
                break;
        }
        // Runs only when no case returned early; the menu text is re-read from the name just
        // stored.
        mKLineLayout.onIndicChanged();
                KLineMenuManager.getInstance().setIndicatorName(event.getName());
        updateIndexMenuText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HmzlTipEvent event) {
        HmzlUtils.showDailyLimitTip(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HmzlUnlockEvent event) {
        if (event == null) return;
        EventBus.getDefault().removeStickyEvent(event);
        if (HmzlManager.getInstance().isUnlockPending()) {
            HmzlManager.getInstance().setUnlockPending(false);
            mKLineLayout.refresh();
        } else {
            KMenuBean menuBean = new KMenuBean("黑马战法", 49, 1);
            if (currentMenuId != -1) menuBean = new KMenuBean("", currentMenuId, 1);
            handleMenuEvent(new MenuEvent(menuBean.getTitle(), menuBean.getOrder(), menuBean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HaiShunIndexChangeEvent event) {
        String periodStr = "";
        if (event.type == 1) {
            periodStr = "日K";
        } else if (event.type == 3) {
            periodStr = "周K";
        } else if (event.type == 4) {
            periodStr = "月K";
        }
        if (!TextUtils.isEmpty(periodStr)) {
            layout_fs.setTimeMenuText(periodStr);
            onPeriodSelected(periodStr);
        } else {
            //显示牛熊线
            KMenuBean menuBean = new KMenuBean("牛熊线", 44, 3);
            handleMenuEvent(new MenuEvent(menuBean.getTitle(), menuBean.getOrder(), menuBean));//牛熊线
        }
    }

    /**
     * A type of 0 skips the toast. If not pre-adjusted, indicators are reset and the mode switches
     * to pre-adjusted, which recomputes; otherwise the chart only redraws.
     */
    private void showPeriodTipAndRefresh(int subIndicOrder, int type) {
        if (type != 0) {
            String indicatorName = KLineMenuManager.getInstance().getLabel(subIndicOrder, type);
            ToastUtils.showText(context, indicatorName + getString(R.string.qfq_tips));
        }
        if (!isPreAdjusted) {
            mKLineLayout.setAllIndic();
            setPreAdjusted(true);//默认前复权
        } else {
            mKLineLayout.refresh();
        }
    }

    /**
     * 设置是否前复权并刷新k线数据
     */
    private void setPreAdjusted(boolean isPreAdjusted) {
        this.isPreAdjusted = isPreAdjusted;
        //13: 前复权, 14: 除权
        KLineMenuManager.getInstance().setSelectionAndApply(2, isPreAdjusted ? 13 : 14);
        KLineDataManager.getInstance().setCqData(cqData);
        if (isPreAdjusted) {//前复权
            KLineDataManager.getInstance().calcPreAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            KLineData preAdjustData = KLineDataManager.getInstance().getPreAdjustData();
            mKLineLayout.setKLineData(preAdjustData);
        } else {
            KLineDataManager.getInstance().calcBackAdjust(klineData, cqData, currentStockInfo, kLinePeriod);
            KLineData backAdjustData = KLineDataManager.getInstance().getBackAdjustData();
            mKLineLayout.setKLineData(backAdjustData);
        }

    }

    @Override
    public void onDialogRequest(String title, String content) {
        showDialog(context, title, content, true);
    }

    /**
     * 切换k线周期并重新请求数据
     */
    @Override
    public void onPeriodSelected(String periodMenuType) {

        int newConfig = QlgHqApp.getInstance().getBaseConfig().readInt("switch", "useNewKLineDataManager", 0);
        if (newConfig == 0) {//旧开关
            useNewDataManager = false;
        } else {
            useNewDataManager = HqPermAuth.isSupportedMarketType(stockInfo.market, stockInfo.stockType);
        }
        //判断日K线 包含科创板
        qlgKCBStockHeadView.setVisibility(
                periodMenuType.equals("日K") && HqStockTypeUtil.isMarket1Type22Enabled(stockInfo.market, stockInfo.stockType) ? View.VISIBLE : View.GONE);
        qlgKCBStockHeadView.setStockType(stockInfo.market, stockInfo.stockType);
        int klineType = -1;
        switch (periodMenuType) {
            case "5分":
                klineType = 9;
                break;
            case "15分":
                klineType = 8;
                break;
            case "30分":
                klineType = 7;
                break;
            case "60分":
                klineType = 6;
                break;
            case "120分":
                klineType = 5;
                break;
            case "日K":
                klineType = 0;
                break;
            case "周K":
                klineType = 1;
                break;
            case "月K":
                klineType = 2;
                break;
            case "季K":
                klineType = 3;
                break;
            case "年K":
                klineType = 4;
                break;
        }
        //周期菜单对应的k线周期编码
        switch (klineType) {
            case 0:
                useNewDataManager = HqPermAuth.isSupportedMarketType(stockInfo.market, stockInfo.stockType);
                kLinePeriod = 1;
                break;
            case 1:
                kLinePeriod = 2;
                break;
            case 2:
                kLinePeriod = 3;
                break;
            case 3:
                kLinePeriod = 10;
                break;
            case 4:
                kLinePeriod = 12;
                break;
            case 5:
                kLinePeriod = 8;
                break;
            case 6:
                kLinePeriod = 5;
                break;
            case 7:
                kLinePeriod = 7;
                break;
            case 8:
                kLinePeriod = 6;
                break;
            case 9:
                kLinePeriod = 4;
                break;
        }

        int indicatorSelection = KLineMenuManager.getInstance().getIndicatorSelection();
        if (newConfig == 0 && kLinePeriod != 1) {//旧开关，数据非日k线
            resetAdjustModeIfNeeded(indicatorSelection);
        } else if (1 == newConfig) {//新开关
            resetAdjustModeIfNeeded(indicatorSelection);
        }
        //设置新的周期
        mKLineLayout.setkLinePeriod(kLinePeriod);
        //点击日k显示黑马提示
        if (kLinePeriod == 1) showHmMenuTip();
        requestKLineData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (indexTipTimer != null) {
            indexTipTimer.cancel();
            indexTipTimer = null;
        }
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.debug(TAG, "网络重连", new Object[0]);
        requestKLineData();
    }

    /**
     * Only the main header is updated from the given info.
     */
    private void setStockHeadInfo(StockInfo stockInfo, boolean isShowKCBHead) {
        qlgStockHeadView.updateQuote(stockInfo);

    }
}
