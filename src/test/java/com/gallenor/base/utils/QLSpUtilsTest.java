package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Values put through one name read back through the names the screens use for the same key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QLSpUtilsTest {

    @Test
    public void valuesRoundTripUnderTheirKeysAndAListSurvivesAsAList() {
        QLSpUtils sp = QLSpUtils.getInstance();
        sp.init(RuntimeEnvironment.getApplication());

        sp.put("token", "abc");
        sp.put("is_sync_old_seif_file", true);
        sp.putInt("suitable_xylx", 3);
        sp.putStringList(Arrays.asList("127.0.0.1:7001|a", "127.0.0.1:7002|b"), "addr_hq");

        assertEquals("abc", sp.getString("token"));
        assertTrue(sp.getBoolean("is_sync_old_seif_file"));
        assertEquals(3, sp.getValue("suitable_xylx"));
        List<String> addrs = sp.getStringList("addr_hq");
        assertEquals(Arrays.asList("127.0.0.1:7001|a", "127.0.0.1:7002|b"), addrs);
        addrs.clear(); // AddrUtils clears and refills the list it gets

        sp.put("token", null);
        assertFalse(sp.contains("token"));
        assertEquals("", sp.getString("token"));
        assertTrue(sp.getList("userlist").isEmpty());
    }
}
