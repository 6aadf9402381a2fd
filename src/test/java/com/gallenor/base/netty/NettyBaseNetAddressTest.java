/*
 * Tests NettyBaseNet.connect by subclassing it so that connectTo records each host and port
 * instead of opening a socket, then comparing the recorded dials with the expected ones.
 */
package com.gallenor.base.netty;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** connect splits each "ip:port|name" address with STD and dials ip and port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NettyBaseNetAddressTest {

    /**
     * Only connectTo records anything; send and getListener return fixed answers so the abstract
     * class can be built without a network.
     */
    private static class RecordingNet extends NettyBaseNet {
        final List<String> dialed = new ArrayList<>();

        @Override
        protected void connectTo(String host, int port) {
            dialed.add(host + " " + port);
        }

        @Override
        public boolean send(byte[] data) {
            return true;
        }

        @Override
        public NettyListener getListener() {
            return null;
        }
    }

    @Test
    public void connectDialsIpAndPortOfEachAddressAndSkipsEntriesWithoutColon() {
        RecordingNet net = new RecordingNet();

        // The empty entry and "no-port|x" (no colon) give no dial, "|local" is cut off, and the
        // last entry has no name part; the two dials keep input order.
        net.connect(Arrays.asList("127.0.0.1:7001|local", "", "no-port|x", "127.0.0.1:7002"));

        assertEquals(Arrays.asList("127.0.0.1 7001", "127.0.0.1 7002"), net.dialed);
    }
}
