/*
 * Reconnects and logs back into the stock (queue type "1") and margin (type "3") trade sessions.
 * resumeStockRelogin or resumeRzrqRelogin queues a type when the network is up and its login flag
 * is set. processPendingLogin then takes the queue head, starts that channel's watchdog thread and
 * asks its net object to connect. A response with subCmd 100 and seq 146 then either sends the
 * saved login (errCode 0) or counts as success (errCode 1), which dequeues the type, moves on to
 * the next one and posts a success event. Each watchdog posts a failure event if the login flag is
 * false when its time limit passes.
 */
package com.obnonia.hstrade.trade.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NetworkUtils;
import com.gallenor.base.resp.ReloginEvent;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 处理ResponseEvent为了提交掉线重连
 */
public class ReLoginForTrade {
    private final static String TAG = ReLoginForTrade.class.getSimpleName();
    private static ReLoginForTrade instance;

    /**
     * Used by the stock watchdog only; starting it resets it to 0.
     */
    private volatile long watchStartTime = 0;
    // 待重连的交易类型：1 股票，3 融资融券
    private static List<String> pendingTypes = new ArrayList<>();
    /**
     * Used by the stock watchdog thread only; clearing it ends that loop.
     */
    private volatile boolean watching = false;
    /**
     * Start time and loop flag of the margin watchdog, kept apart from the stock watchdog.
     */
    private volatile long rzrqWatchStartTime = 0;
    private volatile boolean rzrqWatching = false;

    private QlMobileApp app;

    /**
     * Registering here means any ResponseEvent posted after the first getInstance call reaches
     * onEvent; app is cached because every step reads its login flags and net objects.
     */
    private ReLoginForTrade() {
        app = QlMobileApp.getInstance();
        registerEventBus();
    }

    /**
     * Lazily creates the single instance on the first call, and that call also registers it with
     * EventBus, so it has to happen before responses are to be handled.
     */
    public static ReLoginForTrade getInstance() {
        if (instance == null) {
            instance = new ReLoginForTrade();
        }
        return instance;
    }

    /**
     * Only the queue head is handled, and it stays queued until its errCode 1 response removes it.
     * If its login flag is false the method returns and any types behind it wait.
     */
    private void processPendingLogin() {
        if (pendingTypes.isEmpty()) {
            return;
        }
        String type = pendingTypes.get(0);
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Only "1" and "3" are queued by this class; any other number matches no case and does
        // nothing.
        int itype = Integer.parseInt(type);
        switch (itype) {
            case 1:
                if (!app.isTradeStockLogin)
                    return;
                // The watchdog is started before connecting so its timer covers the whole
                // reconnect and login exchange.
                startStockWatchdog();
                reloginStock();
                break;
            case 3:
                if (!app.isTradeRzrqLogin)
                    return;
                startRzrqWatchdog();
                reloginRzrq();
                break;
        }
    }

    private void reloginRzrq() {
        // This is the same 1-second throttle as reloginStock but under its own key, so a stock
        // reconnect does not hold back a margin one.
        long time = QLSpUtils.getInstance().getLong("reloginRzrqTime", 0);
        long currentTime = System.currentTimeMillis();

        //1 秒内，不重复重连
        if ((currentTime - time) < 1000)
            return;

        QLSpUtils.getInstance().putLong("reloginRzrqTime", currentTime);

        app.mTradeRzrqNet.connect();
    }

    private void reloginStock() {
        // reloginStockTime holds the last attempt; e.g. last 10,000 ms and now 10,600 ms gives 600
        // < 1000, so the call returns without connecting. With nothing stored it reads 0, so the
        // first attempt passes.
        long time = QLSpUtils.getInstance().getLong("reloginStockTime", 0);
        long currentTime = System.currentTimeMillis();

        //1 秒内，不重复重连
        if ((currentTime - time) < 1000)
            return;

        QLSpUtils.getInstance().putLong("reloginStockTime", currentTime);

        app.mTradeStockNet.connect();
    }

    private void startStockWatchdog() {
        // Both fields are reset before the thread starts so the new loop measures from its own
        // first pass rather than from an earlier run.
        watchStartTime = 0;
        watching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop spins without sleeping. The first pass records the start time and the
                // check fires once more than 20,000 ms have passed, e.g. start 1,000 ms and now
                // 21,001 ms.
                while (watching) {
                    long currentTime = System.currentTimeMillis();
                    if (watchStartTime != 0 && currentTime - watchStartTime > 20 * 1000) {
                        // Failure is posted only if the stock login flag is false when the limit
                        // passes; the success path in onEvent does not stop this thread.
                        if (!QlMobileApp.getInstance().isTradeStockLogin)
                            EventBus.getDefault().post(new ReloginEvent(false));

                        //关闭看门狗
                        watching = false;
                        watchStartTime = 0;
                        break;
                    }

                    if (watchStartTime == 0) {
                        watchStartTime = currentTime;
                    }
                }
            }
        }).start();
    }

    private void startRzrqWatchdog() {
        // This follows the same scheme as the stock watchdog but uses its own fields and a 50,000
        // ms limit, posting ReloginRZRQEvent(false) when the margin login flag is false.
        rzrqWatchStartTime = 0;
        rzrqWatching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (rzrqWatching) {
                    long currentTime = System.currentTimeMillis();
                    if (rzrqWatchStartTime != 0 && currentTime - rzrqWatchStartTime > 50 * 1000) {
                        if (!QlMobileApp.getInstance().isTradeRzrqLogin)
                            EventBus.getDefault().post(new ReloginRZRQEvent(false));

                        // 关闭看门狗
                        rzrqWatching = false;
                        rzrqWatchStartTime = 0;
                        break;
                    }

                    if (rzrqWatchStartTime == 0) {
                        rzrqWatchStartTime = currentTime;
                    }
                }
            }
        }).start();
    }

    /**
     * 注册eventbus回调
     */
    public void registerEventBus() {
        // The check keeps repeated calls from registering twice, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 使用EventBus 回调数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        int cmd = event.getCmd();
        int subCmd = event.getSubCmd();
        int errCode = event.getErrCode();
        int seq = event.getSeq();
        event.getData();

        L.log(TAG, "type:" + cmd + ",resultCode:" + subCmd + ",mainType:" + seq + ",childType:" + errCode);

        // cmd 2 is handled as the stock channel and cmd 6 as the margin channel. Each ignores
        // responses unless that channel's login flag is set, and logout clears it.
        switch (cmd) {
            case 2: {
                if (!app.isTradeStockLogin)
                    return;

                switch (subCmd) {
                    case 100:
                        switch (seq) {
                            case 146:
                                switch (errCode) {
                                    // errCode 0 leads to sending the login built from saved data,
                                    // and errCode 1 is treated as login success. Other codes,
                                    // subCmds and seqs do nothing.
                                    case 0:
                                        sendLoginRequest(1);
                                        break;
                                    case 1:
                                        L.log(TAG, "login: success");
                                        // The type is dequeued before processPendingLogin so that
                                        // call picks the next queued type instead of restarting
                                        // this one.
                                        pendingTypes.remove("1");
                                        processPendingLogin();
                                        StockTradeNetProcess.sendAccountRequest52(app.mTradeStockNet, app.stockAccountInfo);
                                        EventBus.getDefault().post(new ReloginEvent(true));
                                        break;
                                }

                                break;
                        }

                        break;
                }

                break;
            }
            case 6: {
                if (!app.isTradeRzrqLogin)
                    return;

                switch (subCmd) {
                    case 100:
                        switch (seq) {
                            case 146:
                                switch (errCode) {
                                    case 0:
                                        sendLoginRequest(3);
                                        break;
                                    case 1:
                                        // The order matches the stock branch: dequeue first, then
                                        // continue with any remaining type, then query capital and
                                        // post ReloginRZRQEvent(true).
                                        pendingTypes.remove("3");
                                        processPendingLogin();
                                        RzrqTradeNetProcess.sendCapitalQuery(app.mTradeRzrqNet, app.rzrqAccountInfo);
                                        EventBus.getDefault().post(new ReloginRZRQEvent(true));
                                        break;
                                }

                                break;
                        }

                        break;
                }

                break;
            }
        }
    }

    public void resumeRzrqRelogin() {
        // Without network nothing is queued or retried, so a later call is needed to try again.
        if (!NetworkUtils.isNetworkAvailable(app.getContext()))
            return;

        // The contains check keeps at most one entry per type. processPendingLogin runs even when
        // nothing was added, so an already queued head is retried.
        if (QlMobileApp.getInstance().isTradeRzrqLogin && !pendingTypes.contains("3"))
            pendingTypes.add("3");
        processPendingLogin();
    }

    public void resumeStockRelogin() {
        if (!NetworkUtils.isNetworkAvailable(app.getContext()))
            return;

        if (QlMobileApp.getInstance().isTradeStockLogin && !pendingTypes.contains("1"))
            pendingTypes.add("1");
        processPendingLogin();
    }

    /**
     * Reads the saved login JSON for the type and parses it with Gson; a missing or empty string
     * yields a null bean. Types other than 1 and 3 send nothing.
     */
    private void sendLoginRequest(int type) {
        TradeLoginBean bean = null;
        if (type == 1) {
            L.log(TAG, "sendLoginRequest:TYPE_STOCK");
            String content = QLSpUtils.getInstance().getString("stock_login_info");
            bean = new Gson().fromJson(content, TradeLoginBean.class);

            StockTradeNetProcess.sendLoginExtra(app.mTradeStockNet, bean, "", 0);
        } else if (type == 3) {
            L.log(TAG, "sendLoginRequest:TYPE_RZRQ");
            String content = QLSpUtils.getInstance().getString("rzrq_login_info");
            bean = new Gson().fromJson(content, TradeLoginBean.class);

            RzrqTradeNetProcess.sendLoginRequest(app.mTradeRzrqNet, bean, "", 0);
        }


        if (bean != null) {
            L.log(TAG, "TradeLoginBean:" + bean.toString());
        }
    }
}
