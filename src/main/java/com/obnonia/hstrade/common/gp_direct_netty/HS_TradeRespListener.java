/*
 * Handles the events of one direct trade connection, chosen by status: 2 uses the stock net and 6
 * the Rzrq net. On connect it sends the connect request and arms a repeating 3-second timer. Any
 * incoming data cancels the timer; otherwise each tick calls reconnect. Each packet has its header
 * parsed and goes to the HS_TradeDecode built in initTradeType. When the link is idle in both
 * directions, only the stock connection sends an account request.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.net.PackageBase;
import com.obnonia.net.PackageManager;
import com.obnonia.net.netty.TradeRespListener;
import com.obnonia.net.tradebean.HEAD_INFO;
import com.gallenor.base.logger.QlgLog;

import java.util.Timer;
import java.util.TimerTask;

public class HS_TradeRespListener extends TradeRespListener {
    private static final String TAG = HS_TradeRespListener.class.getSimpleName();
    private HS_TradeDecode decoder;
    private Timer timer;
    /**
     * Copied into the shared PackageManager.reqType before each connect request; defaults to 1.
     */
    public int reqType = 1;

    public HS_TradeRespListener(int status) {
        initTradeType(status);
    }

    /**
     * The timer is armed before sending, so a request that never gets a reply still leads to
     * reconnect attempts every 3 s.
     */
    private void sendRequest(int reqType) {
        startReconnectTimer(); // 开启超时重连定时器
        PackageManager.reqType = reqType;
        byte[] reqBytes = ReqEncoder.encode("trade" + status);
        QlgLog.log(TAG, "size:" + reqBytes.length, new Object[0]);
        HS_NettyManager.getInstance().selectNet(status).send(reqBytes);
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Any running timer is replaced first, so only one is active from here. It fires after 3 s and
     * then every 3 s until onData cancels it. The return value is always 0.
     */
    private int startReconnectTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                QlgLog.log(TAG, "procTimeout reconnectTrade", new Object[0]);
                reconnect();
            }
        }, 3 * 1000, 3 * 1000);
        return 0;
    }

    /**
     * Synchronized, so this listener decodes packets one at a time.
     */
    @Override
    public synchronized void onData(byte[] buff) {
        HEAD_INFO headinfo = new HEAD_INFO();
        int headLen;
        headLen = PackageBase.parseHead(buff, buff.length, headinfo);


        // Every reply, whatever its type, stops the reconnect timer before it is decoded.
        cancelTimer();
        decoder.decode(headinfo, buff, headLen);
    }

    public void initTradeType(int type) {
        this.status = type;
        decoder = new HS_TradeDecode(type);
    }

    @Override
    public void onStateChanged(int status) {
        QlgLog.log(TAG, "onConnectStatusChanged:" + status + "--nettyClient.REQ_TYPE", new Object[0]);
        if (status == 1) {//网络连接成功
            sendRequest(reqType);
        }
    }


    /**
     * Acts only in direct-connect mode, and only when the session matching status is not logged
     * in. Other status values do nothing.
     */
    public void reconnect() {
        if (QlMobileApp.getInstance().directConnect) {
            switch (status) {
                case 2:
                    if (!QlMobileApp.getInstance().isTradeStockLogin) {
                        QlMobileApp.getInstance().mTradeStockNet.connect();
                    }
                    break;
                case 6:
                    if (!QlMobileApp.getInstance().isTradeRzrqLogin) {
                        QlMobileApp.getInstance().mTradeRzrqNet.connect();
                    }
                    break;
                default:

                    break;
            }
        }
    }


    @Override
    public void onReaderIdle() {
    }

    @Override
    public void onAllIdle() {
        QlgLog.log(TAG, "userEventTriggered", new Object[0]);
        // Only the stock connection reacts, and only when qsdm is 0, by sending the 52 account
        // request with the stored stock account info.
        if (status == 2) {
            if (QlMobileApp.getInstance().qsdm == 0) {
                StockTradeNetProcess.sendAccountRequest52(QlMobileApp.getInstance().mTradeStockNet, QlMobileApp.getInstance().stockAccountInfo);
            }
        }
    }


}
