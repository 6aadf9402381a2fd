package com.obnonia.net;

import com.obnonia.net.tradebean.HEAD_INFO;

import java.nio.charset.StandardCharsets;

/**
 * Frames of the direct (TLS) trade link: a 16-byte head and a UTF-8 JSON body.
 * <pre>
 * 0-1   appType   little-endian (0 plain JSON, 256 login, 306 ack, 1 object request, 2 array request)
 * 2     mainType
 * 3     subType
 * 4-5   funcNo    request id, little-endian (999 = drop)
 * 6-7   bits 0-12 body length, bit 13 set = more fragments follow (HS_TradeLengthFieldBasedFrameDecoder
 *       reads the low 13 bits)
 * 8-9   status    little-endian (1 done)
 * 10-13 errorNo   little-endian (0 success)
 * 14-15 0
 * </pre>
 * One instance stands for one link ("trade" + type) and keeps its last response.
 */
public class PackageBase {
    public static final int HEAD_LEN = 16;
    public static final int MAX_BODY = 0x1FFF;

    public static final int APP_PLAIN = 0;
    public static final int APP_OBJECT = 1;
    public static final int APP_ARRAY = 2;
    public static final int APP_LOGIN = 256;

    private HEAD_INFO lastHead;
    private byte[] lastFrame;

    /** Reads the head at buf[0]; returns 16, or 0 when fewer than 16 bytes are there. */
    public static int parseHead(byte[] buf, int len, HEAD_INFO head) {
        if (buf == null || len < HEAD_LEN || buf.length < HEAD_LEN) {
            return 0;
        }
        head.appType = u16(buf, 0);
        head.mainType = buf[2] & 0xFF;
        head.subType = buf[3] & 0xFF;
        head.funcNo = u16(buf, 4);
        int lenField = u16(buf, 6);
        head.bodyLen = lenField & MAX_BODY;
        head.endFlag = (lenField & 0x2000) == 0 ? 1 : 0;
        head.status = u16(buf, 8);
        head.errorNo = u16(buf, 10) | u16(buf, 12) << 16;
        return HEAD_LEN;
    }

    /** A frame of head and body (bodyLen is taken from the body). */
    public static byte[] buildFrame(HEAD_INFO head, byte[] body) {
        int bodyLen = Math.min(body.length, MAX_BODY);
        byte[] frame = new byte[HEAD_LEN + bodyLen];
        put16(frame, 0, head.appType);
        frame[2] = (byte) head.mainType;
        frame[3] = (byte) head.subType;
        put16(frame, 4, head.funcNo);
        put16(frame, 6, bodyLen | (head.endFlag == 1 ? 0 : 0x2000));
        put16(frame, 8, head.status);
        put16(frame, 10, head.errorNo);
        put16(frame, 12, head.errorNo >>> 16);
        System.arraycopy(body, 0, frame, HEAD_LEN, bodyLen);
        head.bodyLen = bodyLen;
        return frame;
    }

    private static byte[] request(int appType, int mainType, int subType, int reqId, String json) {
        HEAD_INFO head = new HEAD_INFO();
        head.appType = appType;
        head.mainType = mainType;
        head.subType = subType;
        head.funcNo = reqId;
        head.status = 1;
        head.endFlag = 1;
        return buildFrame(head, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The connect request (appType = PackageManager.reqType). */
    public byte[] encode(String json) {
        return request(PackageManager.reqType, 146, 0, 0, json);
    }

    public byte[] packLogin(String json) {
        return request(APP_LOGIN, 146, 1, 0, json);
    }

    public byte[] packObject(String json, int mainType, int subType, short reqId) {
        return request(APP_OBJECT, mainType, subType, reqId, json);
    }

    public byte[] packArray(String json, int mainType, int subType, short reqId) {
        return request(APP_ARRAY, mainType, subType, reqId, json);
    }

    /** Keeps the last response of this link. */
    public void onResponse(HEAD_INFO head, byte[] frame) {
        lastHead = head;
        lastFrame = frame;
    }

    public void processResponse(HEAD_INFO head, byte[] frame) {
        onResponse(head, frame);
    }

    public HEAD_INFO getLastHead() {
        return lastHead;
    }

    public byte[] getLastFrame() {
        return lastFrame;
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    private static void put16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
