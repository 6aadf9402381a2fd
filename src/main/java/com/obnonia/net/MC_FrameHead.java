package com.obnonia.net;

/**
 * The 16-byte head in front of every binary frame on the quote link and the old trade link.
 * <pre>
 * offset size  field
 *  0     1     mainType    function (trade) or module (quote), 0..255
 *  1     1     childType   sub function or request id, 0..255; a reply echoes mainType/childType
 *  2     1     crypt (bits 0-3: 0 plain, 1 CDataEncrypt) | zip (bits 4-7: 0 plain, 1 MLZW8192)
 *  3     1     errorFlag (bits 0-3: 1 = the body is the error text, GBK) | headType (bits 4-7:
 *              1 = the body is an MDBFNew record set, 0 = an MDBF / login-phase body)
 *  4     1     pageId      1 = frame to be skipped, > 0 on a reply = result code passed on
 *  5     1     unused      the sender's current sub type, echoed back
 *  6     2     dataLen     body length in bytes, unsigned little-endian (the frame decoders read it)
 *  8     2     errorCode   status of the reply, little-endian (999 = drop the frame)
 * 10     2     sessionId   assigned by the server in its first reply, little-endian
 * 12     2     requestFlag request id, little-endian (field 1587 of the request; 99 = heartbeat)
 * 14     1     packageNum  number of packages of one reply (0 or 1 = single)
 * 15     1     packageNo   index of this package, 0..packageNum-1
 * </pre>
 * The body (dataLen bytes) follows. The sender compresses before it encrypts; the reader decrypts,
 * then expands.
 */
public class MC_FrameHead {
    public static final int LEN = 16;

    public int mainType;
    public int childType;
    public int crypt;
    public int zip;
    public int errorFlag;
    public int headType;
    public int pageId;
    public int unused;
    public int dataLen;
    public int errorCode;
    public int sessionId;
    public int requestFlag;
    public int packageNum;
    public int packageNo;
}
