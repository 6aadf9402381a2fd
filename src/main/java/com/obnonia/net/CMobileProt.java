package com.obnonia.net;

/**
 * Writes and reads the 16-byte frame head described in {@link MC_FrameHead}. The builders write the
 * head at buf[off] for a frame of frameLen bytes (head included), so the body must already be at
 * buf[off + 16]; they return frameLen, or -1 when frameLen does not fit.
 */
public class CMobileProt {

    /**
     * The head of a plain frame (no encryption), e.g. the all-zero quote heartbeat.
     */
    public static int buildFrameHead(byte mainType, byte childType, byte errorFlag, int sessionId, int pageId,
                                     byte[] buf, int off, int frameLen, byte zip) {
        MC_FrameHead head = new MC_FrameHead();
        head.mainType = mainType & 0xFF;
        head.childType = childType & 0xFF;
        head.errorFlag = errorFlag;
        head.sessionId = sessionId;
        head.pageId = pageId;
        head.zip = zip;
        return writeFrameHead(head, buf, off, frameLen);
    }

    /**
     * The head of an old-format (MDBF) frame whose body is encrypted; unused carries the sender's
     * current sub type and packageNum the package count.
     */
    public static int makeFrame(int mainType, int childType, int errorFlag, int sessionId, int unused,
                                byte[] buf, int off, int frameLen, int packageNum) {
        MC_FrameHead head = new MC_FrameHead();
        head.mainType = mainType;
        head.childType = childType;
        head.errorFlag = errorFlag;
        head.sessionId = sessionId;
        head.unused = unused;
        head.packageNum = packageNum;
        head.crypt = 1;
        return writeFrameHead(head, buf, off, frameLen);
    }

    /**
     * The head of a new-format (MDBFNew, headType 1) frame whose body is encrypted, with a request id.
     */
    public static int makeFrameWithReqId(int mainType, int childType, int requestFlag, int sessionId, int unused,
                                         byte[] buf, int off, int frameLen, int packageNum) {
        MC_FrameHead head = new MC_FrameHead();
        head.mainType = mainType;
        head.childType = childType;
        head.requestFlag = requestFlag;
        head.sessionId = sessionId;
        head.unused = unused;
        head.packageNum = packageNum;
        head.crypt = 1;
        head.headType = 1;
        return writeFrameHead(head, buf, off, frameLen);
    }

    /**
     * The head of a login frame (144/20, 144/21): the body goes plain.
     */
    public static int makeLoginFrame(int mainType, int childType, int errorFlag, int sessionId, int unused,
                                     byte[] buf, int off, int frameLen, int packageNum) {
        int len = makeFrame(mainType, childType, errorFlag, sessionId, unused, buf, off, frameLen, packageNum);
        if (len > 0) {
            buf[off + 2] = 0;
        }
        return len;
    }

    /**
     * Writes every field of head; dataLen is taken from frameLen - 16.
     */
    public static int writeFrameHead(MC_FrameHead head, byte[] buf, int off, int frameLen) {
        int dataLen = frameLen - MC_FrameHead.LEN;
        if (buf == null || off < 0 || dataLen < 0 || dataLen > 0xFFFF || off + frameLen > buf.length) {
            return -1;
        }
        head.dataLen = dataLen;
        buf[off] = (byte) head.mainType;
        buf[off + 1] = (byte) head.childType;
        buf[off + 2] = (byte) ((head.crypt & 0x0F) | ((head.zip & 0x0F) << 4));
        buf[off + 3] = (byte) ((head.errorFlag & 0x0F) | ((head.headType & 0x0F) << 4));
        buf[off + 4] = (byte) head.pageId;
        buf[off + 5] = (byte) head.unused;
        putShort(buf, off + 6, dataLen);
        putShort(buf, off + 8, head.errorCode);
        putShort(buf, off + 10, head.sessionId);
        putShort(buf, off + 12, head.requestFlag);
        buf[off + 14] = (byte) head.packageNum;
        buf[off + 15] = (byte) head.packageNo;
        return frameLen;
    }

    /**
     * Reads the head at buf[0]. Returns 16, or 0 when fewer than 16 bytes are there.
     */
    public static int parseFrameHead(byte[] buf, int len, MC_FrameHead head) {
        if (buf == null || len < MC_FrameHead.LEN || buf.length < MC_FrameHead.LEN) {
            return 0;
        }
        head.mainType = buf[0] & 0xFF;
        head.childType = buf[1] & 0xFF;
        head.crypt = buf[2] & 0x0F;
        head.zip = (buf[2] >> 4) & 0x0F;
        head.errorFlag = buf[3] & 0x0F;
        head.headType = (buf[3] >> 4) & 0x0F;
        head.pageId = buf[4] & 0xFF;
        head.unused = buf[5] & 0xFF;
        head.dataLen = getShort(buf, 6);
        head.errorCode = getShort(buf, 8);
        head.sessionId = getShort(buf, 10);
        head.requestFlag = getShort(buf, 12);
        head.packageNum = buf[14] & 0xFF;
        head.packageNo = buf[15] & 0xFF;
        return MC_FrameHead.LEN;
    }

    /**
     * Reads the head and checks the frame: returns the frame length (16 + dataLen) when the whole
     * frame is in the size bytes, 0 when it is not complete yet, -2 when packageNo is not below
     * packageNum.
     */
    public static int checkData(byte[] buf, int size, MC_FrameHead head) {
        if (parseFrameHead(buf, size, head) <= 0) {
            return 0;
        }
        if (head.packageNum > 0 && head.packageNo >= head.packageNum) {
            return -2;
        }
        int frameLen = MC_FrameHead.LEN + head.dataLen;
        if (size < frameLen) {
            return 0;
        }
        return frameLen;
    }

    private static void putShort(byte[] buf, int off, int value) {
        buf[off] = (byte) value;
        buf[off + 1] = (byte) (value >> 8);
    }

    private static int getShort(byte[] buf, int off) {
        return (buf[off] & 0xFF) | ((buf[off + 1] & 0xFF) << 8);
    }
}
