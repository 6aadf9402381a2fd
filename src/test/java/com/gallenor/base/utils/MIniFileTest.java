package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A config file is queried by section and key, with defaults for what it lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIniFileTest {

    @Test
    public void readsAConfigBySectionAndKeyAndFallsBackToDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the downloaded copy of trade_server.ini, as TradeConfigManager loads it from the files dir
        String text = "; comment\n[base]\nver = 2.1 \n[broker]\nisshowadvert=1\nname=海顺\n"
                + "[isKeChuang]\nenable=1\nname=x\n[HS_TRADE_SET]\ndirectConnect=yes\n";
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "trade_server.ini"))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        MIniFile cfg = new MIniFile();
        assertTrue(cfg.loadFromFiles(app, "trade_server.ini"));

        assertEquals("2.1", cfg.readString("base", "ver", ""));
        assertEquals(1, cfg.readInt("broker", "isshowadvert", 0));
        assertEquals("海顺", cfg.readString("broker", "name", ""));
        // keys belong to their section
        assertEquals("x", cfg.readString("isKeChuang", "name", ""));
        assertEquals(0, cfg.readInt("broker", "enable", 0));
        // a value that is not a number, or a missing section, gives the default
        assertEquals(0, cfg.getInt("HS_TRADE_SET", "directConnect", 0));
        assertEquals(7, cfg.getInt("no_section", "num", 7));
        assertFalse(cfg.hasSection("comment"));

        // an asset that does not exist reads as an empty config
        assertEquals("d", new MIniFile(app, "no_such_file.cfg").readString("broker", "url_adver", "d"));
    }
}
