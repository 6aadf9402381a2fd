package com.obnonia.wealth.common.net;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;
import com.gallenor.base.netty.NettyBaseNet;

/**
 * Quote requests. A request is one frame: the 16-byte head with mainType = module and childType =
 * request id, and a record set body (plain, not compressed); the reply echoes both numbers.
 */
public class HqNetProcess {
    /** The module of the list requests (e.g. 13/84). */
    public static final int MODULE_LIST = 13;
    /** Field of the request's parameter and of its start index. */
    public static final int FIELD_PARAM = 1;
    public static final int FIELD_START = 2;

    /**
     * Sends module 13, request requestType, with param and the start index of the list to load.
     */
    public static boolean sendHqRequest(NettyBaseNet net, int requestType, short param, short start) {
        MDBFNew body = new MDBFNew();
        body.putInt(FIELD_PARAM, param);
        body.putInt(FIELD_START, start);
        return sendRequest(net, MODULE_LIST, requestType, body);
    }

    /** Sends one request frame; false when there is no connection or the body is too large. */
    public static boolean sendRequest(NettyBaseNet net, int mainType, int childType, MDBFNew body) {
        if (net == null || !net.isConnected()) {
            return false;
        }
        byte[] buf = new byte[9000];
        int size = body.pack(0, body.getRecordCount(), buf, MC_FrameHead.LEN, buf.length - MC_FrameHead.LEN);
        if (size < 0) {
            return false;
        }
        int len = CMobileProt.buildFrameHead((byte) mainType, (byte) childType, (byte) 0, 0, 0, buf, 0,
                MC_FrameHead.LEN + size, (byte) 0);
        net.sendRange(buf, 0, len);
        return true;
    }
}
