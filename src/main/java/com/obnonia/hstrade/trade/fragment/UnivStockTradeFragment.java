/*
 * Drives the stock-trading tab. Once the stock account is logged in, it runs a batch of presenter
 * queries for positions, rows with trade flags, money, stock lists, IPO items and invalid
 * protocols, and handles each reply through the many view callbacks it implements. Positions land
 * in tradeStocks and flagged rows in holdStocks. After holdStocks arrives, buildMenuList asks the
 * quote service for the position codes, and showStockInfos combines the quotes with both lists
 * into an amount. Each incoming list is also pushed to the quote service by one of three sync
 * methods. Presenters and the EventBus subscription are registered on resume or show and dropped
 * on pause or hide, while once-per-day popup flags are kept in shared preferences.
 */
package com.obnonia.hstrade.trade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.IpoNewDialog;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.NewDialog;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.RefreshMoneyEvent;
import com.obnonia.hstrade.trade.login.ITrade0106View;
import com.obnonia.hstrade.trade.login.ITrade0107View;
import com.obnonia.hstrade.trade.login.ITrade0109View;
import com.obnonia.hstrade.trade.login.ITrade052eView;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.login.Trade0106Presenter;
import com.obnonia.hstrade.trade.login.Trade0107Presenter;
import com.obnonia.hstrade.trade.login.Trade0109Presenter;
import com.obnonia.hstrade.trade.login.Trade052ePresenter;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0517Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0518Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0518View;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockTradeView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0123View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0129View;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade052fPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.obnonia.hstrade.trade.view.ITradr0517View;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.resp.ReloginEvent;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter created in initData reports back to a matching show or on method of this class,
 * or to an inline view. IHq36View is the callback for the quote-list request sent in
 * buildMenuList.
 */
public class UnivStockTradeFragment extends UnivBaseTradeFragment implements IStockTradeView, ITrade0502View, ITrade0129View, ITrade0123View
        , ITrade052eView, ITrade052fView, ITrade0501View, ITradr0517View
        , ITrade0518View, IHq36View {
    private final static String TAG15 = UnivStockTradeFragment.class.getSimpleName();
    /**
     * Each presenter is registered again before the query it issues. Some are unregistered right
     * after their reply, and all are unregistered in stopPresenters, so register and unregister
     * calls come in pairs.
     */
    private Trade0502Presenter trade0502Presenter;
    private Trade052ePresenter trade052ePresenter;
    private Trade052fPresenter trade052fPresenter;
    private Trade0501Presenter trade0501Presenter;
    private Trade0517Presenter trade0517Presenter;
    private Trade0518Presenter trade0518Presenter;
    private Trade0106Presenter trade0106Presenter;
    private Trade0107Presenter trade0107Presenter;
    private Trade0109Presenter trade0109Presenter;
    /**
     * Looked up through ARouter in initData. It serves the quote-list request and receives
     * holdings through syncHoldStocks.
     */
    private QlgSdkGetHqService hqService;

    private HqPledgedBean hqPledgedBean;
    /**
     * Pledge config file from the app. initViews loads pledge items from it and derives
     * hqPledgedBean and pledgedLevels from it.
     */
    protected MIniFile pledgedIniFile;
    /**
     * Size of the last IPO item list, posted together with subscribeCount in a NumInfoEvent.
     */
    private int ipoItemCount;
    private int subscribeCount;
    private List<IPOItemBean> ipoItems;
    /**
     * Day list read by HqPledgedUtils.loadHolidays. It is passed to getNextTradeDate and to
     * NewDialog.
     */
    private List<String> pledgedLevels;
    /**
     * The two formats are used together in onStockListLoaded to turn a compact date string into
     * the dashed form shown in the dialog.
     */
    private SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    @BindView(R2.id.pb)
    ProgressBar mPb;
    @BindView(R2.id.view_red_down)
    ViewGroup view_red_down;
    @BindView(R2.id.view_red_down_out)
    ViewGroup view_red_down_out;


    /**
     * Rows from showStocks, minus exchange types 3, 4 and 6. Their tradeFlag, dealPrice and
     * quantity feed calcStockAmount. While the list is empty, showStockInfos uses calcHoldCost
     * instead.
     */
    private List<TradeStockInfo> holdStocks = new ArrayList<>();

    /**
     * Invalid-protocol list from the 0106 callback. It is shown in the notice dialog and later
     * submitted by setProtocolState.
     */
    private List protocolList = null;
    /**
     * Last value given to onVisibilityChanged. While it is true, onResume skips all login work.
     */
    private boolean hidden = false;
    /**
     * Popup-shown flags mirrored in shared preferences. initViews clears the first three on a new
     * day, so those popups show at most once per day. The two newStock flags are only read from
     * preferences here.
     */
    private boolean ipoCbBallotShown = false;
    private boolean cbSubscribeShown = false;
    private boolean ipoSubscribeShown = false;
    private boolean newStockBallotShown = false;
    private boolean newStockSubscribeShown = false;

    /**
     * The argument is stored under whatever key is passed as name, but loadTradeTypeBean reads the
     * fixed key 股票交易. Callers must therefore pass that string as name, or the lookup finds no
     * value.
     */
    public static UnivStockTradeFragment newInstance(String name, String tradeType) {
        UnivStockTradeFragment fragment = new UnivStockTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(name, tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.univ_fragment_stock_trade;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts empty, so showIpoDialog has a list to check before the first IPO result arrives.
        ipoItems = new ArrayList<>();

        // notime holds the day saved on the previous run. It is read before today's value
        // overwrites it, so the two can be compared.
        int notime = spUtils.getInt("notime");
        newStockBallotShown = spUtils.getBoolean("isShowNewStockBallot_Common");
        newStockSubscribeShown = spUtils.getBoolean("isShowNewStockSubscribe_Common");
        ipoCbBallotShown = spUtils.getBoolean("isShowIPO_CB_Ballot_Common");
        cbSubscribeShown = spUtils.getBoolean("isShowCB_Subscribe_Common");
        ipoSubscribeShown = spUtils.getBoolean("isShowIPO_Subscribe_Common");
        // Parsing DateUtils.getToday with Integer.parseInt requires an all-digit day string.
        // onStockListLoaded parses the same value the same way.
        int nowTime = Integer.parseInt(DateUtils.getToday());
        spUtils.putInt("notime", nowTime);

        // A stored flag survives only within the same day. For example, if it was set on the saved
        // day and today is a later day, nowTime differs from notime, so the flag is reset to false
        // and written back. Flags that are already false are left alone.
        if (ipoCbBallotShown) {
            if (nowTime == notime) {
                ipoCbBallotShown = true;
            } else {
                ipoCbBallotShown = false;
            }
            spUtils.putBoolean("isShowIPO_CB_Ballot_Common", ipoCbBallotShown);
        }
        if (cbSubscribeShown) {
            if (nowTime == notime) {
                cbSubscribeShown = true;
            } else {
                cbSubscribeShown = false;
            }
            spUtils.putBoolean("isShowCB_Subscribe_Common", cbSubscribeShown);
        }
        if (ipoSubscribeShown) {
            if (nowTime == notime) {
                ipoSubscribeShown = true;
            } else {
                ipoSubscribeShown = false;
            }
            spUtils.putBoolean("isShowIPO_Subscribe_Common", ipoSubscribeShown);
        }

        // The fresh bean is replaced by the result of findPledgeBean. loadPledgedItems must run
        // first, and initPledgeDates then fills the bean from the day list.
        hqPledgedBean = new HqPledgedBean();
        pledgedIniFile = app.getPledgedIniFile();
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        hqPledgedBean = HqPledgedUtils.findPledgeBean(pledgedIniFile, "");
        pledgedLevels = HqPledgedUtils.loadHolidays(pledgedIniFile);
        HqPledgedUtils.initPledgeDates(hqPledgedBean, pledgedLevels);
    }

    @Override
    public void loadTradeTypeBean() {
        String type = getArguments().getString("股票交易");
        tradeTypeBean = TradeConfigManager.getInstance(getContext()).parseTradeTypeFirst(type);
    }

    @Override
    protected void initData() {
        // Guarded because onResume and startPresenters also register, and EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Kept across calls, so a repeated initData reuses the service already looked up.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        presenter = new StockTradePresenter<>(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade052ePresenter = new Trade052ePresenter(this);
        trade052fPresenter = new Trade052fPresenter(this);
        trade0517Presenter = new Trade0517Presenter(this);
        trade0518Presenter = new Trade0518Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);

        //获取是否有失效交易协议
        trade0106Presenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List list) {
                if (list != null && !list.isEmpty()) {
                    protocolList = list;
                    showProtocolDialog();
                } else {
                    QlgLog.log(TAG15, "show0106Data:暂无相关失效协议!");
                }
            }

            @Override
            public void onTrade0106Error(String msg) {
                QlgLog.log(TAG15, "0106showError:" + msg);
            }
        });

        // Both success and error of 0107 go on to submit the protocol state, so the 0109 step runs
        // whatever 0107 returns.
        trade0107Presenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List list) {
                setProtocolState();
            }

            @Override
            public void onTrade0107Error(String msg) {
                setProtocolState();
            }
        });

        //设置协议状态
        trade0109Presenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List list) {
                QlgLog.log(TAG15, "show0109Data:设置协议状态成功!");
            }

            @Override
            public void onTrade0109Error(String msg) {
                QlgLog.log(TAG15, "show0109Error:设置协议状态失败!");
            }
        });
    }

    /**
     * 根据持仓请求行情
     */
    public void buildMenuList() {
        List<StockInfo> menus = new ArrayList<>();

        // With no positions there is nothing to quote. No request is sent, and trade0501Presenter
        // stays registered.
        if (tradeStocks.isEmpty()) {
            return;
        }
        // Each code gets its market from TradeInfoUitls.getMarketByCode, cast to byte for
        // StockInfo.market.
        for (int i = 0; i < tradeStocks.size(); i++) {
            String code = tradeStocks.get(i).code;
            int marketCode = TradeInfoUitls.getMarketByCode(code);
            StockInfo stockInfo = new StockInfo();
            stockInfo.market = (byte) marketCode;
            stockInfo.code = code;
            L.debug(TAG15, (int) stockInfo.market + "..." + stockInfo.code);
            menus.add(stockInfo);
        }
        // Field ids requested for every stock, passed unchanged to requestStockList.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(5);
        list.add(10);
        list.add(19);
        list.add(12);
        list.add(9);

        // Cancelling request 36 first means an older quote-list request is not left pending
        // alongside the new one.
        hqService.cancelRequest(36);
        hqService.requestStockList(menus, list, this);
        trade0501Presenter.unregister();
    }

    @Override
    public void showStockInfos(List<StockInfo> stockInfos) {
        // A reply with more quotes than there are positions does not match the current
        // tradeStocks. It is dropped and stockInfos is left unchanged.
        if (stockInfos.size() > tradeStocks.size()) {
            return;
        }
        // Saved so formatAmount can match quotes to codes.
        this.stockInfos = stockInfos;
        String stockAmount = "0";

        // With no holdStocks rows, each position's amount is (price - preClose) times its
        // holdAmount, or times currentAmount when app.qsdm is 96. Otherwise calcStockAmount also
        // accounts for the flagged rows. Totals are summed at two places.
        if (holdStocks.size() == 0) {
            for (TradeStockInfo tradeStockInfo : tradeStocks) {
                StockInfo info = formatAmount(tradeStockInfo.code);
                String amount = calcHoldCost(info, tradeStockInfo.holdAmount);
                if (app.qsdm == 96) {
                    amount = calcHoldCost(info, tradeStockInfo.currentAmount);
                }

                stockAmount = NumConverter.add(amount, stockAmount, 2);
            }
        } else {
            for (TradeStockInfo tradeStockInfo : tradeStocks) {
                String amount = calcStockAmount(tradeStockInfo);
                stockAmount = NumConverter.add(stockAmount, amount, 2);
            }
        }
        // Hides the progress bar that refreshTradeData shows.
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void showRiskResult(ProductRiskBean result) {

    }

    /**
     * Position rows from showStocks2, without exchange types 3, 4 and 6. They supply the codes for
     * quotes and act as the filter in syncHoldsType3.
     */
    private List<TradeStockInfo> tradeStocks = new ArrayList<>();
    /**
     * Maps each code to its currentAmount for every row of showStocks2, including the filtered
     * ones. A repeated code keeps the last row's value.
     */
    private Map<String, String> stockValueMap = new HashMap<>();

    private void syncHoldsType1(List<TradeStockInfo> holds) {
        // The preference defaults to true, so syncing happens unless it has been switched off.
        boolean isSyncWithProto = QLSpUtils.getInstance().getBoolean("file_trade_synch_hold", true);
        if (!isSyncWithProto) {
            return;
        }

        List<Map> codeList = new ArrayList<>();
        for (int i = 0; i < holds.size(); i++) {
            TradeStockInfo bean = holds.get(i);
            int tradeIcon = bean.marketType;
            // Only market types 1, 2, 3, 4, 9, 11 and 13 are sent, and all others are skipped.
            if (tradeIcon == 1 || tradeIcon == 2
                    || tradeIcon == 3 || tradeIcon == 4 || tradeIcon == 9
                    || tradeIcon == 11 || tradeIcon == 13) {
                Map<String, String> code = new HashMap<>();
                code.put("c", bean.code);
                // m and z come from getGridIcon and dispatchTradeAction. For example, marketType 4
                // gives m 2 and z 3, while 9 gives m 3 and z 0.
                code.put("m", "" + getGridIcon(tradeIcon));
                code.put("z", "" + dispatchTradeAction(tradeIcon));
                // Cost price is reformatted to three decimals, so 12.5 becomes 12.500.
                // Double.parseDouble throws on a null or non-numeric value, which stops the whole
                // sync.
                code.put("v", String.format("%.3f", Double.parseDouble(bean.costPrice)).toString());
                code.put("l", bean.holdQuantity);
                code.put("type", "1");
                codeList.add(code);
            }
        }

        // Type 1 is stamped with the current local time, while types 2 and 3 send an empty time.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        hqService.syncHoldStocks(codeList, time, 1);
    }

    /**
     * Latest quotes from showStockInfos, empty until the first reply.
     */
    private List<StockInfo> stockInfos = new ArrayList<>();

    /**
     * use num loss profit value current stockInfo and holdStocks to
     * calculate
     */
    private String calcStockAmount(TradeStockInfo tradeStockInfo) {
        // Worked example: base amount 1000, price 10.50, preClose 10.20, one flag-1 row of 200 at
        // 10.00 and one flag-2 row of 100 at 10.40. Flag 1 gives valueh = (10.50 - 10.00) x 200 =
        // 100.00 and num = 200. Flag 2 gives (10.40 - 10.20) x 100 = 20.00. The remaining shares
        // give (1000 - 200) x (10.50 - 10.20) = 240.00, for a result of 360.00.
        int num = 0;
        String valueh = "0";
        String ratio = null;
        String stockAmount = "0";
        StockInfo info = formatAmount(tradeStockInfo.code);
        String zd = NumConverter.formatPrice((int) info.preClose, info.decimals, 2);
        String price;
        // When nowPrice is 0, price falls back to preClose, so the remaining-shares part (price -
        // preClose) becomes zero.
        if (info.nowPrice == 0) {
            price = zd;
        } else {
            price = NumConverter.formatPrice((int) info.nowPrice, info.decimals, 2);
        }

        // Only rows with the same code count. quantity must parse as an int or Integer.parseInt
        // throws. Rows with any other tradeFlag are ignored.
        for (TradeStockInfo m : holdStocks) {
            if (TextUtils.equals(tradeStockInfo.code, m.code)) {
                if (TextUtils.equals("1", m.tradeFlag)) {
                    num += Integer.parseInt(m.quantity);
                    ratio = calcDiff(price, m.dealPrice, Integer.parseInt(m.quantity));
                    valueh = NumConverter.add(valueh, ratio, 2);
                } else if (TextUtils.equals("2", m.tradeFlag)) {
                    ratio = calcProfit(m.dealPrice, zd, Integer.parseInt(m.quantity));
                    stockAmount = NumConverter.add(stockAmount, ratio, 2);
                }
            }
        }
        // app.qsdm 96 takes currentAmount as the base amount instead of holdAmount; the same
        // switch is in showStockInfos and the two must stay alike.
        String amount = NumConverter.add(calcValueDiff(app.qsdm == 96 ? tradeStockInfo.currentAmount : tradeStockInfo.holdAmount,
                num, price, zd), valueh, 2);

        return NumConverter.add(amount, stockAmount, 2);
    }

    /**
     * Returns the quote with the matching code, or a new StockInfo with default fields when none
     * matches, so callers never receive null.
     */
    private StockInfo formatAmount(String code) {
        StockInfo info = new StockInfo();
        for (StockInfo g : stockInfos) {
            if (TextUtils.equals(code, g.code)) {
                info = g;
                break;
            }
        }
        return info;
    }

    /**
     * 按现价与昨收计算持仓盈亏
     */
    private String calcHoldCost(StockInfo info, String va) {
        String zd;
        String price;
        String zdz = "0";
        // An empty amount returns 0 without reading the quote.
        if (va.length() == 0) {
            return zdz;
        }
        // Both prices are formatted to the quote's own decimal count, unlike calcStockAmount,
        // which formats to two places.
        zd = NumConverter.formatPrice((int) info.preClose, info.decimals, info.decimals);
        if (info.nowPrice == 0) {
            price = zd;
        } else {
            price = NumConverter.formatPrice((int) info.nowPrice, info.decimals, info.decimals);
        }

        zdz = calcRatio(price, zd, va);
        return zdz;
    }

    /**
     * Same filter and m and z keys as syncHoldsType1. Here, value and volume are sent as stored, t
     * and e fields are added, and no timestamp is sent.
     */
    private void syncHoldsType2(List<TradeStockInfo> holds) {
        boolean isSyncWithProto = QLSpUtils.getInstance().getBoolean("file_trade_synch_hold", true);
        if (!isSyncWithProto) {
            return;
        }
        List<Map> codeList = new ArrayList<>();
        for (int i = 0; i < holds.size(); i++) {
            TradeStockInfo bean = holds.get(i);
            int tradeIcon = bean.marketType;
            if (tradeIcon == 1 || tradeIcon == 2
                    || tradeIcon == 3 || tradeIcon == 4 || tradeIcon == 9
                    || tradeIcon == 11 || tradeIcon == 13) {
                Map<String, String> code = new HashMap<>();
                code.put("c", bean.code);
                code.put("m", "" + getGridIcon(tradeIcon));
                code.put("z", "" + dispatchTradeAction(tradeIcon));
                code.put("v", bean.costValue);
                code.put("l", bean.volumeValue);
                code.put("t", bean.timeValue);
                code.put("e", bean.endValue);
                code.put("type", "2");
                codeList.add(code);
            }
        }
        hqService.syncHoldStocks(codeList, "", 2);
    }

    private void syncHoldsType3(List<TradeStockInfo> holds) {
        boolean isSyncWithProto = QLSpUtils.getInstance().getBoolean("file_trade_synch_hold", true);
        if (!isSyncWithProto) {
            return;
        }
        List<Map> codeList = new ArrayList<>();
        for (int i = 0; i < holds.size(); i++) {
            TradeStockInfo bean = holds.get(i);
            int tradeIcon = bean.marketType;
            if (tradeIcon == 1 || tradeIcon == 2
                    || tradeIcon == 3 || tradeIcon == 4 || tradeIcon == 9
                    || tradeIcon == 11 || tradeIcon == 13) {

                // Rows whose code is not among the current positions are skipped, so the result
                // depends on showStocks2 having filled tradeStocks first.
                if (!containsStock(bean.code)) {
                    continue;
                }
                Map<String, String> code = new HashMap<>();
                code.put("c", bean.code);
                code.put("m", "" + getGridIcon(tradeIcon));
                code.put("z", "" + dispatchTradeAction(tradeIcon));
                code.put("v", bean.costValue);
                code.put("l", bean.volumeValue);
                code.put("t", bean.timeValue);
                code.put("d", bean.dateValue);
                code.put("e", bean.endValue);
                code.put("type", "3");
                codeList.add(code);
            }
        }
        hqService.syncHoldStocks(codeList, "", 3);
    }

    /**
     * Linear scan of tradeStocks by code.
     */
    private boolean containsStock(String code) {
        for (int i = 0; i < tradeStocks.size(); i++) {
            if (TextUtils.equals(code, tradeStocks.get(i).code)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows one of the two header views depending on trade login. The logged-out view's background
     * depends on web login.
     */
    private void refreshLoginViews() {
        refreshMenuLogin();
        view_red_down.setVisibility(app.isTradeStockLogin ? View.VISIBLE : View.GONE);
        view_red_down_out.setVisibility(app.isTradeStockLogin ? View.GONE : View.VISIBLE);
        view_red_down_out.setBackgroundResource(app.isWebLogin ? R.mipmap.bule_choice : R.mipmap.red_down_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReloginEvent event) {
        // If needRelogin is set, the queries are re-run, though they do nothing while logged out.
        // Otherwise the spinner is hidden and the presenter logs out.
        if (event.needRelogin) {
            refreshTradeData();
        } else {
            mPb.setVisibility(View.GONE);
            presenter.logout();
        }
    }

    /**
     * The guard keeps the queries from running before the stock account is logged in.
     */
    private void refreshTradeData() {
        if (!app.isTradeStockLogin) {
            return;
        }
        // Each presenter is registered just before its query, because buildMenuList, showStocks
        // and showMoneyInfo unregister trade0501, trade0517 and trade0502 after their replies.
        trade0501Presenter.register();
        trade0501Presenter.queryHoldings(159);
        trade0502Presenter.register();
        trade0502Presenter.queryDefault();
        trade0517Presenter.register();
        trade0517Presenter.refreshStocks(159);
        trade0518Presenter.register();

        // oldTime is 60 days before today, and convertFormat is told to read yyyy-MM-dd and write
        // yyyyMMdd.
        String nowTime = DateUtils.getToday();
        String oldTime = DateUtils.convertFormat(DateUtils.addDays(-60, nowTime), "yyyy-MM-dd", "yyyyMMdd");
        // The 60-day query and the spinner happen only while app.isRequest0106 is set. onResume
        // clears that flag after its first refresh, so later refreshes skip both.
        if (app.isRequest0106) {
            trade0518Presenter.queryStocks(oldTime, nowTime);
        }
        if (null != mPb && app.isRequest0106) {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null checks let this run from onVisibilityChanged before initData has created the
     * presenters. The EventBus guard avoids registering twice.
     */
    private void startPresenters() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != trade0502Presenter) {
            trade0502Presenter.register();
        }
        if (null != trade052ePresenter) {
            trade052ePresenter.register();
        }
        if (null != trade052fPresenter) {
            trade052fPresenter.register();
        }
        if (null != trade0501Presenter) {
            trade0501Presenter.register();
        }
        if (null != trade0517Presenter) {
            trade0517Presenter.register();
        }
        if (null != trade0518Presenter) {
            trade0518Presenter.register();
        }
        if (null != trade0106Presenter) {
            trade0106Presenter.register();
        }
        if (null != trade0107Presenter) {
            trade0107Presenter.register();
        }
        if (null != trade0109Presenter) {
            trade0109Presenter.register();
        }
    }

    /**
     * 设置协议状态
     */
    private void setProtocolState() {
        // Registers before submitting, as the other presenters do, then sends the list kept from
        // the 0106 step.
        trade0109Presenter.register();
        trade0109Presenter.submitBatch(2, protocolList);
    }

    private void showProtocolDialog() {
        // Confirm only dismisses the dialog. Cancel starts the 0107 load, whose callback, on
        // success or error, submits the state through setProtocolState.
        final LoginDialogUtils dialog = new LoginDialogUtils(context, "",
                SuitableUtil.buildInvalidNote(app, protocolList, 1), null, true);
        dialog.show();
        dialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                trade0107Presenter.register();
                trade0107Presenter.loadData(2);
            }
        });
    }

    private void showIpoDialog() {
        // Always passes type 1, so only the IPO branch of showIpoSubscribeDialog runs from here.
        showIpoSubscribeDialog(1, ipoItems);
    }

    /**
     * Calls super.onHiddenChanged so base-class handling still runs, then records hidden for
     * onResume. Showing re-registers and refreshes, and hiding unregisters everything, including
     * EventBus.
     */
    public void onVisibilityChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            startPresenters();
            refreshTradeData();
        } else {
            stopPresenters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ResponseEvent event) {
        // Only cmd 2 with subCmd 0, while logged in, triggers a refresh.
        if (event.getCmd() == 2 && app.isTradeStockLogin && event.getSubCmd() == 0) {
            refreshTradeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshMoneyEvent event) {
        // Money type 1 is the only type handled here. The refresh also needs trade login.
        if (1 == event.getMoneyType()) {
            if (app.isTradeStockLogin) {
                refreshTradeData();
            }
            L.debug(TAG15, "刷新了");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // stopPresenters in onPause unregisters from the bus, so the fragment registers again on
        // each resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLoginViews();
        if (!hidden) {
            // When logged in, the button is enabled and the IPO, holdings and protocol requests
            // start. When logged out, the button is greyed out and disabled.
            if (app.isTradeStockLogin) {
                restoreQuickOrder();
                view_red_down.setVisibility(View.VISIBLE);
                view_red_down_out.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_red_button);
                mBtnUnlogin.setEnabled(true);
                trade052ePresenter.register();
                trade052fPresenter.register();
                trade0106Presenter.register();

                // Order of steps: IPO items, then a 100 ms pause on this thread, then holdings via
                // 052e, then refreshTradeData. Only after that comes the one-time 0106 protocol
                // load, which clears app.isRequest0106 after refreshTradeData has already used it.
                try {
                    trade052fPresenter.requestItems(121, 1);
                    Thread.sleep(100);
                    trade052ePresenter.queryStockHoldings();
                    refreshTradeData();
                    if (app.isRequest0106) {
                        trade0106Presenter.loadData(2);
                        app.isRequest0106 = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                view_red_down_out.setVisibility(View.VISIBLE);
                view_red_down.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_gray_button);
                mBtnUnlogin.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.debug(TAG15, "onPause+1");
        // Drops every registration and the pending quote request.
        stopPresenters();
    }

    @Override
    public void showError(String msg) {
        L.error(TAG15, "showError:" + msg);
    }

    @Override
    public void showProductRisk(ProductRiskBean bean) {

    }

    private void stopPresenters() {
        // Besides the presenters and the bus, quote request 36 is cancelled here as well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != trade0502Presenter) {
            trade0502Presenter.unregister();
        }
        if (null != trade052ePresenter) {
            trade052ePresenter.unregister();
        }
        if (null != trade052fPresenter) {
            trade052fPresenter.unregister();
        }
        if (null != trade0501Presenter) {
            trade0501Presenter.unregister();
        }
        if (null != trade0517Presenter) {
            trade0517Presenter.unregister();
        }
        if (null != trade0518Presenter) {
            trade0518Presenter.unregister();
        }

        if (null != hqService) {
            hqService.cancelRequest(36);
        }
        if (null != trade0106Presenter) {
            trade0106Presenter.unregister();
        }
        if (null != trade0107Presenter) {
            trade0107Presenter.unregister();
        }
        if (null != trade0109Presenter) {
            trade0109Presenter.unregister();
        }
    }

    @Override
    public void showStocks2(List<TradeStockInfo> rows) {
        // The full, unfiltered rows are synced before filtering.
        syncHoldsType1(rows);
        tradeStocks.clear();
        tradeStocks.addAll(rows);
        double allAmount = 0d;
        // i 为过滤后列表的下标，j 为原始列表的下标
        for (int i = 0, j = 0; i < tradeStocks.size(); i++, j++) {
            // Exchange types 3, 4 and 6 are removed from tradeStocks, and --i keeps i on the item
            // that shifted into place. Profit is still summed over every row through j. For
            // example, rows A(type 1, 10), B(type 3, -4) and C(type 1, 2.5) leave [A, C] and a
            // total of 8.5.
            if (TextUtils.equals(tradeStocks.get(i).exchangeType, "3") || TextUtils.equals(tradeStocks.get(i).exchangeType, "4") ||
                    TextUtils.equals(tradeStocks.get(i).exchangeType, "6")) {
                tradeStocks.remove(i);
                --i;
            }
            TradeStockInfo info = rows.get(j);
            // A null or empty profitLoss is skipped, and any other value must parse as a double.
            if (info.profitLoss != null && info.profitLoss.length() > 0) {
                allAmount += Double.parseDouble(info.profitLoss);
            }
        }
        // Formatted to two places, so 8.5 becomes 8.50.
        defaultProfitLoss = new DecimalFormat("0.00").format(allAmount);
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                stockValueMap.put(rows.get(i).code, rows.get(i).currentAmount);
            }
        }
    }

    @Override
    public void showStocks(List<TradeStockInfo> stocks) {
        mPb.setVisibility(View.GONE);
        syncHoldsType2(stocks);
        holdStocks.clear();
        holdStocks.addAll(stocks);
        // Same exchange-type filter as showStocks2, with --i to stay on the shifted element.
        for (int i = 0; i < holdStocks.size(); i++) {
            if (TextUtils.equals("3", holdStocks.get(i).exchangeType) || TextUtils.equals("4", holdStocks.get(i).exchangeType) ||
                    TextUtils.equals("6", holdStocks.get(i).exchangeType)) {
                holdStocks.remove(i);
                --i;
            }
        }

        // Quotes are requested only now, for the codes in tradeStocks, so calcStockAmount has both
        // lists. trade0517Presenter is then unregistered until refreshTradeData registers it
        // again.
        buildMenuList();
        trade0517Presenter.unregister();
    }

    @Override
    public void showStockList(List<TradeStockInfo> stocks) {
        // Pushes this list as type 3, limited to codes already in tradeStocks.
        syncHoldsType3(stocks);
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneys, MDBFNew dataBean) {
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
        // updateAccountView receives each index together with the same dataBean. The MoneyInfoBean
        // items themselves are not read.
        for (int i = 0; i < moneys.size(); i++) {
            updateAccountView(i, dataBean);
        }

        // Dropped after one reply, and refreshTradeData registers it again.
        trade0502Presenter.unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MoniLoginEvent event) {
        // Only type 6 refreshes the menu login and the logged-out background.
        if (event.type == 6) {
            refreshMenuLogin();
            view_red_down_out.setBackgroundResource(app.isWebLogin ? R.mipmap.bule_choice : R.mipmap.red_down_out);
        }
    }

    private String calcRatio(String xj, String koj, String bzbl) {
        // Returns bzbl x (xj - koj) at two places, so 10.50, 10.20 and 1000 give 300.00.
        String amount = NumConverter.multiply(bzbl, "" + NumConverter.subtract(xj, koj), 2);
        L.debug(TAG15, amount + "   now" + xj + "   yes" + koj + "  barg" + bzbl);
        return amount;
    }

    private String calcProfit(String cjj, String bbcbj, int cc) {
        // The difference (cjj - bbcbj) is computed in float before NumConverter scales it by cc.
        String value = "" + (Float.parseFloat(cjj) - Float.parseFloat(bbcbj));
        return NumConverter.multiply(value, "" + cc, 2);
    }

    private String calcDiff(String price, String m, int cc) {
        String value = Float.parseFloat(price) - Float.parseFloat(m) + "";
        return NumConverter.multiply(value, "" + cc, 2);
    }

    /**
     * Returns (gz - cc) x (price - m) to two places. gz must parse as a float.
     */
    private String calcValueDiff(String gz, int cc, String price, String m) {
        return NumConverter.multiplyFloats(Float.parseFloat(gz) - cc, Float.parseFloat(price) - Float.parseFloat(m), 2);
    }

    /**
     * Unlisted types map to 0. Types 1 and 3 share 1, and types 2 and 4 share 2.
     */
    private int getGridIcon(int tradeIcon) {
        int icon = 0;
        switch (tradeIcon) {
            case 1:
                icon = 1;
                break;
            case 2:
            case 4:
                icon = 2;
                break;
            case 3:
                icon = 1;
                break;
            case 9:
                icon = 3;
                break;
            case 11:
                icon = 17;
                break;
            case 13:
                icon = 22;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Types 1 and 2 give 2, types 3 and 4 give 3, and all others give 0, including 9, 11 and 13,
     * which the sync methods still send.
     */
    private int dispatchTradeAction(int tradeIcon) {
        int action = 0;
        switch (tradeIcon) {
            case 1:
            case 2:
                action = 2;
                break;
            case 3:
            case 4:
                action = 3;
                break;
            default:
                break;
        }
        return action;
    }

    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> items, int type) {
        // Replaces the stored list and posts its size with subscribeCount in a NumInfoEvent marked
        // selected 2.
        ipoItems = items;
        ipoItemCount = ipoItems.size();
        NumInfoEvent event = new NumInfoEvent(ipoItemCount, subscribeCount);
        event.setSelected(2);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onStockListLoaded(List<TradeStockInfo> rows) {
        // With no rows, the ballot dialog is skipped and the IPO dialog is tried directly.
        if (rows == null || rows.isEmpty()) {
            showIpoDialog();
            return;
        }

        // The first row's fund account picks the next trade date from the pledge day list. Both
        // date strings must be all digits for parseInt.
        String zjzh = rows.get(0).fundAccount;
        String notime = DateUtils.getToday();
        String nameTime = HqPledgedUtils.getNextTradeDate(zjzh, pledgedLevels);
        int nt = Integer.parseInt(notime);
        int nn = Integer.parseInt(nameTime);
        // The ballot dialog shows only if it has not been shown today and today is not after that
        // date. Otherwise the flow falls through to the IPO dialog.
        if (!ipoCbBallotShown && nt <= nn) {
            final NewDialog dialog = new NewDialog(context, "", "",
                    pledgedLevels, true, rows);
            // Before show, the window is set to 0.9 alpha, zero padding, a custom layout and
            // full-screen size.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.9f;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setContentView(R.layout.ql_new_dialog_1);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            dialog.show();
            // Dismissing records the flag for today and then opens the IPO dialog, so the two
            // popups appear one after the other.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ipoCbBallotShown = true;
                    spUtils.putBoolean("isShowIPO_CB_Ballot_Common", ipoCbBallotShown);
                    showIpoDialog();
                }
            });

            // getNextTradeDate is called again with the same inputs. Its compact yyyyMMdd result
            // is parsed and re-formatted as yyyy-MM-dd, and a parse failure only skips
            // updateAmountInfo.
            String zjzhStr = HqPledgedUtils.getNextTradeDate(zjzh, pledgedLevels);
            try {
                String time = dashDateFormat.format(compactDateFormat.parse(zjzhStr));
                dialog.updateAmountInfo(time, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            dialog.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            showIpoDialog();
        }
    }

    @Override
    public void onStockListError() {

    }

    @Override
    public void onTrade052eError(String msg) {
        showIpoDialog();
    }

    private void showIpoSubscribeDialog(final int type, List<IPOItemBean> items) {
        // Null or empty items show nothing. Type 2 is suppressed by cbSubscribeShown or
        // newStockSubscribeShown, and type 1 by ipoSubscribeShown or newStockBallotShown.
        if (items != null && !items.isEmpty()) {
            if (type == 2) {
                if (cbSubscribeShown || newStockSubscribeShown) {
                    return;
                }
            } else if (type == 1) {
                if (ipoSubscribeShown || newStockBallotShown) {
                    return;
                }
            }

            final IpoNewDialog dialog = new IpoNewDialog(getContext(), "新股申购提示", "", null, true);
            dialog.show();

            dialog.setOkText("立即申购");
            dialog.addItems(items);
            // Only the cancel callback acts: it opens StockFuncBaseActivity with the function for
            // the given type.
            dialog.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    Intent intent = new Intent(getContext(), StockFuncBaseActivity.class);
                    if (type == 1) {
                        intent.putExtra("config_func", "menu_新股申购");
                        intent.putExtra("func_name", "新股申购");
                    } else if (type == 2) {
                        intent.putExtra("config_func", "menu_可转债申购");
                        intent.putExtra("func_name", "可转债申购");
                    }

                    getContext().startActivity(intent);
                }
            });

            dialog.setEmptyClickDismiss(dialog);
            // Dismissal marks the type as shown and persists it, so initViews keeps it hidden for
            // the rest of the day.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (type == 1) {
                        ipoSubscribeShown = true;
                        spUtils.putBoolean("isShowIPO_Subscribe_Common", true);
                    } else if (type == 2) {
                        cbSubscribeShown = true;
                        spUtils.putBoolean("isShowCB_Subscribe_Common", true);
                    }
                }
            });
        }
    }
}
