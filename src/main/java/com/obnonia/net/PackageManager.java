package com.obnonia.net;

import com.obnonia.net.tradebean.HEAD_INFO;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The PackageBase of each direct trade link by name ("trade2", "trade6", ...) and the body of the
 * reply being read: fragments are joined until the one with endFlag 1.
 */
public class PackageManager {
    /** appType of the connect request PackageBase.encode writes. */
    public static int reqType = 1;

    private static final Map<String, PackageBase> packages = new HashMap<>();
    private static final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private static boolean bodyComplete;

    public static synchronized PackageBase getPackage(String name) {
        PackageBase p = packages.get(name);
        if (p == null) {
            p = new PackageBase();
            packages.put(name, p);
        }
        return p;
    }

    public static PackageBase getManager(String name) {
        return getPackage(name);
    }

    public static PackageBase getNetBase(String name) {
        return getPackage(name);
    }

    /**
     * Adds the body of frame (head included, as read) to the reply and returns the reply text so far.
     */
    public static synchronized String decodeToString(HEAD_INFO head, byte[] frame) {
        if (bodyComplete) {
            body.reset();
            bodyComplete = false;
        }
        int len = Math.max(0, Math.min(head.bodyLen, frame.length - PackageBase.HEAD_LEN));
        body.write(frame, PackageBase.HEAD_LEN, len);
        if (head.endFlag == 1) {
            bodyComplete = true;
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String unpack(HEAD_INFO head, byte[] frame) {
        return decodeToString(head, frame);
    }

    public static synchronized byte[] getBody() {
        return body.toByteArray();
    }

    public static byte[] getResponseBytes() {
        return getBody();
    }

    /** The text of the last ack (token information). */
    public static String getTokenInfo() {
        return new String(getBody(), StandardCharsets.UTF_8);
    }

    public static synchronized void clearBody() {
        body.reset();
        bodyComplete = false;
    }
}
