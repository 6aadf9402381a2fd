package com.obnonia.wealth.hq.chart.hmzl;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.newlogin.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HMZL free-look record (HmzlManager, /DH/{type}/{userId}): a stock looked at is recorded
 * for the user and comes back in the list; the user stays locked until the unlock request
 * (type 2 without a code). This product's config leaves HMZL off ([isHmzl]enable absent), so the
 * test switches it on as a config with enable=1 does.
 */
@RunWith(RobolectricTestRunner.class)
public class HmzlManagerTest {

    @After
    public void stop() {
        QlgHqApp.getInstance().enableHmzl = false;
        StubServers.stop();
    }

    @Test
    public void recordedCodeComesBackAndUnlockUnlocks() throws Exception {
        WebJobs.start().enableHmzl = true;
        HqLoginResponse login = new HqLoginResponse();
        login.userId = "880124";
        UserManager.getInstance().update(login, "13800138001");
        final HmzlManager hmzl = HmzlManager.getInstance();

        hmzl.requestCodeRecord("600000");
        WebJobs.await("DH/2 with code", () -> hmzl.containsCode("600000"));
        assertFalse(hmzl.isUnlocked());

        hmzl.requestHmzlInfo(true);
        WebJobs.await("DH/2 unlock", hmzl::isUnlocked);
        assertTrue(hmzl.containsCode("600000"));
    }
}
