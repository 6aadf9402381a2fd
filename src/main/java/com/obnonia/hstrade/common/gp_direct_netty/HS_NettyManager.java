/*
 * Lazily created singleton that holds two trade connections, one for type 2 and one for type 6.
 * Each is made on first selection, with a response listener built from the same number. selectNet
 * returns a connection and also records the type that the next connect call will use. connect
 * stores the addresses and protocol version and hands a ConnectRunnable to a thread pool. The
 * runnable captures those values when it is built, then initialises the SSL context on the worker
 * before connecting. Disconnect and connection checks take the type explicitly.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.net.netty.QLSSLContext;
import com.gallenor.base.netty.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class HS_NettyManager {
    private static HS_NettyManager instance;
    private HS_TradeNettyNet stockNet;
    private HS_TradeNettyNet rzrqNet;
    private List<String> serverAddresses = new ArrayList<>();
    private short protocolVersion;
    private int currentType;

    private HS_NettyManager() {

    }

    /**
     * The stock net counts as connected only when the channel is also active; the rzrq check below
     * asks only isConnected.
     */
    private boolean isStockConnected() {
        if (null != stockNet && stockNet.isConnected() && stockNet.isChannelActive()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isRzrqConnected() {
        return null != rzrqNet && rzrqNet.isConnected();
    }

    private HS_TradeNettyNet getStockNet() {
        if (null == stockNet) {
            stockNet = new HS_TradeNettyNet();
            stockNet.setRespListener(new HS_TradeRespListener(2));
        }
        return stockNet;
    }

    private HS_TradeNettyNet getRzrqNet() {
        if (null == rzrqNet) {
            rzrqNet = new HS_TradeNettyNet();
            rzrqNet.setRespListener(new HS_TradeRespListener(6));
        }
        return rzrqNet;
    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * racing threads from each making one.
     */
    public static HS_NettyManager getInstance() {
        if (null == instance) {
            synchronized (HS_NettyManager.class) {
                if (null == instance) {
                    instance = new HS_NettyManager();
                }
            }
        }
        return instance;
    }


    /**
     * The address list is copied, so later changes by the caller do not affect the attempt.
     * selectNet must be called first: the connect runs for the type selected when connect is
     * called.
     */
    public void connect(List<String> serverAddresses, short protocolVersion) {
        this.serverAddresses.clear();
        this.serverAddresses.addAll(serverAddresses);
        this.protocolVersion = protocolVersion;
        ThreadPoolManager.getInstance().execute(new ConnectRunnable());
    }

    /**
     * Records type as currentType even for unknown types. For types other than 2 and 6 it returns
     * the stockNet field as it stands, which stays null until type 2 has been selected once.
     */
    public HS_TradeNettyNet selectNet(int type) {
        currentType = type;
        switch (type) {
            case 2:
                return getStockNet();
            case 6:
                return getRzrqNet();
        }
        return stockNet;
    }

    private void disconnectRzrq() {
        if (null != rzrqNet && rzrqNet.isConnected()) {
            rzrqNet.disconnect();
        }
    }

    /**
     * Only types 2 and 6 act. Each disconnects only when its net exists and reports connected.
     */
    public void disconnect(int type) {
        switch (type) {
            case 2:
                disconnectStock();
                break;
            case 6:
                disconnectRzrq();
                break;
        }
    }

    public boolean isConnected(int type) {
        switch (type) {
            case 2:
                return isStockConnected();
            case 6:
                return isRzrqConnected();
            default:
                return false;
        }
    }

    private void disconnectStock() {
        if (null != stockNet && stockNet.isConnected()) {
            stockNet.disconnect();
        }
    }

    private class ConnectRunnable implements Runnable {
        /**
         * Field initialisers run when connect builds the runnable on the caller's thread. The
         * worker therefore uses the addresses, version and type as they were at that moment, even
         * if connect or selectNet runs again before it starts.
         */
        private final List<String> serverAddresses = new ArrayList<>(HS_NettyManager.this.serverAddresses);
        private final short protocolVersion = HS_NettyManager.this.protocolVersion;
        private final int currentType = HS_NettyManager.this.currentType;

        @Override
        public void run() {
            // The SSL context is initialised before each attempt, so it is ready when the inbound
            // handler later creates an SSLEngine from it.
            QLSSLContext.initSslContext(QlMobileApp.getInstance().getContext());
            // Types other than 2 and 6 do nothing.
            switch (currentType) {
                case 2:
                    stockNet.setProtocolType(protocolVersion);
                    stockNet.connect(serverAddresses);
                    break;
                case 6:
                    rzrqNet.setProtocolType(protocolVersion);
                    rzrqNet.connect(serverAddresses);
                    break;
            }
        }
    }
}
