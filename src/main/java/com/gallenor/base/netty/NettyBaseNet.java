/*
 * Base connector that turns a list of "host:port" address strings into one connectTo call per
 * usable entry and leaves the subclass to record which attempt wins. The connected flag, address
 * and addressCount are shared with the subclass. connect resets address and sets addressCount
 * before any attempt starts. The subclass compares its failure tally against addressCount to tell
 * when every attempt has failed. Sending belongs to subclasses, and sendRange only slices an array
 * before calling send.
 */
package com.gallenor.base.netty;

import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.STD;

import java.util.List;

public abstract class NettyBaseNet {
    private static final String logTag = "NettyBaseNet";

    /**
     * Set by the subclass when an attempt succeeds; while it is true, connect starts no new
     * attempts.
     */
    protected boolean connected = false;
    /**
     * Number of entries in the last connect call that passed the format check; the subclass
     * reports total failure once that many attempts have failed.
     */
    protected int addressCount = 0;
    /**
     * host:port of the winning attempt; it is null from the start of a connect round until one
     * attempt succeeds.
     */
    protected String address;

    protected abstract void connectTo(String host, int port);

    public abstract boolean send(byte[] data);
    public abstract NettyListener getListener();

    /**
     * 多个地址连接
     */
    public void connect(List<String> addrList) {
        // Entries that are empty or lack a colon are skipped and are not counted in
        // addressCount, which the failure count is compared against.
        if (addrList == null || addrList.size() == 0) {
            QlgLog.error(logTag, "\u65e0\u53ef\u7528\u8fde\u63a5\u5730\u5740");
            return;
        }

        if (!this.connected) {
            address = null;

            // Counted before any connectTo call, so addressCount is already set when a fast
            // attempt reports failure; for example ["a:1", "", "b"] gives 1.
            int usable = 0;
            for (String a : addrList) {
                if (!TextUtils.isEmpty(a) && a.contains(":")) {
                    usable++;
                }
            }
            addressCount = usable;
            for (String addr : addrList) {
                if (TextUtils.isEmpty(addr) || !addr.contains(":")) {
                    continue;
                }
                // Integer.parseInt throws NumberFormatException out of connect when the port part
                // is not a decimal int, and any attempts already started keep running.
                addr = STD.getPart(addr, 1, '|');
                String ip = STD.getPart(addr, 0);
                String port = STD.getPart(addr, 1);
                QlgLog.debug(logTag, "start connect addr\uff1a" + addr);
                connectTo(ip, Integer.parseInt(port));
            }
        } else {
            // Already connected: nothing reconnects, and the listener just hears success (1) again
            // on the caller's thread.
            NettyListener listener = getListener();
            if (listener != null)
                listener.onStateChanged(1);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Copies data[offset .. offset+length-1], so offset 2 and length 3 send bytes 2, 3 and 4; a
     * negative length or an out-of-range span throws before send is reached.
     */
    public void sendRange(byte[] data, int offset, int length) {
        byte[] elements = new byte[length];
        System.arraycopy(data, offset, elements, 0, length);
        send(elements);
    }

    public String getAddress() {
        return address;
    }
}
