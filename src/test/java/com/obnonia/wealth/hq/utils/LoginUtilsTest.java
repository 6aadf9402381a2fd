package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.app.QlgHqApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

/**
 * The IP check (LoginUtils.checkIpAbroad, address from the config's [IpCheck]): the stand-in
 * finds the loopback caller at home, and the app takes abroad = 0 over what it held.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void ipCheckSetsAbroadFromTheAnswer() throws Exception {
        final QlgHqApp app = WebJobs.start();
        app.setAbroad(1);
        LoginUtils.checkIpAbroad();
        WebJobs.await("IpCheck", () -> app.getAbroad() == 0);
    }
}
