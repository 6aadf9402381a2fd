/*
 * Starts a QuoteStubServer, registers a Collector on the default EventBus and connects HqNet with
 * a SctRespListener to the server's quote port. Setup waits for a first event with sub command 99
 * as the sign that the link is up. Each page() call sends request 84 from a start and takes the
 * next event from the shared queue. It checks sub command 100, error code MODULE_LIST and seq 84.
 * The test follows field 55 of each answer as the next start until it is 0, for at most 10 pages.
 * It then checks that there was more than one page, that the last start was 0 and that no code
 * pair repeated.
 */
package com.obnonia.wealth.common.net;

import android.app.Application;

import com.gallenor.base.resp.ResponseEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.SctRespListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.QuoteStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The paged quote list (request 13/84, Hq1384): HqNetProcess sends the page request over HqNet
 * (the quote channel's frame decoder), SctRespListener and HqDecode turn each answer into a
 * ResponseEvent, and the client asks again from the start the answer names until the list ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqListPagingTest {

    /**
     * Filled by the EventBus subscriber and drained by the test thread; the timed polls block the
     * test until an answer arrives.
     */
    private final BlockingQueue<ResponseEvent> events = new LinkedBlockingQueue<>();
    private QuoteStubServer server;
    private HqNet net;

    public static class Collector {
        final BlockingQueue<ResponseEvent> into;

        Collector(BlockingQueue<ResponseEvent> into) {
            this.into = into;
        }

        @Subscribe
        public void onEvent(ResponseEvent event) {
            into.add(event);
        }
    }

    private Collector collector;

    @Before
    public void connect() throws Exception {
        server = new QuoteStubServer(0, 0);
        server.start();
        collector = new Collector(events);
        EventBus.getDefault().register(collector);
        net = new HqNet();
        net.setListener(new SctRespListener(1));
        net.connect(Collections.singletonList("127.0.0.1:" + server.getQuotePort() + "|local"));
        // Null after 10 seconds means nothing came back from the server.
        ResponseEvent up = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("quote stand-in not reached", up);
        assertEquals(99, up.getSubCmd());
    }

    @After
    public void close() {
        // Unregisters the collector before the link and the server shut down.
        EventBus.getDefault().unregister(collector);
        net.disconnect();
        server.stop();
    }

    private MDBFNew page(int start) throws InterruptedException {
        // The start is cast to short for the request; sendHqRequest must report the request as
        // sent.
        assertTrue(HqNetProcess.sendHqRequest(net, 84, (short) 0, (short) start));
        ResponseEvent e = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer to the page from " + start, e);
        assertEquals(100, e.getSubCmd());
        assertEquals(HqNetProcess.MODULE_LIST, e.getErrCode());
        assertEquals(84, e.getSeq());
        return (MDBFNew) e.getData();
    }

    @Test
    public void pagesFollowTheNextStartUntilTheListEnds() throws Exception {
        List<String> codes = new ArrayList<>();
        int start = 0;
        int pages = 0;
        do {
            MDBFNew rows = page(start);
            // An empty page would leave no row to read field 55 from.
            assertTrue(rows.getRecordCount() > 0);
            for (int r = 0; r < rows.getRecordCount(); r++) {
                rows.moveToRecord(r);
                // Fields 1 and 2 joined with a colon form the key for the duplicate check.
                codes.add(rows.getString(1) + ":" + rows.getString(2));
            }
            // the next start (field 55) is on every row, 0 on the last page
            start = rows.getInt(55);
            pages++;
        } while (start > 0 && pages < 10);
        assertTrue("the list fits one page, paging untried", pages > 1);
        assertEquals("the last page must end the list", 0, start);
        // The set drops repeats, so equal sizes mean no pair came twice.
        assertEquals("a stock came twice", codes.size(), new java.util.HashSet<>(codes).size());
    }
}
