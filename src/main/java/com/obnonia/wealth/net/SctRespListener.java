/*
 * Turns the frames of one market-data connection into EventBus events. Each buffer has its 16-byte
 * frame head parsed and its payload decrypted and expanded as the head's flags require. It is then
 * posted as an error event or passed to the HqDecode for its connection type. Connection changes
 * become events with sub-command 99 for connected and -101 for disconnected. Idle timeouts act by
 * type: on full idle type 0 disconnects and types 1 and 8 send a heartbeat, and on reader idle
 * type 1 requests a new address while the user is not logged in.
 */
package com.obnonia.wealth.net;

import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;
import com.obnonia.net.MLZW8192;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyBaseNet;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.resp.HqReLoginEvent;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.STD;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 主要是封包解包，然后转换成事件传递
 */
public class SctRespListener implements NettyListener {

    private static final String TAG = SctRespListener.class.getSimpleName();

    private HqDecode decoder = null;

    /**
     * Picks this listener's HqNet from NettyManager and is the cmd of every event it posts.
     */
    private int netType;

    public SctRespListener(int netType) {
        init(netType);
    }

    @Override
    public void onReaderIdle() {
        // Only type 1 reacts, and only while the user is not logged in, treating silence as an
        // unanswered login.
        if (netType == 1 && !UserManager.getInstance().isLoggedIn()) {
            postReLoginEvent();
        }
    }

    /**
     * 行情登录没响应时，通知重新选择地址
     */
    private void postReLoginEvent() {
        HqNet net = NettyManager.getInstance().getNet(netType);
        // The silent connection's address goes into the event so the receiver can choose another.
        String errorConnAddress = net.getAddress();
        QlgLog.log(TAG, "行情登录没响应，重新选择地址=" + errorConnAddress);
        HqReLoginEvent event = new HqReLoginEvent(errorConnAddress);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAllIdle() {

        NettyBaseNet net = NettyManager.getInstance().getNet(netType);
        // 0类型服务器要销毁
        // 1、8类型服务器要发送心跳
        // 7类型服务器不需要做处理

        if (netType == 0) {
            // Type 0 connections are closed on full idle; type 7 is left as it is.
            if (net.isConnected()) {
                handleDisconnect();
            }
        }

        if (netType == 1 || netType == 8) // 1, 8 类型通道心跳处理
        {
            if (net.isConnected()) {
                // Only the length returned by buildFrameHead is sent, not the whole 128-byte
                // buffer.
                byte packet[] = new byte[128]; // heartbeat data
                int sendLen = CMobileProt.buildFrameHead((byte) 0, (byte) 0, (byte) 0, 0, 0, packet, 0, 16, (byte) 0);
                net.sendRange(packet, 0, sendLen);
            }
        }
    }

    @Override
    public void onData(byte[] msg) {
        QlgLog.debug(TAG, "onMessageResponse", new Object[0]);
        handleResponse(msg);
    }

    /**
     * 断开连接，一般是在接收数据超时的情况下
     */
    private void handleDisconnect() {
        // Disconnects only if still connected, but posts the -101 event either way, so a state
        // change to 0 is still reported.
        HqNet net = NettyManager.getInstance().getNet(netType);

        if (net.isConnected()) {
            net.disconnect();
        }

        // 发送断开连接消息
        ResponseEvent.Builder builder = new ResponseEvent.Builder();
        builder.setCmd(netType);
        builder.setSubCmd(-101);
        ResponseEvent event = builder.build();
        EventBus.getDefault().post(event);
    }

    public void init(int netType) {
        this.netType = netType;
        decoder = new HqDecode(netType);
    }

    private void handleResponse(byte[] msg) {

        // 收到的数据大小大于消息头数据的大小
        if (null == msg || msg.length < 16) {
            QlgLog.error(TAG, "size < MC_FrameHead_LEN!", new Object[0]);
            return;
        }

        MC_FrameHead head = new MC_FrameHead();
        int res = CMobileProt.parseFrameHead(msg, msg.length, head);
        if (res <= 0) {
            return;
        }

        int pktSize = head.dataLen;
        QlgLog.debug(TAG, "MainType: " + head.mainType + " ChildType: " + head.childType + "  ErrorFlag:" + head.errorFlag + "  ErrorCode:" + head.errorCode, new Object[0]);

        // The payload must fit after the head: a 100-byte buffer allows a dataLen from 0 to 84.
        if (pktSize < 0 || pktSize > msg.length - 16) {
            QlgLog.error(TAG, "dataLen out of range: " + pktSize, new Object[0]);
            return;
        }

        int nRealDataLen = pktSize;

        // 解密
        if (1 == head.crypt) {
            // Decrypts the payload in place, and the returned length replaces pktSize. crypt 1
            // means encrypted, 0 means plain, and any other value is rejected.
            nRealDataLen = CDataEncrypt.decrypt(msg, 16, pktSize, msg, 16, pktSize, CDataEncrypt.KEY);
            if (nRealDataLen < 0) {
                QlgLog.error(TAG, "Decrypt Error!!! " + nRealDataLen, new Object[0]);
                return;
            }

        } else if (0 != head.crypt) {
            QlgLog.error(TAG, "head.crypt not support...", new Object[0]);
            return;
        }

        // Holds the payload after processing; expansion is capped at 9000 bytes, and plain
        // payloads larger than 9100 are rejected below.
        byte[] sRData = new byte[9100];

        // zip解压
        if (1 == head.zip) {
            byte[] sBuf = new byte[pktSize + 100];
            System.arraycopy(msg, 16, sBuf, 0, pktSize);

            MLZW8192 mlzw = new MLZW8192();
            // Returns the expanded length; zero or less counts as an error.
            nRealDataLen = mlzw.expand(sBuf, pktSize, sRData, 9000);

            if (nRealDataLen <= 0) {
                // 解压错误
                QlgLog.error(TAG, "ExpandBuf Error!!!", new Object[0]);
                return;
            }

        } else if (0 != head.zip) // no compress
        {
            QlgLog.error(TAG, "head.zip not support...", new Object[0]);
            return;
        } else {
            if (pktSize > sRData.length) {
                QlgLog.error(TAG, "dataLen exceeds buffer: " + pktSize, new Object[0]);
                return;
            }
            // Uncompressed payloads are copied as they are, and nRealDataLen keeps the length set
            // above.
            System.arraycopy(msg, 16, sRData, 0, pktSize);
        }

        // 该包是发生错误之后的包
        if (head.errorFlag == 1) {
            String errorText = STD.bytesToString(sRData, 0, nRealDataLen);

            ResponseEvent.Builder builder = new ResponseEvent.Builder();
            builder.setCmd(netType);
            builder.setSubCmd(-102);
            builder.setErrCode(head.mainType);
            builder.setSeq(head.childType);
            builder.setData(errorText);
            ResponseEvent event = builder.build();
            postEvent(event);

            return;
        }

        // Only the first nRealDataLen bytes of sRData hold data.
        decoder.decode(head, sRData, nRealDataLen);
    }

    @Override
    public void onStateChanged(int status) {
        QlgLog.debug(TAG, "nettype:" + netType + " onConnectStatusChanged:" + status, new Object[0]);

        ResponseEvent.Builder builder = null;
        ResponseEvent event = null;
        // Status 1 posts 99 and status 0 runs handleDisconnect; any other status is only logged.
        if (status == 1) {
            builder = new ResponseEvent.Builder();
            builder.setCmd(netType);
            builder.setSubCmd(99);
            event = builder.build();
            EventBus.getDefault().post(event);
        } else if (status == 0) {
            handleDisconnect();
        }
    }

    private void postEvent(ResponseEvent event) {
        EventBus.getDefault().post(event);
    }
}
