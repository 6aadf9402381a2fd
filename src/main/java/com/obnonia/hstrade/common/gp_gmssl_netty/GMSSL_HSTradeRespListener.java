/*
 * Handles the events of one GMSSL trade connection, chosen by status. On connect it sends the same
 * connect request as the direct link, through the GMSSL net manager. Each received packet has its
 * header parsed and goes to a GMSSL_HSTradeDecode built for that status. A timeout starts no
 * reconnect, and both idle callbacks do nothing.
 */
package com.obnonia.hstrade.common.gp_gmssl_netty;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.gp_direct_netty.ReqEncoder;
import com.obnonia.net.PackageBase;
import com.obnonia.net.PackageManager;
import com.obnonia.net.netty.TradeRespListener;
import com.obnonia.net.netty.gmssl.hs.GMSSL_HSNettyManager;
import com.obnonia.net.tradebean.HEAD_INFO;
import com.gallenor.base.logger.QlgLog;

import java.util.Timer;
import java.util.TimerTask;

public class GMSSL_HSTradeRespListener extends TradeRespListener {
    private static final String TAG = GMSSL_HSTradeRespListener.class.getSimpleName();
    private GMSSL_HSTradeDecode decoder;
    private Timer timer;


    public GMSSL_HSTradeRespListener(int status) {
        // The shared reqType is set once at construction, not per request, so a later change made
        // elsewhere also applies to this listener's sends.
        PackageManager.reqType = 1;
        initTradeType(status);
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    private void sendRequest() {
        startTimer();
        byte[] reqBytes = ReqEncoder.encode("trade" + status);
        QlgLog.log(TAG, "size:" + reqBytes.length, new Object[0]);
        GMSSL_HSNettyManager.getInstance().getNet(status).send(reqBytes);
    }

    /**
     * The timer runs on a daemon thread, so it does not keep the JVM alive. Its task cancels
     * itself on the first run after 3 s, so it never repeats and triggers nothing.
     */
    private int startTimer() {

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run() {
                cancel();
            }
        }, 3 * 1000, 3 * 1000);
        return 0;
    }

    /**
     * Synchronized, so packets are decoded one at a time; any reply cancels the timer before
     * decoding.
     */
    @Override
    public synchronized void onData(byte[] buff) {
        HEAD_INFO headinfo = new HEAD_INFO();
        int headLen,packLen;
        headLen = PackageBase.parseHead(buff, buff.length, headinfo);
        cancelTimer();
        // The header length from parseHead is what the decoder receives as packLen.
        packLen = headLen;
        decoder.decode(headinfo, buff, packLen);
    }

    public void initTradeType(int type) {
        this.status = type;
        decoder = new GMSSL_HSTradeDecode(type);

        QlMobileApp.getInstance();
    }

    @Override
    public void onStateChanged(int status) {
        QlgLog.log(TAG, "onConnectStatusChanged:" + status + "--nettyClient.REQ_TYPE", new Object[0]);
        if (status == 1) {//网络连接成功
            sendRequest();
        }
    }

    @Override
    public void onReaderIdle() {

    }

    @Override
    public void onAllIdle() {
    }


}
