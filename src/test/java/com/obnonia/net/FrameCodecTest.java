/*
 * Plain JUnit tests, run without Robolectric, that round-trip data through MDBFNew/MDBF records,
 * MLZW8192 compression, CDataEncrypt and CMobileProt frame heads. A frame is a 16-byte head
 * followed by the body. The body is packed at offset 16 and compressed or encrypted there, and the
 * head is written last with the full length. The tests cover a reply reassembled from three
 * packages by parse, then append. They cover a request frame encrypted and read back, a login
 * frame left plain, and a key exchange where both sides mix the same bytes into copies of the
 * default key. The last test is an LZW round trip over input long enough for table resets.
 */
package com.obnonia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/**
 * Frames written and read back through the codec the way the trade/quote links and a server use it.
 */
public class FrameCodecTest {
    /** Server side of one package: pack rows, compress, encrypt, write the head. */
    private static byte[] replyPackage(MDBFNew set, int start, int count, int no, int num, byte[] key) {
        // Scratch room for the packed rows; pack returns how many bytes it used.
        byte[] plain = new byte[20000];
        int plainLen = set.pack(start, count, plain, 0, plain.length);
        // Room for the 16-byte head, the packed size and 2000 bytes of slack, since compressed
        // output can be larger than its input.
        byte[] frame = new byte[16 + plainLen + 2000];
        int zipLen = new MLZW8192().compress(plain, plainLen, frame, frame.length);
        // compress wrote at offset 0; the copy moves it to 16 to leave the head's room, and
        // System.arraycopy handles the overlap as if through a temporary copy.
        System.arraycopy(frame, 0, frame, 16, zipLen);
        // Encrypts in place over exactly the compressed bytes.
        CDataEncrypt.crypt(frame, 16, zipLen, frame, 16, zipLen, key);
        MC_FrameHead head = new MC_FrameHead();
        head.mainType = 5;
        head.childType = 1;
        // The crypt and zip flags record the two steps just applied to the body.
        head.crypt = 1;
        head.zip = 1;
        head.headType = 1;
        head.sessionId = 4242;
        head.requestFlag = 1234;
        // packageNum is the total and packageNo the index, e.g. 0, 1 and 2 of 3.
        head.packageNum = num;
        head.packageNo = no;
        // The head is written over the first 16 bytes for a total length of 16 + zipLen; the copy
        // trims the slack.
        int frameLen = CMobileProt.writeFrameHead(head, frame, 0, 16 + zipLen);
        return Arrays.copyOf(frame, frameLen);
    }

    @Test
    public void multiPackageEncryptedCompressedReplyIsReadBack() {
        // Keys are used as 17-byte arrays, the length the key-exchange test also builds.
        byte[] key = Arrays.copyOf(CDataEncrypt.defaultKey, 17);
        MDBFNew rows = new MDBFNew();
        // Row i gets a six-digit code, a name with i appended and i * 100; row 29 gives "600029"
        // and 2900, checked at the end.
        for (int i = 0; i < 30; i++) {
            rows.addRecord();
            rows.put(183, String.format("%06d", 600000 + i));
            rows.put(184, "浦发银行" + i);
            rows.put(185, i * 100);
        }
        List<byte[]> frames = new ArrayList<>();
        // 12 + 12 + 6 rows cover all 30, one package each.
        frames.add(replyPackage(rows, 0, 12, 0, 3, key));
        frames.add(replyPackage(rows, 12, 12, 1, 3, key));
        frames.add(replyPackage(rows, 24, 6, 2, 3, key));

        MDBFNew result = null;
        for (byte[] frame : frames) {
            MC_FrameHead head = new MC_FrameHead();
            // A whole frame checks out to its length; one byte short it returns 0.
            assertEquals(frame.length, CMobileProt.checkData(frame, frame.length, head));
            assertEquals(0, CMobileProt.checkData(frame, frame.length - 1, head));
            assertEquals(5, head.mainType);
            assertEquals(1, head.childType);
            assertEquals(1, head.headType);
            assertEquals(4242, head.sessionId);
            assertEquals(1234, head.requestFlag);
            assertEquals(3, head.packageNum);
            // dataLen is the body alone: the frame length minus the 16-byte head.
            assertEquals(frame.length - 16, head.dataLen);
            // the little-endian length at offset 6 the frame decoders read
            assertEquals(head.dataLen, (frame[6] & 0xFF) | (frame[7] & 0xFF) << 8);

            // decrypt returns the length it processed, here the whole body.
            assertEquals(head.dataLen, CDataEncrypt.decrypt(frame, 16, head.dataLen, frame, 16, head.dataLen, key));
            byte[] data = new byte[80100];
            // The output limit of 80000 stays inside the 80100-byte buffer.
            int len = new MLZW8192().expand(Arrays.copyOfRange(frame, 16, frame.length), head.dataLen, data, 80000);
            assertTrue(len > 0);
            // The first package starts the record set; later ones are appended to it.
            if (result == null) {
                result = new MDBFNew();
                result.parse(data, 0, len);
            } else {
                result.append(data, 0, len);
            }
            // Records reach the total only with the last package: 12, then 24, then 30.
            assertEquals(head.packageNo == 2, result.getRecordCount() == result.getTotalCount());
        }
        assertEquals(30, result.getRecordCount());
        // moveToRecord picks the row that the getters read.
        result.moveToRecord(29);
        assertEquals("600029", result.getString(183));
        assertEquals("浦发银行29", result.getString(184));
        assertEquals(2900, result.getInt(185));
    }

    @Test
    public void requestFrameCarriesEncryptedBodyAndPlainLoginFrameDoesNot() {
        MDBFNew req = new MDBFNew();
        req.put(22, "123456");
        // Field 1587 holds the request id; 99 is expected back as the head's requestFlag.
        req.putInt(1587, 99);
        byte[] buf = new byte[20480];
        byte[] key = Arrays.copyOf(CDataEncrypt.defaultKey, 17);
        // Packs into buf after the 16 bytes kept for the head.
        int size = req.pack(0, req.getRecordCount(), buf, 16, buf.length - 16);
        // Keeps the plain body so the assert can show it was changed by encryption.
        byte[] plain = Arrays.copyOfRange(buf, 16, 16 + size);
        size = CDataEncrypt.crypt(buf, 16, size, buf, 16, (long) (buf.length - 16), key);
        int frameLen = CMobileProt.makeFrameWithReqId(5, 31, req.getInt(1587), 7, 31, buf, 0, size + 16, 1);
        assertFalse(Arrays.equals(plain, Arrays.copyOfRange(buf, 16, frameLen)));

        MC_FrameHead head = new MC_FrameHead();
        assertEquals(frameLen, CMobileProt.checkData(buf, frameLen, head));
        assertEquals(1, head.crypt);
        assertEquals(99, head.requestFlag);
        assertEquals(31, head.unused);
        // Running crypt again with the same key turns the body back into plain bytes that parse
        // can read.
        CDataEncrypt.crypt(buf, 16, head.dataLen, buf, 16, head.dataLen, key);
        MDBFNew read = new MDBFNew();
        read.parse(buf, 16, head.dataLen);
        assertEquals("123456", read.getString(22));

        // The login frame's body is 4 bytes after the head; parseFrameHead reads the head alone,
        // and the flag expected there is crypt 0.
        int loginLen = CMobileProt.makeLoginFrame(144, 20, 0, 0, 20, buf, 0, 16 + 4, 1);
        CMobileProt.parseFrameHead(buf, loginLen, head);
        assertEquals(0, head.crypt);
        assertEquals(144, head.mainType);
    }

    @Test
    public void keyExchangeGivesBothSidesTheSameNewKey() {
        // client: [146,0] with 1024 random bytes in field 21, sent under the default key
        byte[] clientKey = new byte[17];
        byte[] content = new byte[1025];
        CDataEncrypt.randomKey(content, 0x400);
        MDBF m = new MDBF();
        m.putString(20, "127.0.0.1");
        m.putBytes(21, content);
        // The client key starts as the default key's first 16 bytes.
        System.arraycopy(CDataEncrypt.defaultKey, 0, clientKey, 0, 16);
        byte[] buf = new byte[4096];
        int size = m.pack(0, 1, buf, 16, buf.length - 16);
        // The request body goes out under the client key while it still equals the default.
        CDataEncrypt.crypt(buf, 16, size, buf, 16, buf.length - 16, clientKey);
        int frameLen = CMobileProt.makeFrame(146, 0, 0, 0, 0, buf, 0, size + 16, 1);
        // Only after sending does the client mix the same random bytes into its key; byte 16 is
        // then zeroed.
        CDataEncrypt.encrypt(content, 0x400, clientKey, 16);
        clientKey[16] = 0;

        // server: read the request under the default key, mix the same bytes in
        MC_FrameHead head = new MC_FrameHead();
        assertEquals(frameLen, CMobileProt.checkData(buf, frameLen, head));
        byte[] serverKey = Arrays.copyOf(CDataEncrypt.defaultKey, 17);
        // The server decrypts with its own default-key copy.
        CDataEncrypt.crypt(buf, 16, head.dataLen, buf, 16, head.dataLen, serverKey);
        MDBF req = new MDBF();
        req.unpack(buf, 16, head.dataLen);
        assertEquals("127.0.0.1", req.getString(20));
        assertArrayEquals(content, req.getBytes(21));
        // Mixing the received bytes into that copy must give the client's key, byte for byte.
        CDataEncrypt.encrypt(req.getBytes(21), 0x400, serverKey, 16);
        assertArrayEquals(clientKey, serverKey);
        // The mixing has to change the first 16 bytes away from the default key.
        assertFalse(Arrays.equals(Arrays.copyOf(CDataEncrypt.defaultKey, 16), Arrays.copyOf(clientKey, 16)));

        // then the server's random string from the [146,0] reply
        String randstr = "K7Q2ZP9XWA";
        CDataEncrypt.encrypt(randstr.getBytes(), randstr.length(), clientKey, 16);
        // Both sides mix the reply string in the same way, keeping the keys equal.
        CDataEncrypt.encrypt(randstr.getBytes(), randstr.length(), serverKey, 16);
        assertArrayEquals(clientKey, serverKey);
        byte[] text = "5,1 reply".getBytes();
        byte[] enc = text.clone();
        CDataEncrypt.crypt(enc, 0, enc.length, enc, 0, enc.length, serverKey);
        // Encrypting with the server key and decrypting with the client key restores the text only
        // if the keys agree.
        CDataEncrypt.crypt(enc, 0, enc.length, enc, 0, enc.length, clientKey);
        assertArrayEquals(text, enc);
    }

    @Test
    public void lzwRoundTripsAcrossTableResets() {
        byte[] in = new byte[60000];
        // A fixed seed keeps the random half the same on each run.
        new Random(7).nextBytes(in);
        for (int i = 30000; i < in.length; i++) {
            // The second half cycles through seven letters; i = 30000 gives 'A' + 5, that is 'F'.
            in[i] = (byte) ('A' + i % 7);
        }
        // Twice the input leaves room for random data that compression can grow.
        byte[] packed = new byte[in.length * 2];
        MLZW8192 lzw = new MLZW8192();
        int n = lzw.compress(in, in.length, packed, packed.length);
        byte[] out = new byte[in.length];
        assertEquals(in.length, lzw.expand(packed, n, out, out.length));
        assertArrayEquals(in, out);
        // An output limit of 100 cannot hold the result, and expand reports that with -1.
        assertEquals(-1, lzw.expand(packed, n, new byte[100], 100));
    }
}
