/*
 * Builds quote frames by hand, feeds them to SctRespListener.onData and checks the ResponseEvent
 * it posts on the default EventBus. An error frame must arrive with the server's GBK text. A
 * compressed, encrypted frame must be unpacked back into the record set that was packed. The test
 * instance subscribes before each test and unsubscribes after, so events holds only what that
 * test's frame produced.
 */
package com.obnonia.wealth.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;
import com.obnonia.net.MLZW8192;
import com.gallenor.base.resp.ResponseEvent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quote frames as the quote link hands them to SctRespListener, and the events it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class SctRespListenerTest {
    private final List<ResponseEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ResponseEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void errorFrameIsPostedWithTheServerText() {
        // The text goes after the frame head in GBK; the assertion on getData shows the listener
        // decodes it back to the same string.
        byte[] text = "代码不存在".getBytes(Charset.forName("GBK"));
        byte[] frame = new byte[MC_FrameHead.LEN + text.length];
        System.arraycopy(text, 0, frame, MC_FrameHead.LEN, text.length);
        // The head is written over the start of the buffer with the frame's full length; 13 and 84
        // come back in the event as error code and sequence.
        CMobileProt.buildFrameHead((byte) 13, (byte) 84, (byte) 1, 0, 0, frame, 0, frame.length, (byte) 0);

        new SctRespListener(7).onData(frame);

        assertEquals(1, events.size());
        ResponseEvent e = events.get(0);
        assertEquals(7, e.getCmd());
        // The listener reports its constructor's 7 as the command and -102 for an error frame.
        assertEquals(-102, e.getSubCmd());
        assertEquals(13, e.getErrCode());
        assertEquals(84, e.getSeq());
        assertEquals("代码不存在", e.getData());
    }

    @Test
    public void compressedEncryptedAnswerArrivesAsRecordSet() {
        MDBFNew rows = new MDBFNew();
        for (int i = 0; i < 40; i++) {
            rows.addRecord();
            rows.put(2, String.format("%06d", 600000 + i));
            rows.put(10, 1000 + i);
        }
        byte[] plain = new byte[8000];
        // Packs the 40 records into a plain buffer and returns the packed length.
        int plainLen = rows.pack(0, rows.getRecordCount(), plain, 0, plain.length);
        byte[] frame = new byte[9000];
        // Compresses into the start of frame, capped so the output still fits once moved past the
        // head.
        int zipLen = new MLZW8192().compress(plain, plainLen, frame, frame.length - MC_FrameHead.LEN);
        // Moves the compressed bytes behind the head within the same array; System.arraycopy
        // copies overlapping ranges as if through a temporary copy.
        System.arraycopy(frame, 0, frame, MC_FrameHead.LEN, zipLen);
        // Encrypts the compressed body in place with the shared key, leaving the head plain.
        CDataEncrypt.crypt(frame, MC_FrameHead.LEN, zipLen, frame, MC_FrameHead.LEN, zipLen, CDataEncrypt.KEY);
        MC_FrameHead head = new MC_FrameHead();
        head.mainType = 10;
        head.childType = 32;
        head.crypt = 1;
        head.zip = 1;
        // The crypt and zip flags tell the listener to decrypt and then decompress; the returned
        // length is the whole frame, used to trim the buffer.
        int len = CMobileProt.writeFrameHead(head, frame, 0, MC_FrameHead.LEN + zipLen);

        new SctRespListener(7).onData(Arrays.copyOf(frame, len));

        assertEquals(1, events.size());
        ResponseEvent e = events.get(0);
        // A data answer posts sub-command 100, with main type 10 and child type 32 in the
        // error-code and sequence fields.
        assertEquals(100, e.getSubCmd());
        assertEquals(10, e.getErrCode());
        assertEquals(32, e.getSeq());
        assertTrue(e.getData() instanceof MDBFNew);
        MDBFNew answer = (MDBFNew) e.getData();
        assertEquals(40, answer.getRecordCount());
        // The last record checks that all 40 rows came through: 600000 + 39 and 1000 + 39.
        answer.moveToRecord(39);
        assertEquals("600039", answer.getString(2));
        assertEquals(1039, answer.getInt(10));
    }
}
