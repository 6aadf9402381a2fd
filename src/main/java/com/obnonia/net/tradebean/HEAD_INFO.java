package com.obnonia.net.tradebean;

/**
 * The head of a direct (TLS) trade frame, as PackageBase.parseHead reads it.
 */
public class HEAD_INFO {
    /** 0 plain JSON reply, 256 login/query, 306 ack (heartbeat/token), other = trade data. */
    public int appType;
    /** Request id the reply echoes; 999 marks a frame to drop. */
    public int funcNo;
    /** 1 = done; 999 = drop. */
    public int status;
    /** 0 = success, else the JSON body carries "err". */
    public int errorNo;
    public int mainType;
    public int subType;
    /** 1 on the last (or only) fragment of a reply. */
    public int endFlag;
    /** Body length in bytes (after the 16-byte head). */
    public int bodyLen;
}
