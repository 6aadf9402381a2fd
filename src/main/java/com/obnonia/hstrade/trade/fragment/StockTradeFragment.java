/*
 * Drives the stock-trading home screen: it switches the header between logged-in and logged-out
 * states, fires fund, holding, order and IPO queries through several presenters, and totals
 * today's profit once holdings, trade records and quotes have all arrived. Holdings are filtered
 * and stored in fields, quotes are requested for them through the quote service, and
 * showStockInfos combines both into the header figure. Holdings are also pushed to the quote
 * service in three sync flavours. Dialogs for IPO subscription, ballot results and expired
 * protocols are gated by per-day flags kept in shared preferences. Presenters and the EventBus
 * subscription are registered on resume or show and released on pause or hide.
 */
package com.obnonia.hstrade.trade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.IpoNewDialog;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.NewDialog;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.utils.TradeUtil;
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
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RZRQTradeFragment;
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

public class StockTradeFragment extends TradeBaseFragmentNew implements IStockTradeView, ITrade0502View, ITrade0129View, ITrade0123View, ITrade052eView, ITrade052fView, ITrade0501View, ITradr0517View, ITrade0518View, IHq36View {
    private static final String TAG8 = StockTradeFragment.class.getSimpleName();
    /**
     * Each presenter reports back to this fragment through the view interfaces it implements,
     * except 0106, 0107 and 0109, which get their own anonymous views in initAdapters; most are
     * registered just before a request and unregistered once their result is shown.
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
     * Looked up once through ARouter in initAdapters and then used for the quote-list request, its
     * cancellation and every holding sync.
     */
    private QlgSdkGetHqService hqService;
    /**
     * Replaced in initViews by the bean read from the pledged ini file, then given the protocol
     * dates; nothing else here reads it.
     */
    private HqPledgedBean hqPledgedBean;
    private QlMobileApp mobileApp;
    protected MIniFile pledgedIniFile;
    /**
     * Set to the size of the latest IPO item list and posted in a NumInfoEvent together with
     * ipoSubscribeCount.
     */
    private int ipoCount;
    private int ipoSubscribeCount;

    /**
     * Shown by refreshData only when the one-shot 0106 flag is set, and hidden again by the money,
     * stock and quote callbacks.
     */
    @BindView(R2.id.pb)
    ProgressBar mPb;
    /**
     * Latest IPO items from the 052f presenter; showIpoDialogFromState always shows this list.
     */
    private List<IPOItemBean> ipoItems;
    /**
     * Holiday list from the pledged ini file, used to work out the next trade date after a record
     * date.
     */
    private List<String> protocolDates;

    /**
     * Visible only when logged in; view_red_down_out is its logged-out counterpart, and the two
     * are always toggled as a pair.
     */
    @BindView(R2.id.view_red_down)
    ViewGroup view_red_down;
    @BindView(R2.id.view_red_down_out)
    ViewGroup view_red_down_out;

    /**
     * Turns a compact next-trade date into the dashed form that the ballot dialog displays.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Trade records from showStocks with stock types 3, 4 and 6 removed; when it is empty,
     * showStockInfos falls back to a quote-only profit for each holding.
     */
    private List<TradeStockInfo> holdStocks = new ArrayList<>();
    /**
     * Set only from a non-empty 0106 result; it feeds both the expiry note and the 0109 batch
     * submission.
     */
    private List protocolList = null;

    /**
     * Mirrors the last onHiddenStateChanged value; while it is true, onResume skips all
     * login-dependent requests.
     */
    private boolean hidden = false;
    //弹窗使用标志
    private boolean isShowIpoCbBallot = false;
    /**
     * A true flag means its dialog was already dismissed today and must not be shown again.
     * initViews clears the three CB/IPO flags on a new day, while the two NewStock flags are only
     * read from preferences.
     */
    private boolean isShowCbSubscribe = false;
    private boolean isShowIpoSubscribe = false;
    private boolean isShowNewStockBallot = false;
    private boolean isShowNewStockSubscribe = false;

    /**
     * Holdings from showStocks2 with types 3, 4 and 6 removed; the quote request, the profit total
     * and syncHoldAll's filter all work from this list.
     */
    private List<TradeStockInfo> tradeStockList;
    /**
     * Maps each stock code to its balanceQuantity, filled in showStocks2; entries are only added
     * or overwritten, never removed.
     */
    Map<String, String> priceMap;
    /**
     * Filtered quotes from the last accepted showStockInfos call, searched by code in
     * formatAmount.
     */
    private List<StockInfo> stockInfoList;

    /**
     * The lists start empty rather than null, so callbacks that arrive before any data can iterate
     * them safely.
     */
    public StockTradeFragment() {
        tradeStockList = new ArrayList<>();
        priceMap = new HashMap<>();
        stockInfoList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_stock_trade;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mobileApp = QlMobileApp.getInstance();
        ipoItems = new ArrayList<>();
        // The previous stored date has to be read before the putInt below overwrites it with
        // today, or every flag would survive the day check.
        int notime = spUtils.getInt("notime");
        isShowNewStockBallot = spUtils.getBoolean("isShowNewStockBallot_Common");
        isShowNewStockSubscribe = spUtils.getBoolean("isShowNewStockSubscribe_Common");
        isShowIpoCbBallot = spUtils.getBoolean("isShowIPO_CB_Ballot_Common");
        isShowCbSubscribe = spUtils.getBoolean("isShowCB_Subscribe_Common");
        isShowIpoSubscribe = spUtils.getBoolean("isShowIPO_Subscribe_Common");
        // Integer.parseInt assumes getToday returns digits only; any other format throws here.
        int dateinfo = Integer.parseInt(DateUtils.getToday());
        //SP保存今日日期
        spUtils.putInt("notime", dateinfo);

        // The flag stays true only if the stored date equals today; on the first run of a new day
        // it becomes false and is persisted, so the dialog can show again once.
        if (isShowIpoCbBallot) {
            if (dateinfo == notime) {
                isShowIpoCbBallot = true;
            } else {
                isShowIpoCbBallot = false;
            }
            spUtils.putBoolean("isShowIPO_CB_Ballot_Common", isShowIpoCbBallot);
        }
        if (isShowCbSubscribe) {
            if (dateinfo == notime) {
                isShowCbSubscribe = true;
            } else {
                isShowCbSubscribe = false;
            }
            spUtils.putBoolean("isShowCB_Subscribe_Common", isShowCbSubscribe);
        }
        if (isShowIpoSubscribe) {
            if (dateinfo == notime) {
                isShowIpoSubscribe = true;
            } else {
                isShowIpoSubscribe = false;
            }
            spUtils.putBoolean("isShowIPO_Subscribe_Common", isShowIpoSubscribe);
        }
        //初始化回购信息对象
        hqPledgedBean = new HqPledgedBean();
        //初始化回购协议相关Ini对象
        pledgedIniFile = mobileApp.getPledgedIniFile();
        //更新回购配置文件
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        //读取本地回购信息
        hqPledgedBean = HqPledgedUtils.findPledgeBean(pledgedIniFile, "");
        //获取协议日期列表
        protocolDates = HqPledgedUtils.loadHolidays(pledgedIniFile);
        HqPledgedUtils.initPledgeDates(hqPledgedBean, protocolDates);
    }

    @Override
    public void initPresenter() {
        // The key must match the one newInstance was given as title, otherwise getString returns
        // null and the trade type is parsed from null.
        String typeKey = getArguments().getString("股票交易");
        tradeType = TradeConfigManager.getInstance(getContext()).parseTradeTypeFirst(typeKey);
    }

    @Override
    protected void initAdapters() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        // presenter is the inherited field; onEvent(ReloginEvent) later calls logout on it.
        presenter = new StockTradePresenter<>(this);
        trade0502Presenter = new Trade0502Presenter(this);
        trade052ePresenter = new Trade052ePresenter(this);
        trade052fPresenter = new Trade052fPresenter(this);
        trade0517Presenter = new Trade0517Presenter(this);
        trade0518Presenter = new Trade0518Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);

        // An empty or null 0106 result is only logged; a non-empty one is stored and opens the
        // expired-protocol dialog.
        trade0106Presenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List list) {
                if (list == null || list.isEmpty()) {
                    QlgLog.debug(TAG8, "show0106Data:暂无相关失效协议!");
                    return;
                }
                protocolList = list;
                showLoginDialog();
            }

            @Override
            public void onTrade0106Error(String message) {
                QlgLog.debug(TAG8, "0106showError:" + message);
            }
        });

        // Both the success and the error callback go on to the 0109 submission, so protocol status
        // is submitted whatever the 0107 outcome.
        trade0107Presenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List list) {
                requestProtocolSign();
            }

            @Override
            public void onTrade0107Error(String message) {
                requestProtocolSign();
            }
        });

        // The 0109 result is only logged and the chain ends here.
        trade0109Presenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List list) {
                QlgLog.debug(TAG8, "show0109Data:设置协议状态成功!");
            }

            @Override
            public void onTrade0109Error(String message) {
                QlgLog.debug(TAG8, "show0109Error:设置协议状态失败!");
            }
        });
    }

    /**
     * 获取正在显示的fragment
     */
    public Fragment buildMenuList() {
        // Returns the first visible fragment in the activity's manager, or null when none is
        // visible; null entries in the list are skipped.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    //请求持仓股票的行情
    public void requestStockQuotes() {
        // Each holding becomes a StockInfo whose market is derived from its code and narrowed to a
        // byte; an empty tradeStockList still sends a request with an empty list.
        List<StockInfo> stockBaseList = new ArrayList<>();
        if (tradeStockList.size() > 0) {
            for (int j = 0; j < tradeStockList.size(); j++) {
                String code = tradeStockList.get(j).stockCode;
                int marketType = TradeInfoUitls.getMarketTypeByCode(code);
                StockInfo stockBase = new StockInfo();
                stockBase.market = (byte) marketType;
                stockBase.code = code;
                L.debug(TAG8, (int) stockBase.market + "..." + stockBase.code);
                stockBaseList.add(stockBase);
            }
        }
        // A fixed list of seven field ids is requested for every stock.
        List<Integer> fieldIdList = new ArrayList<>();
        fieldIdList.add(1);
        fieldIdList.add(5);
        fieldIdList.add(10);
        fieldIdList.add(19);
        fieldIdList.add(12);
        fieldIdList.add(9);
        fieldIdList.add(11);
        // Any outstanding request 36 is cancelled before the new list request, so only one quote
        // request is live; stopPresenters cancels the same id.
        hqService.cancelRequest(36);
        hqService.requestStockList(stockBaseList, fieldIdList, this);
        // The 0501 presenter is released here and is registered again by the next refreshData.
        trade0501Presenter.unregister();
    }

    /**
     * A failed quote request leaves the previous profit figure and the progress bar as they are.
     */
    @Override
    public void onStockListError() {

    }

    //获取委托数据后,查询股票行情
    @Override
    public void showStocks(List<TradeStockInfo> tradeStockInfoList) {
        // The sync runs before the filter, so it receives records of every stock type.
        mPb.setVisibility(View.GONE);
        syncHoldBuy(tradeStockInfoList);
        // holdStocks aliases the argument, so the removals below also shrink the caller's list.
        // The i-- re-checks the element that shifted into slot i; for example, with types [3, 1]
        // index 0 is removed and the former index 1 is then checked at index 0.
        holdStocks = tradeStockInfoList;
        //剔除类型为3、4、6的记录
        for (int i = 0; i < holdStocks.size(); i++) {
            if (holdStocks.get(i).stockType == 3 || holdStocks.get(i).stockType == 4 || holdStocks.get(i).stockType == 6) {
                holdStocks.remove(i);
                i--;
            }
        }
        // Quotes are requested for tradeStockList, not for these records; showStockInfos later
        // matches the two by code.
        requestStockQuotes();
        trade0517Presenter.unregister();
    }

    @Override
    public void showStockList(List<TradeStockInfo> tradeStockInfoList) {
        // Only syncs; syncHoldAll drops any stock not already in tradeStockList, so it relies on
        // showStocks2 having run first.
        syncHoldAll(tradeStockInfoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        // Only a response with command 2 and sub-command 0 triggers a refresh, and only while the
        // stock account is logged in.
        if (event.getCmd() == 2 && mobileApp.isTradeStockLogin && event.getSubCmd() == 0) {
            refreshData();
        }
    }

    /**
     * A linear search by code; a missing stock yields a fresh StockInfo whose code is empty and
     * whose prices are zero, so callers check code before using it.
     */
    private StockInfo formatAmount(String stockCode) {
        for (StockInfo stockInfo : stockInfoList) {
            if (TextUtils.equals(stockCode, stockInfo.code)) {
                return stockInfo;
            }
        }
        return new StockInfo();
    }

    /**
     * Adds three parts: for records flagged "1", (yesPrice - dealPrice) * quantity, with the
     * quantities summed into sumY; for records flagged "2", (dealPrice - nowPrice) * quantity; and
     * the rest of the holding, (held - sumY) * (yesPrice - nowPrice). For example, holding 1000
     * with one flag-1 record of 200 at 10.00, yesPrice 10.50 and nowPrice 10.20: 100.00 + 800 *
     * 0.30 = 340.00.
     */
    private String calcProfit(TradeStockInfo order) {
        StockInfo stockInfo = formatAmount(order.stockCode);
        String nowPrice = NumConverter.formatPrice((int) stockInfo.closePrice, stockInfo.decimals, 2);
        // When latestPrice is zero, yesPrice equals nowPrice, so the held-amount part becomes
        // zero.
        String yesPrice = stockInfo.latestPrice == 0 ? nowPrice :
                NumConverter.formatPrice((int) stockInfo.latestPrice, stockInfo.decimals, 2);
        int sumY = 0;
        String yingkuiSum = "0";
        String yingkuiStockSum = "0";
        for (TradeStockInfo stockInfoT : holdStocks) {
            if (TextUtils.equals(order.stockCode, stockInfoT.stockCode)) {
                if (TextUtils.equals("1", stockInfoT.tradeFlag)) {
                    sumY = sumY + Integer.parseInt(stockInfoT.quantity);
                    String yingkui = calcCostDiff(yesPrice, stockInfoT.dealPrice, Integer.parseInt(stockInfoT.quantity));
                    yingkuiSum = NumConverter.add(yingkuiSum, yingkui, 2);
                } else if (TextUtils.equals("2", stockInfoT.tradeFlag)) {
                    String profit = calcCostDiffText(stockInfoT.dealPrice, nowPrice, Integer.parseInt(stockInfoT.quantity));
                    yingkuiStockSum = NumConverter.add(yingkuiStockSum, profit, 2);
                }
            }
        }
        // When qsdm is 96, balanceQuantity is used in place of holdingAmount. Integer.parseInt on
        // quantity above throws if a record has an empty or non-integer quantity.
        String amountYingkui = calcAmount(mobileApp.qsdm == 96 ? order.balanceQuantity : order.holdingAmount, sumY, yesPrice, nowPrice);
        String todayAmount = NumConverter.add(amountYingkui, yingkuiSum, 2);
        return NumConverter.add(todayAmount, yingkuiStockSum, 2);
    }

    //(nowPrice - stockCost) * num
    private String calcCostDiff(String nowPrice, String stockCost, int num) {
        return NumConverter.multiply("" + (Float.parseFloat(nowPrice) - Float.parseFloat(stockCost)),
                "" + num, 2);
    }

    //(stockCost - nowPrice) * num
    private String calcCostDiffText(String stockCost, String nowPrice, int num) {
        return NumConverter.multiply("" + (Float.parseFloat(stockCost) - Float.parseFloat(nowPrice)),
                "" + num, 2);
    }


    //(amount - num) * (price - unitPrice)
    private String calcAmount(String amount, int num, String price, String unitPrice) {
        // The amount is parsed as a float before the integer count is subtracted, so a fractional
        // or empty amount string is handled by parseFloat, which throws on empty.
        return NumConverter.multiplyValues(Float.parseFloat(amount) - num,
                Float.parseFloat(price) - Float.parseFloat(unitPrice), 2);
    }


    //同步持仓数据(type为2)
    private void syncHoldBuy(List<TradeStockInfo> tradeStockInfos) {
        // The preference defaults to true, so syncing stays on unless it has been explicitly
        // switched off.
        if( !QLSpUtils.getInstance().getBoolean("file_trade_synch_hold",true))
            return;
        //构建Map组
        List<Map> holdList = new ArrayList<>();
        for (int i = 0; i < tradeStockInfos.size(); i++) {
            TradeStockInfo item = tradeStockInfos.get(i);
            // Only markets 1, 2, 3, 4, 9, 11 and 13 are sent; every other record is skipped.
            int type = item.market;
            //过滤不需要的市场
            if (type != 1 && type != 2 && type != 3 && type != 4 && type != 9 && type != 11 && type != 13)
                continue;
            Map map = new HashMap();
            map.put("c", item.stockCode);
            map.put("m", "" + getGridIcon(type));
            map.put("z", "" + getGridIconRes(type));
            map.put("v", item.syncPrice);
            map.put("l", item.syncVolume);
            map.put("t", item.syncTime);
            map.put("e", item.syncValue);
            map.put("type", "2");
            //加入组
            holdList.add(map);
        }
        // The type-2 sync sends an empty time string, unlike the type-1 sync, which stamps the
        // current time.
        hqService.syncHoldStocks(holdList, "", 2);
    }

    //同步持仓数据(type为3),仅同步持仓列表中的股票
    private void syncHoldAll(List<TradeStockInfo> tradeStockInfos) {
        if( !QLSpUtils.getInstance().getBoolean("file_trade_synch_hold",true))
            return;
        //构建Map组
        List<Map> holdList = new ArrayList<>();
        for (int i = 0; i < tradeStockInfos.size(); i++) {
            TradeStockInfo item = tradeStockInfos.get(i);
            int type = item.market;
            //过滤不需要的市场
            if (type != 1 && type != 2 && type != 3 && type != 4 && type != 9 && type != 11 && type != 13)
                continue;
            if (!isInTradeList(item.stockCode))
                continue;
            Map map = new HashMap();
            map.put("c", item.stockCode);
            map.put("m", "" + getGridIcon(type));
            map.put("z", "" + getGridIconRes(type));
            map.put("v", item.syncPrice);
            map.put("l", item.syncVolume);
            map.put("t", item.syncTime);
            map.put("d", item.syncCost);
            map.put("e", item.syncValue);
            map.put("type", "3");
            //加入组
            holdList.add(map);
        }
        hqService.syncHoldStocks(holdList, "", 3);
    }


    /**
     * Maps a market to the value stored under "m": 1 and 3 give 1, 2 and 4 give 2, 9 gives 3, 11
     * gives 17, 13 gives 22, and anything else gives 0.
     */
    private int getGridIcon(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 2;
            case 13:
                return 22;
            case 9:
                return 3;
            case 11:
                return 17;
            default:
                return 0;
        }
    }

    /**
     * Maps a market to the value stored under "z": 1 and 2 give 2, 3 and 4 give 3, and the other
     * synced markets (9, 11, 13) give 0.
     */
    private int getGridIconRes(int type) {
        switch (type) {
            case 1:
            case 2:
                return 2;
            case 3:
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void showRiskResult(ProductRiskBean productRiskBean) {
    }

    @Override
    public void showProductRisk(ProductRiskBean productRiskBean) {
    }

    @Override
    public void onPause() {
        super.onPause();
        L.debug(TAG8, "onPause+1");
        // Unsubscribing and stopping presenters here keeps events and results from reaching a
        // paused screen; onResume registers both again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRedDownView();
        // Outside quick-order mode, a stored path other than the main trade path ends onResume
        // early, before EventBus registration and any request; a null path carries on.
        String currentPath = QLSpUtils.getInstance().getString("key", null);
        QlgLog.info(TAG8, "onresume+1 StockTradeFragment " + currentPath, new Object[0]);
        boolean isOne = mobileApp.zyTrade && mobileApp.isQuickOrder == 1;
        if (!isOne) {
            if (currentPath != null && !currentPath.equals("/tradestock/main")) {
                return;
            }
        }
        // The visible fragment is only logged and does not change the flow.
        Fragment fragment = buildMenuList();
        if (fragment instanceof StockTradeFragment) {
            QlgLog.info(TAG8, "onresume+1 StockTradeFragment ", new Object[0]);
        } else if (fragment instanceof RZRQTradeFragment) {
            QlgLog.info(TAG8, "onresume+1 RZRQTradeFragment", new Object[0]);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!hidden) {
            if (mobileApp.isTradeStockLogin) {//如果登录
                restoreQuickOrder();
                view_red_down.setVisibility(View.VISIBLE);
                view_red_down_out.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_red_button);
                mBtnUnlogin.setEnabled(true);
                // Presenters are registered before their requests are issued, so the results have
                // a registered receiver.
                trade052ePresenter.register();
                trade052fPresenter.register();
                trade0106Presenter.register();
                try {
                    trade052fPresenter.requestItems(121, 1);
                    // Blocks the calling thread for 100 ms between the IPO item request and the
                    // holdings query.
                    Thread.sleep(100);
                    trade052ePresenter.queryStockHoldings();
                    // refreshData runs before isRequest0106 is cleared below, so on this pass it
                    // still issues the 0518 query and shows the progress bar.
                    refreshData();//0502,0501,0517,0518
                    if (mobileApp.isRequest0106) {
                        trade0106Presenter.loadData(2);
                        // A one-shot flag: once the protocols have been loaded, later resumes skip
                        // the 0106 query until something sets the flag again.
                        mobileApp.isRequest0106 = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {//未登录
                view_red_down_out.setVisibility(View.VISIBLE);
                view_red_down.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_gray_button);
                mBtnUnlogin.setEnabled(false);
                // Logged-out users still get IPO information, requested with type 2.
                requestIpoInfo(2);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMoneyEvent messageEvent) {
        // Only money type 1 refreshes; other types are ignored apart from logging nothing.
        if (1 == messageEvent.getMoneyType()) {
            if (mobileApp.isTradeStockLogin) {//如果登录
                refreshData();
            }
            L.debug(TAG8, "onclick");
            L.debug(TAG8, "刷新了");
        }
    }

    //更新头部盈亏和剩余三个列表的相应数据
    private void refreshData() {
        if (!mobileApp.isTradeStockLogin) {
            return;
        }
        // Each presenter is registered just before its query, because callbacks such as
        // showMoneyInfo and showStocks unregister them after one result.
        trade0501Presenter.register();
        trade0501Presenter.queryHoldings(0x009f);
        trade0502Presenter.register();
        trade0502Presenter.queryDefault();
        trade0517Presenter.register();
        trade0517Presenter.refreshStocks(0x009f);
        trade0518Presenter.register();
        String todayDate = DateUtils.getToday();
        // The 0518 window covers the last 60 days. addDays yields a dashed date, converted here to
        // the compact form, while the end date is today as getToday returns it.
        String beforeDate = DateUtils.addDays(-60, todayDate);
        String startDate = DateUtils.convertFormat(beforeDate, "yyyy-MM-dd", "yyyyMMdd");
        String endDate = todayDate;
        if (mobileApp.isRequest0106) {
            trade0518Presenter.queryStocks(startDate, endDate);
        }
        if (mPb != null && mobileApp.isRequest0106) {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    //开启请求
    private void startPresenters() {
        // The null checks allow this to run before initAdapters has created the presenters.
        if (trade0502Presenter != null) {
            trade0502Presenter.register();
        }
        if (trade052ePresenter != null) {
            trade052ePresenter.register();
        }
        if (trade052fPresenter != null) {
            trade052fPresenter.register();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.register();
        }
        if (trade0517Presenter != null) {
            trade0517Presenter.register();
        }
        if (trade0518Presenter != null) {
            trade0518Presenter.register();
        }
        if (trade0106Presenter != null) {
            trade0106Presenter.register();
        }
        if (trade0107Presenter != null) {
            trade0107Presenter.register();
        }
        if (trade0109Presenter != null) {
            trade0109Presenter.register();
        }
    }

    private void requestProtocolSign() {
        trade0109Presenter.register();
        trade0109Presenter.submitBatch(2, protocolList);
    }

    /**
     * Confirm only closes the dialog. Cancel starts the 0107 request, which then leads to the 0109
     * submission, and leaves the dialog open.
     */
    private void showLoginDialog() {
        String memo = SuitableUtil.buildInvalidNote(mobileApp, protocolList, 1);
        final LoginDialogUtils loginDialog = new LoginDialogUtils(context, "", memo, null, true);
        loginDialog.show();
        loginDialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                loginDialog.dismiss();
            }

            @Override
            public void onCancel() {
                trade0107Presenter.register();
                trade0107Presenter.loadData(2);
            }
        });
    }

    //展示新股申购
    private void showIpoDialogFromState() {
        // Always uses type 1, so it shows the new-stock subscription prompt for the current
        // ipoItems.
        int type = 1;
        showIpoDialog(type, ipoItems);
    }

    /**
     * Returns without showing anything when the list is empty or the type's flags say it was
     * already shown. Type 2 is suppressed by isShowCbSubscribe or isShowNewStockSubscribe, and
     * type 1 by isShowIpoSubscribe or isShowNewStockBallot.
     */
    private void showIpoDialog(int type, List<IPOItemBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (type == 2 && (isShowCbSubscribe || isShowNewStockSubscribe)) {
            return;
        } else if (type == 1 && (isShowIpoSubscribe || isShowNewStockBallot)) {
            return;
        } else {
            final IpoNewDialog dialog = new IpoNewDialog(getContext(), "新股申购提示", "", null, true);
            dialog.show();
            dialog.setOkText("立即申购");
            dialog.addItems(list);
            dialog.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // Opens StockFuncBaseActivity with the menu config and title that match the
                    // dialog's type.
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
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal sets and persists the type's flag, so the prompt appears at
                    // most once per day until initViews resets it.
                    if (type == 1) {
                        isShowIpoSubscribe = true;
                        spUtils.putBoolean("isShowIPO_Subscribe_Common", true);
                    } else if (type == 2) {
                        isShowCbSubscribe = true;
                        spUtils.putBoolean("isShowCB_Subscribe_Common", true);
                    }
                }
            });
        }
    }

    // 停止请求，反注册
    private void stopPresenters() {
        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }
        if (trade052ePresenter != null) {
            trade052ePresenter.unregister();
        }
        if (trade052fPresenter != null) {
            trade052fPresenter.unregister();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }
        if (trade0517Presenter != null) {
            trade0517Presenter.unregister();
        }
        if (trade0518Presenter != null) {
            trade0518Presenter.unregister();
        }
        if (hqService != null) {
            // Also cancels the pending quote request, so a late quote result is not delivered
            // after stopping.
            hqService.cancelRequest(36);
        }
        if (trade0106Presenter != null) {
            trade0106Presenter.unregister();
        }
        if (trade0107Presenter != null) {
            trade0107Presenter.unregister();
        }
        if (trade0109Presenter != null) {
            trade0109Presenter.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloginEvent event) {
        // If no re-login is needed, the progress bar is hidden and the main presenter logs
        // out.
        if (event.needRelogin) {
            refreshData();
        } else {
            mPb.setVisibility(View.GONE);
            presenter.logout();
        }
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew mdbfNew) {
        if (mPb != null) mPb.setVisibility(View.GONE);
        // Only the first entry whose currency is "1" is shown, passed along with its index; equals
        // throws if a currency is null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).currency.equals("1")) {
                setViewData(i, mdbfNew);
                break;
            }
        }
        trade0502Presenter.unregister();
    }

    @Override
    public void showError(String message) {
        L.error(TAG8, "showError:" + message);
    }

    @Override
    public void onTrade052eError(String message) {
        // A failed 052e query still lets the IPO subscription prompt appear.
        showIpoDialogFromState();
    }

    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> list, int position) {
        // NumInfoEvent is posted with selected set to 2 and carries the new item count.
        ipoItems = list;
        ipoCount = list.size();
        NumInfoEvent numInfoEvent = new NumInfoEvent(ipoCount, ipoSubscribeCount);
        numInfoEvent.setSelected(2);
        EventBus.getDefault().post(numInfoEvent);
    }

    /**
     * title is used as the Bundle key and id as its value; initPresenter reads the key "股票交易", so
     * callers have to pass that string as title.
     */
    public static StockTradeFragment newInstance(String title, String id) {

        StockTradeFragment sampleFragment = new StockTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(title, id);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    /**
     * Showing the fragment restarts presenters, re-subscribes and refreshes; hiding it stops
     * everything, and the stored flag makes onResume skip its requests.
     */
    public void onHiddenStateChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            startPresenters();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            refreshData();
        } else {
            stopPresenters();
        }
    }

    @Override
    public void onStockListLoaded(List<TradeStockInfo> tradeStockInfos) {
        // Without ballot records, the flow goes straight to the IPO subscription prompt.
        if (tradeStockInfos == null || tradeStockInfos.isEmpty()) {
            showIpoDialogFromState();
            return;
        }
        String todayDate = DateUtils.getToday();
        // The ballot window ends on the next trade date after the first record's recordDate,
        // skipping protocolDates. Both values are compact digit strings, so comparing them as
        // integers follows calendar order.
        String validDate = HqPledgedUtils.getNextTradeDate(tradeStockInfos.get(0).recordDate, protocolDates);
        int today = Integer.parseInt(todayDate);
        int valid = Integer.parseInt(validDate);
        // When the window has passed or the ballot dialog was already shown today, the IPO prompt
        // is shown instead. Otherwise the IPO prompt is chained to the ballot dialog's dismissal,
        // so the two dialogs never overlap.
        if (isShowIpoCbBallot || today > valid) {
            showIpoDialogFromState();
        } else {
            final NewDialog newDialog = new NewDialog(context, "", "", protocolDates, true,
                    tradeStockInfos);
            newDialog.show();
            newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShowIpoCbBallot = true;
                    spUtils.putBoolean("isShowIPO_CB_Ballot_Common", isShowIpoCbBallot);
                    showIpoDialogFromState();
                }
            });
            String validText = HqPledgedUtils.getNextTradeDate(tradeStockInfos.get(0).recordDate, protocolDates);
            // On a ParseException the trace is printed and the dialog stays open without the date.
            try {
                String date = dateFormat.format(compactDateFormat.parse(validText));
                newDialog.updateAmountInfo(date, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newDialog.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void showStockInfos(List<StockInfo> stockInfos) {
        // A quote list longer than tradeStockList is discarded without updating the profit or
        // hiding the progress bar.
        if (stockInfos.size() > tradeStockList.size()) {
            return;
        }
        stockInfoList = TradeUtil.Companion.filterStocks(stockInfos);
        String totalYingkui = "0";
        // With no trade records, each holding contributes quantity * (yesPrice - nowPrice) through
        // calcProfitOf. Otherwise calcProfit also accounts for today's records. Holdings without a
        // matching quote are skipped in both branches.
        if (holdStocks.size() == 0) {
            for (TradeStockInfo stockInfo : tradeStockList) {
                StockInfo stockInfo1 = formatAmount(stockInfo.stockCode);
                if (TextUtils.isEmpty(stockInfo1.code)) {
                    continue;
                }
                String yingkui = calcProfitOf(stockInfo1, stockInfo.holdingAmount);
                if (mobileApp.qsdm == 96) {
                    yingkui = calcProfitOf(stockInfo1, stockInfo.balanceQuantity);
                }
                totalYingkui = NumConverter.add(yingkui, totalYingkui, 2);
            }
        } else {
            for (TradeStockInfo stock : tradeStockList) {
                StockInfo stockInfo = formatAmount(stock.stockCode);
                if (TextUtils.isEmpty(stockInfo.code)) {
                    continue;
                }
                String yingkui = calcProfit(stock);
                totalYingkui = NumConverter.add(totalYingkui, yingkui, 2);
            }
        }
        QlgLog.info(TAG8, "totalYingkui:" + totalYingkui, new Object[0]);
        setTodayProfit(NumConverter.add(totalYingkui, "0", 2));
        mPb.setVisibility(View.GONE);
    }

    private void updateRedDownView() {
        if (mobileApp.zyTrade) {
            view_red_down.setVisibility(mobileApp.isTradeStockLogin ? View.VISIBLE : View.GONE);
            view_red_down_out.setVisibility(mobileApp.isTradeStockLogin ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Computes barg * (yesPrice - nowPrice); the log line prints the values for debugging only.
     */
    private String calcYingkuiText(String yesPrice, String nowPrice, String barg) {
        String profit = NumConverter.multiply(barg, "" + NumConverter.subtract(yesPrice, nowPrice), 2);
        L.debug(TAG8, profit + "   now" + yesPrice + "   yes" + nowPrice + "  barg" + barg);
        return profit;
    }

    /**
     * An empty quantity string yields "0" before any parsing. Prices are formatted with the
     * stock's own decimals, whereas calcProfit uses two; for example, barg "300", yesPrice 10.50
     * and nowPrice 10.20 give 90.00.
     */
    private String calcProfitOf(StockInfo stockInfo, String barg) {
        if (barg.length() == 0) {
            return "0";
        }
        String nowPrice = NumConverter.formatPrice((int) stockInfo.closePrice, stockInfo.decimals, stockInfo.decimals);
        String yesPrice = stockInfo.latestPrice == 0 ? nowPrice :
                NumConverter.formatPrice((int) stockInfo.latestPrice, stockInfo.decimals, stockInfo.decimals);
        return calcYingkuiText(yesPrice, nowPrice, barg);
    }

    @Override
    public void showStocks2(List<TradeStockInfo> tradeStockInfos) {
        // Syncs before filtering, so every stock type is sent.
        syncHoldToServer(tradeStockInfos);
        // tradeStockList aliases the argument, so removing from one removes from both and index i
        // addresses the same element in each.
        tradeStockList = tradeStockInfos;
        double total = 0.00;
        //剔除类型为3、4、6的记录
        for (int i = 0; i < tradeStockList.size(); i++) {
            if (tradeStockList.get(i).stockType == 3 || tradeStockList.get(i).stockType == 4 || tradeStockList.get(i).stockType == 6) {
                tradeStockList.remove(i);
                i--;
                continue;
            }
            TradeStockInfo bean = tradeStockInfos.get(i);
            if (bean.marketValue != null && bean.marketValue.length() > 0) {
                // Only kept records with a non-empty marketValue are summed; parseDouble throws on
                // a non-numeric value.
                total = total + Double.parseDouble(tradeStockInfos.get(i).marketValue);
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The total is stored with two decimals, for example 1234.5 becomes "1234.50".
        defaultProfit = decimalFormat.format(total);
        if (tradeStockInfos.size() > 0) {
            // Runs after the filter, so only kept stocks are added to priceMap.
            for (int i = 0; i < tradeStockInfos.size(); i++) {
                priceMap.put(tradeStockInfos.get(i).stockCode, tradeStockInfos.get(i).balanceQuantity);
            }
        }
    }

    /**
     * A linear scan of tradeStockList; a null code matches only a holding whose code is also null,
     * since TextUtils.equals treats two nulls as equal.
     */
    private boolean isInTradeList(String code) {
        for (int i = 0; i < tradeStockList.size(); i++) {
            if (TextUtils.equals(code, tradeStockList.get(i).stockCode)) {
                return true;
            }
        }
        return false;
    }

    //同步持仓数据(type为1)
    private void syncHoldToServer (List < TradeStockInfo > list) {
        if (!QLSpUtils.getInstance().getBoolean("file_trade_synch_hold",true)) return;
        //构建Map组
        List<Map> holdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TradeStockInfo item = list.get(i);
            int type = item.market;
            //过滤不需要的市场
            if(type != 1 && type != 2 && type != 3 && type != 4 && type != 9 && type != 11 && type != 13)
                continue;
            Map map = new HashMap();
            map.put("c", item.stockCode);
            map.put("m", ""+getGridIcon(type));
            map.put("z", ""+getGridIconRes(type));
            // The cost is rendered with 3 decimals, e.g. "9.8" becomes "9.800". parseDouble
            // throws on an empty cost, which aborts the whole sync.
            String numberInfo = String.format("%.3f", Double.parseDouble(item.costPrice));
            numberInfo = numberInfo.toString();
            map.put("v", numberInfo);
            map.put("l", item.holdingAmount);
            map.put("type", "1");
            //加入组
            holdList.add(map);
        }
        // The type-1 sync is stamped with the device's current local time in yyyy-MM-dd HH:mm:ss
        // form.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format (new Date ());
        hqService.syncHoldStocks(holdList, createTime, 1);
    }
}
