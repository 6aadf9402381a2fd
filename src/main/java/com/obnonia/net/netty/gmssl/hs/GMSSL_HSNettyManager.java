/*
 * Single shared owner of two trade connections, numbered 2 and 6, each created on first request
 * with a listener from the installed factory. getNet returns a connection and also records its
 * number. connect stores the addresses and sequence and queues a ConnectRunnable, which reloads
 * certificates and connects whichever connection getNet last named. So the factory must be set
 * before getNet, the context before connect, and getNet for the wanted number before connect.
 */
package com.obnonia.net.netty.gmssl.hs;

import android.content.Context;

import com.obnonia.net.netty.QLSSLContext;
import com.gallenor.base.netty.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class GMSSL_HSNettyManager {

    private List<String> addresses = new ArrayList<>();
    private static GMSSL_HSNettyManager instance = null;
    private short sequence;

    /**
     * Last number passed to getNet; it decides which connection a ConnectRunnable drives.
     */
    private int type;

    private GMSSL_HSTradeNettyNet netTwo;
    private GMSSL_HSTradeNettyNet netSix;

    private CreateHSTradeRespListenerMethond listenerFactory;

    private Context context;

    private GMSSL_HSNettyManager() {
    }

    /**
     * The null check is repeated inside the class lock so two threads racing on first use do not
     * build two managers.
     */
    public static GMSSL_HSNettyManager getInstance() {
        if (instance == null) {
            synchronized (GMSSL_HSNettyManager.class) {
                if (instance == null) {
                    instance = new GMSSL_HSNettyManager();
                }
            }
        }
        return instance;
    }

    public void setListenerFactory(CreateHSTradeRespListenerMethond listenerFactory) {
        this.listenerFactory = listenerFactory;
    }

    private GMSSL_HSTradeNettyNet getNetTwo() {
        if (netTwo == null) {
            netTwo = new GMSSL_HSTradeNettyNet();
            // The factory is consulted only here, once per connection, so replacing it later
            // leaves existing listeners in place.
            netTwo.setListener(listenerFactory.createListener(2));
        }
        return netTwo;
    }

    private GMSSL_HSTradeNettyNet getNetSix() {
        if (netSix == null) {
            netSix = new GMSSL_HSTradeNettyNet();
            netSix.setListener(listenerFactory.createListener(6));
        }
        return netSix;
    }

    public GMSSL_HSTradeNettyNet getNet(int type) {
        this.type = type;
        switch (type) {
            case 2:
                return getNetTwo();
            case 6:
                return getNetSix();
        }

        // Any other number is still recorded in type but returns netTwo as it stands, without
        // creating it.
        return netTwo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void connect(List<String> addressList, short sequence) {
        addresses.clear();
        addresses.addAll(addressList);
        this.sequence = sequence;
        ThreadPoolManager.getInstance().execute(new ConnectRunnable());
    }

    public boolean isConnected(int type) {
        switch (type) {
            case 2:
                return isNetTwoConnected();
            case 6:
                return isNetSixConnected();
        }
        return false;
    }

    public void close(int type) {
        switch (type) {
            case 2:
                closeNetTwo();
                break;
            case 6:
                closeNetSix();
                break;
            default:
                break;
        }
    }

    private boolean isNetTwoConnected() {
        return netTwo != null && netTwo.isConnected();
    }

    private boolean isNetSixConnected() {
        return netSix != null && netSix.isConnected();
    }

    private void closeNetTwo() {
        if (netTwo != null && netTwo.isConnected()) {
            netTwo.disconnect();
        }
    }

    private void closeNetSix() {
        if (netSix != null && netSix.isConnected()) {
            netSix.disconnect();
        }
    }

    private class ConnectRunnable implements Runnable {

        private final int type = GMSSL_HSNettyManager.this.type;
        private final short sequence = GMSSL_HSNettyManager.this.sequence;
        /**
         * These initialisers run on the caller's thread inside connect, so the task keeps the
         * type, sequence and addresses of that moment even if they change before it runs.
         */
        private final List<String> addresses = new ArrayList<>(GMSSL_HSNettyManager.this.addresses);

        @Override
        public void run() {
            // Reloaded on every run so the handler gets a fresh, unread CA stream for this
            // connection.
            QLSSLContext.loadCertificates(context);
            // Only 2 and 6 connect; the chosen connection must already exist, since it is used
            // directly.
            switch (type) {
                case 2:
                    netTwo.setSequence(sequence);
                    netTwo.connect(addresses);
                    break;
                case 6:
                    netSix.setSequence(sequence);
                    netSix.connect(addresses);
                    break;
            }
        }

    }

}
