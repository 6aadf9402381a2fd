/*
 * Checks how AddrUtils.getAddrs builds a server list from the list stored in SP under a key and
 * the entries of a product config section, and that it writes the result back under that key. Each
 * test starts the app for broker 212 first, then reads the list.
 */
package com.obnonia.wealth.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.utils.QLSpUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quote and cert server lists the start connects to: the list kept in SP merged with the
 * product config's [HpIp] / [RzIp] entries (broker 212: qlmobile_haishun_product.cfg).
 */
@RunWith(RobolectricTestRunner.class)
public class AddrUtilsTest {

    /**
     * Initialises the SP store before the app's environment is set and before the app itself is
     * initialised.
     */
    private void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        QLSpUtils.getInstance().init(app);
        QlgHqApp.getInstance().setEnvironment(false, 212, "1", "h");
        QlgHqApp.getInstance().init(app);
    }

    @Test
    public void storedAddressesComeFirstAndConfiguredOnesAreAddedOnce() {
        startApp();
        QLSpUtils.getInstance().putStringList(
                Arrays.asList("127.0.0.2:9000|备用", "127.0.0.1:18002|本地行情"), "addr_hq");

        List<String> addrs = AddrUtils.getAddrs("addr_hq", "HpIp");

        // The stored pair comes back unchanged and in its order, with nothing appended, so a
        // configured entry that is already stored does not appear twice.
        assertEquals(Arrays.asList("127.0.0.2:9000|备用", "127.0.0.1:18002|本地行情"), addrs);
        assertEquals(addrs, QLSpUtils.getInstance().getStringList("addr_hq"));
    }

    @Test
    public void withNothingStoredTheConfigSectionGivesTheListAndIsKept() {
        startApp();
        // Removing the key makes the RzIp section the only source, whatever an earlier test
        // stored.
        QLSpUtils.getInstance().remove("addr_cert");

        List<String> addrs = AddrUtils.getAddrs("addr_cert", "RzIp");

        assertEquals(Arrays.asList("127.0.0.1:18001|本地认证"), addrs);
        // The list taken from the config is also written back under the key.
        assertEquals(addrs, QLSpUtils.getInstance().getStringList("addr_cert"));
    }
}
