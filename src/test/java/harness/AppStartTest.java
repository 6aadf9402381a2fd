package harness;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubMarket;
import stubserver.StubServers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as Android runs it: QlgApp, the splash with its privacy dialog and cert/quote
 * login against the quote stand-in, the intro and the startup advert, on to the main screen with
 * its bottom tabs and a quote of the stand-in on the tab it opens on (行情). Prints what the main screen shows (the README's start command runs
 * this test).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox (class loader) of its own, as the app has a process of its own: the app leaves its
// singletons, connections and EventBus subscribers behind, which the tests sharing the default
// sandbox would inherit. The extra instrumented package (none of the app's) only makes this
// configuration differ from theirs.
@Config(instrumentedPackages = "harness.app")
public class AppStartTest {

    /** Before the Application starts: its HTTP clients are made with the proxy and CA in place. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (AppStart.appPresent()) {
            StubServers.startOnConfiguredPorts();
        }
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void startReachesMainScreenWithTabs() throws Exception {
        Assume.assumeTrue("the start's activities are not compiled into this build", AppStart.appPresent());
        assertEquals("the Application must be the manifest's (no application= in robolectric.properties)",
                AppStart.APPLICATION, RuntimeEnvironment.getApplication().getClass().getName());
        AppStart.Screen screen = AppStart.run(30_000);
        System.out.println("=== main screen ===\n" + screen);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        // a first start: the intro (its pictures, then the page with the enter button), then this
        // app's startup advert (answered by the stand-in, counting down to its skip), then main
        assertEquals(Arrays.asList(AppStart.SPLASH, AppStart.INTRO, AppStart.ADVERT, AppStart.MAIN), screen.activities);
        assertEquals(4, screen.introPages);
        assertTrue("intro's enter button: " + screen.intro, screen.intro.contains("立即进入"));
        assertTrue("advert's skip countdown: " + screen.advert, screen.advert.toString().contains("跳过"));
        assertEquals(Arrays.asList("首页", "行情", "VIP", "自选", "交易", "直播", "我的"), screen.tabs);
        boolean quoteShown = false;
        for (String text : screen.texts) {
            for (StubMarket.Instrument i : StubMarket.get().all()) {
                quoteShown |= text.contains(i.name);
            }
        }
        assertTrue("no quote of the stand-in on the first tab: " + screen.texts, quoteShown);
    }
}
