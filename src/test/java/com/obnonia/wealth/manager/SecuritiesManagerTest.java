package com.obnonia.wealth.manager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * The securities config (SecuritiesManager.loadSecurityConfig, getTbusappconfig for authority
 * 609): the security the stand-in marks default becomes the default symbol.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritiesManagerTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void defaultSecurityComesFromTheConfig() throws Exception {
        WebJobs.start();
        final SecuritiesManager manager = SecuritiesManager.getInstance();
        manager.loadSecurityConfig();
        WebJobs.await("getTbusappconfig", () -> manager.getDefaultSymbol() != -1);
        // the stand-in's default security for 609 (海顺证券)
        assertEquals(212, manager.getDefaultSymbol());
    }
}
