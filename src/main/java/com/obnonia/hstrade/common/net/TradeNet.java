/*
 * Abstract base for one trading link that turns request records into frames, sends them over one
 * of three link managers and decodes replies back to subclass callbacks. Outgoing MDBF or MDBFNew
 * records are packed after a header gap, encrypted with tradeKey unless they are the 144/20 or
 * 144/21 login frames, and framed; on a direct connection the fields are instead renamed into JSON
 * and packed by PackageManager. The manager in use follows directConnect and isGMSSL, tested the
 * same way in connect, closeConnection, isConnected and sendData. Incoming bytes enter through
 * onReceive, which checks, decrypts and expands a frame, fixes the session id on first use and
 * hands the payload to onFrame or an error to onResult. Heartbeat, keep-alive and lock timers run
 * beside this. When the suitability switch is on, sendPacketNew may hold a request as riskRequest
 * until the suitability reply and button flow decide to resend it.
 */
package com.obnonia.hstrade.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.Trade_NetChangeEvent;
import com.obnonia.hstrade.common.gp_direct_netty.HS_NettyManager;
import com.obnonia.hstrade.common.gp_gmssl_netty.GMSSL_HSTradeRespListener;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.net_netty.HS_Old_NettyManager;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NetworkUtils;
import com.obnonia.hstrade.common.utils.TextContentUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.login.SuitableBean;
import com.obnonia.hstrade.trade.login.SuitableButton;
import com.obnonia.hstrade.trade.login.SuitableTradeBean;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.stocktrade.fund.event.QuietEvent;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;
import com.obnonia.net.MLZW8192;
import com.obnonia.net.PackageManager;
import com.obnonia.net.netty.TradeRespListener;
import com.obnonia.net.netty.gmssl.hs.CreateHSTradeRespListenerMethond;
import com.obnonia.net.netty.gmssl.hs.GMSSL_HSNettyManager;
import com.gallenor.base.constant.QSDM;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TradeNet {
    private static final String TAG = "TradeNet";
    /**
     * Filled by the framing senders with subtype to currentSubType; both hold the same value when
     * put, so each entry maps a subtype to itself.
     */
    public Map<Integer, Integer> subTypeMap;
    public QlMobileApp app;
    public String errorMsg;
    public int tradeType;
    /**
     * Subtype of the last frame built; passed to the frame makers alongside the subtype.
     */
    public int currentSubType;
    /**
     * 0 means not yet known: onReceive adopts the session id of the first frame that is not page 1
     * and rejects later frames carrying another id. The old-format connect resets it to 0.
     */
    public int sessionId;
    /** Number of the [146,0] key exchange on this link type (SessionCounter). */
    public int sessionSeq;
    /**
     * Refreshed from their singletons by connect, closeConnection and isConnected; sendData sends
     * through whichever one matches the current mode.
     */
    HS_NettyManager directNet;
    GMSSL_HSNettyManager gmsslNet;
    HS_Old_NettyManager oldNet;
    /**
     * Subtype of the last request sent; onReceive sets requestDone only when a reply with this
     * subtype arrives.
     */
    private int sentSubType = 0;
    /**
     * Read by the keep-alive timer: false while a request awaits its reply. Set true by a matching
     * reply and by every error return of onReceive.
     */
    private boolean requestDone = false;
    /**
     * One LZW expander kept per link and reused for each compressed frame.
     */
    private MLZW8192 decompressor;
    /**
     * statusCode, mainType and respSubType describe the last received frame and, with result, are
     * what notifyResult and notifyResultCode pass on; 100 marks a normal frame and 102 an error
     * frame.
     */
    private int statusCode;
    private int mainType;
    private int respSubType;
    /**
     * Set once in the constructor; when true, sendPacketNew routes requests through the
     * suitability check.
     */
    private boolean suitableEnabled;
    /**
     * riskMainType, riskSubType and riskRequest hold the request kept back by sendSuitableRequest
     * until retryRiskRequest sends it; riskMainType 0 means nothing is held.
     */
    private int riskMainType;
    private int riskSubType;
    /**
     * Last suitability reply, read by the button handler and showSuitableText; null until
     * handleSuitableResponse or handleSuitableData stores one.
     */
    private MDBFNew suitableData;
    private short serverPort = 0;

    /**
     * Static, so the wrapping request counter is shared by every TradeNet instance in the process.
     */
    private static short requestCode = 0;
    /**
     * Each timer is replaced rather than reused on restart, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer reconnectTimer;
    private Timer keepAliveTimer;
    private Timer lockTimer;
    private Timer heartbeatTimer;
    private MDBFNew riskRequest;
    /**
     * Latest decoded reply: an assembled MDBF or MDBFNew, the text of an error frame, or an empty
     * string set just before onFrame for a normal frame.
     */
    protected Object result;
    protected byte[] tradeKey;

    /**
     * Registers on EventBus only once. serverPort is 6012 for qsdm 0, 5011 for qsdm 4000 and 0
     * otherwise. The 17-byte tradeKey is used for every non-login frame in both directions.
     */
    public TradeNet(QlMobileApp app) {
        new StockTradePresenter<>(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read from the ini file once; any value other than 1, including the default 0, leaves the
        // suitability check off.
        suitableEnabled = app.getMIniFile().readInt("SuitableSwitch", "suitable", 0) == 1;
        this.app = app;

        if (this.app.qsdm == 0) {
            serverPort = 6012;
        } else if (this.app.qsdm == 4000) {
            serverPort = 5011;
        }

        subTypeMap = new HashMap<>();
        tradeKey = new byte[17];
        decompressor = new MLZW8192();
    }

    /**
     * Runs at once and then every 20 s until closeConnection or the next call. onHeartbeat only
     * runs for brokers in the QSDM second list and qsdm 0.
     */
    private void startHeartbeat() {
        // Any earlier heartbeat timer is cancelled first, so each request restarts the 20 s period
        // instead of adding a second timer.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }

        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // qsdm 0 too: the idle handler drops a link 30 s without traffic (the direct
                // path's HS_TradeRespListener.onAllIdle keeps qsdm 0 alive the same way)
                if (QSDM.isInSecondList(app.qsdm) || app.qsdm == 0) {
                    onHeartbeat();
                }
            }
        }, 0, 20000);
    }

    /**
     * Returns the next request code, counting up from 1 to 32765, then wrapping to 0 and counting
     * on. Example: at 32765 the increment hits 32766, which resets to 0 and returns 0. At 998 the
     * first increment gives 999, so a second increment yields 1000.
     */
    private static short nextRequestCode() {
        short code = 0;
        if (++requestCode == 32766) {
            requestCode = 0;
            code = requestCode;
        } else {
            code = requestCode;
        }
        QlgLog.debug(TAG, "getReqCode....getReqCode " + code, new Object[0]);

        //不使用999
        if (code == 999) {
            if (++requestCode == 32766) {
                requestCode = 0;
                code = requestCode;
            } else {
                code = requestCode;
            }
        }
        return code;
    }

    /**
     * Watches for a missing reply: 25 s after start and every 25 s after, onConnectionLost is
     * called if requestDone is still false. Once a reply sets the flag the timer keeps running but
     * does nothing until the next request clears it. Only sendPacket starts it; the MDBFNew
     * senders only clear requestDone, so they are watched only while an earlier timer still runs.
     */
    private int startKeepAlive() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
        }
        keepAliveTimer = new Timer();
        keepAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (requestDone) {
                    return;
                }
                onConnectionLost();
                L.log("tetetetetetete");
            }
        }, 25000, 25000);
        return 0;
    }

    /**
     * Assembles an old-format MDBF reply that may span several frames: package 0 is parsed into a
     * fresh object, later packages are appended, and the object becomes result only when packageNo
     * equals packageNum - 1. Example: packageNum 3 parses package 0, appends 1 and 2, and
     * publishes after 2. A single-package frame is parsed and published at once. Unlike the
     * MDBFNew path it does not notify. A parse error is logged and the partial object stays
     * pending for the next frame.
     */
    protected void handleMdbfResponse(byte[] buffer, int length, MC_FrameHead header) {
        try {
            if (pendingMdbf == null) {
                pendingMdbf = new MDBF();
            }

            if (header.packageNum > 1) {
                if (header.packageNo == 0) {
                    pendingMdbf.parse(buffer, 0, length);
                } else {
                    pendingMdbf.append(buffer, 0, length);
                }

                if (header.packageNo == (header.packageNum - 1)) {
                    result = pendingMdbf;
                    pendingMdbf = null;
                }
            } else {
                pendingMdbf.parse(buffer, 0, length);
                result = pendingMdbf;
                pendingMdbf = null;
            }
        } catch (Exception e) {
            L.error(TAG, "reponse_MDBF--->" + e.toString());
        }
    }

    /**
     * Collects MDBFNew records across frames until getRecordCount reaches getTotalCount, then
     * publishes and notifies. Example: with total 50, a first frame of 20 records waits; a second
     * of 30 brings the count to 50 and completes. Frames are joined in arrival order, and
     * packageNo plays no part.
     */
    protected void handleMdbfNewResponse(byte[] buffer, int length, MC_FrameHead header) {
        try {
            if (pendingNew == null) {
                pendingNew = new MDBFNew();
                pendingNew.parse(buffer, 0, length);
            } else {
                pendingNew.append(buffer, 0, length);
            }

            int currentLength = pendingNew.getTotalCount();

            if (pendingNew.getRecordCount() == currentLength) {
                result = pendingNew;
                pendingNew = null;

                // A nonzero pageId from the header is passed on as the result code through
                // onResultWithCode; otherwise plain onResult is used.
                if (header.pageId > 0) {
                    notifyResultCode(header.pageId);
                } else {
                    notifyResult();
                }
            }
        } catch (Exception e) {
            L.error(TAG, "reponse_MDBF--->" + e.toString());
        }

    }

    /**
     * Cancels without nulling; startKeepAlive builds a new timer anyway.
     */
    public void stopKeepAlive() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
        }
    }

    /**
     * Synchronized on this instance, so two closes never run at once. Closes this tradeType's link
     * on the manager picked by directConnect and isGMSSL, then cancels the heartbeat, reconnect,
     * keep-alive and lock timers; only the heartbeat timer is also nulled.
     */
    public synchronized void closeConnection() {
        if (QlMobileApp.getInstance().directConnect) {
            if (QlMobileApp.getInstance().isGMSSL) {
                gmsslNet = GMSSL_HSNettyManager.getInstance();
                gmsslNet.close(tradeType);
            } else {
                directNet = HS_NettyManager.getInstance();
                directNet.disconnect(tradeType);
            }
        } else {
            oldNet = HS_Old_NettyManager.getInstance();
            oldNet.disconnect(tradeType);
        }

        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
            QlgLog.log("关闭心跳包Timer>>>");
        }

        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }

        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
        }

        if (lockTimer != null) {
            lockTimer.cancel();
        }
    }

    /**
     * Sends the held request straight through sendMdbfNewRequest, so it skips the suitability
     * check that held it back. Does nothing if no request was ever held. The held request is not
     * cleared, so a later call sends it again.
     */
    public void retryRiskRequest() {
        if (riskMainType != 0 && riskRequest != null) {
            sendMdbfNewRequest(riskMainType, riskSubType, riskRequest);
        }
    }

    /**
     * Returns without action when checkNetwork fails; the address list is loaded from storage only
     * while it is empty. Every branch closes the current link and its timers before connecting.
     */
    public void connect() {
        if (!checkNetwork()) {
            return;
        }
        if (QlMobileApp.getInstance().tradeAddrList.isEmpty()) {
            QlMobileApp.getInstance().tradeAddrList = AddrUtils.loadAddresses("addr_trade", "GpIp");
        }

        if (QlMobileApp.getInstance().directConnect) {
            closeConnection();
            List<String> list = new ArrayList<String>();
            if (QlMobileApp.getInstance().isGMSSL) {
                list.add("gmssl-trade.example:7070");
                gmsslNet = GMSSL_HSNettyManager.getInstance();

                // The factory builds one GMSSL_HSTradeRespListener for whichever tradeType the
                // manager asks for; factory and context are set before getNet and connect.
                gmsslNet.setListenerFactory(new CreateHSTradeRespListenerMethond() {
                    @Override
                    public TradeRespListener createListener(int tradeType) {
                        return new GMSSL_HSTradeRespListener(tradeType);
                    }
                });
                gmsslNet.setContext(QlMobileApp.getInstance().getContext());
                gmsslNet.getNet(tradeType);
                // The GMSSL link uses its own fixed address list, while the other two paths use
                // tradeAddrList; both direct paths pass serverPort.
                gmsslNet.connect(list, serverPort);
            } else {
                directNet = HS_NettyManager.getInstance();
                directNet.selectNet(tradeType);
                directNet.connect(QlMobileApp.getInstance().tradeAddrList, serverPort);
            }

        } else {
            closeConnection();
            // Only the old-format path resets sessionId, so the next reply's session id is adopted
            // by onReceive.
            sessionId = 0;
            oldNet = HS_Old_NettyManager.getInstance();
            oldNet.getNet(tradeType).connect(QlMobileApp.getInstance().tradeAddrList);
        }
    }

    /**
     * Hands the state stored by the last onReceive or MDBF assembly to onResult.
     */
    public void notifyResult() {
        onResult(statusCode, mainType, respSubType, result);
    }

    /**
     * TRADE_LOCK_TIME is in minutes, e.g. 5 gives a 300000 ms period; 0 (unset) becomes 100000.
     * The timer repeats and is restarted by every old-format request outside subtypes 0 and 1 and
     * every new-format one but [146,0]/[146,1], so it counts from the last such request.
     */
    public int startLockTimer() {
        if (lockTimer != null) {
            lockTimer.cancel();
        }

        // Read on every restart, so a changed TRADE_LOCK_TIME takes effect with the next request.
        int tradeLockTime = QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME"); //minute
        if (tradeLockTime == 0) {
            tradeLockTime = 100000;
        }
        lockTimer = new Timer();
        lockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the main thread.
                onDisconnected();
            }
        }, 60 * 1000 * tradeLockTime, 60 * 1000 * tradeLockTime);

        return 0;
    }

    /**
     * Delivered on the main thread. A connected event goes to onConnectionLost, and a
     * not-connected event closes the link and stops all timers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Trade_NetChangeEvent event) {
        if (event.isConnected()) {
            onConnectionLost();
        } else {
            closeConnection();
        }
    }

    /**
     * Also refreshes the matching manager field from its singleton; sendData then sends through
     * that field.
     */
    public boolean isConnected() {
        if (QlMobileApp.getInstance().directConnect) {
            if (QlMobileApp.getInstance().isGMSSL) {
                gmsslNet = GMSSL_HSNettyManager.getInstance();
                return gmsslNet.isConnected(tradeType);
            } else {
                directNet = HS_NettyManager.getInstance();
                return directNet.isConnected(tradeType);
            }
        } else {
            oldNet = HS_Old_NettyManager.getInstance();
            return oldNet.isConnected(tradeType);
        }
    }

    /**
     * Decides whether a request must pass the suitability flow before it is sent. Both stored
     * lists are parsed and merged; an entry applies when SuitableUtil.matchRiskCode accepts its
     * type for this main and sub type. An entry with no codes matches whatever the risk code;
     * otherwise field 219 must equal one of the entry's nonzero codes. Example: codes [0, 3] match
     * "3" but not "0". With no match, or both lists empty, the request is sent at once.
     */
    private int sendSuitableRequest(int mainType, int subType, MDBFNew mdbf) {
        String fundSuitableString = QLSpUtils.getInstance().getString("suitable_trade_list");
        String stockSuitableString = QLSpUtils.getInstance().getString("suitable_fund_list");
        String riskCode = mdbf.getString(219);

        if (!TextUtils.isEmpty(fundSuitableString) || !TextUtils.isEmpty(stockSuitableString)) {
            List<SuitableTradeBean> tradeBeanList = app.configManager.parseSuitableLists(fundSuitableString);
            tradeBeanList.addAll(app.configManager.parseSuitableLists(stockSuitableString));
            boolean matched = false;
            for (SuitableTradeBean bean : tradeBeanList) {
                if (SuitableUtil.matchRiskCode(bean.type, mainType, subType)) {
                    if (bean.codes.size() == 0) {
                        matched = true;
                        break;
                    } else {
                        // The break only leaves this inner loop; the outer loop keeps scanning,
                        // but nothing there can reset a match.
                        for (Integer tradeRiskCode : bean.codes) {
                            if (TextUtils.equals(riskCode, String.valueOf(tradeRiskCode))) {
                                if (tradeRiskCode != 0) {    //如果不等于0，代表含有设置的风险，需要弹窗提醒
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A matched request is not sent: its first record is copied into riskRequest, main and
            // sub type are remembered, and onSuitableMatched gets the original. The copy goes out
            // later through retryRiskRequest, and the return of 0 looks like a successful send to
            // the caller.
            if (matched) {
                riskMainType = mainType;
                riskSubType = subType;
                riskRequest = null;
                if (riskRequest == null) {
                    riskRequest = new MDBFNew();
                }

                TradeInfoUitls.copyRecordAt(mdbf, riskRequest, 0);

                onSuitableMatched(mdbf, riskMainType, riskSubType);
                return 0;
            } else {
                return sendMdbfNewRequest(mainType, subType, mdbf);
            }
        } else {
            return sendMdbfNewRequest(mainType, subType, mdbf);
        }
    }

    public void notifyResultCode(int code) {
        onResultWithCode(statusCode, mainType, respSubType, result, code);
    }

    /**
     * Sends an old-format MDBF request; returns -1 without network, else whatever sendData
     * returns. Subtypes 0 and 1 of any main type leave the lock timer alone, [146,0] and [146,1]
     * leave the heartbeat alone, and every call restarts the keep-alive watch.
     */
    protected int sendPacket(int mainType, int subType, MDBF mdbf) {
        L.debug(TAG, "tagAddRequestmaintype:" + mainType + "~subtype:" + subType);
        if (!checkNetwork()) {
            return -1;
        }
        if (subType != 0 && subType != 1) {
            startLockTimer();
        }
        if ((mainType != 146 || subType != 0) && (mainType != 146 || subType != 1)) {
            startHeartbeat();
        }
        sentSubType = subType;
        requestDone = false;
        startKeepAlive();

        // One 20480-byte buffer holds the frame: the record is packed after MC_FrameHead.LEN bytes
        // of room, then the whole size + LEN range from offset 0 is framed.
        byte[] buffer = new byte[20480];
        // Only one record, record 0, is packed.
        int size = mdbf.pack(0, 1, buffer, MC_FrameHead.LEN, buffer.length - MC_FrameHead.LEN);
        currentSubType = subType;
        // Login frames are framed by makeLoginFrame without the tradeKey encryption step.
        if (mainType == 144 && (subType == 20 || subType == 21)) {
            L.debug(TAG, "maintype==144 && (subtype==20 || subtype==21)");
            if (size >= 0) {
                size = CMobileProt.makeLoginFrame(mainType, subType, 0, sessionId, currentSubType, buffer, 0, size + MC_FrameHead.LEN, 1);
            }
        } else {
            if (size >= 0) {
                // Encrypts in place after the header room; the returned size replaces the packed
                // size for framing.
                size = CDataEncrypt.crypt(buffer, MC_FrameHead.LEN, size, buffer, MC_FrameHead.LEN, (long) (buffer.length - MC_FrameHead.LEN), tradeKey);
            }
            subTypeMap.put(subType, currentSubType);
            size = CMobileProt.makeFrame(mainType, subType, 0, sessionId, currentSubType, buffer, 0, size + MC_FrameHead.LEN, 1);
        }
        // On a direct connection the framed buffer is not sent: the fields are renamed through
        // app.trade_DLXXDZB into a JSON object and sent as a login package. Field id 0, ids with
        // no name and empty values are left out.
        if (QlMobileApp.getInstance().directConnect) {
            Gson gson = new Gson();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < mdbf.getFieldCount(); i++) {
                int key = mdbf.getFieldId(i);
                String value = mdbf.getString(key);
                if (key != 0) {
                    String keyName = app.trade_DLXXDZB.get(key + "");
                    if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(value)) {
                        map.put(keyName, value);
                    }
                }
            }

            String json = gson.toJson(map);
            //直连不需要返回size
            return sendData(PackageManager.getManager("trade" + tradeType).packLogin(json), 0, 0);

        } else {
            L.info(TAG, "股票登录成功:senddata");
            return sendData(buffer, 0, size);
        }
    }

    /**
     * Sends every record of an MDBFNew request without the suitability check; sendPacketNew and
     * retryRiskRequest both end here. Field 1587, when positive, becomes the request id of both
     * the binary frame and the JSON package.
     */
    protected int sendMdbfNewRequest(int maintype, int subtype, MDBFNew request) {
        QlgLog.debug(TAG, "maintype:" + maintype + "subtype:" + subtype, new Object[0]);
        if ((maintype != 146 || subtype != 0) && (maintype != 146 || subtype != 1)) {
            startHeartbeat();
            // the user's requests count toward the lock time as the old-format ones do (the
            // heartbeat goes through postPacketNew and does not)
            startLockTimer();
        }
        TradeInfoUitls.printMdbf(request);
        sentSubType = subtype;
        requestDone = false;

        byte[] buffer = new byte[20480];
        // All records are packed, where sendPacket packs one.
        int size = request.pack(0, request.getRecordCount(), buffer, MC_FrameHead.LEN, buffer.length - MC_FrameHead.LEN);

        currentSubType = subtype;
        if (maintype == 144 && (subtype == 20 || subtype == 21)) {
            QlgLog.info(TAG, "maintype==144 && (subtype==20 || subtype==21)");
            if (size >= 0) {
                size = CMobileProt.makeLoginFrame(maintype, subtype, 0, sessionId, currentSubType, buffer, 0, size + MC_FrameHead.LEN, 1);
            }
        } else {
            if (size >= 0) {
                size = CDataEncrypt.crypt(buffer, MC_FrameHead.LEN, size, buffer, MC_FrameHead.LEN, (long) (buffer.length - MC_FrameHead.LEN), tradeKey);
            }

            subTypeMap.put(subtype, currentSubType);
            size = CMobileProt.makeFrameWithReqId(maintype, subtype, request.getInt(1587), sessionId, currentSubType, buffer, 0, size + MC_FrameHead.LEN, 1);
        }

        if (QlMobileApp.getInstance().directConnect) {
            int reqID = request.getInt(1587);
            // More than one record goes out as a JSON array of per-record objects; a single record
            // goes out as one object.
            if (request.getRecordCount() > 1) {
                List<Map<String, String>> mapList = new ArrayList<>();
                for (int i = 0; i < request.getRecordCount(); i++) {
                    // moveTo positions the request on record i before that record's fields are
                    // read.
                    request.moveTo(i);
                    Map<String, String> map = new HashMap<>();
                    for (int j = 0; j < request.getFieldCount(); j++) {
                        int key = request.getFieldId(j);
                        String value = request.getString(key);
                        String keyName;
                        // Ids missing from codeToName all share the key "", so only the last such
                        // field of a record survives. Empty values are sent as "".
                        if (app.configManager.codeToName.containsKey(key + "")) {
                            keyName = app.configManager.codeToName.get(key + "").toString();
                        } else {
                            keyName = "";
                        }

                        if (value.length() > 0) {
                            map.put(keyName, value);
                        } else {
                            map.put(keyName, "");
                        }
                    }

                    mapList.add(map);
                }

                Gson gson = new Gson();
                String json = gson.toJson(mapList);
                QlgLog.debug(TAG, json, new Object[0]);
                // A positive field 1587 is cast to short; otherwise a fresh code is drawn.
                // Example: 12 is sent as 12, while 0 draws nextRequestCode.
                return sendData(PackageManager.getManager("trade" + tradeType).packArray(json, maintype, subtype, reqID > 0 ? (short) reqID : nextRequestCode()), 0, 0);
            } else {
                Map<String, String> map = new HashMap<>();
                for (int j = 0; j < request.getFieldCount(); j++) {
                    int key = request.getFieldId(j);
                    String value = request.getString(key);
                    String keyName;
                    if (app.configManager.codeToName.containsKey(key + "")) {
                        keyName = app.configManager.codeToName.get(key + "").toString();
                    } else {
                        keyName = "";
                    }

                    if (value.length() > 0) {
                        map.put(keyName, value);
                    } else {
                        map.put(keyName, "");
                    }
                }

                Gson gson = new Gson();
                String json = gson.toJson(map);
                //直连不需要返回size
                return sendData(PackageManager.getManager("trade" + tradeType).packObject(json, maintype, subtype, reqID > 0 ? (short) reqID : nextRequestCode()), 0, size);
            }

        } else {
            return sendData(buffer, 0, size);
        }
    }

    /**
     * Reports type 2 with the title from field 1859 of the stored reply, so it relies on a
     * suitability reply having been stored.
     */
    public void showSuitableText(SuitableButton bean) {
        String titleKey = suitableData.getString(1859);
        onSuitable(2, new SuitableBean(titleKey));
    }

    /**
     * Sends an MDBFNew request without sendMdbfNewRequest's side steps: no network check, no
     * heartbeat or lock restart and no login-frame branch, so every frame is encrypted with
     * tradeKey. On a direct connection the JSON request code always comes from nextRequestCode,
     * while the binary frame still takes field 1587.
     */
    public int postPacketNew(int maintype, int subtype, MDBFNew request) {
        TradeInfoUitls.printMdbf(request);
        sentSubType = subtype;
        requestDone = false;

        byte[] buffer = new byte[20480];
        int size = request.pack(0, request.getRecordCount(), buffer, MC_FrameHead.LEN, buffer.length - MC_FrameHead.LEN);

        currentSubType = subtype;
        if (size >= 0) {
            size = CDataEncrypt.crypt(buffer, MC_FrameHead.LEN, size, buffer, MC_FrameHead.LEN, (long) (buffer.length - MC_FrameHead.LEN), tradeKey);
        }

        subTypeMap.put(subtype, currentSubType);
        size = CMobileProt.makeFrameWithReqId(maintype, subtype, request.getInt(1587), sessionId, currentSubType, buffer, 0, size + MC_FrameHead.LEN, 1);

        if (QlMobileApp.getInstance().directConnect) {
            if (request.getRecordCount() > 1) {
                List<Map<String, String>> mapList = new ArrayList<>();
                for (int i = 0; i < request.getRecordCount(); i++) {
                    request.moveTo(i);
                    Map<String, String> map = new HashMap<>();
                    for (int j = 0; j < request.getFieldCount(); j++) {
                        int key = request.getFieldId(j);
                        String value = request.getString(key);
                        String keyName;
                        if (app.configManager.codeToName.containsKey(key + "")) {
                            keyName = app.configManager.codeToName.get(key + "").toString();
                        } else {
                            keyName = "";
                        }

                        if (value.length() > 0) {
                            map.put(keyName, value);
                        } else {
                            map.put(keyName, "");
                        }
                    }

                    mapList.add(map);
                }

                Gson gson = new Gson();
                String json = gson.toJson(mapList);
                QlgLog.debug(TAG, json, new Object[0]);
                //直连不需要返回size
                return sendData(PackageManager.getManager("trade" + tradeType).packArray(json, maintype, subtype, nextRequestCode()), 0, 0);
            } else {
                Map<String, String> map = new HashMap<>();
                for (int j = 0; j < request.getFieldCount(); j++) {
                    int key = request.getFieldId(j);
                    String value = request.getString(key);
                    String keyName;
                    if (app.configManager.codeToName.containsKey(key + "")) {
                        keyName = app.configManager.codeToName.get(key + "").toString();
                    } else {
                        keyName = "";
                    }

                    if (value.length() > 0) {
                        map.put(keyName, value);
                    } else {
                        map.put(keyName, "");
                    }
                }

                Gson gson = new Gson();
                String json = gson.toJson(map);
                //直连不需要返回size
                return sendData(PackageManager.getManager("trade" + tradeType).packObject(json, maintype, subtype, nextRequestCode()), 0, size);
            }

        } else {
            return sendData(buffer, 0, size);
        }
    }

    /**
     * Entry point for new-format requests: -1 without network. With the suitability switch on,
     * every request except [6,2] goes through sendSuitableRequest; the rest go straight to
     * sendMdbfNewRequest.
     */
    protected int sendPacketNew(int maintype, int subtype, MDBFNew mdbf) {
        L.debug(TAG, "tagAddRequestmaintype:" + maintype + "~subtype:" + subtype);
        if (!checkNetwork()) {
            return -1;
        }
        if (suitableEnabled && (maintype != 6 || subtype != 2)) {
            return sendSuitableRequest(maintype, subtype, mdbf);
        } else {
            return sendMdbfNewRequest(maintype, subtype, mdbf);
        }
    }

    /**
     * Parses a suitability reply from raw bytes and turns it into an onSuitable(1, ...) prompt, or
     * resends the held request when there is nothing to show. The emptiness test looks at the
     * whole array, while only length bytes are parsed. The reply is stored in suitableData even
     * when it leads to a resend.
     */
    protected void handleSuitableResponse(byte[] buffer, int length, MC_FrameHead header) {
        if (buffer == null || buffer.length == 0) {
            retryRiskRequest();
            return;
        }

        MDBFNew data = new MDBFNew();
        data.parse(buffer, 0, length);
        data.moveToFirst();

        suitableData = data;

        String retinfo = data.getString(559);
        String enableFlag = data.getString(433);
        String mutualInfo = data.getString(1855);

        L.info(TAG, "suitable:retinfo:" + retinfo);
        L.info(TAG, "suitable:enableFlag:" + enableFlag);
        L.info(TAG, "suitable:mutualInfo:" + mutualInfo);

        // Empty retinfo means no prompt, so the held request is resent. Otherwise the flag is
        // false only when enableFlag is exactly "1", and an empty enableFlag gives true and drops
        // mutualInfo. Example: enableFlag "1" with mutualInfo "x" gives (retinfo, false, "x");
        // enableFlag "0" with no mutualInfo gives (retinfo, true, "").
        if (!TextUtils.isEmpty(retinfo)) {
            if (TextUtils.isEmpty(enableFlag)) {
                onSuitable(1, new SuitableBean(retinfo, true, ""));
            } else {
                if (TextUtils.isEmpty(mutualInfo)) {
                    if (TextUtils.equals(enableFlag, "1")) {
                        onSuitable(1, new SuitableBean(retinfo, false, ""));
                    } else {
                        onSuitable(1, new SuitableBean(retinfo, true, ""));
                    }
                } else {
                    if (TextUtils.equals(enableFlag, "1")) {
                        onSuitable(1, new SuitableBean(retinfo, false, mutualInfo));
                    } else {
                        onSuitable(1, new SuitableBean(retinfo, true, mutualInfo));
                    }
                }
            }
        } else {
            retryRiskRequest();
        }
    }

    /**
     * Shows a toast when no network is available and returns availability; callers send nothing
     * when it is false.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(app.getContext())) {
            ToastUtils.show(app.getContext(), "请检测网络");
        }
        return NetworkUtils.isNetworkAvailable(app.getContext());
    }

    /**
     * Same decision as handleSuitableResponse for a reply already parsed into an MDBFNew; null or
     * no records resends the held request. The reply's current record is read as given, with no
     * moveToFirst.
     */
    public void handleSuitableData(MDBFNew data) {
        if (data == null || data.getRecordCount() == 0) {
            retryRiskRequest();
            return;
        }

        suitableData = data;

        String retinfo = data.getString(559);
        String enableFlag = data.getString(433);
        String mutualInfo = data.getString(1855);

        L.info(TAG, "suitable:retinfo:" + retinfo);
        L.info(TAG, "suitable:enableFlag:" + enableFlag);
        L.info(TAG, "suitable:mutualInfo:" + mutualInfo);

        if (!TextUtils.isEmpty(retinfo)) {
            if (TextUtils.isEmpty(enableFlag)) {
                onSuitable(1, new SuitableBean(retinfo, true, ""));
            } else {
                if (TextUtils.isEmpty(mutualInfo)) {
                    if (TextUtils.equals(enableFlag, "1")) {
                        onSuitable(1, new SuitableBean(retinfo, false, ""));
                    } else {
                        onSuitable(1, new SuitableBean(retinfo, true, ""));
                    }
                } else {
                    if (TextUtils.equals(enableFlag, "1")) {
                        onSuitable(1, new SuitableBean(retinfo, false, mutualInfo));
                    } else {
                        onSuitable(1, new SuitableBean(retinfo, true, mutualInfo));
                    }
                }
            }
        } else {
            retryRiskRequest();
        }
    }

    /**
     * Handles the user's answer to a suitability prompt. A null button resends the held request;
     * otherwise onSuitableRequest is always told first. Text "0" drops the request and posts
     * QuietEvent(1), and "3" or "4" shows the title text. Any other text completes the held
     * request from the reply, then either shows a signing text or resends.
     */
    public void onSuitableButtonClicked(final SuitableButton bean) {
        if (bean == null) {
            retryRiskRequest();
            return;
        }

        onSuitableRequest(suitableData, riskMainType, riskSubType);

        if (TextUtils.equals(bean.text, "0")) {
            clearSuitableState();
            EventBus.getDefault().post(new QuietEvent(1));
        } else if (TextUtils.equals(bean.text, "3") || TextUtils.equals(bean.text, "4")) {
            showSuitableText(bean);
        } else {
            // Fields are written into the held copy, not the caller's original: field 1853 takes
            // the button text when reply field 1854 is "1", and a non-empty field 1864 is carried
            // over.
            if (suitableData != null && riskRequest != null) {
                String mutualBJ = suitableData.getString(1854);
                L.info(TAG, "suitable:mutualBJ:" + mutualBJ);
                if (TextUtils.equals(mutualBJ, "1")) {
                    riskRequest.setString(1853, bean.text);
                }

                String businessno = suitableData.getString(1864);
                L.info(TAG, "suitable:businessno:" + businessno);
                if (!TextUtils.isEmpty(businessno)) {
                    riskRequest.setString(1864, businessno);
                }
            }

            if (suitableData != null) {
                String signRiskBJ = suitableData.getString(1856);
                String signRiskInfo = suitableData.getString(1857);
                String signTitle = suitableData.getString(1889);

                TradeInfoUitls.printMdbf(suitableData);

                L.info(TAG, "suitable:signRiskBJ:" + signRiskBJ);
                L.info(TAG, "suitable:signRiskInfo:" + signRiskInfo);

                // A signing prompt needs field 1856 to be "1" and field 1857 to have text, and the
                // held request is not sent in that branch. For qsdm 96, [19,0] and [19,3] show the
                // asset text named by field 1889 as type 4, and other types use alertType 2; all
                // other qsdm values use alertType 3.
                if (TextUtils.equals(signRiskBJ, "1") && !TextUtils.isEmpty(signRiskInfo)) {
                    if (app.qsdm == 96) {
                        if ((riskMainType == 19 && riskSubType == 0) || (riskMainType == 19 && riskSubType == 3)) {
                            String onlineNo = suitableData.getString(1889);
                            String content = TextContentUtils.readAssetText(app.getContext(), onlineNo);
                            onSuitable(4, new SuitableBean(content));
                        } else {
                            String html = getSuitableText(suitableData, riskMainType, riskSubType, 2);
                            onSuitable(3, new SuitableBean(html));
                        }
                    } else {
                        String content = getSuitableText(suitableData, riskMainType, riskSubType, 3);
                        onSuitable(3, new SuitableBean(content));
                    }
                } else {
                    retryRiskRequest();
                }
            } else {
                retryRiskRequest();
            }
        }
    }

    /**
     * Does nothing in this class.
     */
    public void clearSuitableState() {
    }

    /**
     * Decodes one frame from the front of buffer and returns the bytes it used, MC_FrameHead.LEN +
     * dataLen, or 0 or a negative code. Every early return except the page-1 skip sets
     * requestDone. The checks run in order: header, length bounds, session id, decrypt, expand,
     * then error or success dispatch. Example: a frame with dataLen 300 returns LEN + 300, whether
     * it ends in onFrame or in an error result.
     */
    public int onReceive(byte buffer[], int size) {
        if (size < MC_FrameHead.LEN) {
            requestDone = true;
            L.error("trade", "size < MC_FrameHead_LEN");
            return 0;
        }

        // Holds the plain payload; 80100 bytes leave room for the 80000-byte expansion limit
        // below.
        byte[] data = new byte[80100];
        MC_FrameHead head = new MC_FrameHead();

        int ret = CMobileProt.checkData(buffer, size, head);
        L.info(TAG, "PackageNum:" + head.packageNum + "  PackageNo:" + head.packageNo);
        if (ret < 0) {
            L.error("trade", "CheckData Error!!! ret = " + ret);
            requestDone = true;
            return ret;
        } else if (ret == 0) {
            requestDone = true;
            return ret;
        }

        // Rejects a length that runs past the received bytes or the buffer before anything is
        // decrypted in place.
        if (head.dataLen < 0 || head.dataLen > size - MC_FrameHead.LEN || head.dataLen > buffer.length - MC_FrameHead.LEN) {
            L.error("trade", "DataLen Error!!! dataLen = " + head.dataLen);
            requestDone = true;
            return -14;
        }

        L.info(TAG, "head.MainType:" + head.mainType + ";head.ChildType:" + head.childType + ";head.Unused=" + head.unused
                + ";head.PageID=" + head.pageId);
        // Page-1 frames are skipped whole: their length is returned with no session check,
        // decoding or callback.
        if (head.pageId == 1) {
            return head.dataLen + MC_FrameHead.LEN;
        } else if (sessionId == 0) {
            sessionId = head.sessionId;
        } else if (sessionId != head.sessionId) {
            L.error("trade", "SessionID Error!!!");
            requestDone = true;
            return -10;
        }

        if (head.packageNum > 1) {
            if (head.packageNo > 0) {
                L.info(TAG, "Multi-Package!");
            }
        }

        int respSize;

        // Decryption writes back into buffer over the encrypted bytes; respSize becomes the plain
        // length.
        if (head.crypt == 1) {
            byte[] keys;
            // Login frames (144/20 and 144/21) are decrypted with the fixed login key and all
            // others with tradeKey, as the send methods encrypt them.
            if (head.mainType == 144 && (head.childType == 20 || head.childType == 21)) {
                keys = CDataEncrypt.loginKey;
            } else {
                keys = tradeKey;
            }

            respSize = CDataEncrypt.crypt(buffer, MC_FrameHead.LEN, head.dataLen, buffer, MC_FrameHead.LEN, head.dataLen, keys);
            if (respSize < 0) {
                L.error("trade", "Decrypt Error! " + respSize);
                requestDone = true;
                return respSize;
            }

        } else if (head.crypt != 0) {
            L.error("trade", "head.crypt not support...");
            requestDone = true;
            return -11;
        } else {
            respSize = head.dataLen;
        }

        // Expansion reads head.dataLen bytes from a copy with 100 spare bytes and writes at most
        // 80000 bytes into data; respSize becomes the expanded length.
        if (head.zip == 1) {
            byte[] cb = new byte[head.dataLen + 100];
            System.arraycopy(buffer, MC_FrameHead.LEN, cb, 0, head.dataLen);
            respSize = decompressor.expand(cb, head.dataLen, data, 80000);
            if (respSize <= 0) {
                L.error("trade", "ExpandBuf Error!!!");
                requestDone = true;
                return -12;
            }
        } else if (head.zip != 0) {
            L.error("trade", "head.zip not support...");
            requestDone = true;
            return -13;
        } else {
            // Uncompressed data is copied by head.dataLen, while respSize keeps the length from
            // the crypt step.
            if (head.dataLen > data.length) {
                L.error("trade", "DataLen Error!!! dataLen = " + head.dataLen);
                requestDone = true;
                return -14;
            }
            System.arraycopy(buffer, MC_FrameHead.LEN, data, 0, head.dataLen);
        }

        L.debug(TAG, "MainType: " + head.mainType + " ChildType: " + head.childType + "  ErrorFlag:" + head.errorFlag + "  ErrorCode" + head.errorCode);
        // An error frame sets status 102 with its text as result and notifies; only the literal
        // compared below returns -1 with no notification.
        if (head.errorFlag == 1) {
            L.error(TAG, "head.ErrorFlag == 1 -- M: " + head.mainType + " C: " + head.childType);
            requestDone = true;
            statusCode = 102;
            String resp = STD.bytesToString(data, 0, respSize);
            result = resp;
            respSubType = head.childType;
            mainType = head.mainType;
            L.error(TAG, "错误信息：" + resp);
            if (resp.equals("发送数据失败")) {
                return -1;
            }
            notifyResult();
            return MC_FrameHead.LEN + head.dataLen;
        }

        // A normal frame reaches onFrame with status 100 and an empty result. requestDone is set
        // only when its subtype matches the last sent one, so other frames keep the keep-alive
        // watch waiting.
        result = "";
        statusCode = 100;
        respSubType = head.childType;
        mainType = head.mainType;
        if (respSubType == sentSubType)
            requestDone = true;
        onFrame(head, data, respSize);

        return MC_FrameHead.LEN + head.dataLen;
    }

    /**
     * Writes a finished buffer to this tradeType's link and returns 0, or -1 without network. For
     * trade types 2 and 6, when the matching login flag is set and the link is down,
     * onConnectionLost is called and nothing is sent. The direct path sends the whole buffer; the
     * old path sends size bytes from offset 0, whatever position is.
     */
    public int sendData(byte[] buffer, int position, int size) {
        if (!checkNetwork()) {
            return -1;
        }

        if (QlMobileApp.getInstance().directConnect) {
            if (tradeType == 2) {
                if (app.isTradeStockLogin) {
                    if (!isConnected()) {
                        L.info(TAG, "股票断连，重新登录");
                        onConnectionLost();
                        return 0;
                    }
                }
            } else if (tradeType == 6) {
                if (app.isTradeRzrqLogin) {
                    if (!isConnected()) {
                        onConnectionLost();
                        return 0;
                    }
                }
            }

            // Sends through the cached manager field, which connect, closeConnection or
            // isConnected must have set.
            if (QlMobileApp.getInstance().isGMSSL) {
                gmsslNet.getNet(tradeType).send(buffer);
            } else {
                directNet.selectNet(tradeType).send(buffer);
            }
        } else {
            if (tradeType == 2) {
                if (QlMobileApp.getInstance().isTradeStockLogin) {
                    if (!isConnected()) {
                        onConnectionLost();
                        return 0;
                    }
                }
            } else if (tradeType == 6) {
                if (QlMobileApp.getInstance().isTradeRzrqLogin) {
                    if (!isConnected()) {
                        onConnectionLost();
                        return 0;
                    }
                }
            }

            L.info(TAG, "股票登录成功:senddata3");
            oldNet.getNet(tradeType).sendRange(buffer, 0, size);
        }

        return 0;
    }

    /**
     * Type 1 comes from suitability replies, 2 from showSuitableText, 3 from getSuitableText and 4
     * from an asset text.
     */
    protected abstract void onSuitable(int type, SuitableBean bean);

    /**
     * Receives status 100 or 102, the frame's main and sub type, and result through notifyResult.
     */
    public abstract void onResult(int status, int mainType, int subType,
                                     Object data);

    /**
     * Used instead of onResult when a completed MDBFNew reply came with a nonzero pageId, which
     * arrives as resultCode.
     */
    public abstract void onResultWithCode(int status, int mainType, int subType, Object data, int resultCode);

    /**
     * Runs on the heartbeat Timer's thread, not the main thread.
     */
    public abstract void onHeartbeat();

    /**
     * Gets each normal decoded frame; only the first size bytes of data are payload.
     */
    protected abstract void onFrame(MC_FrameHead header, byte[] data, int size);

    /**
     * Called at the start of every non-null suitability button click with the stored reply and the
     * held request's types.
     */
    protected abstract void onSuitableRequest(MDBFNew mdbfData, int riskMainType, int riskSubType);

    /**
     * Gets the caller's original request when it is held back; the copy kept for resending is
     * riskRequest.
     */
    protected abstract void onSuitableMatched(MDBFNew request, int mainType, int subType);

    /**
     * Called on the lock timer's thread each time the lock period passes.
     */
    public abstract void onDisconnected();

    /**
     * Called by the keep-alive watch, by a connected network event and by sendData when a
     * logged-in link is down.
     */
    protected abstract void onConnectionLost();

    /**
     * alertType is 2 for qsdm 96 outside [19,0] and [19,3], and 3 for any other qsdm.
     */
    protected abstract String getSuitableText(MDBFNew suitableData, int mainType, int subType, int alertType);

    protected ByteArrayOutputStream configStream;
    /**
     * pendingMdbf and pendingNew hold a multi-frame reply between frames and are null when no
     * reply is being assembled.
     */
    protected MDBF pendingMdbf;
    protected MDBFNew pendingNew;
}
